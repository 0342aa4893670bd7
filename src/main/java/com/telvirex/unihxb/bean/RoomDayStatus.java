/*
 * Holds a date, a current number and a names string, all as text, and moves them between Android
 * components as a Parcelable. The three fields are written and read in the same order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomDayStatus implements Parcelable {
	private String date;
	private String currentNum;
	private String currentNumNames;
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(String currentNum) {
		this.currentNum = currentNum;
	}

	public String getCurrentNumNames() {
		return currentNumNames;
	}

	public void setCurrentNumNames(String currentNumNames) {
		this.currentNumNames = currentNumNames;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must match the private constructor; a null field is written as null and reads
		// back as null.
		out.writeString(date);
		out.writeString(currentNum);
		out.writeString(currentNumNames);
	}
	public static final Parcelable.Creator<RoomDayStatus> CREATOR = new Parcelable.Creator<RoomDayStatus>() {
		public RoomDayStatus createFromParcel(Parcel in) {
			return new RoomDayStatus(in);
		}

		public RoomDayStatus[] newArray(int size) {
			return new RoomDayStatus[size];
		}
	};

	/**
	 * Blank record with all three fields null, to be filled through setters.
	 */
	public RoomDayStatus() {

	}

	private RoomDayStatus(Parcel in) {
		date = in.readString();
		currentNum = in.readString();
		currentNumNames = in.readString();
	}
}
