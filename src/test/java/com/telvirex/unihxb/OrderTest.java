/*
 * Drives the app with Robolectric from a signed-in main menu: each test books flights or a hotel
 * room through the app's own booking screens, then opens the order query screens and checks both
 * what they show and the orders held by phone.server. The helpers under "the way there" chain the
 * navigation. bookFlight and bookHotel end back on Main, so a test can book several times before
 * querying. A test can edit a FlightOrder's maps, such as endPayTime, before the app reads them,
 * and can read them after an app action, because FlightOps.orders hands back the server's own
 * order list.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.hotel.HotelOrderInfoView;
import com.telvirex.unihxb.hotel.HotelOrderList;
import com.telvirex.unihxb.hotel.RoomBookResult;
import com.telvirex.unihxb.main.Main;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.FlightOps;
import standin.FlightOps.FlightOrder;
import standin.HotelOps;

/** the order query screen, flight orders (view, pay, refund, delivery, SMS) and hotel orders */
public class OrderTest extends AppTest {

	/**
	 * Runs before each test. boot has to come before SignIn.toMain, which starts from the app's
	 * launch, so every test begins on Main signed in as SignIn.MOBILE.
	 */
	@Before
	public void on() throws IOException {
		phone.boot();
		SignIn.toMain(phone);
	}

	@Test
	public void flightOrdersListTheMemberOrdersShowAPaidOneAndPayAnUnpaidOne() {
		// Booked first and paid, so it is the older of the two orders and its tickets carry
		// e-ticket numbers.
		FlightOrder paid = bookFlight(0, true, 0);
		FlightOrder unpaid = bookFlight(1, false, 0);
		assertTrue(flightOrders() instanceof FlightOrderList);
		// newest first
		ListView list = (ListView) phone.view(R.id.flight_order_list_listview);
		// Both orders appear with the query's default dates, so those dates take in today.
		assertEquals(2, list.getCount());
		// Position 0 holds the unpaid order, booked second; this is what "newest first" means
		// here.
		assertEquals(unpaid.get("orderId"), ((FlightOrderInfo) list.getItemAtPosition(0)).getOrderId());

		// Tapping the older, paid order opens its details. The status name and the first ticket's
		// e-ticket number are taken from the server's record, which paying filled in.
		assertTrue(phone.item(R.id.flight_order_list_listview, 1) instanceof FlightOrderInfoView);
		assertTrue(phone.texts().contains(paid.get("statusName")));
		assertTrue(phone.texts().contains(paid.tickets.get(0).get("eTicketNO")));

		// Back on the list, the unpaid order opens the payment screen instead of the details.
		// payMoney is held in whole yuan, so a total of 1250 shows as ¥1250.00.
		phone.back();
		assertTrue(phone.item(R.id.flight_order_list_listview, 0) instanceof PayForTicket);
		assertTrue(phone.texts().contains("¥" + unpaid.get("payMoney") + ".00"));
		assertTrue(phone.texts().contains("工商银行"));
	}

