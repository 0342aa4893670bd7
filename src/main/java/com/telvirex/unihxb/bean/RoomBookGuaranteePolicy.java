/*
 * Describes one guarantee rule of a room offer: identifiers and types, a comment and long
 * description, a start and end date, a status, a guarantee date, feeValue, holdTime, daysOfStay
 * and numOfRoom, all as strings that are null until set. The object moves between Android
 * components as a Parcel. writeToParcel emits the fourteen fields in declaration order, starting
 * with guaranteeId. The private constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间的担保规则。
 */
public class RoomBookGuaranteePolicy implements Parcelable {
	private String guaranteeId;
	private String policyType;
	private String amountType;
	private String guaranteeComments;
	/**
	 * startDate and endDate are free strings, and nothing here checks their layout or that the
	 * range runs forward.
	 */
	private String startDate;
	private String endDate;
	private String status;
	private String guaranteeType;
	private String longDesc;
	private String guaranteeDate;
	/**
	 * feeValue, holdTime, daysOfStay and numOfRoom look numeric but are kept as strings, so a
	 * caller doing arithmetic must parse them and handle null or non-numeric values itself.
	 */
	private String feeValue;
	private String holdTime;
	private String daysOfStay;
	private String numOfRoom;

	public String getGuaranteeId() {
		return guaranteeId;
	}

	public void setGuaranteeId(String guaranteeId) {
		this.guaranteeId = guaranteeId;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getAmountType() {
		return amountType;
	}

	public void setAmountType(String amountType) {
		this.amountType = amountType;
	}

	public String getGuaranteeComments() {
		return guaranteeComments;
	}

	public void setGuaranteeComments(String guaranteeComments) {
		this.guaranteeComments = guaranteeComments;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGuaranteeType() {
		return guaranteeType;
	}

	public void setGuaranteeType(String guaranteeType) {
		this.guaranteeType = guaranteeType;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}

	public String getGuaranteeDate() {
		return guaranteeDate;
	}

	public void setGuaranteeDate(String guaranteeDate) {
		this.guaranteeDate = guaranteeDate;
	}

	public String getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(String feeValue) {
		this.feeValue = feeValue;
	}

	public String getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}

	public String getDaysOfStay() {
		return daysOfStay;
	}

	public void setDaysOfStay(String daysOfStay) {
		this.daysOfStay = daysOfStay;
	}

	public String getNumOfRoom() {
		return numOfRoom;
	}

	public void setNumOfRoom(String numOfRoom) {
		this.numOfRoom = numOfRoom;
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
		// Because every field is a String, a reordered read still compiles and runs but puts, for
		// example, policyType into guaranteeId; both sequences must change together.
		out.writeString(guaranteeId);
		out.writeString(policyType);
		out.writeString(amountType);
		out.writeString(guaranteeComments);
		out.writeString(startDate);
		out.writeString(endDate);
		out.writeString(status);
		out.writeString(guaranteeType);
		out.writeString(longDesc);
		out.writeString(guaranteeDate);
		out.writeString(feeValue);
		out.writeString(holdTime);
		out.writeString(daysOfStay);
		out.writeString(numOfRoom);
	}

	/**
	 * Android rebuilds the object through this exact public static CREATOR field.
	 */
	public static final Parcelable.Creator<RoomBookGuaranteePolicy> CREATOR = new Parcelable.Creator<RoomBookGuaranteePolicy>() {
		public RoomBookGuaranteePolicy createFromParcel(Parcel in) {
			return new RoomBookGuaranteePolicy(in);
		}

		public RoomBookGuaranteePolicy[] newArray(int size) {
			return new RoomBookGuaranteePolicy[size];
		}
	};

	/**
	 * Written out because the private Parcel constructor removes the implicit default constructor.
	 */
	public RoomBookGuaranteePolicy() {

	}

	private RoomBookGuaranteePolicy(Parcel in) {
		guaranteeId = in.readString();
		policyType = in.readString();
		amountType = in.readString();
		guaranteeComments = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		status = in.readString();
		guaranteeType = in.readString();
		longDesc = in.readString();
		guaranteeDate = in.readString();
		feeValue = in.readString();
		holdTime = in.readString();
		daysOfStay = in.readString();
		numOfRoom = in.readString();
	}
}
