/*
 * Keeps one process-wide registry of open screens: a list grown and shrunk by pushActivity and
 * removeActivity, plus a separately held main screen. exitApplication finishes the list first,
 * then the main screen.
 */
package com.telvirex.unihxb.common;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 界面栈管理：MyActivity 在 onCreate 时放入、onDestroy 时移除；主界面单独保存。
 */
public class MyActivityManager {
	private static MyActivityManager instance;
	private ArrayList<Activity> mActivitys = new ArrayList<Activity>();
	private Activity mMainActivity;

	private MyActivityManager() {

	}

	public static synchronized MyActivityManager getScreenManager() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		mActivitys.add(activity);
	}

	public void removeActivity(Activity activity) {
		// ArrayList.remove drops only the first equal entry and does nothing when the screen is
		// absent, as after popAllActivity.
		mActivitys.remove(activity);
	}

	public void setMainActivity(Activity activity) {
		mMainActivity = activity;
	}

	/**
	 * 回到主界面：结束栈中所有界面，主界面保留
	 */
	public void popAllActivity() {
		// finish 之后 onDestroy 会调用 removeActivity，所以遍历副本
		for (Activity activity : new ArrayList<Activity>(mActivitys)) {
			activity.finish();
		}
		// finish only schedules destruction, so the list is emptied now; the later removeActivity
		// calls then find nothing to remove.
		mActivitys.clear();
	}

	/**
	 * 退出程序：结束所有界面，包括主界面
	 */
	public void exitApplication() {
		popAllActivity();
		if (mMainActivity != null) {
			mMainActivity.finish();
			mMainActivity = null;
		}
	}
}
