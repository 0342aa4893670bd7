/*
 * Activity screen where a member enters a feedback subject and body and submits them through the
 * shared ConnectManage instance. A tap on the send button runs checkValue; if it passes,
 * sendOpinion fills an OpinionInfo from the member data in ApplicationData and the two text
 * fields, registers mListener, passes the data on and shows a progress dialog that cannot be
 * cancelled. The listener callbacks remove that dialog and close the connection. On tag 3 they
 * show a success toast and finish; otherwise they store mErrorMessage and open the error dialog,
 * whose buttons retry, call the hotline or finish the screen.
 */
package com.telvirex.unihxb.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.OpinionInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

public class GiveFeedback extends MyActivity {
	private static final int SPLASH_DISPLAY_TIMER = 3000;
	// the Dialog id
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_EXIT = 2;

	private ImageView mTitleIcon;
	private TextView mTitleNotice;

	private EditText mSubject;
	private EditText mContent;
	private Button mSend;

	/**
	 * Created once in initValue and reused across sends; each send overwrites all seven fields, so
	 * a retry sends whatever the text boxes hold at that moment.
	 */
	private OpinionInfo mOpinionInfo;

	private ConnectManage mConnectMange;
	/**
	 * Read by onCreateDialog when it builds the error dialog, so it must be set before
	 * showDialog(DIALOG_SHOW_ERROR) is called.
	 */
	private String mErrorMessage;
	private ApplicationData appData;
	private ResultInfo mResultInfo;

	// 反馈信息后台方法 事件处理类
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
		@Override
		public void onConnect(int connectState) {
			// A state of 1 is handled as a failed connection; any other value only clears the
			// stored message.
			if (connectState == 1) {
				// network can not connect,
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}
		}

		@Override
		public void onReturnData(Object data, String errorMessage,
				int recallTag) {

			// A recall tag of 3 counts as a successful send; every other tag is shown as a failure
			// using the errorMessage passed in.
			if (recallTag == 3) {
				removeDialog(DIALOG_SHOW_CONNECT);

				try {
					mConnectMange.closeConnection();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Skips the toast and finish when the activity is already closing, so nothing is
				// shown on a window that is going away.
				if (!isFinishing()) {
					showError(getString(R.string.send_opinion_success));
					finish();
				}

			} else {
				removeDialog(DIALOG_SHOW_CONNECT);

				try {
					mConnectMange.closeConnection();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				mErrorMessage = new String(errorMessage);

				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}

			}

			try {
				mConnectMange.closeConnection();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_feedback);

		// The order matters: initCompent must run before valueToCompent and initListener, because
		// both attach listeners to views that initCompent looks up.
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		mOpinionInfo = new OpinionInfo();
		appData = (ApplicationData) getApplicationContext();
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		// title
		mTitleNotice.setText(getString(R.string.give_feedback));

		mSubject = (EditText) findViewById(R.id.opinion_subject);
		mContent = (EditText) findViewById(R.id.opinion_content);
		mSend = (Button) findViewById(R.id.send_opinion);
	}

	private void valueToCompent() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap on the title logo hands control to MyActivityManager.popAllActivity
				// instead of only finishing this screen.
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

	}

	private void initListener() {
		mSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkValue()) {
					sendOpinion();
				}
			}
		});
	}

	// 判断用户输入的数据是否合法
	boolean checkValue() {
		// The subject is checked before the content, so only the first missing field is reported;
		// if both are blank, only the subject toast appears.
		boolean result = false;

		if (!ValidateUtil.notNullOrBlank(mSubject.getText().toString())) {
			showError(getString(R.string.please_input_opinion_subject));
		} else if (!ValidateUtil.notNullOrBlank(mContent.getText().toString())) {
			showError(getString(R.string.please_input_opinion_content));
		} else {
			result = true;
		}

		return result;
	}

	void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	// 发送反馈意见。
	void sendOpinion() {
		// Requires appData to already hold member info, because the user type, id, name, mobile
		// and email are all copied from it.
		mOpinionInfo.setUserType(appData.getMemberInfo().getUserType());
		mOpinionInfo.setUserId(appData.getMemberInfo().getUserId());
		mOpinionInfo.setName(appData.getMemberInfo().getName());
		mOpinionInfo.setMobile(appData.getMemberInfo().getMobile());
		mOpinionInfo.setEmail(appData.getMemberInfo().getEmail());
		mOpinionInfo.setmSubject(mSubject.getText().toString());
		mOpinionInfo.setmContent(mContent.getText().toString());

		mResultInfo = new ResultInfo();
		mConnectMange = ConnectManage.getInstance();
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mOpinionInfo, 18);

		// The progress dialog is set as not cancelable, so it stays open until one of the listener
		// callbacks removes it.
		showDialog(DIALOG_SHOW_CONNECT);
	}

	// 创建DIALOG
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// These are managed dialogs, which are built once and then reused; every path calls
		// removeDialog so that the next showDialog rebuilds the dialog with the current
		// mErrorMessage.
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog pDialog = new ProgressDialog(GiveFeedback.this);
			pDialog.setTitle(getString(R.string.give_feedback));
			pDialog.setMessage(getString(R.string.sh_system_wait));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			dialog = pDialog;
			break;
		case DIALOG_SHOW_ERROR:
			dialog = new AlertDialog.Builder(GiveFeedback.this)
					.setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message)
					.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);

									// A retry calls sendOpinion directly and skips checkValue; the
									// fields were already validated before the first send.
									sendOpinion();
								}
							})
					.setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// The dialog is removed before the call is placed, so
									// returning from the dialer does not show the same error
									// again.
									callHotPhone();
								}
							})
					.setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									finish();
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			break;
		default:
			// Any other id is passed to the superclass unchanged.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	void callHotPhone() {
		// ACTION_CALL places the call immediately rather than opening the dialer, so the app must
		// hold the CALL_PHONE permission.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ appData.getHotPhone()));
		startActivity(mIntent);
	}

}
