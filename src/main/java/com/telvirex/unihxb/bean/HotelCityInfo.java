/*
 * Holds one city entry for the hotel search as seven strings (name, two codes, full and short
 * pinyin, area code and a hot flag) and carries it between Android components as a Parcelable.
 * writeToParcel writes the seven fields in a fixed order. CREATOR hands the Parcel to the private
 * constructor, which reads them back in that same order, so both lists must always change
 * together.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店城市查询
 */
public class HotelCityInfo implements Parcelable {

	// 别名定义
	public static String _CITY = "_city";
	public static String _CODE = "_CODE";
	public static String _PCODE = "_PCODE";
	public static String _QUANPING = "_QUANPING";
	public static String _JIANPIN = "_JINAPIN";
	public static String _AREACODE = "_AREACODE";
	public static String _ISHOT = "_ISHOT";

	private String city;// 酒店所在城市
	private String code;
	private String pCode;
	private String quanPing;// 酒店所在城市全拼音
	private String jianPin;// 酒店所在城市简拼音
	private String areaCode;// 酒店所在城市区号
	private String isHot;// 热门城市

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getpCode() {
		return pCode;
	}

	public void setpCode(String pCode) {
		this.pCode = pCode;
	}

	public String getQuanPing() {
		return quanPing;
	}

	public void setQuanPing(String quanPing) {
		this.quanPing = quanPing;
	}

	public String getJianPin() {
		return jianPin;
	}

	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	public HotelCityInfo() {

	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Null fields are fine here: writeString records null and readString gives it back as
		// null.
		out.writeString(city);
		out.writeString(code);
		out.writeString(pCode);
		out.writeString(quanPing);
		out.writeString(jianPin);
		out.writeString(areaCode);
		out.writeString(isHot);
	}

	public static final Parcelable.Creator<HotelCityInfo> CREATOR = new Parcelable.Creator<HotelCityInfo>() {
		public HotelCityInfo createFromParcel(Parcel in) {
			return new HotelCityInfo(in);
		}

		public HotelCityInfo[] newArray(int size) {
			return new HotelCityInfo[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes, because a Parcel keeps values by position
	 * and not by name; swapping two reads would silently put, say, the code into pCode.
	 */
	private HotelCityInfo(Parcel in) {
		city = in.readString();
		code = in.readString();
		pCode = in.readString();
		quanPing = in.readString();
		jianPin = in.readString();
		areaCode = in.readString();
		isHot = in.readString();
	}

}
