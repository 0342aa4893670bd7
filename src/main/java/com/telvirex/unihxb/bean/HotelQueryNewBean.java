/*
 * Gathers the filter and paging values for one hotel search request and carries them between
 * Android components as a Parcelable. Apart from the int search type and four int paging values,
 * every field is a String that the class stores without parsing or checking. writeToParcel writes
 * all 37 values as one fixed sequence of ints and strings, and CREATOR passes the Parcel to the
 * private constructor, which must read that same sequence back. Callers fill the bean through its
 * setters after the no-argument constructor.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店查询所有条件列表
 */
public class HotelQueryNewBean implements Parcelable {
	/**
	 * Held as an int, so it is written with writeInt and must be read with readInt at the same
	 * position.
	 */
	private int searchType;
	private String cityCode;
	private String hotelName;
	private String address;
	/**
	 * Check-in and check-out dates are kept as plain strings; nothing here enforces a format or
	 * that the out date comes after the in date.
	 */
	private String inDate;
	private String outDate;
	/**
	 * Price bounds are strings too, so no numeric check ties minRate to maxRate; any comparison is
	 * left to whoever reads them.
	 */
	private String minRate;
	private String maxRate;
	private String rank;
	private String proName;
	private String radius;
	private String district;
	/**
	 * The four latitude and longitude bounds describe a box as strings, with no check that each
	 * min is below its max.
	 */
	private String latitudeMin;
	private String latitudeMax;
	private String longitudeMin;
	private String longitudeMax;
	private String officeCode;
	private String fitmentYear;
	private String payment;
	private String roomTypeCode;
	/**
	 * Room count is also a string; nothing in this class turns it into a number.
	 */
	private String roomNum;
	private String supplierCode;
	private String brandCode;
	/**
	 * Each flag is a String rather than a boolean, so an unset flag stays null instead of false.
	 */
	private String flagReceiveFlight;
	private String flagInternet;
	private String flagFavorPolicy;
	private String roomStatus;
	private String online;
	private String bedType;
	private String instantConfirm;
	private String commend;
	private String aroundHotel;
	private String orderBy;
	/**
	 * The paging fields start with a capital letter, so their setters assign them without this.,
	 * since the parameter name differs from the field only in case.
	 */
	private int PageNo;
	private int PageSize;
	private int PageCount;
	/**
	 * Unset ints stay 0, so a bean built with the no-argument constructor reads as page 0 with
	 * size 0 until the setters run.
	 */
	private int rowCount;

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getMinRate() {
		return minRate;
	}

	public void setMinRate(String minRate) {
		this.minRate = minRate;
	}

	public String getMaxRate() {
		return maxRate;
	}

	public void setMaxRate(String maxRate) {
		this.maxRate = maxRate;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLatitudeMin() {
		return latitudeMin;
	}

	public void setLatitudeMin(String latitudeMin) {
		this.latitudeMin = latitudeMin;
	}

	public String getLatitudeMax() {
		return latitudeMax;
	}

	public void setLatitudeMax(String latitudeMax) {
		this.latitudeMax = latitudeMax;
	}

	public String getLongitudeMin() {
		return longitudeMin;
	}

	public void setLongitudeMin(String longitudeMin) {
		this.longitudeMin = longitudeMin;
	}

	public String getLongitudeMax() {
		return longitudeMax;
	}

	public void setLongitudeMax(String longitudeMax) {
		this.longitudeMax = longitudeMax;
	}

	public String getOfficeCode() {
		return officeCode;
	}

	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}

	public String getFitmentYear() {
		return fitmentYear;
	}

