/*
 * Signs in the fixed member through the login screen with mobile and password, accepts the dialog
 * that follows, and returns Main. OrderTest calls it right after boot, so the launch must show
 * MemberLogin.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.telvirex.unihxb.main.Main;

import standin.Phone;

/** the stand-in's member signs in on the login screen and enters the main menu */
public class SignIn {

	public static final String MOBILE = "13800138000";
	public static final String PASSWORD = "123456";

	public static Main toMain(Phone phone) {
		assertTrue(phone.launch() instanceof MemberLogin);
		phone.type(R.id.member_login_user_name_edittext, MOBILE);
		phone.type(R.id.member_login_password_edittext, PASSWORD);
		phone.click(R.id.member_login_button);
		Activity main = phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main instanceof Main);
		return (Main) main;
	}
}
