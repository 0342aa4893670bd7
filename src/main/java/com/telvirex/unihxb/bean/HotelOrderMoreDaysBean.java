/*
 * Collects the fields of a request to extend a hotel stay as plain strings filled through setters.
 * It is not Parcelable, applies no defaults and does no validation, so unset fields are null.
 */
package com.telvirex.unihxb.bean;

/**
 * 酒店订单续住
 */
public class HotelOrderMoreDaysBean {
	private String agentType;
	private String agentId;
	private String userType;
	private String userId;
	private String password;// 会员密码（MD5）
	/**
	 * id and orderId are two separate values, and neither is derived from or checked against the
	 * other here.
	 */
	private String id;// 订单Id
	private String orderId;// 订单号
	/**
	 * newOutDate and roomNum are Strings, so the date format and the room count range are left to
	 * whoever builds the request.
	 */
	private String newOutDate;// 新离店日期
	private String roomNum;// 房间数

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getNewOutDate() {
		return newOutDate;
	}

	public void setNewOutDate(String newOutDate) {
		this.newOutDate = newOutDate;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}
}
