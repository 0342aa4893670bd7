/*
 * Pairs a passenger's position with the position of the wrong field in that passenger's details,
 * both kept as strings rather than ints, so callers must parse them.
 */
package com.telvirex.unihxb.bean;

/**
 * 乘机人信息错误：passengerIndex 为乘机人序号，informationIndex 为出错的项
 * （0 姓名，1 手机，2 证件类型，3 证件号码）。
 */
public class PassengerErrorMessage {
	private String passengerIndex;
	private String informationIndex;

	public String getPassengerIndex() {
		return passengerIndex;
	}

	public void setPassengerIndex(String passengerIndex) {
		this.passengerIndex = passengerIndex;
	}

	public String getInformationIndex() {
		return informationIndex;
	}

	public void setInformationIndex(String informationIndex) {
		this.informationIndex = informationIndex;
	}
}
