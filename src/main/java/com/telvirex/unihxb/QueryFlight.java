/*
 * Runs the flight search screen: the user picks departure and arrival cities through a city-list
 * activity and dates through a date picker, then query() builds a FlightQueryBean and hands it to
 * the shared ConnectManage instance along with mListener. While the search runs, a non-cancelable
 * progress dialog is shown. The listener closes the connection and then either opens a result
 * screen chosen by mFlightQueryType or shows an error dialog whose retry button runs query()
 * again. Each date is held twice, as yyyy-MM-dd text in its view and as zero-padded static year,
 * month and day strings. updateTravelDate and updateFromDate keep those two copies ordered after
 * every date change.
 */
package com.telvirex.unihxb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.FlightQueryBean;
import com.telvirex.unihxb.bean.FlightQueryResult;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class QueryFlight extends MyActivity {
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	public TextView mButFromDate;
	public TextView mFromCity;
	public TextView mToCity;
	public TextView mTravelDate;
	private Button mQuery;

	private ApplicationData appData;

	private MemberInfo memberInfo;

	/**
	 * Last city names saved under the "fromcity" and "tocity" system settings by query(); they are
	 * shown at startup when not null.
	 */
	private String mHistoryFromCity;

	private String mHistoryToCity;

	private RelativeLayout travelDateLayout;

	/**
	 * FIRST_GROUP holds the one-way, round-trip and swap-city items and SECOND_GROUP holds the
	 * home item; group ids and item ids are separate, so equal values do not clash.
	 */
	private static final int FIRST_GROUP = Menu.FIRST;

	private static final int SECOND_GROUP = Menu.FIRST + 1;

	private static final int MENU_ONE_WAY = Menu.FIRST;

	private static final int MENU_ROUND_WAY = Menu.FIRST + 1;

	private static final int MENU_CHANGE_CITY = Menu.FIRST + 2;

	private static final int MENU_MAIN = Menu.FIRST + 3;

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell which view or
	 * date the returned data belongs to.
	 */
	private static final int ACTION_FROMCITY = 100;

	private static final int ACTION_TOCITY = 101;

	private static final int ACTION_FROM_DATE = 102;

	private static final int ACTION_TO_DATE = 103;

	/**
	 * fromCityInfos and toCityInfos are assigned this same list object, so sorting through either
	 * one reorders all three references.
	 */
	private ArrayList<AirCityInfo> airCityInfos;

	private ArrayList<AirCityInfo> fromCityInfos;

	private ArrayList<AirCityInfo> toCityInfos;

	private Handler handler;

	private static final int REQUEST_CODE_DIALOG = 0x000010003;

	private static final int SPLASH_DISPLAY_TIMER = 3000;

	/**
	 * Dialog ids for showDialog and onCreateDialog; each dialog is removed when it closes, so it
	 * is rebuilt on the next show.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;

	private static final int DIALOG_SHOW_ERROR = 1;

	private static final int DIALOG_SHOW_EXIT = 2;

	private static final int ERROR = 1;

	private static final int SUCCESS = 0;

	/**
	 * Read when the error dialog is built, so it must be set before showDialog(DIALOG_SHOW_ERROR).
	 */
	private String mErrorMessage;

	/**
	 * query() sets this to 0, and the error dialog's retry button runs query() only while it is 0.
	 */
	private int mQueryType;

	private String mQueryTitle;

	private ResultInfo resultInfo;

	/**
	 * The two city codes and two dates below are filled by compentToValue; the dates are in
	 * yyyyMMdd form.
	 */
	private String fromCityCode;

	private String toCityCode;

	private String fromDate;

	private String travelDate;

	private ConnectManage mConnectMange;

	private FlightQueryBean mFlightQueryBean;

	private FlightQueryResult mFlightQueryResult;

	/**
	 * Zero-padded date parts, so a month index of 2 is stored as "03"; the fixed widths let
	 * year+month+day concatenate into an 8-digit number that sorts in date order.
	 */
	public static String mFromYear;

	public static String mFromMonth;

	public static String mFromDay;

	public static String mToYear;

	public static String mToMonth;

	public static String mToDay;

	private Date mFromDate;

	private Date mToDate;

	/**
	 * 0 means one-way and 1 means round trip; it controls the return-date row, the bean's tDate,
	 * whether empty return flights count as failure, and which result screen opens.
	 */
	private int mFlightQueryType;

	/**
	 * Callback that ConnectManage uses to report connection status and query results on behalf of
	 * query().
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		public void onConnect(int nResult) {

			Log.i("Debug_Trace", " onConnectDataListener onConnect result = " + nResult);
			// A connect result of 1 is handled as a network failure: the progress dialog is
			// removed, the connection is closed and the error dialog is shown.
			if (nResult == 1) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			} else {
				// Any other connect result only clears the message, and the outcome arrives later
				// through onReturnData.
				mErrorMessage = null;
			}
		}

		public void onReturnData(Object outputData, String errorMsg, int nResult) {
			Log.i("Debug_Trace", " onConnectDataListener onReturnData data = " + outputData + " errorMessage = "
					+ errorMsg + " result = " + nResult);
			mFlightQueryResult = (FlightQueryResult) outputData;
			// A result of 3 carries flight data; a round trip also needs return flights, while a
			// one-way search ignores the return list.
			if (nResult == 3) {
				if (mFlightQueryResult.getFromFlightInfos().size() == 0) {
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mErrorMessage = new String(getString(R.string.no_flight_info));
					if (!isFinishing()) {
						showDialog(DIALOG_SHOW_ERROR);
					}
				} else if ((mFlightQueryResult.getToFlightInfos().size() == 0) && (mFlightQueryType == 1)) {
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mErrorMessage = new String(getString(R.string.no_flight_info));
					if (!isFinishing()) {
						showDialog(DIALOG_SHOW_ERROR);
					}
				} else {
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Checking isFinishing keeps a closing activity from starting the next screen
					// or showing a dialog.
					if (!isFinishing()) {
						if (mFlightQueryType == 0) {
							changeOneWayActivity();
						} else if (mFlightQueryType == 1) {
							changeRoundTripActivity();
						}
					}
				}
			} else {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// For any result other than 3, the errorMsg supplied by the connection layer is
				// shown as given.
				mErrorMessage = new String(errorMsg);
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			// Runs after every branch, and a failure to close is only logged.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_ONE_WAY, 0, R.string.query_one_way_flight).setIcon(R.drawable.query_one_way);
		menu.add(FIRST_GROUP, MENU_ROUND_WAY, 0, R.string.query_round_trip_flight).setIcon(R.drawable.query_round_trip);
		menu.add(FIRST_GROUP, MENU_CHANGE_CITY, 0, R.string.software_change_city).setIcon(R.drawable.change_city);
		menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(R.drawable.ic_menu_home);
		return true;
	}

	/**
	 * Switching between one-way and round trip only changes the mode, the return-date row and the
	 * title; it takes effect on the next query.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case MENU_ONE_WAY:
				mFlightQueryType = 0;
				travelDateLayout.setVisibility(View.GONE);
				mTitleNotice.setText(getString(R.string.query_one_way_flight));
				break;

			case MENU_ROUND_WAY:
				mFlightQueryType = 1;
				travelDateLayout.setVisibility(View.VISIBLE);
				mTitleNotice.setText(getString(R.string.query_round_trip_flight));
				break;
			case MENU_CHANGE_CITY:
				changeCity();
				break;
			case MENU_MAIN:
				MyActivityManager.getScreenManager().popAllActivity();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	/**
	 * initValue must run first, because valueToCompent reads the dates and saved cities it sets,
	 * and initListener needs the views bound by initCompent.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_flight);
		initValue();
		initCompent();
		initHandler();
		valueToCompent();
		initListener();
	}

	/**
	 * Starts from the server date, read from the member info as yyyyMMdd, with departure on that
	 * day and return on the next day.
	 */
	void initValue() {
		memberInfo = new MemberInfo();
		appData = (ApplicationData) getApplicationContext();
		memberInfo = appData.getMemberInfo();

		String strDate = memberInfo.getServerDate();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			mFromDate = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Date.getYear counts from 1900 and getMonth is 0-based, so month index 0 becomes "1" and
		// is then padded to "01".
		mFromYear = Integer.toString(mFromDate.getYear() + 1900);
		mFromMonth = Integer.toString(mFromDate.getMonth() + 1);
		if ((mFromDate.getMonth() + 1) < 10) {
			mFromMonth = "0" + Integer.toString(mFromDate.getMonth() + 1);
		} else {
			mFromMonth = Integer.toString(mFromDate.getMonth() + 1);
		}
		if ((mFromDate.getDate() < 10)) {
			mFromDay = "0" + Integer.toString(mFromDate.getDate());
		} else {
			mFromDay = Integer.toString(mFromDate.getDate());
		}

		try {
			mToDate = sdf.parse(strDate);
			// Date normalizes an out-of-range day, so adding one to the last day of a month rolls
			// over into the next month or year.
			mToDate.setDate(mToDate.getDate() + 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mToYear = Integer.toString(mToDate.getYear() + 1900);
		if ((mToDate.getMonth() + 1) < 10) {
			mToMonth = "0" + Integer.toString(mToDate.getMonth() + 1);
		} else {
			mToMonth = Integer.toString(mToDate.getMonth() + 1);
		}
		if ((mToDate.getDate() < 10)) {
			mToDay = "0" + Integer.toString(mToDate.getDate());
		} else {
			mToDay = Integer.toString(mToDate.getDate());
		}
		// The city list is loaded from the local database; every city name-to-code lookup and
		// every city list shown uses it.
		airCityInfos = new ArrayList<AirCityInfo>();
		airCityInfos = DatabaseServer.getAirCityInfos(this);
		mHistoryFromCity = DatabaseServer.getSystemSet(this, "fromcity");
		mHistoryToCity = DatabaseServer.getSystemSet(this, "tocity");
		// Starts in one-way mode, which matches the return-date row that initCompent hides.
		mFlightQueryType = 0;
	}

	void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setTextSize(20.0F);
		mTitleNotice.setText(getString(R.string.query_one_way_flight));
		mFromCity = (TextView) findViewById(R.id.query_flight_from_city_button);
		mToCity = (TextView) findViewById(R.id.query_flight_to_city_button);
		mButFromDate = (TextView) findViewById(R.id.query_flight_from_date_button);
		mTravelDate = (TextView) findViewById(R.id.query_flight_travel_date_button);
		mQuery = (Button) findViewById(R.id.query_flight_query_button);
		travelDateLayout = (RelativeLayout) findViewById(R.id.query_flight_travel_date_layout);
		travelDateLayout.setVisibility(View.GONE);
	}

	void initHandler() {
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				}
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * Dates are written as yyyy-MM-dd, the exact layout compentToValue and updateDate slice; the
	 * city views keep their layout text when nothing was saved.
	 */
	void valueToCompent() {
		mButFromDate.setText(mFromYear + "-" + mFromMonth + "-" + mFromDay);
		mTravelDate.setText(mToYear + "-" + mToMonth + "-" + mToDay);
		if (mHistoryFromCity != null) {
			mFromCity.setText(mHistoryFromCity);
		}
		if (mHistoryToCity != null) {
			mToCity.setText(mHistoryToCity);
		}
	}

	/**
	 * Because every dialog here is removed on close, each show rebuilds it with the current
	 * mErrorMessage and mQueryTitle.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DIALOG_SHOW_ERROR:
				// Retry calls query() directly, which reuses the city codes and dates captured by
				// the last compentToValue and does not check the views again.
				dialog = new AlertDialog.Builder(QueryFlight.this).setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
						R.string.flight_error_message).setMessage(mErrorMessage).setPositiveButton(
						R.string.flight_requery, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								removeDialog(DIALOG_SHOW_ERROR);
								if (mQueryType == 0) {
									query();
								}
							}
						}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						removeDialog(DIALOG_SHOW_ERROR);
						callHotPhone();
					}
				}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						removeDialog(DIALOG_SHOW_ERROR);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						removeDialog(DIALOG_SHOW_ERROR);
					}
				}).create();
				break;
			case DIALOG_SHOW_CONNECT:
				// The user cannot cancel this dialog; it goes away only when mListener calls
				// removeDialog.
				ProgressDialog connectDialog = new ProgressDialog(QueryFlight.this);
				connectDialog.setTitle(mQueryTitle);
				connectDialog.setMessage(getString(R.string.sh_system_wait));
				connectDialog.setIndeterminate(true);
				connectDialog.setCancelable(false);
				dialog = connectDialog;
				break;

			case DIALOG_SHOW_EXIT:

				dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.software_notice))
						.setMessage(getResources().getString(R.string.are_you_sure_to_exit)).setPositiveButton(
								getString(R.string.software_enter), new DialogInterface.OnClickListener() {
									// Confirming calls ActivityManager.restartPackage on this
									// app's own package name.
									public void onClick(DialogInterface dialog, int which) {
										ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
										Log.i("Debug_Trace", " MainMenu getPackageName() =" + getPackageName());
										am.restartPackage(getPackageName());
									}
								}).setNegativeButton(getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create();
				break;
		}
		return dialog;
	}

	/**
	 * mConnectMange is set only by query(), so nothing is closed if no search ever ran.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Log.i("Debug_Trace", " QueryRoundTripFlight onDestroy()");
		try {
			if (mConnectMange != null) {
				mConnectMange.closeConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, which needs the
	 * CALL_PHONE permission.
	 */
	void callHotPhone() {
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}

	void initListener() {
		mTitleIcon.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}

		});
		mFromCity.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				showFromCityList(ACTION_FROMCITY);
			}

		});
		mToCity.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				showToCityList(ACTION_TOCITY);
			}

		});

		// Each date view opens a picker seeded from its current static parts; the picker's
		// callback then updates that view and adjusts the other date.
		mButFromDate.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				createDateDialog(mButFromDate, mFromYear, mFromMonth, mFromDay);
			}

		});

		mTravelDate.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				createDateDialog(mTravelDate, mToYear, mToMonth, mToDay);
			}

		});

		mQuery.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (checkCompentValue()) {
					query();
				}
			}
		});
	}

	/**
	 * A city view that still shows the please_choose text produces a toast and no query; otherwise
	 * the view values are captured and true is returned.
	 */
	boolean checkCompentValue() {
		boolean result = false;
		if (mFromCity.getText().equals(getResources().getString(R.string.please_choose))) {
			showError(getResources().getString(R.string.error_no_from_city));
		} else if (mToCity.getText().equals(getResources().getString(R.string.please_choose))) {
			showError(getResources().getString(R.string.error_no_to_city));
		} else {
			compentToValue();
			result = true;
		}
		return result;
	}

	/**
	 * Unknown city names resolve to "". The dates drop their dashes by taking characters 0-4, 5-7
	 * and 8-10, turning yyyy-MM-dd into yyyyMMdd.
	 */
	void compentToValue() {
		fromCityCode = getCityCodeByCityName(mFromCity.getText().toString());
		toCityCode = getCityCodeByCityName(mToCity.getText().toString());
		fromDate = mButFromDate.getText().subSequence(0, 4).toString() + mButFromDate.getText().subSequence(5, 7).toString()
				+ mButFromDate.getText().subSequence(8, 10).toString();
		travelDate = mTravelDate.getText().subSequence(0, 4).toString() + mTravelDate.getText().subSequence(5, 7).toString()
				+ mTravelDate.getText().subSequence(8, 10).toString();
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sorts the shared list by getJianPin before handing it to the city-list activity.
	 */
	void showFromCityList(int requestCode) {
		fromCityInfos = airCityInfos;
		sortByJianPin(fromCityInfos);
		changeToCityList(fromCityInfos, requestCode);

	}

	void showToCityList(int requestCode) {
		toCityInfos = airCityInfos;
		sortByJianPin(toCityInfos);
		changeToCityList(toCityInfos, requestCode);
	}

	/**
	 * Sorts in place with String.compareTo, so the order follows UTF-16 code units and is
	 * case-sensitive.
	 */
	void sortByJianPin(ArrayList<AirCityInfo> airCityInfos) {
		Collections.sort(airCityInfos, new Comparator<AirCityInfo>() {

			public int compare(AirCityInfo city1, AirCityInfo city2) {
				return city1.getJianPin().compareTo(city2.getJianPin());
			}

		});
	}

	/**
	 * Sends the list, both current city names and the request code (as "flag"); the chosen name
	 * comes back in onActivityResult as "cityname".
	 */
	void changeToCityList(ArrayList<AirCityInfo> cityInfos, int requestCode) {
		Intent intent = new Intent(IntentAction.AIRCITYLIST);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("airCityInfos", cityInfos);
		bundle.putString("fromCityName", mFromCity.getText().toString());
		bundle.putString("toCityName", mToCity.getText().toString());
		bundle.putInt("flag", requestCode);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The stored month is 1-based but DatePicker months are 0-based, so "03" parses to 3 and is
	 * passed as 2; onDateSet adds 1 back and pads the result.
	 */
	void createDateDialog(final TextView dateView, String year, String month, String day) {
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String date = "";
				date += Integer.toString(year);
				if ((monthOfYear + 1) < 10) {
					date += "-" + "0" + Integer.toString(monthOfYear + 1);
				} else {
					date += "-" + Integer.toString(monthOfYear + 1);
				}
				if ((dayOfMonth < 10)) {
					date += "-" + "0" + Integer.toString(dayOfMonth);
				} else {
					date += "-" + Integer.toString(dayOfMonth);
				}
				dateView.setText(date);
				// The static parts must be refreshed from the new text before the ordering check,
				// because both update methods compare those parts.
				updateDate(dateView);
				if (dateView.equals(mButFromDate)) {
					updateTravelDate(date);
				} else {
					updateFromDate(date);

				}
			}
		}, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
		dpd.show();
	}

	/**
	 * Splits the view text back into parts using the fixed yyyy-MM-dd positions.
	 */
	void updateDate(TextView dateView) {
		if (dateView == mButFromDate) {
			mFromYear = mButFromDate.getText().subSequence(0, 4).toString();
			mFromMonth = mButFromDate.getText().subSequence(5, 7).toString();
			mFromDay = mButFromDate.getText().subSequence(8, 10).toString();
		} else if (dateView == mTravelDate) {
			mToYear = mTravelDate.getText().subSequence(0, 4).toString();
			mToMonth = mTravelDate.getText().subSequence(5, 7).toString();
			mToDay = mTravelDate.getText().subSequence(8, 10).toString();
		}
	}

	/**
	 * Saves both city names as history, then fills the bean with the captured codes and dates,
	 * leaving the optional fields empty and using orderIndex "0".
	 */
	void query() {
		mQueryTitle = getString(R.string.sh_flights_query);
		mQueryType = 0;
		DatabaseServer.putSystemSet(QueryFlight.this, "fromcity", mFromCity.getText().toString());
		DatabaseServer.putSystemSet(QueryFlight.this, "tocity", mToCity.getText().toString());
		mFlightQueryBean = new FlightQueryBean();
		mFlightQueryBean.setVersion(appData.getVersion());// 业务代码
		mFlightQueryBean.setAirType(mFlightQueryType);// 站类型
		mFlightQueryBean.setaChangeCode("");// 中转城市
		mFlightQueryBean.setaFromCode(fromCityCode);// 始发城市
		mFlightQueryBean.setAirName("");// 航班公司
		mFlightQueryBean.setAirWaysCode("SC");// 航空公司
		mFlightQueryBean.setaToCode(toCityCode);// 目的城市
		mFlightQueryBean.setDiscount("");// 折扣
		mFlightQueryBean.setFare("");// 价格
		mFlightQueryBean.setfDate(fromDate);// 出发日期
		mFlightQueryBean.setfNumber("");// 航班号
		mFlightQueryBean.setfTime("");// 出发时间
		mFlightQueryBean.setOrderIndex("0");// 排序
		mFlightQueryBean.setPlaneType("");// 飞机类型
		// Only a round trip sends a return date; a one-way search sends an empty tDate.
		if (mFlightQueryType == 0) {
			mFlightQueryBean.settDate("");// 到港日期
		} else if (mFlightQueryType == 1) {
			mFlightQueryBean.settDate(travelDate);// 到港日期
		}
		mFlightQueryBean.settTime("");// 到港时间
		mFlightQueryBean.setVendorId("");// 分销商
		mFlightQueryBean.setSeatClassType("");// 仓位类型
		resultInfo = new ResultInfo();
		mFlightQueryResult = new FlightQueryResult();
		// The shared ConnectManage instance gets mListener and the bean; the outcome arrives
		// through mListener.
		mConnectMange = ConnectManage.getInstance();
		Log.i("Debug_Trace", "QueryOneWayFlight mConnectMange = " + mConnectMange);
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mFlightQueryBean, 1);
		// Clears any old message and shows the progress dialog, which stays until mListener
		// removes it.
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * City results put the returned name into the matching view; date results arrive as year,
	 * month and day strings, and any part below 10 gets a leading zero, so "7" becomes "07".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if ((requestCode == ACTION_FROMCITY) && (data != null)) {
				mFromCity.setText(data.getStringExtra("cityname"));
			} else if ((requestCode == ACTION_TOCITY) && (data != null)) {
				mToCity.setText(data.getStringExtra("cityname"));
			}
			// 始发日期
			else if ((requestCode == ACTION_FROM_DATE) && (data != null)) {
				mFromYear = data.getStringExtra("year");
				mFromMonth = data.getStringExtra("month");
				if (Integer.parseInt(mFromMonth) < 10) {
					mFromMonth = "0" + mFromMonth;
				}
				mFromDay = data.getStringExtra("day");
				if (Integer.parseInt(mFromDay) < 10) {
					mFromDay = "0" + mFromDay;
				}
				mButFromDate.setText(mFromYear + "-" + mFromMonth + "-" + mFromDay);
				updateTravelDate(mFromYear + "-" + mFromMonth + "-" + mFromDay);// 更新回程日期
			}
			// 回程日期
			else if ((requestCode == ACTION_TO_DATE) && (data != null)) {
				mToYear = data.getStringExtra("year");
				mToMonth = data.getStringExtra("month");
				if (Integer.parseInt(mToMonth) < 10) {
					mToMonth = "0" + mToMonth;
				}
				mToDay = data.getStringExtra("day");
				if (Integer.parseInt(mToDay) < 10) {
					mToDay = "0" + mToDay;
				}
				mTravelDate.setText(mToYear + "-" + mToMonth + "-" + mToDay);
				// After a new return date, the departure date is pulled back if it is not earlier.
				updateFromDate(mToYear + "-" + mToMonth + "-" + mToDay);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Linear search on exact name equality that returns the first match's code, or "" when no city
	 * matches.
	 */
	private String getCityCodeByCityName(String cityName) {
		int cityCount = airCityInfos.size();
		for (int i = 0; i < cityCount; i++) {
			if (cityName.equals(airCityInfos.get(i).getCity())) {
				return airCityInfos.get(i).getCode();
			}
		}
		return "";
	}

	/**
	 * Both result screens receive the query result and the query bean as Parcelables under fixed
	 * keys.
	 */
	void changeRoundTripActivity() {
		Intent intent = new Intent(IntentAction.SELECT_ROUND_TRIP_FLIGHT);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle bundle = new Bundle();
		bundle.putParcelable("flightQueryResult", mFlightQueryResult);
		bundle.putParcelable("flightQueryBean", mFlightQueryBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	void changeOneWayActivity() {
		Intent intent = new Intent(IntentAction.SELECT_FROM_FLIGHT);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle bundle = new Bundle();
		bundle.putParcelable("flightQueryResult", mFlightQueryResult);
		bundle.putParcelable("flightQueryBean", mFlightQueryBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Compares the dates as 8-digit numbers, and when the return date is not after departure, sets
	 * it to the given date plus one day, with Date rolling over month and year ends.
	 */
	void updateTravelDate(String date) {

		String from = mFromYear + mFromMonth + mFromDay;
		int fromDate = Integer.parseInt(from);

		String to = mToYear + mToMonth + mToDay;
		int toDate = Integer.parseInt(to);

		if (fromDate >= toDate) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				mToDate = sdf.parse(date);
				mToDate.setDate(mToDate.getDate() + 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mToYear = Integer.toString(mToDate.getYear() + 1900);
			if ((mToDate.getMonth() + 1) < 10) {
				mToMonth = "0" + Integer.toString(mToDate.getMonth() + 1);
			} else {
				mToMonth = Integer.toString(mToDate.getMonth() + 1);
			}

			if ((mToDate.getDate() < 10)) {
				mToDay = "0" + Integer.toString(mToDate.getDate());
			} else {
				mToDay = Integer.toString(mToDate.getDate());
			}
			mTravelDate.setText(mToYear + "-" + mToMonth + "-" + mToDay);
		}
	}

	/**
	 * When departure is not before return, departure is set to the given date itself (the return
	 * date), so both end up on the same day.
	 */
	void updateFromDate(String date) {

		String from = mFromYear + mFromMonth + mFromDay;
		int fromDate = Integer.parseInt(from);

		String to = mToYear + mToMonth + mToDay;
		int toDate = Integer.parseInt(to);

		if (fromDate >= toDate) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				mFromDate = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mFromYear = Integer.toString(mFromDate.getYear() + 1900);
			mFromMonth = Integer.toString(mFromDate.getMonth() + 1);
			if ((mFromDate.getMonth() + 1) < 10) {
				mFromMonth = "0" + Integer.toString(mFromDate.getMonth() + 1);
			} else {
				mFromMonth = Integer.toString(mFromDate.getMonth() + 1);
			}
			if ((mFromDate.getDate() < 10)) {
				mFromDay = "0" + Integer.toString(mFromDate.getDate());
			} else {
				mFromDay = Integer.toString(mFromDate.getDate());
			}
			mButFromDate.setText(mFromYear + "-" + mFromMonth + "-" + mFromDay);
		}
	}

	/**
	 * Only the displayed names are swapped; the city codes are looked up again at the next
	 * checkCompentValue.
	 */
	void changeCity() {
		String cityName = mFromCity.getText().toString();
		mFromCity.setText(mToCity.getText().toString());
		mToCity.setText(cityName);
	}

	/**
	 * A flag of 0 returns as ACTION_FROM_DATE and 1 as ACTION_TO_DATE; any other flag starts
	 * nothing.
	 */
	void changeToCalendar(String date, int flag) {
		Intent intent = new Intent(IntentAction.DATE_WIDGET);
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		intent.putExtras(bundle);
		if (flag == 0) {
			startActivityForResult(intent, ACTION_FROM_DATE);
		} else if (flag == 1) {
			startActivityForResult(intent, ACTION_TO_DATE);
		}
	}
}
