/*
 * Carries the three inputs of a mileage lookup (user id, card code and card password) as a
 * Parcelable, so they can pass between Android components.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightMileageQueryBean implements Parcelable{
	private String userId;
	private String cardCode;
	private String cardPassword;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCardCode() {
		return cardCode;
	}
	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}
	public String getCardPassword() {
		return cardPassword;
	}
	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}
	/**
	 * Writes userId, cardCode and cardPassword in that order. The private Parcel constructor reads
	 * them back in the same order, so both must change together.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(userId);
		out.writeString(cardCode);
		out.writeString(cardPassword);
		
	}
	public static final Creator<FlightMileageQueryBean> CREATOR = new Creator<FlightMileageQueryBean>() {
		public FlightMileageQueryBean createFromParcel(Parcel in) {
			return new FlightMileageQueryBean(in);
		}

		public FlightMileageQueryBean[] newArray(int size) {
			return new FlightMileageQueryBean[size];
		}
	};
	public FlightMileageQueryBean(){
		
	}
	private FlightMileageQueryBean(Parcel in){
		userId = in.readString();
		cardCode = in.readString();
		cardPassword = in.readString();
		
	}
	/**
	 * 0 means the written data contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
