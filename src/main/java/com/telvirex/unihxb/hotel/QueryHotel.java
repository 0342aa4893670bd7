/*
 * Runs the hotel search form: it collects a city, a check-in date, a number of nights, a star
 * level, a top price and a name, packs them into a HotelQueryNewBean, and hands that to the
 * ConnectManage singleton. The reply comes back through mListener. On success with hotels,
 * changeActivity opens the hotel list. Otherwise the error dialog shows the message. Dates are
 * held as zero-padded year, month and day strings, and check-out is always rebuilt from check-in
 * plus the chosen nights before sending. The options menu switches between three search types,
 * which hide form rows and change which filters query() fills. The last city and top price are
 * saved through DatabaseServer and restored in onCreate.
 */
package com.telvirex.unihxb.hotel;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelCityInfo;
import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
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
import java.util.Date;

public class QueryHotel extends MyActivity {
	private static final int FIRST_GROUP = Menu.FIRST; // 主列表组
	private static final int SECOND_GROUP = Menu.FIRST + 1; // 主列表组
	private static final int MENU_NORMAL = Menu.FIRST; // 普通选项
	private static final int MENU_USUALLY = Menu.FIRST + 1; // 经常使用
	private static final int MENU_RECOMMEND = Menu.FIRST + 2; //推荐
	private static final int MENU_MAIN = Menu.FIRST + 3; // 首页

	/**
	 * Request code for the city list; onActivityResult uses it to tell a city result apart from
	 * the two calendar request codes below.
	 */
	private static final int SELECT_CITY = 1;

	/**
	 * Ids for showDialog. The Activity builds each dialog once in onCreateDialog and caches it
	 * until removeDialog, so dialogs whose text can change are removed after each use.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_EXIT = 2;
	private static final int DIALOG_SHOW_PRONAME = 5;
	private static final int DIALOG_SHOW_PRICE = 6;
	private static final int DIALOG_SHOW_STAR = 7;
	private static final int DIALOG_SHOW_LOW = 8;
	private static final int DIALOG_SHOW_HIGH = 9;
	private static final int DIALOG_DAYS = 10;

	/**
	 * Request codes used by changeToCalendar and checked in onActivityResult.
	 */
	private static final int ACTION_IN_DATE = 102;
	private static final int ACTION_OUT_DATE = 103;
	private TextView mCheckInBtn;
	/**
	 * Search type: 0 is the full search, 1 is the often-used search and 2 is the recommended
	 * search. The menu sets it, and query() reads it to choose which filters to fill.
	 */
	private int mHotelQueryType;
	private TextView mStarBtn;
	private TextView mDaysNumber;
	private TextView mHighPrice;
	private String[] mStarArray;
	private String[] mPriceArray;
	private String[] mDaysArray;
	private String mHighPriceStr;
	/**
	 * Index into mDaysArray; the number of nights is this index plus one.
	 */
	private int mDaysPosition;
	/**
	 * Rank string sent to the server; an empty string means no star filter.
	 */
	private String mStarPosition;
	private Button mQueryHotelBtn;
	/**
	 * query() always sets this to 0; the retry button of the error dialog only re-runs the search
	 * while it is 0.
	 */
	private int mQueryType;
	private String mQueryTitle;
	private String mErrorMessage;
	private ResultInfo mResultInfo;
	private String mHistoryHotelCity;
	private ArrayList<HotelCityInfo> mCityInfos;
	private Date mInDate;
	private Date mOutDate;
	private LayoutInflater mInflater;
	/**
	 * Each field is zero-padded: a four-digit year and a two-digit month and day. Concatenating
	 * them gives yyyyMMdd, which updateInDate and updateOutDate compare as integers.
	 */
	public String mInYear;
	public String mInMonth;
	public String mInDay;
	public String mOutYear;
	public String mOutMonth;
	public String mOutDay;

	private ImageView mTitleIcon;
	private EditText mHotelNameEt;
	private EditText mHotelProname;
	private RelativeLayout mHotelNameLayout;
	private RelativeLayout mHotelPronameLayout;
	private RelativeLayout mHotelStarLayout;
	private RelativeLayout mHotelmodem;
	private TextView mCityBtn;
	private ApplicationData appData;
	private TextView mTitleNotice;
	private HotelQueryResult mHotelQueryResult;
	private ConnectManage mConnectMange;
	private HotelQueryNewBean mHotelQueryBean;

