/*
 * Holds every field of a member registration request, which is set one field at a time and read
 * back by the code that sends it. Apart from sex and pubState, which are ints and so start at 0,
 * all fields are strings that start as null; an unset field and an empty one are therefore
 * different values. No checking, trimming or hashing is done here, so the password must already be
 * in the form the class comment describes when it is set.
 */
package com.telvirex.unihxb.bean;

/**
 * 会员注册请求（连接类型5）。password 是密码的 MD5 串。
 */
public class MemberRegisterBean {
	private String version;
	private String mobile;
	private String name;
	/**
	 * idType and idNumber are two independent strings, and nothing here ties a number's format to
	 * its type.
	 */
	private String idType;
	private String idNumber;
	private String email;
	private String introducer;
	private String password;
	private String imei;
	private String sim;
	private String userKey;
	private String address;
	private String postCode;
	/**
	 * userName, nickName and name are three separate fields; setting one never fills the others.
	 */
	private String userName;
	private String nickName;
	/**
	 * sex and pubState default to 0 rather than null, so a request built without their setters
	 * still carries 0 and cannot tell an unset value from an explicit 0.
	 */
	private int sex;
	private int pubState;
	private String phone;
	/**
	 * birthday is a free string with no enforced date layout.
	 */
	private String birthday;
	private String vendorType;
	private String vendorId;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntroducer() {
		return introducer;
	}

	public void setIntroducer(String introducer) {
		this.introducer = introducer;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getPubState() {
		return pubState;
	}

	public void setPubState(int pubState) {
		this.pubState = pubState;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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
}
