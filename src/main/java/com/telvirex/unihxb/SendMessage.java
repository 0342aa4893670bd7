/*
 * Lets the user address a text message whose body comes from the messageContent extra, then hands
 * it to the system messaging app. The add button opens a three-item dialog. Its first two items
 * start a picker for a result under ADD_MOBILE. onActivityResult strips the hyphens from the
 * returned passenger's mobile and puts at most its last 11 characters in the number field. Send
 * checks the number with ValidateUtil before it builds the smsto intent.
 */
package com.telvirex.unihxb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.util.ValidateUtil;

public class SendMessage extends MyActivity {
	
	/**
	 * Both pickers use this request code, so onActivityResult handles their results the same way.
	 */
	private static final int ADD_MOBILE = 0;
	private static final int FROM_DIRECTORY = 1;
	private static final int FROM_CONTACT = 2;
	/**
	 * Dialog id for showDialog. Android builds the dialog through onCreateDialog once and reuses
	 * it on later taps.
	 */
	private static final int DIALOG_SHOW_METHOD = 3;
	
	private TextView mTitleNotice;
	private ImageView mTitleIcon;
	private Button mSend;
	private ImageButton mAdd;
	private EditText mMobile;
	private EditText mMsgContent;
	private String msgContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);
		initValue();
		intCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		msgContent = getIntent().getExtras().getString("messageContent");
	}

	private void intCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.message_notice));
		mMsgContent = (EditText) findViewById(R.id.send_message_content_edittext);
		mMobile = (EditText) findViewById(R.id.send_message_mobile_edittext);
		mSend = (Button) findViewById(R.id.send_message_send_button);
		mAdd = (ImageButton) findViewById(R.id.send_message_add_mobile_button);
	}

	private void valueToCompent() {
		mMsgContent.setText(msgContent);

	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(checkValue()){
				    sendMessage();
				}
			}
		});
		mAdd.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				showDialog(DIALOG_SHOW_METHOD);
			}
			
		});
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_METHOD:
			String[] methodName = { getString(R.string.friends_directory),
					getString(R.string.contact_people),getString(R.string.software_back) };
			dialog = new AlertDialog.Builder(this).setTitle(
					getString(R.string.choose_friends_mobile)).setItems(
					methodName, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// which is the item index in methodName: 0 opens the friends
							// directory, 1 opens contacts, and 2 only dismisses the dialog.
							switch (which) {
							case 0:
								changeToFriend();
								break;
							case 1:
								changeToContact();
								break;
							case 2:
								dialog.dismiss();
								break;
							}
						}
					}).create();
			break;
		}
		// Ids other than DIALOG_SHOW_METHOD fall through to the base class.
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	void changeToFriend() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_DIRECTORY);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", FROM_DIRECTORY);
		mIntent.putExtras(mBundle);
		// The picked entry comes back to onActivityResult under ADD_MOBILE.
		startActivityForResult(mIntent, ADD_MOBILE);
	}
	void changeToContact(){
		Intent mIntent = new Intent(IntentAction.ADD_FROM_CONTACT);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", FROM_DIRECTORY);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ADD_MOBILE);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, another request code or null data leaves the number field as it was.
		if(resultCode == RESULT_OK && requestCode == ADD_MOBILE && data!=null){
			Bundle mBundle = data.getExtras();
			PassengerInfo mPassengerInfo = new PassengerInfo();
			mPassengerInfo = mBundle.getParcelable("newPassenger");
			// Joining the split pieces removes hyphens. "+86-138-1234-5678" becomes
			// "+8613812345678", which has 14 characters, so the field gets "13812345678". Numbers
			// of 11 characters or fewer are kept whole.
			String[] str = mPassengerInfo.getMobile().split("-");
			String mobile = "";
			for(int i =0;i<str.length;i++){
				mobile = mobile + str[i];
			}
			// Keep only the last 11 digits
			if(mobile.length()>11){
				mMobile.setText(mobile.substring(mobile.length()-11, mobile.length()));
			}else{
				mMobile.setText(mobile);
			}
		}
	}
	void sendMessage(){
			// ACTION_SENDTO with an smsto URI opens the messaging app with the recipient and the
			// sms_body text filled in. The user sends the message from there.
			Intent mmsintent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("smsto", mMobile.getText().toString(), null));
			mmsintent.putExtra("sms_body", mMsgContent.getText().toString());
			startActivity(mmsintent);
	}
	boolean checkValue(){
		// Only the number is checked; an empty message body still passes. A failed check shows a
		// short toast instead of sending.
		boolean verification = true;
		if(!ValidateUtil.mobilePhoneValidate(mMobile.getText().toString())){
			verification = false;
			showError(getResources().getString(R.string.error_moblie_phone_is_wrong));
		}
		return verification;
	}
	void showError(String errorMessage){
		Toast.makeText(SendMessage.this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Offers two ways back: the flight order query screen or the main menu. Each is brought
	 * forward with FLAG_ACTIVITY_REORDER_TO_FRONT, and this screen then finishes.
	 */
	void showMyDialog() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.software_notice))
				.setMessage(getString(R.string.send_message_success)).setPositiveButton(
						getString(R.string.back_to_order),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent mIntent = new Intent(IntentAction.FLIGHTORDERQUERY);
								mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(mIntent);
								finish();
							}
						}).setNegativeButton(getString(R.string.back_to_main),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent mIntent = new Intent(IntentAction.MAINMENU);
								mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(mIntent);
								finish();
							}
						}).create().show();
	}
	
}
