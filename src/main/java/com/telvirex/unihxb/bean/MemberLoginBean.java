/*
 * Holds the fields of a member login request as plain strings. Code that builds the request fills
 * them through the setters and reads them back through the getters. The class does no validation,
 * hashing or formatting of its own, and every field starts as null, so a reader must handle unset
 * values.
 */
package com.telvirex.unihxb.bean;

/**
 * 会员登录请求（连接类型4）。password 是密码的 MD5 串。
 */
public class MemberLoginBean {
	private String version;
	private String mobile;
	private String password;
	private String vendorType;
	private String vendorId;
	private String imei;
	private String sim;
	private String userKey;
	private String ydsys;
	/**
	 * date and time are stored as separate strings with no enforced layout, so the caller must
	 * produce any required format before setting them.
	 */
	private String date;
	private String time;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVendorType() {
		return vendorType;
	}

	public void setVendorType(String vendorType) {
		this.vendorType = vendorType;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSim() {
		return sim;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getYdsys() {
		return ydsys;
	}

	public void setYdsys(String ydsys) {
		this.ydsys = ydsys;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
