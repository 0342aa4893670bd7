/*
 * Pairs a ticket count with a list of FlightTicketChangeReturn entries and parcels both, count
 * first, so they can pass between Android components.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 为包含列表的Bean
 */
public class FlightTicketChangeInfo implements Parcelable{
	
	/**
	 * Package-private, so classes in this package can replace the list without the setter. Nothing
	 * here keeps its size equal to mNum.
	 */
	ArrayList<FlightTicketChangeReturn> mFlightTicketChangeReturns;
	/**
	 * 票数
	 */
	int mNum;

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * @see FlightTicketChangeReturn
	 */
	public ArrayList<FlightTicketChangeReturn> getFlightTicketChangeReturns() {
		return mFlightTicketChangeReturns;
	}
	/**
	 * @see FlightTicketChangeReturn
	 */
	public void setFlightTicketChangeReturns(ArrayList<FlightTicketChangeReturn> flightTicketChangeReturns) {
		this.mFlightTicketChangeReturns = flightTicketChangeReturns;
	}

	public int getNum() {
		return mNum;
	}

	public void setNum(int num) {
		mNum = num;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// mNum goes first because the constructor reads it first. Each list element is then
		// written by its own writeToParcel.
		out.writeInt(mNum);
		out.writeTypedList(mFlightTicketChangeReturns);
	}
	
	public static final Parcelable.Creator<FlightTicketChangeInfo> CREATOR = new Parcelable.Creator<FlightTicketChangeInfo>() {
		public FlightTicketChangeInfo createFromParcel(Parcel in) {
			return new FlightTicketChangeInfo(in);
		}

		public FlightTicketChangeInfo[] newArray(int size) {
			return new FlightTicketChangeInfo[size];
		}
	};
	
	public FlightTicketChangeInfo() {
	}

	private FlightTicketChangeInfo(Parcel in){
		mNum = in.readInt();
		// A new list is filled through FlightTicketChangeReturn.CREATOR, so the unparceled object
		// never holds a null list.
		mFlightTicketChangeReturns = new ArrayList<FlightTicketChangeReturn>();
		in.readTypedList(mFlightTicketChangeReturns, FlightTicketChangeReturn.CREATOR);
	}
}
