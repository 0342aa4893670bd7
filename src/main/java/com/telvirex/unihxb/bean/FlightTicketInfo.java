/*
 * Holds fifty string values for a single ticket record and parcels them so the record can pass
 * between Android components. No value is parsed or checked, so callers get back exactly what was
 * set, nulls included. writeToParcel and the private Parcel constructor list the same fifty fields
 * in the same order. That shared order alone keeps each value in its own field after a round trip.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightTicketInfo implements Parcelable {

	// value 添加一个属性需要同时添加4个
	private String ticketId;
	private String guestName;
	private String guestIdType;
	private String guestIdNumber;
	private String guestMobile;
	private String aFrom;
	private String aTo;
	private String airways;
	private String fNumber;
	private String fDate;
	private String fTime;
	private String tTime;
	/**
	 * fare, discount, standardPrice, fuelTax, airportTax, fMoney and payMoney are held as text.
	 * Any arithmetic needs the caller to parse them and handle null or non-numeric values.
	 */
	private String fare;
	private String discount;
	private String planeType;
	private String orderDate;
	private String orderTime;
	private String orderCode;
	private String PNR;
	private String eTicketNO;
	private String status;
	private String orderId;
	private String standardPrice;
	private String fuelTax;
	private String airportTax;
	private String stop;
	private String meal;
	/**
	 * The field carries an m prefix, but its accessors are named getSID and setSID.
	 */
	private String mSID;
	private String seatCode;
	private String delivery;
	private String receiver;
	private String address;
	private String postCode;
	private String TICType;
	private String payStatus;
	private String userId;
	private String userName;
	private String mobile;
	private String fMoney;
	private String payMoney;
	private String airPLCY;
	private String vendorPLCY;
	private String endPayTime;
	private String CHGROLEDESC;
	private String airName;
	private String seatName;
	private String aFromTerm;
	private String aToTerm;
	/**
	 * These two fields mirror the change type and status that FlightTicketChangeReturn carries,
	 * and they are the last two values in the parcel.
	 */
	private String mChangeType;
	private String mCstatus;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getGuestName() {
		return guestName;
	}

	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	public String getGuestIdType() {
		return guestIdType;
	}

	public void setGuestIdType(String guestIdType) {
		this.guestIdType = guestIdType;
	}

	public String getGuestIdNumber() {
		return guestIdNumber;
	}

	public void setGuestIdNumber(String guestIdNumber) {
		this.guestIdNumber = guestIdNumber;
	}

	public String getGuestMobile() {
		return guestMobile;
	}

	public void setGuestMobile(String guestMobile) {
		this.guestMobile = guestMobile;
	}

	/**
	 * Accessor names such as getaFrom, getfNumber and gettTime keep the field's leading lower-case
	 * letter, so callers must use these exact spellings.
	 */
	public String getaFrom() {
		return aFrom;
	}

	public void setaFrom(String aFrom) {
		this.aFrom = aFrom;
	}

	public String getaTo() {
		return aTo;
	}

	public void setaTo(String aTo) {
		this.aTo = aTo;
	}

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getfNumber() {
		return fNumber;
	}

	public void setfNumber(String fNumber) {
		this.fNumber = fNumber;
	}

	public String getfDate() {
		return fDate;
	}

	public void setfDate(String fDate) {
		this.fDate = fDate;
	}

	public String getfTime() {
		return fTime;
	}

	public void setfTime(String fTime) {
		this.fTime = fTime;
	}

	public String gettTime() {
		return tTime;
	}

	public void settTime(String tTime) {
		this.tTime = tTime;
	}

	public String getFare() {
		return fare;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getPNR() {
		return PNR;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this. setTICType and setCHGROLEDESC work the same way.
	 */
	public void setPNR(String pNR) {
		PNR = pNR;
	}

	public String geteTicketNO() {
		return eTicketNO;
	}

	public void seteTicketNO(String eTicketNO) {
		this.eTicketNO = eTicketNO;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStandardPrice() {
		return standardPrice;
	}

	public void setStandardPrice(String standardPrice) {
		this.standardPrice = standardPrice;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(String fuelTax) {
		this.fuelTax = fuelTax;
	}

	public String getAirportTax() {
		return airportTax;
	}

	public void setAirportTax(String airportTax) {
		this.airportTax = airportTax;
	}

	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public String getMeal() {
		return meal;
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public String getSID() {
		return mSID;
	}

	public void setSID(String SID) {
		this.mSID = SID;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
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

	public String getTICType() {
		return TICType;
	}

	public void setTICType(String tICType) {
		TICType = tICType;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getfMoney() {
		return fMoney;
	}

	public void setfMoney(String fMoney) {
		this.fMoney = fMoney;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getAirPLCY() {
		return airPLCY;
	}

	public void setAirPLCY(String airPLCY) {
		this.airPLCY = airPLCY;
	}

	public String getVendorPLCY() {
		return vendorPLCY;
	}

	public void setVendorPLCY(String vendorPLCY) {
		this.vendorPLCY = vendorPLCY;
	}

	public String getEndPayTime() {
		return endPayTime;
	}

	public void setEndPayTime(String endPayTime) {
		this.endPayTime = endPayTime;
	}

	public String getCHGROLEDESC() {
		return CHGROLEDESC;
	}

	public void setCHGROLEDESC(String cHGROLEDESC) {
		CHGROLEDESC = cHGROLEDESC;
	}

	public String getAirName() {
		return airName;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getaFromTerm() {
		return aFromTerm;
	}

	public void setaFromTerm(String aFromTerm) {
		this.aFromTerm = aFromTerm;
	}

	public String getaToTerm() {
		return aToTerm;
	}

	public void setaToTerm(String aToTerm) {
		this.aToTerm = aToTerm;
	}

	/**
	 * Returns the raw string as set. Nothing here checks it against any set of change types.
	 */
	public String getChangeType() {
		return mChangeType;
	}

	public void setChangeType(String changeType) {
		this.mChangeType = changeType;
	}

	public String getCstatus() {
		return mCstatus;
	}

	public void setCstatus(String cstatus) {
		this.mCstatus = cstatus;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// There are fifty writeString calls, one per field, in declaration order. Because every
		// value is a string, a missing or swapped line raises no error when read back; it only
		// shifts later values into the wrong fields.
		out.writeString(ticketId);
		out.writeString(guestName);
		out.writeString(guestIdType);
		out.writeString(guestIdNumber);
		out.writeString(guestMobile);
		out.writeString(aFrom);
		out.writeString(aTo);
		out.writeString(airways);
		out.writeString(fNumber);
		out.writeString(fDate);
		out.writeString(fTime);
		out.writeString(tTime);
		out.writeString(fare);
		out.writeString(discount);
		out.writeString(planeType);
		out.writeString(orderDate);
		out.writeString(orderTime);
		out.writeString(orderCode);
		out.writeString(PNR);
		out.writeString(eTicketNO);
		out.writeString(status);
		out.writeString(orderId);
		out.writeString(standardPrice);
		out.writeString(fuelTax);
		out.writeString(airportTax);
		out.writeString(stop);
		out.writeString(meal);
		out.writeString(mSID);
		out.writeString(seatCode);
		out.writeString(delivery);
		out.writeString(receiver);
		out.writeString(address);
		out.writeString(postCode);
		out.writeString(TICType);
		out.writeString(payStatus);
		out.writeString(userId);
		out.writeString(userName);
		out.writeString(mobile);
		out.writeString(fMoney);
		out.writeString(payMoney);
		out.writeString(airPLCY);
		out.writeString(vendorPLCY);
		out.writeString(endPayTime);
		out.writeString(CHGROLEDESC);
		out.writeString(airName);
		out.writeString(seatName);
		out.writeString(aFromTerm);
		out.writeString(aToTerm);
		// Appending a new field after mCstatus here and after the matching read in the constructor
		// leaves every earlier position unchanged.
		out.writeString(mChangeType);
		out.writeString(mCstatus);

	}

	/**
	 * Android locates this creator through the public static field named CREATOR. newArray returns
	 * an array whose slots are all null.
	 */
	public static final Parcelable.Creator<FlightTicketInfo> CREATOR = new Parcelable.Creator<FlightTicketInfo>() {
		public FlightTicketInfo createFromParcel(Parcel in) {
			return new FlightTicketInfo(in);
		}

		public FlightTicketInfo[] newArray(int size) {
			return new FlightTicketInfo[size];
		}
	};

	/**
	 * Leaves every field null until a setter is called.
	 */
	public FlightTicketInfo() {
	}

	/**
	 * Private, so unparceling goes only through CREATOR. Each read takes the next string in write
	 * order.
	 */
	private FlightTicketInfo(Parcel in) {
		ticketId = in.readString();
		guestName = in.readString();
		guestIdType = in.readString();
		guestIdNumber = in.readString();
		guestMobile = in.readString();
		aFrom = in.readString();
		aTo = in.readString();
		airways = in.readString();
		fNumber = in.readString();
		fDate = in.readString();
		fTime = in.readString();
		tTime = in.readString();
		fare = in.readString();
		discount = in.readString();
		planeType = in.readString();
		orderDate = in.readString();
		orderTime = in.readString();
		orderCode = in.readString();
		PNR = in.readString();
		eTicketNO = in.readString();
		status = in.readString();
		orderId = in.readString();
		standardPrice = in.readString();
		fuelTax = in.readString();
		airportTax = in.readString();
		stop = in.readString();
		meal = in.readString();
		mSID = in.readString();
		seatCode = in.readString();
		delivery = in.readString();
		receiver = in.readString();
		address = in.readString();
		postCode = in.readString();
		TICType = in.readString();
		payStatus = in.readString();
		userId = in.readString();
		userName = in.readString();
		mobile = in.readString();
		fMoney = in.readString();
		payMoney = in.readString();
		airPLCY = in.readString();
		vendorPLCY = in.readString();
		endPayTime = in.readString();
		CHGROLEDESC = in.readString();
		airName = in.readString();
		seatName = in.readString();
		aFromTerm = in.readString();
		aToTerm = in.readString();
		// The last two reads take the change type and status that writeToParcel wrote last. This
		// closes the fifty-value sequence.
		mChangeType = in.readString();
		mCstatus = in.readString();

	}
}
