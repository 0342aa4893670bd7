/*
 * Shows the web content of one flight product category passed in the intent as
 * "flightCategoryInfo". The title shows the category name, and the WebView loads the application's
 * content path with the category id appended. initValue must run first, because it loads both the
 * category and the ApplicationData that later steps read.
 */
package com.telvirex.unihxb;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

public class FlightContentInfoView extends MyActivity {

	private FlightCategoryInfo mFlightCategoryInfo;// 机票产品模块

	private ImageView mTitleIcon;
	private TextView mTitleNotice;// 界面名称
	private WebView mWebView;// 展示文字内容

	private ApplicationData appData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_content_info_view);

		initValue();
		initCompent();
		valueToCompent();
		initListener();

	}

	private void initValue() {
		Bundle mBundle = getIntent().getExtras();
		mFlightCategoryInfo = mBundle.getParcelable("flightCategoryInfo");

		// ApplicationData supplies the content base path that valueToCompent prefixes to the
		// category id.
		appData = (ApplicationData) getApplicationContext();

	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(mFlightCategoryInfo.getName());
		mWebView = (WebView) findViewById(R.id.flight_content_info_view_webview);

	}

	private void valueToCompent() {
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setDefaultFontSize(20);

		Log.i("DevTrace", " valueToCompent ContentId= "
				+ mFlightCategoryInfo.getId());
		// The URL is plain concatenation with no separator added. For example, a content path
		// ending in "id=" plus category id 7 gives that path followed by "7".
		mWebView.loadUrl(appData.getContentPath() + mFlightCategoryInfo.getId());

	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			// The title logo clears every activity kept by MyActivityManager.
			MyActivityManager.getScreenManager().popAllActivity();
				
			}
		});

	}


}
