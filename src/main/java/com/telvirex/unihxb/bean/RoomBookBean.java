/*
 * Holds thirty string fields that describe a hotel booking: agent and user identity, city and
 * hotel details, stay dates, room choice and count, guest and contact people, and price, payment
 * and card data. All fields start as "" and change only through setters, so a getter returns null
 * only if a caller passed null to the matching setter. Values that look numeric, such as roomNum
 * and prices, are strings too, and nothing here parses them or checks their range.
 */
package com.telvirex.unihxb.bean;

/**
 * 旧的酒店预订请求（只由 HttpConnection.bookRoom 写出）。
 * 没有调用方设置这些字段，所以都以 "" 开始，writeUTF 不会出错。
 */
public class RoomBookBean {
	/**
	 * agentType, agentId, userType, userId and password identify who places the booking; they are
	 * plain strings, and no hashing happens in this class.
	 */
	private String agentType = "";
	private String agentId = "";
	private String userType = "";
	private String userId = "";
	private String password = "";
	/**
	 * cityCode through sourceId describe the chosen hotel as text and codes, stored as given
	 * without any lookup.
	 */
	private String cityCode = "";
	private String rate = "";
	/**
	 * inDate and outDate have no enforced date layout, and nothing here checks that outDate falls
	 * after inDate.
	 */
	private String inDate = "";
	private String outDate = "";
	private String rank = "";
	private String hotelName = "";
	private String address = "";
	private String telephone = "";
	private String proName = "";
	private String sourceId = "";
	private String hotelId = "";
	/**
	 * roomNum is a string, so a count such as "2" is never checked to be numeric or positive.
	 */
	private String roomId = "";
	private String roomName = "";
	private String roomNum = "";
	/**
	 * earlyTime and lateTime bound the arrival window as free strings, and their order is not
	 * checked.
	 */
	private String earlyTime = "";
	private String lateTime = "";
	/**
	 * guest and contact each have their own mobile field; the two people are independent, and
	 * nothing here copies one into the other.
	 */
	private String guest = "";
	private String guestMobile = "";
	private String contact = "";
	private String contactMobile = "";
	private String remark = "";
	/**
	 * prices, payType, cardInfo and special are passed through unchanged; this class does no
	 * encryption or formatting of cardInfo.
	 */
	private String prices = "";
	private String payType = "";
	private String cardInfo = "";
	private String special = "";

	public String getAgentType() {
		return agentType;
	}

	/**
	 * Every setter stores the value as given, including null, which would replace the "" default.
	 */
	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getEarlyTime() {
		return earlyTime;
	}

	public void setEarlyTime(String earlyTime) {
		this.earlyTime = earlyTime;
	}

	public String getLateTime() {
		return lateTime;
	}

	public void setLateTime(String lateTime) {
		this.lateTime = lateTime;
	}

	public String getGuest() {
		return guest;
	}

	public void setGuest(String guest) {
		this.guest = guest;
	}

	public String getGuestMobile() {
		return guestMobile;
	}

	public void setGuestMobile(String guestMobile) {
		this.guestMobile = guestMobile;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}
}
