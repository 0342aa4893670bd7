/*
 * Holds one entry of the city list as seven strings, including the jianPin value that WeatherQuery
 * sorts by. It travels between screens through a Parcel: writeToParcel and the private Parcel
 * constructor move the fields in the same fixed order, and CREATOR rebuilds instances from that.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AirCityInfo implements Parcelable {
	/**
	 * Public, non-final static key strings, one per field; nothing shown here reads them.
	 */
	public  static  String _CITY   = "_city";
	public  static  String _CODE   = "_CODE";
	public  static  String _PCODE   = "_PCODE";
	public  static  String _QUANPING   = "_QUANPING";
	public  static  String _JIANPIN   = "_JINAPIN";
	public  static  String _AREACODE   = "_AREACODE";
	public  static  String _ISHOT   = "_ISHOT";
	/**
	 * 城市
	 */
	private String city;                                                         
	/**
	 * 城市（国际以municode编码，国内以三字码编码）
	 */
	private String code;
	/**
	 * 上级编码
	 */
	private String pCode;
	/**
	 * 城市全拼
	 */
	private String quanPing;
	/**
	 * 城市简拼
	 */
	private String jianPin;
	/**
	 * 车站编码
	 */
	private String areaCode;
	/**
	 * 是否热门车站
	 */
	private String isHot;
	
	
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
	public int describeContents() {
		return 0;
	}
	/**
	 * Builds an empty entry whose fields are all null until the setters fill them.
	 */
	public AirCityInfo(){}
	/**
	 * The write order must match the read order in the Parcel constructor exactly, or the values
	 * land in the wrong fields.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(city);
		out.writeString(code);
		out.writeString(pCode);
		out.writeString(quanPing);
		out.writeString(jianPin);
		out.writeString(areaCode);
		out.writeString(isHot);
	}
	private AirCityInfo(Parcel in) {
		city =  in.readString();
		code =  in.readString();
		pCode =  in.readString();
		quanPing =  in.readString();
		jianPin =  in.readString();
		areaCode =  in.readString();
		isHot =  in.readString();
    }
	/**
	 * Android uses this to rebuild instances and arrays, for example when a list is read from a
	 * Bundle.
	 */
	public static final Parcelable.Creator<AirCityInfo> CREATOR
	= new Parcelable.Creator<AirCityInfo>() {
		public AirCityInfo createFromParcel(Parcel in) {
			return new AirCityInfo(in);
		}

		public AirCityInfo[] newArray(int size) {
			return new AirCityInfo[size];
		}
	};
}
