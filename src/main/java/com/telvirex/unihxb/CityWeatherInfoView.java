/*
 * Displays one list row per CityWeather passed in the intent extras under "cityWeathers". onCreate
 * reads the list before building the adapter, because the inner adapter reads mCityWeathers
 * directly for its count and rows. Each row shows city, time, temperature and condition. When the
 * wind text splits into at least two comma-separated parts, the row also shows wind condition,
 * wind speed and humidity, each with its first three characters removed.
 */
package com.telvirex.unihxb;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.common.MyActivity;

import java.util.ArrayList;

public class CityWeatherInfoView extends MyActivity {

	private ArrayList<CityWeather> mCityWeathers;// 初始化城市的天气预报
	private ListView mListView;// 不同城市的天气预报展示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);

		initValue();
		initCompent();
		valueToCompent();
		initListener();

	}

	private void initValue() {
		Bundle mBundle = getIntent().getExtras();
		mCityWeathers = mBundle.getParcelableArrayList("cityWeathers");
	}

	private void initCompent() {
		mListView = (ListView) findViewById(R.id.list_listview);
	}

	private void valueToCompent() {

		CityWeatherInfoAdapter adapter = new CityWeatherInfoAdapter(this);
		mListView.setAdapter(adapter);
	}

	/**
	 * No listeners are registered; the rows are display only.
	 */
	private void initListener() {

	}

	/**
	 * Reads the enclosing activity's mCityWeathers on every call, so that list must be set before
	 * setAdapter.
	 */
	public class CityWeatherInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		public CityWeatherInfoAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			return mCityWeathers.size();
		}

		/**
		 * Always returns null; getView builds rows from the position instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public android.view.View getView(int position,
				android.view.View convertView,
				android.view.ViewGroup parent) {
			this.mInflater = LayoutInflater.from(mContext);

			CityWeather mCityWeather = mCityWeathers.get(position);
			// Reuses the recycled row when one is given and inflates a new layout only when
			// convertView is null.
			View mView = convertView;
			if (null == convertView) {				
				mView = mInflater.inflate(
						R.layout.city_weather_info_current, null);
			}

			TextView mCity = (TextView) mView
					.findViewById(R.id.weather_info_city);
			TextView mTime = (TextView) mView
					.findViewById(R.id.weather_info_time);
			TextView mTemp = (TextView) mView
					.findViewById(R.id.weather_info_temp);
			TextView mCondition = (TextView) mView
					.findViewById(R.id.weather_info_condition);
			TextView mWindCondition = (TextView) mView
					.findViewById(R.id.weather_info_wind_condition);
			TextView mWindSpeed = (TextView) mView
					.findViewById(R.id.weather_info_wind_speed);
			TextView mHumidity = (TextView) mView
					.findViewById(R.id.weather_info_humidity);

			mCity.setText(mCityWeather.getCityName());

			// Keeps at most the first 19 characters of the date-time text.
			if (mCityWeather.getCurrentDateTime().length() > 19) {
				mTime.setText(mCityWeather.getCurrentDateTime().substring(0, 19));
			} else {
				mTime.setText(mCityWeather.getCurrentDateTime());
			}

			// Shows the temperature number followed by the unit string from resources.
			mTemp.setText(String.valueOf(mCityWeather.getTempC())
					+ mContext.getResources().getString(
							R.string.weather_temp_c));
			mCondition.setText(mCityWeather.getCondition());

			Log.i("DevTrace", "mCityWeather.getWind() = "
					+ mCityWeather.getWind());
			// An empty wind string skips all three wind and humidity fields.
			if (mCityWeather.getWind().length() != 0) {
				String[] wind = mCityWeather.getWind().split(",");
				if (wind.length >= 2) {
					// substring(3) drops the first three characters, e.g. "abc12" becomes "12".
					// wind[0] gives the condition and wind[1] the speed, and humidity is trimmed
					// the same way.
					mWindCondition.setText(wind[0].substring(3, wind[0].length()));

					mWindSpeed.setText(wind[1].subSequence(3, wind[1].length()));

					mHumidity.setText(mCityWeather.getHumidity().substring(3,
							mCityWeather.getHumidity().length()));

				}
			}

			return mView;
		}
	}
}
