/*
 * Shows the outbound flights from an earlier search, handed over in the launching intent, and
 * drives the next booking steps from that list. The list starts sorted by price; the menu can
 * re-sort it by departure time or airline code, or pick a new date, which runs a fresh flight
 * query. Tapping a row, or returning from the seat list, sends a tax query, and a successful reply
 * opens passenger entry. Every request goes through the shared ConnectManage instance, whose
 * listener is swapped before each call, so only the most recent request's listener gets callbacks.
 * The activity field mFlightInfos is read directly by the inner adapter, so any code that replaces
 * it must call updateList afterwards.
 */
package com.telvirex.unihxb;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.CityWeatherQueryBean;
import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.FlightQueryBean;
import com.telvirex.unihxb.bean.FlightQueryResult;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.SeatInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.util.ArrayList;

/**
 * 飞机选择
 */
public class SelectFromFlight extends MyActivity {

	/**
	 * Dialog ids passed to showDialog and removeDialog and built in onCreateDialog: one progress
	 * dialog per request type (connect, flight, weather, tax) and one error dialog per request
	 * type, each with its own retry action, plus the profile notice.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_FLIGHT_QUERY = 1;
	private static final int DIALOG_SHOW_WEATHER_QUERY = 2;
	private static final int DIALOG_SHOW_TAX_QUERY = 3;
	private static final int DIALOG_SHOW_ERROR = 4;
	private static final int DIALOG_SHOW_LIST = 5;
	private static final int DIALOG_SHOW_ERROR_WRATHER = 6;
	private static final int DIALOG_SHOW_ERROR_TAX = 7;
	private static final int DIALOG_SHOW_NOTICE = 8;

	/**
	 * Options menu item ids handled in onOptionsItemSelected; they are consecutive values starting
	 * at Menu.FIRST.
	 */
	private static final int MENU_CHANGE_DATE = Menu.FIRST;
	private static final int MENU_SORT_BY_TIME = Menu.FIRST + 1;
	private static final int MENU_SORT_BY_MONEY = Menu.FIRST + 2;
	private static final int MENU_SORT_BY_CODE = Menu.FIRST + 3;
	private static final int MENU_MAIN = Menu.FIRST + 4;

	/**
	 * The first menu group holds the date and time/price sort items; the second holds the code
	 * sort and home items.
	 */
	private static final int FIRST_GROUP = Menu.FIRST;
	private static final int SECOND_GROUP = Menu.FIRST + 1;

	/**
	 * Request codes for startActivityForResult: ACTION_SEAT is sent by changeToSeatList and
	 * ACTION_FROM_DATE by changeToCalendar, and onActivityResult branches on them.
	 */
	private static final int ACTION_SEAT = 100;

	private static final int ACTION_FROM_DATE = 101;

	private static final int SPLASH_DISPLAY_TIMER = 3000;

	private static final int REQUEST_CODE_DIALOG = 0x00010003;

	// 用来显示机票数据的列表
	private ListView mFromList;
	// 应用数据
	private ApplicationData appData;
	// 显示系统标题栏图标
	private ImageView mTitleIcon;
	// 显示系统标题栏通告
	private TextView mTitleNotice;

	/**
	 * Second title line; updateNotice puts the current date and the number of listed flights here.
	 */
	private TextView mTitleNoticeTwo;

	// 用其显示机票数据的列表的适配器
	private FlightListAdapter adapter;

	/**
	 * mFlightQueryResult is the search result from the intent and is updated in place by
	 * updateNewFlight; mFlightQueryResultRet only holds the latest date-change response until it
	 * has been merged.
	 */
	private FlightQueryResult mFlightQueryResultRet;
	private FlightQueryResult mFlightQueryResult;
	/**
	 * The original search criteria; after a date change its fDate is overwritten, so later tax
	 * queries and the booking dialog title use the new date.
	 */
	private FlightQueryBean mFlightQueryBean;

	/**
	 * Member profile read once in initValue; changeToAddPassenger checks its mobile, name and id
	 * number before passenger entry may open.
	 */
	private MemberInfo mMemberInfo;

	/**
	 * mFlightTaxQueryBean is the request, built from the row click plus queryTax and reused on
	 * every query; mFlightTaxQueryBeanRet is the reply whose tax and seat-role fields
	 * changeToAddPassenger copies back into it.
	 */
	private FlightTaxQueryBean mFlightTaxQueryBean;
	private FlightTaxQueryBean mFlightTaxQueryBeanRet;

	/**
	 * The flight the user last picked; getView compares it by reference to gray out that row, and
	 * the tax error retry reads its isTax flag.
	 */
	private FlightInfo mSelectedFlight;

	// controller
	private ConnectManage mConnectMange;

	/**
	 * Message read by onCreateDialog when an error dialog is built. Because showDialog caches a
	 * dialog per id, the cached error dialog has to be removed before this value changes, or the
	 * old text would show.
	 */
	private String mErrorMessage;
	/**
	 * Request for a date-change query, built fresh in each call to query.
	 */
	private FlightQueryBean mNewFlightQueryBean;

	/**
	 * Weather request and reply; mCityWeathers is replaced by the reply and passed on to the
	 * weather screen.
	 */
	private CityWeatherQueryBean cityWeatherQueryBean;
	private ResultInfo mResultInfo;
	private ArrayList<CityWeather> mCityWeathers;
	/**
	 * Rows shown by the adapter, in display order; every sort method swaps in a new list rather
	 * than reordering this one.
	 */
	private ArrayList<FlightInfo> mFlightInfos;

	private LayoutInflater mInflater;
	/**
	 * mPosition is the index of the clicked row in mFlightInfos. mSelectSeatPosition keeps the row
	 * that was sent to the seat list, so the returned seat is applied to that same row.
	 */
	private int mPosition = 0;
	private int mSelectSeatPosition = 0;

