/*
 * Wraps the single msgType string sent when asking for help content.
 */
package com.telvirex.unihxb.bean;

/**
 * 帮助信息查询请求（连接类型29）。
 */
public class QueryHelpBean {
	private String msgType;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
