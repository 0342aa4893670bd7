/*
 * Collects a membership card number and password, checks that neither is blank, and sends a
 * mileage query through ConnectManage with request code 9 while an uncancelable progress dialog
 * waits. mListener receives the connection and data callbacks. In every outcome it removes the
 * progress dialog and closes the connection. On success it opens the mileage info view with the
 * result and the query bean. On failure it shows an error dialog offering retry, a hotline call or
 * cancel. The dialogs read mQueryTitle and mErrorMessage when they are built, so those fields must
 * be set before showDialog is called.
 */
package com.telvirex.unihxb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightMileageInfo;
import com.telvirex.unihxb.bean.FlightMileageQueryBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

public class FlightMileageQuery extends MyActivity{
	private static final int SPLASH_DISPLAY_TIMER = 3000;
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_EXIT = 2;
	private static final int REQUEST_CODE_DIALOG = 0x10003;

	
	private ApplicationData appData;
	private MemberInfo mMemberInfo;
	/**
	 * Set to 0 by query(); the retry button re-runs the query only when this is 0.
	 */
	private int mQueryType;
	private String mQueryTitle;
	private FlightMileageQueryBean mFlightMileageQueryBean;
	private FlightMileageInfo mFlightMileageInfo;
	private EditText mNumber;
	private EditText mPassword;
	private Button mQuery;
	private ResultInfo mResultInfo;
	/**
	 * Read by the error dialog only when it is built. Cleared before each request and when a
	 * connection succeeds.
	 */
	private String mErrorMessage;
    private ConnectManage mConnectMange;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_mileage_query);
        
        // initValue must run first because query() reads appData. initCompent must run before
        // initListenter, which attaches the click handler to the mQuery button found there.
        initValue();
		initCompent();
		valueToCompent();
		initListenter();
    }

	private void initValue() {
		// The cast throws ClassCastException unless the application object is an ApplicationData.
		appData = (ApplicationData) this.getApplicationContext();
		mFlightMileageInfo = new FlightMileageInfo();
	}
	
	private void initCompent() {
		mNumber = (EditText)findViewById(R.id.flight_mileage_query_card_number_edittext);
		mPassword = (EditText)findViewById(R.id.flight_mileage_query_card_password_edittext);
		mQuery = (Button)findViewById(R.id.flight_mileage_query_query_button);
	}
	private void valueToCompent() {}
	private void initListenter() {
		mQuery.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// checkValue shows a toast for the first blank field and returns false, so a
				// request is sent only when both fields have text.
				if (checkValue()) {
					query();
				}
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG_SHOW_CONNECT:
			ProgressDialog mProgressDialog = new ProgressDialog(this);
			// mQueryTitle is set in query() before showDialog. Because the dialog cannot be
			// cancelled, only the listener callbacks remove it.
			mProgressDialog.setTitle(mQueryTitle);
			mProgressDialog.setMessage(getString(R.string.sh_system_wait));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			dialog = mProgressDialog;
			break;
		case DIALOG_SHOW_ERROR:
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(
							mErrorMessage).setPositiveButton(
							R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// removeDialog, rather than a plain dismiss, drops the managed
									// dialog, so the next showDialog rebuilds it with the current
									// mErrorMessage.
									removeDialog(DIALOG_SHOW_ERROR);
									// Retry rebuilds the bean from the current field contents and
									// shows the progress dialog again.
									if (mQueryType == 0)
										query();

								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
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
			dialog = builder.create();
			break;
		case DIALOG_SHOW_EXIT:
			dialog = new AlertDialog.Builder(this).setTitle(
					getResources().getString(R.string.software_notice)).setMessage(
					getResources().getString(R.string.are_you_sure_to_exit)).setPositiveButton(getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {									
					// ActivityManager is taken from the system service in order to restart this
					// app's own package.
					ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
					Log.i("App_Trace", " MainMenu getPackageName() =" + getPackageName());
					// Exits the application by restarting its package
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
	void callHotPhone() {
		// ACTION_CALL dials the number straight away instead of opening the dialer, which on
		// Android needs the CALL_PHONE permission. The number comes from appData.
		Intent mIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+appData.getHotPhone()));
		startActivity(mIntent);
	}
    	
	void query(){
		mQueryTitle = getString(R.string.sh_mileage_query);
		mQueryType = 0;
		mFlightMileageQueryBean = new FlightMileageQueryBean();
		// The user id comes from the application's stored member info. If getMemberInfo returns
		// null, this throws NullPointerException.
		mFlightMileageQueryBean.setUserId(appData.getMemberInfo().getUserId());
		// The raw field text is sent without trimming, so leading or trailing spaces reach the
		// request.
		mFlightMileageQueryBean.setCardCode(mNumber.getText().toString()); 
		mFlightMileageQueryBean.setCardPassword(mPassword.getText().toString());
		mResultInfo = new ResultInfo();
		mConnectMange = ConnectManage.getInstance();
		Log.i("App_Trace", " QueryOneWayFlight mConnectMange = "
				+ mConnectMange);
		// The listener is registered before the input is handed over, so callbacks from this
		// request reach this screen.
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mFlightMileageQueryBean,
				9);
		// Clears any message left from an earlier failure before waiting again.
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
    
 	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		// On CONNECT_FAILURE this removes the progress dialog and shows a network error. Any other
		// result only clears the message and leaves the progress dialog up until onReturnData.
		public void onConnect(int result) {
			Log.i("App_Trace", " onConnectDataListener onConnect result = "
					+ result);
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

		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("App_Trace",
					" onConnectDataListener onReturnData data = " + data
							+ " errorMessage = " + errorMessage + " result = "
							+ result);
			// The cast runs for every result, so mFlightMileageInfo is replaced even when the
			// query fails.
			mFlightMileageInfo = (FlightMileageInfo) data;
			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Skips navigation while the activity is finishing, so no new screen starts from
				// one that is closing.
				if (!isFinishing())
					changeActivity();
			} else {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Precondition: errorMessage is non-null on failure, because copying a null String
				// throws NullPointerException.
				mErrorMessage = new String(errorMessage);
				if (!isFinishing())
					showDialog(DIALOG_SHOW_ERROR);
			}
			// Closes the connection after either branch. Any exception is only printed.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};   
    
	/**
	 * The card number is checked first. If it is blank, only its toast appears and the password is
	 * not checked.
	 */
	boolean checkValue() {
		boolean pass = true;
		if (!ValidateUtil.notNullOrBlank(mNumber.getText().toString())) {
			pass = false;
			showError(getResources().getString(R.string.error_please_input_card_number));
		} else if (!ValidateUtil.notNullOrBlank(mPassword.getText().toString())) {
			pass = false;
			showError(getResources().getString(R.string.error_please_input_card_password));
		}
		return pass;
	}
	
	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	void changeActivity(){
		Intent mIntent = new Intent(IntentAction.FLIGHT_MILEAGE_INFO_VIEW);
		Bundle mBundle = new Bundle();
		// Both objects travel as Parcelables. The query bean carries the user id, card code and
		// password that were sent.
		mBundle.putParcelable("flightMileageInfo", mFlightMileageInfo);
		mBundle.putParcelable("flightMileageQueryBean", mFlightMileageQueryBean);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
}
