/*
 * Holds one extra-charge entry as thirteen string fields and carries it between Android components
 * as a Parcelable. Values go in through the setters and out through writeToParcel. They come back
 * through CREATOR, which calls the private Parcel constructor. Both walk the fields in the same
 * fixed order. Nothing is parsed or checked here, so days, prices, rates, amounts and counts stay
 * as whatever text was set.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomBookExtraCharge implements Parcelable {
    private String startDay;
    private String endDay;
    private String salePrice;
    private String balancePrice;
    private String balancePercent;
    private String balanceFix;
    private String feeName;
    private String feeComments;
    private String balanceTaxRate;
    private String category;
    private String chargeFrequence;
    private String amount;
    private String count;

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(String balancePrice) {
        this.balancePrice = balancePrice;
    }

    public String getBalancePercent() {
        return balancePercent;
    }

    public void setBalancePercent(String balancePercent) {
        this.balancePercent = balancePercent;
    }

    public String getBalanceFix() {
        return balanceFix;
    }

    public void setBalanceFix(String balanceFix) {
        this.balanceFix = balanceFix;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeComments() {
        return feeComments;
    }

    public void setFeeComments(String feeComments) {
        this.feeComments = feeComments;
    }

    public String getBalanceTaxRate() {
        return balanceTaxRate;
    }

    public void setBalanceTaxRate(String balanceTaxRate) {
        this.balanceTaxRate = balanceTaxRate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChargeFrequence() {
        return chargeFrequence;
    }

    public void setChargeFrequence(String chargeFrequence) {
        this.chargeFrequence = chargeFrequence;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen strings in declaration order, and the Parcel constructor reads them back
     * in that same order. Changing one list without the other puts every later value into the
     * wrong field. Null values survive the round trip, as writeString and readString both carry
     * null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(startDay);
        out.writeString(endDay);
        out.writeString(salePrice);
        out.writeString(balancePrice);
        out.writeString(balancePercent);
        out.writeString(balanceFix);
        out.writeString(feeName);
        out.writeString(feeComments);
        out.writeString(balanceTaxRate);
        out.writeString(category);
        out.writeString(chargeFrequence);
        out.writeString(amount);
        out.writeString(count);
    }

    /**
     * Empty constructor for filling an instance through the setters; all fields start null.
     */
    public RoomBookExtraCharge() {
    }

    /**
     * Reads the values back by position, matching writeToParcel one for one; it is used only by
     * CREATOR.
     */
    private RoomBookExtraCharge(Parcel in) {
        startDay = in.readString();
        endDay = in.readString();
        salePrice = in.readString();
        balancePrice = in.readString();
        balancePercent = in.readString();
        balanceFix = in.readString();
        feeName = in.readString();
        feeComments = in.readString();
        balanceTaxRate = in.readString();
        category = in.readString();
        chargeFrequence = in.readString();
        amount = in.readString();
        count = in.readString();
    }

    /**
     * Factory that rebuilds entries from a parcel, either singly or as list elements through
     * readTypedList.
     */
    public static final Parcelable.Creator<RoomBookExtraCharge> CREATOR = new Parcelable.Creator<RoomBookExtraCharge>() {
        @Override
        public RoomBookExtraCharge createFromParcel(Parcel in) {
            return new RoomBookExtraCharge(in);
        }

        // Allocates an array of the requested size with every slot null, for parcel code that
        // reads arrays of this type.
        @Override
        public RoomBookExtraCharge[] newArray(int size) {
            return new RoomBookExtraCharge[size];
        }
    };
}
