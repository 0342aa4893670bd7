/*
 * Lets a logged-in member bind a mobile number or email to the account, confirm a mobile binding
 * with a check code, and remove a binding, all through the ConnectManage singleton. Each request
 * fills a bean from the cached MemberInfo and the form, registers one of three listeners, passes
 * the bean to ConnectManage with the number 25, 26 or 27, and shows a progress dialog the user
 * cannot cancel. The matching listener removes that progress dialog, then either moves the flow
 * forward or stores the server message in mErrorMessage and shows an error dialog whose retry
 * button sends the same request again. mSelectedType and mSelectedUnBindType are indexes into the
 * bindtype string array and decide which value is sent.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.BindMemberCheckBean;
import com.telvirex.unihxb.bean.BindMemberInfoBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.UnBindMemberInfoBean;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

public class BindMemberInfo extends MyActivity {

	/**
	 * Ids for showDialog and onCreateDialog, one progress/error pair per request: 4/5 for binding,
	 * 6/7 for the check-code confirmation, 8/9 for unbinding, while 10 and 11 open the bind-type
	 * and unbind-type pickers.
	 */
	private final static int SHOW_DIALOG_MOBILE = 1;
	private final static int SHOW_DIALOG_EMAIL = 2;
	private final static int SHOW_DIALOG_UNBIND = 3;
	private final static int DIALOG_SHOW_CONNECT = 4;
	private final static int DIALOG_SHOW_ERROR = 5;
	private final static int DIALOG_SHOW_CONNECT_CON = 6;
	private final static int DIALOG_SHOW_ERROR_CON = 7;
	private final static int DIALOG_SHOW_CONNECT_UNBIND = 8;
	private final static int DIALOG_SHOW_ERROR_UNBIND = 9;
	private final static int DIALOG_SHOW_BINDTYPE = 10;
	private final static int DIALOG_SHOW_UNBINDTYPE = 11;
	
	
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private TextView mBindType;
	private TextView mBindNotice;
	private TextView mUnBindType;
	private RelativeLayout mMobileLayout;
	private RelativeLayout mEmailLayout;
	private RelativeLayout mBindContentLayout;
	/**
	 * Read-only summary of the values already bound, filled in valueToCompent.
	 */
	private EditText mBindContent;
	private EditText mMobile;
	private EditText mEmail;
	private EditText mCheckCode;
	private Button mBindMember;
	private Button mBindConfirm;
	private LayoutInflater mInflater ;
	/**
	 * Inflated once in initCompent and reused as the body of mCheckDialog, so mCheckCode keeps
	 * what was typed between showings of that dialog.
	 */
	private View mCheckView ;
	/**
	 * Body of the unbind dialog; it holds mUnBindType, the label that opens the unbind-type
	 * picker.
	 */
	private View mUnBindView ;
	/**
	 * Built once in valueToCompent and shown directly, not through showDialog, both by the bind
	 * listener and by the confirm button.
	 */
	private AlertDialog mCheckDialog ;
	/**
	 * The member cached in ApplicationData; its user id and password go into every request bean,
	 * and its checked flags drive the initial screen.
	 */
	private MemberInfo memberInfo;
	private BindMemberCheckBean mBindMemberCheckBean;
	private BindMemberInfoBean mBindMemberInfoBean;
	private UnBindMemberInfoBean mUnBindMemberInfoBean;
	private ApplicationData appData;
	/**
	 * Entry 0 is handled as mobile and entry 1 as email by every branch that tests mSelectedType,
	 * so the array needs at least these two entries.
	 */
	private String[] mBindTypeArray;
	private ResultInfo mResultInfo;
	/**
	 * Holds the singleton fetched by the latest request; the listeners close the connection
	 * through this field.
	 */
	private ConnectManage mConnectMange;
	/**
	 * Set just before an error dialog is shown; onCreateDialog reads it when it builds that
	 * dialog, which is why each error dialog is removed instead of dismissed, so the next show
	 * rebuilds it with the new text.
	 */
	private String mErrorMessage;
	/**
	 * Index chosen in the bind-type picker; 0 validates and sends the mobile field, 1 the email
	 * field.
	 */
	private int mSelectedType;
	/**
	 * Index chosen in the unbind-type picker, sent as the type of the unbind request.
	 */
	private int mSelectedUnBindType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initValue loads memberInfo and the type array that valueToCompent
		// reads, and initCompent finds the views that valueToCompent fills and initListener
		// attaches to.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_member_info);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		// Loads the bindtype labels and resets both selections to entry 0, which matches the
		// mobile layout shown at start.
		mBindTypeArray = getResources().getStringArray(R.array.bindtype);
		mSelectedType = 0;
		mSelectedUnBindType = 0;
		// The cast requires the application class to be ApplicationData.
		appData = (ApplicationData) getApplicationContext();
		memberInfo = appData.getMemberInfo();
		mBindMemberInfoBean = new BindMemberInfoBean();
		mBindMemberCheckBean = new BindMemberCheckBean();
		mUnBindMemberInfoBean = new UnBindMemberInfoBean();
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.bind_member_info));
		mBindType = (TextView) findViewById(R.id.bind_member_info_type);
		mMobileLayout = (RelativeLayout) findViewById(R.id.bind_mobile_layout);
		mEmailLayout = (RelativeLayout) findViewById(R.id.bind_email_layout);
		mBindContentLayout = (RelativeLayout) findViewById(R.id.already_bind_layout);
		mMobile = (EditText) findViewById(R.id.bind_member_info_mobile);
		mEmail = (EditText) findViewById(R.id.bind_member_info_email);
		mBindContent = (EditText) findViewById(R.id.already_bind_content);
		mBindNotice = (TextView) findViewById(R.id.bind_member_info_notice);
		mBindMember = (Button) findViewById(R.id.bind_member_info_button);
		mBindConfirm = (Button) findViewById(R.id.bind_member_confirm_button);
		// Start state for type 0: the confirm button stays hidden until a bind request succeeds,
		// and the email row is hidden because mobile is preselected.
		mBindConfirm.setVisibility(View.GONE);
		mEmailLayout.setVisibility(View.GONE);
		mInflater = getLayoutInflater();
		// Inflated with a null parent so the view can later be handed to a dialog through setView.
		mCheckView = mInflater.inflate(R.layout.bind_member_info_check,null);
		mCheckCode = (EditText)mCheckView.findViewById(R.id.bind_member_info_checkcode) ;

		mUnBindView = mInflater.inflate(R.layout.unbind_member_info,null);
		mUnBindType = (TextView) mUnBindView.findViewById(R.id.unbind_member_info_type);
	}

	private void valueToCompent() {
		// The positive button dismisses first, then validates; a blank code only shows a toast and
		// sends nothing, and the user reopens the dialog with the confirm button.
		mCheckDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.please_input_the_checkcode)).setView(mCheckView)
			.setPositiveButton(getString(R.string.software_enter),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(checkCode()){
							
							bindCheck();
						}
					}
				}).setNegativeButton(getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		// Builds the already-bound summary: with the mobile checked and the email not, content
		// becomes the already_bind_mobile label plus the number and the email field is prefilled;
		// with both checked the two entries are joined by a newline; with neither, the summary
		// layout is hidden and both fields are prefilled.
		String content = "";
		// The notice is hidden as soon as either value is already checked.
		if(memberInfo.getMobileIsChecked() == 1 || memberInfo.getEmailIsChecked() == 1){
			mBindNotice.setVisibility(View.GONE);
			if(memberInfo.getMobileIsChecked() == 1){
				content = content + getString(R.string.already_bind_mobile) + memberInfo.getMobile();
			}else {
				mMobile.setText(memberInfo.getMobile());
			}
			if(memberInfo.getEmailIsChecked() == 1){
				// No newline goes before the email entry when it is the first one in the summary.
				if(content.equals("")){
					content = content +getString(R.string.already_bind_email)+ memberInfo.getEmail();
				}else {
					content = content + "\n" +getString(R.string.already_bind_email) + memberInfo.getEmail();
				}
			}else {
				mEmail.setText(memberInfo.getEmail());
			}
		}else{
			mBindContentLayout.setVisibility(View.GONE);
			mEmail.setText(memberInfo.getEmail());
			mMobile.setText(memberInfo.getMobile());
		}
		
		mBindContent.setText(content);

		// Both labels start at entry 0 to match the selections reset in initValue.
		mBindType.setText(mBindTypeArray[0]);
		mUnBindType.setText(mBindTypeArray[0]);
	}


	private void initListener() {
		// Tapping the logo calls popAllActivity on the shared MyActivityManager.
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mBindType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_BINDTYPE);
			}
		});
		
		mUnBindType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_UNBINDTYPE);
			}
		});

		// After a successful bind request this button takes the place of the bind button and
		// reopens the same check-code dialog.
		mBindConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mCheckDialog.show();
			}
		});
		
		mBindMember.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// For any type other than 0 or 1, valueCheck stays false and no request is sent.
				boolean valueCheck = false;
				if(mSelectedType == 0){
					// 绑定手机
					valueCheck = checkMobile();
				}else if(mSelectedType == 1){
					// 绑定邮箱
					valueCheck = checkEmail();
				}
				if(valueCheck){
					bindMember();
				}
			}
		});

	}

	/**
	 * Sends request 25 with the selected type, user id, stored password and the typed mobile or
	 * email as the code; the error dialog's retry calls this again, so it reads the current form
	 * each time.
	 */
	private void bindMember() {
		// 设置绑定类型
		mBindMemberInfoBean.setType(mSelectedType);
		// 设置用户Id
		mBindMemberInfoBean.setUserId(memberInfo.getUserId());
		// 设置密码 
		mBindMemberInfoBean.setPassword(memberInfo.getPassword());
		if(mSelectedType == 0){
			// 设置绑定的手机号
			mBindMemberInfoBean.setCode(mMobile.getText().toString());
		}else if(mSelectedType == 1){
			// 设置绑定的Email
			mBindMemberInfoBean.setCode(mEmail.getText().toString());
		}
		mResultInfo = new ResultInfo();
		// 调用接口
		mConnectMange = ConnectManage.getInstance();
		Log.i("Member_Trace"," QueryOneWayFlight mConnectMange = " + mConnectMange);
		// Routes this request's callbacks to mListener before the input is passed on.
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mBindMemberInfoBean, 25);
		// Cleared so that no message from an earlier request carries into this one.
		mErrorMessage = null ;
		showDialog(DIALOG_SHOW_CONNECT);
	}
	
	/**
	 * Sends request 26 with the type locked in after the bind succeeded, the user id and the typed
	 * check code; replies go to mListenerCon.
	 */
	private void bindCheck() {
		mBindMemberCheckBean.setType(mSelectedType);
		mBindMemberCheckBean.setUserId(memberInfo.getUserId());
		mBindMemberCheckBean.setCheckCode(mCheckCode.getText().toString());
		mResultInfo = new ResultInfo();
		// 调用接口
		mConnectMange = ConnectManage.getInstance();
		Log.i("Member_Trace"," QueryOneWayFlight mConnectMange = " + mConnectMange);
		mConnectMange.setonConnectDataListener(mListenerCon);
		mConnectMange.setInputData(mBindMemberCheckBean, 26);
		mErrorMessage = null ;
		showDialog(DIALOG_SHOW_CONNECT_CON);
	}
	
	/**
	 * Sends request 27 with the unbind type, user id and stored password; replies go to
	 * mListenerUnbind.
	 */
	private void unBindMember() {
		mUnBindMemberInfoBean.setType(mSelectedUnBindType);
		mUnBindMemberInfoBean.setUserId(memberInfo.getUserId());
		mUnBindMemberInfoBean.setPassword(memberInfo.getPassword());
		mResultInfo = new ResultInfo();
		// 接口执行
		mConnectMange = ConnectManage.getInstance();
		Log.i("Member_Trace"," QueryOneWayFlight mConnectMange = " + mConnectMange);
		mConnectMange.setonConnectDataListener(mListenerUnbind);
		mConnectMange.setInputData(mUnBindMemberInfoBean, 27);
		mErrorMessage = null ;
		showDialog(DIALOG_SHOW_CONNECT_UNBIND);
	}
	
	/**
	 * The Activity caches each dialog by id after its first creation; the progress dialogs are
	 * removed by the listeners and the error dialogs remove themselves on every button and on
	 * cancel, so each later showDialog builds a fresh one.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case SHOW_DIALOG_EMAIL:
			// Shown after an email bind request succeeds; its only button finishes the activity.
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.software_notice)).setMessage(getString(R.string.bind_member_email_apply_send_success))
			.setPositiveButton(getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).create();
			break;
			
		case SHOW_DIALOG_UNBIND:
			// The positive button sends the unbind request with whatever type the unbind picker
			// last set.
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.unbind_member)).setView(mUnBindView)
			.setPositiveButton(getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					unBindMember();
				}
			}).setNegativeButton(getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
			break;

		case DIALOG_SHOW_CONNECT:
			// Not cancelable, so it stays up until a listener removes it on failure or reply.
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.binding_member_info);
			progressDialog.setMessage(getString(R.string.sh_system_wait));
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
			
		case DIALOG_SHOW_ERROR:
			Log.i("Member_Trace"," onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "+ mErrorMessage);
			// Retry calls bindMember again, the hotline button calls the hotline, and cancel only
			// removes the dialog.
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage).setPositiveButton(R.string.flight_requery,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR);
							bindMember();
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
			
		case DIALOG_SHOW_CONNECT_CON:
			ProgressDialog progressDialog2 = new ProgressDialog(this);
			progressDialog2.setTitle(R.string.binding_member_con);
			progressDialog2.setMessage(getString(R.string.sh_system_wait));
			progressDialog2.setCancelable(false);
			dialog = progressDialog2;
			break;
			
		case DIALOG_SHOW_ERROR_CON:
			Log.i("Member_Trace"," onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "+ mErrorMessage);
			// Same three choices as the bind error dialog, but retry sends the check-code request
			// again.
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage).setPositiveButton(R.string.flight_requery,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_CON);
							bindCheck();
						}
					}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_CON);
							callHotPhone();
						}
					}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_CON);
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							removeDialog(DIALOG_SHOW_ERROR_CON);
						}
					}).create();
			break;
			
		case DIALOG_SHOW_CONNECT_UNBIND:
			ProgressDialog progressDialog3 = new ProgressDialog(this);
			progressDialog3.setTitle(R.string.sh_men_unbing);
			progressDialog3.setMessage(getString(R.string.sh_system_wait));
			progressDialog3.setCancelable(false);
			dialog = progressDialog3;
			break;
			
		case DIALOG_SHOW_ERROR_UNBIND:
			Log.i("Member_Trace"," onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "+ mErrorMessage);
			// Same three choices, but retry sends the unbind request again.
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage).setPositiveButton(R.string.flight_requery,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_UNBIND);
							unBindMember();
						}
					}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_UNBIND);
							callHotPhone();
						}
					}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_UNBIND);
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							removeDialog(DIALOG_SHOW_ERROR_UNBIND);
						}
					}).create();
			break;
			
		case DIALOG_SHOW_BINDTYPE:
			// Picking entry 1, for example, sets mSelectedType to 1, shows the email row, hides
			// the mobile row and relabels the field, so the bind button then validates with
			// checkEmail; an index above 1 would be stored without changing either row.
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.please_select_a_bind_type)).setItems(mBindTypeArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mSelectedType = which;
					if (which == 0) {
						mMobileLayout.setVisibility(View.VISIBLE);
						mEmailLayout.setVisibility(View.GONE);
					}else if (which == 1) {
						mMobileLayout.setVisibility(View.GONE);
						mEmailLayout.setVisibility(View.VISIBLE);
					}
					mBindType.setText(mBindTypeArray[which]);
				}
			}).create();
			break;
			
		case DIALOG_SHOW_UNBINDTYPE:
			// Only records the index and relabels; the unbind view has no rows to toggle.
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.please_select_a_bind_type)).setItems(mBindTypeArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mSelectedUnBindType = which;
					mUnBindType.setText(mBindTypeArray[which]);
				}
			}).create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	private void callHotPhone() {
		// Builds a tel: URI from the hotline number kept in ApplicationData; ACTION_CALL dials at
		// once and needs the CALL_PHONE permission.
		String str = "tel:" + appData.getHotPhone();
		Intent mIntent = new Intent("android.intent.action.CALL", Uri.parse(str));
		startActivity(mIntent);
	}
	
	// 用户绑定手机或邮箱查询接口回调
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {
			Log.i("Member_Trace"," onConnectDataListener onConnect result = " + result);
			// 1: 连接失败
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
			Log.i("Member_Trace"," onConnectDataListener onReturnData data = "+ data + " errorMessage = "+ errorMessage + " result = " + result);
			// 3: 返回成功
			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mBindMember.setVisibility(View.GONE);
				mBindConfirm.setVisibility(View.VISIBLE);
				mBindType.setClickable(false);
				if(mSelectedType == 0){
					mCheckDialog.show();
				}else {
					showDialog(SHOW_DIALOG_EMAIL);
				}
				
				
			} else {
				// Keeps the server's message for the error dialog built in onCreateDialog.
				mErrorMessage = new String(errorMessage);
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Skips the error dialog when the activity is already closing.
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			// Closes the connection again after either branch.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	// 用户绑定手机或邮箱验证接口回调
	ConnectManage.onConnectDataListener mListenerCon = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {
			Log.i("Member_Trace"," onConnectDataListener onConnect result = " + result);
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_CONNECT_CON);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_CON);
			} else {
				mErrorMessage = null;
			}
		}

		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Member_Trace"," onConnectDataListener onReturnData data = "+ data + " errorMessage = "+ errorMessage + " result = " + result);
			// On success the reply data is cast to String and shown as the dialog's message.
			String message = (String) data;
			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT_CON);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Built directly rather than through showDialog; its button marks the cached
				// member's mobile as checked, stores the code sent by the last bind request as the
				// mobile, and finishes the activity.
				new AlertDialog.Builder(BindMemberInfo.this).setTitle(getString(R.string.software_notice)).setMessage(message).setPositiveButton(
						getString(R.string.software_enter),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//修改用户信息
								appData.getMemberInfo().setMobileIsChecked(1);
								appData.getMemberInfo().setMobile(mBindMemberInfoBean.getCode());
								finish();
							}
						}).create().show();
			} else {
				mErrorMessage = new String(errorMessage);
				removeDialog(DIALOG_SHOW_CONNECT_CON);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR_CON);
				}
			}
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	// 用户解除绑定接口回调
	ConnectManage.onConnectDataListener mListenerUnbind = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {
			Log.i("Member_Trace"," onConnectDataListener onConnect result = " + result);
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_CONNECT_UNBIND);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_UNBIND);
			} else {
				mErrorMessage = null;
			}
		}

		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Member_Trace"," onConnectDataListener onReturnData data = "+ data + " errorMessage = "+ errorMessage + " result = " + result);
			String message = (String) data;
			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT_UNBIND);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The success dialog only shows the returned message and finishes the activity;
				// the cached member is not changed here.
				new AlertDialog.Builder(BindMemberInfo.this).setTitle(getString(R.string.software_notice)).setMessage(message).setPositiveButton(
						getString(R.string.software_enter), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 跳转返回
								finish();
							}
						}).create().show();
			} else {
				mErrorMessage = new String(errorMessage);
				removeDialog(DIALOG_SHOW_CONNECT_UNBIND);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR_UNBIND);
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
	 * Adapter over the outer mBindTypeArray, so its count and items follow that array.
	 */
	public class MySpinnerAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflater;

		public MySpinnerAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			return mBindTypeArray.length;
		}

		public Object getItem(int position) {
			return mBindTypeArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new spinner_row_show row on each call and puts the type label for that
		 * position into it.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);
			View view = mInflater.inflate(R.layout.spinner_row_show, null);
			TextView mTypeName = (TextView) view.findViewById(R.id.spinner_row_show_item);
			mTypeName.setText(mBindTypeArray[position]);
			return view;
		}

	}
	
	/**
	 * Rejects a null or blank check code with a toast; only a true result lets the check request
	 * go out.
	 */
	boolean checkCode() {
        if (!ValidateUtil.notNullOrBlank(mCheckCode.getText().toString())) {
        	showError(getString(R.string.error_please_input_the_checkcode));
            return false;
        }

        return true;
    }
	
	/**
	 * Runs the two checks in order, so a blank number shows only the empty-field message and never
	 * the format one.
	 */
	boolean checkMobile() {
        if (!ValidateUtil.notNullOrBlank(mMobile.getText().toString())) {
            showError(getString(R.string.error_please_input_mobile));
            return false;
        } else if (!ValidateUtil.mobilePhoneValidate(mMobile.getText().toString())) {
        	showError(getString(R.string.error_mobile_is_not_validate));
            return false;
        }
        return true;
    }

    /**
     * Same two-step order as checkMobile, using the email format check.
     */
    boolean checkEmail() {
        if (!ValidateUtil.notNullOrBlank(mEmail.getText().toString())) {
            showError(getString(R.string.error_please_input_email));
            return false;
        } else if (!ValidateUtil.emailValidate(mEmail.getText().toString())) {
        	showError(getString(R.string.error_your_email_input_is_wrong));
            return false;
        }
        return true;
    }
    
    /**
     * Short toast used by all three field checks.
     */
    void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
	
}
