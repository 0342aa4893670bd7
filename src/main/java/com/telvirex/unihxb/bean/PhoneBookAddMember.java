/*
 * Pairs a MemberInfo with a PhoneBook in a public-field holder, with no logic.
 */
package com.telvirex.unihxb.bean;

public class PhoneBookAddMember {
    public MemberInfo memberInfo;
    public PhoneBook phoneBook;
}
