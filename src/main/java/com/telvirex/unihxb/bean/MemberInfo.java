/*
 * Holds the logged-in member's profile and session values as a plain mutable bean, with an
 * implicit default constructor and one getter and setter per field that only read or assign.
 * Unlike the hotel beans, it implements neither Parcelable nor Serializable, so it cannot be
 * written into a Parcel or Bundle as they are. Nothing here validates, copies or defaults a value:
 * String fields start null, int fields start 0, and the two lists start null.
 */
package com.telvirex.unihxb.bean;

import java.util.ArrayList;

/**
 * 登录的会员信息，保存在 ApplicationData 中。password 是服务器返回的 MD5 串。
 */
public class MemberInfo {
	/**
	 * serverDate and serverTime are kept as separate Strings with no parsing, so any use of them
	 * as a timestamp requires the caller to join and parse them.
	 */
	private String serverDate;
	private String serverTime;
	private String versionInfos;
	private String promptMsg;
	/**
	 * srvrsaKey, clirsakey, randomkey and userKey are stored as opaque strings; this class neither
	 * generates nor checks them.
	 */
	private String srvrsaKey;
	private String userType;
	private String userId;
	private String password;
	private String name;
	private String mobile;
	private String idType;
	private String idNumber;
	private String email;
	private String msCode;
	private String userName;
	private String nickName;
	/**
	 * sex and pubState are ints rather than Strings like most fields, so an unset value reads as 0
	 * and cannot be told apart from an explicit 0.
	 */
	private int sex;
	private int pubState;
	private String phone;
	private String birthday;
	private String address;
	private String postCode;
	private String userLevel;
	private String userLevelName;
	private String spName;
	private String city;
	/**
	 * imei and sim are plain strings set by callers; nothing in this class reads them from the
	 * device.
	 */
	private String imei;
	private String sim;
	private String userKey;
	private String gateway;
	/**
	 * gateway and serverURL are stored exactly as given; nothing here checks that they are well
	 * formed.
	 */
	private String serverURL;
	private String ydsys;
	private String setup;
	private String userAgentId;
	private String vendorType;
	private String vendorId;
	private String vendorStatus;
	private String introducer;
	private String parentId;
	/**
	 * The three IsChecked fields are ints that default to 0. This class gives no meaning to
	 * particular values, so callers decide how to read them.
	 */
	private int idIsChecked;
	private int mobileIsChecked;
	private int emailIsChecked;
	private String companyCode;
	private String companyName;
	private String status;
	private String balType;
	/**
	 * balance is a String, so any arithmetic on it requires parsing in the caller, which must
	 * handle null and non-numeric text.
	 */
	private String balance;
	private String checkCode;
	private String clirsakey;
	private String randomkey;
	/**
	 * Both lists have no initializer and stay null until their setters run, so code that iterates
	 * them has to check for null first.
	 */
	private ArrayList<TripCard> tripCards;
	private ArrayList<PhoneBook> phoneBooks;

	public String getServerDate() {
		return serverDate;
	}

	public void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getVersionInfos() {
		return versionInfos;
	}

	public void setVersionInfos(String versionInfos) {
		this.versionInfos = versionInfos;
	}

	public String getPromptMsg() {
		return promptMsg;
	}

	public void setPromptMsg(String promptMsg) {
		this.promptMsg = promptMsg;
	}

	public String getSrvrsaKey() {
		return srvrsaKey;
	}

	public void setSrvrsaKey(String srvrsaKey) {
		this.srvrsaKey = srvrsaKey;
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

	/**
	 * Returns the stored string unchanged; this class performs no hashing of its own.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMsCode() {
		return msCode;
	}

	public void setMsCode(String msCode) {
		this.msCode = msCode;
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

	/**
	 * Accepts any int; no range check limits sex to particular codes.
	 */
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

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getUserLevelName() {
		return userLevelName;
	}

	public void setUserLevelName(String userLevelName) {
		this.userLevelName = userLevelName;
	}

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getServerURL() {
		return serverURL;
	}

	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}

	public String getYdsys() {
		return ydsys;
	}

	public void setYdsys(String ydsys) {
		this.ydsys = ydsys;
	}

	public String getSetup() {
		return setup;
	}

	public void setSetup(String setup) {
		this.setup = setup;
	}

	public String getUserAgentId() {
		return userAgentId;
	}

	public void setUserAgentId(String userAgentId) {
		this.userAgentId = userAgentId;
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

	public String getVendorStatus() {
		return vendorStatus;
	}

	public void setVendorStatus(String vendorStatus) {
		this.vendorStatus = vendorStatus;
	}

	public String getIntroducer() {
		return introducer;
	}

	public void setIntroducer(String introducer) {
		this.introducer = introducer;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getIdIsChecked() {
		return idIsChecked;
	}

	public void setIdIsChecked(int idIsChecked) {
		this.idIsChecked = idIsChecked;
	}

	public int getMobileIsChecked() {
		return mobileIsChecked;
	}

	public void setMobileIsChecked(int mobileIsChecked) {
		this.mobileIsChecked = mobileIsChecked;
	}

	public int getEmailIsChecked() {
		return emailIsChecked;
	}

	public void setEmailIsChecked(int emailIsChecked) {
		this.emailIsChecked = emailIsChecked;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBalType() {
		return balType;
	}

	public void setBalType(String balType) {
		this.balType = balType;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getClirsakey() {
		return clirsakey;
	}

	public void setClirsakey(String clirsakey) {
		this.clirsakey = clirsakey;
	}

	public String getRandomkey() {
		return randomkey;
	}

	public void setRandomkey(String randomkey) {
		this.randomkey = randomkey;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it changes this
	 * member's data directly.
	 */
	public ArrayList<TripCard> getTripCards() {
		return tripCards;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setTripCards(ArrayList<TripCard> tripCards) {
		this.tripCards = tripCards;
	}

	public ArrayList<PhoneBook> getPhoneBooks() {
		return phoneBooks;
	}

	/**
	 * Works the same way as setTripCards: the PhoneBook list is stored as passed, and passing null
	 * clears it.
	 */
	public void setPhoneBooks(ArrayList<PhoneBook> phoneBooks) {
		this.phoneBooks = phoneBooks;
	}
}
