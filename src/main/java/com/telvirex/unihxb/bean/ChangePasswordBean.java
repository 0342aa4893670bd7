/*
 * Plain value holder for a password change. Both passwords are stored as given, so callers pass
 * the hashed forms noted on the fields. Every field starts as null.
 */
package com.telvirex.unihxb.bean;

/**
 * 修改密码
 */
public class ChangePasswordBean {
	private String userId;
	private String oldPassword;// 旧密码（MD5）
	private String newPassword;// 新密码（MD5）

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
