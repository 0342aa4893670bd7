/*
 * Holds one person's name, mobile, ID type and ID number, and can be written into and rebuilt from
 * an Android Parcel. writeToParcel writes the four strings in a fixed order. The private Parcel
 * constructor, reached only through CREATOR, reads them back in that same order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 乘机人 / 入住人 / 联系人。
 */
public class PassengerInfo implements Parcelable {
	private String name;
	private String mobile;
	private String idType;
	private String idNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(mobile);
		out.writeString(idType);
		out.writeString(idNumber);
	}

	/**
	 * Android finds this factory by the field name CREATOR, so it must stay public, static and
	 * named exactly so; newArray only allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<PassengerInfo> CREATOR = new Parcelable.Creator<PassengerInfo>() {
		public PassengerInfo createFromParcel(Parcel in) {
			return new PassengerInfo(in);
		}

		public PassengerInfo[] newArray(int size) {
			return new PassengerInfo[size];
		}
	};

	/**
	 * Declaring the private Parcel constructor removes the implicit default one, so this explicit
	 * no-arg constructor keeps new PassengerInfo() available.
	 */
	public PassengerInfo() {

	}

	private PassengerInfo(Parcel in) {
		name = in.readString();
		mobile = in.readString();
		idType = in.readString();
		idNumber = in.readString();
	}
}
