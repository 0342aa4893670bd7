/*
 * Holds one hotel room offer as a mutable bean that Android can pass between components through a
 * Parcel. Apart from four typed lists, every field is a String, including counts, areas and
 * prices, so nothing here parses or validates them. writeToParcel and the private Parcel
 * constructor work as a pair: the constructor must read each value in exactly the order the writer
 * emits it. The public CREATOR is the only way other code can reach that constructor. Day prices,
 * booking policies, extra charges and guarantee policies travel as typed lists, each rebuilt
 * through its element type's own CREATOR.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomInfoNew implements Parcelable {
	private String hotelCode;
	private String roomCode;
	private String roomName;
	private String teamRoom; // 团队专用房
	private String directType; // 直营类型
	private String ratePlanFavour; // 协议，优惠
	private String floor; // 楼层
	private String roomArea; // 面积
	private String bedType; // 床型
	private String internet; // 上网
	private String pricePrefer;
	private String quotaPredays; // 限额提前天数
	private String quotaEndTime; // 限额截至时间
	private String roomTypeDesc;
	/**
	 * This and the three lists below stay null on a fresh instance until a setter assigns them,
	 * but the Parcel constructor always gives them a list.
	 */
	private ArrayList<RoomDayPrice> roomDayPrices; // 每天价格
	private ArrayList<RoomBookPolicy> roomBookPolicys; // 订房政策
	private ArrayList<RoomBookExtraCharge> roomBookExtraCharge; // 加费
	private ArrayList<RoomBookGuaranteePolicy> roomBookGuaranteePolicy; // 担保政策
	private String roomDesc;
	private String category;
	private String roomView;
	private String totalNumber;
	private String roomTypeEnName;
	private String maxAddBed;
	private String noSmoking;
	private String orientation; // 朝向
	private String roomStatus;
	private String payment;
	private String quantity;
	/**
	 * Stored as text; nothing in this class derives it from roomDayPrices or quantity.
	 */
	private String totalPrice;
	private String ratePlanCode;
	private String vendorCode;

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getTeamRoom() {
		return teamRoom;
	}

	public void setTeamRoom(String teamRoom) {
		this.teamRoom = teamRoom;
	}

	public String getDirectType() {
		return directType;
	}

	public void setDirectType(String directType) {
		this.directType = directType;
	}

	public String getRatePlanFavour() {
		return ratePlanFavour;
	}

	public void setRatePlanFavour(String ratePlanFavour) {
		this.ratePlanFavour = ratePlanFavour;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getRoomArea() {
		return roomArea;
	}

	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}

	public String getBedType() {
		return bedType;
	}

	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	public String getInternet() {
		return internet;
	}

	public void setInternet(String internet) {
		this.internet = internet;
	}

	public String getPricePrefer() {
		return pricePrefer;
	}

	public void setPricePrefer(String pricePrefer) {
		this.pricePrefer = pricePrefer;
	}

	public String getQuotaPredays() {
		return quotaPredays;
	}

	public void setQuotaPredays(String quotaPredays) {
		this.quotaPredays = quotaPredays;
	}

	public String getQuotaEndTime() {
		return quotaEndTime;
	}

	public void setQuotaEndTime(String quotaEndTime) {
		this.quotaEndTime = quotaEndTime;
	}

	public String getRoomTypeDesc() {
		return roomTypeDesc;
	}

	public void setRoomTypeDesc(String roomTypeDesc) {
		this.roomTypeDesc = roomTypeDesc;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
	 * changes this object's state too.
	 */
	public ArrayList<RoomDayPrice> getRoomDayPrices() {
		return roomDayPrices;
	}

	public void setRoomDayPrices(ArrayList<RoomDayPrice> roomDayPrices) {
		this.roomDayPrices = roomDayPrices;
	}

	public ArrayList<RoomBookPolicy> getRoomBookPolicys() {
		return roomBookPolicys;
	}

	public void setRoomBookPolicys(ArrayList<RoomBookPolicy> roomBookPolicys) {
		this.roomBookPolicys = roomBookPolicys;
	}

	public ArrayList<RoomBookExtraCharge> getRoomBookExtraCharge() {
		return roomBookExtraCharge;
	}

	public void setRoomBookExtraCharge(
			ArrayList<RoomBookExtraCharge> roomBookExtraCharge) {
		this.roomBookExtraCharge = roomBookExtraCharge;
	}

	public ArrayList<RoomBookGuaranteePolicy> getRoomBookGuaranteePolicy() {
		return roomBookGuaranteePolicy;
	}

	public void setRoomBookGuaranteePolicy(
			ArrayList<RoomBookGuaranteePolicy> roomBookGuaranteePolicy) {
		this.roomBookGuaranteePolicy = roomBookGuaranteePolicy;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRoomView() {
		return roomView;
	}

	public void setRoomView(String roomView) {
		this.roomView = roomView;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getRoomTypeEnName() {
		return roomTypeEnName;
	}

	public void setRoomTypeEnName(String roomTypeEnName) {
		this.roomTypeEnName = roomTypeEnName;
	}

	public String getMaxAddBed() {
		return maxAddBed;
	}

	public void setMaxAddBed(String maxAddBed) {
		this.maxAddBed = maxAddBed;
	}

	public String getNoSmoking() {
		return noSmoking;
	}

	public void setNoSmoking(String noSmoking) {
		this.noSmoking = noSmoking;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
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

	/**
	 * Returns 0 because no field holds a file descriptor, so no special content flag is reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fourteen leading strings, then the four lists, then the fourteen trailing
	 * strings. The Parcel constructor reads in this same sequence, so adding, removing or moving a
	 * field here needs the matching change there, or every later value lands in the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(hotelCode);
		out.writeString(roomCode);
		out.writeString(roomName);
		out.writeString(teamRoom);
		out.writeString(directType);
		out.writeString(ratePlanFavour);
		out.writeString(floor);
		out.writeString(roomArea);
		out.writeString(bedType);
		out.writeString(internet);
		out.writeString(pricePrefer);
		out.writeString(quotaPredays);
		out.writeString(quotaEndTime);
		out.writeString(roomTypeDesc);
		// writeTypedList records the list size and then writes each element through that element's
		// own writeToParcel, which is the layout readTypedList in the constructor expects.
		out.writeTypedList(roomDayPrices);
		out.writeTypedList(roomBookPolicys);
		out.writeTypedList(roomBookExtraCharge);
		out.writeTypedList(roomBookGuaranteePolicy);
		// Trailing strings resume after the four lists and must stay in this position relative to
		// them.
		out.writeString(roomDesc);
		out.writeString(category);
		out.writeString(roomView);
		out.writeString(totalNumber);
		out.writeString(roomTypeEnName);
		out.writeString(maxAddBed);
		out.writeString(noSmoking);
		out.writeString(orientation);
		out.writeString(roomStatus);
		out.writeString(payment);
		out.writeString(quantity);
		out.writeString(totalPrice);
		out.writeString(ratePlanCode);
		out.writeString(vendorCode);
	}

	/**
	 * Lets code build an empty instance and fill it through the setters; all fields start null.
	 */
	public RoomInfoNew() {

	}

	/**
	 * Rebuilds an instance from a Parcel produced by writeToParcel. Reading even one value out of
	 * turn shifts every later string and list into the wrong field.
	 */
	private RoomInfoNew(Parcel in) {
		hotelCode = in.readString();
		roomCode = in.readString();
		roomName = in.readString();
		teamRoom = in.readString();
		directType = in.readString();
		ratePlanFavour = in.readString();
		floor = in.readString();
		roomArea = in.readString();
		bedType = in.readString();
		internet = in.readString();
		pricePrefer = in.readString();
		quotaPredays = in.readString();
		quotaEndTime = in.readString();
		roomTypeDesc = in.readString();

		// Each list is created empty first because readTypedList adds into an existing list. As a
		// result, none of the four lists is null after this constructor.
		roomDayPrices = new ArrayList<RoomDayPrice>();
		in.readTypedList(roomDayPrices, RoomDayPrice.CREATOR);

		roomBookPolicys = new ArrayList<RoomBookPolicy>();
		in.readTypedList(roomBookPolicys, RoomBookPolicy.CREATOR);

		roomBookExtraCharge = new ArrayList<RoomBookExtraCharge>();
		in.readTypedList(roomBookExtraCharge, RoomBookExtraCharge.CREATOR);

		roomBookGuaranteePolicy = new ArrayList<RoomBookGuaranteePolicy>();
		in.readTypedList(roomBookGuaranteePolicy, RoomBookGuaranteePolicy.CREATOR);
		// Reading of plain strings resumes here, matching the write order from roomDesc to
		// vendorCode.
		roomDesc = in.readString();
		category = in.readString();
		roomView = in.readString();
		totalNumber = in.readString();
		roomTypeEnName = in.readString();
		maxAddBed = in.readString();
		noSmoking = in.readString();
		orientation = in.readString();
		roomStatus = in.readString();
		payment = in.readString();
		quantity = in.readString();
		totalPrice = in.readString();
		ratePlanCode = in.readString();
		vendorCode = in.readString();
	}

	/**
	 * Android finds this static field by the name CREATOR when unparceling; createFromParcel
	 * delegates to the private constructor, and newArray supplies typed arrays when arrays of this
	 * class are parceled.
	 */
	public static final Parcelable.Creator<RoomInfoNew> CREATOR = new Parcelable.Creator<RoomInfoNew>() {
		@Override
		public RoomInfoNew createFromParcel(Parcel in) {
			return new RoomInfoNew(in);
		}

		@Override
		public RoomInfoNew[] newArray(int size) {
			return new RoomInfoNew[size];
		}
	};
}
