/*
 * Edits one passenger record passed in the intent and returns the edited copy to the caller.
 * onCreate reads the extras, looks up views, fills them from the record, then wires listeners. The
 * id type is kept as a string index into the idtype string array and is changed through a list
 * dialog. Pressing enter validates name, mobile and id number in that order and shows a toast for
 * the first failure. On success the fields are copied into a fresh PassengerInfo and returned with
 * RESULT_OK, along with both position values received, so the caller can tell which entry was
 * edited.
 */
package com.telvirex.unihxb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.util.ValidateUtil;

public class EditPassenger extends MyActivity {
	private TextView mTitleNotice;
	private TextView mSpinner;
	private TextView mEnter;
	private EditText mPassengerName;
	private EditText mPassengerMobile;
	private EditText mPassengerIdNumber;
	private String mIdType;
	private Bundle mBundle;
	/**
	 * Received in the extras and sent back unchanged so the caller can locate the edited entry.
	 */
	private int passengerPosition;
	private int viewPosition;
	private PassengerInfo mPassengerInfo;
	/**
	 * Filled by compentToValue only after validation passes; the incoming mPassengerInfo is left
	 * as it was.
	 */
	private PassengerInfo mPassengerInfoRet;
	/**
	 * Id passed to showDialog; onCreateDialog builds the id-type picker for it.
	 */
	private static final int DIALOG_SHOW_IDTYPE = 3;
	private String[] idTypeNames;
	private ImageView mTitleIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_passenger);

		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		mIdType = "0";
		mBundle = this.getIntent().getExtras();
		mPassengerInfo = mBundle.getParcelable("passengerInfo");
		passengerPosition = mBundle.getInt("passengerPosition");
		viewPosition = mBundle.getInt("viewPosition");
		idTypeNames = EditPassenger.this.getResources().getStringArray(
				R.array.idtype);
		// Replaces the "0" default with the record's own type, which valueToCompent parses as an
		// index into idTypeNames.
		mIdType = mPassengerInfo.getIdType();
		mPassengerInfoRet = new PassengerInfo();
	}

	void initCompent() {
		mTitleIcon = (ImageView) this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.add_passenger));

		mPassengerName = (EditText) findViewById(R.id.add_new_passenger_name_edittext);
		mPassengerMobile = (EditText) findViewById(R.id.add_new_passenger_mobile_phone_edittext);
		mPassengerIdNumber = (EditText) findViewById(R.id.add_new_passenger_id_number_edittext);
		mSpinner = (TextView) findViewById(R.id.add_new_passenger_id_type_spinner);
		mEnter = (TextView) findViewById(R.id.add_new_passenger_enter_textview);

	}

	void valueToCompent() {
		// e.g. mIdType "1" shows idTypeNames[1].
		mSpinner.setText(idTypeNames[Integer.parseInt(mIdType)]);

		mPassengerName.setText(mPassengerInfo.getName());
		mPassengerMobile.setText(mPassengerInfo.getMobile());
		mPassengerIdNumber.setText(mPassengerInfo.getIdNumber());
	}

	void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			// The title logo clears the whole activity stack kept by MyActivityManager, not just
			// this screen.
			MyActivityManager.getScreenManager().popAllActivity();
				
			}
		});
		mSpinner.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DIALOG_SHOW_IDTYPE);

			}

		});

		mEnter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (checkValue())
					goBack();
			}

		});

	}

	void cancel() {
		setResult(RESULT_CANCELED, null);
		finish();
	}

	/**
	 * Stops at the first failing check, so one press shows at most one toast. The mobile number
	 * must pass ValidateUtil.mobilePhoneValidate, while name and id number only need to be
	 * non-blank.
	 */
	boolean checkValue() {
		if (!ValidateUtil.notNullOrBlank(mPassengerName.getText().toString())) {
			showError(getResources().getString(
					R.string.error_please_input_your_name));
			return false;
		}

		if (!ValidateUtil.mobilePhoneValidate(mPassengerMobile.getText()
				.toString())) {
			showError(getResources().getString(
					R.string.error_moblie_phone_is_wrong));
			return false;
		}

		if (!ValidateUtil.notNullOrBlank(mPassengerIdNumber.getText()
				.toString())) {
			showError(getResources().getString(
					R.string.error_please_input_your_id_number));
			return false;
		}

		// Fields are copied only after every check has passed.
		compentToValue();
		return true;
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	void compentToValue() {
		mPassengerInfoRet.setName(mPassengerName.getText().toString());
		mPassengerInfoRet.setMobile(mPassengerMobile.getText().toString());
		mPassengerInfoRet.setIdType(mIdType);
		mPassengerInfoRet.setIdNumber(mPassengerIdNumber.getText().toString());
	}

	void goBack() {
		// Reuses the launching intent as the result; putExtras merges the new values into its
		// existing extras.
		Intent data = getIntent();
		Bundle mBundle = new Bundle();
		mBundle.putInt("passengerPosition", passengerPosition);
		mBundle.putInt("viewPosition", viewPosition);
		mBundle.putParcelable("passengerInfo", mPassengerInfoRet);
		data.putExtras(mBundle);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Activity caches the dialog built here per id, so the picker is created once and reused on
	 * later showDialog calls.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		case DIALOG_SHOW_IDTYPE:
			dialog = new AlertDialog.Builder(EditPassenger.this).setTitle(
					getString(R.string.please_select_a_id_type)).setItems(
					idTypeNames, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Stores the picked index as a string, matching how valueToCompent
							// parses it; picking the third item stores "2".
							mIdType = Integer.toString(whichButton);

							mSpinner.setText(idTypeNames[whichButton]);

						}
					}).create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Adapter over idTypeNames that inflates a fresh spinner_row on every getView call without
	 * reusing convertView.
	 */
	public class MyArrayAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public MyArrayAdapter(Context context) {
			this.mContext = context;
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

		public android.view.View getView(int position,
				android.view.View convertView,
				android.view.ViewGroup parent) {
			this.mInflater = LayoutInflater.from(mContext);

			View mView = mInflater.inflate(R.layout.spinner_row, null);
			TextView mTypeName = (TextView) mView
					.findViewById(R.id.spinner_row_item);

			mTypeName.setText(idTypeNames[position]);
			return mView;
		}
	}

}
