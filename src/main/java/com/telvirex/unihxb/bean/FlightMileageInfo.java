/*
 * Holds a member's mileage figures as strings (club, partner, promotion, bonus, consumed, expired,
 * balance, total and segment count) and moves them between Android components as a Parcelable.
 * Setters fill the fields, writeToParcel writes all nine strings in a fixed order, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which must read them back in that
 * same order. No value is parsed or checked, so any field may be null and stays null across a
 * parcel round trip.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightMileageInfo implements Parcelable{
	private String clubMileage;        //俱乐部里程
	private String partnerMileage;     //合作伙伴里程
	private String promoteMileage;     //促销里程
	private String bonusMileage;       //奖励里程
	private String consumptionMileage; //消费里程
	private String expiredMileage;     //过期里程
	private String balance;            //里程余额
	private String total;              //里程累计
	private String ffpSegment;         //里程航段
	
	public String getClubMileage() {
		return clubMileage;
	}
	public void setClubMileage(String clubMileage) {
		this.clubMileage = clubMileage;
	}
	public String getPartnerMileage() {
		return partnerMileage;
	}
	public void setPartnerMileage(String partnerMileage) {
		this.partnerMileage = partnerMileage;
	}
	public String getPromoteMileage() {
		return promoteMileage;
	}
	public void setPromoteMileage(String promoteMileage) {
		this.promoteMileage = promoteMileage;
	}
	public String getBonusMileage() {
		return bonusMileage;
	}
	public void setBonusMileage(String bonusMileage) {
		this.bonusMileage = bonusMileage;
	}
	public String getConsumptionMileage() {
		return consumptionMileage;
	}
	public void setConsumptionMileage(String consumptionMileage) {
		this.consumptionMileage = consumptionMileage;
	}
	public String getExpiredMileage() {
		return expiredMileage;
	}
	public void setExpiredMileage(String expiredMileage) {
		this.expiredMileage = expiredMileage;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getFfpSegment() {
		return ffpSegment;
	}
	public void setFfpSegment(String ffpSegment) {
		this.ffpSegment = ffpSegment;
	}
	
	
	/**
	 * Writes the nine strings in declaration order and ignores the flags argument. A new field has
	 * to be added here and in the Parcel constructor at the same position.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(clubMileage);
		out.writeString(partnerMileage);
		out.writeString(promoteMileage);
		out.writeString(bonusMileage);
		out.writeString(consumptionMileage);
		out.writeString(expiredMileage);
		out.writeString(balance);
		out.writeString(total);
		out.writeString(ffpSegment);
		
	}
	/**
	 * The platform uses this to unparcel instances and to allocate typed arrays of them.
	 */
	public static final Creator<FlightMileageInfo> CREATOR = new Creator<FlightMileageInfo>() {
		public FlightMileageInfo createFromParcel(Parcel in) {
			return new FlightMileageInfo(in);
		}

		public FlightMileageInfo[] newArray(int size) {
			return new FlightMileageInfo[size];
		}
	};
	public FlightMileageInfo(){
		
	}
	/**
	 * Reads the strings in exactly the order writeToParcel wrote them. A mismatch would silently
	 * shift values into the wrong fields, for example balance landing in total.
	 */
	private FlightMileageInfo(Parcel in){
		clubMileage = in.readString();
		partnerMileage = in.readString();
		promoteMileage  = in.readString();
		bonusMileage  = in.readString();
		consumptionMileage  = in.readString();
		expiredMileage = in.readString();
		balance = in.readString();
		total = in.readString();
		ffpSegment = in.readString();
		
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
