/*
 * Shows a static introduction layout with the app name in the title bar, and passes a logo tap to
 * the activity manager's popAllActivity.
 */
package com.telvirex.unihxb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

public class SoftwareIntroduce extends MyActivity {
	
	private TextView mTitleNotice;
	private ImageView mTitleIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.software_introduce);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		
	}

	/**
	 * Must run before valueToCompent and initListener, since both use the views found here.
	 */
	private void initCompent() {
		mTitleIcon = (ImageView)findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView)findViewById(R.id.title_bar_notice);
	}

	private void valueToCompent() {
		mTitleNotice.setText(getString(R.string.unihxb));
	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
	}
	
	
}
