/*
 * Shows a list of service entries whose names and notes come from two string-array resources, with
 * the rows fading in and sliding down one after another. The inner adapter reads arrays held by
 * the activity, so initValue must fill them and create the adapter before initCompent attaches it.
 * Tapping position 0 or 1 starts the bulletin or help screen with code and title extras, and
 * position 2 calls the hotline number from the application object. The title icon calls
 * MyActivityManager's popAllActivity.
 */
package com.telvirex.unihxb.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

/**
 * 更多服务界面
 */

public class MoreMenu extends MyActivity {
	
	private ApplicationData appData;

	private ImageView mTitleIcon; // 返回关闭本界面
	private TextView mTitleNotice;

	private ListView mMenuListView;
	private MenuAdapter mAdapter;
	private String[] mNameArray;
	private String[] mNoticeArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_menu);

		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		// Both arrays are read at the same position, and menu_name sets the row count, so
		// menu_notice needs at least as many items.
		mNameArray = getResources().getStringArray(R.array.menu_name);
		mNoticeArray = getResources().getStringArray(R.array.menu_notice);

		mAdapter = new MenuAdapter(this);
		
		// The cast succeeds only if the app's application class is ApplicationData; otherwise a
		// ClassCastException is thrown here.
		appData = (ApplicationData) getApplicationContext();
	}

	void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.more_services));
		mMenuListView = (ListView) findViewById(R.id.main_menu_listview);
		mMenuListView.setAdapter(mAdapter);

		initAnim();
	};

	void initAnim() {
		// true makes the child animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);//alpha动画效果
		alphaAnimation.setDuration(150);
		set.addAnimation(alphaAnimation);

		// Y moves from minus one row height to 0, so each row slides down into place while its
		// alpha rises over the first 150 ms.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(300);
		set.addAnimation(translate);

		// The set lasts as long as its longest child, 300 ms. A delay of 0.5 starts each row half
		// of that after the one before: row 0 at 0 ms, row 1 at 150 ms, row 2 at 300 ms.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		mMenuListView.setLayoutAnimation(controller);
	}

	void valueToCompent() {

	};

	void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() { // 关闭活动
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}

		});

		mMenuListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions match the icon order in MenuAdapter.getView; taps on any other
						// position do nothing.
						switch (position) {
						case 0:
							changeToInfoBulletin();
							break;
						case 1:
							changeToSystemHelp();
							break;
						case 2:
							callHotPhone();
						default:
							break;
						}
					};
				});
	};
	
	void callHotPhone(){
		// ACTION_CALL dials at once without showing the dialer and needs the CALL_PHONE
		// permission; the number is taken from ApplicationData on each tap.
		Intent mIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+appData.getHotPhone()));
		startActivity(mIntent);
	}

	// 跳转到信息公告
	void changeToInfoBulletin() {
		Intent mIntent = new Intent(IntentAction.FLIGHT_INFO_BULLETIN);
		Bundle mBundle = new Bundle();
		mBundle.putString("code", "7498");
		mBundle.putString("title", getString(R.string.sh_info_bulletin));
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	// 跳转到系统帮助
	void changeToSystemHelp() {
		Intent mIntent = new Intent(IntentAction.SYSTEM_HELP);
		Bundle mBundle = new Bundle();
		mBundle.putString("code", "7499");
		mBundle.putString("title", getString(R.string.sh_system_help));
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	/**
	 * Inner class so it can read mNameArray and mNoticeArray from the activity; the context is
	 * used only to get a LayoutInflater.
	 */
	public class MenuAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public MenuAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mNameArray.length;
		}

		@Override
		public Object getItem(int position) {
			return mNameArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			inflater = LayoutInflater.from(this.context);
			// Reuses a recycled row when the list offers one. Children are looked up again and
			// both texts are overwritten each time, but an icon is set only for positions 0 to 2.
			if (convertView == null) {
				view = inflater.inflate(R.layout.menu_list_row, null);
			} else {
				view = convertView;
			}

			ImageView icon = (ImageView) view
					.findViewById(R.id.menu_list_row_icon);
			TextView name = (TextView) view
					.findViewById(R.id.menu_list_row_name);
			TextView notice = (TextView) view
					.findViewById(R.id.menu_list_row_notice);

			name.setText(mNameArray[position]);
			notice.setText(mNoticeArray[position]);
			switch (position) {
			case 0:
				icon.setBackgroundResource(R.drawable.information_bulletin);
				break;
			case 1:
				icon.setBackgroundResource(R.drawable.system_service);
				break;
			case 2:
				icon.setBackgroundResource(R.drawable.call_hotline);
			default:
				break;
			}

			return view;
		};

	}
}
