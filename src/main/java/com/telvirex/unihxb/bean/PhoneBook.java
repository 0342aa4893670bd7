/*
 * Stores one saved contact of a member, from an id through fax, email, birthday and phone, as
 * strings that are null until set. The object travels through Android Parcels. writeToParcel emits
 * the nine fields in a fixed sequence starting with id, and the private constructor, reached
 * through CREATOR, consumes them in the same sequence. A new field must go in at the same position
 * in both places, or every later field is read into the wrong slot.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员的常用联系人。
 */
public class PhoneBook implements Parcelable {
	private String id;
	private String name;
	private String mobile;
	private String idType;
	private String idNumber;
	private String fax;
	private String email;
	private String birthday;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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
		out.writeString(id);
		out.writeString(name);
		out.writeString(mobile);
		out.writeString(idType);
		out.writeString(idNumber);
		out.writeString(fax);
		out.writeString(email);
		out.writeString(birthday);
		out.writeString(phone);
	}

	/**
	 * CREATOR must stay public, static and named exactly this, because Android uses it to rebuild
	 * the object from a Parcel.
	 */
	public static final Parcelable.Creator<PhoneBook> CREATOR = new Parcelable.Creator<PhoneBook>() {
		public PhoneBook createFromParcel(Parcel in) {
			return new PhoneBook(in);
		}

		public PhoneBook[] newArray(int size) {
			return new PhoneBook[size];
		}
	};

	/**
	 * Needed because the private Parcel constructor removes the implicit default constructor.
	 */
	public PhoneBook() {

	}

	/**
	 * A reordered read would silently swap values, for example putting name into id, since every
	 * field is a string and no type check catches the mistake.
	 */
	private PhoneBook(Parcel in) {
		id = in.readString();
		name = in.readString();
		mobile = in.readString();
		idType = in.readString();
		idNumber = in.readString();
		fax = in.readString();
		email = in.readString();
		birthday = in.readString();
		phone = in.readString();
	}
}
