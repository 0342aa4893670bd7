/*
 * Registers a new member and then signs that member in, as two chained server requests run through
 * ConnectManage. The register button validates the form and asks the user to accept the service
 * terms. Only then does it build a MemberRegisterBean. The registration listener, on success,
 * starts login() with the user name and password the server returned. The login listener stores
 * the member in ApplicationData and the local database, then shows the welcome dialog that leads
 * to the main menu. Dialogs are managed by id through onCreateDialog, and mQueryTitle,
 * mErrorMessage and mQueryType are set before each showDialog so a rebuilt dialog matches the
 * current request.
 */
package com.telvirex.unihxb;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.bean.FlightContentInfo;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.MemberRegisterBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.httpconnection.HttpConnection;
import com.telvirex.unihxb.util.JavaUtil;
import com.telvirex.unihxb.util.ValidateUtil;

import java.net.SocketTimeoutException;

/**
 * Dialogs are created lazily by id and cached by the activity, so wherever a dialog's content
 * depends on changing fields, removeDialog is called so that the next showDialog builds it afresh.
 */
public class MemberRegister extends Activity 
{
	/** 数据缓存 */
	private ApplicationData appData;
	/** 查询类别标题 */
	private String mQueryTitle;
	/** 查询类别,0为注册,1为登录 */
	private int mQueryType;
	/** 信息缓存 */
	private ResultInfo mResultInfo;
	/** 注册返回的会员信息 */
	private MemberInfo memberInfo;
	/** 注册请求信息 */
	private MemberRegisterBean memberRegisterBean;
	
	/**
	 * Result holder, replaced with a new ResultInfo at the start of each register or login
	 * request.
	 */
	private ResultInfo resultInfo;
	/** 登录返回的会员信息 */
	private MemberInfo mMemberInfoLogin;
	/** 登录请求信息 */
	private MemberLoginBean memberLoginBean;

	/**
	 * Category and content objects for the terms query; queryContent fills them and showLegal
	 * passes both on as parcelable extras.
	 */
	private FlightCategoryInfo mFlightCategoryInfo;
	private FlightContentInfo mFlightContentInfo;
	/**
	 * Welcome dialog built from the member returned by registration.
	 */
	private AlertDialog mRegisterSuccessDialog;
	/**
	 * Inflater taken in initCompent and used for the welcome dialog layout.
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Position of the chosen ID type as a decimal string, "0" by default, sent as is by
	 * register(); it indexes idTypeNames.
	 */
	private String idType;
	
	//连接类
	private ConnectManage mConnectMange;
	// 错误对话框
	private String mErrorMessage;
	/**
	 * Tab host shared by every instance through setTabHost; onActivityResult switches its tab, so
	 * it must be set before a result with request code 0 arrives.
	 */
	public static TabHost mTabHost;
	
	/**
	 * Form inputs bound in initCompent; checkValue reads them, and compentToValue copies them into
	 * the string fields below only after every check passes.
	 */
	private EditText et_userName;
	private EditText et_mobilePhone;
	private EditText et_password;
	private EditText et_passwordCheck;
	private EditText et_idNumber;
	private EditText et_email;
	private TextView sp_idType;
	private Button tv_register;
	/**
	 * Snapshot of the form taken by compentToValue; register() reads these, so a retry from the
	 * error dialog resends the last validated values, not what the form holds now.
	 */
	private String userName;
	private String mobilePhone;
	private String password;
	private String idNumber;
	private String email;
	
	/** 顶部的图标 */
	private ImageView mTitleIcon;
	/** 顶部的提示文字 */
	private TextView mTitleNotice;
	
	/** 查询结果成功的返回码 */
	private static final int SUCCESS = 0;

