/*
 * Holds the answer to a flight search. It stores origin, destination and transfer codes with their
 * names, departure and arrival dates, the maximum number of tickets on sale, and two FlightInfo
 * lists, one labelled for departure and one for arrival. It is Parcelable: the scalar fields are
 * written first and the two lists last with writeTypedList, and the private constructor reads them
 * back in the same order through FlightInfo.CREATOR.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FlightQueryResult implements Parcelable{
	private String aFrom;      //起飞地
	private String aTo;        //到达地
	private String aChange;    //中转地
	private String aFromName;  //起飞地名称
	private String aToName;    //到达地名称
	private String aChangeName;//中转地名称
	private String fDate;      //起飞日期
	private String tDate;      //到达日期
	private int maxTicketNum;       //最大可售票数
	/**
	 * The list getters and setters hand over the list objects themselves, so a caller's changes
	 * show up in this result.
	 */
	private ArrayList<FlightInfo> fromFlightInfos; //起飞的机票
	private ArrayList<FlightInfo> toFlightInfos;   //到达的机票
	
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
	public String getaChange() {
		return aChange;
	}
	public void setaChange(String aChange) {
		this.aChange = aChange;
	}
	public String getaFromName() {
		return aFromName;
	}
	public void setaFromName(String aFromName) {
		this.aFromName = aFromName;
	}
	public String getaToName() {
		return aToName;
	}
	public void setaToName(String aToName) {
		this.aToName = aToName;
	}
	public String getaChangeName() {
		return aChangeName;
	}
	public void setaChangeName(String aChangeName) {
		this.aChangeName = aChangeName;
	}
	public String getfDate() {
		return fDate;
	}
	public void setfDate(String fDate) {
		this.fDate = fDate;
	}
	public String gettDate() {
		return tDate;
	}
	public void settDate(String tDate) {
		this.tDate = tDate;
	}
	
	public int getMaxTicketNum() {
		return maxTicketNum;
	}
	public void setMaxTicketNum(int maxTicketNum) {
		this.maxTicketNum = maxTicketNum;
	}
	public ArrayList<FlightInfo> getFromFlightInfos() {
		return fromFlightInfos;
	}
	public void setFromFlightInfos(ArrayList<FlightInfo> fromFlightInfos) {
		this.fromFlightInfos = fromFlightInfos;
	}
	public ArrayList<FlightInfo> getToFlightInfos() {
		return toFlightInfos;
	}
	public void setToFlightInfos(ArrayList<FlightInfo> toFlightInfos) {
		this.toFlightInfos = toFlightInfos;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(aFrom);
		out.writeString(aTo);
		out.writeString(aChange);
		out.writeString(aFromName);
		out.writeString(aToName);
		out.writeString(aChangeName);
		out.writeString(fDate);
		out.writeString(tDate);
		out.writeInt(maxTicketNum);
		// Each element is written through its own writeToParcel. The lists stay after maxTicketNum
		// because the constructor reads them last, departure list first.
		out.writeTypedList(fromFlightInfos);
		out.writeTypedList(toFlightInfos);
	}
	public static final Creator<FlightQueryResult> CREATOR = new Creator<FlightQueryResult>() {
		public FlightQueryResult createFromParcel(Parcel in) {
			return new FlightQueryResult(in);
		}

		public FlightQueryResult[] newArray(int size) {
			return new FlightQueryResult[size];
		}
	};
	public FlightQueryResult(){
		
	}
	private FlightQueryResult(Parcel in){
		aFrom = in.readString();
		aTo = in.readString();
		aChange = in.readString();
		aFromName  = in.readString();
		aToName = in.readString();
		aChangeName  = in.readString();
		fDate = in.readString();
		tDate  = in.readString();
		maxTicketNum  = in.readInt();
		// Fresh lists are created before reading, so both list fields are non-null after
		// unparceling, and a list that was null when written comes back empty.
		fromFlightInfos = new ArrayList<FlightInfo>();
		in.readTypedList(fromFlightInfos, FlightInfo.CREATOR);
		toFlightInfos  = new ArrayList<FlightInfo>();
		in.readTypedList(toFlightInfos, FlightInfo.CREATOR);
	}
	/**
	 * Returns 0, declaring no file descriptors in the written data.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
