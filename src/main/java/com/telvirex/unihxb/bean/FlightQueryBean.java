/*
 * Describes one flight selection or search and passes it between Android components as a
 * Parcelable. It holds route codes, carrier, fare, discount, dates and times, plane type, vendor
 * and seat class, plus a version string and an int airType. Callers fill it through setters, and
 * writeToParcel and the private Parcel constructor serialize all eighteen fields in one shared
 * order. No field is validated, and every field except airType may be null.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightQueryBean implements Parcelable{
	private String version;
	/**
	 * Stored as a primitive, so it is 0 when never set, and it is parceled with writeInt rather
	 * than writeString.
	 */
	private int airType;
	private String aChangeCode;//中转城市代码
	private String aFromCode;//出发城市代码
	private String aToCode;//到达城市代码
	private String airName;//航空公司名称
	private String airWaysCode;//航空公司代码
	private String discount;//折扣
	private String fare;//舱位费用
	private String fDate;//出发日期
	private String fNumber;//航班号
	private String fTime;//出发时间
	private String orderIndex;//排序索引
	private String planeType;//机型
	private String tDate;//到达日期
	private String tTime;//到达时间
	private String vendorId;	//供应商代码
	private String seatClassType;  //舱位类型
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getAirType() {
		return airType;
	}
	public void setAirType(int airType) {
		this.airType = airType;
	}
	public String getaChangeCode() {
		return aChangeCode;
	}
	public void setaChangeCode(String aChangeCode) {
		this.aChangeCode = aChangeCode;
	}
	public String getaFromCode() {
		return aFromCode;
	}
	public void setaFromCode(String aFromCode) {
		this.aFromCode = aFromCode;
	}
	
	public String getAirName() {
		return airName;
	}
	public void setAirName(String airName) {
		this.airName = airName;
	}
	public String getAirWaysCode() {
		return airWaysCode;
	}
	public void setAirWaysCode(String airWaysCode) {
		this.airWaysCode = airWaysCode;
	}
	public String getaToCode() {
		return aToCode;
	}
	public void setaToCode(String aToCode) {
		this.aToCode = aToCode;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getFare() {
		return fare;
	}
	public void setFare(String fare) {
		this.fare = fare;
	}
	public String getfDate() {
		return fDate;
	}
	public void setfDate(String fDate) {
		this.fDate = fDate;
	}
	public String getfNumber() {
		return fNumber;
	}
	public void setfNumber(String fNumber) {
		this.fNumber = fNumber;
	}
	public String getfTime() {
		return fTime;
	}
	public void setfTime(String fTime) {
		this.fTime = fTime;
	}
	public String getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(String orderIndex) {
		this.orderIndex = orderIndex;
	}
	public String getPlaneType() {
		return planeType;
	}
	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}
	public String gettDate() {
		return tDate;
	}
	public void settDate(String tDate) {
		this.tDate = tDate;
	}
	public String gettTime() {
		return tTime;
	}
	public void settTime(String tTime) {
		this.tTime = tTime;
	}
	
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getSeatClassType() {
		return seatClassType;
	}
	public void setSeatClassType(String seatClassType) {
		this.seatClassType = seatClassType;
	}
	
	/**
	 * The write order differs from the declaration order: airName and airWaysCode come before
	 * aToCode. Only agreement with the constructor's read order matters, so a new field must be
	 * added at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(version);
		// The int sits between strings. Reading it with readString, or at another position, would
		// misalign every later field.
		out.writeInt(airType);
		out.writeString(aChangeCode);
		out.writeString(aFromCode);
		out.writeString(airName);
		out.writeString(airWaysCode);
		out.writeString(aToCode);
		out.writeString(discount);
		out.writeString(fare);
		out.writeString(fDate);
		out.writeString(fNumber);
		out.writeString(fTime);
		out.writeString(orderIndex);
		out.writeString(planeType);
		out.writeString(tDate);
		out.writeString(tTime);
		out.writeString(vendorId);
		out.writeString(seatClassType);
	}
	/**
	 * CREATOR is the public static field the platform looks up to rebuild instances and arrays
	 * from a Parcel.
	 */
	public static final Creator<FlightQueryBean> CREATOR = new Creator<FlightQueryBean>() {
		public FlightQueryBean createFromParcel(Parcel in) {
			return new FlightQueryBean(in);
		}

		public FlightQueryBean[] newArray(int size) {
			return new FlightQueryBean[size];
		}
	};
	public FlightQueryBean(){
		
	}
	/**
	 * Mirrors writeToParcel field by field: airType is read with readInt as the second value, and
	 * aToCode is read after airWaysCode.
	 */
	private FlightQueryBean(Parcel in){
		version = in.readString();
		airType = in.readInt();
		aChangeCode = in.readString();
		aFromCode = in.readString();
		airName  = in.readString();
		airWaysCode = in.readString();
		aToCode = in.readString();
		discount  = in.readString();
		fare  = in.readString();
		fDate  = in.readString();
		fNumber  = in.readString();
		fTime  = in.readString();
		orderIndex = in.readString();
		planeType = in.readString();
		tDate = in.readString();
		tTime = in.readString();
		vendorId = in.readString();
		// seatClassType is last on both sides, so a field appended after it on both sides leaves
		// every earlier position unchanged.
		seatClassType =in.readString();
	}
	/**
	 * 0 because nothing written here is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
