/*
 * Holds the choices made on a room booking form and carries them between Android components as a
 * Parcelable. Each preference is kept twice, as an int position and a String value, set and read
 * through plain getters and setters with no check that the two agree. writeToParcel and the
 * private Parcel constructor walk the fields in one fixed order: eleven preference strings, the
 * guest list, twelve more strings, eleven positions, then two contact strings. CREATOR routes
 * unparceling through that constructor, and because Parcel data carries no field names, both
 * sequences must stay in step.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every field starts at its Java default until a setter or the Parcel constructor fills it: 0 for
 * the positions and null for the strings and the guest list.
 */
public class RoomBookInfoSavedBean implements Parcelable {
	
	//定义床位选择的索引
	private int mBedStatusPos;
	
	//定义是否允许吸烟
	private int mSmokeStatusPos;
	
	//定义是否加肉
	private int mMeatStatusPos;

	//定义是否机场接机
	private int mPickUpStatusPos;
	
	//定义是否加床
	private int mAddBedStatusPos;
	
	//定义楼层选择的索引
	private int mFloorStatusPos;
	
	//定义是否可以临街
	private int mBorderStatusPos;
	
	//定义是否可以要高楼层
	private int mHighFloorStatusPos;
	
	//定义是否要安静的房间
	private int mQuietStatusPos;
	
	//定义是否到店时间有要求
	private int mArriveStatusPos;
	
	//定义是否到房间号有要求
	private int mRoomNumStatusPos;
	
	//床位的选择
	private String mBedStatus;

	//是否可以吸烟
	private String mSmokeStatus;

	//是否加肉
	private String mMeatStatus;

	//是否接机送机的设置
	private String mPickUpStatus;

	//是否加床
	private String mAddBedStatus;

	//所设楼层的范围
	private String mFloorStatus;

	//是否需要临街
	private String mBorderStatus;
	
	//是否需要高楼层
	private String mHighFloorStatus;

	//是否安静的房间
	private String mQuietStatus;

	//到店的时间
	private String mArriveStatus;

	//房间的号
	private String mRoomNumStatus;
	
	/**
	 * PassengerInfo entries for the guests. After unparceling this is never null, because the
	 * Parcel constructor always builds a new list, even when null was written.
	 */
	private ArrayList<PassengerInfo> mGuestInfos;

	//最早到时间
	private String mEarlyHour;
	
	/**
	 * Minute that goes with mEarlyHour. Like the hour, it is kept as text and is neither parsed
	 * nor range-checked here.
	 */
	private String mEarlyMinute;

	//最晚到时间
	private String mLateHour;
	
	/**
	 * Minute that goes with mLateHour, kept as unchecked text.
	 */
	private String mLateMinute;

	/**
	 * The from and to hour and minute pairs are four separate strings, so this class keeps no
	 * ordering between them, such as from coming before to.
	 */
	private String mFromHour;

	private String mFromMinute;

	private String mToHour;

	private String mToMinute;
	
	//航班号
	private String mFlightNumber;

	//手机号码
	private String mMobile;

	//来自哪里
	private String mFromCity;
	
	/**
	 * Free text set and read as one whole string; this class does not assemble it from the other
	 * fields.
	 */
	private String mSpecialRequestString;
	
	//联系人名字
	private String mContactName;
	
