/*
 * Lets a logged-in member pick an order-date range, sends a flight or hotel order query through
 * the shared ConnectManage instance, and opens the matching order list. onCreate must run
 * initValue before initCompent, because the title is looked up by mOrderQueryType, and initCompent
 * before valueToCompent and initListener, which use the views. A query shows a non-cancelable
 * progress dialog. mListener later removes it, closes the connection, and then either starts the
 * list screen or stores text in mErrorMessage and shows the error dialog. Dialogs are removed
 * rather than dismissed, so onCreateDialog rebuilds the error dialog with the current message.
 */
package com.telvirex.unihxb;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightOrderCollection;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderQueryBean;
import com.telvirex.unihxb.bean.HotelOrderQueryBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 订单查询：按下单日期查询会员的机票订单（orderQueryType 0）或酒店订单（1），查到后打开订单列表。
 * 本界面不关闭，返回时回到查询条件。
 */
public class OrderQuery extends MyActivity {

	/**
	 * Ids passed to showDialog and removeDialog and switched on in onCreateDialog.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;

	private ApplicationData appData;
	private MemberInfo mMemberInfo;
	/**
	 * 0 selects flight orders; query and the listener treat every other value as hotel orders. It
	 * also indexes R.array.order_type for the title.
	 */
	private int mOrderQueryType;
	private FlightOrderQueryBean mFlightOrderQueryBean;
	private HotelOrderQueryBean mHotelOrderQueryBean;
	/**
	 * Read by onCreateDialog when the error dialog is built, so it must be set before
	 * showDialog(DIALOG_SHOW_ERROR).
	 */
	private String mErrorMessage;
	/**
	 * Set from ConnectManage.getInstance() on every query; the listener closes its connection
	 * after each outcome.
	 */
	private ConnectManage mConnectMange;

	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private TextView mBeginDate;
	private TextView mEndDate;
	private Button mQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		appData = (ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();
		// The launching intent must carry extras; with no "orderQueryType" key getInt returns 0,
		// which selects flight orders.
		mOrderQueryType = getIntent().getExtras().getInt("orderQueryType");
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		// The string array needs an entry for every value mOrderQueryType can take, or this index
		// throws.
		mTitleNotice.setText(getResources().getStringArray(R.array.order_type)[mOrderQueryType]);
		mBeginDate = (TextView) findViewById(R.id.flight_order_query_order_begin_date_button);
		mEndDate = (TextView) findViewById(R.id.flight_order_query_order_end_date_button);
		mQuery = (Button) findViewById(R.id.flight_order_query_button);
	}