	public void setFitmentYear(String fitmentYear) {
		this.fitmentYear = fitmentYear;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getRoomTypeCode() {
		return roomTypeCode;
	}

	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getFlagReceiveFlight() {
		return flagReceiveFlight;
	}

	public void setFlagReceiveFlight(String flagReceiveFlight) {
		this.flagReceiveFlight = flagReceiveFlight;
	}

	public String getFlagInternet() {
		return flagInternet;
	}

	public void setFlagInternet(String flagInternet) {
		this.flagInternet = flagInternet;
	}

	public String getFlagFavorPolicy() {
		return flagFavorPolicy;
	}

	public void setFlagFavorPolicy(String flagFavorPolicy) {
		this.flagFavorPolicy = flagFavorPolicy;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getBedType() {
		return bedType;
	}

	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	public String getInstantConfirm() {
		return instantConfirm;
	}

	public void setInstantConfirm(String instantConfirm) {
		this.instantConfirm = instantConfirm;
	}

	public String getCommend() {
		return commend;
	}

	public void setCommend(String commend) {
		this.commend = commend;
	}

	public String getAroundHotel() {
		return aroundHotel;
	}

	public void setAroundHotel(String aroundHotel) {
		this.aroundHotel = aroundHotel;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public int getPageNo() {
		return PageNo;
	}

	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The first value is an int and the last four are ints, with 32 strings between; this
		// layout is the wire format the constructor below expects.
		out.writeInt(searchType);
		out.writeString(cityCode);
		out.writeString(hotelName);
		out.writeString(address);
		out.writeString(inDate);
		out.writeString(outDate);
		out.writeString(minRate);
		out.writeString(maxRate);
		out.writeString(rank);
		out.writeString(proName);
		out.writeString(radius);
		out.writeString(district);
		out.writeString(latitudeMin);
		out.writeString(latitudeMax);
		out.writeString(longitudeMin);
		out.writeString(longitudeMax);
		out.writeString(officeCode);
		out.writeString(fitmentYear);
		out.writeString(payment);
		out.writeString(roomTypeCode);
		out.writeString(roomNum);
		out.writeString(supplierCode);
		out.writeString(brandCode);
		out.writeString(flagReceiveFlight);
		out.writeString(flagInternet);
		out.writeString(flagFavorPolicy);
		out.writeString(roomStatus);
		out.writeString(online);
		out.writeString(bedType);
		out.writeString(instantConfirm);
		out.writeString(commend);
		out.writeString(aroundHotel);
		out.writeString(orderBy);
		// The paging ints go last, after orderBy; a reader that took them earlier would read
		// string data as numbers.
		out.writeInt(PageNo);
		out.writeInt(PageSize);
		out.writeInt(PageCount);
		out.writeInt(rowCount);
	}

	/**
	 * Leaves every String null and every int 0 for the setters to fill.
	 */
	public HotelQueryNewBean() {

	}

	/**
	 * Android finds this static field by name to rebuild the bean; newArray returns an array of
	 * nulls of the given size.
	 */
	public static final Parcelable.Creator<HotelQueryNewBean> CREATOR = new Parcelable.Creator<HotelQueryNewBean>() {
		public HotelQueryNewBean createFromParcel(Parcel in) {
			return new HotelQueryNewBean(in);
		}

		public HotelQueryNewBean[] newArray(int size) {
			return new HotelQueryNewBean[size];
		}
	};

	/**
	 * Mirrors writeToParcel read for read: 37 reads in the same order and of the same type, so a
	 * new field must be added at the same spot in both methods.
	 */
	private HotelQueryNewBean(Parcel in) {
		searchType = in.readInt();
		cityCode = in.readString();
		hotelName = in.readString();
		address = in.readString();
		inDate = in.readString();
		outDate = in.readString();
		minRate = in.readString();
		maxRate = in.readString();
		rank = in.readString();
		proName = in.readString();
		radius = in.readString();
		district = in.readString();
		latitudeMin = in.readString();
		latitudeMax = in.readString();
		longitudeMin = in.readString();
		longitudeMax = in.readString();
		officeCode = in.readString();
		fitmentYear = in.readString();
		payment = in.readString();
		roomTypeCode = in.readString();
		roomNum = in.readString();
		supplierCode = in.readString();
		brandCode = in.readString();
		flagReceiveFlight = in.readString();
		flagInternet = in.readString();
		flagFavorPolicy = in.readString();
		roomStatus = in.readString();
		online = in.readString();
		bedType = in.readString();
		instantConfirm = in.readString();
		commend = in.readString();
		aroundHotel = in.readString();
		orderBy = in.readString();
		// These four readInt calls match the four writeInt calls that close writeToParcel.
		PageNo = in.readInt();
		PageSize = in.readInt();
		PageCount = in.readInt();
		rowCount = in.readInt();
	}

}
