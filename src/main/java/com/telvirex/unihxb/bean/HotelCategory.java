/*
 * Holds a hotel category code and its description and flattens both strings into a Parcel,
 * category first, so it can be passed between components.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店类别
 */
public class HotelCategory implements Parcelable {
	private String category;// 类别
	private String description;// 描述

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(category);
		out.writeString(description);
	}

	public HotelCategory() {
	}

	/**
	 * Reads category then description, mirroring writeToParcel; swapping the order in either
	 * method exchanges the two values.
	 */
	private HotelCategory(Parcel in) {
		category = in.readString();
		description = in.readString();
	}

	/**
	 * Rebuilds instances from a Parcel; newArray only allocates the array.
	 */
	public static final Parcelable.Creator<HotelCategory> CREATOR = new Parcelable.Creator<HotelCategory>() {
		public HotelCategory createFromParcel(Parcel in) {
			return new HotelCategory(in);
		}

		public HotelCategory[] newArray(int size) {
			return new HotelCategory[size];
		}
	};
}
