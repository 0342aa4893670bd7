/*
 * Plain request holder of four strings for one user and one hotel, with fHotel choosing between
 * setting and clearing; nothing here checks the values, and every field starts null.
 */
package com.telvirex.unihxb.bean;

/**
 * 设置常住酒店请求（连接类型24）。fHotel "1" 设为常住，"0" 取消。
 */
public class SetOftenHotelBean {
	private String userType;
	private String userId;
	private String hotelId;
	private String fHotel;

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

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getfHotel() {
		return fHotel;
	}

	public void setfHotel(String fHotel) {
		this.fHotel = fHotel;
	}
}
