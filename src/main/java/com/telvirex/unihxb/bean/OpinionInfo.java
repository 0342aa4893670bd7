/*
 * Carries one feedback submission: the sender's userType, userId, name, mobile and email, plus the
 * subject and body text, all as strings that are null until set.
 */
package com.telvirex.unihxb.bean;

/**
 * 用户意见（连接类型18）。
 */
public class OpinionInfo {
	private String userType;
	private String userId;
	private String name;
	private String mobile;
	private String email;
	private String mContent;
	private String mSubject;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The accessors keep the field's lower-case m prefix, giving getmContent and setmContent;
	 * renaming them changes the methods that callers use.
	 */
	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmSubject() {
		return mSubject;
	}

	public void setmSubject(String mSubject) {
		this.mSubject = mSubject;
	}
}
