/*
 * Holds one ticket id, change type and status as three strings and parcels them.
 * FlightTicketChangeInfo rebuilds lists of these entries through CREATOR.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightTicketChangeReturn implements Parcelable{
	/**
	 * 单张机票航班变更的单号
	 */
	String mTicketID;
	/**
	 * 航班变更类型
	 */
	String mChangeType;
	/**
	 * 当前状态
	 */
	String mCstatus;
	
	
	public String getTicketID() {
		return mTicketID;
	}
	public void setTicketID(String ticketID) {
		this.mTicketID = ticketID;
	}
	/**
	 * @see  FlightTicketChangeType
	 */
	public String getChangeType() {
		return mChangeType;
	}
	/**
	 * @see  FlightTicketChangeType
	 */
	public void setChangeType(String changeType) {
		this.mChangeType = changeType;
	}
	public String getCstatus() {
		return mCstatus;
	}
	public void setCstatus(String cstatus) {
		this.mCstatus = cstatus;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The constructor reads these three strings in the same order. Because all three are
		// strings, a swap raises no error and only puts values into the wrong fields.
		out.writeString(mTicketID);
		out.writeString(mChangeType);
		out.writeString(mCstatus);
	}
	
	/**
	 * FlightTicketChangeInfo's readTypedList calls this creator once per list entry to rebuild it.
	 */
	public static final Parcelable.Creator<FlightTicketChangeReturn> CREATOR = new Parcelable.Creator<FlightTicketChangeReturn>() {
		public FlightTicketChangeReturn createFromParcel(Parcel in) {
			return new FlightTicketChangeReturn(in);
		}

		public FlightTicketChangeReturn[] newArray(int size) {
			return new FlightTicketChangeReturn[size];
		}
	};
	
	public FlightTicketChangeReturn() {
	}

	private FlightTicketChangeReturn(Parcel in) {
		mTicketID = in.readString();
		mChangeType = in.readString();
		mCstatus = in.readString();
		
	}
}