	/**
	 * mCurrentDate is the date shown, as four digits, dash, two digits, dash, two digits;
	 * newQueryDate uses the same form and must be set before query runs, because query slices it
	 * by fixed offsets.
	 */
	private String mCurrentDate;
	private String newQueryDate;
	private boolean isSortedByPrice;

	private int mSortByPriceStatus;
	private int mSortByTimeStatus;

	/**
	 * Order matters: initValue fills mFlightInfos and mCurrentDate, initCompent finds the views,
	 * valueToCompent builds the adapter and title text from both, and listeners are attached last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_flight);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both groups are always added; the ids are the constants handled in
		// onOptionsItemSelected.
		menu.add(FIRST_GROUP, MENU_CHANGE_DATE, 0, R.string.change_date).setIcon(
				R.drawable.calendar);
		menu.add(FIRST_GROUP, MENU_SORT_BY_TIME, 0, R.string.sort_by_time_asc).setIcon(
				R.drawable.clock);
		menu.add(FIRST_GROUP, MENU_SORT_BY_MONEY, 0, R.string.sort_by_price_asc).setIcon(
				R.drawable.money);
		menu.add(SECOND_GROUP, MENU_SORT_BY_CODE, 0, R.string.sort_by_code_asc).setIcon(
				R.drawable.menu_sort_by_airway);
		menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(
				R.drawable.ic_menu_home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = true;
		// Sort items re-sort and then call updateList, because each sort replaces mFlightInfos and
		// the adapter only redraws when notified. Ids this switch does not handle go to the
		// superclass, whose result is returned.
		switch (item.getItemId()) {
		case MENU_CHANGE_DATE:
			// mCurrentDate is cut at fixed offsets, so for "YYYY-MM-DD" the picker receives
			// "YYYY", "MM" and "DD"; any other layout would give wrong parts or fail to parse.
			createDateDialog(mCurrentDate.substring(0, 4), mCurrentDate.substring(5, 7),
					mCurrentDate.substring(8, 10));
			break;
		case MENU_SORT_BY_TIME:
			sortByTimeASC();
			updateList();
			break;
		case MENU_SORT_BY_MONEY:
			sortByPriceASC();
			updateList();
			break;
		case MENU_SORT_BY_CODE:
			sortByCodeASC();
			updateList();
			break;
		case MENU_MAIN:
			MyActivityManager.getScreenManager().popAllActivity();
			break;
		default:
			r = super.onOptionsItemSelected(item);
		}
		return r;
	}

	/**
	 * 初始化变量
	 */
	private void initValue() {
		// The tax request is created once here and filled in piece by piece later; queryTax and
		// the row click each set part of it.
		mFlightTaxQueryBean = new FlightTaxQueryBean();
		appData = (ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();

		// The intent extras are expected to carry both parcelables under "flightQueryBean" and
		// "flightQueryResult".
		Bundle mBundle = getIntent().getExtras();
		mFlightQueryBean = mBundle.getParcelable("flightQueryBean");
		mFlightQueryResult = mBundle.getParcelable("flightQueryResult");
		mFlightInfos = mFlightQueryResult.getFromFlightInfos();
		// Each flight's passenger seat defaults to the first entry of its seat list, so every
		// flight needs at least one seat, or get(0) throws.
		for (int i = 0; i < mFlightInfos.size(); i++)
			mFlightInfos.get(i).setPassengerSeat(mFlightInfos.get(i).getSeatInfos().get(0));

		// Sorting happens before the adapter exists, so the first display is already cheapest
		// first.
		mSortByTimeStatus = 0;
		mSortByPriceStatus = 0;
		sortByPriceASC();
		isSortedByPrice = true;

		// The result's date is eight compact digits; characters 0–3, 4–5 and 6–7 are rejoined with
		// dashes to match the format used by the picker and by the date comparisons.
		mCurrentDate = mFlightQueryResult.getfDate().substring(0, 4) + "-"
				+ mFlightQueryResult.getfDate().substring(4, 6) + "-"
				+ mFlightQueryResult.getfDate().substring(6, 8);
	}

	/**
	 * 初始化空间组件
	 */
	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNoticeTwo = (TextView) findViewById(R.id.title_bar_notice_two);
		// mInflater is kept for addSelectInfo, which inflates the booking dialog rows.
		mFromList = (ListView) findViewById(R.id.select_flight_listview);
		mInflater = LayoutInflater.from(this);
	}

	/**
	 * 为组件变量赋值
	 */
	private void valueToCompent() {
		// The adapter must exist before updateNotice runs, because the flight count in the title
		// comes from adapter.getCount().
		adapter = new FlightListAdapter(this);
		mFromList.setAdapter(adapter);
		updateNotice();
	}

