/*
 * Plain request holder with an int type plus userId and password strings, and no checks.
 */
package com.telvirex.unihxb.bean;

/**
 * 解除绑定请求（连接类型27）。type 0 手机，1 邮箱。
 */
public class UnBindMemberInfoBean {
	/**
	 * An int defaults to 0, so a bean whose type is never set selects the mobile case.
	 */
	private int type;
	private String userId;
	private String password;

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
