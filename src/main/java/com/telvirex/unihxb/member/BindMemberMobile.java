/*
 * Declares an empty member-package class with no fields or methods.
 */
package com.telvirex.unihxb.member;

public class BindMemberMobile {}