	/**
	 * The first title line reads "<from> <fly_to> <to>"; the second joins the current date and the
	 * row count between two string resources. It is rerun after a date change so both lines stay
	 * in step.
	 */
	void updateNotice() {
		mTitleNotice.setText(mFlightQueryResult.getaFromName() + " " + getString(R.string.fly_to)
				+ " " + mFlightQueryResult.getaToName());
		mTitleNoticeTwo.setText(mCurrentDate + "    " + getString(R.string.total_flights_notice_first)
				+ adapter.getCount() + getString(R.string.total_flights_notice_second));
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// Tapping the logo pops every activity held by the shared screen manager, the same as the
		// home menu item.
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		// The list position equals the index in mFlightInfos, because the adapter maps positions
		// straight to that list. updateList redraws so the new selection turns gray. Then the
		// clicked flight and its current passenger seat go into the tax request, and queryTax
		// starts right away.
		mFromList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mPosition = arg2;
				mSelectedFlight = mFlightInfos.get(mPosition);
				updateList();

				mFlightTaxQueryBean.setFromFlightInfo(mFlightInfos.get(mPosition));
				mFlightTaxQueryBean.setFromSeat(mFlightInfos.get(mPosition).getPassengerSeat());
				queryTax();
			}
		});
	}

	/**
	 * 创建预订信息修改对话框
	 */
	void createBookDialog() {
		// Builds a scrollable dialog holding one row from addSelectInfo for the flight already
		// stored in the tax request, so a flight must have been chosen before this runs.
		LinearLayout mDialogLayout = new LinearLayout(this);
		ScrollView mDialogScrollView = new ScrollView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mDialogLayout.setLayoutParams(params);
		mDialogLayout.setOrientation(LinearLayout.VERTICAL);
		mDialogScrollView.setLayoutParams(params);
		mDialogScrollView.addView(mDialogLayout);

		final AlertDialog mDialog = new AlertDialog.Builder(this).create();
		addSelectInfo(mFlightTaxQueryBean.getFromFlightInfo(), mFlightQueryResult.getaFromName(),
				mFlightQueryResult.getaToName(), mDialogLayout, getString(R.string.from_flight_go),
				mFlightQueryBean.getfDate());

		// The title joins the flight_number text, the search date rewritten from eight compact
		// digits into dashed form, and the flight number.
		mDialog.setTitle(getString(R.string.flight_number) + mFlightQueryBean.getfDate().substring(0, 4) + "-"
				+ mFlightQueryBean.getfDate().substring(4, 6) + "-" + mFlightQueryBean.getfDate().substring(6, 8)
				+ "  " + mFlightTaxQueryBean.getFromFlightInfo().getfNumber());
		mDialog.setView(mDialogScrollView);
		mDialog.setButton(getString(R.string.software_book), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mDialog.dismiss();
				// An isTax of "0" means another tax query is sent; any other value goes straight
				// to passenger entry using the stored tax reply.
				if (mSelectedFlight.getIsTax().equals("0")) {
					queryTax();
				} else {
					changeToAddPassenger();
				}
			}
		});
		mDialog.setButton2(getString(R.string.select_flight_seat), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mDialog.dismiss();
				// Opens the seat list for the row last clicked, not for the row shown in the
				// dialog title if the two differ.
				changeToSeatList(mPosition);
			}
		});
		mDialog.show();

	}

	/**
	 * 查询税费
	 */
	void queryTax() {
		// Fills the rest of the tax request: the search criteria, blank agent fields, and the
		// member's type, id, password and check code read fresh from the application data.
		mFlightTaxQueryBean.setFlightQueryBean(mFlightQueryBean);
		mFlightTaxQueryBean.setAgentId("");
		mFlightTaxQueryBean.setAgentType("");
		mFlightTaxQueryBean.setUserType(appData.getMemberInfo().getUserType());
		mFlightTaxQueryBean.setUserId(appData.getMemberInfo().getUserId());
		mFlightTaxQueryBean.setPassword(appData.getMemberInfo().getPassword());
		mFlightTaxQueryBean.setCHKCode(appData.getMemberInfo().getCheckCode());
		mFlightTaxQueryBean.setAirType(mFlightQueryBean.getAirType());
		mFlightTaxQueryBean.setCols(39);

		// The listener is replaced on the shared instance before the input is set, so the reply to
		// this request reaches mListenerTax.
		mConnectMange = ConnectManage.getInstance();
		Log.i("Lihua_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		mConnectMange.setonConnectDataListener(mListenerTax);
		mConnectMange.setInputData(mFlightTaxQueryBean, 2);

		// Clears any message and error dialog left by an earlier failure before the progress dialog
		// is shown.
		mErrorMessage = null;
		removeDialog(DIALOG_SHOW_ERROR_TAX);
		showDialog(DIALOG_SHOW_TAX_QUERY);
	}

	/**
	 * 税费查询回调
	 */
	ConnectManage.onConnectDataListener mListenerTax = new ConnectManage.onConnectDataListener() {

		// Only CONNECT_FAILURE is handled here; any other connect result waits for onReturnData.
		// On failure, the progress dialog goes, the connection is closed with any exception just
		// printed, and the tax error dialog offers a retry.
		@Override
		public void onConnect(int result) {
			Log.i("Lihua_Trace", " onConnectDataListener onConnect result = " + result);
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_TAX_QUERY);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_TAX);
			}
		}

		@Override
		public void onReturnData(Object data, String errorMessage, int result) {
			// The cast runs before the result is checked, so the reply data has to be a
			// FlightTaxQueryBean or null even when the request failed.
			mFlightTaxQueryBeanRet = new FlightTaxQueryBean();
			Log.i("Lihua_Trace", " onConnectDataListener onReturnData data = " + data + " errorMessage = "
					+ errorMessage + " result = " + result);
			mFlightTaxQueryBeanRet = (FlightTaxQueryBean) data;
			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_TAX_QUERY);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The isFinishing checks stop a new screen or dialog from being started once this
				// activity is closing.
				if (!isFinishing()) {
					changeToAddPassenger();
				}
			} else {
				removeDialog(DIALOG_SHOW_TAX_QUERY);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The server's own message is shown; the tax error dialog is rebuilt with it
				// because queryTax removed the cached one.
				mErrorMessage = errorMessage;
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR_TAX);
				}
			}
			// Closes the connection again on every path, whatever the branches above did.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 填加联系人信息核对信息
	 */

	void changeToAddPassenger() {
		// Copies airport tax, fuel tax and signature from the reply's flight, and role id and
		// description from the reply's seat, into the request; mFlightTaxQueryBeanRet must already
		// hold a successful reply.
		mFlightTaxQueryBean.getFromFlightInfo().setAirportTax(
				mFlightTaxQueryBeanRet.getFromFlightInfo().getAirportTax());
		mFlightTaxQueryBean.getFromFlightInfo().setFuelTax(
				mFlightTaxQueryBeanRet.getFromFlightInfo().getFuelTax());
		mFlightTaxQueryBean.getFromFlightInfo().setSignature(
				mFlightTaxQueryBeanRet.getFromFlightInfo().getSignature());

		mFlightTaxQueryBean.getFromSeat().setRoleId(mFlightTaxQueryBeanRet.getFromSeat().getRoleId());
		mFlightTaxQueryBean.getFromSeat().setRoleDesc(
				mFlightTaxQueryBeanRet.getFromSeat().getRoleDesc());
		
		// If the member's mobile, name or id number is empty, the notice dialog opens instead of
		// passenger entry.
		if (mMemberInfo.getMobile().equals("") || mMemberInfo.getName().equals("") || mMemberInfo.getIdNumber().equals("")) {
			showDialog(DIALOG_SHOW_NOTICE);
		}else {
		// Passenger entry receives the completed tax request under the key "flightTaxQueryBean".
		Intent intent = new Intent(IntentAction.ADDPASSENGER);
		Bundle bundle = new Bundle();
		bundle.putParcelable("flightTaxQueryBean", mFlightTaxQueryBean);
		intent.putExtras(bundle);
		startActivity(intent);
	  }
	}

	/**
	 * 时间选择对话框
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	void createDateDialog(String year, String month, String day) {
		// DatePickerDialog months run from zero, so the initial month is parsed minus one and the
		// picked month is written plus one.
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// Builds the same dashed form as mCurrentDate, padding month and day to
						// two digits: month index 2 gives "-03" and day 7 gives "-07", so the
						// string comparison below works; picking the date already shown sends no
						// query.
						String str = "";
						str += Integer.toString(year);
						if (month + 1 < 10)
							str += "-0" + Integer.toString(month + 1);
						else
							str += "-" + Integer.toString(month + 1);
						if (day < 10)
							str += "-0" + Integer.toString(day);
						else
							str += "-" + Integer.toString(day);
						setNewQueryDate(str);
						if (!newQueryDate.equals(mCurrentDate)) {
							query();
						}
					}
				}, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
		dialog.show();
	}

	/**
	 * 改期 重新订座
	 */
	void query() {
		// Builds a new request from the original's version and from/to codes, the picked date, and
		// fixed values for everything else.
		mNewFlightQueryBean = new FlightQueryBean();
		// from 机票信息
		mNewFlightQueryBean.setVersion(mFlightQueryBean.getVersion());
		mNewFlightQueryBean.setAirType(0);
		mNewFlightQueryBean.setaChangeCode("");
		mNewFlightQueryBean.setaFromCode(mFlightQueryBean.getaFromCode());
		mNewFlightQueryBean.setAirName("");
		mNewFlightQueryBean.setAirWaysCode("SC");
		mNewFlightQueryBean.setaToCode(mFlightQueryBean.getaToCode());
		mNewFlightQueryBean.setDiscount("");
		mNewFlightQueryBean.setFare("");
		// Drops the dashes: characters 0–3, 5–6 and 8–9 of "YYYY-MM-DD" give the compact
		// "YYYYMMDD".
		mNewFlightQueryBean.setfDate(newQueryDate.substring(0, 4) + newQueryDate.substring(5, 7)
				+ newQueryDate.substring(8, 10));
		mNewFlightQueryBean.setfNumber("");
		mNewFlightQueryBean.setfTime("");
		mNewFlightQueryBean.setOrderIndex("0");
		mNewFlightQueryBean.setPlaneType("");
		mNewFlightQueryBean.settDate("");
		mNewFlightQueryBean.settTime("");
		mNewFlightQueryBean.setVendorId("");
		mNewFlightQueryBean.setSeatClassType("");

		// The listener is swapped to mListenerFlightQuery before the input is set, so the shared
		// instance reports this query's reply there.
		mConnectMange = ConnectManage.getInstance();
		Log.i("Lihua_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		mConnectMange.setonConnectDataListener(mListenerFlightQuery);
		mConnectMange.setInputData(mNewFlightQueryBean, 1);

		// Drops any earlier error dialog so the next one is built with the current message.
		removeDialog(DIALOG_SHOW_ERROR);
		showDialog(DIALOG_SHOW_FLIGHT_QUERY);
	}

	/**
	 * 航班查询
	 */
	ConnectManage.onConnectDataListener mListenerFlightQuery = new ConnectManage.onConnectDataListener() {

		// Same handling as the tax listener: only a connection failure is acted on here, and it
		// shows the flight error dialog, whose retry calls query again with the same newQueryDate.
		@Override
		public void onConnect(int result) {
			Log.i("Lihua_Trace", " onConnectDataListener onConnect result = " + result);
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_FLIGHT_QUERY);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			}
		}

		@Override
		public void onReturnData(Object data, String errorMessage, int result) {
			mFlightQueryResultRet = new FlightQueryResult();
			Log.i("Lihua_Trace", " onConnectDataListener onReturnData data = " + data + " errorMessage = "
					+ errorMessage + " result = " + result);
			// The cast to FlightQueryResult runs before the result check, so failure replies must
			// carry data of that type or null.
			mFlightQueryResultRet = (FlightQueryResult) data;
			if (result == ConnectManage.RETURN_SUCCESS) {
				// A successful reply with no flights counts as an error and shows no_flight_info;
				// in that branch and in the failure branch the connection is closed only by the
				// final close below.
				if (mFlightQueryResultRet.getFromFlightInfos().size() != 0) {
					removeDialog(DIALOG_SHOW_FLIGHT_QUERY);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!isFinishing()) {
						updateNewFlight();
					}
				} else {
					removeDialog(DIALOG_SHOW_FLIGHT_QUERY);
					mErrorMessage = getString(R.string.no_flight_info);
					if (!isFinishing()) {
						showDialog(DIALOG_SHOW_ERROR);
					}
				}
			} else {
				removeDialog(DIALOG_SHOW_FLIGHT_QUERY);
				mErrorMessage = errorMessage;
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 取得天气
	 */
	void queryWeather() {
		// Asks for weather in the departure and arrival cities, in that order, with a blank date;
		// the result holders are reset first.
		cityWeatherQueryBean = new CityWeatherQueryBean();
		ArrayList<String> citys = new ArrayList<String>();
		citys.add(mFlightQueryResult.getaFromName());
		citys.add(mFlightQueryResult.getaToName());
		cityWeatherQueryBean.setCityNames(citys);
		cityWeatherQueryBean.setDate("");

		mResultInfo = new ResultInfo();
		mCityWeathers = new ArrayList<CityWeather>();

		mConnectMange = ConnectManage.getInstance();
		Log.i("Lihua_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		// Routes the shared instance's callbacks to mListenerWeather before the request is handed
		// over.
		mConnectMange.setonConnectDataListener(mListenerWeather);
		mConnectMange.setInputData(cityWeatherQueryBean, 10);

		removeDialog(DIALOG_SHOW_ERROR_WRATHER);
		showDialog(DIALOG_SHOW_WEATHER_QUERY);
	}

	/**
	 * 返回天气
	 */
	ConnectManage.onConnectDataListener mListenerWeather = new ConnectManage.onConnectDataListener() {

		// Connection failure closes the connection and shows the weather error dialog, whose retry
		// calls queryWeather.
		@Override
		public void onConnect(int result) {
			Log.i("Lihua_Trace", " onConnectDataListener onConnect result = " + result);

			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_WEATHER_QUERY);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_WRATHER);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Lihua_Trace", " onConnectDataListener onReturnData data = " + data + " errorMessage = "
					+ errorMessage + " result = " + result);
			// Unchecked cast of the reply; its size is read only on success, where an empty list
			// counts as a failed query.
			mCityWeathers = (ArrayList<CityWeather>) data;

			if (result == ConnectManage.RETURN_SUCCESS) {
				if (mCityWeathers.size() != 0) {
					removeDialog(DIALOG_SHOW_WEATHER_QUERY);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					changeToWeather();
				} else {
					removeDialog(DIALOG_SHOW_WEATHER_QUERY);
					mErrorMessage = getString(R.string.software_query_failure);
					showDialog(DIALOG_SHOW_ERROR_WRATHER);
				}
			} else {
				removeDialog(DIALOG_SHOW_WEATHER_QUERY);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = errorMessage;
				showDialog(DIALOG_SHOW_ERROR_WRATHER);
			}
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 显示天气
	 */
	void changeToWeather() {
		// The weather screen receives the city list under "cityWeathers".
		Intent mIntent = new Intent(IntentAction.CITY_WEATHER_INFO_VIEW);
		Bundle mBundle = new Bundle();
		mBundle.putParcelableArrayList("cityWeathers", mCityWeathers);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	/**
	 * 更新查询结果
	 */
	void updateNewFlight() {
		// Merges the new flights, date and max ticket count into the existing result object rather
		// than replacing it.
		mFlightQueryResult.setFromFlightInfos(mFlightQueryResultRet.getFromFlightInfos());
		mFlightQueryResult.setfDate(mFlightQueryResultRet.getfDate());
		mFlightQueryResult.setMaxTicketNum(mFlightQueryResultRet.getMaxTicketNum());

		// Updates the search criteria too, so later tax requests and the booking dialog carry the
		// new date.
		mFlightQueryBean.setfDate(mFlightQueryResultRet.getfDate());

		// The default seat setup and price sort from initValue are repeated for the new list; the
		// sort must follow this assignment because it reads mFlightInfos.
		mFlightInfos = mFlightQueryResult.getFromFlightInfos();
		for (int i = 0; i < mFlightInfos.size(); i++)
			mFlightInfos.get(i).setPassengerSeat(mFlightInfos.get(i).getSeatInfos().get(0));

		sortByPriceASC();
		isSortedByPrice = true;
		updateList();
		// mCurrentDate changes only after the list is in place, and updateNotice then shows the
		// new date and count together.
		mCurrentDate = newQueryDate;
		updateNotice();
	}

	/**
	 * 用其刷新数据
	 */
	void updateList() {
		// Enough to show a replaced list, because the adapter reads mFlightInfos again in getCount
		// and getView.
		adapter.notifyDataSetChanged();
	}

	void setNewQueryDate(String date) {
		newQueryDate = date;
	}

	/**
	 * 
	 * 用其将价格排序
	 */
	void sortByPriceASC() {
		// Pairs each index with the integer price of the flight's first seat, not its passenger
		// seat. Each pass walks from the end toward i and swaps neighbours only when strictly
		// smaller, which moves the smallest remaining price to slot i and keeps equal prices in
		// their old order. Prices 500, 300, 500 give pairs (0,500), (1,300), (2,500); pass 0 swaps
		// once, giving (1,300), (0,500), (2,500), and pass 1 changes nothing, so the order is
		// flights 1, 0, 2.
		ArrayList<FlightInfo> mList = new ArrayList<FlightInfo>();
		int[][] mIntArray = new int[mFlightInfos.size()][2];
		for (int i = 0; i < mFlightInfos.size(); i++) {
			mIntArray[i][0] = i;
			// Integer.parseInt needs a whole-number price string; a value such as "500.0" throws
			// NumberFormatException.
			mIntArray[i][1] = Integer.parseInt(mFlightInfos.get(i).getSeatInfos().get(0)
					.getPmPrice());
		}
		for (int i = 0; i < mFlightInfos.size() - 1; i++) {
			int[][] mTemp = new int[1][2];
			for (int j = mFlightInfos.size() - 1; j > i; j--) {
				if (mIntArray[j][1] < mIntArray[j - 1][1]) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		// The sorted indexes pick flights into a new list that replaces the field; the old list's
		// order is left as it was. An empty list gives an empty result.
		for (int i = 0; i < mFlightInfos.size(); i++) {
			mList.add(mFlightInfos.get(mIntArray[i][0]));
		}
		mFlightInfos = mList;
	}

	/**
	 * 
	 * 用其将时间排序
	 */
	void sortByTimeASC() {
		// Same bubble sort as sortByPriceASC, keyed on departure time in minutes since midnight.
		ArrayList<FlightInfo> mList = new ArrayList<FlightInfo>();
		int[][] mIntArray = new int[mFlightInfos.size()][2];
		for (int i = 0; i < mFlightInfos.size(); i++) {
			mIntArray[i][0] = i;
			// Reads hours from characters 0–1 and minutes from characters 3–4, so "08:30" becomes
			// 8 × 60 + 30 = 510; fTime must have two-digit fields at those places.
			mIntArray[i][1] = Integer
					.parseInt(mFlightInfos.get(i).getfTime().substring(0, 2)) * 60
					+ Integer.parseInt(mFlightInfos.get(i).getfTime().substring(3, 5));
		}
		for (int i = 0; i < mFlightInfos.size() - 1; i++) {
			int[][] mTemp = new int[1][2];
			for (int j = mFlightInfos.size() - 1; j > i; j--) {
				if (mIntArray[j][1] < mIntArray[j - 1][1]) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		for (int i = 0; i < mFlightInfos.size(); i++) {
			mList.add(mFlightInfos.get(mIntArray[i][0]));
		}
		mFlightInfos = mList;
	}

	/**
	 * 
	 * 用其将Code排序
	 */
	void sortByCodeASC() {
		// Same bubble sort with string keys: indexes are stored as text and parsed back when the
		// new list is built.
		ArrayList<FlightInfo> mList = new ArrayList<FlightInfo>();
		String[][] mIntArray = new String[mFlightInfos.size()][2];
		for (int i = 0; i < mFlightInfos.size(); i++) {
			mIntArray[i][0] = Integer.toString(i);
			mIntArray[i][1] = mFlightInfos.get(i).getAirwaysCode();
		}
		for (int i = 0; i < mFlightInfos.size() - 1; i++) {
			String[][] mTemp = new String[1][2];
			for (int j = mFlightInfos.size() - 1; j > i; j--) {
				// compareTo orders by character code, so digits come before letters and upper case
				// before lower case: a code starting with "3" sorts before one starting with "C".
				if (mIntArray[j][1].compareTo(mIntArray[j - 1][1]) < 0) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		for (int i = 0; i < mFlightInfos.size(); i++) {
			mList.add(mFlightInfos.get(Integer.parseInt(mIntArray[i][0])));
		}
		mFlightInfos = mList;
	}

	/**
	 * 显示相关的弹出窗口
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time an id is shown, and keeps the dialog until
		// removeDialog, which is why error dialogs are removed before their message changes.
		// Progress dialogs cannot be cancelled; only the listeners remove them. Ids without a
		// built dialog return null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT: {
			ProgressDialog mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(getString(R.string.system_wait));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			dialog = mProgressDialog;
			break;
		}
		case DIALOG_SHOW_FLIGHT_QUERY: {
			ProgressDialog mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(R.string.sh_flights_query);
			mProgressDialog.setMessage(getString(R.string.sh_system_wait));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			dialog = mProgressDialog;
			break;
		}
		case DIALOG_SHOW_WEATHER_QUERY: {
			ProgressDialog mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(R.string.sh_weather);
			mProgressDialog.setMessage(getString(R.string.sh_system_wait));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			dialog = mProgressDialog;
			break;
		}
		case DIALOG_SHOW_TAX_QUERY: {
			ProgressDialog mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(R.string.sh_flights_booking);
			mProgressDialog.setMessage(getString(R.string.sh_system_wait));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			dialog = mProgressDialog;
			break;
		}
		// Flight query errors: the retry button runs query again with the stored newQueryDate, the
		// hotline button dials, and cancel only closes the dialog.
		case DIALOG_SHOW_ERROR: {
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							query();
						}
					}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							callHotPhone();
						}
					}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
			break;
		}
		// Weather errors: the retry button sends the weather query again.
		case DIALOG_SHOW_ERROR_WRATHER: {
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							queryWeather();
						}
					}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							callHotPhone();
						}
					}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
			break;
		}
		// Tax errors: the retry button follows the same isTax rule as the booking dialog, using
		// the selected flight.
		case DIALOG_SHOW_ERROR_TAX: {
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (mSelectedFlight.getIsTax().equals("0")) {
								queryTax();
							} else {
								changeToAddPassenger();
							}
						}
					}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							callHotPhone();
						}
					}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
			break;
		}
		case DIALOG_SHOW_LIST: {
			break;
		}
		// Shown when the member profile lacks required fields; the enter button opens the member
		// login screen and cancel closes the dialog.
		case DIALOG_SHOW_NOTICE: {
			dialog = new AlertDialog.Builder(SelectFromFlight.this).setTitle(
					getString(R.string.software_notice)).setMessage(
					getString(R.string.you_must_complete_your_information)).setPositiveButton(
					getString(R.string.software_enter),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(IntentAction.MEMBER_SERVICES_LOGIN);
							startActivity(intent);
						}
					}).setNegativeButton(getString(R.string.software_cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();

			break;
		}
		default:
			break;
		}

		return dialog;
	}

	/**
	 * 呼叫公司的电话
	 */
	void callHotPhone() {
		// ACTION_CALL dials the hotline number from the application data straight away; the
		// platform only allows this with the CALL_PHONE permission.
		Intent mIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
				+ appData.getHotPhone()));
		startActivity(mIntent);
	}

	/**
	 * 在布局中添加所选航班的信息行
	 * 
	 * @param mLayout
	 */
	void addSelectInfo(FlightInfo flightInfo, String fromCity, String toCity, LinearLayout mLayout,
			final String airLineTitle, final String date) {
		// Inflates one summary row for the given flight and passenger seat and adds it to mLayout;
		// date must be eight compact digits, shown dashed before the flight number.
		View mView = mInflater.inflate(R.layout.select_flight_info_row, null);
		TextView mAirLineTitle = (TextView) mView.findViewById(R.id.select_flight_info_row_airline_title);
		TextView mAirwayName = (TextView) mView.findViewById(R.id.select_flight_info_airname);
		TextView mFlightNumber = (TextView) mView.findViewById(R.id.select_flight_info_number);
		TextView mAirLine = (TextView) mView.findViewById(R.id.select_flight_info_row_airline);
		TextView mModel = (TextView) mView.findViewById(R.id.select_flight_info_row_model);
		TextView mLand = (TextView) mView.findViewById(R.id.select_flight_info_row_time);
		TextView mSeatCode = (TextView) mView.findViewById(R.id.select_flight_info_row_seat_title);
		TextView mSeatPrice = (TextView) mView.findViewById(R.id.select_flight_info_row_seat);
		TextView mTicketNumber = (TextView) mView.findViewById(R.id.select_flight_info_row_ticket);
		TextView mExplain = (TextView) mView.findViewById(R.id.select_flight_info_row_explain);

		mAirwayName.setText(flightInfo.getAirName());
		mFlightNumber.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8)
				+ "  " + flightInfo.getfNumber());
		mAirLineTitle.setText(airLineTitle);
		// The seat's discount value is divided by ten: "85" gives 8.5 plus the discount text,
		// "100" gives 10.0 and shows full_rate, and "150" gives 15.0, divided again to show 1.5
		// with the bei text.
		float discount = Float.parseFloat(flightInfo.getPassengerSeat().getDiscount()) / 10.0f;
		String mDiscountStr;
		if (discount < 10.0f) {
			mDiscountStr = discount + getResources().getString(R.string.discount);
		} else if (discount == 10.0f) {
			mDiscountStr = getResources().getString(R.string.full_rate);
		} else {
			mDiscountStr = (discount / 10.0) + getResources().getString(R.string.bei);
		}
		String mTicketStr;
		// Seat counts above nine are shown as ">9"; otherwise the raw count is shown.
		if (Integer.parseInt(flightInfo.getPassengerSeat().getTicketNumber()) > 9) {
			mTicketStr = ">9" + getResources().getString(R.string.zhang);
		} else {
			mTicketStr = flightInfo.getPassengerSeat().getTicketNumber()
					+ getResources().getString(R.string.zhang);
		}
		mAirLine.setText(fromCity + " " + getResources().getString(R.string.system_to) + " " + toCity);
		mModel.setText(flightInfo.getPlaneType());
		mLand.setText(flightInfo.getfTime() + "->" + flightInfo.gettTime());
		mSeatCode.setText(flightInfo.getPassengerSeat().getSeatCode() + getString(R.string.cang) + ":");
		// The price must be a whole number; "880" is shown as the yuan text followed by "880.00"
		// and the discount text in brackets.
		mSeatPrice.setText(getString(R.string.yuan)
				+ Integer.parseInt(flightInfo.getPassengerSeat().getPmPrice()) + ".00" + "("
				+ mDiscountStr + ")");
		mTicketNumber.setText(mTicketStr);
		mExplain.setText(flightInfo.getPassengerSeat().getRoleDesc());
		mLayout.addView(mView);
	}

	/**
	 * 详细机票列表
	 * 
	 * @param position
	 *            选中的位置
	 */
	void changeToSeatList(int position) {
		// Remembers the row so onActivityResult updates the same flight, and marks it selected for
		// the gray highlight; the seat list receives the FlightInfo under "flightInfo".
		mSelectSeatPosition = position;
		mSelectedFlight = mFlightInfos.get(position);
		Intent mIntent = new Intent(IntentAction.SEATLIST);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightInfo", mFlightInfos.get(position));
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ACTION_SEAT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies with data are handled. A seat reply replaces the remembered row's
		// passenger seat under "seatInfo", redraws, and sends a tax query just like a row click.
		if (resultCode == RESULT_OK)
			if (data != null && requestCode == ACTION_SEAT) {
				Log.i("Lihua_Trace", "SelectFromFlight onActivityResult");
				SeatInfo mSeatInfo = (SeatInfo) data.getExtras().getParcelable("seatInfo");
				mFlightInfos.get(mSelectSeatPosition).setPassengerSeat(mSeatInfo);
				updateList();
				mPosition = mSelectSeatPosition;
				mFlightTaxQueryBean.setFromFlightInfo(mFlightInfos.get(mPosition));
				mFlightTaxQueryBean.setFromSeat(mFlightInfos.get(mPosition).getPassengerSeat());
				queryTax();
			} else if (data != null && requestCode == ACTION_FROM_DATE) {
				// Pads the calendar's month and day to two digits ("3" becomes "03") so
				// year+month+day forms an eight-digit number, and fixed-width numbers of this form
				// compare in calendar order.
				String year = data.getStringExtra("year");
				String month = data.getStringExtra("month");
				if (Integer.parseInt(month) < 10)
					month = "0" + month;
				String day = data.getStringExtra("day");
				if (Integer.parseInt(day) < 10)
					day = "0" + day;
				int now = Integer.parseInt(year + month + day);
				int today = Integer.parseInt(appData.getMemberInfo().getServerDate());
				int current = Integer.parseInt(mCurrentDate.replace("-", ""));
				// A date on or after the server's today that differs from the shown date starts a
				// new query; an earlier date shows a toast, and the shown date itself does
				// nothing.
				if (now >= today && now != current) {
					setNewQueryDate(year + "-" + month + "-" + day);
					query();
				} else if (now < today) {
					showError(getResources().getString(R.string.error_the_day_is_earlier_than_today));
				}
			}
	}

	/**
	 * 错误的信息显示
	 * 
	 * @param errorMessage
	 */
	void showError(String errorMessage) {
		// Short toast, used for the rejected calendar date.
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 转到选择日历界面
	 * 
	 * @param date
	 *            初始选择日期
	 */
	void changeToCalendar(String date) {
		// Opens the calendar with the starting date under "date"; the reply's "year", "month" and
		// "day" extras are handled under ACTION_FROM_DATE in onActivityResult.
		Intent intent = new Intent(IntentAction.DATE_WIDGET);
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		intent.putExtras(bundle);
		startActivityForResult(intent, ACTION_FROM_DATE);
	}

	/**
	 * Keeps no list of its own: count, items and rows all come from the activity's current
	 * mFlightInfos, and item ids are the positions themselves.
	 */
	public class FlightListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;

		public FlightListAdapter(Context context) {
			// The stored context supplies the inflater and every string and drawable in getView.
			this.context = context;
		}

		@Override
		public int getCount() {
			return mFlightInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mFlightInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// A new row is inflated for each call and filled from the flight at this position.
			final FlightInfo flightInfo = mFlightInfos.get(position);
			// A final copy of the position, used by the seat click listener; inside this method it
			// also hides the activity's mPosition field, so the highlight check below uses this
			// row's own index.
			final int mPosition = position;
			mInflater = LayoutInflater.from(context);
			View view = mInflater.inflate(R.layout.flight_list_row, null);
			TextView mFlightNumber = (TextView) view.findViewById(R.id.flight_list_row_flight_number);
			TextView mFlightType = (TextView) view.findViewById(R.id.flight_list_row_flight_type);
			TextView mPrice = (TextView) view.findViewById(R.id.flight_list_row_seat_price);
			TextView mDiscount = (TextView) view.findViewById(R.id.flight_list_row_seat_discount);
			TextView mTicketNum = (TextView) view.findViewById(R.id.flight_list_row_seat_number);
			TextView mTimeUp = (TextView) view.findViewById(R.id.flight_list_row_time_up);
			TextView mTimeDown = (TextView) view.findViewById(R.id.flight_list_row_time_down);
			LinearLayout mSelectSeat = (LinearLayout) view.findViewById(R.id.flight_list_row_seat);
			ImageView mAirIcon = (ImageView) view.findViewById(R.id.flight_list_row_icon);
			mFlightNumber.setText(flightInfo.getfNumber());
			mFlightType.setText(flightInfo.getPlaneType());
			// The discount is the passenger seat's price over the standard price, rounded to whole
			// percent and divided by ten: 680 against 1000 gives 68, shown as "(6.8" plus the
			// discount text and ")"; 100 percent or more shows full_rate.
			float fare = Float.parseFloat(flightInfo.getPassengerSeat().getPmPrice());
			float price = Float.parseFloat(flightInfo.getStandardPrice());
			float percent = Math.round((fare / price) * 100);
			float discount = percent / 10.0f;
			String discountStr;
			if (percent < 100.0f) {
				discountStr = "(" + discount + context.getString(R.string.discount) + ")";
			} else
				discountStr = "(" + context.getString(R.string.full_rate) + ")";
			// The price shown is always the first seat's price, while the discount above uses the
			// passenger seat.
			mPrice.setText(context.getResources().getString(R.string.yuan)
					+ Integer.parseInt(flightInfo.getSeatInfos().get(0).getPmPrice()));
			mDiscount.setText(discountStr);
			mTimeUp.setText(flightInfo.getfTime());
			mTimeDown.setText(flightInfo.gettTime());
			// Like the booking dialog, counts above nine show as ">9"; otherwise "=" and the count
			// follow the piao text.
			if (Integer.parseInt(flightInfo.getPassengerSeat().getTicketNumber()) > 9)
				mTicketNum.setText(context.getResources().getString(R.string.piao) + ">9");
			else
				mTicketNum.setText(context.getResources().getString(R.string.piao) + "="
						+ flightInfo.getPassengerSeat().getTicketNumber());

			// The seat area opens the seat list for this row on its own, apart from the row click
			// that starts a tax query.
			mSelectSeat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeToSeatList(mPosition);
				}

			});

			// The logo is chosen by the lowercase airline code; a code not listed leaves the icon
			// background unset.
			if (flightInfo.getAirwaysCode().toLowerCase().equals("sc"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_sc));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("3u"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_3u));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("8c"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_8c));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("8l"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_8l));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("9c"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_9c));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("ca"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_ca));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("cn"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_cn));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("cz"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_cz));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("eu"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_eu));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("fm"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_fm));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("g5"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_g5));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("ho"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_ho));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("hu"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_hu));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("jd"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_jd));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("kn"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_kn));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("mf"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_mf));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("mu"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_mu));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("pn"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_pn));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("zh"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_zh));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("ky"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_ky));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("iv"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_iv));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("jr"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_jr));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("ns"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_ns));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("gs"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_gs));
			else if (flightInfo.getAirwaysCode().toLowerCase().equals("bk"))
				mAirIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_bk));

			// 高亮当前选中的航班
			if (mSelectedFlight == mFlightInfos.get(mPosition)) {
				// The check is by reference, so only the row holding the exact selected FlightInfo
				// object turns gray; after updateNewFlight swaps in new flight objects, an earlier
				// selection matches no row.
				view.setBackgroundColor(Color.GRAY);
			}
			return view;
		}

	}

}
