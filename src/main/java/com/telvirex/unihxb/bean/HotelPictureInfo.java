/*
 * Carries one hotel picture's category and image URL between Android components as a Parcelable;
 * writeToParcel writes category then URL, and the private constructor reached through CREATOR
 * reads them back in that order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelPictureInfo implements Parcelable {

	private String category;
	private String pictureUrl;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(category);
		out.writeString(pictureUrl);
	}

	public HotelPictureInfo() {

	}

	public static final Parcelable.Creator<HotelPictureInfo> CREATOR = new Parcelable.Creator<HotelPictureInfo>() {
		public HotelPictureInfo createFromParcel(Parcel in) {
			return new HotelPictureInfo(in);
		}

		public HotelPictureInfo[] newArray(int size) {
			return new HotelPictureInfo[size];
		}
	};

	/**
	 * The read order must mirror writeToParcel, since a Parcel stores values by position, not by
	 * name.
	 */
	private HotelPictureInfo(Parcel in) {
		category = in.readString();
		pictureUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