	@Test
	public void anUnpaidOrderPastItsDeadlineCannotBePaid() {
		// Left unpaid so that its deadline matters. The next line moves endPayTime into the past
		// in the server's own record, in the yyyy-MM-dd HH:mm form that booking writes.
		FlightOrder order = bookFlight(0, false, 0);
		// its pay deadline has passed
		order.f.put("endPayTime", "2000-01-01 00:00");
		flightOrders();
		// Tapping the expired order leaves the list in front instead of opening payment, and an
		// invalid-order message is shown.
		assertTrue(phone.item(R.id.flight_order_list_listview, 0) instanceof FlightOrderList);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.order_is_invalid)));
	}

	@Test
	public void anOrderOutsideTheAskedDatesIsNotListed() {
		// Booked today, so an end date of yesterday puts the order outside the asked range.
		bookFlight(0, false, 0);
		orderQuery(0);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The date picker takes a zero-based month, like Calendar.MONTH, so the fields pass
		// straight through; DATE is the day of the month.
		phone.click(R.id.flight_order_query_order_end_date_button);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(yesterday.get(Calendar.YEAR),
				yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		// With nothing in range, the app stays on the query screen and says so in a toast instead
		// of opening the list.
		assertTrue(phone.click(R.id.flight_order_query_button) instanceof OrderQuery);
		assertEquals(phone.app.getString(R.string.there_is_no_order_info), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refundMarksTheTickedTicketOfThatOrderAndAWrongPasswordSendsNothing() {
		// An older order whose ticket must stay untouched by the refunds below.
		FlightOrder first = bookFlight(0, true, 0);
		// One friend is added, so this order has two passengers and thus two tickets on its single
		// leg; both are refunded in turn below.
		FlightOrder order = bookFlight(1, true, 1);
		Map<String, String> ticket = order.tickets.get(0);
		// Opens the newest order, which is this second one.
		openFlightOrder();
		// the whole order number, grouped
		assertEquals(order.get("orderId"), text(R.id.flight_order_id).replace("-", ""));
		assertTrue(phone.menu(R.string.refund_ticket) instanceof FlightOrderRefund);

		((ViewGroup) phone.view(R.id.refund_group)).getChildAt(0).findViewById(R.id.flight_list_row_go).performClick();
		// Ticking the first ticket's row brings up a dialog, which is accepted before the refund
		// button is pressed.
		phone.rest();
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		phone.click(R.id.pay_for_ticket_refund);
		// This dialog is kept and reused for the later attempts, so the nature, reason and
		// password typed into it stay filled.
		AlertDialog refund = (AlertDialog) ShadowDialog.getLatestDialog();
		refund.findViewById(R.id.refund_nature_edit).performClick();
		phone.rest();
		// Picks the second refund nature; on success the server records refundNature as 1, the
		// picked index.
		phone.dialogItem(1);
		((EditText) refund.findViewById(R.id.refund_reason_edit)).setText("行程取消");
		((EditText) refund.findViewById(R.id.refund_password_edit)).setText("654321");
		// The wrong password is refused with a toast, and the ticket's cstatus stays at 0.
		refund.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.rest();
		assertEquals(phone.app.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		assertEquals("0", ticket.get("cstatus"));

		// Opening refund again works with the same dialog; only the password is retyped.
		phone.click(R.id.pay_for_ticket_refund);
		((EditText) refund.findViewById(R.id.refund_password_edit)).setText(SignIn.PASSWORD);
		refund.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.rest();
		assertEquals("2", ticket.get("cstatus"));
		assertEquals("1", ticket.get("refundNature"));
		assertEquals("行程取消", ticket.get("refundReason"));
		// The other order's ticket is not touched: a refund applies only to the ticket ticked in
		// the open order.
		assertEquals("0", first.tickets.get(0).get("cstatus"));
		// The refund status text at index 2 of refund_cstatus, matching cstatus 2, is now on
		// screen.
		assertTrue(phone.texts().contains(phone.app.getResources().getStringArray(R.array.refund_cstatus)[2]));

		// the refunded ticket's row is hidden and not sent again with the next one
		((ViewGroup) phone.view(R.id.refund_group)).getChildAt(1).findViewById(R.id.flight_list_row_go).performClick();
		phone.rest();
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		phone.click(R.id.pay_for_ticket_refund);
		// Nothing is retyped: the dialog still holds the nature, the reason and the right password
		// from the last attempt.
		refund.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.rest();
		assertEquals("2", order.tickets.get(1).get("cstatus"));
	}

	@Test
	public void deliveryKeepsMethodAddressAndPostcodeButNotWithoutAnAddress() {
		FlightOrder order = bookFlight(0, true, 0);
		openFlightOrder();
		assertTrue(phone.menu(R.string.delivery_service) instanceof FlightOrderDelivery);
		phone.click(R.id.flight_order_delivery_type_spinner);
		phone.dialogItem(1);
		// Delivery item 1 needs an address. With none typed, the save is refused and the order
		// keeps delivery 0.
		phone.click(R.id.flight_order_delivery_button);
		assertEquals(phone.app.getString(R.string.please_input_delivery_address), ShadowToast.getTextOfLatestToast());
		assertEquals("0", order.get("delivery"));

		phone.type(R.id.flight_order_delivery_address_edittext, "北京市朝阳区建国路1号");
		phone.type(R.id.flight_order_delivery_postcode_edittext, "100022");
		// With an address and postcode filled in, saving returns to the details, and the server's
		// order holds method 1 and both values.
		assertTrue(phone.click(R.id.flight_order_delivery_button) instanceof FlightOrderInfoView);
		assertEquals("1", order.get("delivery"));
		assertEquals("北京市朝阳区建国路1号", order.get("address"));
		assertEquals("100022", order.get("postcode"));
		// The name at index 1 of deliverymethod, the item picked above, is shown.
		assertTrue(phone.texts().contains(phone.app.getResources().getStringArray(R.array.deliverymethod)[1]));
	}

	@Test
	public void theFlightItineraryGoesBySmsToAFriend() {
		FlightOrder order = bookFlight(0, true, 0);
		openFlightOrder();
		assertTrue(phone.menu(R.string.send_message_to_friends) instanceof SendMessage);
		// The prefilled message must carry the ticket's flight number. It is also compared whole
		// with the text that is sent.
		String text = text(R.id.send_message_content_edittext);
		assertTrue(text.contains(order.tickets.get(0).get("fNumber")));

		phone.click(R.id.send_message_add_mobile_button);
		// Item 0 of the add dialog is the phone directory. Picking its first entry returns to the
		// message screen with that number added.
		assertTrue(phone.dialogItem(0) instanceof AddFromDirectory);
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof SendMessage);
		phone.click(R.id.send_message_send_button);
		// The expected number is the first directory entry's.
		assertSms("13900139000", text);
	}

	@Test
	public void theHotelGoesBySmsToAContact() {
		HotelOps.Order order = bookHotel();
		openHotelOrder();
		assertTrue(phone.menu(R.string.hotel_send_message) instanceof SendMessage);
		String text = text(R.id.send_message_content_edittext);
		// The hotel message begins with the hotel's name.
		assertTrue(text.startsWith(order.get("hotelName")));

		phone.click(R.id.send_message_add_mobile_button);
		// Item 1 is the contacts. A contact first opens its list of numbers, and the first number
		// is picked to return to the message screen.
		assertTrue(phone.dialogItem(1) instanceof AddFromContact);
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof PhoneNumberList);
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof SendMessage);
		phone.click(R.id.send_message_send_button);
		assertSms("13600136000", text);
	}

	@Test
	public void aHotelOrderIsSetAndUnsetAsFavouriteAndCancelledWithThePassword() {
		HotelOps.Order order = bookHotel();
		// Favourites are kept under the member's userId, found here by the sign-in mobile.
		String userId = phone.server.members.find(SignIn.MOBILE).get("userId");
		openHotelOrder();
		assertTrue(phone.texts().contains(order.get("hotelName")));

		phone.menu(R.string.set_often_hotel);
		// Setting a favourite asks for confirmation first. Accepting shows a success toast and
		// puts the hotel code in the member's favourites.
		assertTrue(phone.texts().contains(phone.app.getString(R.string.are_you_sure_to_set_often)));
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(phone.app.getString(R.string.set_often_hotel_success), ShadowToast.getTextOfLatestToast());
		assertTrue(HotelOps.favourites(phone.server, userId).contains("PEK001"));
		// Once the hotel is a favourite, the menu offers the unset entry, which also asks for
		// confirmation.
		phone.menu(R.string.unset_often_hotel);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.are_you_sure_to_unset_often)));
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(HotelOps.favourites(phone.server, userId).contains("PEK001"));

		phone.menu(R.string.hotel_order_cancel);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.hotel_cancel_password)).setText(SignIn.PASSWORD);
		// The cancel dialog takes the member password. With the right one, the server's order gets
		// orderStatus 4, and the details show that order's status name.
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("4", order.get("orderStatus"));
		assertEquals(order.get("orderStatusName"), text(R.id.hotel_order_status));
	}

	// ---- the way there ----

	/**
	 * From Main, books the member on row `row` of today's Beijing to Shanghai flights (cheapest first),
	 * paid by card when pay is true, and goes back to Main; the stand-in's new order.
	 */
	private FlightOrder bookFlight(int row, boolean pay, int friends) {
		// Only the two cities are set; the search date is whatever the query screen starts with.
		phone.click(R.id.main_ticket_sales);
		chooseCity(R.id.query_flight_from_city_button, "北京");
		chooseCity(R.id.query_flight_to_city_button, "上海");
		phone.click(R.id.query_flight_query_button);
		phone.item(R.id.select_flight_listview, row);
		// Each friend is the directory entry at position i (item 1 of the add dialog), so the
		// friends are the first entries in order and none is added twice; the server refuses an
		// order that names a passenger twice.
		for (int i = 0; i < friends; i++) {
			phone.click(R.id.add_passenger_button);
			phone.dialogItem(1);
			phone.item(R.id.add_from_directory_listview, i);
		}
		// The server checks the member password before it creates the order.
		phone.type(R.id.add_passenger_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.add_passenger_book_button) instanceof PayForTicket);
		if (pay) {
			// Must come before pay is pressed. Until then the server answers every payment as
			// unpaid, and PayForTicketResult is not reached.
			FlightOps.acceptPayments(phone.server);
			phone.type(R.id.pay_for_ticket_card_number_edittext, "6222020200112233");
			phone.type(R.id.pay_for_ticket_card_validate_edittext, "1228");
			phone.type(R.id.pay_for_ticket_card_checkcode_edittext, "123");
			assertTrue(phone.click(R.id.pay_for_ticket_pay_button) instanceof PayForTicketResult);
		}
		// The logo leads back to Main, so a test can book again or start a query.
		assertTrue(phone.click(R.id.huitravel_logo) instanceof Main);
		List<FlightOrder> orders = FlightOps.orders(phone.server);
		// The server appends each new order, so the last one is the order just booked.
		return orders.get(orders.size() - 1);
	}

	/** From Main, books a standard room of 京华商务酒店 (PEK001) for tonight and goes back to Main. */
	private HotelOps.Order bookHotel() {
		phone.click(R.id.main_hotel_reservation);
		chooseCity(R.id.query_hotel_city_button, "北京");
		phone.click(R.id.query_hotel_button);
		ListView hotels = (ListView) phone.view(R.id.hotel_list_listview);
		for (int i = 0; i < hotels.getCount(); i++) {
			// The hotel is found by its code rather than by its position in the list.
			if (((HotelInfoNew) hotels.getItemAtPosition(i)).getHotelCode().equals("PEK001")) {
				phone.item(R.id.hotel_list_listview, i);
			}
		}
		// Takes the first room type, then adds a guest typed in by hand (item 0 of the guest
		// dialog).
		phone.item(R.id.hotel_room_list_listview, 0);
		phone.click(R.id.room_book_add_guest);
		phone.dialogItem(0);
		phone.type(R.id.add_new_passenger_name_edittext, "王小明");
		phone.type(R.id.add_new_passenger_mobile_phone_edittext, "13811112222");
		phone.click(R.id.add_new_passenger_enter_textview);
		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		phone.click(R.id.room_book_book);
		// Booking asks for a contact in a dialog; its name and mobile fields are filled before it
		// is accepted.
		Dialog contact = ShadowDialog.getLatestDialog();
		((EditText) contact.findViewById(R.id.room_book_contact_name)).setText("张三");
		((EditText) contact.findViewById(R.id.room_book_contact_mobile)).setText(SignIn.MOBILE);
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_POSITIVE) instanceof RoomBookResult);
		assertTrue(phone.click(R.id.huitravel_logo) instanceof Main);
		// Each test books at most one hotel, so the first held order is this one.
		return HotelOps.orders(phone.server).get(0);
	}

	/** Main → orders → flight orders → query with the first dates: the list */
	private Activity flightOrders() {
		orderQuery(0);
		// The query keeps the screen's default dates.
		return phone.click(R.id.flight_order_query_button);
	}

	/** Main → orders → flight (0) or hotel (1) orders: the query screen */
	private void orderQuery(int type) {
		assertTrue(phone.click(R.id.main_order_management) instanceof OrderMenuList);
		// In the order menu, item 0 is flight orders and item 1 is hotel orders; both open
		// OrderQuery.
		assertTrue(phone.item(R.id.order_menu_list_listview, type) instanceof OrderQuery);
	}

	/** the newest flight order's details */
	private void openFlightOrder() {
		assertTrue(flightOrders() instanceof FlightOrderList);
		// The list is newest first, so row 0 is the last order booked.
		assertTrue(phone.item(R.id.flight_order_list_listview, 0) instanceof FlightOrderInfoView);
	}

	/** the newest hotel order's details */
	private void openHotelOrder() {
		orderQuery(1);
		// The hotel query's search button has the same id as the flight one.
		assertTrue(phone.click(R.id.flight_order_query_button) instanceof HotelOrderList);
		assertTrue(phone.item(R.id.hotel_order_list, 0) instanceof HotelOrderInfoView);
	}

	// ---- fingers ----

	/** the SMS the phone's messaging app was handed */
	private void assertSms(String mobile, String text) {
		// Takes the last intent the app handed outside, so this check must directly follow the
		// send. An ACTION_SENDTO SMS carries the number in an smsto: URI and the text in the
		// sms_body extra.
		Intent sms = phone.outside.get(phone.outside.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + mobile, sms.getDataString());
		assertEquals(text, sms.getStringExtra("sms_body"));
	}
}
