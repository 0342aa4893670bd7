/*
 * Gives each request kind a one-byte message code, covering system init, member account, phone
 * book, mileage and binding, flight query, booking, tax, change, delivery and payment, news,
 * orders, help, feedback, weather, bank card checks, content and category queries, and hotel
 * search, rooms, orders, favourites and cancellation. All 31 codes differ and lie between 0x00 and
 * 0x46, so each fits a signed byte without wrapping; they are not contiguous, with gaps such as
 * 0x02.
 */
package com.telvirex.unihxb.common;

/**
 * These codes are independent of ConnectionType's int ids with matching names, for example
 * QUERY_HOTEL is 0x3c here but 19 there, so one cannot stand in for the other.
 */
public class MessageConstants {

	/** 系统参数初始化 */
	public static final byte SYS_INIT = 0x33;

	/** 会员登陆 */
	public static final byte MEM_LOGIN = 0;
	/** 会员注册 */
	public static final byte MEM_REGISTER = 0x01;
	/** 修改会员信息 */
	public static final byte MODIFY_MEMBER_INFO = 0x03;
	/** 修改密码 */
	public static final byte CHANGE_PASSWORD = 0x04;
	/** 密码找回 */
	public static final byte PWD_RECOVERY = 0X19;

	/** 更新手机通讯录 */
	public static final byte UPDATE_PHONE_BOOKS = 0X10;

	/** 里程查询 */
	public static final byte FLT_MILEAGE_QUERY = 0X11;


	/** 绑定会员信息 */
	public static final byte BIND_MEMBER_INFO = 0X0d;
	/** 绑定之前的校验 */
	public static final byte BIND_MEMBER_INFO_CHECK = 0x0e;
	/** 取消绑定会员信息 */
	public static final byte UNBIND_MEMBER_INFO = 0X13;
	/** 天气查询 */
	public static final byte WEATHER_QUERY = 0X38;
	/** 银联卡验证 */
	public static final byte BANK_QUERY = 0X2A;
	/** 飞机航班查询 */
	public static final byte FLT_QUERY = 0X14;
	/** 航班预订 */
	public static final byte FLT_BOOK = 0X15;
	/** 机票更改查询 */
	public static final byte FLT_TICKET_CHANGE = 0X25;
	/** 订单配送 */
	public static final byte DELIVERY = 0X24;
	
	
	/** 新闻查询 */
	public static final byte FLT_NEWS_QUERY = 0X1E;

	/** 订单查询 */
	public static final byte AIR_NEWORDER_QUERY = 0X1F;

	/** 获得税费查询 */
	public static final byte FLT_TAX_QUERY = 0X20;
	/** HELP */
	public static final byte QUERY_HELP = 0X32;
	/** SEND_OPINION */
	public static final byte SEND_OPINION = 0X34;

	/** 机票支付*/
	public static final byte FLT_CARD_PAYTCK = 0X27;
	
	/** 软件内容查询*/
	public static final byte CONTENT_QUERY = 0X37;
	
	/** 软件分类查询*/
	public static final byte CATEGORY_QUERY = 0X39;
	
	
	/** 查询酒店 */
	public static final byte QUERY_HOTEL =  0x3c;
	/** 查询酒店房间*/
	public static final byte QUERY_HOTEL_ROOM =  0x31;
	/** 查询酒店订单*/
	public static final byte QUERY_HOTEL_ORDER =  0x40;
	/** 预定酒店订单*/
	public static final byte BOOK_ROOM =  0x46;
	/**  收藏酒店*/
	public static final byte SET_OFTEN_HOTEL =  0x45;
	/**  取消订单酒店*/
	public static final byte CANCEL_HOTEL_ORDER =  0x42;
	
	
}
