/*
 * Base for the app tests: JUnit builds a new instance, and so a new Phone, for each test method,
 * booted before it and switched off after it.
 */
package com.telvirex.unihxb;

import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.HotelCityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.Phone;

/** a test of the app's jobs on the device stand-in, with the booking-server stand-in on */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected final Phone phone = new Phone();

	@Before
	public void on() throws IOException {
		phone.boot();
	}

	@After
	public void off() {
		phone.off();
	}

	/** the city button, then the city's row in the city list it opens */
	protected void chooseCity(int buttonId, String name) {
		phone.click(buttonId);
		ListView cities = (ListView) phone.view(R.id.air_city_list_listview);
		for (int i = 0; i < cities.getCount(); i++) {
			Object row = cities.getItemAtPosition(i);
			// && binds tighter than ||, so each cast runs only after its own instanceof; rows of
			// either city type can match and other rows are skipped.
			if (row instanceof HotelCityInfo && ((HotelCityInfo) row).getCity().equals(name)
					|| row instanceof AirCityInfo && ((AirCityInfo) row).getCity().equals(name)) {
				phone.item(R.id.air_city_list_listview, i);
				return;
			}
		}
		// An absent city fails the test with its name.
		throw new AssertionError("no city " + name);
	}

	protected String text(int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) phone.view(id)).getText().toString();
	}
}
