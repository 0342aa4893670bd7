/*
 * Describes one hotel order as thirty-four String fields and makes it Parcelable, so lists of
 * orders can be nested inside HotelOrderQueryBean and rebuilt through this class's CREATOR. The
 * public constructor and the setters build an order field by field with no checks, leaving unset
 * fields null. writeToParcel and the private Parcel constructor must walk the fields in the same
 * sequence, because a Parcel holds only values, not names.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店订单
 */
public class HotelOrderInfo implements Parcelable {
	/**
	 * orderCode and orderId are separate fields, each set and parcelled on its own; nothing in
	 * this class keeps them in step.
	 */
	private String orderCode;// 订单号
	private String orderDate;// 预订日期
	private String orderStatus;// 订单状态
	private String orderStatusName;// 订单状态名称
	private String cityCode;// 城市编码
	private String cityName;// 城市名称
	private String inDate;// 入住日期
	private String outDate;// 离店日期
	private String hotelId;// 酒店编号
	private String hotelName;// 酒店名称
	private String roomId;// 房型编号
	private String roomName;// 房型名称
	/**
	 * Money, counts and dates in this class, such as roomRate, roomNum, totalPrice, prices, inDate
	 * and outDate, are plain Strings. This class never parses or compares them, so a caller that
	 * computes nights or totals must parse them itself and handle null or malformed text.
	 */
	private String roomRate;// 价格
	private String roomNum;// 房间数
	private String guest;// 住客
	private String guestMobile;// 住客联系方式
	private String contact;// 预订人
	private String contactMobile;// 预订人联系方式
	private String earlyTime;// 预计到店时间
	private String lateTime;// 延迟入住时间
	private String lateRemark;// 迟到时间备注
	private String totalPrice;// 总金额
	private String address;// 酒店地址
	private String telephone;// 电话
	private String orderId;// 报文订单号
	private String orderTime;// 订单处理时间
	/**
	 * The accessors are named getfHotel and setfHotel, with a lowercase letter after get and set,
	 * so code looking for getFHotel will not find them. The same holds for aStatus and
	 * aStatusName.
	 */
	private String fHotel;// 是否常用酒店：0，否；1，是
	private String rank;// 酒店等级
	private String prices;// 在线支付价格
	private String payType;// 支付方式
	private String cardInfo;// 信用卡支付信息
	private String special;// 特殊要求
	private String aStatus;// 按约状态
	private String aStatusName;// 按约状态名称

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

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

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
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

	public String getRoomRate() {
		return roomRate;
	}

	public void setRoomRate(String roomRate) {
		this.roomRate = roomRate;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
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

	public String getLateRemark() {
		return lateRemark;
	}

	public void setLateRemark(String lateRemark) {
		this.lateRemark = lateRemark;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getfHotel() {
		return fHotel;
	}

	public void setfHotel(String fHotel) {
		this.fHotel = fHotel;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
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

	public String getaStatus() {
		return aStatus;
	}

	public void setaStatus(String aStatus) {
		this.aStatus = aStatus;
	}

	public String getaStatusName() {
		return aStatusName;
	}

	public void setaStatusName(String aStatusName) {
		this.aStatusName = aStatusName;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only Strings are written and no file descriptor is involved.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// flags is ignored. Each writeString records a length (or a null marker) and then the
		// text, so null fields survive the round trip as null rather than becoming empty strings.
		out.writeString(orderCode);
		out.writeString(orderDate);
		out.writeString(orderStatus);
		out.writeString(orderStatusName);
		out.writeString(cityCode);
		out.writeString(cityName);
		out.writeString(inDate);
		out.writeString(outDate);
		out.writeString(hotelId);
		out.writeString(hotelName);
		out.writeString(roomId);
		out.writeString(roomName);
		out.writeString(roomRate);
		out.writeString(roomNum);
		out.writeString(guest);
		out.writeString(guestMobile);
		out.writeString(contact);
		out.writeString(contactMobile);
		out.writeString(earlyTime);
		out.writeString(lateTime);
		out.writeString(lateRemark);
		out.writeString(totalPrice);
		out.writeString(address);
		out.writeString(telephone);
		out.writeString(orderId);
		out.writeString(orderTime);
		out.writeString(fHotel);
		out.writeString(rank);
		out.writeString(prices);
		out.writeString(payType);
		out.writeString(cardInfo);
		out.writeString(special);
		out.writeString(aStatus);
		out.writeString(aStatusName);
	}

	/**
	 * Starts with every field null; used when an order is assembled through the setters.
	 */
	public HotelOrderInfo() {
	}

	/**
	 * Reads the thirty-four strings in the order writeToParcel wrote them, from orderCode to
	 * aStatusName. An extra or missing read shifts every later value. Because orders are read one
	 * after another inside HotelOrderQueryBean's typed list, such a slip also corrupts the orders
	 * that follow in that list.
	 */
	private HotelOrderInfo(Parcel in) {
		orderCode = in.readString();
		orderDate = in.readString();
		orderStatus = in.readString();
		orderStatusName = in.readString();
		cityCode = in.readString();
		cityName = in.readString();
		inDate = in.readString();
		outDate = in.readString();
		hotelId = in.readString();
		hotelName = in.readString();
		roomId = in.readString();
		roomName = in.readString();
		roomRate = in.readString();
		roomNum = in.readString();
		guest = in.readString();
		guestMobile = in.readString();
		contact = in.readString();
		contactMobile = in.readString();
		earlyTime = in.readString();
		lateTime = in.readString();
		lateRemark = in.readString();
		totalPrice = in.readString();
		address = in.readString();
		telephone = in.readString();
		orderId = in.readString();
		orderTime = in.readString();
		fHotel = in.readString();
		rank = in.readString();
		prices = in.readString();
		payType = in.readString();
		cardInfo = in.readString();
		special = in.readString();
		aStatus = in.readString();
		aStatusName = in.readString();
	}

	/**
	 * CREATOR is the name the Parcelable machinery looks up, and it is the Creator that
	 * HotelOrderQueryBean passes to readTypedList to rebuild its orders. createFromParcel
	 * delegates to the private constructor, the only path that fills the fields without the
	 * setters.
	 */
	public static final Parcelable.Creator<HotelOrderInfo> CREATOR = new Parcelable.Creator<HotelOrderInfo>() {
		public HotelOrderInfo createFromParcel(Parcel in) {
			return new HotelOrderInfo(in);
		}

		// Returns a null-filled array of the given size, as the Creator contract asks.
		public HotelOrderInfo[] newArray(int size) {
			return new HotelOrderInfo[size];
		}
	};
}
