/*
 * Holds the six shared request fields as getter and setter pairs. Every field starts non-null,
 * appType at "J" and the rest as empty strings. The setters accept null, though, so keeping the
 * non-null rule is up to the callers.
 */
package com.telvirex.unihxb.bean;

/**
 * 通用请求信息，每个请求都先写出这六项
 * 登录前也要写出，所以都不能为null
 */
public class CommonBean {
	private String appType = "J";// 应用类型，与checkVersion发送的相同
	private String channel = "";// 渠道号
	private String developer = "";// 开发商
	private String appCode = "";// 软件编码
	private String userType = "";// 用户类型
	private String userId = "";// 用户名

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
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
}
