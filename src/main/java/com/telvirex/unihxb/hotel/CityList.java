/*
 * Shows the airport city list from DatabaseServer and returns the tapped city's name and code to
 * the caller. The adapter mixes String header rows with AirCityInfo rows. While the list scrolls,
 * onScroll puts a label for the top row into a floating TextView added to the window manager as
 * its own window, and a delayed RemoveWindow hides it 3 seconds after the last scroll callback.
 * Typing in the search box moves the selection to the first matching row without filtering the
 * list. The overlay window exists between the posted addView in onCreate and removeView in
 * onDestroy, and mReady, set on resume and cleared on pause, gates updates to it.
 */
package com.telvirex.unihxb.hotel;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.util.FromCityListAdapter;

import java.util.List;

public class CityList extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	// 城市列表
	private List<AirCityInfo> citys;

	// 列表适配器
	private FromCityListAdapter mAdapter;

	// 列表控件
	private ListView mListView;

	// 编辑控件
	private EditText mEditText;

	// 标题Text
	private TextView mTitleNotice;

	// 当前内容字符串首字符
	private String firstLetter = "";

	// 上一次显示的首字符
	private String mPrevLetter;

	// 输入内容
	private String inputString = "";

	// 移除指定字符内容
	private RemoveWindow mRemoveWindow = new RemoveWindow();

	/**
	 * Bound to the thread that creates the activity, the main thread; used both to defer the
	 * overlay's addView and to time its hiding.
	 */
	private Handler mHandler = new Handler();

	// 字符提示是否正在显示
	private boolean mShowing;

	// 当前界面是否是可用
	private boolean mReady;

	// 字符显示控件
	private TextView mDialogText;

	// 窗口管理器
	private WindowManager mWindowManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.air_city_list);
		citys = DatabaseServer.getAirCityInfos(this);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.city_list));

		mListView = (ListView) findViewById(R.id.air_city_list_listview);
		mEditText = (EditText) findViewById(R.id.search_city);
		mEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable editable) {
				Log.v("cemlyzone", "arg0 =" + editable.toString());
				inputString = editable.toString();
				searchPosition();
			}
		});
		mAdapter = new FromCityListAdapter(this, citys);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setOnItemClickListener(this);

		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogText = (TextView) inflate.inflate(
				R.layout.air_city_list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);

		// Posting defers addView until onCreate has returned and this message runs; the
		// not-focusable and not-touchable flags leave focus and touches with the list beneath the
		// label.
		mHandler.post(new Runnable() {
			public void run() {
				mReady = true;
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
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
		removeWindow();
		mReady = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWindowManager.removeView(mDialogText);
		mReady = false;
	}

	/**
	 * The label comes from the top visible row: a header row shows its own text, and a city row
	 * shows the first letter of getJianPin. Once the hot-city header has set the label, city rows
	 * keep it until another header replaces it. For example, a top city row whose getJianPin
	 * starts with "s", reached after a letter header, sets the label to "s".
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mReady) {
			Object obj = view.getItemAtPosition(firstVisibleItem);
			if (obj instanceof String) {
				firstLetter = obj.toString();
				if (firstLetter.equals(getResources().getString(
						R.string.hot_city))) {
					firstLetter = getResources().getString(R.string.hot_city);
				}
			} else {
				if (!firstLetter.equals(getResources().getString(
						R.string.hot_city))) {
					AirCityInfo city = (AirCityInfo) obj;
					firstLetter = city.getJianPin().substring(0, 1);
				} else {
					firstLetter = getResources().getString(R.string.hot_city);
				}
			}
			// The label is made visible only when its text changes, so scrolling within one letter
			// after it has been hidden does not show it again.
			if (!mShowing && !firstLetter.equals(mPrevLetter)) {
				mShowing = true;
				mDialogText.setVisibility(View.VISIBLE);
			}
			mDialogText.setText(firstLetter);
			// Cancelling the pending hide before reposting keeps the label up for 3000 ms after
			// the latest scroll callback rather than the first.
			mHandler.removeCallbacks(mRemoveWindow);
			mHandler.postDelayed(mRemoveWindow, 3000);
			mPrevLetter = firstLetter;
		}

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/*
	 * Description 隐藏字符提示
	 */
	private void removeWindow() {
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * Description 移除指定字符显示
	 */
	private final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj instanceof AirCityInfo) {
			AirCityInfo airCityObject = (AirCityInfo) obj;
			returnToAirCityView(airCityObject);
		}

	}

	/*
	 * Description 将所选择的城市信息返回给城市请求界面
	 */
	private void returnToAirCityView(AirCityInfo obj) {
		String cityname = obj.getCity();
		String citycode = obj.getCode();
		// 添加返回界面的参数
		getIntent().putExtra("cityname", cityname);
		getIntent().putExtra("citycode", citycode);

		setResult(RESULT_OK, getIntent());
		finish();
	}

	/**
	 * With one character, the first row matched is a header equal to it ignoring case, or a city
	 * whose name starts with exactly that character. With more characters, header rows are
	 * skipped, and a city matches when getQuanPing starts with the input ignoring case or its name
	 * contains the input. Empty input matches nothing, and a match only scrolls via setSelection.
	 */
	void searchPosition() {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (inputString.length() == 1) {
				if (mAdapter.getItem(i) instanceof String) {
					String key = (String) mAdapter.getItem(i);
					if (key.toLowerCase()
							.equals(inputString.toLowerCase())) {
						mListView.setSelection(i);
						break;
					}

				} else if (mAdapter.getItem(i) instanceof AirCityInfo) {
					AirCityInfo airCityInfo = (AirCityInfo) mAdapter.getItem(i);
					if (airCityInfo.getCity().substring(0, 1).equals(
							inputString)) {
						mListView.setSelection(i);
						break;
					}
				}
			} else if (inputString.length() > 1) {
				if (mAdapter.getItem(i) instanceof AirCityInfo) {

					AirCityInfo airCityInfo = (AirCityInfo) mAdapter.getItem(i);
					int value = 1;
					// The prefix length is the input length when the input fits in getQuanPing,
					// else 1. Input "bei" against "beijing" compares "bei" with "bei". Input
					// "beijings" compares "b" with the whole input, which cannot be equal, leaving
					// only the contains test.
					if (inputString.length() <= airCityInfo.getQuanPing()
							.length()) {
						value = inputString.length();
					}
					if (airCityInfo.getQuanPing().toLowerCase().substring(0,
							value).equals(inputString.toLowerCase())
							|| airCityInfo.getCity().contains(inputString)) {
						mListView.setSelection(i);
						break;
					}
				}
			}

		}
	}
}
