/*
 * Builds the home menu: initValue reads the screen size, and initCompent creates two equal strips
 * inside menu_show and inflates main_top and main_bottom into them. initListener then gives the
 * logo and five text entries click listeners. Each listener starts a screen by an IntentAction
 * string. The bulletin and help helpers also pass a code and a title in a Bundle.
 */
package com.telvirex.unihxb.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivityManager;

/**
 * 发现的主要功能界面
 */

public class Main extends Activity {

	private ImageView mTelvirexLogo; // 公司Logo
	private LinearLayout mMenuShow;
	private LayoutInflater mInflater; // 初始化LayoutInflater
	private LinearLayout mTopLayout; // 加载main_top.xml的布局文件
	private LinearLayout mBottomLayout; // 加载main_bottom.xml的布局文件
	/**
	 * Raw pixel sizes of the default display, set in initValue and read only when initCompent
	 * sizes the two strips.
	 */
	private int screenWidth; // 屏幕宽度
	private int screenHeight; // 屏幕高度

	/**
	 * Containers created in code to hold the inflated layouts; they carry the computed size and
	 * the centering.
	 */
	private LinearLayout mTop;
	private LinearLayout mBottom;

	private TextView mTicketSales; // 我要购票
	private TextView mHotelReservation; // 我要订酒店
	private TextView mOrderManagement; // 订单管理
	private TextView mMemberServices; // 用户登录
	private TextView mMoreServices; // 更多服务

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 把主界面绑定的Activity放入栈中方便结束操作
		MyActivityManager.getScreenManager().setMainActivity(this);

		// initValue must run first because initCompent sizes the strips from screenWidth and
		// screenHeight. initListener must run last because it uses the views that initCompent
		// looks up.
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	// 初始化全局变量
	private void initValue() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/** 初始化控件 */
	private void initCompent() {
		mMenuShow = (LinearLayout) findViewById(R.id.menu_show);
		mInflater = LayoutInflater.from(this);
		// With a null root the layout_ attributes on main_top's root are not applied, and addView
		// later gives the view default parameters inside mTop.
		mTopLayout = (LinearLayout) mInflater.inflate(R.layout.main_top, null);
		mTicketSales = (TextView) mTopLayout
				.findViewById(R.id.main_ticket_sales);
		mHotelReservation = (TextView) mTopLayout
				.findViewById(R.id.main_hotel_reservation);

		mBottomLayout = (LinearLayout) mInflater.inflate(R.layout.main_bottom,
				null);
		mOrderManagement = (TextView) mBottomLayout
				.findViewById(R.id.main_order_management);
		mMemberServices = (TextView) mBottomLayout
				.findViewById(R.id.main_member_services);
		mMoreServices = (TextView) mBottomLayout
				.findViewById(R.id.main_more_services);

		mTelvirexLogo = (ImageView) findViewById(R.id.telvirex_logo);

		mTop = new LinearLayout(this);
		mBottom = new LinearLayout(this);
		// Both strips share one params object, so they are the same size. On a 480x800 screen each
		// is 480 by (800 - 100) / 2 = 350 pixels, which leaves 100 pixels outside the strips;
		// integer division makes 801 give 350 as well.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,
				(screenHeight - 100) / 2);
		mTop.setLayoutParams(params);
		mBottom.setLayoutParams(params);

		mMenuShow.addView(mTop);
		mMenuShow.addView(mBottom);

		// CENTER gravity places each inflated layout in the middle of its fixed-size strip.
		mTop.setGravity(android.view.Gravity.CENTER);
		mBottom.setGravity(android.view.Gravity.CENTER);

		mTop.addView(mTopLayout);
		mBottom.addView(mBottomLayout);
	}

	private void valueToCompent() {
	}

	private void initListener() {
		mTelvirexLogo.setOnClickListener(new View.OnClickListener() { // 软件介绍
					@Override
					public void onClick(View v) {
						changeToSoftwareIntroduce();
					}
				});
		mTicketSales.setOnClickListener(new View.OnClickListener() { // 查询机票

					@Override
					public void onClick(View v) {
						changeToQueryFlight();
					}
				});
		mHotelReservation.setOnClickListener(new View.OnClickListener() { // 预订酒店

					@Override
					public void onClick(View v) {
						changeToQueryHotel();
					}

				});
		mOrderManagement.setOnClickListener(new View.OnClickListener() { // 订单管理

					@Override
					public void onClick(View v) {
						changeToQueryOrder();
					}
				});

		mMemberServices.setOnClickListener(new View.OnClickListener() { // 会员服务
					@Override
					public void onClick(View v) {
						changeToMemberServices();
					}
				});

		mMoreServices.setOnClickListener(new View.OnClickListener() { // 更多服务
					@Override
					public void onClick(View v) {
						changeToMoreServices();
					}
				});

	}

	/**
	 * If no activity handles the action, startActivity throws ActivityNotFoundException, and none
	 * of these helpers catch it.
	 */
	void changeToSoftwareIntroduce(){
		Intent moreServices = new Intent(IntentAction.SOFTWARE_INTRODUCE);
		startActivity(moreServices);
	}
	
	// 跳转到更多服务
	void changeToMoreServices() {
		Intent moreServices = new Intent(IntentAction.MORE_MENU);
		startActivity(moreServices);
	}

	// 跳转到查询机票
	void changeToQueryFlight() {
		Intent queryFlightIntent = new Intent(IntentAction.QUERY_FLIGHT);
		startActivity(queryFlightIntent);
	}

	// 跳转到查询酒店
	void changeToQueryHotel() {
		Intent queryHotelIntent = new Intent(IntentAction.QUERY_HOTEL);
		startActivity(queryHotelIntent);
	}

	// 跳转到我的订单
	void changeToQueryOrder() {
		Intent recommendIntent = new Intent(IntentAction.ORDER_MENU_LIST);
		startActivity(recommendIntent);
	}

	// 跳转到里程查询
	void changeToQueryMileage() {
		Intent mIntent = new Intent(IntentAction.FLIGHT_MILEAGE_QUERY);
		startActivity(mIntent);
	}

	// 跳转到信息公告
	void changeToInfoBulletin() {
		// The extras are the only difference from changeToSystemHelp. That method sends the same
		// action with "7499" under code and the help title.
		Intent mIntent = new Intent(IntentAction.FLIGHT_INFO_BULLETIN);
		Bundle mBundle = new Bundle();
		mBundle.putString("code", "7498");
		mBundle.putString("title", getString(R.string.sh_info_bulletin));
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	// 跳转到天气查询
	void changeToWeatherQuery() {
		Intent mIntent = new Intent(IntentAction.WEATHER_QUERY);
		startActivity(mIntent);
	}

	// 跳转到会员服务
	void changeToMemberServices() {
		Intent mIntent = new Intent(IntentAction.MEMBER_SERVICES_LOGIN);
		startActivity(mIntent);
	}

	/**
	 * This uses the bulletin action rather than SYSTEM_HELP, so it reaches the same target as
	 * changeToInfoBulletin and differs only in its code and title extras.
	 */
	void changeToSystemHelp() {
		Intent mIntent = new Intent(IntentAction.FLIGHT_INFO_BULLETIN);

		Bundle mBundle = new Bundle();
		mBundle.putString("code", "7499");
		mBundle.putString("title", getString(R.string.sh_system_help));
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

}
