/*
 * Holds one page of hotel search results for a city: the city code and name, the hotel list,
 * paging counts and the proName string. It is carried between Android components as a Parcelable.
 * writeToParcel writes the strings and paging ints first, then the hotel list through each
 * HotelInfoNew's own parceling, then proName, and the private constructor reads them in the same
 * order. getProName splits the stored string anew on each call.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HotelQueryResult implements Parcelable {
	private String cityCode;
	private String cityName;
	private ArrayList<HotelInfoNew> hotelInfos;// 酒店list

	private int pageNo;// 页号
	private int pageSize;// 页大小
	private int pageCount;// 总页数
	private int rowCount;// 总行数

	private String proName;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public ArrayList<HotelInfoNew> getHotelInfos() {
		return hotelInfos;
	}

	public void setHotelInfos(ArrayList<HotelInfoNew> hotelInfos) {
		this.hotelInfos = hotelInfos;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public String[] getProName() {
		// The pipe is escaped because split takes a regex in which a bare | matches the empty
		// string. For example "A|B" gives ["A","B"], and "A|" gives just ["A"] since trailing
		// empty parts are dropped. A null proName throws NullPointerException.
		String[] proNameArray = proName.split("\\|");
		return proNameArray;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cityCode);
		out.writeString(cityName);
		out.writeInt(pageNo);
		out.writeInt(pageSize);
		out.writeInt(pageCount);
		out.writeInt(rowCount);
		out.writeTypedList(hotelInfos);
		out.writeString(proName);
	}

	public HotelQueryResult() {

	}

	public static final Parcelable.Creator<HotelQueryResult> CREATOR = new Parcelable.Creator<HotelQueryResult>() {
		public HotelQueryResult createFromParcel(Parcel in) {
			return new HotelQueryResult(in);
		}

		public HotelQueryResult[] newArray(int size) {
			return new HotelQueryResult[size];
		}
	};

	private HotelQueryResult(Parcel in) {
		cityCode = in.readString();
		cityName = in.readString();
		pageNo = in.readInt();
		pageSize = in.readInt();
		pageCount = in.readInt();
		rowCount = in.readInt();
		// readTypedList fills a list it is given, so a fresh list is made first; its entries are
		// built with HotelInfoNew.CREATOR.
		hotelInfos = new ArrayList<HotelInfoNew>();
		in.readTypedList(hotelInfos, HotelInfoNew.CREATOR);
		proName = in.readString();
	}

}
