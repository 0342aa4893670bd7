/*
 * Checks the "more services" information screens against the data the server holds: the news and
 * help category trees, the about page, the hotline call, the mileage query and the weather query.
 * Expected row counts and positions come from the same rows the server sends, through children and
 * position, so the tests follow the data instead of hard-coding it. Article screens are checked by
 * the URL their WebView last loaded and by fetching that URL. Outgoing calls are read from
 * phone.outside.
 */
package com.telvirex.unihxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.WeatherForecastInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.main.MoreMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.BookingServer;

public class InformationTest extends AppTest {

	/**
	 * Looked up in the server's mileage rows by this card in column 0; the password is the one the
	 * query must accept.
	 */
	private static final String CARD = "CA1234567";
	private static final String CARD_PASSWORD = "888888";

	@Test
	public void newsOpensASubCategoryAndAnArticlePage() throws IOException {
		SignIn.toMain(phone);
		assertTrue(phone.click(R.id.main_more_services) instanceof MoreMenu);
		assertTrue(phone.item(R.id.main_menu_listview, 0) instanceof FlightInfoBulletin);
		// The row count equals the parent's children, so the parent entry itself is not listed.
		assertEquals(children("7498").size(), list(R.id.category_list_listview).getCount());
		assertTrue(phone.texts().contains("乘机安全检查须知"));

		// The index found in the server's rows is used directly as the list position, which holds
		// only while the screen keeps the server's order and adds no header.
		assertTrue(phone.item(R.id.category_list_listview, position("7498", "航空公司公告")) instanceof FlightInfoBulletin);
		assertTrue(phone.texts().contains("航空公司公告"));
		assertEquals(children("7510").size(), list(R.id.category_list_listview).getCount());

		assertTrue(phone.item(R.id.category_list_listview, position("7510", "国航新开北京至昆明航线")) instanceof FlightContentInfoView);
		assertTrue(phone.texts().contains("国航新开北京至昆明航线"));
		String url = shadowOf((WebView) phone.view(R.id.flight_content_info_view_webview)).getLastLoadedUrl();
		// An article's URL is CONTENT_PATH followed by its id.
		assertEquals(BookingServer.CONTENT_PATH + "30111", url);
		// The served page must contain the article content stored for that id.
		assertTrue(page(url).contains(phone.server.data.content("30111")));
	}

	@Test
	public void helpListsItsCategoriesAndGuidesAndOpensThem() {
		SignIn.toMain(phone);
		phone.click(R.id.main_more_services);
		assertTrue(phone.item(R.id.main_menu_listview, 1) instanceof SystemHelp);
		int rows = list(R.id.category_list_listview).getCount();
		// Help appends two fixed rows after the server's entries; with 5 children there are 7
		// rows, and the user guide sits at 5 and the network guide at 6.
		assertEquals(children("7499").size() + 2, rows);
		assertTrue(phone.texts().contains(phone.app.getString(R.string.user_guide)));

		assertTrue(phone.item(R.id.category_list_listview, rows - 2) instanceof UserGuide);
		// Back returns to the help list so the next row tap acts on it.
		phone.back();
		assertTrue(phone.item(R.id.category_list_listview, rows - 1) instanceof NetworkGuide);
		phone.back();
		assertTrue(phone.item(R.id.category_list_listview, position("7499", "如何退票")) instanceof FlightContentInfoView);
		assertTrue(phone.texts().contains("如何退票"));
		assertEquals(BookingServer.CONTENT_PATH + "30122",
				shadowOf((WebView) phone.view(R.id.flight_content_info_view_webview)).getLastLoadedUrl());
	}

	@Test
	public void logoOpensTheAboutPageAndTheHotlineRowCallsTheHotline() {
		SignIn.toMain(phone);
		assertTrue(phone.click(R.id.telvirex_logo) instanceof SoftwareIntroduce);
		phone.back();
		phone.click(R.id.main_more_services);
		phone.item(R.id.main_menu_listview, 2);
		// The last intent sent out of the app must be the call.
		Intent call = phone.outside.get(phone.outside.size() - 1);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number comes from the server's "hotline" setting behind a tel: scheme.
		assertEquals("tel:" + phone.server.data.settings().get("hotline"), call.getDataString());
	}

