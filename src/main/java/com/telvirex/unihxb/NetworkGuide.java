/*
 * Shows a network setup guide whose single button opens the system wireless settings and then
 * closes the guide. onCreate sets the layout, fills the title bar and attaches the button listener
 * in that order.
 */
package com.telvirex.unihxb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 移动网络设置向导
 *
 */
public class NetworkGuide extends Activity {
	/** 顶部的图标 */
	private ImageView mTitleIcon;
	/** 顶部的提示文字 */
	private TextView mTitleNotice;
	/** 网络设置按钮 */
	private Button mSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_guide);
		
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}
	
	/**
	 * 初始化变量
	 */
	private void initValue()
	{
		
	}
	/**
	 * 初始化控件
	 */
	private void initCompent()
	{
		mTitleIcon = (ImageView) this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) this.findViewById(R.id.title_bar_notice);
		// The shared title bar layout gets the network guide text in place of its default notice.
		mTitleNotice.setText(getString(R.string.network_setting_guide));
		mSetting = (Button) this.findViewById(R.id.software_setting);
	}

	private void valueToCompent()
	{
	}
	
	private void initListener()
	{
		mSetting.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				new Settings();
				// The guide finishes right after launching settings, so Back from the settings
				// screen returns to the screen shown before the guide.
				Intent i = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
				startActivity(i);  
				finish();
			}
		});
	}
}
