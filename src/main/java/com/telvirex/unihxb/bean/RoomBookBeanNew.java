/*
 * Collects a hotel booking request as strings plus a list of per-guest records, and can be carried
 * between Android components as a Parcel. Most fields have plain setters, but cardInfo does not.
 * It is filled only by the two setCardInfo overloads, which pass the card encoding to a temporary
 * FlightOrderPayBean and append extra fields with "|" separators. writeToParcel and the private
 * Parcel constructor must list the fields in the same order, with the guest list at position
 * thirteen, or every field after a mismatch is read into the wrong slot. Nothing here validates
 * amounts, dates or counts.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 酒店预订请求（连接类型22）。cardInfo 只在需要刷卡时由 setCardInfo 设置，否则为 ""。
 */
public class RoomBookBeanNew implements Parcelable {
	/**
	 * password comes first in the Parcel layout, and any new field must go into both the write and
	 * the read sequence at the same index.
	 */
	private String password;
	private String hotelCode;
	private String ratePlanCode;
	private String vendorCode;
	private String roomTypeCode;
	/**
	 * startDate, endDate, quantity, arriveEarlyTime, arriveLateTime and totalAmount are all
	 * strings, so no ordering or numeric check happens here.
	 */
	private String startDate;
	private String endDate;
	private String quantity;
	private String arriveEarlyTime;
	private String arriveLateTime;
	private String totalAmount;
	private String payment;
	/**
	 * The guest list is null on an object built with the no-arg constructor, since no initializer
	 * creates it; after unparcelling it is always a non-null list.
	 */
	private ArrayList<RoomBookGuestInfo> roomBookGuestInfos;
	private String personName;
	private String mobile;
	private String telephone;
	private String fax;
	private String email;
	/**
	 * gendor and isFaxContaxt keep their spelling because their getters and setters are named
	 * after them.
	 */
	private String gendor;
	private String address;
	private String countryCode;
	private String namePrefix;
	/**
	 * The four is...Contact fields are strings rather than booleans, and each is set
	 * independently.
	 */
	private String isMobileContact;
	private String isEmailContact;
	private String isTelephoneContact;
	private String isFaxContaxt;
	private String guaranteeType;
	/**
	 * Starting as "" means getCardInfo returns an empty string, not null, when no card step has
	 * been taken.
	 */
	private String cardInfo = "";
	private String specialRequest;
	private String source;
	/**
	 * cityCode through roomRate hold hotel and room details as text; nothing here derives them
	 * from hotelCode or roomTypeCode, so the two sets can disagree if they are set inconsistently.
	 */
	private String cityCode;
	private String hotelName;
	private String hotelAddress;
	private String hotelTelephone;
	private String hotelRank;
	private String roomTypeName;
	private String roomRate;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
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

	public String getRoomTypeCode() {
		return roomTypeCode;
	}

	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getArriveEarlyTime() {
		return arriveEarlyTime;
	}

	public void setArriveEarlyTime(String arriveEarlyTime) {
		this.arriveEarlyTime = arriveEarlyTime;
	}

	public String getArriveLateTime() {
		return arriveLateTime;
	}

