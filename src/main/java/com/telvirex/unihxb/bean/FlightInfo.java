/*
 * Holds the data for one flight offer: 21 string fields, a list of SeatInfo entries for the flight
 * and a single passengerSeat. It passes between screens as a Parcelable: writeToParcel writes the
 * strings first, then the seat list, then the single seat. The private Parcel constructor reads
 * them back in exactly that order, and CREATOR calls that constructor.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 单程机票信息：航空公司名称、航班号、时间、票价、机型、降落的双方城市名称及代码、免税价
 *
 */
public class FlightInfo implements Parcelable{
    /**
	 * 航空公司名称
	 */
    private String airName;
    
	private String fNumber;
	
	/**
	 * Holds a clock time as text, for example "10:00".
	 */
	private String fTime;//航班起飞时间比如10:00
	
	private String fare;//票价
	
	private String planeType;//飞机类型比如中321
	
	/**
	 * Holds a duration in hours as text, for example "2".
	 */
	private String tTime;//飞行时间比如2（小时）
	
	private String airwaysCode;
	
	/**
	 * 公务舱标准价/经济舱标准价
	 */
	private String standardPrice;
	/**
	 * 折扣率/经济舱最低折扣
	 */
	private String discount;
	
	/**
	 * 燃油费
	 */
	private String fuelTax;
	private String airportTax;
	/**
	 * 经停情况
	 */
	private String stop;
	
	private String meal;
	
	/**
	 * 是否接受电子机票
	 */
	private String eTicket;
	
	/**
	 * 签注
	 */
	private String signature;
	
	private String aFrom;
	
	private String aTo;
	
	private String aFromTerm;
	
	private String aToTerm;
	
	private String sourceId;
	
	private String IsTax;
	
	/**
	 * 用户选择的那个航班的对应的数据
	 */
	private SeatInfo passengerSeat;
	
	/**
	 * 该航班各个舱位的信息
	 */
	private ArrayList<SeatInfo> seatInfos;
	
	/**
	 * The accessors store and return values as given, with no copying or validation.
	 */
	public String getAirName() {
		return airName;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public String getfNumber() {
		return fNumber;
	}

	public void setfNumber(String fNumber) {
		this.fNumber = fNumber;
	}

	public String getfTime() {
		return fTime;
	}

	public void setfTime(String fTime) {
		this.fTime = fTime;
	}

	public String getFare() {
		return fare;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String gettTime() {
		return tTime;
	}

	public void settTime(String tTime) {
		this.tTime = tTime;
	}

	public String getAirwaysCode() {
		return airwaysCode;
	}

	public void setAirwaysCode(String airwaysCode) {
		this.airwaysCode = airwaysCode;
	}

	public String getStandardPrice() {
		return standardPrice;
	}

	public void setStandardPrice(String standardPrice) {
		this.standardPrice = standardPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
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

	public String geteTicket() {
		return eTicket;
	}

	public void seteTicket(String eTicket) {
		this.eTicket = eTicket;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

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

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getIsTax() {
		return IsTax;
	}

	public void setIsTax(String isTax) {
		IsTax = isTax;
	}


	
	/**
	 * Returns the list object itself, so changes a caller makes show up in this object and in
	 * anything parcelled from it later.
	 */
	public ArrayList<SeatInfo> getSeatInfos() {
		return seatInfos;
	}

	public void setSeatInfos(ArrayList<SeatInfo> seatInfos) {
		this.seatInfos = seatInfos;
	}
	
	

	
	public SeatInfo getPassengerSeat() {
		return passengerSeat;
	}

	public void setPassengerSeat(SeatInfo passengerSeat) {
		this.passengerSeat = passengerSeat;
	}



	/**
	 * Every field added here must be read at the same position in the Parcel constructor, because
	 * a Parcel keeps no field names.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(airName);
		out.writeString(fNumber);
		out.writeString(fTime);
		out.writeString(fare);
		out.writeString(planeType);
		out.writeString(tTime);
		out.writeString(airwaysCode);
		out.writeString(standardPrice);
        out.writeString(discount);
		out.writeString(fuelTax);
		out.writeString(airportTax);
		out.writeString(stop);
		out.writeString(meal);
		out.writeString(eTicket);
		out.writeString(signature);
		out.writeString(aFrom);
		out.writeString(aTo);
		out.writeString(aFromTerm);
		out.writeString(aToTerm);
		out.writeString(sourceId);
		out.writeString(IsTax);
	    // Nested objects come after all the strings; the flags are passed through to the single
	    // seat.
	    out.writeTypedList(seatInfos);
	    // A null passengerSeat is recorded as null, and readParcelable returns null for it.
	    out.writeParcelable(passengerSeat, flags);
	}
	public int describeContents() {
		return 0;
	}

    public FlightInfo(){}
	
    /**
     * Mirrors writeToParcel: the 21 strings in the same order, then the seat list and the single
     * seat.
     */
    private FlightInfo(Parcel in) {
    	airName  = in.readString();
    	fNumber = in.readString();
    	fTime = in.readString();
    	fare =  in.readString();
    	planeType =  in.readString();
    	tTime =  in.readString();
    	airwaysCode =  in.readString();
    	standardPrice =  in.readString();
        discount =  in.readString();
    	fuelTax =  in.readString();
    	airportTax =  in.readString();
    	stop =  in.readString();
    	meal =  in.readString();
    	eTicket =  in.readString();
    	signature =  in.readString();
    	aFrom =  in.readString();
    	aTo =  in.readString();
    	aFromTerm =  in.readString();
    	aToTerm =  in.readString();
    	sourceId =  in.readString();
    	IsTax =  in.readString();
    	   // readTypedList fills an existing list, so one is created first; SeatInfo.CREATOR
    	   // builds each element.
    	   seatInfos = new ArrayList<SeatInfo>();
    	   in.readTypedList(seatInfos, SeatInfo.CREATOR);
    	   // SeatInfo's class loader lets readParcelable find the class named in the Parcel.
    	   passengerSeat = (SeatInfo)in.readParcelable(SeatInfo.class.getClassLoader());
    }

	
	/**
	 * Android calls this to rebuild flight objects from a Parcel, one at a time or as an array.
	 */
	public static final Parcelable.Creator<FlightInfo> CREATOR
    = new Parcelable.Creator<FlightInfo>() {
        public FlightInfo createFromParcel(Parcel in) {
            return new FlightInfo(in);
        }

        public FlightInfo[] newArray(int size) {
            return new FlightInfo[size];
        }
    };

}
