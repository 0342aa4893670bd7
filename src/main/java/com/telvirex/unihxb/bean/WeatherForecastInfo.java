/*
 * Holds one day of a weather forecast as six Strings, with the high and low temperatures kept as
 * text rather than numbers. Implementing Parcelable lets the values pass between Android
 * components. writeToParcel writes them in declaration order, the private Parcel constructor reads
 * them back in that same order, and CREATOR is how the framework reaches that constructor.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherForecastInfo implements Parcelable {
    private String forecastDate;
    private String week;
    private String tempH;
    private String tempL;
    private String icon;
    private String forecastCondition;
    
    public String getForecastDate() {
        return forecastDate;
    }
    public void setForecastDate(String forecastDate) {
        this.forecastDate = forecastDate;
    }
    public String getWeek() {
        return week;
    }
    public void setWeek(String week) {
        this.week = week;
    }
    public String getTempH() {
        return tempH;
    }
    public void setTempH(String tempH) {
        this.tempH = tempH;
    }
    public String getTempL() {
        return tempL;
    }
    public void setTempL(String tempL) {
        this.tempL = tempL;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getForecastCondition() {
        return forecastCondition;
    }
    public void setForecastCondition(String forecastCondition) {
        this.forecastCondition = forecastCondition;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly; swapping tempH and tempL on only
     * one side would silently exchange the high and low values.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(forecastDate);
        out.writeString(week);
        out.writeString(tempH);
        out.writeString(tempL);
        out.writeString(icon);
        out.writeString(forecastCondition);
    }
    
    /**
     * Lets code build an empty instance for the setters; every field starts null.
     */
    public WeatherForecastInfo() {

    }
    
    private WeatherForecastInfo(Parcel in) {
        forecastDate = in.readString();
        week = in.readString();
        tempH = in.readString();
        tempL = in.readString();
        icon = in.readString();
        forecastCondition = in.readString();
    }
    
    /**
     * Android finds this field by the name CREATOR when unparceling; newArray supplies correctly
     * typed arrays.
     */
    public static final Parcelable.Creator<WeatherForecastInfo> CREATOR = new Parcelable.Creator<WeatherForecastInfo>() {
        @Override
        public WeatherForecastInfo createFromParcel(Parcel in) {
            return new WeatherForecastInfo(in);
        }

        @Override
        public WeatherForecastInfo[] newArray(int size) {
            return new WeatherForecastInfo[size];
        }
    };

}
