package com.telvirex.unihxb.conenctmanage;

/**
 * 
 *         连接标识
 */
public class ConnectionType {
	// 查询飞机航班的时候标识
	public static final int QUERY_FLIGHT_TYPE = 1;
	// 查询机票税费
	public static final int QUERY_FLIGHT_TAX = 2;
	// 预定机票
	public static final int FLT_BOOK = 3;
	// 会员登录注册的时候连接code
	public static final int MEMBER_LOGIN_TYPE = 4;
	// 会员登录注册的时候连接code
    public static final int MEMBER_REGISTER_TYPE = 5;
	// 付款时候用的连接code
	public static final int PAY_FOR_TICKER = 6;
	// 查询订单列表返回的连接code
	public static final int QUERY_ORDER = 7;
	// 查询机票最近优惠信息标识
	public static final int QUERY_FLIGHT_NEWS = 8;
	// 查询常旅客信息返回连接code
	public static final int QUERY_FLIGHT_MILEAGE = 9;

	// 查询天气返回连接code
	public static final int QUERY_WEATHER = 10;
    // 修改会员信息
	public static final int MODIFY_MEMBER_INFO = 11;
    //修改密码
	public static final int CHANGE_PASSWORD = 12;
	//查询银行
	public static final int QUERY_BANK = 14;
	//添加手机号码
	public static final int ADD_NEW_PHONE_BOOK = 13;
    //改签结果
	public static final int FLT_TICKET_CHANGE = 15;
	//机票时间分类
	public static final int QUERY_CATEGORY = 16;
	//找回会员密码
	public static final int PASSWORD_RECOVERY = 17;
	//意见反馈
	public static final int SEND_OPINION = 18;
    //查询酒店
	public static final int QUERY_HOTEL = 19;
    //查询酒店房间
	public static final int QUERY_HOTEL_ROOM = 20;
	//取消酒店订单
	public static final int CANCEL_HOTEL_ORDER = 21;
	//预定酒店
	public static final int BOOK_ROOM = 22;
	//查询酒店订单
	public static final int QUERY_HOTEL_ORDER = 23;
	//收藏常住酒店
	public static final int SET_OFTEN_HOTEL = 24;
	//绑定会员信息
	public static final int BIND_MEMBER = 25;
	//校验会员绑定
	public static final int BIND_CHECK = 26;
	//取消绑定会员信息
	public static final int UNBIND_MEMBER=27;
	//超限订单查询
    public static final int ORDER_MORE_DAYS=28;
	//查询帮助
	public static final int QUERY_HELP=29;
	//订单配送
	public static final int ORDER_DELIVERY = 30;
	
	
	
}
