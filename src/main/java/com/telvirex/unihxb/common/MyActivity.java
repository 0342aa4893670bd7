/*
 * Base activity that adds each screen to the manager from MyActivityManager.getScreenManager()
 * when created and removes it when destroyed, and gives every screen an options menu whose single
 * home item calls popAllActivity on that manager.
 */
package com.telvirex.unihxb.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.telvirex.unihxb.R;

/**
 * 所有activity的父类
 */
public class MyActivity extends Activity {
	private MyActivityManager activityManager;
	private static final int MENU_MAIN = Menu.FIRST;
	private static final int FIRST_GROUP=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass that skips super.onCreate leaves this field null, and onDestroy then throws a
		// NullPointerException.
		activityManager = MyActivityManager.getScreenManager();
		activityManager.pushActivity(this);

	}

	@Override
	protected void onDestroy() {
		activityManager.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_MAIN, 0, R.string.software_main)
				.setIcon(R.drawable.ic_menu_home);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue=true;
		switch (item.getItemId()) {
			case MENU_MAIN: {
				MyActivityManager.getScreenManager().popAllActivity();
				
				break;
			}
				
			default:
				retValue=super.onOptionsItemSelected(item);
		}
		return retValue;
	}
	
	
}
