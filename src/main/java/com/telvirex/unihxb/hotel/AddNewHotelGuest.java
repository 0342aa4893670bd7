/*
 * Collects a hotel guest's name and mobile number and hands them back to the calling screen.
 * onCreate builds the empty PassengerInfo, looks up the views, then wires the buttons, so the
 * listeners never see null views. The enter button runs checkValue, which copies the fields into
 * the PassengerInfo only after both checks pass, and changeActivity then returns it as the
 * "newPassenger" parcelable with RESULT_OK.
 */
package com.telvirex.unihxb.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.util.ValidateUtil;

/*
 * 添加新的酒店入住人
 */
public class AddNewHotelGuest extends MyActivity {

	private EditText mPassengerMobile;
	private EditText mPassengerName;
	private Button mEnter;
	private ImageView mTitleIcon;
	private TextView mTitleNotice;

	// 新添加的入住人信息
	private PassengerInfo mPassengerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_hotel_guest);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		mPassengerInfo = new PassengerInfo();
	}

	void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.add_hotel_guest));
		mPassengerName = (EditText) findViewById(R.id.add_new_passenger_name_edittext);
		mPassengerMobile = (EditText) findViewById(R.id.add_new_passenger_mobile_phone_edittext);
		mEnter = (Button) findViewById(R.id.add_new_passenger_enter_textview);
	}

	void valueToCompent() {

	}

	void initListener() {
		mEnter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (checkValue()) {
					changeActivity();
				}
			}
		});
		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The title logo leaves through MyActivityManager's popAllActivity rather than
				// returning a result to the caller.
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
	}

	void cancel() {
		setResult(RESULT_CANCELED, null);
		finish();
	}

	void changeActivity() {
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("newPassenger", mPassengerInfo);
		// Extras go onto the intent that started this screen, so the caller gets its own extras
		// back together with the new passenger.
		getIntent().putExtras(mBundle);
		setResult(RESULT_OK, getIntent());
		finish();
	}

	boolean checkValue() {
		boolean result = true;
		// The name is checked before the mobile and only the first failure is toasted, so a blank
		// name hides a bad number until the name is fixed.
		if (!ValidateUtil.notNullOrBlank(mPassengerName.getText().toString())) {
			showError(getResources().getString(
					R.string.error_please_input_your_name));
			result = false;
		} else if (!ValidateUtil.mobilePhoneValidate(mPassengerMobile.getText()
				.toString())) {
			showError(getResources().getString(
					R.string.error_moblie_phone_is_wrong));
			result = false;
		} else {
			// Copied only on success, so a rejected attempt leaves the values already in
			// mPassengerInfo untouched.
			compentToValue();
		}
		return result;
	}

	void compentToValue() {
		mPassengerInfo.setName(mPassengerName.getText().toString());
		mPassengerInfo.setMobile(mPassengerMobile.getText().toString());
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
