/*
 * Carries the fields of a hotel order cancellation request as plain strings set through setters.
 * It is not Parcelable, applies no defaults and does no validation, so every field stays null
 * until it is set.
 */
package com.telvirex.unihxb.bean;

/**
 * 取消酒店订单
 */
public class HotelOrderCancelBean {
	private String userType;
	private String userId;
	private String password;// 会员密码（MD5）
	private String orderId;// 订单号
	private String SMSType;// 短信类型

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSMSType() {
		return SMSType;
	}

	public void setSMSType(String SMSType) {
		this.SMSType = SMSType;
	}
}
