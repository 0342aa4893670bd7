/*
 * Holds one room's code, name, type description, guarantee and pay type as text, together with a
 * list of RoomDayInfo entries, and moves the whole record between Android components as a
 * Parcelable. writeToParcel writes the five strings and then the list. The private Parcel
 * constructor reads them back in that order and rebuilds each day entry through
 * RoomDayInfo.CREATOR.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomInfo implements Parcelable {
	private String roomCode;
	private String roomName;
	private String roomTypeDesc;
	private String guarantee;
	private String payType;
	
	private ArrayList<RoomDayInfo> roomDayInfos;
	
	public String getRoomCode() {
		return roomCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomTypeDesc() {
		return roomTypeDesc;
	}
	public void setRoomTypeDesc(String roomTypeDesc) {
		this.roomTypeDesc = roomTypeDesc;
	}
	public String getGuarantee() {
		return guarantee;
	}
	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	/**
	 * Returns the stored list itself, not a copy, so edits by the caller change this room and what
	 * it writes next.
	 */
	public ArrayList<RoomDayInfo> getRoomDayInfos() {
		return roomDayInfos;
	}

	public void setRoomDayInfos(ArrayList<RoomDayInfo> roomDayInfos) {
		this.roomDayInfos = roomDayInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(roomCode);
		out.writeString(roomName);
		out.writeString(roomTypeDesc);
		out.writeString(guarantee);
		out.writeString(payType);
		// Writes the count, or -1 when the list is null, then writes each RoomDayInfo through its
		// own writeToParcel.
		out.writeTypedList(roomDayInfos);
	}

	public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
		public RoomInfo createFromParcel(Parcel in) {
			return new RoomInfo(in);
		}

		public RoomInfo[] newArray(int size) {
			return new RoomInfo[size];
		}
	};

	public RoomInfo() {

	}

	private RoomInfo(Parcel in) {
		roomCode = in.readString();
		roomName = in.readString();
		roomTypeDesc = in.readString();
		guarantee = in.readString();
		payType = in.readString();
		// Always starts from a new empty list, so roomDayInfos is never null after unparceling,
		// even if null was written.
		roomDayInfos = new ArrayList<RoomDayInfo>();
		in.readTypedList(roomDayInfos, RoomDayInfo.CREATOR);
	}

}
