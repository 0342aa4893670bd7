/*
 * Plain holder for one air route, with its fields read and written only through the getter and
 * setter pairs. The three static strings hold key names equal to their own text.
 */
package com.telvirex.unihxb.bean;

/**
 * 航线
 *
 */
public class AirLineInfo {
	public  static  String _LINENUM   = "_LINENUM";
	public  static  String _FROMCITY   = "_FROMCITY";
	public  static  String _TOCITY   = "_TOCITY";
	/**
	 * 航线编号
	 */
	private String lineNum;
	/**
	 * 出发城市
	 */
	private String fromCity;
	/**
	 * 到达城市
	 */
	private String toCity;

	public String getLineNum() {
		return lineNum;
	}
	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public String getToCity() {
		return toCity;
	}
	public void setToCity(String toCity) {
		this.toCity = toCity;
	}
}
