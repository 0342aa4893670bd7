/*
 * An Android screen that lets the signed-in member edit mobile, name, ID type and number, email,
 * address and postcode, then submits the change to the server. onCreate copies the app-wide
 * MemberInfo into a separate request object, fills the views from the original and wires the
 * listeners. Pressing the change button validates the input, writes it into that request object
 * and hands it to the shared ConnectManage with code 11 behind a progress dialog. The listener
 * then either copies the server's returned member into the app-wide object, saves it and closes
 * the screen, or shows an error dialog offering retry, hotline or cancel.
 */
package com.telvirex.unihxb.member;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberInfoAddVer;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.util.ValidateUtil;

public class InfoChange extends MyActivity {

	/**
	 * Ids passed to showDialog and removeDialog and switched on in onCreateDialog; the framework
	 * caches each built dialog per id until removeDialog drops it.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_IDTYPE = 2;

	private static final int REQUEST_CODE_DIALOG = 65539;

	private TextView mTitleNotice;
	private ImageView mTitleIcon;
	private Button tv_change;
	private EditText et_mobilePhone;
	private EditText et_name;
	private TextView sp_idType;
	private EditText et_idNumber;
	private EditText et_email;
	private EditText et_deliveryAddress;
	private EditText et_postcode;
	private EditText et_password;
	private EditText et_passwordCheck;

	/**
	 * Index into idTypeNames kept as a decimal string: the stored value parsed in valueToCompent,
	 * or the position picked in the ID type dialog, e.g. the third item gives "2".
	 */
	private String idType;

	/**
	 * Read only when the error dialog is built, so the dialog must be removed before each showing
	 * for a new message to appear.
	 */
	private String mErrorMessage;
	private String[] idTypeNames;

	private ApplicationData appData;

	/**
	 * mMemberInfo is the ApplicationData instance, changed in place only on success;
	 * mMemberInfoNew is the edited copy that is sent; mMemberInfoRet receives the server's reply.
	 */
	private MemberInfo mMemberInfo;
	private MemberInfo mMemberInfoRet;
	private MemberInfo mMemberInfoNew;
	
	/**
	 * Holds a reference to mMemberInfoNew rather than a copy of it, so later setter calls on
	 * mMemberInfoNew change what modify sends.
	 */
	private MemberInfoAddVer mMemberInfoAddVer;

	private ResultInfo mResultInfo;

