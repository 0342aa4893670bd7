/*
 * Form for entering a passenger's name, mobile, ID type and ID number, optionally prefilled from a
 * "newPassenger" extra. Pressing enter validates the fields in order and rebuilds mPassengerInfo.
 * If the save box is unchecked, the passenger is returned at once with RESULT_OK. If it is
 * checked, updatePhoneBook sends a phone-book add request through the ConnectManage singleton and
 * shows a progress dialog. The mListener callbacks then either store the returned phone-book list
 * in the member info and return the passenger, or show an error dialog offering retry, hotline
 * call or cancel. Dialogs are created by id in onCreateDialog and removed rather than dismissed.
 */
package com.telvirex.unihxb;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.PhoneBookAddMember;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

import java.util.ArrayList;

public class AddNewPassenger extends MyActivity {

	private MemberInfo mMemberInfo;

	private ArrayList<PhoneBook> mPhoneBooks;

	private PhoneBook mPhoneBook;

	private ResultInfo mResultInfo;

	private TextView mSpinner;

	private TextView mEnter;

	private CheckBox mIsSaved;

	// 弹出对话框的标志
	private static final int REQUEST_CODE_DIALOG = 1 << 16 | 3;

	private static final int DIALOG_SHOW_CONNECT = 0;

	private static final int DIALOG_SHOW_ERROR = 1;

	private static final int DIALOG_SHOW_IDTYPE = 3;

	private ImageView mTitleIcon;

	private ConnectManage mConnectMange;

	private EditText mPassengerName;

	private EditText mPassengerMobile;

	private EditText mPassengerIdNumber;

	private String mPassengerIdType;

	private String[] idTypeNames;

	private PassengerInfo mPassengerInfo;

	private ApplicationData appData;

	private PhoneBookAddMember mPhoneBookAddMember;

	private String mErrorMessage;

	private TextView mTitleNotice;

	private String mId;

	private Bundle mBundle;

