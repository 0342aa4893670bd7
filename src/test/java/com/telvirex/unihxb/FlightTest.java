/*
 * Exercises the flight screens on phone after SignIn.toMain: one-way and round-trip searches,
 * refused queries, booking with passengers added in each of the three ways, and card payment. The
 * private helpers move a test to QueryFlight with both cities picked, choose dates through the
 * latest DatePickerDialog, and read rows back from the lists. Bookings and payments are checked on
 * screen and in FlightOps.orders(phone.server), where the order a test makes is the first entry.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.FlightInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import standin.FlightOps;
import standin.FlightOps.FlightOrder;

/** flight search, round trip, booking with passengers from every source, payment */
public class FlightTest extends AppTest {

	@Test
	public void oneWaySearchSortsChangesTheDateAndChoosesACabin() {
		queryFlight("北京", "上海");
		Calendar day = Calendar.getInstance();
		// One day ahead of now; date(day) formats the same day for the title check.
		day.add(Calendar.DATE, 1);
		phone.click(R.id.query_flight_from_date_button);
		chooseDate(day);
		assertTrue(phone.click(R.id.query_flight_query_button) instanceof SelectFromFlight);
		// cheapest first; the title has the asked date and the count
		assertEquals(Arrays.asList("HU7605", "SC4651", "MU5102", "CA1501"), flightNumbers());
		// Four spaces separate the yyyy-MM-dd date from the count in the title.
		assertTrue(phone.texts().contains(date(day) + "    共4个航班"));

		phone.menu(R.string.sort_by_time_asc);
		assertEquals(Arrays.asList("SC4651", "CA1501", "MU5102", "HU7605"), flightNumbers());

		day.add(Calendar.DATE, 1);
		// The date is changed from the result screen; the title moves to the new day with the
		// count still 4.
		phone.menu(R.string.change_date);
		chooseDate(day);
		assertTrue(phone.texts().contains(date(day) + "    共4个航班"));

		// the seat part of the cheapest flight's row opens its cabins; the business cabin is chosen
		ListView flights = (ListView) phone.view(R.id.select_flight_listview);
		// getChildAt counts laid-out child views, not adapter positions, so index 0 is the first
		// row only while the list is scrolled to the top.
		flights.getChildAt(0).findViewById(R.id.flight_list_row_seat).performClick();
		assertTrue(phone.rest() instanceof SeatList);
		assertTrue(phone.item(R.id.seat_list_listview, 2) instanceof AddPassenger);
		assertTrue(phone.texts().toString(), phone.texts().contains("¥1610(公务舱)"));
		assertTrue(phone.texts().contains("¥1770"));
	}

