/*
 * Presents the member services menu: eight rows, each with a name, a note and an icon, which fade
 * and slide in one after another and open a screen or action when tapped. onCreate runs initValue,
 * initCompent, valueToCompent and initListener in that order. The adapter reads the arrays filled
 * by initValue, and valueToCompent and initListener use the views found by initCompent. Row
 * position is the shared key: one index selects the name, note and icon in the adapter and the
 * branch in the click listener.
 */
package com.telvirex.unihxb.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.telvirex.unihxb.database.DatabaseServer;

public class MemberServicesList extends MyActivity {
	private String[] mMemberServicesName;
	private String[] mMemberServicesNotice;
	private int[] mMemberServicesIcon;
	private ListView mListView;
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private ApplicationData appData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memeber_services_list);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		appData = (ApplicationData) getApplicationContext();
		mMemberServicesName = getResources().getStringArray(
				R.array.member_service_name);
		mMemberServicesNotice = getResources().getStringArray(
				R.array.member_service_notice);
		// Icons are set in the same order as the member_service_name and member_service_notice
		// arrays and the click branches. getCount follows the name array, so that array may hold
		// at most eight entries, or getView reads past the end of this one.
		mMemberServicesIcon = new int[8];
		mMemberServicesIcon[0] = R.drawable.sh_member_info;
		mMemberServicesIcon[1] = R.drawable.sh_member_info_modify;
		mMemberServicesIcon[2] = R.drawable.sh_member_password_change;
		mMemberServicesIcon[3] = R.drawable.sh_member_phonebook;
		mMemberServicesIcon[4] = R.drawable.sh_member_info_clear;
		mMemberServicesIcon[5] = R.drawable.sh_software_recommend;
		mMemberServicesIcon[6] = R.drawable.sh_give_feedback;
		mMemberServicesIcon[7] = R.drawable.sh_bind_member_info;
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.main_member_services));
		mListView = (ListView) findViewById(R.id.member_services_list_listview);
	}

	private void valueToCompent() {
		MemberServicesListAdapter adapter = new MemberServicesListAdapter(this);
		mListView.setAdapter(adapter);
		initAnim();
	}

	/**
	 * Each row fades in over 150 ms while it slides into place from one row height above over 300
	 * ms; the true argument makes the two animations share one interpolator.
	 */
	void initAnim() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(150);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
		Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		// The 0.5 delay is a fraction of the set's duration, which is its longest child at 300 ms,
		// so rows start 150 ms apart: row 0 at 0 ms, row 1 at 150 ms, row 2 at 300 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		mListView.setLayoutAnimation(controller);
	}

	/**
	 * ACTION_CALL places the call at once instead of opening the dialer, so startActivity succeeds
	 * only when the app holds the CALL_PHONE permission.
	 */
	void callHotPhone() {
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);

	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the row order set up in initValue; a position past 7 matches no
				// branch and does nothing.
				if (position == 0) {
					changeToMemberInfo();
				} else if (position == 1) {
					changeToModifyInfo();
				} else if (position == 2) {
					changeToChangePwd();
				} else if (position == 3) {
					changeToPhoneBook();
				} else if (position == 4) {
					clearUserData();
				} else if (position == 5) {
					changeToSoftwareRecommend();
				} else if (position == 6) {
					changeToGiveFeedback();
				} else if (position == 7) {
					changeToBind();
				}

			}
		});
	}

	void changeToMemberInfo() {
		Intent intent = new Intent(IntentAction.MEMBER_INFO_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
	}

	void changeToModifyInfo() {
		Intent intent = new Intent(IntentAction.INFO_CHANGE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
	}

	void changeToChangePwd() {
		Intent intent = new Intent(IntentAction.CHANGE_PASSWORD);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
	}

	void changeToPhoneBook() {
		Intent intent = new Intent(IntentAction.PHONE_BOOK_LIST);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(intent);
	}

	void changeToBind() {
		Intent intent = new Intent(IntentAction.BIND_MEMBER_INFO);
		startActivity(intent);
	}

	void changeToSoftwareRecommend() {
		Intent mIntent = new Intent(IntentAction.SOFTWARE_RECOMMEND);
		startActivity(mIntent);
	}

	void changeToGiveFeedback() {
		Intent mIntent = new Intent(IntentAction.GIVE_FEEDBACK);
		startActivity(mIntent);
	}

	/**
	 * Confirming overwrites the saved mobile and password through DatabaseServer before
	 * exitApplication runs, so the writes finish before the app closes. Cancelling only dismisses
	 * the dialog and leaves stored data untouched.
	 */
	void clearUserData() {
		new AlertDialog.Builder(this).setTitle(
				getString(R.string.software_caution))
				.setMessage(
						getString(R.string.caution_clear_user_data_notice))
				.setPositiveButton(getString(R.string.software_enter),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								DatabaseServer.saveMobile(
										MemberServicesList.this, "");
								DatabaseServer.savePassword(
										MemberServicesList.this, "");
								MyActivityManager.getScreenManager().exitApplication();
							}
						}).setNegativeButton(
						getString(R.string.software_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).create().show();
	}

	public class MemberServicesListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public MemberServicesListAdapter(Context context) {
			mContext = context;

		}

		public int getCount() {
			return mMemberServicesName.length;
		}

		public Object getItem(int position) {
			return mMemberServicesName[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// The inflater is fetched from the activity context on every call. A recycled
			// convertView skips inflation, and its icon, name and notice are all overwritten for
			// the new position.
			mInflater = LayoutInflater.from(mContext);

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.menu_list_row, null);
			}

			ImageView icon = (ImageView) convertView
					.findViewById(R.id.menu_list_row_icon);
			TextView name = (TextView) convertView
					.findViewById(R.id.menu_list_row_name);
			TextView notice = (TextView) convertView
					.findViewById(R.id.menu_list_row_notice);

			name.setText(mMemberServicesName[position]);
			notice.setText(mMemberServicesNotice[position]);
			// setBackgroundResource draws the icon as the view's background rather than as its
			// image source.
			icon.setBackgroundResource(mMemberServicesIcon[position]);
			return convertView;
		}
	}
}
