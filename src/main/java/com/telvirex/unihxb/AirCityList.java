/*
 * Shows a scrollable list of cities passed in the launching intent, lets the user jump to entries
 * by typing, and returns the tapped city's name and code to the caller as the activity result. The
 * list mixes String section headers with AirCityInfo rows. Scrolling shows a floating letter
 * overlay taken from the top visible row; the overlay is added to the window manager after
 * onCreate and hidden three seconds after the last scroll. mReady gates overlay updates: it turns
 * on once the overlay is added and on resume, and off on pause and destroy. A tap is ignored when
 * the city equals the opposite end of the trip named in the extras.
 */
package com.telvirex.unihxb;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.util.AirCityListAdapter;

import java.util.List;

public class AirCityList extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * One reused Runnable, so each scroll can cancel the pending hide before scheduling a new one.
	 */
	private RemoveWindow mRemoveWindow = new RemoveWindow();
	private Handler mHandler = new Handler();
	private TextView mTitleNotice;
	private ListView mListView;
	private EditText mEditText;
	private AirCityListAdapter mAdapter;
	private List<AirCityInfo> citys;
	/**
	 * Overlay text. It holds the hot-city label while the top row sits under that header, so
	 * cities there keep showing the label instead of their own letter.
	 */
	private String firstLetter = "";
	private TextView mDialogText;
	private WindowManager mWindowManager;
	private boolean mReady;
	private boolean mShowing;
	private String mPrevLetter;
	/**
	 * Chooses which end of the trip the pick must not duplicate: 100 compares against mToCityName,
	 * and any other value compares against mFromCityName.
	 */
	private int flag;
	private String mFromCityName;
	private String mToCityName;
	private String inputString = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_city_list);

		Bundle mBundle = getIntent().getExtras();
		citys = mBundle.getParcelableArrayList("airCityInfos");
		mFromCityName = mBundle.getString("fromCityName");
		mToCityName = mBundle.getString("toCityName");
		flag = mBundle.getInt("flag");

		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.city_list));

		mListView = (ListView) findViewById(R.id.air_city_list_listview);
		mEditText = (EditText) findViewById(R.id.search_city);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				Log.v("devlog", "arg0 =" + arg0.toString());
				// Each edit re-runs the search from the start of the adapter with the whole
				// current text.
				inputString = arg0.toString();
				searchPosition();
			}
		});
		mAdapter = new AirCityListAdapter(this, citys, mFromCityName,
				mToCityName);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setOnItemClickListener(this);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		mDialogText = (TextView) inflater.inflate(
				R.layout.air_city_list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// Posted rather than run now, so the overlay is added after onCreate returns and the
		// activity window exists. Until this runs, mReady stays false and onScroll leaves the
		// overlay alone.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mReady = true;
				// Not focusable or touchable, so the overlay never takes input from the list
				// underneath.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				mWindowManager.addView(mDialogText, lp);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		mReady = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only hides the overlay; the window itself is removed in onDestroy.
		removeWindow();
		mReady = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the overlay from the window manager so it does not outlive the activity.
		mWindowManager.removeView(mDialogText);
		mReady = false;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mReady) {
			// A String item is a section header; anything else is treated as an AirCityInfo row.
			Object obj = view.getItemAtPosition(firstVisibleItem);
			if (obj instanceof String) {
				firstLetter = obj
						.toString();
				if(firstLetter.equals(this.getResources().getString(R.string.hot_city)))
				{
					firstLetter = this.getResources().getString(R.string.hot_city);
				}

			} else {
				// Once the hot-city header has been seen, city rows keep that label. Otherwise the
				// letter is the first character of the row's getJianPin, e.g. "abc" gives "a".
				if(!firstLetter.equals(this.getResources().getString(R.string.hot_city)))
				{
				AirCityInfo city = (AirCityInfo) obj;
				firstLetter = city.getJianPin().substring(0, 1);
				}else{
					firstLetter = this
					.getResources().getString(R.string.hot_city);
				}
			}
			// Visibility only changes when the overlay is hidden and the letter changed; the text
			// is refreshed on every scroll event.
			if (!mShowing && !firstLetter.equals(mPrevLetter)) {
				mShowing = true;
				mDialogText.setVisibility(View.VISIBLE);
			}
			mDialogText.setText(firstLetter);

			// Cancels the pending hide and reschedules it, so the overlay disappears 3000 ms after
			// the last scroll event.
			mHandler.removeCallbacks(mRemoveWindow);
			mHandler.postDelayed(mRemoveWindow, 3000);
			mPrevLetter = firstLetter;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void removeWindow() {
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	private final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}

	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {
		Object obj = list.getItemAtPosition(position);

		// Header rows fall through and do nothing.
		if (obj instanceof AirCityInfo) {
			AirCityInfo airCityInfo = (AirCityInfo) obj;

			if (flag == 100) {
				if (!airCityInfo.getCity().equals(mToCityName)) {
					returnToAirCityView(airCityInfo);
				}

			} else {
				if (!airCityInfo.getCity().equals(mFromCityName)) {
					returnToAirCityView(airCityInfo);
				}
			}

		}

	}

	private void returnToAirCityView(AirCityInfo obj) {
		String cityname = obj.getCity();
		String citycode = obj.getCode();
		// Result extras go onto the launching intent itself, which is handed back with RESULT_OK.
		getIntent().putExtra("cityname", cityname);
		getIntent().putExtra("citycode", citycode);
		setResult(RESULT_OK, getIntent());
		finish();
	}

	
	/**
	 * Scrolls the list to the first adapter position that matches inputString and stops there.
	 * Empty input matches nothing and leaves the list where it is.
	 */
	void searchPosition() {
		for (int i = 0; i < mAdapter.getCount(); i++) {

			// With one character, a header matches ignoring case, but a city matches only if the
			// first character of getCity equals the input exactly.
			if (inputString.length() == 1) {
				if (mAdapter.getItem(i) instanceof String) {
					String key = (String) mAdapter.getItem(i);
					if (key.toLowerCase().equals(inputString.toLowerCase())) {
						mListView.setSelection(i);
						return;
					}
				} else if (mAdapter.getItem(i) instanceof AirCityInfo) {
					AirCityInfo airCityInfo = (AirCityInfo) mAdapter.getItem(i);
					if (airCityInfo.getCity().substring(0, 1).equals(
							inputString)) {
						mListView.setSelection(i);
						return;
					}
				}
			} else if (inputString.length() > 1) {
				if (mAdapter.getItem(i) instanceof AirCityInfo) {
					AirCityInfo airCityInfo = (AirCityInfo) mAdapter.getItem(i);
					// The prefix length is the input length when the input fits in getQuanPing,
					// else 1. For example, "sha" against "shanghai" compares "sha". Input longer
					// than getQuanPing can never equal a one-character prefix, so only the getCity
					// contains test can match it.
					int value = 1;
					if (inputString.length() <= airCityInfo.getQuanPing().length()) {
						value = inputString.length();
					}
					if (airCityInfo.getQuanPing().toLowerCase().substring(0,
							value).equals(inputString.toLowerCase())
							|| airCityInfo.getCity().contains(inputString)) {
						mListView.setSelection(i);
						return;
					}
				}
			}
		}
	}
}
