/*
 * Carries one booking policy as seven text fields: start and end day, type, short and long
 * description, code and status. It moves between Android components as a Parcelable. writeToParcel
 * and the private Parcel constructor handle the fields in the same order, and CREATOR sends
 * unparceling to that constructor, so the two field sequences must change together.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomBookPolicy implements Parcelable {
	private String startDay;
	private String endDay;
	private String policeType;
	
	private String shortDesc;
	private String policyCode;
	private String status;
	private String longDesc;
	
	
	public String getStartDay() {
		return startDay;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public String getEndDay() {
		return endDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public String getPoliceType() {
		return policeType;
	}
	public void setPoliceType(String policeType) {
		this.policeType = policeType;
	}
	public String getShortDesc() {
		return shortDesc;
	}
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLongDesc() {
		return longDesc;
	}
	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order here must match the private constructor. A null string is written as null and
		// reads back as null, so unset fields survive the round trip.
		out.writeString(startDay);
		out.writeString(endDay);
		out.writeString(policeType);
		out.writeString(shortDesc);
		out.writeString(policyCode);
		out.writeString(status);
		out.writeString(longDesc);
	}
	/**
	 * Android finds this field by name when unparceling, and it always builds through the private
	 * constructor.
	 */
	public static final Parcelable.Creator<RoomBookPolicy> CREATOR = new Parcelable.Creator<RoomBookPolicy>() {
		public RoomBookPolicy createFromParcel(Parcel in) {
			return new RoomBookPolicy(in);
		}

		public RoomBookPolicy[] newArray(int size) {
			return new RoomBookPolicy[size];
		}
	};

	public RoomBookPolicy() {

	}

	private RoomBookPolicy(Parcel in) {
		startDay = in.readString();
		endDay = in.readString();
		policeType = in.readString();
		shortDesc = in.readString();
		policyCode = in.readString();
		status = in.readString();
		longDesc = in.readString();
	}
	
}