	// 连接管理
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Dev_Trace",
					" onConnectDataListener onReturnData data = " + data
							+ " errorMessage = " + errorMessage + " result = "
							+ result);

			// Stored before the result check so changeActivity can pass the same object to the
			// list screen.
			mHotelQueryResult = (HotelQueryResult) data;

			// Success with at least one hotel opens the list. Success with an empty list shows the
			// no-hotel message. Any other result shows the server's error text.
			if (result == ConnectManage.RETURN_SUCCESS) {
				// 返回正确的类型
				if (mHotelQueryResult.getHotelInfos().size() != 0) {
					// The progress dialog is removed rather than dismissed so the next query
					// rebuilds it with the current mQueryTitle.
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A reply that arrives while the activity is closing opens neither the list
					// nor a dialog.
					if (!isFinishing()) {
						changeActivity();
					}
				} else {
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mErrorMessage = new String(
							getString(R.string.error_there_is_no_hotel));
					if (!isFinishing()) {
						showDialog(DIALOG_SHOW_ERROR);
					}
				}
			} else {
				mErrorMessage = new String(errorMessage);
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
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

		// Reports the connection outcome before any data arrives. On failure it closes the
		// progress dialog and shows the network error; otherwise it clears any stale message.
		public void onConnect(int result) {
			Log.i("Dev_Trace", " onConnectDataListener onConnect result = " + result);
			
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}
		}
	};

	private MemberInfo memberInfo;
	
	/**
	 * The first group holds the three search types and the second holds the jump back to the home
	 * screen.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_NORMAL, 0, R.string.hotel_query).setIcon(R.drawable.hotel_query);
		menu.add(FIRST_GROUP, MENU_USUALLY, 0, R.string.hotel_query_by_often).setIcon(R.drawable.hotel_query_by_often);
		menu.add(FIRST_GROUP, MENU_RECOMMEND, 0, R.string.hotel_query_by_recommend).setIcon(R.drawable.hotel_query_by_recommend);
		menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(R.drawable.ic_menu_home);
		return true;
	}

	/**
	 * Each search type sets mHotelQueryType and shows only the rows that query() reads for that
	 * type. Type 1 hides every filter row. Type 2 keeps the star row and the mHotelmodem row.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_NORMAL:
			mHotelQueryType = 0;
			mHotelNameLayout.setVisibility(View.VISIBLE);
			mHotelPronameLayout.setVisibility(View.VISIBLE);
			mHotelStarLayout.setVisibility(View.VISIBLE);
			mHotelmodem.setVisibility(View.VISIBLE);
			mTitleNotice.setText(getString(R.string.hotel_query));
			return true;
		case MENU_USUALLY:
			mHotelQueryType = 1;
			mHotelNameLayout.setVisibility(View.GONE);
			mHotelPronameLayout.setVisibility(View.GONE);
			mHotelStarLayout.setVisibility(View.GONE);
			mHotelmodem.setVisibility(View.GONE);
			mTitleNotice.setText(getString(R.string.hotel_query_by_often));
			return true;
		case MENU_RECOMMEND:
			mHotelQueryType = 2;
			mHotelNameLayout.setVisibility(View.GONE);
			mHotelPronameLayout.setVisibility(View.GONE);
			mHotelStarLayout.setVisibility(View.VISIBLE);
			mHotelmodem.setVisibility(View.VISIBLE);
			mTitleNotice.setText(getString(R.string.hotel_query_by_recommend));
			return true;
		case MENU_MAIN:
			// Closes every activity tracked by MyActivityManager, returning to the home screen.
			MyActivityManager.getScreenManager().popAllActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_hotel);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		mHotelQueryBean = new HotelQueryNewBean();
		memberInfo = new MemberInfo();
		appData = (ApplicationData) getApplicationContext();
		memberInfo = appData.getMemberInfo();
		mHotelQueryResult = new HotelQueryResult();
		// The server date from the member info is the default check-in day. A parse failure is
		// only logged, so the code below relies on that date being in yyyyMMdd form.
		String sdate = memberInfo.getServerDate();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			mInDate = sdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1. For
		// example, a month index of 2 becomes "3" and is then padded to "03".
		mInYear = Integer.toString(mInDate.getYear() + 1900);
		mInMonth = Integer.toString(mInDate.getMonth() + 1);
		if (mInDate.getMonth() + 1 < 10) {
			mInMonth = "0" + Integer.toString(mInDate.getMonth() + 1);
		} else {
			mInMonth = Integer.toString(mInDate.getMonth() + 1);
		}
		if (mInDate.getDate() < 10) {
			mInDay = "0" + Integer.toString(mInDate.getDate());
		} else {
			mInDay = Integer.toString(mInDate.getDate());
		}
		try {
			// The default check-out is one day after the server date. Date is lenient, so day 31
			// plus 1 rolls over to day 1 of the next month.
			mOutDate = sdf.parse(sdate);
			mOutDate.setDate(mOutDate.getDate() + 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mOutYear = Integer.toString(mOutDate.getYear() + 1900);
		if (mOutDate.getMonth() + 1 < 10) {
			mOutMonth = "0" + Integer.toString(mOutDate.getMonth() + 1);
		} else {
			mOutMonth = Integer.toString(mOutDate.getMonth() + 1);
		}
		if (mOutDate.getDate() < 10) {
			mOutDay = "0" + Integer.toString(mOutDate.getDate());
		} else {
			mOutDay = Integer.toString(mOutDate.getDate());
		}

		// The city list feeds getCityCodeByCityName. The saved city comes from the last search
		// that returned hotels and is null if none has been saved.
		mCityInfos = DatabaseServer.getHotelCityInfos(this);
		mHistoryHotelCity = DatabaseServer.getSystemSet(this, "hotelcity");
		mStarArray = getResources().getStringArray(R.array.starlevel);
		mStarPosition = "";
		mHotelQueryType = 0;
		mPriceArray = getResources().getStringArray(R.array.hotel_price);
		// Thirty labels, where entry i is i+1 followed by the R.string.tian suffix, so index 0
		// stands for one night.
		mDaysArray = new String[30];
		for (int i = 0; i < 30; i++) {
			mDaysArray[i] = Integer.toString(i + 1) + getString(R.string.tian);
		}
		mDaysPosition = 0;
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.hotel_query));
		mCityBtn = (TextView) findViewById(R.id.query_hotel_city_button);
		mCheckInBtn = (TextView) findViewById(R.id.query_hotel_date_check_in_button);
		mDaysNumber = (TextView) findViewById(R.id.query_hotel_check_in_days_button);
		mStarBtn = (TextView) findViewById(R.id.query_hotel_star_button);
		mQueryHotelBtn = (Button) findViewById(R.id.query_hotel_button);
		mHotelNameEt = (EditText) findViewById(R.id.query_hotel_name_edittext);
		mHotelProname = (EditText) findViewById(R.id.query_hotel_proname_edittext);
		mHighPrice = (TextView) findViewById(R.id.hotel_high_price);

		mHotelNameLayout = (RelativeLayout) findViewById(R.id.hotel_query_name_layout);
		mHotelPronameLayout = (RelativeLayout) findViewById(R.id.hotel_query_proname_layout);
		mHotelStarLayout = (RelativeLayout) findViewById(R.id.hotel_query_star_layout);
		mHotelmodem = (RelativeLayout) findViewById(R.id.hotel_query_modem_layout);
	}

	private void valueToCompent() {
		if (mHistoryHotelCity != null) {
			mCityBtn.setText(mHistoryHotelCity);
		}
		new MyArrayAdapter(this, mStarArray);
		mCheckInBtn.setText(mInYear + "-" + mInMonth + "-" + mInDay);
		// The saved top price has three cases. Null means nothing has been saved, so "2000" is
		// shown and used. An empty string shows the last price entry. Any other value is shown
		// between the yuan and less_than strings.
		mHighPriceStr = DatabaseServer.getSystemSet(this, "hotelhighprice");
		if (mHighPriceStr != null) {
			if (mHighPriceStr.equals("")) {
				mHighPrice.setText(mPriceArray[mPriceArray.length - 1]);
			} else {
				mHighPrice.setText(getString(R.string.yuan) + mHighPriceStr
						+ getString(R.string.less_than));
			}
		} else {
			mHighPrice.setText(getString(R.string.yuan) + "2000"
					+ getString(R.string.less_than));
			mHighPriceStr = "2000";
		}
		// The first entries match the defaults set in initValue: an empty mStarPosition and an
		// mDaysPosition of 0.
		mStarBtn.setText(mStarArray[0]);
		mDaysNumber.setText(mDaysArray[0]);
	}

	/**
	 * Builds the dialog for an id the first time showDialog asks for it; ids without a case get
	 * null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog mProgress = new ProgressDialog(this);
			mProgress.setTitle(mQueryTitle);
			mProgress.setMessage(getString(R.string.sh_system_wait));
			// Cannot be cancelled by the user; only the listener's removeDialog closes it.
			mProgress.setCancelable(false);
			dialog = mProgress;
			break;
		case DIALOG_SHOW_ERROR:
			Log.i("Dev_Trace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = " + mErrorMessage);
			// The message is read from mErrorMessage when the dialog is built. Every button and
			// the cancel action remove the dialog, so the next showDialog rebuilds it with the new
			// message.
			AlertDialog.Builder errorDg = new AlertDialog.Builder(this)
					.setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
							R.string.flight_error_message).setMessage(
							mErrorMessage).setPositiveButton(
							R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									if (mQueryType == 0) {
										query();
									}
								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// Places a call to the support number (see callHotPhone).
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							});
			dialog = errorDg.create();
			break;
		case DIALOG_SHOW_EXIT:
			AlertDialog.Builder mExitDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.software_notice))
					.setMessage(getResources().getString(R.string.are_you_sure_to_exit))
					.setPositiveButton(getString(R.string.software_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming exit asks ActivityManager to restart this app's
									// own package.
									ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
									Log.i("Dev_Trace", " MainMenu getPackageName() =" + getPackageName());
									am.restartPackage(getPackageName());
								}
							}).setNegativeButton(getString(R.string.software_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
			dialog = mExitDialog.create();
			break;
		case DIALOG_SHOW_STAR:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.please_select_a_hotel_star))
					.setItems(mStarArray,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// Items 0 and 6 send no rank. Items 1 to 5 send 6 - which, so
									// item 1 sends "5" and item 5 sends "1".
									if (which == 0 || which == 6) {
										mStarPosition = "";
									} else {
										mStarPosition = Integer
												.toString(6 - which);
									}
									mStarBtn.setText(mStarArray[which]);
								}
							}).create();
			break;
		case DIALOG_SHOW_LOW:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.select_hotel_low_price))
					.setItems(mPriceArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			break;
		case DIALOG_SHOW_HIGH:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.select_hotel_high_price))
					.setItems(mPriceArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									mHighPrice.setText(mPriceArray[which]);
									// Choosing the last entry stores an empty string, which
									// valueToCompent later shows as that last entry again. Any
									// other entry keeps everything but its first character and
									// last two characters. A label made of a one-character prefix,
									// digits and a two-character suffix therefore yields just the
									// digits.
									if (which == mPriceArray.length - 1) {
										mHighPriceStr = "";
									} else {
										mHighPriceStr = mPriceArray[which]
												.substring(1, mPriceArray[which].length() - 2);
									}
								}
							}).create();
			break;
		case DIALOG_DAYS:
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getString(R.string.please_select_check_in_days))
					.setItems(mDaysArray,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// Only the index is kept; getLeaveDate turns it into the
									// check-out date when the search runs.
									mDaysNumber.setText(mDaysArray[which]);
									mDaysPosition = which;
								}
							}).create();
			break;
		}
		return dialog;
	}

	/**
	 * ACTION_CALL dials at once, without the dialer's confirmation, which Android allows only with
	 * the CALL_PHONE permission.
	 */
	private void callHotPhone() {
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ appData.getHotPhone()));// 直接拨号
		startActivity(mIntent);
	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}

		});
		mDaysNumber.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_DAYS);
			}

		});
		mHighPrice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_HIGH);
			}

		});
		mCityBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeToCityList();
			}

		});
		mCheckInBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens the platform date picker, seeded with the current check-in fields.
				createDateDialog(mCheckInBtn, mInYear, mInMonth, mInDay);
			}

		});
		mStarBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DIALOG_SHOW_STAR);
			}

		});
		mQueryHotelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The search runs only after checkValue accepts the form.
				if (checkValue()) {
					query();
				}
			}
		});
	}

	/**
	 * Blocks the search and shows a toast while the city text still equals the please_choose
	 * placeholder.
	 */
	boolean checkValue() {
		boolean ret = true;
		if (mCityBtn.getText().equals(getString(R.string.please_choose))) {
			ret = false;
			showError(getString(R.string.please_select_a_hotel_city));
		}
		return ret;
	}

	private void query() {
		mQueryTitle = getString(R.string.sh_find_hotel);
		mQueryType = 0;
		Log.v("hotel_debug", "mHighPriceStr = " + mHighPriceStr);
		// The top price is saved on every search so valueToCompent can restore it on the next
		// launch.
		DatabaseServer.putSystemSet(this, "hotelhighprice", mHighPriceStr);
		mHotelQueryBean.setSearchType(mHotelQueryType);
		// Must run before setOutDate: it rebuilds the mOut fields from check-in plus the chosen
		// nights.
		getLeaveDate();
		mHotelQueryBean.setInDate(mInYear + mInMonth + mInDay);
		mHotelQueryBean.setOutDate(mOutYear + mOutMonth + mOutDay);
		// Sends an empty code if the shown name is not in mCityInfos.
		mHotelQueryBean.setCityCode(getCityCodeByCityName(mCityBtn.getText()
				.toString()));
		// Type 0 sends price, star, name and proname. Type 1 blanks every filter. Type 2 sends
		// price and star only.
		if(mHotelQueryType == 0){
			mHotelQueryBean.setMinRate("0");
			mHotelQueryBean.setMaxRate(mHighPriceStr);
			mHotelQueryBean.setRank(mStarPosition);
			mHotelQueryBean.setHotelName(mHotelNameEt.getText().toString());
			mHotelQueryBean.setProName(mHotelProname.getText().toString());
		} else if(mHotelQueryType == 1){
			mHotelQueryBean.setMinRate("");
			mHotelQueryBean.setMaxRate("");
			mHotelQueryBean.setRank("");
			mHotelQueryBean.setHotelName("");
			mHotelQueryBean.setProName("");
		} else if(mHotelQueryType == 2){
			mHotelQueryBean.setMinRate("0");
			mHotelQueryBean.setMaxRate(mHighPriceStr);
			mHotelQueryBean.setRank(mStarPosition);
			mHotelQueryBean.setHotelName("");
			mHotelQueryBean.setProName("");
		}
		Log.v("hotel_debug", "mStarPosition =" + mStarPosition);
		mHotelQueryBean.setAddress("");
		mHotelQueryBean.setRadius("");
		mHotelQueryBean.setDistrict("");
		mHotelQueryBean.setLatitudeMin("");
		mHotelQueryBean.setLatitudeMax("");
		mHotelQueryBean.setLongitudeMin("");
		mHotelQueryBean.setLongitudeMax("");
		mHotelQueryBean.setOfficeCode("");
		mHotelQueryBean.setFitmentYear("");
		mHotelQueryBean.setPayment("");
		mHotelQueryBean.setRoomTypeCode("");
		mHotelQueryBean.setRoomNum("");
		mHotelQueryBean.setSupplierCode("SOHOTO");
		mHotelQueryBean.setBrandCode("");
		mHotelQueryBean.setFlagReceiveFlight("");
		mHotelQueryBean.setFlagInternet("");
		mHotelQueryBean.setFlagFavorPolicy("");
		mHotelQueryBean.setRoomStatus("");
		mHotelQueryBean.setOnline("");
		mHotelQueryBean.setBedType("");
		mHotelQueryBean.setInstantConfirm("");
		mHotelQueryBean.setCommend("");
		mHotelQueryBean.setAroundHotel("");
		mHotelQueryBean.setOrderBy("PRICELTH");
		// Asks for the first page of 20 rows; the page and row counts start at zero.
		mHotelQueryBean.setPageNo(1);
		mHotelQueryBean.setPageSize(20);
		mHotelQueryBean.setPageCount(0);
		mHotelQueryBean.setRowCount(0);
		mResultInfo = new ResultInfo();
		mHotelQueryResult = new HotelQueryResult();
		mErrorMessage = null;
		
		// The listener is set before setInputData so the reply for this request reaches mListener.
		mConnectMange = ConnectManage.getInstance();
		Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		
		mConnectMange.setonConnectDataListener(mListener);
		// 19: hotel search service code
		mConnectMange.setInputData(mHotelQueryBean, 19);
		
		mErrorMessage = null;
		// The progress dialog opens after the request is handed off; mListener removes it when the
		// reply or a connection failure arrives.
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * Check-out is check-in plus mDaysPosition + 1 days. For example, index 2 adds three days.
	 * Lenient Date carries any overflow into the next month or year.
	 */
	void getLeaveDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			mOutDate = sdf.parse(mInYear + mInMonth + mInDay);
			mOutDate.setDate(mOutDate.getDate() + (mDaysPosition + 1));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mOutYear = Integer.toString(mOutDate.getYear() + 1900);
		if (mOutDate.getMonth() + 1 < 10) {
			mOutMonth = "0" + Integer.toString(mOutDate.getMonth() + 1);
		} else {
			mOutMonth = Integer.toString(mOutDate.getMonth() + 1);
		}
		if (mOutDate.getDate() < 10) {
			mOutDay = "0" + Integer.toString(mOutDate.getDate());
		} else {
			mOutDay = Integer.toString(mOutDate.getDate());
		}
	}

	/**
	 * Saves the city so the next launch pre-fills it. The result and the query bean go to the list
	 * screen under "hotelQueryResult" and "hotelQueryBean".
	 */
	void changeActivity() {
		DatabaseServer.putSystemSet(this, "hotelcity", mCityBtn.getText()
				.toString());

		Intent intent = new Intent(IntentAction.HOTEL_LIST);
		Bundle bd = new Bundle();
		bd.putParcelable("hotelQueryResult", mHotelQueryResult);
		bd.putParcelable("hotelQueryBean", mHotelQueryBean);
		intent.putExtras(bd);
		startActivity(intent);
	}

	void changeToCityList() {
		Intent intent = new Intent(IntentAction.HOTEL_CITY_LIST);
		startActivityForResult(intent, SELECT_CITY);
	}

	/**
	 * A city result replaces the city text. A calendar result replaces the in or out fields and
	 * then adjusts the other side.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_CITY && data != null) {
				mCityBtn.setText(data.getStringExtra("cityname"));
			} else if (requestCode == ACTION_IN_DATE && data != null) {// 入住日期
				mInYear = data.getStringExtra("year");
				mInMonth = data.getStringExtra("month");
				// The calendar returns unpadded numbers, so "3" becomes "03". A non-numeric value
				// makes parseInt throw.
				if (Integer.parseInt(mInMonth) < 10) {
					mInMonth = "0" + mInMonth;
				}
				mInDay = data.getStringExtra("day");
				if (Integer.parseInt(mInDay) < 10) {
					mInDay = "0" + mInDay;
				}
				mCheckInBtn.setText(mInYear + "-" + mInMonth + "-" + mInDay);
				updateOutDate(mInYear + "-" + mInMonth + "-" + mInDay);
			} else if (requestCode == ACTION_OUT_DATE && data != null) {// 离店日期
				mOutYear = data.getStringExtra("year");
				mOutMonth = data.getStringExtra("month");
				if (Integer.parseInt(mOutMonth) < 10) {
					mOutMonth = "0" + mOutMonth;
				}
				mOutDay = data.getStringExtra("day");
				if (Integer.parseInt(mOutDay) < 10) {
					mOutDay = "0" + mOutDay;
				}
				// Moves check-in to the picked check-out day only when check-in is not already
				// earlier than check-out.
				updateInDate(mOutYear + "-" + mOutMonth + "-" + mOutDay);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * DatePicker months start at 0, so one is subtracted when opening and added back when building
	 * the yyyy-MM-dd text.
	 */
	void createDateDialog(final TextView dateView, String year, String month,
			String day) {
		DatePickerDialog mDateSetDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String date = "";
						date += Integer.toString(year);
						if (monthOfYear + 1 < 10) {
							date += "-0"
									+ Integer.toString((monthOfYear + 1));
						} else {
							date += "-" + Integer.toString((monthOfYear + 1));
						}
						if (dayOfMonth < 10) {
							date += "-0" + Integer.toString(dayOfMonth);
						} else {
							date += "-" + Integer.toString(dayOfMonth);
						}
						dateView.setText(date);
						// updateDate runs first so the mIn fields hold the new pick before
						// updateOutDate compares it with check-out.
						updateDate(dateView);
						if (dateView.equals(mCheckInBtn)) {
							updateOutDate(date);
						} else {
							updateInDate(date);
						}
					}
				}, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer
						.parseInt(day));
		mDateSetDialog.show();
	}

	/**
	 * Reads the fixed positions of yyyy-MM-dd: characters 0-4 give the year, 5-7 the month and
	 * 8-10 the day. Only the check-in view is handled.
	 */
	void updateDate(TextView dateView) {
		if (dateView == mCheckInBtn) {
			mInYear = mCheckInBtn.getText().subSequence(0, 4).toString();
			mInMonth = mCheckInBtn.getText().subSequence(5, 7).toString();
			mInDay = mCheckInBtn.getText().subSequence(8, 10).toString();
		}
	}

	/**
	 * Fixed-width yyyyMMdd integers order the same way as the dates they encode. Check-in is reset
	 * to str only when it is on or after check-out.
	 */
	void updateInDate(String str) {
		if ((Integer.parseInt(mInYear + mInMonth + mInDay) >= Integer
				.parseInt(mOutYear + mOutMonth + mOutDay))) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				mInDate = sdf.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mInYear = Integer.toString(mInDate.getYear() + 1900);
			mInMonth = Integer.toString(mInDate.getMonth() + 1);
			if (mInDate.getMonth() + 1 < 10) {
				mInMonth = "0" + Integer.toString(mInDate.getMonth() + 1);
			} else {
				mInMonth = Integer.toString(mInDate.getMonth() + 1);
			}
			if (mInDate.getDate() < 10) {
				mInDay = "0" + Integer.toString(mInDate.getDate());
			} else {
				mInDay = Integer.toString(mInDate.getDate());
			}
			mCheckInBtn.setText(mInYear + "-" + mInMonth + "-" + mInDay);
		}
	}

	/**
	 * When check-in is on or after check-out, check-out becomes str plus one day. No view shows
	 * check-out directly; the form shows only the number of nights.
	 */
	void updateOutDate(String str) {
		if ((Integer.parseInt(mInYear + mInMonth + mInDay) >= Integer
				.parseInt(mOutYear + mOutMonth + mOutDay))) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				mOutDate = sdf.parse(str);
				mOutDate.setDate(mOutDate.getDate() + 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mOutYear = Integer.toString(mOutDate.getYear() + 1900);
			if (mOutDate.getMonth() + 1 < 10) {
				mOutMonth = "0" + Integer.toString(mOutDate.getMonth() + 1);
			} else {
				mOutMonth = Integer.toString(mOutDate.getMonth() + 1);
			}
			if (mOutDate.getDate() < 10) {
				mOutDay = "0" + Integer.toString(mOutDate.getDate());
			} else {
				mOutDay = Integer.toString(mOutDate.getDate());
			}
		}
	}

	/**
	 * Linear search that returns the code of the first city whose name matches, or an empty string
	 * when none does.
	 */
	private String getCityCodeByCityName(String city) {
		String result = "";
		int count = mCityInfos.size();
		for (int i = 0; i < count; ++i) {
			if (city.equals(mCityInfos.get(i).getCity())) {
				result = mCityInfos.get(i).getCode();
				break;
			}
		}
		return result;
	}

	void showError(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Type 0 returns as a check-in result and type 1 as a check-out result; any other type starts
	 * nothing.
	 */
	void changeToCalendar(String date, int type) {
		Intent intent = new Intent(IntentAction.DATE_WIDGET);
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		intent.putExtras(bundle);
		if (type == 0) {
			startActivityForResult(intent, ACTION_IN_DATE);
		} else if (type == 1) {
			startActivityForResult(intent, ACTION_OUT_DATE);
		}
	}
	
	/**
	 * Adapts a string array to rows built from the spinner_row layout, one row per entry.
	 */
	public class MyArrayAdapter extends BaseAdapter {
		private Context mContext;
		private String[] array;
		private LayoutInflater mInflater;

		public MyArrayAdapter(Context ctx, String[] objects) {
			mContext = ctx;
			array = objects;
		}

		public int getCount() {
			return array.length;
		}

		public Object getItem(int position) {
			return array[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row when one is given and inflates spinner_row only when convertView
		 * is null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.spinner_row, null);
			}
			TextView mTypeName = (TextView) convertView
					.findViewById(R.id.spinner_row_item);
			mTypeName.setText(array[position]);
			return convertView;
		}
	}
}
