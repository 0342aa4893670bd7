/*
 * Loads an invitation message template from the server, lets the user collect recipient mobile
 * numbers, and hands the text and numbers to the SMS app. onCreate starts the query, which
 * registers mListener with the ConnectManage singleton and shows a progress dialog. The views are
 * found, filled and wired only when onReturnData reports success, so those fields stay null until
 * then. Recipients come from picker activities through onActivityResult, kept in mGuestInfos and
 * shown as rows in mLinearLayout, and from typed entry rows in mMobileLayout tracked by mViews.
 * checkValue gathers valid numbers from both sources into mMobiles before sendMessage joins them.
 */
package com.telvirex.unihxb.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HelpContent;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.QueryHelpBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

import java.util.ArrayList;

public class SoftwareRecommend extends MyActivity {

	/**
	 * Request code shared by all three picker activities, so onActivityResult handles their
	 * results the same way.
	 */
	private static final int ADD_GUEST = 0;

	/**
	 * Ids passed to showDialog and built in onCreateDialog.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_EXIT = 2;
	private static final int DIALOG_SHOW_METHOD = 3;
	private static final int DIALOG_ADD_NEW = 4;

	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private LinearLayout mLinearLayout;
	private ImageButton mAddFriend;
	private Button mSend;
	private EditText mMessageContent;
	private QueryHelpBean mQueryHelpBean;
	private HelpContent mHelpContent;
	private ResultInfo mResultInfo;
	/**
	 * Picked recipients; element i always belongs to child i of mLinearLayout, because adds insert
	 * at the same index in both and deletes remove from both.
	 */
	private ArrayList<PassengerInfo> mGuestInfos;
	private LayoutInflater mInflater;

	private LinearLayout mMobileLayout;

	/**
	 * Typed-entry rows added by addMobileInput; a row leaves this list when its own delete icon is
	 * tapped.
	 */
	private ArrayList<View> mViews;
	/**
	 * Rebuilt from scratch by each checkValue call and read by sendMessage.
	 */
	private ArrayList<String> mMobiles;

	/**
	 * Count of picked recipients, and therefore the index at which the next picked row is
	 * inserted; it goes up in onActivityResult and down on each delete.
	 */
	private int mColumns = 0;
	private ApplicationData appData;

