/*
 * Holds one hotel entry from a hotel list as about forty text fields plus a list of
 * HotelPictureInfo pictures, and makes it Parcelable so a whole entry can travel through a Parcel.
 * Instances are built with the public no-argument constructor and the setters, which only assign;
 * nothing is parsed, checked or defaulted, so every unset field stays null. writeToParcel and the
 * private Parcel constructor work as one pair: each handles the same fields in the same sequence,
 * with the picture list nested in the middle. CREATOR is the entry point the platform uses to
 * rebuild an instance from a Parcel.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 酒店列表中的一个酒店
 */
public class HotelInfoNew implements Parcelable {
	/**
	 * Rates, coordinates, counts and flags below are all kept as Strings. Any numeric use, such as
	 * comparing rateMin with rateMax or parsing latitude and longitude, has to convert in the
	 * caller and cope with null or non-numeric text.
	 */
	private String hotelCode;
	private String hotelCn;
	private String hotelEn;
	private String longDesc;
	private String shortDesc;
	private String rankCode;
	private String address;
	private String rateMax;
	private String rateMin;
	private String roomStatus;
	private String tel;
	private String promotion;
	private String hotelProName;
	private String postCode;
	private String district;
	private String source;
	private String chainCode;
	private String chainName;
	private String brandCode;
	private String brandName;
	private String countryCode;
	private String latitude;
	private String longitude;
	private String fitment;
	private String openDate;
	private String fax;
	private String floor;
	private String roomQuantity;
	private String ratePlanCode;
	private String vendorCode;
	private ArrayList<HotelPictureInfo> pictureInfos;// 酒店图片
	private String transportation;
	private String directType;
	private String dsPromotion;
	private String flagReceiveFlight;
	private String flagInternet;
	private String flagFavorPolicy;
	private String webSite;
	private String proName;
	private String ohorder;
	private String seatRemark;

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getHotelCn() {
		return hotelCn;
	}

	public void setHotelCn(String hotelCn) {
		this.hotelCn = hotelCn;
	}

	public String getHotelEn() {
		return hotelEn;
	}

