/*
 * Exercises the member services list, reached by entering the member's password again: details,
 * editing details, password change, the friends book, mobile binding, the recommendation SMS,
 * feedback and clearing the saved login. Each test goes through toServices and then opens a
 * service by its row position, so the numbers 0–7 depend on the list's order. Results are checked
 * both on screen and in the server's member record. member() reads that record afresh on every
 * call, so each assertion sees the latest change.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.main.Main;
import com.telvirex.unihxb.member.AddNewPhoneBook;
import com.telvirex.unihxb.member.BindMemberInfo;
import com.telvirex.unihxb.member.ChangePassWord;
import com.telvirex.unihxb.member.GiveFeedback;
import com.telvirex.unihxb.member.InfoChange;
import com.telvirex.unihxb.member.MemberInfoView;
import com.telvirex.unihxb.member.MemberServicesList;
import com.telvirex.unihxb.member.MemberServicesLogin;
import com.telvirex.unihxb.member.PhoneBookList;
import com.telvirex.unihxb.member.SoftwareRecommend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.MemberOps;
import standin.Members;

public class MemberServicesTest extends AppTest {

	/** Main's member button, the member's password: the list of services */
	private void toServices() {
		SignIn.toMain(phone);
		phone.click(R.id.main_member_services);
		phone.type(R.id.member_services_login_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.member_services_login_button) instanceof MemberServicesList);
	}

	/**
	 * Taps the service row at position and returns the activity it opens.
	 */
	private Activity service(int position) {
		return phone.item(R.id.member_services_list_listview, position);
	}

	private Members.Member member() {
		// The member is found by login name, the same account SignIn signs in.
		return phone.server.members.find("zhangsan");
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Column 1 of a phone-book entry holds the name and column 2 the mobile.
	 */
	private List<String> friendNames() {
		List<String> names = new ArrayList<String>();
		for (String[] entry : member().phoneBook) {
			names.add(entry[1]);
		}
		return names;
	}

	@Test
	public void servicesLoginOpensTheListWithTheMembersPasswordOnly() {
		SignIn.toMain(phone);
		assertTrue(phone.click(R.id.main_member_services) instanceof MemberServicesLogin);
		phone.type(R.id.member_services_login_password_edittext, "654321");
		// A wrong password keeps the login screen and shows a toast.
		assertTrue(phone.click(R.id.member_services_login_button) instanceof MemberServicesLogin);
		assertEquals(phone.app.getString(R.string.error_login_password_is_wrong), toast());

		phone.type(R.id.member_services_login_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.member_services_login_button) instanceof MemberServicesList);
	}

	@Test
	public void memberInfoShowsTheMembersDetails() {
		toServices();
		assertTrue(service(0) instanceof MemberInfoView);
		List<String> texts = phone.texts();
		assertTrue(texts.toString(), texts.contains("zhangsan"));
		assertTrue(texts.contains("张三"));
		assertTrue(texts.contains("身份证"));
		assertTrue(texts.contains("110101198001011234"));
		assertTrue(texts.contains(SignIn.MOBILE));
		assertTrue(texts.contains("zhangsan@example.com"));
	}

	@Test
	public void infoChangeStoresTheDetailsAndMemberInfoShowsThem() {
		toServices();
		assertTrue(service(1) instanceof InfoChange);
		phone.type(R.id.info_change_name_edittext, "张三丰");
		phone.type(R.id.info_change_mobile_phone_edittext, "13811112222");
		phone.type(R.id.info_change_email_edittext, "sanfeng@example.com");
		phone.type(R.id.info_change_delivery_address_edittext, "北京市朝阳区建国路1号");
		// Saving returns to the services list only after all four fields are stored on the server.
		assertTrue(phone.click(R.id.info_change_button) instanceof MemberServicesList);
		assertEquals("张三丰", member().get("name"));
		assertEquals("13811112222", member().get("mobile"));
		assertEquals("sanfeng@example.com", member().get("email"));
		assertEquals("北京市朝阳区建国路1号", member().get("address"));

		// Reopening the details view shows the new values, so it reads the record again instead of
		// keeping a copy.
		service(0);
		assertTrue(phone.texts().contains("张三丰"));
		assertTrue(phone.texts().contains("13811112222"));
		assertTrue(phone.texts().contains("北京市朝阳区建国路1号"));
	}

	@Test
	public void infoChangeRefusesAWrongMobileOrEmail() {
		toServices();
		service(1);
		phone.type(R.id.info_change_mobile_phone_edittext, "1381111");
		assertTrue(phone.click(R.id.info_change_button) instanceof InfoChange);
		// A seven-digit mobile is refused with a toast before the email is checked.
		assertEquals(phone.app.getString(R.string.error_moblie_phone_is_wrong), toast());

		phone.type(R.id.info_change_mobile_phone_edittext, "13811112222");
		phone.type(R.id.info_change_email_edittext, "sanfeng@");
		assertTrue(phone.click(R.id.info_change_button) instanceof InfoChange);
		assertEquals(phone.app.getString(R.string.error_email_is_wrong), toast());
		// The member's mobile stays unchanged, so nothing is saved when either check fails.
		assertEquals(SignIn.MOBILE, member().get("mobile"));
	}

	@Test
	public void changePasswordTakesTheNewOneForTheNextLogin() {
		toServices();
		assertTrue(service(2) instanceof ChangePassWord);
		phone.type(R.id.change_password_old_edittext, SignIn.PASSWORD);
		phone.type(R.id.change_password_new_edittext, "abc12345");
		phone.type(R.id.change_password_new_check_edittext, "abc12345");
		assertTrue(phone.click(R.id.change_password_button) instanceof MemberServicesList);
		// The new password is stored as its MD5 on both the server and the phone.
		assertEquals(Members.md5("abc12345"), member().get("password"));
		assertEquals(Members.md5("abc12345"), DatabaseServer.getPassword(phone.app));

		// The next launch goes straight to Main, because the stored password matches the server's
		// new one.
		assertTrue(phone.launch() instanceof Main);
	}

	@Test
	public void changePasswordRefusesAWrongOldPassword() {
		toServices();
		service(2);
		phone.type(R.id.change_password_old_edittext, "000000");
		phone.type(R.id.change_password_new_edittext, "abc12345");
		phone.type(R.id.change_password_new_check_edittext, "abc12345");
		assertTrue(phone.click(R.id.change_password_button) instanceof ChangePassWord);
		assertEquals(phone.app.getString(R.string.error_the_old_password_is_wrong), toast());
		// A wrong old password leaves the server's password hash unchanged.
		assertEquals(Members.md5(SignIn.PASSWORD), member().get("password"));
	}

	@Test
	public void friendsAreListedAddedEditedAndDeleted() {
		toServices();
		assertTrue(service(3) instanceof PhoneBookList);
		assertTrue(phone.texts().contains("李四"));
		assertTrue(phone.texts().contains("王五"));

		phone.click(R.id.phone_book_list_add_button);
		assertTrue(phone.dialogItem(0) instanceof AddNewPhoneBook);
		phone.type(R.id.add_new_phone_book_name_edittext, "周八");
		phone.type(R.id.add_new_phone_book_mobile_phone_edittext, "13312345678");
		phone.type(R.id.add_new_phone_book_id_number_edittext, "440101199104045678");
		assertTrue(phone.click(R.id.add_new_phone_book_enter_textview) instanceof PhoneBookList);
		assertTrue(phone.texts().contains("周八"));
		// The new friend is appended at index 2, after the two friends already in the book.
		assertEquals("13312345678", member().phoneBook.get(2)[2]);

		// Tapping a friend opens the editor with that friend's data.
		assertTrue(phone.item(R.id.phone_book_list_listview, 0) instanceof AddNewPhoneBook);
		phone.type(R.id.add_new_phone_book_mobile_phone_edittext, "13900001111");
		phone.click(R.id.add_new_phone_book_enter_textview);
		assertEquals("李四", member().phoneBook.get(0)[1]);
		// Saving the edit updates entry 0 in place and keeps its name.
		assertEquals("13900001111", member().phoneBook.get(0)[2]);

		// view finds the first row's delete button, so row 0 is deleted once the confirm dialog's
		// positive button is pressed; the remaining friends keep their order.
		phone.view(R.id.phone_book_list_row_delete).performClick();
		phone.rest();
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[王五, 周八]", friendNames().toString());
		assertFalse(phone.texts().contains("李四"));
	}

	@Test
	public void aFriendComesFromThePhonesContacts() {
		toServices();
		service(3);
		phone.click(R.id.phone_book_list_add_button);
		assertTrue(phone.dialogItem(1) instanceof AddFromContact);
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof PhoneNumberList);
		// The contact path goes through two lists, contacts and then that contact's numbers, and
		// then opens the editor already holding the contact's name.
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof AddNewPhoneBook);
		assertEquals("赵六", ((TextView) phone.view(R.id.add_new_phone_book_name_edittext)).getText().toString());
		phone.type(R.id.add_new_phone_book_id_number_edittext, "110101197005056789");
		assertTrue(phone.click(R.id.add_new_phone_book_enter_textview) instanceof PhoneBookList);
		assertTrue(phone.texts().contains("赵六"));
		// The friend is saved with the mobile chosen from the contact and is appended at index 2.
		assertEquals("13600136000", member().phoneBook.get(2)[2]);
	}

	@Test
	public void bindingAMobileTakesTheCheckCodeAndShowsItBound() {
		toServices();
		assertTrue(service(7) instanceof BindMemberInfo);
		phone.click(R.id.bind_member_info_button);
		// The check code is read from the server for the member's mobile, after the bind click has
		// asked for one.
		String code = MemberOps.of(phone.server).checkCode(SignIn.MOBILE);
		typeCheckCode(code);
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.bind_member_success)));
		// The success dialog's positive button returns to the services list, and the record's
		// mobileIsChecked becomes "1".
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_POSITIVE) instanceof MemberServicesList);
		assertEquals("1", member().get("mobileIsChecked"));

		service(0);
		// The details view marks a bound mobile with the bound label in brackets.
		assertTrue(phone.texts().contains(SignIn.MOBILE + "(" + phone.app.getString(R.string.already_bind) + ")"));
	}

	@Test
	public void aWrongCheckCodeBindsNothing() {
		toServices();
		service(7);
		phone.click(R.id.bind_member_info_button);
		String code = MemberOps.of(phone.server).checkCode(SignIn.MOBILE);
		// Picks a code sure to differ from the real one: "111111" if the real code is "000000",
		// and "000000" otherwise.
		typeCheckCode(code.equals("000000") ? "111111" : "000000");
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.bind_member_failure)));
		// A failed bind leaves mobileIsChecked at "0".
		assertEquals("0", member().get("mobileIsChecked"));
	}

	private void typeCheckCode(String code) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.bind_member_info_checkcode)).setText(code);
	}

	@Test
	public void recommendSendsTheInvitationToAFriendAndAContact() {
		toServices();
		assertTrue(service(5) instanceof SoftwareRecommend);
		String text = ((TextView) phone.view(R.id.recommend_content_message_content)).getText().toString();
		// The recommendation text is fixed, and it must later reach the SMS body unchanged.
		assertEquals("我在用掌上旅行订机票和酒店，方便又实惠，推荐你也试试！\nhttp://www.travelapp.example/download", text);

		phone.click(R.id.add_software_recommend);
		assertTrue(phone.dialogItem(1) instanceof AddFromDirectory);
		// Source 1 adds a friend with one row tap.
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof SoftwareRecommend);
		phone.click(R.id.add_software_recommend);
		phone.dialogItem(2);
		phone.item(R.id.add_from_directory_listview, 1);
		// Source 2 needs two taps, row 1 in one list and then row 0 in the next, before returning
		// to SoftwareRecommend.
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof SoftwareRecommend);
		assertTrue(phone.texts().contains("李四"));
		assertTrue(phone.texts().contains("孙七"));

		phone.click(R.id.send_software_recommend);
		Intent sms = phone.outside.get(phone.outside.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		// The recipients' mobiles are joined with ";" in the order they were added.
		assertEquals("13900139000;13500135000", sms.getData().getSchemeSpecificPart());
		assertEquals(text, sms.getStringExtra("sms_body"));
	}

	@Test
	public void feedbackIsKeptByTheServer() {
		toServices();
		assertTrue(service(6) instanceof GiveFeedback);
		phone.type(R.id.opinion_subject, "酒店搜索");
		phone.type(R.id.opinion_content, "希望能按地铁站筛选酒店。");
		assertTrue(phone.click(R.id.send_opinion) instanceof MemberServicesList);
		assertEquals(phone.app.getString(R.string.send_opinion_success), toast());
		String[] opinion = MemberOps.of(phone.server).feedback.get(0);
		// In a feedback row, column 1 holds the userId, column 5 the content and column 6 the
		// subject.
		assertEquals(member().get("userId"), opinion[1]);
		assertEquals("希望能按地铁站筛选酒店。", opinion[5]);
		assertEquals("酒店搜索", opinion[6]);
	}

	@Test
	public void feedbackWithoutContentIsNotSent() {
		toServices();
		service(6);
		phone.type(R.id.opinion_subject, "酒店搜索");
		// Without content the screen stays with a toast, and the server keeps no feedback.
		assertTrue(phone.click(R.id.send_opinion) instanceof GiveFeedback);
		assertEquals(phone.app.getString(R.string.please_input_opinion_content), toast());
		assertTrue(MemberOps.of(phone.server).feedback.isEmpty());
	}

	@Test
	public void clearingTheSavedLoginClosesTheAppAndTheNextStartAsksToLogIn() {
		toServices();
		service(4);
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		// Confirming closes every activity, so no activity is left on top.
		assertNull(phone.top());
		assertEquals("", DatabaseServer.getMobile(phone.app));
		assertEquals("", DatabaseServer.getPassword(phone.app));
		// With the saved mobile and password now empty, the next start asks the member to log in.
		assertTrue(phone.launch() instanceof MemberLogin);
	}
}