	private static final int SPLASH_DISPLAY_TIMER = 3000;
	private ConnectManage mConnectMange;
	/**
	 * Read by onCreateDialog when the error dialog is built, so it must be set before
	 * showDialog(DIALOG_SHOW_ERROR).
	 */
	private String mErrorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.software_recommend);
		initValue();
		// Only the query runs here; views and listeners are set up later, in the success callback.
		queryMessageContent();

	}

	private void initValue() {
		mGuestInfos = new ArrayList<PassengerInfo>();
		mViews = new ArrayList<View>();
		mMobiles = new ArrayList<String>();
		appData = (ApplicationData) getApplicationContext();
	}

	/**
	 * Called only from the success branch of onReturnData; initListener needs the fields assigned
	 * here.
	 */
	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.software_recommend));
		mLinearLayout = (LinearLayout) findViewById(R.id.add_friends_linearlayout);
		mMessageContent = (EditText) findViewById(R.id.recommend_content_message_content);
		mAddFriend = (ImageButton) findViewById(R.id.add_software_recommend);
		mSend = (Button) findViewById(R.id.send_software_recommend);
		mInflater = getLayoutInflater();
		mMobileLayout = (LinearLayout) findViewById(R.id.software_recommend_mobile_edittext);
	}

	private void valueToCompent() {
		// split takes a regular expression, so the pipe is escaped to match it literally.
		String[] content = mHelpContent.getMsg().split("\\|");
		if (content.length >= 2) {

			String channel = appData.getMemberInfo().getVendorId();
			int dotNumber = getDotNumber(channel);
			// 如果通道号为网址，填入通道号
			if (!channel.equals("") && dotNumber >= 2)
				mMessageContent.setText(content[0] + "\n" + "http://" + channel);
			else
				mMessageContent.setText(content[0] + "\n" + "http://" + content[1]);

		} else {
			mMessageContent.setText(getString(R.string.software_recommend_content));
		}
	}

	/**
	 * 判断通道号中'.'的个数
	 */
	private int getDotNumber(String url) {
		int number = 0;
		char temp;
		for (int i = 0; i < url.length(); i++) {
			temp = url.charAt(i);
			if (temp == '.') {
				number++;
			}
		}
		return number;
	}

	private void initListener() {
		// Tapping the title icon pops every activity held by the screen manager.
		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		mAddFriend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The add button opens the chooser dialog for how to add a recipient.
				showDialog(DIALOG_SHOW_METHOD);
			}
		});

		mSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Send only when checkValue found at least one valid number, which sendMessage
				// relies on.
				if (checkValue()) {
					sendMessage();
				}
			}
		});
	}

	/**
	 * Resets mHelpContent and asks for the message of type "SYS.MSG.INVITE". The progress dialog
	 * cannot be cancelled and is removed only by the listener callbacks. The error dialog's retry
	 * button calls this method again.
	 */
	void queryMessageContent() {
		mQueryHelpBean = new QueryHelpBean();
		mHelpContent = new HelpContent();
		mQueryHelpBean.setMsgType("SYS.MSG.INVITE");
		mResultInfo = new ResultInfo();
		mConnectMange = ConnectManage.getInstance();
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mQueryHelpBean, 29);
		this.showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * ACTION_CALL places the call directly, without waiting in the dialer, to the hotline number
	 * held by the application object.
	 */
	void callHotPhone() {
		Intent mIntent = new Intent(android.content.Intent.ACTION_CALL, Uri
				.parse("tel:" + appData.getHotPhone()));
		this.startActivity(mIntent);
	}

	/**
	 * Picked numbers come first, then typed ones. Numbers that fail ValidateUtil are skipped
	 * without notice, and duplicates are kept. If nothing is left, a toast is shown and false is
	 * returned.
	 */
	private boolean checkValue() {
		mMobiles.clear();

		for (int i = 0; i < mGuestInfos.size(); i++) {
			if (ValidateUtil.mobilePhoneValidate(mGuestInfos.get(i).getMobile())) {
				mMobiles.add(mGuestInfos.get(i).getMobile());
			}
		}

		for (int j = 0; j < mViews.size(); j++) {
			EditText mobile = (EditText) mViews.get(j).findViewById(
					R.id.add_new_passenger_mobile_phone_edittext);
			if (ValidateUtil.mobilePhoneValidate(mobile.getText().toString())) {
				mMobiles.add(mobile.getText().toString());
			}
		}

		if (mMobiles.size() == 0) {
			showError(getString(R.string.please_add_friends));
			return false;
		}
		return true;
	}

	/**
	 * Joins the numbers with ';', so ["111","222"] becomes "111;222". get(0) requires a non-empty
	 * list, which the checkValue call just before guarantees.
	 */
	private void sendMessage() {
		String mobileStr = mMobiles.get(0);
		for (int i = 1; i < mMobiles.size(); i++) {
			mobileStr = mobileStr + ";" + mMobiles.get(i);
		}
		// The smsto URI addresses all recipients at once, and the sms_body extra fills in the
		// editable message text.
		Intent mmsintent = new Intent(android.content.Intent.ACTION_SENDTO, Uri
				.fromParts("smsto", mobileStr, null));
		mmsintent.putExtra("sms_body", mMessageContent.getText().toString());
		this.startActivity(mmsintent);
	}

	void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Managed dialogs are cached by id. The error dialog's handlers call removeDialog so that the
	 * next showDialog builds it again with the current mErrorMessage.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog progressDialog;
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getString(R.string.query_message_content));
			progressDialog.setMessage(getString(R.string.sh_system_wait));
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the user waits until a callback removes it.
			progressDialog.setCancelable(false);
			return progressDialog;
		case DIALOG_SHOW_ERROR:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// Retry runs the whole query again, which shows the progress
									// dialog anew.
									queryMessageContent();
								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// Cancel leaves the screen entirely.
									finish();
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								// The back key only discards the dialog, without retrying or
								// finishing.
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			return dialog;
		// Item positions map to the switch below: 0 adds a typed row, 1 opens the directory
		// picker, 2 opens the contact picker, 3 closes.
		case DIALOG_SHOW_METHOD:
			final String[] methodName = { getString(R.string.add_friends),
					getString(R.string.friends_directory), getString(R.string.contact_people),
					getString(R.string.software_back) };
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.choose_friends_mobile))
					.setItems(methodName, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								addMobileInput();
								break;
							case 1:
								changeToFriend();
								break;
							case 2:
								changeToContact();
								break;
							case 3:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					}).create();
			return dialog;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Callbacks from ConnectManage for the message query.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		@Override
		public void onConnect(int e) {
			Log.i("Recommend_Trace", " onConnectDataListener onConnect result = " + e);
			// A value of 1 is handled as a failed connection: progress is removed, the connection
			// is closed, and the error dialog shows the network message. Any other value clears
			// the error text.
			if (e == 1) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}
		}

		@Override
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Recommend_Trace", " onConnectDataListener onReturnData data = "
					+ data + " errorMessage = " + errorMessage + " result = " + result);
			mHelpContent = (HelpContent) data;

			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Skips touching views when the activity is already closing.
				if (!isFinishing()) {
					initCompent();
					valueToCompent();
					initListener();
				}
			} else {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				mErrorMessage = new String(errorMessage);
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
	};

	/**
	 * The row itself is stored as the delete icon's tag, so its handler can remove exactly that
	 * row from both mViews and mMobileLayout.
	 */
	void addMobileInput() {
		View view = mInflater.inflate(R.layout.add_new_software_recommend_friend, null);

		ImageView deleteView = (ImageView) view.findViewById(R.id.passenger_row_delete_off);
		deleteView.setTag(view);
		deleteView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				View view = (View) v.getTag();
				mViews.remove(view);
				mMobileLayout.removeView(view);
			}
		});
		mMobileLayout.addView(view);

		mViews.add(view);
	}

	/**
	 * Inserts a collapsed row showing only the name at position columns. Tapping its light swaps
	 * it for the expanded row at the same position. With deleteOn false, the delete icon becomes
	 * an add button that opens the chooser.
	 */
	void addPassengerOff(final PassengerInfo p, boolean deleteOn, int columns) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.software_recommend_friend_row_off, null);
		TextView passengerMobile = (TextView) view.findViewById(R.id.passenger_row_name_off);
		passengerMobile.setText(p.getName());

		ImageView lightOff = (ImageView) view.findViewById(R.id.passenger_turn_off_light);
		final ImageView delete = (ImageView) view.findViewById(R.id.passenger_row_delete_off);
		lightOff.setTag(view);
		lightOff.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The position is looked up at click time because earlier deletes shift rows. With
				// rows A and B, tapping B's light gives 1, so addPassengerOn(mGuestInfos.get(1),
				// true, 1) puts B back in place.
				int columns = mLinearLayout.indexOfChild((View) v.getTag());
				mLinearLayout.removeViewAt(columns);
				addPassengerOn(mGuestInfos.get(columns), true, columns);
				mLinearLayout.invalidate();
			}
		});
		if (deleteOn) {
			delete.setTag(view);
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Toast
							.makeText(SoftwareRecommend.this,
									getResources().getString(R.string.passenger_is_deleted),
									Toast.LENGTH_SHORT).show();
					// Removing both p and its row keeps the list and layout aligned, and mColumns
					// is decremented to match.
					final LinearLayout l = (LinearLayout) v.getTag();
					mGuestInfos.remove(p);
					mLinearLayout.removeView(l);

					mColumns--;
					mLinearLayout.invalidate();
				}
			});
		} else {
			delete.setTag(view);
			delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_add_selector));
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(DIALOG_SHOW_METHOD);
				}
			});
		}

		mLinearLayout.addView(view, columns);
		Log.i("Recommend_Trace", "addPassengerOff mGuestInfos = " + mGuestInfos.size());
		mLinearLayout.invalidate();
	}

	/**
	 * Expanded counterpart of addPassengerOff that shows name and mobile; its light switches the
	 * row back to the collapsed form at the same index.
	 */
	void addPassengerOn(final PassengerInfo p, boolean deleteOn, int columns) {
		View view = LayoutInflater.from(this).inflate(R.layout.software_recommend_friend_row_on,
				null);
		TextView passengerName = (TextView) view.findViewById(R.id.passenger_row_name);
		TextView passengerMobile = (TextView) view.findViewById(R.id.passenger_row_mobile);
		ImageView delete = (ImageView) view.findViewById(R.id.passenger_row_delete);
		ImageView lightOn = (ImageView) view.findViewById(R.id.passenger_turn_on_light);
		passengerName.setText(p.getName());
		passengerMobile.setText(p.getMobile());

		lightOn.setTag(view);
		lightOn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int columns = mLinearLayout.indexOfChild((View) v.getTag());
				mLinearLayout.removeViewAt(columns);
				addPassengerOff(mGuestInfos.get(columns), true, columns);
				mLinearLayout.invalidate();
			}
		});

		if (deleteOn) {
			delete.setTag(view);
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(SoftwareRecommend.this,
							getResources().getString(R.string.passenger_is_deleted), Toast.LENGTH_SHORT).show();
					final LinearLayout l = (LinearLayout) v.getTag();
					mGuestInfos.remove(p);
					mLinearLayout.removeView(l);
					mColumns--;
					mLinearLayout.invalidate();
				}
			});
		} else {
			delete.setTag(view);
			delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_add_selector));
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(DIALOG_SHOW_METHOD);
				}
			});
		}

		mLinearLayout.addView(view, columns);
		mLinearLayout.invalidate();
	}

	void changeToAddNew() {
		Intent intent = new Intent(IntentAction.ADD_NEW_FRIEND);
		// Uses the same request code, so a result is added like any other pick.
		startActivityForResult(intent, ADD_GUEST);
	}

	void changeToFriend() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_DIRECTORY);
		Bundle mBundle = new Bundle();
		// The pickers receive "flag" set to 1.
		mBundle.putInt("flag", 1);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ADD_GUEST);
	}

	void changeToContact() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_CONTACT);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", 1);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ADD_GUEST);
	}

	// 实现startActivityForResult(intent, ADD_GUEST)返回后的操作
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and null data, add nothing.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case ADD_GUEST:
				if (null != data) {
					Bundle mBundle = data.getExtras();
					PassengerInfo mPassengerInfo = new PassengerInfo();
					mPassengerInfo = (PassengerInfo) mBundle.getParcelable("newPassenger");

					// Dashes are removed, and numbers longer than 11 characters keep only their
					// last 11. A 15-character number, for example, keeps characters 4 through 14.
					String mobile = mPassengerInfo.getMobile().replace("-", "");
					// 只保留最后11位号码
					if (mobile.length() > 11) {
						mobile = mobile.substring(mobile.length() - 11, mobile.length());
					}
					mPassengerInfo.setMobile(mobile);

					// The row and the guest are inserted at the same index, mColumns, which equals
					// the list size, so both are appended in step.
					addPassengerOff(mPassengerInfo, true, mColumns);
					mGuestInfos.add(mColumns, mPassengerInfo);
					mColumns = mColumns + 1;
				}
			default:
				break;
			}
		}
	}
}
