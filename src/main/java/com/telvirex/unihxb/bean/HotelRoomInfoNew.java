/*
 * Holds one hotel's details for passing between Android components: almost every value is kept as
 * a plain string, alongside a list of RoomInfoNew entries and a list of HotelPictureInfo entries.
 * Values go in through the setters and are flattened by writeToParcel. They are rebuilt through
 * CREATOR, which calls the private Parcel constructor. Both methods walk the fields in one fixed
 * order that must stay identical. The bank data is stored as one delimited string and is read back
 * only through getBankList, which splits it into two-element rows.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HotelRoomInfoNew implements Parcelable {
    private String source;
    private String inDate;
    private String outDate;
    private String hotelCode;
    private String hotelCN;
    private String hotelEN;
    private String rankCode;
    private String address;
    private String map;
    private String longitude;
    private String latitude;
    private String trafficInfo;
    private String floor;
    private String roomQuantity;
    private String promotion;
    private String telephone;
    private String basicInfo;
    private String cityCode;
    private String cityName;
    private String fax;
    private String exceptive;
    private String agentCommisionRate;
    private String area;
    private String meetingFacility;
    private String openDate;
    private String fitMent;
    private String positionOfRemark;
    /**
     * Room entries, written and read as a typed list, so each element is rebuilt with
     * RoomInfoNew.CREATOR.
     */
    private ArrayList<RoomInfoNew> roomInfos;
    private String district;
    private String shortDesc;
    private String postCode;
    private String longDesc;
    private String enAddr;
    private String chainCode;
    private String chainName;
    private String brandCode;
    private String brandName;
    /**
     * Raw bank text in the form "first$second|first$second". It has no getter, so getBankList is
     * the only way it is read.
     */
    private String bankArray;
    /**
     * Picture entries, parcelled like roomInfos but rebuilt with HotelPictureInfo.CREATOR.
     */
    private ArrayList<HotelPictureInfo> pictureInfos;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getHotelCN() {
        return hotelCN;
    }

    public void setHotelCN(String hotelCN) {
        this.hotelCN = hotelCN;
    }

    public String getHotelEN() {
        return hotelEN;
    }

    public void setHotelEN(String hotelEN) {
        this.hotelEN = hotelEN;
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

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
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

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getExceptive() {
        return exceptive;
    }

    public void setExceptive(String exceptive) {
        this.exceptive = exceptive;
    }

    public String getAgentCommisionRate() {
        return agentCommisionRate;
    }

    public void setAgentCommisionRate(String agentCommisionRate) {
        this.agentCommisionRate = agentCommisionRate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMeetingFacility() {
        return meetingFacility;
    }

    public void setMeetingFacility(String meetingFacility) {
        this.meetingFacility = meetingFacility;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getFitMent() {
        return fitMent;
    }

    public void setFitMent(String fitMent) {
        this.fitMent = fitMent;
    }

    public String getPositionOfRemark() {
        return positionOfRemark;
    }

    public void setPositionOfRemark(String positionOfRemark) {
        this.positionOfRemark = positionOfRemark;
    }

    public ArrayList<RoomInfoNew> getRoomInfos() {
        return roomInfos;
    }

    public void setRoomInfos(ArrayList<RoomInfoNew> roomInfos) {
        this.roomInfos = roomInfos;
    }

    /**
     * 获取Hotel银行卡列表
     */
    public String[][] getBankList() {
        // Splits the raw text on '|' into one segment per bank. The escape is needed because split
        // takes a regex, and a bare '|' would match the empty string everywhere. bankArray must be
        // set first, since split is called on it directly. Trailing empty segments are dropped by
        // split, so "A$1|B$2|" yields two segments.
        String[] mBankInfo = bankArray.split("\\|");// 以"|"为界分割所有银行信息
        // One row per segment, each row holding exactly two strings.
        String[][] mBankList = new String[mBankInfo.length][2];
        for (int i = 0; i < mBankInfo.length; i++) {
            // Each segment is split on '$', escaped because '$' is an end-of-input anchor in a
            // regex. For "A$1|B$2" this gives the rows {"A","1"} and {"B","2"}.
            String[] mInfo = mBankInfo[i].split("\\$");
            // Only the first two parts are kept, so any text after a second '$' is dropped. Each
            // segment needs at least one '$' to supply index 1.
            mBankList[i][0] = mInfo[0];
            mBankList[i][1] = mInfo[1];
        }
        return mBankList;
    }

    /**
     * Stores the delimited bank text that getBankList parses; it is parcelled as-is, not split.
     */
    public void setBankArray(String bankArray) {
        this.bankArray = bankArray;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getEnAddr() {
        return enAddr;
    }

    public void setEnAddr(String enAddr) {
        this.enAddr = enAddr;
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

    public ArrayList<HotelPictureInfo> getPictureInfos() {
        return pictureInfos;
    }

    public void setPictureInfos(ArrayList<HotelPictureInfo> pictureInfos) {
        this.pictureInfos = pictureInfos;
    }

    /**
     * Returns 0 because no field is a file descriptor needing special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * value into the wrong field. Strings may be null, since writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(source);
        out.writeString(inDate);
        out.writeString(outDate);
        out.writeString(hotelCode);
        out.writeString(hotelCN);
        out.writeString(hotelEN);
        out.writeString(rankCode);
        out.writeString(address);
        out.writeString(map);
        out.writeString(longitude);
        out.writeString(latitude);
        out.writeString(trafficInfo);
        out.writeString(floor);
        out.writeString(roomQuantity);
        out.writeString(promotion);
        out.writeString(telephone);
        out.writeString(basicInfo);
        out.writeString(cityCode);
        out.writeString(cityName);
        out.writeString(fax);
        out.writeString(exceptive);
        out.writeString(agentCommisionRate);
        out.writeString(area);
        out.writeString(meetingFacility);
        out.writeString(openDate);
        out.writeString(fitMent);
        out.writeString(positionOfRemark);
        // The room list is written as a typed list, each element flattened by its own
        // writeToParcel. bankArray comes right after it rather than with the other strings, and
        // the reader keeps that same position.
        out.writeTypedList(roomInfos);
        out.writeString(bankArray);
        out.writeString(district);
        out.writeString(shortDesc);
        out.writeString(postCode);
        out.writeString(longDesc);
        out.writeString(enAddr);
        out.writeString(chainCode);
        out.writeString(chainName);
        out.writeString(brandCode);
        out.writeString(brandName);
        out.writeTypedList(pictureInfos);
    }

    /**
     * No-argument constructor for building an instance through the setters; every field starts
     * null.
     */
    public HotelRoomInfoNew() {
    }

    /**
     * Rebuilds an instance by reading the values in exactly the order writeToParcel wrote them; it
     * is reachable only through CREATOR.
     */
    private HotelRoomInfoNew(Parcel in) {
        source = in.readString();
        inDate = in.readString();
        outDate = in.readString();
        hotelCode = in.readString();
        hotelCN = in.readString();
        hotelEN = in.readString();
        rankCode = in.readString();
        address = in.readString();
        map = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        trafficInfo = in.readString();
        floor = in.readString();
        roomQuantity = in.readString();
        promotion = in.readString();
        telephone = in.readString();
        basicInfo = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        fax = in.readString();
        exceptive = in.readString();
        agentCommisionRate = in.readString();
        area = in.readString();
        meetingFacility = in.readString();
        openDate = in.readString();
        fitMent = in.readString();
        positionOfRemark = in.readString();
        // readTypedList fills a list that already exists, so a fresh list is created first. As a
        // result, roomInfos is never null after unparceling.
        roomInfos = new ArrayList<RoomInfoNew>();
        in.readTypedList(roomInfos, RoomInfoNew.CREATOR);
        bankArray = in.readString();
        district = in.readString();
        shortDesc = in.readString();
        postCode = in.readString();
        longDesc = in.readString();
        enAddr = in.readString();
        chainCode = in.readString();
        chainName = in.readString();
        brandCode = in.readString();
        brandName = in.readString();
        // Same pattern for pictures, read last because they were written last.
        pictureInfos = new ArrayList<HotelPictureInfo>();
        in.readTypedList(pictureInfos, HotelPictureInfo.CREATOR);
    }

    /**
     * Factory that Android uses to recreate instances from a parcel. A reader passes it to
     * readTypedList when a list of these is parcelled, as done above for the room and picture
     * lists.
     */
    public static final Parcelable.Creator<HotelRoomInfoNew> CREATOR = new Parcelable.Creator<HotelRoomInfoNew>() {
        @Override
        public HotelRoomInfoNew createFromParcel(Parcel in) {
            return new HotelRoomInfoNew(in);
        }

        // Allocates an array of the requested size with every slot null, for parcel code that
        // reads arrays of this type.
        @Override
        public HotelRoomInfoNew[] newArray(int size) {
            return new HotelRoomInfoNew[size];
        }
    };
}
