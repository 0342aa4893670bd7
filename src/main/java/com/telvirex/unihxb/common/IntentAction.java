/*
 * Holds the action strings that the app's screens are started or matched by, covering member login
 * and services, flight search, seat, passenger, order and payment steps, help, weather, phone
 * book, feedback and hotel booking. The class has only public static String fields and no methods,
 * so callers read each value directly, for example new Intent(IntentAction.LOGIN). Several fields
 * have close names but distinct values, such as SELECTSEAT, SELECT_FROM_SEAT and SELECT_TO_SEAT,
 * so the field chosen decides which action is sent. The fields are not final, so an assignment
 * anywhere in the program changes the action seen by every later reader.
 */
package com.telvirex.unihxb.common;

/**
 * 
 * 所有模块IntentAction
 */
public class IntentAction {
	// 应用程序主菜单界面
	public static String MAIN_MENU = "com.telvirex.unihxb.main.MAIN_MENU";	
	// 软件主界面更多选项
	public static String MORE_MENU = "com.telvirex.unihxb.main.MORE_MENU";
	// 会员注册
	public static String REGISTER = "com.telvirex.unihxb.MEMBERREGISTER";
	// 会员登录
	public static String LOGIN = "com.telvirex.unihxb.MEMBERLOGIN";
	// 会员密码找回
	public static String MEMBER_PASSWORD_RECOVERY = "com.telvirex.unihxb.MEMBER_PASSWORD_RECOVERY";
	// 程序主界面
	public static String MAINMENU = "com.telvirex.unihxb.MAINMENU";	
	// 查询航班
	public static String QUERY_FLIGHT = "com.telvirex.unihxb.QUERY_FLIGHT";	
	// 单程机票查询
	public static String QUERYONEWAYFLIGHT = "com.telvirex.unihxb.QUERYONEWAYFLIGHT";
	// 查询往返机票
	public static String QUERYROUNDTRIPFLIGHT = "com.telvirex.unihxb.QUERYROUNDTRIPFLIGHT";
	// 机场选择
	public static String AIRCITYLIST = "com.telvirex.unihxb.AIRCITYLIST";
	// 航班列表
	public static String FLIGHTLIST = "com.telvirex.unihxb.FLIGHTLIST";
	// 从哪返回
	public static String SELECT_FROM_FLIGHT = "com.telvirex.unihxb.SELECT_FROM_FLIGHT"; 
	// 选座
	public static String SELECT_FROM_SEAT = "com.telvirex.unihxb.SELECT_FROM_SEAT";
	// 返回到哪
	public static String SELECT_TO_FLIGHT = "com.telvirex.unihxb.SELECT_TO_FLIGHT"; 
	// 选择往返回程机票
	public static String SELECT_ROUND_TRIP_FLIGHT = "com.telvirex.unihxb.SELECT_ROUND_TRIP_FLIGHT"; 
	// 到选座
	public static String SELECT_TO_SEAT = "com.telvirex.unihxb.SELECT_TO_SEAT";
	// 去程列表
	public static String TO_FLIGHT_LIST = "com.telvirex.unihxb.TO_FLIGHT_LIST";
	// 返程列表
	public static String FROM_FLIGHT_LIST = "com.telvirex.unihxb.FROM_FLIGHT_LIST";
	// 选座
	public static String SELECTSEAT = "com.telvirex.unihxb.SELECTSEAT";
	// 座位列表
	public static String SEATLIST = "com.telvirex.unihxb.SEATLIST";
	// 添加旅客
	public static String ADDPASSENGER = "com.telvirex.unihxb.ADDPASSENGER";
	// 手动添加乘客
	public static String ADD_NEW_PASSENGER = "com.telvirex.unihxb.ADD_NEW_PASSENGER";
	// 修改乘机人
	public static String EDIT_PASSENGER = "com.telvirex.unihxb.EDIT_PASSENGER";
	// 从通信录中添加
	public static String ADD_FROM_DIRECTORY = "com.telvirex.unihxb.ADD_FROM_DIRECTORY";
	// 从常出旅客中添加
	public static String ADD_FROM_CONTACT = "com.telvirex.unihxb.ADD_FROM_CONTACT";
	// 手机号码列表
	public static String PHONE_NUMBER_LIST = "com.telvirex.unihxb.PHONE_NUMBER_LIST";
	// 预定订单
	public static String FLIGHTORDER = "com.telvirex.unihxb.FLIGHTORDER";
	// 预定机票结果
	public static String FLIGHT_TICKET = "com.telvirex.unihxb.FLIGHT_TICKET";
	// 付款
	public static String PAYFORTICKET = "com.telvirex.unihxb.PAYFORTICKET";	
	// 付款结果
	public static String PAY_FOR_TICKET_RESULT = "com.telvirex.unihxb.PAY_FOR_TICKET_RESULT";	
	// 机票配送
	public static String FLIGHT_ORDER_DELIVERY = "com.telvirex.unihxb.FLIGHT_ORDER_DELIVERY";	
	// 发送短信
	public static String SEND_MESSAGE = "com.telvirex.unihxb.SEND_MESSAGE";	
	// 闹钟提醒
	public static String ALARM_CLOCK_NOTICE = "com.telvirex.unihxb.ALARM_CLOCK_NOTICE";	

