/*
 * Runs the app's startup sequence on a background thread. It checks connectivity, fetches the
 * version and server settings, and loads city and airline reference data into the local database
 * when DatabaseServer.systemIsInit returns false. It then chooses between an update prompt, an
 * automatic login or the login screen. The worker never touches views: it posts message codes to
 * mHandler, which runs on the main thread and shows dialogs or starts the next activity.
 * checkVersion must succeed first, because it stores the connection URL and path in
 * ApplicationData, and initSystem, login and ConnectManage.init all read them from there.
 */
package com.telvirex.unihxb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.AirLineInfo;
import com.telvirex.unihxb.bean.HotelCityInfo;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.httpconnection.HttpConnection;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class SystemInit extends Activity {

	private static final String TAG = "InitTrace";

	/**
	 * Message codes handled in initHandler. All except MSG_VERSION_SUCCESS and the two animation
	 * codes are ignored once the activity is finishing.
	 */
	private static final int MSG_UPMESSAGE = 0;

	private static final int MSG_UPRETRY = 1;

	private static final int MSG_NETWORK_UNAVAILABLE = 2;

	private static final int MSG_SHOW_ERROR = 3;

	private static final int MSG_SOCKET_TIMEOUT = 4;

	private static final int MSG_SYSTEM_DATA_INIT = 5;

	private static final int MSG_SYSTEM_DATA_INIT_FINISH = 6;

	private static final int MSG_VERSION_EFFECTIVE = 7;

	private static final int MSG_VERSION_INVALID = 8;

	private static final int MSG_VERSION_SUCCESS = 9;

	private static final int MSG_MEMBER_LOGIN = 10;

	private static final int MSG_ANIMATION_MAIN_MENU = 11;

	private static final int MSG_ANIMATION_LOGIN = 12;

	private final int SPLASH_DISPLAY_LENGHT = 1500;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_WAIT_ANIMATION = 4097;

	private static final int DIALOG_SOCKET_TIMEOUT = 4098;

	private static final int DIALOG_SHOW_ERROR = 4099;

	private static final int DIALOG_SYSTEM_DATA_INIT = 4100;

	private ProgressDialog m_Dialog;

	private final Object object = new Object();

	private Handler mHandler;

	private Thread mSystemInitThread;

	private ResultInfo resultInfo;

	/**
	 * Filled by HttpConnection.checkVersion. Entries 0 and 1 are pipe-separated strings that
	 * checkVersion parses.
	 */
	private ArrayList<String> versionInfo;

	private ArrayList<AirCityInfo> airCityInfos;

	private ArrayList<AirLineInfo> airLineInfos;

	private ArrayList<HotelCityInfo> hotelCityInfos;

	/**
	 * Field 2 of the second version entry. It is used as the prefix of the update download URI.
	 */
	private String updateURL;

	private String updateVersion;

	/**
	 * Field 3 of the second version entry. It is passed to DatabaseServer to decide whether
	 * reference data must be downloaded, and it is saved with that data.
	 */
	private String updateDataVersion;

	/**
	 * Validity flag from the server. "0" gives an optional update and any other value a mandatory
	 * one.
	 */
	private String oldValidate;

	private ApplicationData appData;

	private TextView tv_notice;

	private static final int ACTUAL_TIMES = 2;

	/**
	 * Number of attempts for each network call. Errors are reported only on the last attempt
	 * (index 2); earlier failures are retried silently.
	 */
	private static final int CONNECT_TIMES = 3;

	/**
	 * Written by the worker before it posts a dialog message. onCreateDialog reads it only when
	 * the dialog is first built, so a cached dialog keeps its old text until removeDialog is
	 * called.
	 */
	private String mErrorMessage;

	private static final String SYSTEM_VERISON = "VERISON";

	private boolean mMainMenu = false;

	private boolean mLogin = false;

	/**
	 * Start time taken in onCreate. login logs the elapsed startup time from it.
	 */
	private long mTotalTime = 0;

	/**
	 * Update notice text from the server. An empty string falls back to the software_update_notice
	 * resource.
	 */
	private String mVersionHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Taken before anything else, so the total that login logs covers the whole startup.
		mTotalTime = System.currentTimeMillis();
		// 初始化变量
		initValue();

		// mHandler must exist before the worker starts, because systemInit may post to it at once.
		// Creating it here binds it to the main thread's looper.
		initHandler();

		// The thread is created only once and started only if it is not already running.
		if (mSystemInitThread == null) {
			mSystemInitThread = new Thread(new SystemInitThread());
		}

		mSystemInitThread.setName("system-init");
		if (!mSystemInitThread.isAlive()) {
			mSystemInitThread.start();
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.system_init);
		mMainMenu = false;
		mLogin = false;
	}

	void initValue() {

		appData = (ApplicationData) getApplicationContext();
	}

	void initHandler() {
		// Every branch runs on the main thread. The isFinishing checks keep dialogs from opening
		// for an activity that is closing.
		mHandler = new Handler() {
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case MSG_UPMESSAGE:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					SystemInit.this.checkSoftwareUpdate();
					break;
				case MSG_UPRETRY:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					SystemInit.this.initSystem();
					break;
				case MSG_NETWORK_UNAVAILABLE:
					Log.i(TAG, "MSG_NETWORK_UNAVAILABLE");
					if (SystemInit.this.isFinishing()) {
						break;
					}
					SystemInit.this.showNetWorkUnavailable();
					break;
				case MSG_SHOW_ERROR:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					showDialog(DIALOG_SHOW_ERROR);
					break;
				case MSG_SOCKET_TIMEOUT:
					Log.i(TAG, " dispatchMessage MSG_SOCKET_TIMEOUT");
					if (SystemInit.this.isFinishing()) {
						break;
					}
					showDialog(DIALOG_SOCKET_TIMEOUT);
					break;
				case MSG_SYSTEM_DATA_INIT:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					showDialog(DIALOG_SYSTEM_DATA_INIT);
					break;
				case MSG_SYSTEM_DATA_INIT_FINISH:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					// Closes the data-loading dialog, then continues on a new thread.
					// checkSoftwareUpdate may call login, which does network I/O.
					dismissDialog(DIALOG_SYSTEM_DATA_INIT);
					new Thread(new Runnable() {
						public void run() {
							checkSoftwareUpdate();
						}
					}).start();
					break;
				case MSG_VERSION_EFFECTIVE:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					showVersionEffective();
					break;
				case MSG_VERSION_INVALID:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					showVersionInvalid();
					break;
				case MSG_VERSION_SUCCESS:
					// Uses the URL and path that checkVersion stored just before it posted this
					// message.
					String connURL = appData.getConnURL();
					String connPath = appData.getConnPath();
					ConnectManage.init(SystemInit.this, connURL, connPath);
					break;
				case MSG_MEMBER_LOGIN:
					if (SystemInit.this.isFinishing()) {
						break;
					}
					// The cancel button of the optional-update dialog ends up here. login runs on
					// its own thread because it blocks on the network.
					new Thread(new Runnable() {
						public void run() {
							login();
						}
					}).start();
					break;
				// Both animation messages end by leaving this activity for the next screen.
				case MSG_ANIMATION_MAIN_MENU:
					Log.i(TAG, "initHandler mLogin = " + mLogin
							+ " mMainMenu = " + mMainMenu);
					changeToMain();
					break;
				case MSG_ANIMATION_LOGIN:
					Log.i(TAG, "initHandler mLogin = " + mLogin
							+ " mMainMenu = " + mMainMenu);
					changeToLogin();
					break;
				}
			}
		};
	}

	void initCompent() {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The dialog is cached per id until removeDialog. Its button removes it and finishes, so
		// startup ends here.
		case DIALOG_SHOW_ERROR:
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
							R.string.system_init_title).setMessage(mErrorMessage)
					.setNegativeButton(getResources().getString(
							R.string.software_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									SystemInit.this
											.removeDialog(DIALOG_SHOW_ERROR);
									SystemInit.this.finish();
								}
							}).create();
		// Offers the network guide, the wireless settings or cancel. Every choice removes the
		// dialog and finishes this activity.
		case DIALOG_SOCKET_TIMEOUT:
			return new AlertDialog.Builder(this).setTitle(
					getResources().getString(R.string.software_caution))
					.setMessage(mErrorMessage).setPositiveButton(
							getResources().getString(R.string.software_help),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									SystemInit.this
											.removeDialog(DIALOG_SOCKET_TIMEOUT);
									Intent intent = new Intent(
											IntentAction.NETWORK_GUIDE);
									SystemInit.this.startActivity(intent);
									SystemInit.this.finish();
								}
							}).setNeutralButton(
							getResources()
									.getString(R.string.software_setting),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									SystemInit.this
											.removeDialog(DIALOG_SOCKET_TIMEOUT);
									new Settings();
									Intent i = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									SystemInit.this.startActivity(i);
									SystemInit.this.finish();
								}
							}).setNegativeButton(
							getResources().getString(R.string.flight_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									SystemInit.this
											.removeDialog(DIALOG_SOCKET_TIMEOUT);
									SystemInit.this.finish();
								}
							}).create();
		// Has no buttons. It closes only when MSG_SYSTEM_DATA_INIT_FINISH calls dismissDialog.
		case DIALOG_SYSTEM_DATA_INIT:
			return new AlertDialog.Builder(this).setIcon(
					R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.system_init_title).setMessage(mErrorMessage)
					.create();
		default:
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 系统初始化
	 */
	private void systemInit() {
		// Runs on the worker thread. With no connected network, the user gets the no-network
		// dialog and nothing else is tried.
		Boolean networkAvailable = isNetworkAvailable();
		Log.i(TAG, "systemInit networkAvailable = " + networkAvailable);
		if (!networkAvailable) {
			Log.i(TAG, "systemInit is not use isNetworkAvailable()");
			mHandler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE);
		} else {
			long before = System.currentTimeMillis();
			Log.i(TAG, "checkVersion() Before before = " + before);
			boolean checkVer = checkVersion();
			long after = System.currentTimeMillis() - before;
			Log.i(TAG, " checkVersion() After checkVersion() = " + after);
			Log.i(TAG, " systemInit checkVer = " + checkVer);
			// A false result needs no handling here: checkVersion has already posted the error
			// dialog on its last attempt.
			if (checkVer) {
				// A false answer for the server's data version downloads reference data first.
				// initSystem then continues via MSG_SYSTEM_DATA_INIT_FINISH to
				// checkSoftwareUpdate.
				if (!DatabaseServer.systemIsInit(this, updateDataVersion)) {
					// 初始化系统数据
					initSystem();
				} else {
					// 版本升级判断
					checkSoftwareUpdate();
				}
			}
		}

	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return
	 */
	public boolean isNetworkAvailable() {
		Context context = getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or a null network list counts as offline. The first
		// network in CONNECTED state is enough to return true.
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Log
								.v("AppLog", "info[i].getTypeName() ="
										+ info[i].getTypeName());
						return true;
					}
				}
			}
		}
		return false;

	}

	/**
	 * 检查版本更新
	 * 
	 * @return
	 */
	public boolean checkVersion() {
		String version = "HA1 V1.2.12".toString();
		String serviceUrl = "api.travelapp.example";
		String servicePath = "hiTrip/nav";
		HttpConnection httpconn;
		resultInfo = new ResultInfo();
		versionInfo = new ArrayList<String>();
		boolean checkVer = false;
		// Each attempt uses a fresh HttpConnection. A zero result returns at once.
		for (int index = 0; index < CONNECT_TIMES; index++) {
			Log.i(TAG, "checkVersion index = " + index);
			httpconn = new HttpConnection(this, serviceUrl, servicePath);
			try {
				resultInfo = httpconn
						.checkVersion("", version, versionInfo);
				if (resultInfo.getiRtn() == 0) {
					Log.i(TAG,
							" checkVersion resultInfo.getiRtn() =  resultInfo.getiRtn() == 0  "
									+ resultInfo.getiRtn());
					// The first entry is split on '|', which is escaped because split takes a
					// regex. Fields 1, 2 and 4 become the connection URL, hotline and path. For
					// "a|u|p|x|q", the URL is u, the phone is p and the path is q.
					String versionData = versionInfo.get(0);
					String[] serviceInfo = versionData.split("\\|");
					appData.setConnURL(serviceInfo[1]);
					appData.setHotPhone(serviceInfo[2]);
					appData.setConnPath(serviceInfo[4]);
					// The second entry needs at least seven fields. With fewer, the index access
					// throws, the generic catch counts the attempt as failed, and the call is
					// retried.
					String updateStr = versionInfo.get(1);
					Log.v("AppLog", "updateStr =" + updateStr);
					String[] updateInfo = updateStr.split("\\|");
					updateVersion = updateInfo[0];
					mVersionHelp = updateInfo[1];
					updateURL = updateInfo[2];
					updateDataVersion = updateInfo[3];
					oldValidate = updateInfo[4];

					String contentPath = updateInfo[5];
					String bankPath = updateInfo[6];
					appData.setContentPath(contentPath);
					appData.setBankPath(bankPath);

					checkVer = true;
					// Posted before returning, so ConnectManage.init runs on the main thread with
					// the values stored above.
					mHandler.sendEmptyMessage(MSG_VERSION_SUCCESS);
					return checkVer;
				} else {
					// A non-zero result on the last attempt opens the three-button
					// DIALOG_SOCKET_TIMEOUT with the version-failure text.
					if (index >= (CONNECT_TIMES - 1)) {
						mErrorMessage = getResources().getString(
								R.string.version_detection_failure);
						mHandler.sendEmptyMessage(MSG_SOCKET_TIMEOUT);
						checkVer = false;
					}
				}
			} catch (SocketTimeoutException ste) {
				Log.i(TAG, " checkVersion SocketTimeoutException ");
				ste.printStackTrace();
				// An actual timeout on the last attempt opens the single-button error dialog
				// instead, whose button finishes the activity.
				if (index >= (CONNECT_TIMES - 1)) {
					mErrorMessage = getResources().getString(
							R.string.version_detection_timeout);
					mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
					checkVer = false;
				}
			} catch (Exception e) {
				Log
						.i(TAG,
								"***************** checkVersion Exception *****************");
				e.printStackTrace();
				checkVer = false;
				if (index >= (CONNECT_TIMES - 1)) {
					mErrorMessage = getResources().getString(
							R.string.version_detection_data);
					mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
				}
			}
		}
		// Reached only when all three attempts fail. systemInit then stops.
		return checkVer;
	}

	/**
	 * 初始化系统数据
	 * 
	 */
	private void initSystem() {
		Message msg = new Message();
		// The lists are created once per call and filled by initSystemData. Each attempt reads the
		// URL and path that checkVersion stored.
		airCityInfos = new ArrayList<AirCityInfo>();
		airLineInfos = new ArrayList<AirLineInfo>();
		hotelCityInfos = new ArrayList<HotelCityInfo>();
		HttpConnection httpconn;
		resultInfo = new ResultInfo();
		for (int index = 0; index < CONNECT_TIMES; index++) {
			String connURL = appData.getConnURL();
			String connPath = appData.getConnPath();
			httpconn = new HttpConnection(this, connURL, connPath);
			Log.i(TAG, "***************initSystem()*****************");
			try {
				resultInfo = httpconn.initSystemData(airCityInfos,
						airLineInfos, hotelCityInfos);
				Log.i(TAG, " initSystem  resultInfo.getiRtn() = "
						+ resultInfo.getiRtn());
				// Shows the waiting dialog, saves the data on this worker thread, then posts the
				// finish message. Handler messages run in order, so the dismiss always follows the
				// show.
				if (resultInfo.getiRtn() == 0) {
					mErrorMessage = getResources().getString(
							R.string.system_data_init);
					mHandler.sendEmptyMessage(MSG_SYSTEM_DATA_INIT);
					DatabaseServer.saveSystemData(this, airCityInfos,
							airLineInfos, hotelCityInfos, updateDataVersion);
					mHandler.sendEmptyMessage(MSG_SYSTEM_DATA_INIT_FINISH);
					return;
				} else {
					// Only the last failed attempt reports, through MSG_SHOW_ERROR. Its button
					// finishes the activity.
					if (index >= (CONNECT_TIMES - 1)) {
						mErrorMessage = getResources().getString(
								R.string.system_init_failure);
						mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
					}
				}
			} catch (SocketTimeoutException ste) {
				if (index >= (CONNECT_TIMES - 1)) {
					mErrorMessage = getResources().getString(
							R.string.system_init_socket_timeout);
					mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
				}
			} catch (Exception e) {
				if (index >= (CONNECT_TIMES - 1)) {
					mErrorMessage = getResources().getString(
							R.string.system_init_data);
					mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
				}
			}
		}

	}

	/**
	 * 判断版本的有效性
	 * 
	 */
	private void checkSoftwareUpdate() {
		// substring(5) drops the first five characters: "HA1 V1.2.12" has length 11, so oldVersion
		// is "1.2.12".
		String oldVersion = "HA1 V1.2.12".substring(5,
				"HA1 V1.2.12".length());
		Log.i(TAG, " checkSoftwareUpdate oldVersion = " + oldVersion);
		// Stores the full version string. login copies it into the login request.
		appData.setVersion("HA1 V1.2.12".toString());
		// A matching server version goes straight to login on the current thread. Otherwise, for
		// updateVersion "1.2.13", an oldValidate of "0" shows the optional dialog and any other
		// value the mandatory one. Both fields must already have been set by a successful
		// checkVersion.
		if (updateVersion.equals(oldVersion)) {
			// 登录，登录成功，进入主界面；登录不成功或未登录进入登录界面
			login();
		} else if (oldValidate.equals("0")) {
			mHandler.sendEmptyMessage(MSG_VERSION_EFFECTIVE);
		} else {
			mHandler.sendEmptyMessage(MSG_VERSION_INVALID);
		}
	}

	void login() {
		long before = System.currentTimeMillis();
		Log.i(TAG, "login() Before before = " + before);
		// Stored credentials are read from the local database. If either is null, the login screen
		// opens without a network call.
		String mobilePhone = DatabaseServer.getMobile(this);
		String password = DatabaseServer.getPassword(this);
		if (mobilePhone != null && password != null) {
			MemberLoginBean memberLoginBean = new MemberLoginBean();
			memberLoginBean.setVersion(appData.getVersion());
			memberLoginBean.setMobile(mobilePhone);
			memberLoginBean.setPassword(password);
			// The remaining request fields are sent as empty strings.
			memberLoginBean.setVendorType("");
			memberLoginBean.setVendorId("");
			memberLoginBean.setImei("");
			memberLoginBean.setSim("");
			memberLoginBean.setUserKey("");
			memberLoginBean.setYdsys("");
			memberLoginBean.setDate("");
			memberLoginBean.setTime("");
			HttpConnection httpconn;
			for (int index = 0; index < CONNECT_TIMES; index++) {
				String connURL = appData.getConnURL();
				String connPath = appData.getConnPath();
				// A fresh MemberInfo for each attempt keeps data from a failed attempt from
				// carrying over.
				MemberInfo memberInfo = new MemberInfo();
				httpconn = new HttpConnection(this, connURL, connPath);
				try {
					ResultInfo loginResult = httpconn.memberLogin(memberLoginBean,
							memberInfo);
					// Any server reply ends the loop through the break below: zero opens the main
					// menu with the member stored, and non-zero opens the login screen. Only
					// exceptions lead to another attempt.
					if (loginResult.getiRtn() == 0) {
						// The user type and id are copied into the shared common bean for later
						// requests.
						appData.setMemberInfo(memberInfo);
						appData.getCommonBean()
								.setUserType(memberInfo.getUserType());
						appData.getCommonBean()
								.setUserId(memberInfo.getUserId());
						mHandler.sendEmptyMessage(MSG_ANIMATION_MAIN_MENU);
					} else {
						mHandler.sendEmptyMessage(MSG_ANIMATION_LOGIN);
					}
					break;
				} catch (SocketTimeoutException ste) {
					// After the last timeout or other exception, the login screen opens, so
					// startup always leaves this activity.
					if (index >= (CONNECT_TIMES - 1)) {
						mHandler.sendEmptyMessage(MSG_ANIMATION_LOGIN);
						break;
					}
				} catch (Exception e) {
					if (index >= (CONNECT_TIMES - 1)) {
						mHandler.sendEmptyMessage(MSG_ANIMATION_LOGIN);
					}
				} finally {
					// Runs on every attempt and logs this call's time and the time since onCreate.
					long after = System.currentTimeMillis() - before;
					Log.i(TAG, "******************  login() After   after = "
							+ after);
					long total = System.currentTimeMillis() - mTotalTime;
					Log.i(TAG, "******************  login() After   total = "
							+ total);
				}
			}
		} else {
			mHandler.sendEmptyMessage(MSG_ANIMATION_LOGIN);
		}
	}

	/**
	 * 版本有效提示框,用户选择升级或者取消,取消后进入登录界面
	 * 
	 */
	private void showVersionEffective() {
		Log.i(TAG, " showVersionEffective updateURL = " + updateURL);
		String versionHelp;
		// An empty server notice falls back to the resource text.
		if (mVersionHelp.length() == 0) {
			versionHelp = getString(R.string.software_update_notice);
		} else {
			versionHelp = mVersionHelp;
		}
		// Update opens updateURL with "HuiTravel.apk" appended through ACTION_VIEW; for updateURL
		// "X/" the URI is "X/HuiTravel.apk". Cancel posts MSG_MEMBER_LOGIN, which logs in on a new
		// thread.
		if (!SystemInit.this.isFinishing()) {
			new AlertDialog.Builder(SystemInit.this).setTitle(
					getResources().getString(R.string.software_update))
					.setMessage(versionHelp).setPositiveButton(
							getResources().getString(
									R.string.software_update_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(updateURL
															+ "HuiTravel.apk"));
									dialog.dismiss();
									SystemInit.this.finish();
									startActivity(intent);
								}
							}).setNegativeButton(
							getResources().getString(
									R.string.software_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
									Message message = new Message();
									message.what = MSG_MEMBER_LOGIN;
									mHandler.sendMessage(message);
								}
							}).show();
		}
	}

	/**
	 * 网络不可用提示框
	 * 
	 */
	private void showNetWorkUnavailable() {
		// Built directly with the fixed no-network text. It gives the same three choices as
		// DIALOG_SOCKET_TIMEOUT, and each one finishes this activity.
		new AlertDialog.Builder(this).setTitle(
				getResources().getString(R.string.software_caution)).setMessage(
				getResources().getString(R.string.error_no_network))
				.setPositiveButton(
						getResources().getString(R.string.software_help),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Intent intent = new Intent(IntentAction.NETWORK_GUIDE);
								SystemInit.this.startActivity(intent);
								SystemInit.this.finish();
							}
						}).setNeutralButton(
						getResources().getString(R.string.software_setting),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								new Settings();
								Intent i = new Intent(
										Settings.ACTION_WIRELESS_SETTINGS);
								SystemInit.this.startActivity(i);
								SystemInit.this.finish();
							}
						}).setNegativeButton(
						getResources().getString(R.string.flight_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								SystemInit.this.finish();
							}
						}).create().show();
	}

	/**
	 * 版本无效提示框
	 * 
	 */
	private void showVersionInvalid() {
		Log.i(TAG, " showVersionInvalid updateURL = " + updateURL);
		String versionHelp;
		if (mVersionHelp.length() == 0) {
			versionHelp = getString(R.string.software_update_notice);
		} else {
			versionHelp = mVersionHelp;
		}
		// Offers only the update button, so there is no path from here to login.
		if (!SystemInit.this.isFinishing()) {
			new AlertDialog.Builder(SystemInit.this).setTitle(
					getResources().getString(R.string.software_update))
					.setMessage(versionHelp).setPositiveButton(
							getResources().getString(
									R.string.software_update_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(updateURL
															+ "HuiTravel.apk"));
									SystemInit.this.startActivity(intent);
									SystemInit.this.finish();
								}
							}).show();
		}
	}

	/**
	 * 错误提示框
	 * 
	 * @param errorMessage
	 */
	private void showError(String errorMessage) {
		new AlertDialog.Builder(this).setTitle(
				getResources().getString(R.string.error)).setMessage(
				errorMessage).setPositiveButton(
				getResources().getString(R.string.software_retry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						mHandler.sendEmptyMessage(MSG_UPRETRY);
					}
				})
				.setNegativeButton(
						getResources().getString(R.string.flight_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								SystemInit.this.finish();
							}
						}).show();
	}

	void changeToMain() {
		Intent intent = new Intent(IntentAction.MAIN_MENU);
		// Added as a new task and finished afterwards, so this screen is not left behind the main
		// menu.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
		finish();
	}

	void changeToLogin() {
		// Finishing after the start removes this screen from the back stack.
		Intent intent = new Intent(IntentAction.LOGIN);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
		finish();
	}

	private class AnimationIntentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "AnimationIntentReceiver mLogin = " + mLogin
					+ " mMainMenu = " + mMainMenu);
			if (mLogin) {
				changeToLogin();
			} else {
				mLogin = true;
			}
			if (mMainMenu) {
				changeToMain();
			} else {
				mMainMenu = true;
			}
		}
	}

	/**
	 * Body of mSystemInitThread. All blocking network work in systemInit runs here, off the main
	 * thread.
	 */
	private class SystemInitThread implements Runnable {

		@Override
		public void run() {
			initCompent();

			systemInit();
		}
	}

}
