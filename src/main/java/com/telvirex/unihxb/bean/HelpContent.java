/*
 * Holds one message string, null until setMsg is called.
 */
package com.telvirex.unihxb.bean;

/**
 * 帮助信息（推荐软件的邀请内容）
 */
public class HelpContent {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
