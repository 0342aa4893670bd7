/*
 * Plain holder for one flight's status: flight number, airports, status text, and the estimated,
 * actual and scheduled departure and arrival times, all kept as strings. The accessors keep the
 * fields' letter case, so they are named getfNumber, getaFrom, getETD and so on. Unlike the order
 * and category beans, it is not Parcelable.
 */
package com.telvirex.unihxb.bean;

/**
 * 航班动态
 */
public class FlightNewsInfo {
	private String fNumber;// 航班号
	private String aFrom;// 出发机场
	private String aTo;// 到达机场
	private String status;// 航班状态
	private String ETD;// 预计起飞
	private String ETA;// 预计到达
	private String ATD;// 实际起飞
	private String ATA;// 实际到达
	private String STD;// 计划起飞
	private String STA;// 计划到达

	public String getfNumber() {
		return fNumber;
	}

	public void setfNumber(String fNumber) {
		this.fNumber = fNumber;
	}

	public String getaFrom() {
		return aFrom;
	}

	public void setaFrom(String aFrom) {
		this.aFrom = aFrom;
	}

	public String getaTo() {
		return aTo;
	}

	public void setaTo(String aTo) {
		this.aTo = aTo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getETD() {
		return ETD;
	}

	public void setETD(String ETD) {
		this.ETD = ETD;
	}

	public String getETA() {
		return ETA;
	}

	public void setETA(String ETA) {
		this.ETA = ETA;
	}

	public String getATD() {
		return ATD;
	}

	public void setATD(String ATD) {
		this.ATD = ATD;
	}

	public String getATA() {
		return ATA;
	}

	public void setATA(String ATA) {
		this.ATA = ATA;
	}

	public String getSTD() {
		return STD;
	}

	public void setSTD(String STD) {
		this.STD = STD;
	}

	public String getSTA() {
		return STA;
	}

	public void setSTA(String STA) {
		this.STA = STA;
	}
}
