/*
 * Robolectric tests drive the hotel screens through the `phone` helper: sign in, query hotels,
 * sort, filter and page the list, open a hotel's rooms, book with guests, a guarantee card and a
 * pick-up, then cancel. Each step taps a view or picks a dialog item by position, and asserts
 * which activity that step leaves on top. Orders and favourites are read from or written to
 * `phone.server` through HotelOps. The private helpers must run in screen order: searchBeijing
 * ends on HotelList, openHotel needs HotelList, openRoom needs RoomList, and addGuestByHand,
 * askForPickUp and book need RoomBook.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.bean.HotelPictureInfo;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.hotel.AddNewHotelGuest;
import com.telvirex.unihxb.hotel.HotelList;
import com.telvirex.unihxb.hotel.HotelPictureView;
import com.telvirex.unihxb.hotel.QueryHotel;
import com.telvirex.unihxb.hotel.RoomBook;
import com.telvirex.unihxb.hotel.RoomBookResult;
import com.telvirex.unihxb.hotel.RoomList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.BookingServer;
import standin.HotelOps;

public class HotelTest extends AppTest {

	@Test
	public void searchListsTheCityHotelsSortsAsksAgainByAreaAndPages() {
		// Check-in is set to tomorrow and the dialog confirmed with its positive button. The
		// check-out assertion below expects two days after check-in, so nights item 1 here means
		// two nights. Star item 0 and high-price item 5 set the remaining filters.
		SignIn.toMain(phone);
		assertTrue(phone.click(R.id.main_hotel_reservation) instanceof QueryHotel);
		chooseCity(R.id.query_hotel_city_button, "北京");
		Calendar in = Calendar.getInstance();
		in.add(Calendar.DATE, 1);
		phone.click(R.id.query_hotel_date_check_in_button);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(in.get(Calendar.YEAR),
				in.get(Calendar.MONTH), in.get(Calendar.DATE));
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		phone.click(R.id.query_hotel_check_in_days_button);
		phone.dialogItem(1);
		phone.click(R.id.query_hotel_star_button);
		phone.dialogItem(0);
		phone.click(R.id.hotel_high_price);
		phone.dialogItem(5);
		assertTrue(phone.click(R.id.query_hotel_button) instanceof HotelList);

		// 21 of Beijing's 22 hotels cost under ¥2000; the first page holds the 20 cheapest
		assertTrue(text(R.id.title_bar_notice).startsWith("北京"));
		// "20/21" reads as rows shown over hotels found. The first page is ordered cheapest first,
		// so PEK016 leads.
		assertTrue(text(R.id.title_bar_notice).contains("20/21"));
		in.add(Calendar.DATE, 2);
		assertTrue(text(R.id.title_bar_notice_two).endsWith(new SimpleDateFormat("MM-dd").format(in.getTime())));
		assertEquals("PEK016", hotels().get(0).getHotelCode());
		// the row's picture, fetched from the stand-in
		ListView list = (ListView) phone.view(R.id.hotel_list_listview);
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.hotel_list_row_image)).getDrawable());

		// Sort choice 1 reorders the loaded rows so that PEK017 comes first.
		phone.menu(R.string.hotel_sort);
		phone.dialogItem(1);
		assertEquals("PEK017", hotels().get(0).getHotelCode());

		// Reaching the bottom loads the next page, so the list grows from 20 to all 21 and the
		// last row (index 20) is PEK014.
		scrollToTheEnd();
		assertEquals(21, hotels().size());
		assertEquals("PEK014", hotels().get(20).getHotelCode());

		// Area choice 1 runs the search again for that area only, leaving four hotels led by one
		// in 国贸.
		phone.menu(R.string.hotel_proname_query);
		phone.dialogItem(1);
		assertEquals("[PEK007, PEK012, PEK002, PEK017]", hotelCodes());
		assertEquals("国贸", hotels().get(0).getHotelProName());
	}

	@Test
	public void aHotelWithALetterForItsStarsSortsAsUnrated() {
		SignIn.toMain(phone);
		phone.click(R.id.main_hotel_reservation);
		chooseCity(R.id.query_hotel_city_button, "广州");
		assertTrue(phone.click(R.id.query_hotel_button) instanceof HotelList);
		// Sort choices 3 and 2 put the three Guangzhou hotels in opposite orders, so where the
		// letter-rated hotel falls shows how it is ranked.
		phone.menu(R.string.hotel_sort);
		phone.dialogItem(3);
		assertEquals("[CAN001, CAN002, CAN003]", hotelCodes());
		phone.menu(R.string.hotel_sort);
		phone.dialogItem(2);
		assertEquals("[CAN003, CAN002, CAN001]", hotelCodes());
	}

	@Test
	public void noHotelFoundShowsTheMessage() {
		SignIn.toMain(phone);
		phone.click(R.id.main_hotel_reservation);
		chooseCity(R.id.query_hotel_city_button, "北京");
		// Star item 5 matches no Beijing hotel, so the query stays on QueryHotel and shows the
		// no-hotel error.
		phone.click(R.id.query_hotel_star_button);
		phone.dialogItem(5);
		assertTrue(phone.click(R.id.query_hotel_button) instanceof QueryHotel);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.error_there_is_no_hotel)));
	}

	@Test
	public void aTappedHotelShowsItsRoomsWithTheirPrices() {
		searchBeijing();
		assertTrue(openHotel("PEK001") instanceof RoomList);
		List<String> texts = phone.texts();
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so only Friday and Saturday count as the
		// weekend here. Sunday gets the weekday price.
		boolean weekend = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY;
		// Each room's price is the text right after its name, for example "标准间" then "¥168" on a
		// weekday.
		int at = texts.indexOf("标准间");
		assertEquals(weekend ? "¥198" : "¥168", texts.get(at + 1));
		at = texts.indexOf("豪华套房");
		assertEquals(weekend ? "¥428" : "¥388", texts.get(at + 1));
		assertTrue(texts.contains("家庭房"));
	}

	@Test
	public void bookingMakesTheOrderWithGuestsContactArrivalPickUpAndCard() {
		searchBeijing();
		openHotel("PEK001");
		// the double room holds until 18:00
		assertTrue(openRoom(1) instanceof RoomBook);
		addGuestByHand("王小明", "13811112222");
		// back to the rooms and in again: the guest is kept
		assertTrue(phone.back() instanceof RoomList);
		openRoom(1);
		assertTrue(phone.texts().contains("王小明"));

		// Directory sources 1 and 2 each add the first entry. For source 2, row 0 is tapped twice
		// before the list returns to RoomBook, which brings the count to three guests.
		phone.click(R.id.room_book_add_guest);
		phone.dialogItem(1);
		phone.item(R.id.add_from_directory_listview, 0);
		phone.click(R.id.room_book_add_guest);
		phone.dialogItem(2);
		phone.item(R.id.add_from_directory_listview, 0);
		assertTrue(phone.item(R.id.add_from_directory_listview, 0) instanceof RoomBook);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.guest) + "(3人)"));

		// arriving at 20:00 asks for the guarantee card
		phone.click(R.id.room_book_guest_late_time);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(20, 0);
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(phone.app.getString(R.string.out_of_hotel_guarantee_time), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.view(R.id.hotel_room_guarantee).isShown());
		phone.type(R.id.hotel_guarantee_card_number, "6222020200111234");
		phone.type(R.id.hotel_guarantee_bank_card_validate, "1228");
		phone.type(R.id.hotel_guarantee_bank_checkcode, "123");

		askForPickUp();

		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		assertTrue(book("张三", SignIn.MOBILE) instanceof RoomBookResult);

		// Guests and their mobiles are joined by commas in the order they were added. Arrival
		// times are sent as HHmm, so the 20:00 arrival becomes "2000". The card is stored as a
		// bank name plus only its last four digits.
		HotelOps.Order order = HotelOps.orders(phone.server).get(0);
		assertEquals("PEK001", order.get("hotelId"));
		assertEquals("KNG", order.get("roomId"));
		assertEquals("王小明,李四,赵六", order.get("guest"));
		assertEquals("13811112222,13900139000,13600136000", order.get("guestMobile"));
		assertEquals("张三", order.get("contact"));
		assertEquals("1400", order.get("earlyTime"));
		assertEquals("2000", order.get("lateTime"));
		assertTrue(order.get("special"), order.get("special").contains("|CA1501|上海|"));
		assertEquals("工商银行|**** **** **** 1234", order.get("cardInfo"));
		// The result screen shows the hotel name and status text that the server gave back for the
		// order.
		assertEquals(order.get("hotelName"), text(R.id.hotel_name));
		assertEquals(order.get("orderStatusName"), text(R.id.hotel_order_status));
	}

	@Test
	public void anInvalidContactMobileAsksForTheContactAgain() {
		searchBeijing();
		openHotel("PEK001");
		openRoom(0);
		addGuestByHand("王小明", "13811112222");
		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		// "1380013800" has ten digits, one short of a mobile number, so no order is made and
		// RoomBook stays on top.
		assertTrue(book("张三", "1380013800") instanceof RoomBook);
		assertTrue(HotelOps.orders(phone.server).isEmpty());
		// the dialog's OK closes it; booking again asks for the contact again
		phone.click(R.id.room_book_book);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.please_input_contact_infomation)));
		assertTrue(phone.texts().contains("1380013800"));
	}

	@Test
	public void aRoomThatNeedsAGuaranteeIsNotBookedWithoutACard() {
		searchBeijing();
		openHotel("PEK001");
		// Room 2 needs a card guarantee from the moment it opens, so booking it without card
		// fields gives the card-number error and no order.
		openRoom(2);
		assertEquals(phone.app.getString(R.string.the_hotel_needs_card_guarantee), ShadowToast.getTextOfLatestToast());
		addGuestByHand("王小明", "13811112222");
		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		assertTrue(book("张三", SignIn.MOBILE) instanceof RoomBook);
		assertEquals(phone.app.getString(R.string.error_please_input_card_number), ShadowToast.getTextOfLatestToast());
		assertTrue(HotelOps.orders(phone.server).isEmpty());
	}

	@Test
	public void aFullRoomIsRefusedWithTheServerMessageAndAnotherRoomAsksForThePickUpOnce() {
		searchBeijing();
		openHotel("PEK001");
		openRoom(3);
		addGuestByHand("王小明", "13811112222");
		askForPickUp();
		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		// The server refuses room 3 as full, and its message is shown on RoomBook with no order
		// recorded.
		assertTrue(book("张三", SignIn.MOBILE) instanceof RoomBook);
		assertTrue(phone.texts().contains("该房型已满，请选择其他房型"));
		assertTrue(HotelOps.orders(phone.server).isEmpty());

		// Back closes the message; Back again keeps the guests, the contact and the pick-up for the next room
		phone.back();
		phone.back();
		openRoom(0);
		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		// The contact is already kept, so the book tap goes straight to the result without the
		// contact dialog. Splitting with limit -1 gives exactly two parts only when "|CA1501|"
		// occurs once, so the pick-up is sent a single time.
		assertTrue(phone.click(R.id.room_book_book) instanceof RoomBookResult);
		String special = HotelOps.orders(phone.server).get(0).get("special");
		assertEquals(special, 2, special.split("\\|CA1501\\|", -1).length);
	}

	@Test
	public void cancelFromTheResultCancelsTheOrder() {
		searchBeijing();
		openHotel("PEK001");
		openRoom(0);
		addGuestByHand("王小明", "13811112222");
		phone.type(R.id.room_book_password_edittext, SignIn.PASSWORD);
		book("张三", SignIn.MOBILE);

		// Cancelling needs the account password typed in the dialog. Afterwards the server keeps
		// status "4" and the result screen shows 已取消.
		phone.menu(R.string.hotel_order_cancel);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.hotel_cancel_password)).setText(SignIn.PASSWORD);
		phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(phone.app.getString(R.string.cancel_hotel_order_success), ShadowToast.getTextOfLatestToast());
		assertEquals("4", HotelOps.orders(phone.server).get(0).get("orderStatus"));
		assertEquals("已取消", text(R.id.hotel_order_status));
	}

	@Test
	public void oftenAndRecommendedModesListTheFavouriteAndRecommendedHotels() {
		SignIn.toMain(phone);
		phone.click(R.id.main_hotel_reservation);
		chooseCity(R.id.query_hotel_city_button, "北京");
		// The signed-in member's userId is looked up by mobile, and PEK004 is added to that user's
		// favourites before the often-mode search. The other two often hotels and all three
		// recommended hotels come from the server's data.
		String userId = phone.server.members.find(SignIn.MOBILE).get("userId");
		HotelOps.favourites(phone.server, userId).add("PEK004");
		phone.menu(R.string.hotel_query_by_often);
		phone.click(R.id.query_hotel_button);
		assertEquals("[PEK007, PEK003, PEK004]", hotelCodes());

		phone.back();
		phone.menu(R.string.hotel_query_by_recommend);
		phone.click(R.id.query_hotel_button);
		assertEquals("[PEK001, PEK010, PEK005]", hotelCodes());
	}

	@Test
	public void aPictureThatCannotBeFetchedIsPassedOver() {
		phone.launch();
		ArrayList<HotelPictureInfo> pictures = new ArrayList<HotelPictureInfo>();
		// The first URL points to a missing file on the server host and the second to a real hotel
		// picture. The gallery leaves the first view without a drawable but still loads the
		// second.
		for (String url : new String[] {"http://" + BookingServer.HOST + "/hiTrip/missing.png", BookingServer.PICTURE_PATH + "PEK001-1.png"}) {
			HotelPictureInfo picture = new HotelPictureInfo();
			picture.setPictureUrl(url);
			pictures.add(picture);
		}
		HotelRoomInfoNew room = new HotelRoomInfoNew();
		room.setPictureInfos(pictures);
		// The room travels to HotelPictureView in the "hotelRoomInfo" extra. launch() starts the
		// app without signing in.
		assertTrue(phone.start(new Intent(IntentAction.HOTEL_PICTURE_VIEW).putExtra("hotelRoomInfo", room)) instanceof HotelPictureView);
		Gallery gallery = (Gallery) phone.view(R.id.picture_gallery);
		assertNull(((ImageView) gallery.getAdapter().getView(0, null, gallery)).getDrawable());
		assertNotNull(((ImageView) gallery.getAdapter().getView(1, null, gallery)).getDrawable());
	}

	/** from the main menu to the Beijing hotels with QueryHotel's first choices */
	private void searchBeijing() {
		SignIn.toMain(phone);
		phone.click(R.id.main_hotel_reservation);
		chooseCity(R.id.query_hotel_city_button, "北京");
		assertTrue(phone.click(R.id.query_hotel_button) instanceof HotelList);
	}

	/** on HotelList: taps the hotel */
	private Activity openHotel(String code) {
		// The position tapped is the hotel's index in the list's current order, so this follows
		// any sort or page already applied. It fails the test if the code isn't listed.
		List<HotelInfoNew> hotels = hotels();
		for (int i = 0; i < hotels.size(); i++) {
			if (hotels.get(i).getHotelCode().equals(code)) {
				return phone.item(R.id.hotel_list_listview, i);
			}
		}
		throw new AssertionError("no hotel " + code);
	}

	/** on RoomList: taps the room type */
	private Activity openRoom(int position) {
		return phone.item(R.id.hotel_room_list_listview, position);
	}

	/** on RoomBook: a guest typed in AddNewHotelGuest */
	private void addGuestByHand(String name, String mobile) {
		phone.click(R.id.room_book_add_guest);
		assertTrue(phone.dialogItem(0) instanceof AddNewHotelGuest);
		phone.type(R.id.add_new_passenger_name_edittext, name);
		phone.type(R.id.add_new_passenger_mobile_phone_edittext, mobile);
		phone.click(R.id.add_new_passenger_enter_textview);
	}

	/** on RoomBook: the special requests with an airport pick-up from flight CA1501 from 上海 */
	private void askForPickUp() {
		phone.menu(R.string.special_request);
		phone.click(R.id.special_request_pick_up);
		phone.dialogItem(1);
		phone.click(R.id.special_request_enter);
		phone.type(R.id.pick_up_flight_number, "CA1501");
		phone.type(R.id.pick_up_mobile, "13812345678");
		chooseCity(R.id.pick_up_from_city, "上海");
	}

	/** on RoomBook: book, then the contact in the dialog that asks for it */
	private Activity book(String contact, String mobile) {
		phone.click(R.id.room_book_book);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.room_book_contact_name)).setText(contact);
		((EditText) dialog.findViewById(R.id.room_book_contact_mobile)).setText(mobile);
		// The dialog's positive button submits the contact. The activity it returns shows whether
		// the booking went through.
		return phone.dialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** the hotels HotelList shows, in order */
	private List<HotelInfoNew> hotels() {
		ListView list = (ListView) phone.view(R.id.hotel_list_listview);
		List<HotelInfoNew> hotels = new ArrayList<HotelInfoNew>();
		// These are the adapter's items by position, not only the rows on screen, so the count
		// includes every loaded page.
		for (int i = 0; i < list.getCount(); i++) {
			hotels.add((HotelInfoNew) list.getItemAtPosition(i));
		}
		return hotels;
	}

	private String hotelCodes() {
		List<String> codes = new ArrayList<String>();
		for (HotelInfoNew hotel : hotels()) {
			codes.add(hotel.getHotelCode());
		}
		// List.toString gives the "[PEK007, PEK003, PEK004]" form that the tests compare against.
		return codes.toString();
	}

	/** scrolls HotelList to its last row and lets the scroll come to rest there */
	private void scrollToTheEnd() {
		ListView list = (ListView) phone.view(R.id.hotel_list_listview);
		// setSelection alone moves the list but gives no scroll-state change. So the list's own
		// scroll listener is read by reflection and told the scroll went idle, and the test counts
		// on that to make HotelList fetch the next page. rest() lets that work finish before the
		// rows are read.
		list.setSelection(list.getCount() - 1);
		phone.rest();
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		phone.rest();
	}
}