	private ConnectManage mConnectMange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_change);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		mMemberInfoAddVer = new MemberInfoAddVer();
		// Assumes the application object is an ApplicationData; any other Application subclass
		// throws ClassCastException here.
		appData = (ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();
		// Field-by-field copy keeps edits away from the app-wide member until the server confirms;
		// if the request fails, mMemberInfo stays as it was.
		mMemberInfoNew = new MemberInfo();
		mMemberInfoNew.setUserType(mMemberInfo.getUserType());
		mMemberInfoNew.setUserId(mMemberInfo.getUserId());
		mMemberInfoNew.setPassword(mMemberInfo.getPassword());
		mMemberInfoNew.setName(mMemberInfo.getName());
		mMemberInfoNew.setMobile(mMemberInfo.getMobile());
		mMemberInfoNew.setIdType(mMemberInfo.getIdType());
		mMemberInfoNew.setIdNumber(mMemberInfo.getIdNumber());
		mMemberInfoNew.setEmail(mMemberInfo.getEmail());
		mMemberInfoNew.setMsCode(mMemberInfo.getMsCode());
		mMemberInfoNew.setUserName(mMemberInfo.getUserName());
		mMemberInfoNew.setNickName(mMemberInfo.getNickName());
		mMemberInfoNew.setSex(mMemberInfo.getSex());
		mMemberInfoNew.setPubState(mMemberInfo.getPubState());
		mMemberInfoNew.setPhone(mMemberInfo.getPhone());
		mMemberInfoNew.setBirthday(mMemberInfo.getBirthday());
		mMemberInfoNew.setAddress(mMemberInfo.getAddress());
		mMemberInfoNew.setPostCode(mMemberInfo.getPostCode());
		mMemberInfoNew.setUserLevel(mMemberInfo.getUserLevel());
		mMemberInfoNew.setUserLevelName(mMemberInfo.getUserLevelName());
		mMemberInfoNew.setSpName(mMemberInfo.getSpName());
		mMemberInfoNew.setCity(mMemberInfo.getCity());
		mMemberInfoNew.setImei(mMemberInfo.getImei());
		mMemberInfoNew.setSim(mMemberInfo.getSim());
		mMemberInfoNew.setUserKey(mMemberInfo.getUserKey());
		mMemberInfoNew.setGateway(mMemberInfo.getGateway());
		mMemberInfoNew.setServerURL(mMemberInfo.getServerURL());
		mMemberInfoNew.setYdsys(mMemberInfo.getYdsys());
		mMemberInfoNew.setSetup(mMemberInfo.getSetup());
		mMemberInfoNew.setUserAgentId(mMemberInfo.getUserAgentId());
		mMemberInfoNew.setVendorType(mMemberInfo.getVendorType());
		mMemberInfoNew.setVendorId(mMemberInfo.getVendorId());
		mMemberInfoNew.setVendorStatus(mMemberInfo.getVendorStatus());
		mMemberInfoNew.setIntroducer(mMemberInfo.getIntroducer());
		mMemberInfoNew.setParentId(mMemberInfo.getParentId());
		mMemberInfoNew.setIdIsChecked(mMemberInfo.getIdIsChecked());
		mMemberInfoNew.setMobileIsChecked(mMemberInfo.getMobileIsChecked());
		mMemberInfoNew.setEmailIsChecked(mMemberInfo.getEmailIsChecked());
		mMemberInfoNew.setCompanyCode(mMemberInfo.getCompanyCode());
		mMemberInfoNew.setCompanyName(mMemberInfo.getCompanyName());
		mMemberInfoNew.setStatus(mMemberInfo.getStatus());
		mMemberInfoNew.setBalType(mMemberInfo.getBalType());
		mMemberInfoNew.setBalance(mMemberInfo.getBalance());
		mMemberInfoNew.setCheckCode(mMemberInfo.getCheckCode());
		mMemberInfoNew.setSrvrsaKey(mMemberInfo.getSrvrsaKey());
		mMemberInfoNew.setClirsakey(mMemberInfo.getClirsakey());
		mMemberInfoNew.setRandomkey(mMemberInfo.getRandomkey());
		
		mMemberInfoAddVer.memberInfo = mMemberInfoNew;
		mMemberInfoAddVer.version = appData.getVersion();
		
		// Placeholder only; onReturnData replaces it with the object the connection returns.
		mMemberInfoRet = new MemberInfo();
		idTypeNames = getResources().getStringArray(R.array.idtype);
		// Must hold a decimal index within the idtype string array, otherwise parseInt or the
		// array lookup in valueToCompent throws during onCreate.
		idType = mMemberInfo.getIdType();
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.info_change));

		et_mobilePhone = (EditText) findViewById(R.id.info_change_mobile_phone_edittext);
		Log.v("mMemberInfo MobileIsChecked","="+mMemberInfo.getMobileIsChecked());
		// A mobile flagged 1 cannot be edited, but its value is still validated by checkValue and
		// sent with the request.
		if(mMemberInfo.getMobileIsChecked() == 1){
			et_mobilePhone.setEnabled(false);
		}
		et_name = (EditText) findViewById(R.id.info_change_name_edittext);
		sp_idType = (TextView) findViewById(R.id.info_change_id_type_spinner);
		et_idNumber = (EditText) findViewById(R.id.info_change_id_number_edittext);

		et_email = (EditText) findViewById(R.id.info_change_email_edittext);
		Log.v("mMemberInfo EmailIsChecked","="+mMemberInfo.getEmailIsChecked());
		// Same rule as the mobile field: an email flagged 1 is shown read-only yet still goes into
		// the request.
		if(mMemberInfo.getEmailIsChecked() == 1){
			et_email.setEnabled(false);
		}
		et_deliveryAddress = (EditText) findViewById(R.id.info_change_delivery_address_edittext);
		et_postcode = (EditText) findViewById(R.id.info_change_phone_number_edittext);
		tv_change = (Button) findViewById(R.id.info_change_button);

	}

	private void valueToCompent() {
		et_mobilePhone.setText(mMemberInfo.getMobile());
		et_name.setText(mMemberInfo.getName());
		et_idNumber.setText(mMemberInfo.getIdNumber());
		et_email.setText(mMemberInfo.getEmail());
		et_deliveryAddress.setText(mMemberInfo.getAddress());
		et_postcode.setText(mMemberInfo.getPostCode());

		// With idType "1" the view shows idTypeNames[1]; a null or non-numeric value throws
		// NumberFormatException.
		sp_idType.setText(idTypeNames[Integer.parseInt(idType)]);
	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The title icon leaves the whole flow by popping every activity the manager
				// tracks, not just this one.
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		sp_idType.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Built on first use and reused afterwards since it is never removed; each pick
				// updates idType and the label.
				showDialog(DIALOG_SHOW_IDTYPE);

			}
		});

		tv_change.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// checkValue also writes the fields into mMemberInfoNew when it passes, so modify
				// always sends the current input.
				if (checkValue()) {
					modify();
				}
			}
		});

	}

	// 处理修改会员资料请求的连接状态与返回结果
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		// A value of 1 is handled as a connection failure: close, drop the progress dialog and
		// show the network error; any other value clears the message and waits for onReturnData.
		public void onConnect(int val) {
			Log.i("Dev_Trace", " onConnectDataListener onConnect result = "
					+ val);
			if (val == 1) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				removeDialog(DIALOG_SHOW_CONNECT);
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}
		}

		// The cast runs before the state check, so a reply that is not a MemberInfo throws here on
		// either path.
		public void onReturnData(Object dataObj, String errMsg, int state) {
			Log.i("Dev_Trace",
					" onConnectDataListener onReturnData data = " + dataObj
							+ " errorMessage = " + errMsg + " result = " + state);
			mMemberInfoRet = (MemberInfo) dataObj;

			// State 3 is the success path: copy the reply into the app-wide member, then finish;
			// any other state shows errMsg, which must not be null because new String(errMsg)
			// would throw.
			if (state == 3) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				removeDialog(DIALOG_SHOW_CONNECT);
				saveMemberInfo();
				finish();
			} else {
				try {
					mConnectMange.closeConnection();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				mErrorMessage = new String(errMsg);
				removeDialog(DIALOG_SHOW_CONNECT);
				// Avoids showing a dialog on an activity that is already closing.
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			// Runs after both branches, so the connection is closed a second time; any exception
			// is printed and ignored.
			try {
				mConnectMange.closeConnection();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.sh_change_info);
			progressDialog.setMessage(getString(R.string.sh_system_wait));
			// Not cancelable, so the user waits until the listener removes it on a connection
			// failure or reply.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		case DIALOG_SHOW_ERROR:
			Log.i("Dev_Trace",
					" onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "
							+ mErrorMessage);
			dialog = new AlertDialog.Builder(this).setIcon(
					R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Retry removes the cached dialog so the next error shows its
									// new message, then resends the same request object without
									// running checkValue again.
									removeDialog(DIALOG_SHOW_ERROR);
									modify();
								}
							})
					.setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									callHotPhone();
								}
							})
					.setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									removeDialog(DIALOG_SHOW_ERROR);
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			break;
		case DIALOG_SHOW_IDTYPE:
			dialog = new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_a_id_type)).setItems(
					idTypeNames, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							idType = Integer.toString(which);

							sp_idType.setText(idTypeNames[which]);
						}
					}).create();

			break;

		}
		return dialog;
	}

	private void callHotPhone() {
		// 调用系统Intent.ACTION_CALL直接拨打热线，需要权限
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ appData.getHotPhone()));
		// The number is the app's hot line prefixed with tel:, so the dial starts straight away
		// instead of opening the dialer.
		startActivity(mIntent);

	}

	/**
	 * Gets the shared ConnectManage, registers mListener for the reply and hands over the request
	 * with code 11; the message is cleared before the progress dialog is shown.
	 */
	void modify() {
		mConnectMange = ConnectManage.getInstance();
		Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = "
				+ mConnectMange);
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mMemberInfoAddVer, 11);
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * Copies each returned field into the app-wide member; setSrvrsaKey is not among them, so
	 * mMemberInfo keeps its own value for that key.
	 */
	void saveMemberInfo(){

		mMemberInfo.setUserType(mMemberInfoRet.getUserType());
		mMemberInfo.setUserId(mMemberInfoRet.getUserId());
		mMemberInfo.setPassword(mMemberInfoRet.getPassword());
		mMemberInfo.setName(mMemberInfoRet.getName());
		mMemberInfo.setMobile(mMemberInfoRet.getMobile());
		mMemberInfo.setIdType(mMemberInfoRet.getIdType());
		mMemberInfo.setIdNumber(mMemberInfoRet.getIdNumber());
		mMemberInfo.setEmail(mMemberInfoRet.getEmail());
		mMemberInfo.setMsCode(mMemberInfoRet.getMsCode());
		mMemberInfo.setUserName(mMemberInfoRet.getUserName());
		mMemberInfo.setNickName(mMemberInfoRet.getNickName());
		mMemberInfo.setSex(mMemberInfoRet.getSex());
		mMemberInfo.setPubState(mMemberInfoRet.getPubState());
		mMemberInfo.setPhone(mMemberInfoRet.getPhone());
		mMemberInfo.setBirthday(mMemberInfoRet.getBirthday());
		mMemberInfo.setAddress(mMemberInfoRet.getAddress());
		mMemberInfo.setPostCode(mMemberInfoRet.getPostCode());
		mMemberInfo.setUserLevel(mMemberInfoRet.getUserLevel());
		mMemberInfo.setUserLevelName(mMemberInfoRet.getUserLevelName());
		mMemberInfo.setSpName(mMemberInfoRet.getSpName());
		mMemberInfo.setCity(mMemberInfoRet.getCity());
		mMemberInfo.setImei(mMemberInfoRet.getImei());
		mMemberInfo.setSim(mMemberInfoRet.getSim());
		mMemberInfo.setUserKey(mMemberInfoRet.getUserKey());
		mMemberInfo.setGateway(mMemberInfoRet.getGateway());
		mMemberInfo.setServerURL(mMemberInfoRet.getServerURL());
		mMemberInfo.setYdsys(mMemberInfoRet.getYdsys());
		mMemberInfo.setSetup(mMemberInfoRet.getSetup());
		mMemberInfo.setUserAgentId(mMemberInfoRet.getUserAgentId());
		mMemberInfo.setVendorType(mMemberInfoRet.getVendorType());
		mMemberInfo.setVendorId(mMemberInfoRet.getVendorId());
		mMemberInfo.setVendorStatus(mMemberInfoRet.getVendorStatus());
		mMemberInfo.setIntroducer(mMemberInfoRet.getIntroducer());
		mMemberInfo.setParentId(mMemberInfoRet.getParentId());
		mMemberInfo.setIdIsChecked(mMemberInfoRet.getIdIsChecked());
		mMemberInfo.setMobileIsChecked(mMemberInfoRet.getMobileIsChecked());
		mMemberInfo.setEmailIsChecked(mMemberInfoRet.getEmailIsChecked());
		mMemberInfo.setCompanyCode(mMemberInfoRet.getCompanyCode());
		mMemberInfo.setCompanyName(mMemberInfoRet.getCompanyName());
		mMemberInfo.setStatus(mMemberInfoRet.getStatus());
		mMemberInfo.setBalType(mMemberInfoRet.getBalType());
		mMemberInfo.setBalance(mMemberInfoRet.getBalance());
		mMemberInfo.setCheckCode(mMemberInfoRet.getCheckCode());
		mMemberInfo.setClirsakey(mMemberInfoRet.getClirsakey());
		mMemberInfo.setRandomkey(mMemberInfoRet.getRandomkey());

		appData.setMemberInfo(mMemberInfo);
		// Persists the member's user name through DatabaseServer after the app-wide member is
		// updated.
		DatabaseServer.saveMobile(this,mMemberInfo.getUserName());
	}

	/**
	 * Checks in order name, ID number, mobile, then email, and toasts only the first failure; an
	 * empty email passes, while a non-empty one must pass emailValidate.
	 */
	boolean checkValue() {

		if (!ValidateUtil.notNullOrBlank(et_name.getText().toString())) {
			showError(getString(R.string.error_please_input_your_name));
			return false;
		} else if (!ValidateUtil.notNullOrBlank(et_idNumber.getText()
				.toString())) {
			showError(getResources().getString(
					R.string.error_please_input_your_id_number));
			return false;

		} else if (!ValidateUtil.mobilePhoneValidate(et_mobilePhone.getText().toString())) {
			showError(getResources().getString(
					R.string.error_moblie_phone_is_wrong));
			return false;

		} else if (et_email.getText().toString().length() != 0
				&& !ValidateUtil.emailValidate(et_email.getText().toString())) {
			showError(getResources().getString(R.string.error_email_is_wrong));
			return false;

		} else {
			compentToValue();
			return true;
		}

	}

	/**
	 * Only the ID number is trimmed; the other fields are stored exactly as typed, and idType
	 * comes from the current selection.
	 */
	void compentToValue() {

		mMemberInfoNew.setMobile(et_mobilePhone.getText().toString());
		mMemberInfoNew.setIdType(idType);
		mMemberInfoNew.setIdNumber(et_idNumber.getText().toString().trim());
		mMemberInfoNew.setName(et_name.getText().toString());
		mMemberInfoNew.setEmail(et_email.getText().toString());
		mMemberInfoNew.setAddress(et_deliveryAddress.getText().toString());
		mMemberInfoNew.setPostCode(et_postcode.getText().toString());
	}

	void showError(String errorMessage) {
		// The duration argument 0 equals Toast.LENGTH_SHORT.
		Toast.makeText(InfoChange.this, errorMessage, 0).show();
	};

	public class MyArrayAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public MyArrayAdapter(Context context) {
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
			mInflater = LayoutInflater.from(mContext);
			View view = mInflater.inflate(R.layout.spinner_row, null);

			TextView mTypeName = (TextView) view
					.findViewById(R.id.spinner_row_item);
			mTypeName.setText(idTypeNames[position]);

			return view;
		}
	}

}