	/** 连接对话框 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	/** Alter对话框类型 显示错误信息*/
	private static final int DIALOG_SHOW_ERROR = 1;
	/**注册成功对话框*/
	private static final int DIALOG_REGISTER_SUCCESS = 2;
	/**
	 * Dialog ids for the ID type picker and for the terms notice shown before registering.
	 */
	private static final int DIALOG_SHOW_IDTYPE = 3;
	private static final int DIALOG_SHOW_LEGAL = 4;
	/**
	 * ID type labels loaded in initValue; the picker position, idType and the welcome dialog all
	 * index into this array.
	 */
	private String[] idTypeNames;
	
	//网络连接监听，1表示未能连接,3表示成功下载数据返回
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener()
	{ 
		// Gets the outcome of opening the connection. On failure it drops the progress dialog and
		// shows the network error, whose retry repeats registration because register() set
		// mQueryType to 0.
		public void onConnect(int result)
		{
			Log.i("Dev_Trace", " onConnectDataListener onConnect result = " + result);
			if(result == ConnectManage.CONNECT_FAILURE)
			{
				MemberRegister.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			}else
			{
				mErrorMessage = null;
			}
				
		}
		
		// Receives the registration reply; data is cast to MemberInfo before the result is
		// checked, so memberInfo holds whatever came back in either case.
		public void onReturnData(Object data, String errorMessage, int result) 
		{
			Log.i("Dev_Trace", " onConnectDataListener onReturnData data = "+ data+" errorMessage = "+errorMessage+" result = "+result);
			memberInfo = (MemberInfo) data;
			if(result == ConnectManage.RETURN_SUCCESS)
			{
				// The progress dialog is removed rather than dismissed so the next request
				// rebuilds it with its own mQueryTitle.
				MemberRegister.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The isFinishing guard stops the follow-up login from starting once the activity
				// is closing.
				if(!isFinishing())
				{
					// Registration succeeded: login() reads the user name and password from the
					// memberInfo set above, so the new member is signed in at once.
					login();
				}
					
			}
			else
			{
				MemberRegister.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply's message is copied into mErrorMessage before showDialog, since the
				// error dialog reads that field when it is built.
				mErrorMessage = new String(errorMessage);
				if(!isFinishing())
				{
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

	
	//网络连接监听
	ConnectManage.onConnectDataListener mListenerLogin = new ConnectManage.onConnectDataListener()
	{ 
		// Same connect handling as the registration listener; here login() has set mQueryType to
		// 1, so the error dialog's retry calls login().
		public void onConnect(int result)
		{
			Log.i("Dev_Trace", " onConnectDataListener onConnect result = " + result);
			if(result == ConnectManage.CONNECT_FAILURE)
			{
				MemberRegister.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			}else
			{
				mErrorMessage = null;
			}
				
		}
		
		public void onReturnData(Object data, String errorMessage, int result) 
		{
			Log.i("Dev_Trace", " onConnectDataListener onReturnData data = "+ data+" errorMessage = "+errorMessage+" result = "+result);
			// Login reply; on success it becomes the session member.
			mMemberInfoLogin = (MemberInfo) data;
			if(result == ConnectManage.RETURN_SUCCESS)
			{
				MemberRegister.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The signed-in member is kept in ApplicationData, and its user type and user id
				// are copied into the shared common bean.
				appData.setMemberInfo(mMemberInfoLogin);
				appData.getCommonBean().setUserType(mMemberInfoLogin.getUserType());
				appData.getCommonBean().setUserId(mMemberInfoLogin.getUserId());
				// The reply's user name is saved through DatabaseServer.saveMobile and its
				// password through savePassword, both as the server returned them.
				DatabaseServer.saveMobile(MemberRegister.this, mMemberInfoLogin.getUserName());
				DatabaseServer.savePassword(MemberRegister.this, mMemberInfoLogin.getPassword());
				
				if(!isFinishing())
				{
					// changeActivity only shows the welcome dialog; moving to the main menu waits
					// for that dialog's button.
					changeActivity();
				}
					
			}else
			{
				MemberRegister.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				mErrorMessage = new String(errorMessage);
				if(!isFinishing())
				{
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
	 * Options menu ids; both items share one group and use the default order.
	 */
	private static final int MENU_LOGIN=Menu.FIRST;
	private static final int MENU_LEGAL=Menu.FIRST+1;
	private static final int FIRST_GROUP = Menu.FIRST;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_LOGIN, Menu.NONE,  
		R.string.member_login_title).setIcon(
		R.drawable.member_login);
		menu.add(FIRST_GROUP, MENU_LEGAL, Menu.NONE,
				R.string.shangdongair_service_legal).setIcon(
				R.drawable.clause);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The login item replaces this screen with the login screen by finishing it; the terms
		// item fetches the terms text without leaving.
		switch (item.getItemId()) {
		case MENU_LOGIN:
			Intent mIntent = new Intent(IntentAction.LOGIN);
			startActivity(mIntent);
			finish();
			return true;
		case MENU_LEGAL:
			queryContent();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: initValue loads idTypeNames, initCompent binds the views, and
		// valueToCompent needs both to label the ID type field.
		setContentView(R.layout.member_register);
		initValue();
		initCompent();
		initHandler();
		valueToCompent();
		initListener();
		
	}

	void initValue()
	{
		// Default "0" matches the label idTypeNames[0] that valueToCompent shows.
		idType="0";
		appData=(ApplicationData)getApplicationContext();
		idTypeNames=getResources().getStringArray(R.array.idtype);
	}
	
	void initCompent()
	{
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.telvirex_welcome));
		et_userName=(EditText)findViewById(R.id.member_register_user_name_edittext);
		et_mobilePhone=(EditText)findViewById(R.id.member_register_mobile_phone_edittext);
		et_password=(EditText)findViewById(R.id.member_register_password_edittext);
		et_passwordCheck=(EditText)findViewById(R.id.member_register_password_check_edittext);
		sp_idType=(TextView)findViewById(R.id.member_register_id_type_spinner);
		et_idNumber=(EditText)findViewById(R.id.member_register_id_number_edittext);
		et_email=(EditText)findViewById(R.id.member_register_email_edittext);
		tv_register=(Button)findViewById(R.id.member_register_button);
		mInflater = LayoutInflater.from(this);
	}
	
	void initHandler(){	
	}
	
	void valueToCompent()
	{
		//spinner选择初始化
		sp_idType.setText(idTypeNames[0]);
	}

	void initListener()
	{
		// Tapping the ID type field opens a list dialog; the choice updates idType and the label
		// together.
		sp_idType.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showDialog(DIALOG_SHOW_IDTYPE);
			}
		});
		tv_register.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Registration goes ahead only after validation passes and the user accepts the
				// terms in DIALOG_SHOW_LEGAL.
				if(checkValue())
				{
					showDialog(DIALOG_SHOW_LEGAL);
				}
			}
		});	
	}

	/**
	 * Checks the form in a fixed order, toasts only the first failure and returns false; for
	 * example, a 5-character password fails the length test even when the confirmation matches. ID
	 * type and ID number are not checked.
	 */
	boolean checkValue()
	{
		if (et_userName.getText().toString().length() == 0)
		{
			showError(getResources().getString(R.string.error_user_name_is_wrong));
			return false;
		}
		
		// Password length must be 6 to 16 characters inclusive: 6 and 16 pass, 5 and 17 fail.
		if (et_password.getText().toString().length() > 16
				|| et_password.getText().toString().length() < 6)
		{
			showError(getResources().getString(R.string.error_password_length_is_wrong));
			return false;
		} 
		
		if (!et_password.getText().toString().equals(et_passwordCheck.getText().toString()))
		{
			showError(getResources().getString(R.string.error_password_check_is_wrong));
			return false;	
		}
		
		// Mobile phone and email are optional: an empty field skips its ValidateUtil check, and a
		// non-empty one must pass it.
		if (et_mobilePhone.getText().toString().length() != 0
				&& ! ValidateUtil.mobilePhoneValidate(et_mobilePhone.getText().toString()))
		{
			showError(getResources().getString(R.string.error_moblie_phone_is_wrong));
			return false;
		}
		if (et_email.getText().toString().length() != 0
				&&! ValidateUtil.emailValidate(et_email.getText().toString()))
		{
			showError(getResources().getString(R.string.error_email_is_wrong));
			return false;
		}
		// Values are copied out only when every check has passed.
		compentToValue();
		return true;
	}

	void compentToValue()
	{
		userName=et_userName.getText().toString();
		mobilePhone=et_mobilePhone.getText().toString();
		password=et_password.getText().toString();
		// Only the ID number is trimmed; the other fields are kept exactly as typed.
		idNumber=et_idNumber.getText().toString().trim();
		email=et_email.getText().toString();
	}
	
	void showError(String errorMessage)
	{
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 	创建连接对话框，错误对话框
	 */  
	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity calls this once per id until removeDialog is called, so dialogs that read
		// mQueryTitle or mErrorMessage are removed after use to pick up new values.
		Dialog dialog;
		switch (id) {
		// 连接对话框
		case DIALOG_SHOW_CONNECT:
			ProgressDialog mProgress = new ProgressDialog(this);
			mProgress.setTitle(mQueryTitle);
			mProgress.setMessage(getString(R.string.sh_system_wait));
			mProgress.setIndeterminate(true);
			// The progress dialog cannot be cancelled by the user; it goes away only when a
			// listener removes it.
			mProgress.setCancelable(false);
			dialog = mProgress;
			break;
		// 显示错误信息对话框
		case DIALOG_SHOW_ERROR:
			dialog = new AlertDialog.Builder(MemberRegister.this).setIcon(
							R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(
							mErrorMessage).setPositiveButton(
							R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
									MemberRegister.this
											.removeDialog(DIALOG_SHOW_ERROR);
									// Retry repeats whichever request failed: register() when
									// mQueryType is 0 and login() when it is 1, each with the
									// values from the last attempt.
									if(mQueryType==0)
									{
										register();
									}
									else
									{
										login();
									}
								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									MemberRegister.this
											.removeDialog(DIALOG_SHOW_ERROR);
									// Calls the hotline number held in ApplicationData.
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
									MemberRegister.this
											.removeDialog(DIALOG_SHOW_ERROR);

								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								// A cancel by the back key also removes the dialog, so a later
								// error shows its own message.
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			break;
		case DIALOG_REGISTER_SUCCESS:		

			View mView = mInflater.inflate(R.layout.login_success_dialog, null);
			TextView userName = (TextView) mView.findViewById(R.id.welcome_user_name);
			TextView userIdType = (TextView) mView.findViewById(R.id.welcome_certificate);
			TextView userIdNumber = (TextView) mView.findViewById(R.id.welcome_number);
			String[] mIdTypeNames = getResources().getStringArray(R.array.idtype);
	
			// These fields come from memberInfo, the registration reply, not from the login reply.
			userName.setText(memberInfo.getUserName());
			// The returned ID type string is parsed as an index, so "2" shows idTypeNames[2].
			userIdType.setText(mIdTypeNames[Integer.parseInt(memberInfo.getIdType())]);
			userIdNumber.setText(memberInfo.getIdNumber());
	
			mRegisterSuccessDialog = new AlertDialog.Builder(MemberRegister.this)
			.setTitle(getString(R.string.register_success_then_login_success))
			.setView(mView)
			.setPositiveButton(getString(R.string.software_enter),
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							changeToMain();
						}
					}).create();
			dialog = mRegisterSuccessDialog;
			break;
		case DIALOG_SHOW_IDTYPE:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.please_select_a_id_type))
					.setItems(
							idTypeNames,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									// The picked position becomes idType as a string; the third
									// item gives "2".
									idType=Integer.toString(which);
									sp_idType.setText(idTypeNames[which]);
								}
							}).create();
			break;		
		case DIALOG_SHOW_LEGAL:

			dialog = new AlertDialog.Builder(MemberRegister.this)
					.setTitle(getString(R.string.software_notice))
					.setMessage(
							getString(R.string.read_legal_notice))
					.setPositiveButton(
							getString(R.string.read_and_make_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Accepting the notice starts registration with the values
									// that checkValue stored.
									register();
								}
							}).setNeutralButton(
							getString(R.string.read_right_now),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
					
									// Fetches and opens the terms text; registration does not
									// start from this button.
									queryContent();
					
								}
							}).setNegativeButton(
							getString(R.string.read_and_not_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Declining the terms closes the registration screen.
									finish();
								}
							}).create();
			break;
		default:
			dialog = null;
		}
		return dialog;
			    
	}
	
	void register()
	{
		// mQueryType and mQueryTitle are set before the progress dialog is shown, so its title and
		// any retry both match registration.
		mQueryType=0;
		mQueryTitle = getString(R.string.sh_free_registration);
		memberRegisterBean = new MemberRegisterBean();
		memberRegisterBean.setMobile(mobilePhone);
		// The password is sent through JavaUtil.toMD5, not as typed.
		memberRegisterBean.setPassword(JavaUtil.toMD5(password));
		memberRegisterBean.setIdType(idType);
		memberRegisterBean.setIdNumber(idNumber);
		// Fields the form does not collect are sent as empty strings or 0.
		memberRegisterBean.setName("");
		memberRegisterBean.setEmail(email);
		memberRegisterBean.setAddress("");
		memberRegisterBean.setPhone("");
		memberRegisterBean.setBirthday("");
		memberRegisterBean.setImei("");
		memberRegisterBean.setSex(0);
		memberRegisterBean.setIntroducer("");
		memberRegisterBean.setNickName("");
		memberRegisterBean.setPostCode("");
		memberRegisterBean.setPubState(0);
		memberRegisterBean.setSim("");
		memberRegisterBean.setUserKey("");
		memberRegisterBean.setUserName(userName);
		memberRegisterBean.setVendorId("");
		memberRegisterBean.setVendorType("");
		memberRegisterBean.setVersion(appData.getVersion());

		
		// A fresh MemberInfo replaces any earlier reply before the request goes out.
		memberInfo = new MemberInfo();
		resultInfo=new ResultInfo();

		// 提交注册请求
		mConnectMange = ConnectManage.getInstance();
		Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		// The registration listener is attached before setInputData hands over the bean.
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(memberRegisterBean, 5);	
		// mErrorMessage is cleared so an earlier message is not shown for this request.
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
	
	void changeActivity()
	{
		// Shows the welcome dialog that ends the register-then-login flow.
		showDialog(DIALOG_REGISTER_SUCCESS);
	}
	
	void changeToMain()
	{
		Intent intent = new Intent(IntentAction.MAIN_MENU);
		// REORDER_TO_FRONT brings an existing main menu activity forward instead of stacking a new
		// one, and finish() drops this screen from the back stack.
		intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 0 is handled, by switching the shared tab host to its first tab.
		switch (requestCode) {
		case 0:
			mTabHost.setCurrentTab(0);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void setTabHost(TabHost tabHost)
	{
		mTabHost = tabHost;
	}
	
	/**
	 * List adapter over idTypeNames; it reuses convertView when given one and otherwise inflates a
	 * spinner_row_show row.
	 */
	public class MyArrayAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private Context mContext;
		
		public MyArrayAdapter(Context context)
		{
			mContext = context;
		}
		
		public int getCount() {
			return idTypeNames.length;
		}

		public Object getItem(int position) {
			return idTypeNames[position];
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater is taken from the stored context on each call.
			mInflater = LayoutInflater.from(mContext);
			View view;
			if (convertView == null)
			{
				view = mInflater.inflate(R.layout.spinner_row_show, null);
			}
			else
			{
				view = convertView;
			}
			TextView mTypeName = (TextView) view.findViewById(R.id.spinner_row_show_item);
			mTypeName.setText(idTypeNames[position]);
			return view;
		}
		
		
	}
	
	/** 条款查询的方法 */
	void queryContent() {
		// Builds a fixed terms category, then queries it on a new thread. The outcome is posted
		// back with runOnUiThread, which either opens the terms or toasts an error.
		String connURL = appData.getConnURL();
		String connPath = appData.getConnPath();

		// 准备数据
		mResultInfo = new ResultInfo();
		mFlightContentInfo = new FlightContentInfo();
		mFlightCategoryInfo = new FlightCategoryInfo();
		// A fixed category id and type select the terms entry; the name is the service terms
		// title.
		mFlightCategoryInfo.setId("30060");
		mFlightCategoryInfo.setType("1");
		mFlightCategoryInfo
				.setName(getString(R.string.shangdongair_service_legal));

		// 查询条款, off the UI thread; the result is shown on it
		final HttpConnection connection = new HttpConnection(this, connURL, connPath);
		new Thread() {
			public void run() {
				String error = null;
				try {
					mResultInfo = connection.queryContent(mFlightCategoryInfo,
							mFlightContentInfo);
					// A reply code other than SUCCESS (0) counts as failure, and the reply's own
					// message is shown.
					if (mResultInfo.getiRtn() != SUCCESS) {
						error = mResultInfo.getMessage();
					}
				} catch (SocketTimeoutException e) {
					// SocketTimeoutException is caught before the general Exception, so a timeout
					// gets its own message.
					error = getResources().getString(
							R.string.error_connection_time_out);
				} catch (Exception e) {
					error = getResources().getString(R.string.error_connection);
				}
				// error stays null only when the query succeeded, so null selects showLegal.
				final String message = error;
				runOnUiThread(new Runnable() {
					public void run() {
						if (message == null) {
							showLegal();
						} else {
							showError(message);
						}
					}
				});
			}
		}.start();
	}
	
	void showLegal()
	{
		// Passes the category and the content filled by the query to the content viewer as
		// parcelable extras.
		Intent mIntent = new Intent(IntentAction.FLIGHT_CONTENT_INFO_VIEW);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightCategoryInfo", mFlightCategoryInfo);
		mBundle.putParcelable("flightContentInfo", mFlightContentInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
	
	void callHotPhone()
	{
		// ACTION_CALL dials the hotline directly rather than opening the dialer.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ appData.getHotPhone()));
		startActivity(mIntent);
	}
	
	void login()
	{
		// mQueryType 1 makes the error dialog's retry call login() again.
		mQueryType=1;
		mQueryTitle = getString(R.string.register_success_then_login);
		memberLoginBean = new MemberLoginBean();
		memberLoginBean.setVersion(appData.getVersion());
		// Credentials come from the registration reply in memberInfo: its user name is sent in the
		// mobile field and its password as returned.
		memberLoginBean.setMobile(memberInfo.getUserName());
		memberLoginBean.setPassword(memberInfo.getPassword());
		memberLoginBean.setVendorType("");
		memberLoginBean.setVendorId("");
		memberLoginBean.setImei("");
		memberLoginBean.setSim("");
		memberLoginBean.setUserKey("");
		memberLoginBean.setYdsys("");
		memberLoginBean.setDate("");
		memberLoginBean.setTime("");

		
		// A fresh MemberInfo replaces any earlier login reply before the request goes out.
		mMemberInfoLogin = new MemberInfo();
		resultInfo=new ResultInfo();

		// 提交登录请求
		mConnectMange = ConnectManage.getInstance();
		Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		// Login replies go to mListenerLogin, which stores the member and shows the welcome
		// dialog.
		mConnectMange.setonConnectDataListener(mListenerLogin);
		mConnectMange.setInputData(memberLoginBean, 4);
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
}