	@Test
	public void mileageQueryShowsTheCardsRecord() {
		SignIn.toMain(phone);
		assertTrue(phone.start(new Intent(IntentAction.FLIGHT_MILEAGE_QUERY)) instanceof FlightMileageQuery);
		phone.type(R.id.flight_mileage_query_card_number_edittext, CARD);
		phone.type(R.id.flight_mileage_query_card_password_edittext, CARD_PASSWORD);
		assertTrue(phone.click(R.id.flight_mileage_query_query_button) instanceof FlightMileageInfoView);
		String[] record = phone.server.data.rows("mileage", 0, CARD).get(0);
		List<String> texts = phone.texts();
		assertTrue(texts.contains(phone.app.getString(R.string.flight_mileage_query_card_number) + ":" + CARD));
		// Columns 8 and 9 of the mileage row are shown with the kilometre unit, and column 10 with
		// the segment unit.
		assertTrue(texts.contains(record[8] + phone.app.getString(R.string.kilometer)));
		assertTrue(texts.contains(record[9] + phone.app.getString(R.string.kilometer)));
		assertTrue(texts.contains(record[10] + phone.app.getString(R.string.duan)));
	}

	@Test
	public void mileageQueryRefusesAnEmptyCardNumberAndAWrongPassword() {
		SignIn.toMain(phone);
		phone.start(new Intent(IntentAction.FLIGHT_MILEAGE_QUERY));
		phone.type(R.id.flight_mileage_query_card_password_edittext, CARD_PASSWORD);
		// With the card number empty the query stays on its screen and only shows a toast.
		assertTrue(phone.click(R.id.flight_mileage_query_query_button) instanceof FlightMileageQuery);
		assertEquals(phone.app.getString(R.string.error_please_input_card_number), ShadowToast.getTextOfLatestToast());

		phone.type(R.id.flight_mileage_query_card_number_edittext, CARD);
		phone.type(R.id.flight_mileage_query_card_password_edittext, "123456");
		assertTrue(phone.click(R.id.flight_mileage_query_query_button) instanceof FlightMileageQuery);
		// A wrong password is refused with the server's message; the dump of screen texts is the
		// failure message.
		assertTrue(phone.texts().toString(), phone.texts().contains("卡号或密码错误"));
	}

	@Test
	public void weatherQueryShowsTheCitysWeatherAndForecast() {
		SignIn.toMain(phone);
		assertTrue(phone.start(new Intent(IntentAction.WEATHER_QUERY)) instanceof WeatherQuery);
		chooseCity(R.id.weather_query_city_button, "西安");
		// Choosing the city returns to WeatherQuery rather than starting the query.
		assertTrue(phone.top() instanceof WeatherQuery);

		assertTrue(phone.click(R.id.weather_query_button) instanceof CityWeatherInfoView);
		// city, pinyin, latitude, longitude, condition, temperature, humidity, icon, wind direction, wind force
		String[] weather = phone.server.data.rows("weather", 0, "西安").get(0);
		List<String> texts = phone.texts();
		assertTrue(texts.toString(), texts.contains("西安"));
		assertTrue(texts.contains(weather[5] + phone.app.getString(R.string.weather_temp_c)));
		assertTrue(texts.contains(weather[4]));
		assertTrue(texts.contains(weather[6]));
		assertTrue(texts.contains(weather[8]));
		assertTrue(texts.contains(weather[9]));
		// The info screen receives the weather list as the "cityWeathers" parcelable extra of its
		// intent, so the forecast is checked from there.
		ArrayList<CityWeather> weathers = phone.top().getIntent().getParcelableArrayListExtra("cityWeathers");
		List<WeatherForecastInfo> forecast = weathers.get(0).getWeatherForecastInfos();
		List<String[]> days = phone.server.data.rows("forecast", 0, "西安");
		assertEquals(days.size(), forecast.size());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The first forecast day is tomorrow, so today is not part of the forecast list.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), forecast.get(0).getForecastDate());
		assertEquals(days.get(0)[2], forecast.get(0).getTempH());
	}

	/** the stand-in's sub-categories and articles under parent, in the order it sends them */
	private List<String[]> children(String parent) {
		// Column 3 of a category row holds its parent's id.
		return phone.server.data.rows("categories", 3, parent);
	}

	/** the list row of the entry named name under parent (the screen drops the parent itself) */
	private int position(String parent, String name) {
		List<String[]> rows = children(parent);
		for (int i = 0; i < rows.size(); i++) {
			// Column 2 holds the entry's name.
			if (rows.get(i)[2].equals(name)) {
				return i;
			}
		}
		throw new AssertionError("no " + name);
	}

	private ListView list(int id) {
		return (ListView) phone.view(id);
	}

	/** the page as the stand-in serves it at url, through the phone's proxy setting */
	private static String page(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		// readAllBytes reads the whole stream, and the bytes are decoded as UTF-8 to match the
		// Chinese content.
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return page;
	}
}
