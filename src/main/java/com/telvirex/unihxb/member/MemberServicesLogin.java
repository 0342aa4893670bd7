/*
 * Guards the member services menu behind a check against the member's stored password. The entered
 * text must be 6 to 16 characters long. It is then MD5-hashed with JavaUtil and compared with the
 * password held in ApplicationData's MemberInfo, and only a match opens the services list. A
 * checkbox switches the field between masked and plain text, and the options menu offers password
 * recovery or popAllActivity. Both forward paths call finish, so Back does not return here.
 */
package com.telvirex.unihxb.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.util.JavaUtil;
import com.telvirex.unihxb.util.ValidateUtil;

public class MemberServicesLogin extends MyActivity {
	private EditText mPassword;
	private Button mLogin;
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private ApplicationData appData;
	/**
	 * Menu.FIRST is 1, so the two items get ids 1 and 2, and onOptionsItemSelected tells them
	 * apart by these ids.
	 */
	private static final int MENU_RECOVERY = Menu.FIRST + 0;
	private static final int MENU_MAIN = Menu.FIRST + 1;
	private static final int FIRST_GROUP = Menu.FIRST;
	/** show password */
	private CheckBox mShowPassword;
	
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_RECOVERY, 0, R.string.software_password_recovery)
				.setIcon(R.drawable.recovery);
		menu.add(FIRST_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(
				R.drawable.ic_menu_home);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_RECOVERY:
			changeToPasswordRecovery();
			return true;
		case MENU_MAIN:
			MyActivityManager.getScreenManager().popAllActivity();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_services_login);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		appData = (ApplicationData) getApplicationContext();
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.member_password_without_colon));
		mPassword = (EditText) findViewById(R.id.member_services_login_password_edittext);
		mLogin = (Button) findViewById(R.id.member_services_login_button);
		mShowPassword = (CheckBox) findViewById(R.id.show_my_password);
	}

	private void valueToCompent() {

	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// HideReturnsTransformationMethod shows the characters in clear and
				// PasswordTransformationMethod masks them; postInvalidate asks the field to redraw
				// with the new method.
				if (isChecked) {
					mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				mPassword.postInvalidate();
			}
		});
	}

	void changeToPasswordRecovery() {
		Intent mIntent = new Intent(IntentAction.MEMBER_PASSWORD_RECOVERY);
		startActivity(mIntent);
		finish();
	}

	void login() {
		// The length check runs before hashing, so a blank, 5-character or 17-character entry
		// shows the length error and never reaches the MD5 comparison; entries of 6 through 16
		// characters pass.
		if (!ValidateUtil.notNullOrBlank(mPassword.getText().toString()) || mPassword.getText().toString().length() < 6 || mPassword.getText().toString().length() > 16) {
			showError(getResources().getString( R.string.error_password_length_is_wrong)); 
		} else if (!JavaUtil.toMD5(mPassword.getText().toString()).equals(appData.getMemberInfo().getPassword())) {
			showError(getResources().getString( R.string.error_login_password_is_wrong));
		} else {
			changeActivity();

		}
	}

	void changeActivity() {
		Intent mIntent = new Intent(IntentAction.MEMBER_SERVICES_LIST);
		startActivity(mIntent);
		// Once the password has matched, finishing removes the login screen from the back stack.
		finish();
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
