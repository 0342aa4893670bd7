/*
 * Carries seventeen String values for a seat offer as a Parcelable bean, including price,
 * discount, profit and sale figures, with no parsing or checks. Values go into a Parcel through
 * writeToParcel and come back through CREATOR and the private Parcel constructor, and those two
 * must keep the same order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeatInfo implements Parcelable {

	private String seatCode;
	private String seatName;
	private String discount;
	private String ticketNumber;
	private String price;
	private String profit;
	private String roleId;
	private String roleDesc;
	private String decmoney;
	private String decorate;
	private String airplcy;
	private String vendorplcy;
	private String fMoney;
	private String airplcyId;
	private String vendorplcyId;
	private String salePrice;
	private String pmPrice;

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	public String getDecmoney() {
		return decmoney;
	}

	public void setDecmoney(String decmoney) {
		this.decmoney = decmoney;
	}

	public String getDecorate() {
		return decorate;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}

	public String getAirplcy() {
		return airplcy;
	}

	public void setAirplcy(String airplcy) {
		this.airplcy = airplcy;
	}

	public String getVendorplcy() {
		return vendorplcy;
	}

	public void setVendorplcy(String vendorplcy) {
		this.vendorplcy = vendorplcy;
	}

	public String getfMoney() {
		return fMoney;
	}

	public void setfMoney(String fMoney) {
		this.fMoney = fMoney;
	}

	public String getAirplcyId() {
		return airplcyId;
	}

	public void setAirplcyId(String airplcyId) {
		this.airplcyId = airplcyId;
	}

	public String getVendorplcyId() {
		return vendorplcyId;
	}

	public void setVendorplcyId(String vendorplcyId) {
		this.vendorplcyId = vendorplcyId;
	}

	public String getPmPrice() {
		return pmPrice;
	}

	public void setPmPrice(String pmPrice) {
		this.pmPrice = pmPrice;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in field declaration order, which is not the accessor order: discount goes before
	 * ticketNumber. The Parcel constructor reads the same sequence, so a change to one list of
	 * fields must be made in both places.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(seatCode);
		out.writeString(seatName);
		out.writeString(discount);
		out.writeString(ticketNumber);
		out.writeString(price);
		out.writeString(profit);
		out.writeString(roleId);
		out.writeString(roleDesc);
		out.writeString(decmoney);
		out.writeString(decorate);
		out.writeString(airplcy);
		out.writeString(vendorplcy);
		out.writeString(fMoney);
		out.writeString(airplcyId);
		out.writeString(vendorplcyId);
		// salePrice is written before pmPrice to match the declarations, even though their
		// accessors appear the other way round.
		out.writeString(salePrice);
		out.writeString(pmPrice);
	}

	/**
	 * Lets code create an empty instance for the setters; every field starts null.
	 */
	public SeatInfo() {

	}

	/**
	 * Restores fields strictly in the order writeToParcel wrote them; a swap here would silently
	 * exchange values such as price and profit.
	 */
	private SeatInfo(Parcel in) {
		seatCode = in.readString();
		seatName = in.readString();
		discount = in.readString();
		ticketNumber = in.readString();
		price = in.readString();
		profit = in.readString();
		roleId = in.readString();
		roleDesc = in.readString();
		decmoney = in.readString();
		decorate = in.readString();
		airplcy = in.readString();
		vendorplcy = in.readString();
		fMoney = in.readString();
		airplcyId = in.readString();
		vendorplcyId = in.readString();
		salePrice = in.readString();
		pmPrice = in.readString();
	}

	/**
	 * Looked up by the name CREATOR when Android unparcels this type; newArray returns a typed
	 * array of the requested size.
	 */
	public static final Parcelable.Creator<SeatInfo> CREATOR = new Parcelable.Creator<SeatInfo>() {
		@Override
		public SeatInfo createFromParcel(Parcel in) {
			return new SeatInfo(in);
		}

		@Override
		public SeatInfo[] newArray(int size) {
			return new SeatInfo[size];
		}
	};
}
