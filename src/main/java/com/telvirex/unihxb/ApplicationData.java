/*
 * Holds process-wide state shared by the activities, which reach it by casting
 * getApplicationContext(), as FlightContentInfoView does. Apart from commonBean and the constants,
 * fields stay null until a caller sets them. Most getters return what was set; getHotelMap creates
 * its map on first use, and getHotPhone prefers the logged-in member's value.
 */
package com.telvirex.unihxb;

import android.app.Application;
import android.util.Log;

import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.hotel.HotelMap;

public class ApplicationData extends Application {

	/**
	 * Created eagerly, so getCommonBean returns non-null unless a caller passes null to
	 * setCommonBean.
	 */
	private CommonBean commonBean = new CommonBean();
	public static final String mServiceURL="travel.example";
	public static final String mServicePath="hiTrip/nav";
	private MemberInfo memberInfo;
	private String connURL;
	private String connPath;
	private String version;//现在运行client的版本号
	public static final String mSoftwareVersion="HA1 V1.2.12";
	private String hotPhone;
	/**
	 * FlightContentInfoView uses this as a URL prefix and appends a content id to it.
	 */
	private String contentPath;//机票、酒店、会员协议、特惠查询内容服务URL
	private String bankPath;//汇现在特惠的路径
	private HotelMap hotelMap;//酒店模块

	/**
	 * Creates the HotelMap on first call and returns that same instance afterwards, until
	 * setHotelMap replaces it.
	 */
	public HotelMap getHotelMap() {
		if(hotelMap == null)
		{
			hotelMap = new HotelMap();
		}
		return hotelMap;
	}

	public void setHotelMap(HotelMap hotelMap) {
		this.hotelMap = hotelMap;
	}

	public CommonBean getCommonBean() {
		return commonBean;
	}

	public void setCommonBean(CommonBean commonBean) {
		this.commonBean = commonBean;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

	public String getConnURL() {
		return connURL;
	}

	public void setConnURL(String connURL) {
		this.connURL = connURL;
	}

	public String getConnPath() {
		return connPath;
	}

	public void setConnPath(String connPath) {
		this.connPath = connPath;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns memberInfo's getVendorStatus when a member is set and that value is non-null and
	 * non-empty. Otherwise it falls back to the stored hotPhone, which may still be null.
	 */
	public String getHotPhone() {
		if(memberInfo!=null&&memberInfo.getVendorStatus()!=null&&!memberInfo.getVendorStatus().equals(""))
		{
		Log.v("devlog","memberInfo.getVendorStatus() ="+memberInfo.getVendorStatus());
		return memberInfo.getVendorStatus();
		}else{
		
		Log.v("devlog","hotPhone ="+hotPhone);
		return hotPhone;
		}
	}

	public void setHotPhone(String hotPhone) {
		this.hotPhone = hotPhone;
	}

	public String getContentPath() {
		return contentPath;
	}

	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	public String getBankPath() {
		return bankPath;
	}

	public void setBankPath(String bankPath) {
		this.bankPath = bankPath;
	}


}
