/*
 * Holds one guest of a hotel booking as twelve nullable strings with getters and setters, and
 * passes between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor, reached only through CREATOR, reads them back in that
 * same order. A field added to one must be added at the same position in the other, or every later
 * field is shifted by one.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预订酒店的一位入住人。
 */
public class RoomBookGuestInfo implements Parcelable {
	/**
	 * Every field is a String and starts as null, including the flag and the numbers.
	 * Parcel.writeString and readString carry null through, so unset fields survive a round trip
	 * unchanged.
	 */
	private String personName;
	private String mobile;
	private String telephone;
	private String fax;
	private String email;
	private String gendor;
	private String address;
	private String countryCode;
	private String namePrefix;
	private String guestIndex;
	private String roomNum;
	private String isMobileContact;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGendor() {
		return gendor;
	}

	public void setGendor(String gendor) {
		this.gendor = gendor;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getGuestIndex() {
		return guestIndex;
	}

	public void setGuestIndex(String guestIndex) {
		this.guestIndex = guestIndex;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getIsMobileContact() {
		return isMobileContact;
	}

	public void setIsMobileContact(String isMobileContact) {
		this.isMobileContact = isMobileContact;
	}

	@Override
	public int describeContents() {
		// No field is a file descriptor, so no content flags are reported.
		return 0;
	}

	/**
	 * The order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(personName);
		out.writeString(mobile);
		out.writeString(telephone);
		out.writeString(fax);
		out.writeString(email);
		out.writeString(gendor);
		out.writeString(address);
		out.writeString(countryCode);
		out.writeString(namePrefix);
		out.writeString(guestIndex);
		out.writeString(roomNum);
		out.writeString(isMobileContact);
	}

	/**
	 * Android looks up this exact static field name to rebuild the object; newArray only sizes an
	 * array of nulls for the framework.
	 */
	public static final Parcelable.Creator<RoomBookGuestInfo> CREATOR = new Parcelable.Creator<RoomBookGuestInfo>() {
		public RoomBookGuestInfo createFromParcel(Parcel in) {
			return new RoomBookGuestInfo(in);
		}

		public RoomBookGuestInfo[] newArray(int size) {
			return new RoomBookGuestInfo[size];
		}
	};

	/**
	 * Starts with every field null; callers fill it through the setters.
	 */
	public RoomBookGuestInfo() {

	}

	/**
	 * Reads twelve strings from the current Parcel position, so a Parcel written by anything other
	 * than writeToParcel above would land values in the wrong fields.
	 */
	private RoomBookGuestInfo(Parcel in) {
		personName = in.readString();
		mobile = in.readString();
		telephone = in.readString();
		fax = in.readString();
		email = in.readString();
		gendor = in.readString();
		address = in.readString();
		countryCode = in.readString();
		namePrefix = in.readString();
		guestIndex = in.readString();
		roomNum = in.readString();
		isMobileContact = in.readString();
	}
}
