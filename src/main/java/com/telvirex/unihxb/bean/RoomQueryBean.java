/*
 * Carries the criteria for a room query as seventeen nullable strings, dates and codes alike, and
 * passes them between Android components as a Parcelable. The class keeps no rules of its own:
 * nothing checks that inDate precedes outDate or that any code is set. The Parcel holds only the
 * values and rebuilding reads them by position, so writeToParcel and the private Parcel
 * constructor must list the fields in the same order. CREATOR is the only path to that
 * constructor.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间查询条件（连接类型20）。
 */
public class RoomQueryBean implements Parcelable {
	/**
	 * All fields start null; an unset criterion is written to the Parcel as null and read back as
	 * null.
	 */
	private String sourceId;
	private String inDate;
	private String outDate;
	private String hotelId;
	private String roomCode;
	private String roomNum;
	private String internet;
	private String ratePlanCode;
	private String vendorCode;
	private String userType;
	private String userId;
	private String cityCode;
	private String rate;
	private String rank;
	private String hotelName;
	private String proName;
	private String hotelRank;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getInDate() {
		return inDate;
	}

	public void setInDate(String inDate) {
		this.inDate = inDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getInternet() {
		return internet;
	}

	public void setInternet(String internet) {
		this.internet = internet;
	}

	public String getRatePlanCode() {
		return ratePlanCode;
	}

	public void setRatePlanCode(String ratePlanCode) {
		this.ratePlanCode = ratePlanCode;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getHotelRank() {
		return hotelRank;
	}

	public void setHotelRank(String hotelRank) {
		this.hotelRank = hotelRank;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the object holds no file descriptors.
		return 0;
	}

	/**
	 * The order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Seventeen writes in declaration order. Swapping two lines here without swapping the
		// matching reads would silently exchange those two values on the receiving side.
		out.writeString(sourceId);
		out.writeString(inDate);
		out.writeString(outDate);
		out.writeString(hotelId);
		out.writeString(roomCode);
		out.writeString(roomNum);
		out.writeString(internet);
		out.writeString(ratePlanCode);
		out.writeString(vendorCode);
		out.writeString(userType);
		out.writeString(userId);
		out.writeString(cityCode);
		out.writeString(rate);
		out.writeString(rank);
		out.writeString(hotelName);
		out.writeString(proName);
		out.writeString(hotelRank);
	}

	/**
	 * The framework finds this field by its exact name when unparcelling; newArray returns an
	 * array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<RoomQueryBean> CREATOR = new Parcelable.Creator<RoomQueryBean>() {
		public RoomQueryBean createFromParcel(Parcel in) {
			return new RoomQueryBean(in);
		}

		public RoomQueryBean[] newArray(int size) {
			return new RoomQueryBean[size];
		}
	};

	/**
	 * Empty constructor for building a query through the setters.
	 */
	public RoomQueryBean() {

	}

	/**
	 * Reads back in the order writeToParcel wrote. Dropping any one read would leave each later
	 * field holding the value meant for the field before it.
	 */
	private RoomQueryBean(Parcel in) {
		sourceId = in.readString();
		inDate = in.readString();
		outDate = in.readString();
		hotelId = in.readString();
		roomCode = in.readString();
		roomNum = in.readString();
		internet = in.readString();
		ratePlanCode = in.readString();
		vendorCode = in.readString();
		userType = in.readString();
		userId = in.readString();
		cityCode = in.readString();
		rate = in.readString();
		rank = in.readString();
		hotelName = in.readString();
		proName = in.readString();
		hotelRank = in.readString();
	}
}