	//订单查询
	public static String ORDER_QUERY = "com.telvirex.unihxb.ORDER_QUERY";	
	
	//机票订单查询
	public static String FLIGHTORDERQUERY = "com.telvirex.unihxb.FLIGHTORDERQUERY";	
	
	//查询机票订单列表结果
	public static String FLIGHT_ORDER_LIST = "com.telvirex.unihxb.FLIGHT_ORDER_LIST";	
	
	//机票订单详细信息查询（已经预定成功的可以退票）
	public static String FLIGHT_ORDER_INFO_VIEW = "com.telvirex.unihxb.FLIGHT_ORDER_INFO_VIEW";	
	
	//订单退票
	public static String FLIGHT_ORDER_REFUND = "com.telvirex.unihxb.FLIGHT_ORDER_REFUND";	
	
	//查询订单列表
	public static String ORDER_MENU_LIST = "com.telvirex.unihxb.ORDER_MENU_LIST";	

	//常旅客里程查询
	public static String FLIGHT_MILEAGE_QUERY = "com.telvirex.unihxb.FLIGHT_MILEAGE_QUERY";	

	//会员积分信息查看
	public static String FLIGHT_MILEAGE_INFO_VIEW = "com.telvirex.unihxb.FLIGHT_MILEAGE_INFO_VIEW";	
	
	//航班动态信息
	public static String FLIGHT_INFO_BULLETIN = "com.telvirex.unihxb.FLIGHT_INFO_BULLETIN";	
	
	//航班信息具体信息展示界面
	public static String FLIGHT_CONTENT_INFO_VIEW = "com.telvirex.unihxb.FLIGHT_CONTENT_INFO_VIEW";
	
	//系统帮助
	public static String SYSTEM_HELP = "com.telvirex.unihxb.SYSTEM_HELP";
	//用户指南
	public static String USER_GUIDE = "com.telvirex.unihxb.USER_GUIDE";
	
	//网络指南
	public static String NETWORK_GUIDE = "com.telvirex.unihxb.NETWORK_GUIDE";	
	
	//天气查询
	public static String WEATHER_QUERY = "com.telvirex.unihxb.WEATHER_QUERY";	
	
	//城市天气信息展示界面
	public static String CITY_WEATHER_INFO_VIEW = "com.telvirex.unihxb.CITY_WEATHER_INFO_VIEW";
	
	//会员服务界面
	public static String MEMBER_SERVICES_LOGIN = "com.telvirex.unihxb.MEMBER_SERVICES_LOGIN";
	
	//会员服务界面
	public static String MEMBER_SERVICES_LIST = "com.telvirex.unihxb.MEMBER_SERVICES_LIST";
	
	//查看会员信息
	public static String MEMBER_INFO_VIEW = "com.telvirex.unihxb.MEMBER_INFO_VIEW";
	//修改会员资料
	public static String INFO_CHANGE = "com.telvirex.unihxb.INFO_CHANGE";
	//修改密码
	public static String CHANGE_PASSWORD = "com.telvirex.unihxb.CHANGE_PASSWORD";
	//好友列表
	public static String FRIENDS_LIST = "com.telvirex.unihxb.FRIENDS_LIST";	
	
