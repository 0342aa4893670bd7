/*
 * Holds one city's current conditions and its forecast list, and flattens itself into a Parcel so
 * it can be passed between Android components. writeToParcel and the private Parcel constructor
 * must agree on order: twelve strings, then the typed forecast list. Each forecast is written and
 * rebuilt by WeatherForecastInfo's own Parcelable code. All values, including coordinates and
 * temperatures, are kept as strings, so callers parse them when numbers are needed.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 城市天气（当前天气和天气预报）
 */
public class CityWeather implements Parcelable {
	private String cityName;
	private String cityPY;// 城市拼音
	private String latitude;// 纬度
	private String longitude;// 经度
	private String currentDate;
	private String currentDateTime;
	private String condition;// 天气状况
	private String tempF;// 华氏温度
	private String tempC;// 摄氏温度
	private String humidity;// 湿度
	private String icon;// 图标
	private String wind;// 风向,风力
	private ArrayList<WeatherForecastInfo> weatherForecastInfos;// 天气预报

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityPY() {
		return cityPY;
	}

	public void setCityPY(String cityPY) {
		this.cityPY = cityPY;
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

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getCurrentDateTime() {
		return currentDateTime;
	}

	public void setCurrentDateTime(String currentDateTime) {
		this.currentDateTime = currentDateTime;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getTempF() {
		return tempF;
	}

	public void setTempF(String tempF) {
		this.tempF = tempF;
	}

	public String getTempC() {
		return tempC;
	}

	public void setTempC(String tempC) {
		this.tempC = tempC;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public ArrayList<WeatherForecastInfo> getWeatherForecastInfos() {
		return weatherForecastInfos;
	}

	public void setWeatherForecastInfos(ArrayList<WeatherForecastInfo> weatherForecastInfos) {
		this.weatherForecastInfos = weatherForecastInfos;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cityName);
		out.writeString(cityPY);
		out.writeString(latitude);
		out.writeString(longitude);
		out.writeString(currentDate);
		out.writeString(currentDateTime);
		out.writeString(condition);
		out.writeString(tempF);
		out.writeString(tempC);
		out.writeString(humidity);
		out.writeString(icon);
		out.writeString(wind);
		// Each element goes through WeatherForecastInfo.writeToParcel, preceded by the list size,
		// which readTypedList uses to know how many to rebuild.
		out.writeTypedList(weatherForecastInfos);
	}

	public CityWeather() {
	}

	/**
	 * Reads the values in exactly the order writeToParcel wrote them. Adding a field to one method
	 * but not at the same position in the other shifts every later value into the wrong field, and
	 * the forecast list would then be read from string data.
	 */
	private CityWeather(Parcel in) {
		cityName = in.readString();
		cityPY = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		currentDate = in.readString();
		currentDateTime = in.readString();
		condition = in.readString();
		tempF = in.readString();
		tempC = in.readString();
		humidity = in.readString();
		icon = in.readString();
		wind = in.readString();
		// readTypedList fills an existing list, so one is created first. A forecast list that was
		// null when written comes back empty, not null.
		weatherForecastInfos = new ArrayList<WeatherForecastInfo>();
		in.readTypedList(weatherForecastInfos, WeatherForecastInfo.CREATOR);
	}

	/**
	 * Used by Parcel and Intent extras to rebuild instances; newArray only allocates an array of
	 * nulls for typed-array reads.
	 */
	public static final Parcelable.Creator<CityWeather> CREATOR = new Parcelable.Creator<CityWeather>() {
		public CityWeather createFromParcel(Parcel in) {
			return new CityWeather(in);
		}

		public CityWeather[] newArray(int size) {
			return new CityWeather[size];
		}
	};
}
