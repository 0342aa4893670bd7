/*
 * Holds one flight order as returned by the order query, including its ticket list and the banks
 * it can be paid through. It flattens itself into a Parcel so it can be passed to other
 * activities. Every value except the ticket list is a string, amounts included. getBankList parses
 * the bank string anew on each call. writeToParcel and the private Parcel constructor must keep
 * the same order, with the typed ticket list between payMoney and bank.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 机票订单
 */
public class FlightOrderInfo implements Parcelable {
	private String orderId;// 订单号
	private String orderDate;// 订单日期
	private String status;// 订单状态
	private String payStatus;// 支付状态
	private String statusName;// 状态中文名
	private String userType;// 用户类型
	private String userId;// 用户编号
	private String name;// 联系人名称
	private String segments;// 航程
	private String passenger;// 乘机人
	private String endPayTime;// 最晚支付时间
	private String orderType;// 订单类型
	private String address;// 配送地址
	private String postcode;// 邮编
	private String delivery;// 配送方式
	private String orderTime;// 时间
	private String mobile;// 电话
	private String payMoney;// 实付金额
	private ArrayList<FlightTicketInfo> flightTicketInfos;// 机票
	private String bank;// 银行，如"01$ABC|02$XYZ"
	private String describe;// 支付结果说明

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSegments() {
		return segments;
	}

	public void setSegments(String segments) {
		this.segments = segments;
	}

	public String getPassenger() {
		return passenger;
	}

	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}

	public String getEndPayTime() {
		return endPayTime;
	}

	public void setEndPayTime(String endPayTime) {
		this.endPayTime = endPayTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public ArrayList<FlightTicketInfo> getFlightTicketInfos() {
		return flightTicketInfos;
	}

	public void setFlightTicketInfos(ArrayList<FlightTicketInfo> flightTicketInfos) {
		this.flightTicketInfos = flightTicketInfos;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * 获取银行卡列表：以"|"分割各银行，每项以"$"分成{银行编码, 银行名称}
	 */
	public String[][] getBankList() {
		// Both split arguments are regular expressions, so "|" and "$" are escaped. Unescaped, "|"
		// would split between every character and "$" would only match the end. A trailing "|"
		// adds no row, because split drops trailing empty strings.
		String[] mBankInfo = bank.split("\\|");// 以"|"为界分割所有银行信息
		// One row per bank, with two columns: "01$ABC|02$XYZ" gives {{"01","ABC"},{"02","XYZ"}}.
		String[][] mBankList = new String[mBankInfo.length][2];
		for (int i = 0; i < mBankInfo.length; i++) {
			// bank must be non-null and every item must hold a "$". For an item without one, mInfo
			// has a single element and mInfo[1] throws ArrayIndexOutOfBoundsException. Text after
			// a second "$" is dropped.
			String[] mInfo = mBankInfo[i].split("\\$");
			mBankList[i][0] = mInfo[0];
			mBankList[i][1] = mInfo[1];
		}
		return mBankList;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderId);
		out.writeString(orderDate);
		out.writeString(status);
		out.writeString(payStatus);
		out.writeString(statusName);
		out.writeString(userType);
		out.writeString(userId);
		out.writeString(name);
		out.writeString(segments);
		out.writeString(passenger);
		out.writeString(endPayTime);
		out.writeString(orderType);
		out.writeString(address);
		out.writeString(postcode);
		out.writeString(delivery);
		out.writeString(orderTime);
		out.writeString(mobile);
		out.writeString(payMoney);
		out.writeTypedList(flightTicketInfos);
		out.writeString(bank);
		out.writeString(describe);
	}

	public FlightOrderInfo() {
	}

	/**
	 * Reads the values in the order writeToParcel wrote them. Inserting a field in one method but
	 * not at the same spot in the other shifts every later value, and the ticket list would then
	 * be read from string data.
	 */
	private FlightOrderInfo(Parcel in) {
		orderId = in.readString();
		orderDate = in.readString();
		status = in.readString();
		payStatus = in.readString();
		statusName = in.readString();
		userType = in.readString();
		userId = in.readString();
		name = in.readString();
		segments = in.readString();
		passenger = in.readString();
		endPayTime = in.readString();
		orderType = in.readString();
		address = in.readString();
		postcode = in.readString();
		delivery = in.readString();
		orderTime = in.readString();
		mobile = in.readString();
		payMoney = in.readString();
		// readTypedList fills an existing list, so one is created first. A ticket list that was
		// null when written comes back empty, not null.
		flightTicketInfos = new ArrayList<FlightTicketInfo>();
		in.readTypedList(flightTicketInfos, FlightTicketInfo.CREATOR);
		bank = in.readString();
		describe = in.readString();
	}

	/**
	 * Used by Parcel and by getParcelableArrayList on the receiving side to rebuild orders;
	 * newArray only allocates the array.
	 */
	public static final Parcelable.Creator<FlightOrderInfo> CREATOR = new Parcelable.Creator<FlightOrderInfo>() {
		public FlightOrderInfo createFromParcel(Parcel in) {
			return new FlightOrderInfo(in);
		}

		public FlightOrderInfo[] newArray(int size) {
			return new FlightOrderInfo[size];
		}
	};
}