	/**
	 * 默认查询服务器日期（yyyyMMdd）前一个月内下的订单，日期显示为 yyyy-MM-dd。
	 */
	private void valueToCompent() {
		Calendar day = Calendar.getInstance();
		try {
			// If the server date fails to parse, day keeps the device's current time and both
			// defaults are built from that.
			day.setTime(new SimpleDateFormat("yyyyMMdd").parse(mMemberInfo.getServerDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		mEndDate.setText(format.format(day.getTime()));
		// Calendar clamps the day of month, so an end date on a 31st gives a begin date on the
		// last day of a shorter previous month.
		day.add(Calendar.MONTH, -1);
		mBeginDate.setText(format.format(day.getTime()));
	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mBeginDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createDateDialog(mBeginDate);
			}
		});
		mEndDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createDateDialog(mEndDate);
			}
		});
		mQuery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query();
			}
		});
	}

	/**
	 * Seeds the picker from the view's current text, which must be yyyy-MM-dd: characters 0-4, 5-7
	 * and 8-10 give year, month and day. The month is reduced by 1 because DatePicker months start
	 * at 0. The listener writes the same padded format back, so the text parses again on the next
	 * tap.
	 */
	void createDateDialog(final TextView dateView) {
		String date = dateView.getText().toString();
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			// monthOfYear 从 0 开始；文字重写为补零的 yyyy-MM-dd
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String date = Integer.toString(year);
				// Zero padding keeps the fixed positions that createDateDialog parses: monthOfYear
				// 2 becomes "-03" and dayOfMonth 7 becomes "-07".
				if ((monthOfYear + 1) < 10) {
					date += "-" + "0" + Integer.toString(monthOfYear + 1);
				} else {
					date += "-" + Integer.toString(monthOfYear + 1);
				}
				if (dayOfMonth < 10) {
					date += "-" + "0" + Integer.toString(dayOfMonth);
				} else {
					date += "-" + Integer.toString(dayOfMonth);
				}
				dateView.setText(date);
			}
		}, Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
				Integer.parseInt(date.substring(8, 10)));
		dpd.show();
	}

	/**
	 * 机票订单用请求类型 7，酒店订单用 23；日期按 yyyyMMdd 发送。
	 */
	void query() {
		// Removing the dashes turns the displayed yyyy-MM-dd text into the yyyyMMdd form sent with
		// the request.
		String beginDate = mBeginDate.getText().toString().replace("-", "");
		String endDate = mEndDate.getText().toString().replace("-", "");
		mConnectMange = ConnectManage.getInstance();
		// mListener is attached to the shared instance before the request data is set; its two
		// callbacks drive the rest of the flow.
		mConnectMange.setonConnectDataListener(mListener);
		if (mOrderQueryType == 0) {
			mFlightOrderQueryBean = new FlightOrderQueryBean();
			mFlightOrderQueryBean.setUserType(mMemberInfo.getUserType());
			mFlightOrderQueryBean.setUserId(mMemberInfo.getUserId());
			mFlightOrderQueryBean.setBeginDate(beginDate);
			mFlightOrderQueryBean.setEndDate(endDate);
			// Only user type, user id and the two dates are filled; the other flight conditions
			// keep their empty-string defaults.
			mConnectMange.setInputData(mFlightOrderQueryBean, 7);
		} else {
			mHotelOrderQueryBean = new HotelOrderQueryBean();
			mHotelOrderQueryBean.setUserType(mMemberInfo.getUserType());
			mHotelOrderQueryBean.setUserId(mMemberInfo.getUserId());
			mHotelOrderQueryBean.setBeginDate(beginDate);
			mHotelOrderQueryBean.setEndDate(endDate);
			mConnectMange.setInputData(mHotelOrderQueryBean, 23);
		}
		// Cleared so an earlier failure's text does not linger; it is set again only when a
		// failure is reported.
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than the two handled here.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.sh_flights_order_query);
			progressDialog.setMessage(getString(R.string.sh_system_wait));
			progressDialog.setIndeterminate(true);
			// Not cancelable: only the listener's removeDialog calls close it, so the user waits
			// for an outcome.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		case DIALOG_SHOW_ERROR:
			// The message is fixed when the dialog is created. Every button and the cancel
			// listener call removeDialog, so the next showDialog builds a fresh dialog with the
			// then-current mErrorMessage.
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR);
							// Re-queries with the dates currently on screen.
							query();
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
		}
		return dialog;
	}

	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		// On CONNECT_FAILURE the progress dialog is removed, the connection closed and the error
		// dialog shown. For any other result only the message is cleared, and the screen keeps
		// waiting for onReturnData.
		public void onConnect(int result) {
			Log.i("App_Trace", " onConnectDataListener onConnect result = " + result);
			// 1：连接失败
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_CONNECT);
				// A failure while closing is only printed, so the error dialog is still shown.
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

		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("App_Trace", " onConnectDataListener onReturnData data = " + data + " errorMessage = "
					+ errorMessage + " result = " + result);
			// Every outcome first removes the progress dialog and closes the connection, so
			// neither outlives the request.
			removeDialog(DIALOG_SHOW_CONNECT);
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 3：查询成功
			if (result == ConnectManage.RETURN_SUCCESS) {
				// Skipped while the activity is finishing, so no screen is started from, and no
				// dialog is attached to, a closing activity.
				if (!isFinishing()) {
					if (mOrderQueryType == 0) {
						// The returned object's type follows the query type: a
						// FlightOrderCollection for flight orders, a HotelOrderQueryBean for hotel
						// orders.
						changeToFlightOrderList(((FlightOrderCollection) data).flightOrderInfos);
					} else {
						changeToHotelOrderList((HotelOrderQueryBean) data);
					}
				}
			} else {
				// errorMessage must be non-null on failure, since new String(null) throws
				// NullPointerException.
				mErrorMessage = new String(errorMessage);
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
		}
	};

	void changeToFlightOrderList(ArrayList<FlightOrderInfo> flightOrderInfos) {
		// An empty result only shows a toast and leaves the query screen as it is.
		if (flightOrderInfos.isEmpty()) {
			showError(getString(R.string.there_is_no_order_info));
			return;
		}
		Intent mIntent = new Intent(IntentAction.FLIGHT_ORDER_LIST);
		Bundle mBundle = new Bundle();
		// Each FlightOrderInfo is flattened through its writeToParcel to reach the list activity.
		mBundle.putParcelableArrayList("flightOrderInfos", flightOrderInfos);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	void changeToHotelOrderList(HotelOrderQueryBean hotelOrderQueryBean) {
		if (hotelOrderQueryBean.getHotelOrderInfos().isEmpty()) {
			showError(getString(R.string.there_is_no_order_info));
			return;
		}
		Intent mIntent = new Intent(IntentAction.HOTEL_ORDER_LIST);
		Bundle mBundle = new Bundle();
		mBundle.putParcelableArrayList("hotelOrderInfos", hotelOrderQueryBean.getHotelOrderInfos());
		// The whole query bean travels with the list as well, under its own key.
		mBundle.putParcelable("hotelOrderQueryBean", hotelOrderQueryBean);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	void callHotPhone() {
		// ACTION_CALL places the call directly instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
