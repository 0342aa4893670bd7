/*
 * Plain value holder with one getter and one setter per field and no validation, so type may hold
 * any int and the strings start as null.
 */
package com.telvirex.unihxb.bean;

/**
 * 绑定会员手机或邮箱（第二步：提交验证码）
 */
public class BindMemberCheckBean {
	private int type;// 0：手机，1：邮箱
	private String userId;
	private String checkCode;// 验证码

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
