/*
 * Carries a password recovery request: the mode as an int, the user name, and the contact value
 * that matches that mode.
 */
package com.telvirex.unihxb.bean;

/**
 * 密码找回请求（连接类型17）。type 0 按手机，1 按邮箱；content 为手机号或邮箱。
 */
public class PasswordRecoveryBean {
	/**
	 * Because type is an int, it starts at 0, which selects the mobile mode if no setter is
	 * called.
	 */
	private int type;
	private String userName;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
