/*
 * Plain mutable holder for six String fields of a frequent-flyer card entry, read and written only
 * through getters and setters. Unlike the other beans here, it is not Parcelable, so it cannot go
 * into a Parcel as it stands.
 */
package com.telvirex.unihxb.bean;

public class TripCard {
	private String airways; // 航司
	private String airname;
	private String cardname; // 航司常客卡名称
	private String cardno; // 常客卡号
	/**
	 * Kept as text, so any sum or comparison of points needs a conversion first.
	 */
	private String cardmiles; // 积分
	private String remark;

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getAirname() {
		return airname;
	}

	public void setAirname(String airname) {
		this.airname = airname;
	}

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCardmiles() {
		return cardmiles;
	}

	public void setCardmiles(String cardmiles) {
		this.cardmiles = cardmiles;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
