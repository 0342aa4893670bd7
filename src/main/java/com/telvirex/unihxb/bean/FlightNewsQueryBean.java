/*
 * Carries a flight status query (user id, departure date, flight number, origin and destination)
 * as a Parcelable. Plain setters fill it, and a parcel round trip keeps all five strings.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightNewsQueryBean implements Parcelable{
	private String userId;
	private String fDate;    //起飞日期
	private String fNumber;  //航班号
	private String aFrom;    //起飞地
	private String aTo;      //到达地
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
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
	
	
	
	/**
	 * Writes the five fields in declaration order. A null field is written as null and read back
	 * as null.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(userId);
		out.writeString(fDate);
		out.writeString(fNumber);
		out.writeString(aFrom);
		out.writeString(aTo);
		
	}
	public static final Creator<FlightNewsQueryBean> CREATOR = new Creator<FlightNewsQueryBean>() {
		public FlightNewsQueryBean createFromParcel(Parcel in) {
			return new FlightNewsQueryBean(in);
		}

		public FlightNewsQueryBean[] newArray(int size) {
			return new FlightNewsQueryBean[size];
		}
	};
	public FlightNewsQueryBean(){
		
	}
	/**
	 * Must read in the same order as writeToParcel, or values such as fNumber and aFrom would end
	 * up in each other's fields.
	 */
	private FlightNewsQueryBean(Parcel in){
		userId = in.readString();
		fDate = in.readString();
		fNumber = in.readString();
		aFrom = in.readString();
		aTo = in.readString();
		
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	
}
