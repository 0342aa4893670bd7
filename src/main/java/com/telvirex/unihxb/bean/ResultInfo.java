/*
 * Holds a request's return code, the message for the user, and an extra code string.
 */
package com.telvirex.unihxb.bean;

/**
 * 请求结果。iRtn 为 0 表示成功，未设置时为 -1（失败）；message 为提示给用户的信息。
 */
public class ResultInfo {
	private int iRtn = -1;
	private String message = "";
	/**
	 * code has no default and stays null until set, unlike message, which starts as "".
	 */
	private String code;

	public int getiRtn() {
		return iRtn;
	}

	public void setiRtn(int iRtn) {
		this.iRtn = iRtn;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
