/*
 * Holds a hotel's detail data: address, phone, guarantee and proName strings, lists of rooms,
 * categories and phone-book entries, and a bank string that getBankList splits into name and code
 * pairs. It travels between Android components as a Parcelable. writeToParcel writes four strings,
 * three typed lists and the bank string, and the private constructor reads them back in that
 * order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 酒店详细信息
 */
public class HotelRoomInfo implements Parcelable {
	private String address;
	private String telePhone;
	private String guarantee;
	private String proName;

	private ArrayList<RoomInfo> roomInfos;
	private ArrayList<HotelCategory> hotelCategorys;
	private ArrayList<PhoneBook> phoneBooks;
	private String bank;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getGuarantee() {
		return guarantee;
	}

	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public ArrayList<RoomInfo> getRoomInfos() {
		return roomInfos;
	}

	public void setRoomInfos(ArrayList<RoomInfo> roomInfos) {
		this.roomInfos = roomInfos;
	}

	public ArrayList<HotelCategory> getHotelCategorys() {
		return hotelCategorys;
	}

	public void setHotelCategorys(ArrayList<HotelCategory> hotelCategorys) {
		this.hotelCategorys = hotelCategorys;
	}

	public ArrayList<PhoneBook> getPhoneBooks() {
		return phoneBooks;
	}

	public void setPhoneBooks(ArrayList<PhoneBook> phoneBooks) {
		this.phoneBooks = phoneBooks;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	// bank 的格式为 "名称$代码|名称$代码|..."
	public String[][] getBankList() {
		// Splits on | and then on $, both escaped because they are regex symbols, so "A$1|B$2"
		// gives [["A","1"],["B","2"]]. An entry with no $ makes mInfo[1] throw
		// ArrayIndexOutOfBoundsException, and a null bank throws NullPointerException.
		String[] mBankInfo = bank.split("\\|");
		// Each row has exactly two cells, with the name at 0 and the code at 1; any parts after a
		// second $ are not kept.
		String[][] mBankList = new String[mBankInfo.length][2];
		for (int i = 0; i < mBankInfo.length; i++) {
			String[] mInfo = mBankInfo[i].split("\\$");
			mBankList[i][0] = mInfo[0];
			mBankList[i][1] = mInfo[1];
		}
		return mBankList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(address);
		out.writeString(telePhone);
		out.writeString(guarantee);
		out.writeString(proName);
		out.writeTypedList(roomInfos);
		out.writeTypedList(hotelCategorys);
		out.writeTypedList(phoneBooks);
		out.writeString(bank);
	}

	public HotelRoomInfo() {

	}

	public static final Parcelable.Creator<HotelRoomInfo> CREATOR = new Parcelable.Creator<HotelRoomInfo>() {
		public HotelRoomInfo createFromParcel(Parcel in) {
			return new HotelRoomInfo(in);
		}

		public HotelRoomInfo[] newArray(int size) {
			return new HotelRoomInfo[size];
		}
	};

	private HotelRoomInfo(Parcel in) {
		address = in.readString();
		telePhone = in.readString();
		guarantee = in.readString();
		proName = in.readString();
		// Each list is created before readTypedList because that method fills a supplied list; the
		// three reads follow the writeTypedList order of rooms, categories, then phone books.
		roomInfos = new ArrayList<RoomInfo>();
		in.readTypedList(roomInfos, RoomInfo.CREATOR);
		hotelCategorys = new ArrayList<HotelCategory>();
		in.readTypedList(hotelCategorys, HotelCategory.CREATOR);
		phoneBooks = new ArrayList<PhoneBook>();
		in.readTypedList(phoneBooks, PhoneBook.CREATOR);
		bank = in.readString();
	}

}