	public void setArriveLateTime(String arriveLateTime) {
		this.arriveLateTime = arriveLateTime;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public ArrayList<RoomBookGuestInfo> getRoomBookGuestInfos() {
		return roomBookGuestInfos;
	}

	public void setRoomBookGuestInfos(ArrayList<RoomBookGuestInfo> roomBookGuestInfos) {
		this.roomBookGuestInfos = roomBookGuestInfos;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGendor() {
		return gendor;
	}

	public void setGendor(String gendor) {
		this.gendor = gendor;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getIsMobileContact() {
		return isMobileContact;
	}

	public void setIsMobileContact(String isMobileContact) {
		this.isMobileContact = isMobileContact;
	}

	public String getIsEmailContact() {
		return isEmailContact;
	}

	public void setIsEmailContact(String isEmailContact) {
		this.isEmailContact = isEmailContact;
	}

	public String getIsTelephoneContact() {
		return isTelephoneContact;
	}

	public void setIsTelephoneContact(String isTelephoneContact) {
		this.isTelephoneContact = isTelephoneContact;
	}

	public String getIsFaxContaxt() {
		return isFaxContaxt;
	}

	public void setIsFaxContaxt(String isFaxContaxt) {
		this.isFaxContaxt = isFaxContaxt;
	}

	public String getGuaranteeType() {
		return guaranteeType;
	}

	public void setGuaranteeType(String guaranteeType) {
		this.guaranteeType = guaranteeType;
	}

	/**
	 * There is no plain setCardInfo(String); the only writers of cardInfo are the two overloads
	 * below and the Parcel constructor.
	 */
	public String getCardInfo() {
		return cardInfo;
	}

	public String getSpecialRequest() {
		return specialRequest;
	}

	public void setSpecialRequest(String specialRequest) {
		this.specialRequest = specialRequest;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelTelephone() {
		return hotelTelephone;
	}

	public void setHotelTelephone(String hotelTelephone) {
		this.hotelTelephone = hotelTelephone;
	}

	public String getHotelRank() {
		return hotelRank;
	}

	public void setHotelRank(String hotelRank) {
		this.hotelRank = hotelRank;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getRoomRate() {
		return roomRate;
	}

	public void setRoomRate(String roomRate) {
		this.roomRate = roomRate;
	}

	/**
	 * 担保刷卡：卡号、有效期、校验码按 FlightOrderPayBean.setCardinfo 加密，
	 * 后面接 "|" 银行代码 "|" 是否保存卡（"00"/"01"）。randomkey 无效时 cardInfo 不变。
	 */
	public void setCardInfo(MemberInfo memberInfo, String cardNumber, String validate,
			String checkCode, String bankCode, String saveStatus) {
		// A new FlightOrderPayBean serves only as an encoder and is dropped once its encoded
		// string has been read.
		FlightOrderPayBean payBean = new FlightOrderPayBean();
		payBean.setCardinfo(memberInfo, cardNumber, validate, checkCode);
		// A null result leaves cardInfo at its previous value, which is "" for a fresh object,
		// instead of building a string that begins with "null".
		if (payBean.getCardInfo() == null) {
			return;
		}
		// For example, an encoded part E with bankCode "B1" and saveStatus "01" gives "E|B1|01";
		// the bank code and the save flag themselves are not encoded.
		cardInfo = payBean.getCardInfo() + "|" + bankCode + "|" + saveStatus;
	}

	/**
	 * 后四位刷卡：后四位按 FlightOrderPayBean.setAfterFourCardNum 加密，后面接 "|" 类型。
	 */
	public void setCardInfo(MemberInfo memberInfo, String afterFourNum, String type) {
		// Uses the same delegation as the other overload but goes through setAfterFourCardNum,
		// whose argument order puts the number before memberInfo.
		FlightOrderPayBean payBean = new FlightOrderPayBean();
		payBean.setAfterFourCardNum(afterFourNum, memberInfo);
		// This overload has no null check and always overwrites cardInfo; with encoded part E and
		// type "2", the result is "E|2".
		cardInfo = payBean.getCardInfo() + "|" + type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(password);
		out.writeString(hotelCode);
		out.writeString(ratePlanCode);
		out.writeString(vendorCode);
		out.writeString(roomTypeCode);
		out.writeString(startDate);
		out.writeString(endDate);
		out.writeString(quantity);
		out.writeString(arriveEarlyTime);
		out.writeString(arriveLateTime);
		out.writeString(totalAmount);
		out.writeString(payment);
		// writeTypedList writes each guest through RoomBookGuestInfo's own Parcelable methods, so
		// that class's write and read order must also stay in step.
		out.writeTypedList(roomBookGuestInfos);
		out.writeString(personName);
		out.writeString(mobile);
		out.writeString(telephone);
		out.writeString(fax);
		out.writeString(email);
		out.writeString(gendor);
		out.writeString(address);
		out.writeString(countryCode);
		out.writeString(namePrefix);
		out.writeString(isMobileContact);
		out.writeString(isEmailContact);
		out.writeString(isTelephoneContact);
		out.writeString(isFaxContaxt);
		out.writeString(guaranteeType);
		// cardInfo is written in its encoded form, so the Parcel carries the same string that
		// getCardInfo returns.
		out.writeString(cardInfo);
		out.writeString(specialRequest);
		out.writeString(source);
		out.writeString(cityCode);
		out.writeString(hotelName);
		out.writeString(hotelAddress);
		out.writeString(hotelTelephone);
		out.writeString(hotelRank);
		out.writeString(roomTypeName);
		out.writeString(roomRate);
	}

	/**
	 * Android locates this factory by its exact name CREATOR, so it must stay public and static.
	 */
	public static final Parcelable.Creator<RoomBookBeanNew> CREATOR = new Parcelable.Creator<RoomBookBeanNew>() {
		public RoomBookBeanNew createFromParcel(Parcel in) {
			return new RoomBookBeanNew(in);
		}

		public RoomBookBeanNew[] newArray(int size) {
			return new RoomBookBeanNew[size];
		}
	};

	/**
	 * Kept because declaring the private Parcel constructor removes the implicit default one.
	 */
	public RoomBookBeanNew() {

	}

	private RoomBookBeanNew(Parcel in) {
		password = in.readString();
		hotelCode = in.readString();
		ratePlanCode = in.readString();
		vendorCode = in.readString();
		roomTypeCode = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		quantity = in.readString();
		arriveEarlyTime = in.readString();
		arriveLateTime = in.readString();
		totalAmount = in.readString();
		payment = in.readString();
		// The list is created before readTypedList runs because readTypedList fills an existing
		// list rather than returning a new one.
		roomBookGuestInfos = new ArrayList<RoomBookGuestInfo>();
		in.readTypedList(roomBookGuestInfos, RoomBookGuestInfo.CREATOR);
		personName = in.readString();
		mobile = in.readString();
		telephone = in.readString();
		fax = in.readString();
		email = in.readString();
		gendor = in.readString();
		address = in.readString();
		countryCode = in.readString();
		namePrefix = in.readString();
		isMobileContact = in.readString();
		isEmailContact = in.readString();
		isTelephoneContact = in.readString();
		isFaxContaxt = in.readString();
		guaranteeType = in.readString();
		// Reading cardInfo back replaces the "" default with the string that was written.
		cardInfo = in.readString();
		specialRequest = in.readString();
		source = in.readString();
		cityCode = in.readString();
		hotelName = in.readString();
		hotelAddress = in.readString();
		hotelTelephone = in.readString();
		hotelRank = in.readString();
		roomTypeName = in.readString();
		roomRate = in.readString();
	}
}
