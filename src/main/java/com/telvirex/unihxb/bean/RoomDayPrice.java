/*
 * Holds one day's price record for a room as twelve text fields, and makes it a Parcelable. The
 * fields cover the date, payment type, displayed, rate and balance prices, meal, currency, balance
 * percent, current number and its name, and two fee fields. No field is parsed or checked, so
 * amounts and percentages stay in whatever text form the caller set. writeToParcel and the private
 * Parcel constructor walk all twelve fields in one order, and CREATOR routes unparceling through
 * that constructor.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shares date, displayPrice, rateAmount, meal and currentNum with RoomDayInfo but is a separate
 * type with no inheritance link, so changes to one are not reflected in the other.
 */
public class RoomDayPrice implements Parcelable {
	private String theDate;
	private String paymentType;
	private String displayPrice;
	private String rateAmount;
	private String balPrice;
	private String meal;
	private String currency;
	private String balancePercent;
	private String currentNum;
	private String currentNumName;
	private String feeIndicator;
	private String feeFix;
	
	public String getTheDate() {
		return theDate;
	}
	public void setTheDate(String theDate) {
		this.theDate = theDate;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getDisplayPrice() {
		return displayPrice;
	}
	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}
	public String getRateAmount() {
		return rateAmount;
	}
	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}
	public String getBalPrice() {
		return balPrice;
	}
	public void setBalPrice(String balPrice) {
		this.balPrice = balPrice;
	}
	public String getMeal() {
		return meal;
	}
	public void setMeal(String meal) {
		this.meal = meal;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getBalancePercent() {
		return balancePercent;
	}
	public void setBalancePercent(String balancePercent) {
		this.balancePercent = balancePercent;
	}
	public String getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(String currentNum) {
		this.currentNum = currentNum;
	}
	public String getCurrentNumName() {
		return currentNumName;
	}
	public void setCurrentNumName(String currentNumName) {
		this.currentNumName = currentNumName;
	}
	public String getFeeIndicator() {
		return feeIndicator;
	}
	public void setFeeIndicator(String feeIndicator) {
		this.feeIndicator = feeIndicator;
	}
	public String getFeeFix() {
		return feeFix;
	}
	public void setFeeFix(String feeFix) {
		this.feeFix = feeFix;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must match the constructor. With twelve fields of the same type, a swap such
		// as rateAmount and balPrice raises no error but silently exchanges the two prices on
		// read.
		out.writeString(theDate);
		out.writeString(paymentType);
		out.writeString(displayPrice);
		out.writeString(rateAmount);
		out.writeString(balPrice);
		out.writeString(meal);
		out.writeString(currency);
		out.writeString(balancePercent);
		out.writeString(currentNum);
		out.writeString(currentNumName);
		out.writeString(feeIndicator);
		out.writeString(feeFix);
	}
	public static final Parcelable.Creator<RoomDayPrice> CREATOR = new Parcelable.Creator<RoomDayPrice>() {
		public RoomDayPrice createFromParcel(Parcel in) {
			return new RoomDayPrice(in);
		}
		public RoomDayPrice[] newArray(int size) {
			return new RoomDayPrice[size];
		}
	};

	/**
	 * Leaves all twelve fields null until setters fill them.
	 */
	public RoomDayPrice() {

	}

	/**
	 * Reads the twelve strings back in the order writeToParcel wrote them.
	 */
	private RoomDayPrice(Parcel in) {
		theDate = in.readString();
		paymentType = in.readString();
		displayPrice = in.readString();
		rateAmount = in.readString();
		balPrice = in.readString();
		meal = in.readString();
		currency = in.readString();
		balancePercent = in.readString();
		currentNum = in.readString();
		currentNumName = in.readString();
		feeIndicator = in.readString();
		feeFix = in.readString();
	}
	
}
