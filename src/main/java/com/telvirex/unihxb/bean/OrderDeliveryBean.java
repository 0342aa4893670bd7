/*
 * Holds the delivery details attached to one order: the member's userId, the orderId, the address,
 * the postcode, the delivery choice and the isUpdate flag, all as strings that are null until set.
 */
package com.telvirex.unihxb.bean;

/**
 * 机票配送信息（连接类型30）。isUpdate "1" 表示同时保存为会员地址。
 */
public class OrderDeliveryBean {
	private String userId;
	private String address;
	private String postcode;
	private String delivery;
	private String orderId;
	/**
	 * isUpdate is a string rather than a boolean, so callers compare text, and its null starting
	 * value matches no flag value.
	 */
	private String isUpdate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}
}
