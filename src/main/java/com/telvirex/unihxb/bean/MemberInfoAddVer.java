/*
 * Pairs a MemberInfo with a version string in a public-field holder.
 */
package com.telvirex.unihxb.bean;

public class MemberInfoAddVer {
    public MemberInfo memberInfo;
    public String version;
}
