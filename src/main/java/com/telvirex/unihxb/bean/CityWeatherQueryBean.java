/*
 * Holds the city names and date for a weather query and joins the names into one string for the
 * request.
 */
package com.telvirex.unihxb.bean;

import java.util.ArrayList;

/**
 * 天气查询
 */
public class CityWeatherQueryBean {
	private ArrayList<String> cityNames;// 查询的城市名称
	private String date;// 查询日期

	public ArrayList<String> getCityNames() {
		return cityNames;
	}

	public void setCityNames(ArrayList<String> cityNames) {
		this.cityNames = cityNames;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * 以","连接的城市名称，没有城市时为""
	 */
	public String getCityNameString() {
		StringBuffer cityNameString = new StringBuffer();
		if (cityNames != null) {
			for (int i = 0; i < cityNames.size(); i++) {
				if (i > 0) {
					// The separator goes before every name but the first, so ["A","B","C"] yields
					// "A,B,C" and a single name yields just that name.
					cityNameString.append(",");
				}
				cityNameString.append(cityNames.get(i));
			}
		}
		return cityNameString.toString();
	}
}