	public void setHotelEn(String hotelEn) {
		this.hotelEn = hotelEn;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getRankCode() {
		return rankCode;
	}

	public void setRankCode(String rankCode) {
		this.rankCode = rankCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRateMax() {
		return rateMax;
	}

	public void setRateMax(String rateMax) {
		this.rateMax = rateMax;
	}

	public String getRateMin() {
		return rateMin;
	}

	public void setRateMin(String rateMin) {
		this.rateMin = rateMin;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getHotelProName() {
		return hotelProName;
	}

	public void setHotelProName(String hotelProName) {
		this.hotelProName = hotelProName;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getChainCode() {
		return chainCode;
	}

	public void setChainCode(String chainCode) {
		this.chainCode = chainCode;
	}

	public String getChainName() {
		return chainName;
	}

	public void setChainName(String chainName) {
		this.chainName = chainName;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getFitment() {
		return fitment;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getOpenDate() {
		return openDate;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getRoomQuantity() {
		return roomQuantity;
	}

	public void setRoomQuantity(String roomQuantity) {
		this.roomQuantity = roomQuantity;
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
	 * Returns the stored reference itself, so a caller that changes this list changes this entry.
	 * The setter likewise keeps the caller's list rather than a copy.
	 */
	public ArrayList<HotelPictureInfo> getPictureInfos() {
		return pictureInfos;
	}

	public void setPictureInfos(ArrayList<HotelPictureInfo> pictureInfos) {
		this.pictureInfos = pictureInfos;
	}

	public String getTransportation() {
		return transportation;
	}

	public void setTransportation(String transportation) {
		this.transportation = transportation;
	}

	public String getDirectType() {
		return directType;
	}

	public void setDirectType(String directType) {
		this.directType = directType;
	}

	public String getDsPromotion() {
		return dsPromotion;
	}

	public void setDsPromotion(String dsPromotion) {
		this.dsPromotion = dsPromotion;
	}

	public String getFlagReceiveFlight() {
		return flagReceiveFlight;
	}

	public void setFlagReceiveFlight(String flagReceiveFlight) {
		this.flagReceiveFlight = flagReceiveFlight;
	}

	public String getFlagInternet() {
		return flagInternet;
	}

	public void setFlagInternet(String flagInternet) {
		this.flagInternet = flagInternet;
	}

	public String getFlagFavorPolicy() {
		return flagFavorPolicy;
	}

	public void setFlagFavorPolicy(String flagFavorPolicy) {
		this.flagFavorPolicy = flagFavorPolicy;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getOhorder() {
		return ohorder;
	}

	public void setOhorder(String ohorder) {
		this.ohorder = ohorder;
	}

	public String getSeatRemark() {
		return seatRemark;
	}

	public void setSeatRemark(String seatRemark) {
		this.seatRemark = seatRemark;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the written values is a file descriptor, so the
		// CONTENTS_FILE_DESCRIPTOR bit is never needed.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The flags argument is never consulted, so the output is the same whatever flags are
		// passed. A null String is written as a null marker and reads back as null, not as an
		// empty string.
		out.writeString(hotelCode);
		out.writeString(hotelCn);
		out.writeString(hotelEn);
		out.writeString(longDesc);
		out.writeString(shortDesc);
		out.writeString(rankCode);
		out.writeString(address);
		out.writeString(rateMax);
		out.writeString(rateMin);
		out.writeString(roomStatus);
		out.writeString(tel);
		out.writeString(promotion);
		out.writeString(hotelProName);
		out.writeString(postCode);
		out.writeString(district);
		out.writeString(source);
		out.writeString(chainCode);
		out.writeString(chainName);
		out.writeString(brandCode);
		out.writeString(brandName);
		out.writeString(countryCode);
		out.writeString(latitude);
		out.writeString(longitude);
		out.writeString(fitment);
		out.writeString(openDate);
		out.writeString(fax);
		out.writeString(floor);
		out.writeString(roomQuantity);
		out.writeString(ratePlanCode);
		out.writeString(vendorCode);
		// The picture list is written as a count followed by each element through its own
		// writeToParcel, which is why HotelPictureInfo must be Parcelable. It sits between
		// vendorCode and transportation, and the reader has to consume it at exactly that point;
		// otherwise every later string shifts.
		out.writeTypedList(pictureInfos);
		out.writeString(transportation);
		out.writeString(directType);
		out.writeString(dsPromotion);
		out.writeString(flagReceiveFlight);
		out.writeString(flagInternet);
		out.writeString(flagFavorPolicy);
		out.writeString(webSite);
		out.writeString(proName);
		out.writeString(ohorder);
		out.writeString(seatRemark);
	}

	/**
	 * Creates an empty entry with every field null, including pictureInfos; callers fill it
	 * through the setters.
	 */
	public HotelInfoNew() {
	}

	/**
	 * Reads values back in the exact sequence writeToParcel wrote them, one readString per
	 * writeString. Adding, removing or reordering a field in one method but not the other makes
	 * every later field take a neighbour's value, and no error is raised.
	 */
	private HotelInfoNew(Parcel in) {
		hotelCode = in.readString();
		hotelCn = in.readString();
		hotelEn = in.readString();
		longDesc = in.readString();
		shortDesc = in.readString();
		rankCode = in.readString();
		address = in.readString();
		rateMax = in.readString();
		rateMin = in.readString();
		roomStatus = in.readString();
		tel = in.readString();
		promotion = in.readString();
		hotelProName = in.readString();
		postCode = in.readString();
		district = in.readString();
		source = in.readString();
		chainCode = in.readString();
		chainName = in.readString();
		brandCode = in.readString();
		brandName = in.readString();
		countryCode = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		fitment = in.readString();
		openDate = in.readString();
		fax = in.readString();
		floor = in.readString();
		roomQuantity = in.readString();
		ratePlanCode = in.readString();
		vendorCode = in.readString();
		// A fresh list is created before reading so that readTypedList has a target to fill, with
		// elements rebuilt by HotelPictureInfo.CREATOR. As a result, pictureInfos is never null
		// after unparcelling, even for an entry whose list was null when it was written.
		pictureInfos = new ArrayList<HotelPictureInfo>();
		in.readTypedList(pictureInfos, HotelPictureInfo.CREATOR);
		transportation = in.readString();
		directType = in.readString();
		dsPromotion = in.readString();
		flagReceiveFlight = in.readString();
		flagInternet = in.readString();
		flagFavorPolicy = in.readString();
		webSite = in.readString();
		proName = in.readString();
		ohorder = in.readString();
		seatRemark = in.readString();
	}

	/**
	 * The Parcelable mechanism looks up this public static field by the name CREATOR to rebuild
	 * instances, so its name and modifiers must stay as they are. It is the only caller of the
	 * private Parcel constructor.
	 */
	public static final Parcelable.Creator<HotelInfoNew> CREATOR = new Parcelable.Creator<HotelInfoNew>() {
		public HotelInfoNew createFromParcel(Parcel in) {
			return new HotelInfoNew(in);
		}

		// Returns an array of the requested size with every slot null, as Parcelable.Creator
		// requires for reading typed arrays.
		public HotelInfoNew[] newArray(int size) {
			return new HotelInfoNew[size];
		}
	};
}
