/*
 * Holds six identity strings, two int settings, two FlightInfo and two SeatInfo objects, a
 * FlightQueryBean and a passenger list, and passes them between Android components as a
 * Parcelable. Callers build it with the public no-arg constructor and fill it through the setters.
 * writeToParcel flattens every value into the parcel, and CREATOR rebuilds the bean through the
 * private Parcel constructor. That constructor must read the same types in the same order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 机票税率查询
 */
public class FlightTaxQueryBean implements Parcelable {
	private String agentType;
	private String agentId;
	private String userType;
	private String userId;
	private String password;
	private String CHKCode;
	private int airType;
	/**
	 * @see FlightQueryBean
	 */
	private FlightQueryBean flightQueryBean;
	private FlightInfo fromFlightInfo;
	private FlightInfo toFlightInfo;

	private ArrayList<PassengerInfo> passengerInfos;
	/**
	 * @see SeatInfo
	 */
	private SeatInfo fromSeat;
	private SeatInfo toSeat;
	/**
	 * Both ints stay 0 until set. They travel right after the six strings and before the nested
	 * objects, even though cols is declared last.
	 */
	private int cols;

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCHKCode() {
		return CHKCode;
	}

	public void setCHKCode(String cHKCode) {
		// The parameter differs from the field only in case, so the plain assignment reaches the
		// field without this.
		CHKCode = cHKCode;
	}

	public int getAirType() {
		return airType;
	}

	public void setAirType(int airType) {
		this.airType = airType;
	}

	public int getCols() {
		return cols;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public FlightInfo getFromFlightInfo() {
		return fromFlightInfo;
	}

	public void setFromFlightInfo(FlightInfo fromFlightInfo) {
		this.fromFlightInfo = fromFlightInfo;
	}

	public FlightInfo getToFlightInfo() {
		return toFlightInfo;
	}

	public void setToFlightInfo(FlightInfo toFlightInfo) {
		this.toFlightInfo = toFlightInfo;
	}

	/**
	 * @see FlightQueryBean
	 */
	public FlightQueryBean getFlightQueryBean() {
		return flightQueryBean;
	}

	public void setFlightQueryBean(FlightQueryBean flightQueryBean) {
		this.flightQueryBean = flightQueryBean;
	}

	/**
	 * @see SeatInfo
	 */
	public SeatInfo getFromSeat() {
		return fromSeat;
	}

	public void setFromSeat(SeatInfo fromSeat) {
		this.fromSeat = fromSeat;
	}

	/**
	 * @see SeatInfo
	 */
	public SeatInfo getToSeat() {
		return toSeat;
	}

	public void setToSeat(SeatInfo toSeat) {
		this.toSeat = toSeat;
	}

	/**
	 * @see PassengerInfo
	 */
	public ArrayList<PassengerInfo> getPassengerInfos() {
		// Returns the stored list itself, so changes made through it alter this bean. After
		// unparceling it is never null, because the Parcel constructor always creates the list.
		return passengerInfos;
	}

	public void setPassengerInfos(ArrayList<PassengerInfo> passengerInfos) {
		this.passengerInfos = passengerInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order is the wire format: six strings, airType, cols, five nested Parcelables, then
		// the passenger list. The stream holds no field names, so reordering one side alone shifts
		// every later value into the wrong field.
		out.writeString(agentType);
		out.writeString(agentId);
		out.writeString(userType);
		out.writeString(userId);
		out.writeString(password);
		out.writeString(CHKCode);
		out.writeInt(airType);
		out.writeInt(cols);
		// writeParcelable records each object's class before its contents, so a null reference is
		// carried too and reads back as null.
		out.writeParcelable(fromFlightInfo, flags);
		out.writeParcelable(toFlightInfo, flags);
		out.writeParcelable(flightQueryBean, flags);
		out.writeParcelable(fromSeat, flags);
		out.writeParcelable(toSeat, flags);
		out.writeTypedList(passengerInfos);
	}

	/**
	 * Android finds this creator through the public static field named CREATOR.
	 */
	public static final Parcelable.Creator<FlightTaxQueryBean> CREATOR = new Parcelable.Creator<FlightTaxQueryBean>() {
		public FlightTaxQueryBean createFromParcel(Parcel in) {
			return new FlightTaxQueryBean(in);
		}

		public FlightTaxQueryBean[] newArray(int size) {
			return new FlightTaxQueryBean[size];
		}
	};

	public FlightTaxQueryBean() {
	}

	private FlightTaxQueryBean(Parcel in) {
		agentType = in.readString();
		agentId = in.readString();
		userType = in.readString();
		userId = in.readString();
		password = in.readString();
		CHKCode = in.readString();
		airType = in.readInt();
		cols = in.readInt();
		// The class loader lets the parcel instantiate the class recorded in the stream. The two
		// FlightInfo reads and the two SeatInfo reads keep their write order, so each value lands
		// in its own field.
		fromFlightInfo = in.readParcelable(FlightInfo.class.getClassLoader());
		toFlightInfo = in.readParcelable(FlightInfo.class.getClassLoader());
		flightQueryBean = in.readParcelable(FlightQueryBean.class
				.getClassLoader());
		fromSeat = in.readParcelable(SeatInfo.class.getClassLoader());
		toSeat = in.readParcelable(SeatInfo.class.getClassLoader());
		// A fresh list is always created and then filled through PassengerInfo.CREATOR.
		passengerInfos = new ArrayList<PassengerInfo>();
		in.readTypedList(passengerInfos, PassengerInfo.CREATOR);

	}

}
