/*
 * Walks the account screens on phone from first launch through login, registration and password
 * recovery. Each step checks the screen it reaches, the dialog or toast text shown, and what
 * phone.server or the local DatabaseServer holds afterwards.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.main.Main;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.Members;

public class AccountTest extends AppTest {

	@Test
	public void startUpSavesTheCitiesAndOpensLogin() {
		assertTrue(phone.launch() instanceof MemberLogin);
		ArrayList<String> cities = new ArrayList<String>();
		// Every saved air city is read back, so the count check below catches cities dropped or
		// doubled while saving, not only a missing 北京.
		for (AirCityInfo city : DatabaseServer.getAirCityInfos(phone.app)) {
			cities.add(city.getCity());
		}
		assertTrue(cities.contains("北京"));
		assertEquals(phone.server.data.rows("aircities").size(), cities.size());
		assertFalse(DatabaseServer.getHotelCityInfos(phone.app).isEmpty());
	}

	@Test
	public void savedLoginOpensTheMainMenu() {
		SignIn.toMain(phone);
		// The mobile saved locally by the login must find the member whose mobile is SignIn.MOBILE
		// on phone.server.
		assertEquals(SignIn.MOBILE, phone.server.members.find(DatabaseServer.getMobile(phone.app)).get("mobile"));
		// With that saved login, launching skips MemberLogin.
		assertTrue(phone.launch() instanceof Main);
	}

	@Test
	public void noNetworkOffersTheNetworkGuide() {
		phone.network(null);
		phone.launch();
		// With no network, the positive button of the dialog shown at launch leads to
		// NetworkGuide.
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_POSITIVE) instanceof NetworkGuide);
	}

	@Test
	public void logInShowsTheMemberAndAWrongPasswordTheMessage() {
		phone.launch();
		phone.type(R.id.member_login_user_name_edittext, SignIn.MOBILE);
		// Any password other than SignIn.PASSWORD is refused; 654321 is the wrong one used here.
		phone.type(R.id.member_login_password_edittext, "654321");
		phone.click(R.id.member_login_button);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.error_login_password_is_wrong)));
		// The negative button closes the error so the same fields can be tried again.
		phone.dialogButton(DialogInterface.BUTTON_NEGATIVE);

		phone.type(R.id.member_login_password_edittext, SignIn.PASSWORD);
		phone.click(R.id.member_login_button);
		assertTrue(phone.texts().contains("zhangsan"));
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_POSITIVE) instanceof Main);
	}

	@Test
	public void registerCreatesTheMemberAndEntersTheMainMenu() {
		phone.launch();
		assertTrue(phone.click(R.id.member_register) instanceof MemberRegister);
		// With every field empty, the user-name error comes first.
		phone.click(R.id.member_register_button);
		assertEquals(phone.app.getString(R.string.error_user_name_is_wrong), ShadowToast.getTextOfLatestToast());

		phone.type(R.id.member_register_user_name_edittext, "lisi");
		phone.type(R.id.member_register_password_edittext, "abcdef");
		phone.type(R.id.member_register_password_check_edittext, "abcdef");
		// Four digits fail the eleven-digit mobile rule, and the server stays without the member.
		phone.type(R.id.member_register_mobile_phone_edittext, "1390");
		phone.click(R.id.member_register_button);
		assertEquals(phone.app.getString(R.string.error_moblie_phone_is_wrong), ShadowToast.getTextOfLatestToast());
		assertNull(phone.server.members.find("lisi"));

		phone.type(R.id.member_register_mobile_phone_edittext, "13912345678");
		phone.click(R.id.member_register_button);
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_NEUTRAL) instanceof FlightContentInfoView);
		// Back from FlightContentInfoView returns to the form, whose button must be pressed again;
		// two positive buttons in a row then reach Main.
		phone.back();
		phone.click(R.id.member_register_button);
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_POSITIVE) instanceof Main);
		Members.Member member = phone.server.members.find("lisi");
		assertNotNull(member);
		assertEquals("13912345678", member.get("mobile"));
		// The stored password equals Members.md5 of the typed text, not the text itself.
		assertEquals(Members.md5("abcdef"), member.get("password"));
	}

	@Test
	public void passwordRecoveryAnswersForAKnownUserOnly() {
		phone.launch();
		phone.start(new android.content.Intent(com.telvirex.unihxb.common.IntentAction.MEMBER_PASSWORD_RECOVERY));
		// An unknown user name fails even with the member's real mobile.
		phone.type(R.id.password_recovery_user_name_edittext, "nobody");
		phone.type(R.id.password_recovery_mobile, SignIn.MOBILE);
		phone.click(R.id.member_password_recovery_button);
		assertTrue(phone.texts().toString(), phone.texts().contains(phone.app.getString(R.string.password_recovery_failure)));
		phone.dialogButton(DialogInterface.BUTTON_NEGATIVE);

		// The mobile typed before stays and only the user name changes; zhangsan is the name shown
		// after logging in as SignIn.MOBILE.
		phone.type(R.id.password_recovery_user_name_edittext, "zhangsan");
		phone.click(R.id.member_password_recovery_button);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.recovery_password_success_content)));
	}
}
