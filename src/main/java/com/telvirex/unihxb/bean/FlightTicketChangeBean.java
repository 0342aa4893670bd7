package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 机票变更查询机票变更状态,赔偿耗损费
 */
public class FlightTicketChangeBean implements Parcelable {
	private String mUserType; // 用户类型

	private String mUserID; // 用户账号

	private String mPassWord; // 密码

	/**
	 * @see FlightTicketChangeType
	 * */
	private String mChangeType; // 变更类型

	private String mNature; // 耗损费选择类型

	private String mReason; // 拒绝理由

	/**
	 * mNum is set on its own, and nothing here keeps it equal to the size of mTicketIDs.
	 */
	private int mNum; // 机票数

	// 票号; written to and read from the parcel
	private ArrayList<String> mTicketIDs;

	public String getUserType() {
		return mUserType;
	}

	public void setUserType(String userType) {
		mUserType = userType;
	}

	public String getmUserID() {
		return mUserID;
	}

	public void setUserID(String userID) {
		mUserID = userID;
	}

	public String getPassWord() {
		return mPassWord;
	}

	public void setPassWord(String passWord) {
		mPassWord = passWord;
	}

	/**
	 * @see FlightTicketChangeType
	 * */
	public String getChangeType() {
		return mChangeType;
	}

	/**
	 * @see FlightTicketChangeType
	 * */
	public void setChangeType(String changeType) {
		this.mChangeType = changeType;
	}

	public String getNature() {
		return mNature;
	}

	public void setNature(String nature) {
		mNature = nature;
	}

	public String getReason() {
		return mReason;
	}

	public void setReason(String reason) {
		mReason = reason;
	}

	public int getNum() {
		return mNum;
	}

	public void setNum(int num) {
		mNum = num;
	}

	public ArrayList<String> getTicketID() {
		return mTicketIDs;
	}

	public void setTicketID(ArrayList<String> ticketIDs) {
		mTicketIDs = ticketIDs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only these eight fields go into the parcel, in this order. The constructor must read the
	 * same types in the same sequence.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mUserType);
		out.writeString(mUserID);
		out.writeString(mPassWord);
		out.writeString(mChangeType);
		out.writeString(mNature);
		out.writeString(mReason);
		out.writeInt(mNum);
		out.writeStringList(mTicketIDs);
	}

	public static final Parcelable.Creator<FlightTicketChangeBean> CREATOR = new Parcelable.Creator<FlightTicketChangeBean>() {
		public FlightTicketChangeBean createFromParcel(Parcel in) {
			return new FlightTicketChangeBean(in);
		}

		public FlightTicketChangeBean[] newArray(int size) {
			return new FlightTicketChangeBean[size];
		}
	};

	public FlightTicketChangeBean() {
		super();
	}

	private FlightTicketChangeBean(Parcel in) {
		mUserType = in.readString();
		mUserID = in.readString();
		mPassWord = in.readString();
		mChangeType = in.readString();
		mNature = in.readString();
		mReason = in.readString();
		mNum = in.readInt();
		// A fresh list is made on every unparcel and filled from the parcel, so the receiver always
		// gets a non-null list holding the sender's ticket numbers.
		mTicketIDs = new ArrayList<String>();
		in.readStringList(mTicketIDs);
	}
}