	/**
	 * Registered on the shared ConnectManage before each request; the callbacks close the
	 * connection and drive the dialogs from the outcome.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {
			Log.i("Sample_Trace", " onConnectDataListener onConnect result = "
					+ result);
			// Only a failure is acted on here; any other connect result waits for onReturnData.
			if (result == ConnectManage.CONNECT_FAILURE) {
				AddNewPassenger.this.removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				AddNewPassenger.this.showDialog(DIALOG_SHOW_ERROR);
			}
		}

		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Sample_Trace", " onConnectDataListener onReturnData data = " + data
					+ " errorMessage = " + errorMessage + " result = " + result);
			// On success this cast value is the updated phone-book list that savePhoneBooks
			// stores.
			mPhoneBooks = (ArrayList<PhoneBook>) data;
			if(result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Skips touching member data and setting a result once the activity is already
				// finishing.
				if(!isFinishing()) {
					savePhoneBooks();
					changeActivity();
				}
			} else {
			removeDialog(DIALOG_SHOW_CONNECT);
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The error dialog shows this message, and it is rebuilt on each showDialog because
			// the dialog is always removed.
			mErrorMessage = errorMessage;
			if (!AddNewPassenger.this.isFinishing()) {
				AddNewPassenger.this.showDialog(DIALOG_SHOW_ERROR);
			}
			}
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_passenger);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		mId = "";
		mBundle = this.getIntent().getExtras();
		mPhoneBookAddMember = new PhoneBookAddMember();
		mPhoneBook = new PhoneBook();
		mPhoneBooks = new ArrayList<PhoneBook>();
		appData = (ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();
		// Index into the idtype array as a string; "0" matches the label set on the spinner in
		// valueToCompent.
		mPassengerIdType = "0";
		mBundle = this.getIntent().getExtras();
		idTypeNames = getResources().getStringArray(R.array.idtype);
	}

	void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) this.findViewById(R.id.title_bar_notice);
		mTitleNotice.setTextSize(20);
		mTitleNotice.setText(this.getString(R.string.add_passenger));
		mPassengerName = (EditText) this.findViewById(R.id.add_new_passenger_name_edittext);
		mPassengerMobile = (EditText) this.findViewById(R.id.add_new_passenger_mobile_phone_edittext);
		mPassengerIdNumber = (EditText) this.findViewById(R.id.add_new_passenger_id_number_edittext);
		mSpinner = (TextView) findViewById(R.id.add_new_passenger_id_type_spinner);
		mEnter = (TextView) findViewById(R.id.add_new_passenger_enter_textview);
		mIsSaved = (CheckBox) findViewById(R.id.add_new_passenger_save);
	}

	void valueToCompent() {
		if (mBundle != null) {
			mPassengerInfo = (PassengerInfo) mBundle.getParcelable("newPassenger");
			if (mPassengerInfo != null) {
				if (mPassengerInfo.getName() != null) {
					mPassengerName.setText(mPassengerInfo.getName());
				}
				if (mPassengerInfo.getMobile() != null) {
					// Removes hyphens by splitting and rejoining, then keeps at most the last 11
					// characters; "+86-138-1234-5678" becomes "+8613812345678" (14 characters),
					// which is cut to "13812345678".
					String str[] = mPassengerInfo.getMobile().split("-");
					String mobile = "";
					for (int i = 0; i < str.length; i++) {
						mobile += str[i];
					}
					if (mobile.length() > 11) {
						mPassengerMobile.setText(mobile.substring(mobile.length() - 11, mobile.length()));
					} else {
						mPassengerMobile.setText(mobile);
					}
				}
			}
		}
		// The label is always reset to the first ID type, to match mPassengerIdType; any ID type
		// in a prefilled passenger is not shown.
		mSpinner.setText(idTypeNames[0]);
	}

	void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		mSpinner.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AddNewPassenger.this.showDialog(DIALOG_SHOW_IDTYPE);
			}

		});

		mEnter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// checkValue also calls compentToValue on success, so mPassengerInfo holds the
				// current field values before updatePhoneBook or changeActivity reads it.
				if (checkValue()) {
					if (mIsSaved.isChecked()) {
						updatePhoneBook();
					} else {
						changeActivity();
					}
				}
			}

		});
	}

	/**
	 * Copies the validated passenger into the phone-book record with its other fields blanked,
	 * registers mListener, then hands the request to ConnectManage with code 13. The retry button
	 * calls it again, reusing the last validated passenger.
	 */
	void updatePhoneBook() {
		mPhoneBook.setId(mId);
		mPhoneBook.setName(mPassengerInfo.getName());
		mPhoneBook.setMobile(mPassengerInfo.getMobile());
		mPhoneBook.setIdType(mPassengerInfo.getIdType());
		mPhoneBook.setIdNumber(mPassengerInfo.getIdNumber());
		mPhoneBook.setFax("");
		mPhoneBook.setEmail("");
		mPhoneBook.setBirthday("");
		mPhoneBook.setPhone("");

		mResultInfo = new ResultInfo();

		mConnectMange = ConnectManage.getInstance();
		mErrorMessage = null;
		Log.i("Sample_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		mPhoneBookAddMember.memberInfo = mMemberInfo;
		mPhoneBookAddMember.phoneBook = mPhoneBook;
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mPhoneBookAddMember, 13);
		// Not cancelable, so the user waits until a listener callback removes it.
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * Replaces the member's phone book with the list the server returned, so AddFromDirectory
	 * lists it when next opened.
	 */
	void savePhoneBooks() {
		mMemberInfo.setPhoneBooks(mPhoneBooks);
		appData.setMemberInfo(mMemberInfo);
	}

	void cancel() {
		this.setResult(RESULT_CANCELED, null);
		finish();
	}

	/**
	 * Because every close path calls removeDialog, each showDialog builds the dialog anew, and the
	 * error dialog picks up the latest mErrorMessage.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog pd = new ProgressDialog(this);
			pd.setTitle(R.string.sh_new_passenger);
			pd.setMessage(getString(R.string.sh_system_wait));
			pd.setIndeterminate(true);
			pd.setCancelable(false);
			dialog = pd;
			break;
		case DIALOG_SHOW_ERROR:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message)
					.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// Retry resends the same phone-book record through
									// updatePhoneBook.
									updatePhoneBook();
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
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.please_select_a_id_type))
					.setItems(idTypeNames, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The tapped index becomes the ID type code; picking the third entry
							// stores "2".
							mPassengerIdType = Integer.toString(which);
							mSpinner.setText(idTypeNames[which]);
						}
					}).create();
			break;
		}
		return dialog;
	}

	void callHotPhone() {
		// ACTION_CALL dials the number directly instead of only opening the dialer, which needs
		// the CALL_PHONE permission.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}

	/**
	 * Returns the passenger under the same "newPassenger" key that AddFromContact and
	 * AddFromDirectory use, via this activity's own intent.
	 */
	void changeActivity() {
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("newPassenger", mPassengerInfo);
		this.getIntent().putExtras(mBundle);
		this.setResult(RESULT_OK, this.getIntent());
		finish();
	}

	/**
	 * Checks run in order: name not blank, mobile valid, ID number not blank. The first failure
	 * shows a toast and returns false. Only a full pass fills mPassengerInfo.
	 */
	boolean checkValue() {
		boolean isRight = false;
		if (!ValidateUtil.notNullOrBlank(mPassengerName.getText().toString())) {
			showError(getResources().getString(R.string.error_please_input_your_name));
			isRight = false;
		} else {
			if (!ValidateUtil.mobilePhoneValidate(mPassengerMobile.getText()
					.toString())) {
				showError(getResources().getString(R.string.error_moblie_phone_is_wrong));
				isRight = false;
			} else {
				if (!ValidateUtil.notNullOrBlank(mPassengerIdNumber.getText()
						.toString())) {
					showError(getResources().getString(R.string.error_please_input_your_id_number));
					isRight = false;
				} else {
					isRight = true;
					compentToValue();
				}
			}
		}
		return isRight;
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	void compentToValue() {
		// A new object replaces any prefilled passenger, so only these four fields reach the
		// result.
		mPassengerInfo = new PassengerInfo();
		mPassengerInfo.setName(mPassengerName.getText().toString());
		mPassengerInfo.setMobile(mPassengerMobile.getText().toString());
		mPassengerInfo.setIdType(mPassengerIdType);
		mPassengerInfo.setIdNumber(mPassengerIdNumber.getText().toString());
	}

	/**
	 * Renders the ID type names as rows from spinner_row_show, one row per name, inflating a new
	 * view on every getView.
	 */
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
			View view = mInflater.inflate(R.layout.spinner_row_show, null);
			TextView mTypeName = (TextView) view
					.findViewById(R.id.spinner_row_show_item);
			mTypeName.setText(idTypeNames[position]);
			return view;
		}

	}

}
