/*
 * Plain value holder with no checks. password is stored exactly as given, so the MD5 form noted on
 * the field must be produced before setPassword is called. All strings start as null.
 */
package com.telvirex.unihxb.bean;

/**
 * 绑定会员手机或邮箱（第一步：发送验证码）
 */
public class BindMemberInfoBean {
	private int type;// 0：手机，1：邮箱
	private String userId;
	private String password;// 会员密码（MD5）
	private String code;// 手机号或邮箱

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