	@Test
	public void noCityOrTheSameCityIsRefusedAndNoFlightsSaysSo() {
		SignIn.toMain(phone);
		phone.click(R.id.main_ticket_sales);
		phone.click(R.id.query_flight_query_button);
		// With nothing picked the departure-city error comes first; with only the departure set,
		// the arrival-city error follows.
		assertEquals(phone.app.getString(R.string.error_no_from_city), ShadowToast.getTextOfLatestToast());

		pickCity(R.id.query_flight_from_city_button, "北京");
		phone.click(R.id.query_flight_query_button);
		assertEquals(phone.app.getString(R.string.error_no_to_city), ShadowToast.getTextOfLatestToast());

		// the departure city can't be taken as the arrival city: the list stays
		phone.click(R.id.query_flight_to_city_button);
		assertTrue(phone.item(R.id.air_city_list_listview, position("北京")) instanceof AirCityList);
		// After Back the arrival button still reads please_choose, so nothing was taken.
		phone.back();
		assertTrue(phone.texts().contains(phone.app.getString(R.string.please_choose)));

		pickCity(R.id.query_flight_to_city_button, "昆明");
		phone.click(R.id.query_flight_query_button);
		// A route with no flights keeps QueryFlight on top and shows no_flight_info; the negative
		// button dismisses it.
		assertTrue(phone.top() instanceof QueryFlight);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.no_flight_info)));
		phone.dialogButton(DialogInterface.BUTTON_NEGATIVE);

		// a route with flights, but on a day gone by
		pickCity(R.id.query_flight_to_city_button, "上海");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		phone.click(R.id.query_flight_from_date_button);
		chooseDate(yesterday);
		phone.click(R.id.query_flight_query_button);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.no_flight_info)));
	}

	@Test
	public void roundTripChoosesBothFlightsAndChecksBothPrices() {
		queryFlight("北京", "成都");
		// The menu switches the form to round trip before the query.
		phone.menu(R.string.query_round_trip_flight);
		assertTrue(phone.click(R.id.query_flight_query_button) instanceof SelectRoundTripFlight);
		assertTrue(phone.texts().contains("北京 飞往 成都"));

		// Position 0 picks the outbound flight; the toast then asks for the return one, and the
		// title flips to 成都 飞往 北京.
		phone.item(R.id.select_flight_listview, 0);
		assertEquals(phone.app.getString(R.string.please_select_a_back_flight), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.texts().contains("成都 飞往 北京"));

		// Position 1 of the return list completes the pair and opens AddPassenger, which shows
		// both flight numbers and both prices.
		assertTrue(phone.item(R.id.select_flight_listview, 1) instanceof AddPassenger);
		List<String> texts = phone.texts();
		assertTrue(texts.toString(), texts.contains("中国国际航空CA4113"));
		assertTrue(texts.contains("中国国际航空CA4114"));
		assertTrue(texts.contains("¥140"));
		assertTrue(texts.contains("¥1360"));
	}

	@Test
	public void bookingTakesPassengersFromEverySourceAndOpensPayment() {
		toAddPassenger();
		// 张三 is on the list before anyone is added, and heads the passenger string below.
		assertTrue(phone.texts().contains("张三"));

		addPassenger(0);
		phone.type(R.id.add_new_passenger_name_edittext, "钱八");
		phone.type(R.id.add_new_passenger_mobile_phone_edittext, "13312345678");
		phone.type(R.id.add_new_passenger_id_number_edittext, "110101199105051234");
		phone.click(R.id.add_new_passenger_save);
		assertTrue(phone.click(R.id.add_new_passenger_enter_textview) instanceof AddPassenger);
		// saved as the member's friend on the stand-in too
		assertEquals("钱八", phone.server.members.find(SignIn.MOBILE).phoneBook.get(2)[1]);

		// Row 1 is 钱八, the second passenger. The mobile edited here is the one on ticket 1 below,
		// so rows, tickets and the passenger string share one order.
		passengerRow(1).performClick();
		assertTrue(phone.rest() instanceof EditPassenger);
		phone.type(R.id.add_new_passenger_mobile_phone_edittext, "13387654321");
		assertTrue(phone.click(R.id.add_new_passenger_enter_textview) instanceof AddPassenger);

		assertTrue(addPassenger(1) instanceof AddFromDirectory);
		// Friend row 0 becomes the third passenger, 李四 in the passenger string.
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof AddPassenger);

		assertTrue(addPassenger(2) instanceof AddFromContact);
		// A contact goes through PhoneNumberList, row 0 each time, then AddNewPassenger, where
		// only the ID is typed; its mobile is the 13600136000 on ticket 3.
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof PhoneNumberList);
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof AddNewPassenger);
		phone.type(R.id.add_new_passenger_id_number_edittext, "110101198806061234");
		assertTrue(phone.click(R.id.add_new_passenger_enter_textview) instanceof AddPassenger);

		phone.type(R.id.add_passenger_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.add_passenger_book_button) instanceof PayForTicket);
		FlightOrder order = FlightOps.orders(phone.server).get(0);
		// Passengers are joined as name,ID pairs separated by semicolons, in the order they were
		// added.
		assertEquals("张三,110101198001011234;钱八,110101199105051234;李四,110101198502022345;赵六,110101198806061234",
				order.get("passenger"));
		assertEquals("13387654321", order.tickets.get(1).get("guestMobile"));
		assertEquals("13600136000", order.tickets.get(3).get("guestMobile"));
		// Four passengers at ¥720.00 each, the one-passenger total seen in the payment test: 4 ×
		// 720 = 2880.
		assertTrue(phone.texts().contains("¥2880.00"));
	}

	@Test
	public void badPassengersAndAWrongPasswordBookNothing() {
		toAddPassenger();
		addPassenger(0);
		// With nothing typed the name error comes first; once a name and mobile are in, the ID
		// error follows.
		phone.click(R.id.add_new_passenger_enter_textview);
		assertEquals(phone.app.getString(R.string.error_please_input_your_name), ShadowToast.getTextOfLatestToast());
		phone.type(R.id.add_new_passenger_name_edittext, "钱八");
		phone.type(R.id.add_new_passenger_mobile_phone_edittext, "13312345678");
		phone.click(R.id.add_new_passenger_enter_textview);
		assertEquals(phone.app.getString(R.string.error_please_input_your_id_number),
				ShadowToast.getTextOfLatestToast());
		phone.type(R.id.add_new_passenger_id_number_edittext, "12345");
		// Five digits pass the app's own check and return to AddPassenger.
		assertTrue(phone.click(R.id.add_new_passenger_enter_textview) instanceof AddPassenger);

		phone.type(R.id.add_passenger_password_edittext, "654321");
		phone.click(R.id.add_passenger_book_button);
		// The wrong password is refused with the login error.
		assertEquals(phone.app.getString(R.string.error_login_password_is_wrong), ShadowToast.getTextOfLatestToast());

		// the app lets the short ID through; the stand-in refuses it
		phone.type(R.id.add_passenger_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.add_passenger_book_button) instanceof AddPassenger);
		// Booking stays on AddPassenger with a refusal naming the passenger, and no order is
		// recorded.
		assertTrue(phone.texts().contains("钱八的证件号码有误"));
		assertTrue(FlightOps.orders(phone.server).isEmpty());
	}

	@Test
	public void paymentIsUnpaidUntilTheBankAcceptsThenShowsTheTicketNumbers() {
		toAddPassenger();
		phone.type(R.id.add_passenger_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.add_passenger_book_button) instanceof PayForTicket);
		// One passenger on HU7605 comes to ¥720.00 in total.
		assertTrue(phone.texts().contains("¥720.00"));
		assertTrue(phone.texts().contains("工商银行"));

		phone.type(R.id.pay_for_ticket_card_number_edittext, "6222020200112233");
		phone.type(R.id.pay_for_ticket_card_validate_edittext, "1228");
		phone.type(R.id.pay_for_ticket_card_checkcode_edittext, "123");
		phone.click(R.id.pay_for_ticket_pay_button);
		// The failure names the card's last four digits, 2233 from 6222020200112233.
		assertTrue(phone.texts().toString(), phone.texts().contains("支付失败：银行未确认尾号2233的银行卡扣款，订单未支付"));
		FlightOrder order = FlightOps.orders(phone.server).get(0);
		// payStatus stays "0" while the bank has not accepted.
		assertEquals("0", order.get("payStatus"));
		// closed with Back, the error comes back with the next card's message
		phone.back();
		// Only the card number is typed again, and the message follows its new last four digits,
		// 4455.
		phone.type(R.id.pay_for_ticket_card_number_edittext, "6222020200114455");
		phone.click(R.id.pay_for_ticket_pay_button);
		assertTrue(phone.texts().contains("支付失败：银行未确认尾号4455的银行卡扣款，订单未支付"));

		FlightOps.acceptPayments(phone.server);
		// Once FlightOps.acceptPayments has run, the positive button of the failure dialog reaches
		// PayForTicketResult, and payStatus becomes "2".
		assertTrue(phone.dialogButton(DialogInterface.BUTTON_POSITIVE) instanceof PayForTicketResult);
		assertEquals("2", order.get("payStatus"));
		String ticketNumber = order.tickets.get(0).get("eTicketNO");
		assertTrue(ticketNumber.startsWith("880-"));
		// The ticket number stored on the order's first ticket is the one displayed.
		assertTrue(phone.texts().contains(ticketNumber));
		assertTrue(phone.texts().contains(phone.app.getString(R.string.pay_for_order_success)));
	}

	@Test
	public void aSameDayRoundTripShowsEachLegAndPassengerOnce() {
		queryFlight("北京", "成都");
		phone.menu(R.string.query_round_trip_flight);
		phone.click(R.id.query_flight_travel_date_button);
		// Today for the return as well, so both legs fall on the same day.
		chooseDate(Calendar.getInstance());
		phone.click(R.id.query_flight_query_button);
		phone.item(R.id.select_flight_listview, 0);
		assertTrue(phone.item(R.id.select_flight_listview, 1) instanceof AddPassenger);
		phone.type(R.id.add_passenger_password_edittext, SignIn.PASSWORD);
		assertTrue(phone.click(R.id.add_passenger_book_button) instanceof PayForTicket);
		// Payments are accepted before paying, so the first attempt succeeds and opens the result
		// directly.
		FlightOps.acceptPayments(phone.server);
		phone.type(R.id.pay_for_ticket_card_number_edittext, "6222020200112233");
		phone.type(R.id.pay_for_ticket_card_validate_edittext, "1228");
		phone.type(R.id.pay_for_ticket_card_checkcode_edittext, "123");
		assertTrue(phone.click(R.id.pay_for_ticket_pay_button) instanceof PayForTicketResult);
		List<String> texts = phone.texts();
		assertTrue(texts.toString(), texts.contains("CTU 至 PEK"));
		// 张三 must appear exactly once, not once per leg.
		assertEquals(texts.toString(), 1, Collections.frequency(texts, "张三"));
	}

	/** from the main menu to QueryFlight, with the two cities picked */
	private void queryFlight(String from, String to) {
		SignIn.toMain(phone);
		assertTrue(phone.click(R.id.main_ticket_sales) instanceof QueryFlight);
		pickCity(R.id.query_flight_from_city_button, from);
		pickCity(R.id.query_flight_to_city_button, to);
	}

	/** today's cheapest Beijing to Shanghai flight (HU7605, ¥560), checked, in AddPassenger */
	private void toAddPassenger() {
		queryFlight("北京", "上海");
		phone.click(R.id.query_flight_query_button);
		assertTrue(phone.item(R.id.select_flight_listview, 0) instanceof AddPassenger);
	}

	private void pickCity(int button, String city) {
		// Each pick opens AirCityList and must land back on QueryFlight.
		assertTrue(phone.click(button) instanceof AirCityList);
		assertTrue(phone.item(R.id.air_city_list_listview, position(city)) instanceof QueryFlight);
	}

	/** the row of city in AirCityList's list */
	private int position(String city) {
		ListView list = (ListView) phone.view(R.id.air_city_list_listview);
		for (int i = 0; i < list.getCount(); i++) {
			// Only AirCityInfo rows are compared; any other row is skipped, and an absent city
			// fails the test with its name.
			if (list.getItemAtPosition(i) instanceof AirCityInfo
					&& ((AirCityInfo) list.getItemAtPosition(i)).getCity().equals(city)) {
				return i;
			}
		}
		throw new AssertionError("no city " + city);
	}

	/**
	 * Calendar.MONTH is zero-based like DatePickerDialog's month, so the newest dialog takes it
	 * unchanged; its positive button then confirms.
	 */
	private void chooseDate(Calendar day) {
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	private static String date(Calendar day) {
		// Same yyyy-MM-dd form as the result title, in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	private List<String> flightNumbers() {
		ListView list = (ListView) phone.view(R.id.select_flight_listview);
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Casts every row to FlightInfo, so the list must hold flights only.
			numbers.add(((FlightInfo) list.getItemAtPosition(i)).getfNumber());
		}
		return numbers;
	}

	/** AddPassenger's add button, then way 0 (type in), 1 (friends) or 2 (contacts) */
	private Activity addPassenger(int way) {
		phone.click(R.id.add_passenger_button);
		// dialogItem picks the way from the dialog the add button opens.
		return phone.dialogItem(way);
	}

	private View passengerRow(int index) {
		// The child index follows passenger order, with 张三 at 0.
		return ((LinearLayout) phone.view(R.id.add_passenger_linearlayout)).getChildAt(index);
	}

}