	/**
	 * Each value is an Intent action and is matched as an exact string, so changing a value (not
	 * the field name) changes what an intent resolves to. Most use the com.telvirex.unihxb. prefix.
	 * MAIN_MENU, MORE_MENU and SOFTWARE_INTRODUCE add .main., and START_ANIMATION_RECEIVER uses
	 * another prefix, so MAIN_MENU and MAINMENU are two different actions.
	 */
	public static String PHONE_BOOK_LIST = "com.telvirex.unihxb.PHONE_BOOK_LIST";	
	
	//添加手机通信录（通知服务器）
	public static String ADD_NEW_PHONE_BOOK = "com.telvirex.unihxb.ADD_NEW_PHONE_BOOK";	
	
	//绑定会员信息
	public static String BIND_MEMBER_INFO = "com.telvirex.unihxb.BIND_MEMBER_INFO";	
	
    //绑定会员手机号码
	public static String BIND_MEMBER_MOBILE = "com.telvirex.unihxb.BIND_MEMBER_MOBILE";	
	
	//银联支付时的校验短信码
	public static String BANK_CARD_CHECK_CODE_NOTICE = "com.telvirex.unihxb.BANK_CARD_CHECK_CODE_NOTICE";	
	
	//程序启动后发送开始的广播接收
	public static String START_ANIMATION_RECEIVER = "android.intent.broad.START_ANIMATION_RECEIVER";	
	
	//意见反馈
	public static String GIVE_FEEDBACK = "com.telvirex.unihxb.GIVE_FEEDBACK";	
	
	//软件推荐
	public static String SOFTWARE_RECOMMEND = "com.telvirex.unihxb.SOFTWARE_RECOMMEND";	

	//软件介绍
	public static String SOFTWARE_INTRODUCE = "com.telvirex.unihxb.main.SOFTWARE_INTRODUCE";	
	//手动添加 好友功能
	public static String ADD_NEW_FRIEND = "com.telvirex.unihxb.ADD_NEW_FRIEND";	
	
	//酒店预定查询
	public static String QUERY_HOTEL = "com.telvirex.unihxb.QUERY_HOTEL";	
	
	//酒店图片查看
	public static String HOTEL_PICTURE_VIEW = "com.telvirex.unihxb.HOTEL_PICTURE_VIEW";	
	
	//酒店城市列表
	public static String HOTEL_CITY_LIST = "com.telvirex.unihxb.HOTEL_CITY_LIST";	
	
	//酒店列表
	public static String HOTEL_LIST = "com.telvirex.unihxb.HOTEL_LIST";	
	
	//查看常住酒店列表
	public static String QUERY_HOTEL_BY_OFTEN = "com.telvirex.unihxb.QUERY_HOTEL_BY_OFTEN";	
	
	//查看推荐分店酒店
	public static String QUERY_HOTEL_BY_RECOMMEND = "com.telvirex.unihxb.QUERY_HOTEL_BY_RECOMMEND";	
	
	//酒店房间列表
	public static String HOTEL_ROOM_LIST = "com.telvirex.unihxb.HOTEL_ROOM_LIST";	
	
	// 查看酒店位置
	public static String HOTEL_MAP_VIEW = "com.telvirex.unihxb.HOTEL_MAP_VIEW";
	
	// 预定酒店房间
	public static String ROOM_BOOK = "com.telvirex.unihxb.ROOM_BOOK";
	
	// 查看城市列表
	public static String CITY_LIST = "com.telvirex.unihxb.CITY_LIST";
	
	//增加新的入住人
	public static String ADD_NEW_HOTEL_GUEST = "com.telvirex.unihxb.ADD_NEW_HOTEL_GUEST";
	
	//预定酒店结果显示
	public static String ROOM_BOOK_RESULT = "com.telvirex.unihxb.ROOM_BOOK_RESULT";	
	
	//酒店订单查询
	public static String HOTEL_ORDER_QUERY = "com.telvirex.unihxb.HOTEL_ORDER_QUERY";	
	
	//查询酒店订单列表返回结果
	public static String HOTEL_ORDER_LIST = "com.telvirex.unihxb.HOTEL_ORDER_LIST";	
	
	//查询酒店订单详细信息（已经预定成功可以退订）
	public static String HOTEL_ORDER_INFO_VIEW = "com.telvirex.unihxb.HOTEL_ORDER_INFO_VIEW";	
	
	/**
	 * Action for the date widget. Every value in this class is a different string, so a new action
	 * added here needs a string no other field uses, or two fields would name the same action.
	 */
	public static String DATE_WIDGET = "com.telvirex.unihxb.DATE_WIDGET";
}
