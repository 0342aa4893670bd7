/*
 * Holds one day of a room's data as text: a date, a display price, a rate amount, a meal and a
 * current number. It is a Parcelable so that RoomInfo can write and read lists of it.
 * writeToParcel and the private Parcel constructor go through the five fields in the same order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomDayInfo implements Parcelable {
	private String theDate;
	private String displayPrice;
	private String rateAmount;
	private String meal;
	private String currentNum;
	
	public String getTheDate() {
		return theDate;
	}
	public void setTheDate(String theDate) {
		this.theDate = theDate;
	}
	public String getDisplayPrice() {
		return displayPrice;
	}
	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}
	public String getRateAmount() {
		return rateAmount;
	}
	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}
	public String getMeal() {
		return meal;
	}
	public void setMeal(String meal) {
		this.meal = meal;
	}
	public String getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(String currentNum) {
		this.currentNum = currentNum;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Prices stay as text and are not parsed here, so the reader gets back exactly the format
		// the caller set.
		out.writeString(theDate);
		out.writeString(displayPrice);
		out.writeString(rateAmount);
		out.writeString(meal);
		out.writeString(currentNum);
	}
	public static final Parcelable.Creator<RoomDayInfo> CREATOR = new Parcelable.Creator<RoomDayInfo>() {
		public RoomDayInfo createFromParcel(Parcel in) {
			return new RoomDayInfo(in);
		}

		public RoomDayInfo[] newArray(int size) {
			return new RoomDayInfo[size];
		}
	};

	public RoomDayInfo() {

	}

	/**
	 * Reads the fields in write order; a mismatch would put one field's text into another field
	 * without any error.
	 */
	private RoomDayInfo(Parcel in) {
		theDate = in.readString();
		displayPrice = in.readString();
		rateAmount = in.readString();
		meal = in.readString();
		currentNum = in.readString();
	}
}