	//联系人号码
	private String mContactMobile;
	
	
	//Getters and Setters
	public String getmBedStatus() {
		return mBedStatus;
	}
	public void setmBedStatus(String mBedStatus) {
		this.mBedStatus = mBedStatus;
	}
	public String getmSmokeStatus() {
		return mSmokeStatus;
	}
	public void setmSmokeStatus(String mSmokeStatus) {
		this.mSmokeStatus = mSmokeStatus;
	}
	public String getmMeatStatus() {
		return mMeatStatus;
	}
	public void setmMeatStatus(String mMeatStatus) {
		this.mMeatStatus = mMeatStatus;
	}
	public String getmPickUpStatus() {
		return mPickUpStatus;
	}
	public void setmPickUpStatus(String mPickUpStatus) {
		this.mPickUpStatus = mPickUpStatus;
	}
	public String getmAddBedStatus() {
		return mAddBedStatus;
	}
	public void setmAddBedStatus(String mAddBedStatus) {
		this.mAddBedStatus = mAddBedStatus;
	}
	public String getmFloorStatus() {
		return mFloorStatus;
	}
	public void setmFloorStatus(String mFloorStatus) {
		this.mFloorStatus = mFloorStatus;
	}
	public String getmBorderStatus() {
		return mBorderStatus;
	}
	public void setmBorderStatus(String mBorderStatus) {
		this.mBorderStatus = mBorderStatus;
	}
	public String getmHighFloorStatus() {
		return mHighFloorStatus;
	}
	public void setmHighFloorStatus(String mHighFloorStatus) {
		this.mHighFloorStatus = mHighFloorStatus;
	}
	public String getmQuietStatus() {
		return mQuietStatus;
	}
	public void setmQuietStatus(String mQuietStatus) {
		this.mQuietStatus = mQuietStatus;
	}
	public String getmArriveStatus() {
		return mArriveStatus;
	}
	public void setmArriveStatus(String mArriveStatus) {
		this.mArriveStatus = mArriveStatus;
	}
	public String getmRoomNumStatus() {
		return mRoomNumStatus;
	}
	public void setmRoomNumStatus(String mRoomNumStatus) {
		this.mRoomNumStatus = mRoomNumStatus;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this bean
	 * and in the next writeToParcel.
	 */
	public ArrayList<PassengerInfo> getmGuestInfos() {
		return mGuestInfos;
	}
	/**
	 * Keeps the caller's list reference. Null is accepted here and comes back as an empty list
	 * after a Parcel round trip.
	 */
	public void setmGuestInfos(ArrayList<PassengerInfo> mGuestInfos) {
		this.mGuestInfos = mGuestInfos;
	}
	public String getmEarlyHour() {
		return mEarlyHour;
	}
	public void setmEarlyHour(String mEarlyHour) {
		this.mEarlyHour = mEarlyHour;
	}
	public String getmEarlyMinute() {
		return mEarlyMinute;
	}
	public void setmEarlyMinute(String mEarlyMinute) {
		this.mEarlyMinute = mEarlyMinute;
	}
	public String getmLateHour() {
		return mLateHour;
	}
	public void setmLateHour(String mLateHour) {
		this.mLateHour = mLateHour;
	}
	public String getmLateMinute() {
		return mLateMinute;
	}
	public void setmLateMinute(String mLateMinute) {
		this.mLateMinute = mLateMinute;
	}
	public String getmFromHour() {
		return mFromHour;
	}
	public void setmFromHour(String mFromHour) {
		this.mFromHour = mFromHour;
	}
	public String getmFromMinute() {
		return mFromMinute;
	}
	public void setmFromMinute(String mFromMinute) {
		this.mFromMinute = mFromMinute;
	}
	public String getmToHour() {
		return mToHour;
	}
	public void setmToHour(String mToHour) {
		this.mToHour = mToHour;
	}
	public String getmToMinute() {
		return mToMinute;
	}
	public void setmToMinute(String mToMinute) {
		this.mToMinute = mToMinute;
	}
	public String getmFlightNumber() {
		return mFlightNumber;
	}
	public void setmFlightNumber(String mFlightNumber) {
		this.mFlightNumber = mFlightNumber;
	}
	public String getmMobile() {
		return mMobile;
	}
	public void setmMobile(String mMobile) {
		this.mMobile = mMobile;
	}
	public String getmFromCity() {
		return mFromCity;
	}
	public void setmFromCity(String mFromCity) {
		this.mFromCity = mFromCity;
	}
	public String getmSpecialRequestString() {
		return mSpecialRequestString;
	}
	public void setmSpecialRequestString(String mSpecialRequestString) {
		this.mSpecialRequestString = mSpecialRequestString;
	}

	/**
	 * Position setters take any int, and nothing ties a position to its matching string, such as
	 * mBedStatusPos to mBedStatus, so both must be updated together to stay consistent.
	 */
	public int getmBedStatusPos() {
		return mBedStatusPos;
	}
	public void setmBedStatusPos(int mBedStatusPos) {
		this.mBedStatusPos = mBedStatusPos;
	}
	public int getmSmokeStatusPos() {
		return mSmokeStatusPos;
	}
	public void setmSmokeStatusPos(int mSmokeStatusPos) {
		this.mSmokeStatusPos = mSmokeStatusPos;
	}
	public int getmMeatStatusPos() {
		return mMeatStatusPos;
	}
	public void setmMeatStatusPos(int mMeatStatusPos) {
		this.mMeatStatusPos = mMeatStatusPos;
	}
	public int getmPickUpStatusPos() {
		return mPickUpStatusPos;
	}
	public void setmPickUpStatusPos(int mPickUpStatusPos) {
		this.mPickUpStatusPos = mPickUpStatusPos;
	}
	public int getmAddBedStatusPos() {
		return mAddBedStatusPos;
	}
	public void setmAddBedStatusPos(int mAddBedStatusPos) {
		this.mAddBedStatusPos = mAddBedStatusPos;
	}
	public int getmFloorStatusPos() {
		return mFloorStatusPos;
	}
	public void setmFloorStatusPos(int mFloorStatusPos) {
		this.mFloorStatusPos = mFloorStatusPos;
	}
	public int getmBorderStatusPos() {
		return mBorderStatusPos;
	}
	public void setmBorderStatusPos(int mBorderStatusPos) {
		this.mBorderStatusPos = mBorderStatusPos;
	}
	public int getmHighFloorStatusPos() {
		return mHighFloorStatusPos;
	}
	public void setmHighFloorStatusPos(int mHighFloorStatusPos) {
		this.mHighFloorStatusPos = mHighFloorStatusPos;
	}
	public int getmQuietStatusPos() {
		return mQuietStatusPos;
	}
	public void setmQuietStatusPos(int mQuietStatusPos) {
		this.mQuietStatusPos = mQuietStatusPos;
	}
	public int getmArriveStatusPos() {
		return mArriveStatusPos;
	}
	public void setmArriveStatusPos(int mArriveStatusPos) {
		this.mArriveStatusPos = mArriveStatusPos;
	}
	public int getmRoomNumStatusPos() {
		return mRoomNumStatusPos;
	}
	public void setmRoomNumStatusPos(int mRoomNumStatusPos) {
		this.mRoomNumStatusPos = mRoomNumStatusPos;
	}

	public String getmContactName() {
		return mContactName;
	}
	public void setmContactName(String mContactName) {
		this.mContactName = mContactName;
	}

	public String getmContactMobile() {
		return mContactMobile;
	}
	public void setmContactMobile(String mContactMobile) {
		this.mContactMobile = mContactMobile;
	}

	/**
	 * Returns 0 because the bean writes only strings, ints and a typed list, with no file
	 * descriptors to flag.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mBedStatus);
		out.writeString(mSmokeStatus);
		out.writeString(mMeatStatus);
		out.writeString(mPickUpStatus);
		out.writeString(mAddBedStatus);
		out.writeString(mFloorStatus);
		out.writeString(mBorderStatus);
		out.writeString(mHighFloorStatus);
		out.writeString(mQuietStatus);
		out.writeString(mArriveStatus);
		out.writeString(mRoomNumStatus);
		// writeTypedList writes the element count, or -1 for a null list, then writes each
		// PassengerInfo through its own writeToParcel.
		out.writeTypedList(mGuestInfos);
		out.writeString(mEarlyHour);
		out.writeString(mEarlyMinute);
		out.writeString(mLateHour);
		out.writeString(mLateMinute);
		out.writeString(mFromHour);
		out.writeString(mFromMinute);
		out.writeString(mToHour);
		out.writeString(mToMinute);
		out.writeString(mFlightNumber);
		out.writeString(mMobile);
		out.writeString(mFromCity);
		out.writeString(mSpecialRequestString);
		// The positions follow all the strings and the guest list rather than sitting beside their
		// paired strings, so the read side must take them as the same block.
		out.writeInt(mBedStatusPos);
		out.writeInt(mSmokeStatusPos);
		out.writeInt(mMeatStatusPos);
		out.writeInt(mPickUpStatusPos);
		out.writeInt(mAddBedStatusPos);
		out.writeInt(mFloorStatusPos);
		out.writeInt(mBorderStatusPos);
		out.writeInt(mHighFloorStatusPos);
		out.writeInt(mQuietStatusPos);
		out.writeInt(mArriveStatusPos);
		out.writeInt(mRoomNumStatusPos);
		// The contact fields come last; fields appended after them on both sides leave the earlier
		// layout unchanged.
		out.writeString(mContactName);
		out.writeString(mContactMobile);
	}
	/**
	 * Android looks up this static field by name to rebuild the bean from a Parcel, and it hands
	 * the work to the private constructor.
	 */
	public static final Parcelable.Creator<RoomBookInfoSavedBean> CREATOR = new Parcelable.Creator<RoomBookInfoSavedBean>() {
		public RoomBookInfoSavedBean createFromParcel(Parcel in) {
			return new RoomBookInfoSavedBean(in);
		}

		// Used when an array of beans is unparceled; the slots start as null.
		public RoomBookInfoSavedBean[] newArray(int size) {
			return new RoomBookInfoSavedBean[size];
		}
	};

	/**
	 * Blank bean with every field at its default, to be built up through setters.
	 */
	public RoomBookInfoSavedBean() {

	}

	/**
	 * Reads fields back in exactly the order writeToParcel wrote them, so the two must be changed
	 * together.
	 */
	private RoomBookInfoSavedBean(Parcel in) {
		mBedStatus = in.readString();
		mSmokeStatus = in.readString();
		mMeatStatus = in.readString();
		mPickUpStatus = in.readString();
		mAddBedStatus = in.readString();
		mFloorStatus = in.readString();
		mBorderStatus = in.readString();
		mHighFloorStatus = in.readString();
		mQuietStatus = in.readString();
		mArriveStatus = in.readString();
		mRoomNumStatus = in.readString();
		// A fresh list is made first because readTypedList adds into an existing list. A count of
		// -1 from a null list adds nothing, which leaves the list empty rather than null.
		mGuestInfos = new ArrayList<PassengerInfo>();
		in.readTypedList(mGuestInfos, PassengerInfo.CREATOR);
		mEarlyHour = in.readString();
		mEarlyMinute = in.readString();
		mLateHour = in.readString();
		mLateMinute = in.readString();
		mFromHour = in.readString();
		mFromMinute = in.readString();
		mToHour = in.readString();
		mToMinute = in.readString();
		mFlightNumber = in.readString();
		mMobile = in.readString();
		mFromCity = in.readString();
		mSpecialRequestString = in.readString();
		// The positions are read right after mSpecialRequestString, matching the block of ints on
		// the write side.
		mBedStatusPos = in.readInt();
		mSmokeStatusPos = in.readInt();
		mMeatStatusPos = in.readInt();
		mPickUpStatusPos = in.readInt();
		mAddBedStatusPos = in.readInt();
		mFloorStatusPos = in.readInt();
		mBorderStatusPos = in.readInt();
		mHighFloorStatusPos = in.readInt();
		mQuietStatusPos = in.readInt();
		mArriveStatusPos = in.readInt();
		mRoomNumStatusPos = in.readInt();
		mContactName = in.readString();
		mContactMobile = in.readString();
	}

}
