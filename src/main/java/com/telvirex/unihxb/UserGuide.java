/*
 * Shows the user guide screen and sets its title bar text. Tapping the logo calls popAllActivity
 * on the shared MyActivityManager, which owns the stack of open screens.
 */
package com.telvirex.unihxb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

public class UserGuide extends MyActivity {

	private ImageView mTitleIcon;

	private TextView mTitleNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_guide);

		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);

		mTitleNotice.setText(getString(R.string.user_guide));

		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
	}

}
