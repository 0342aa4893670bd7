/*
 * Shows the logged-in member's stored phone-book entries and returns the tapped one as a
 * passenger. The list comes from the application-wide member info. The adapter and the click
 * handler both index that same list, so a row position maps straight to an entry. A tap copies the
 * name, mobile, ID type and ID number into a new PassengerInfo, returns it as "newPassenger" with
 * RESULT_OK, and finishes.
 */
package com.telvirex.unihxb;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

import java.util.ArrayList;

public class AddFromDirectory extends MyActivity {

	private ApplicationData appData;

	private ArrayList<PhoneBook> mPhoneBooks;

	private ListView mListView;

	private ImageView mTitleIcon;

	private PassengerInfo mPassengerInfo;

	private TextView mTitleNotice;

	private TextView mTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_from_directory);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		appData = (ApplicationData) this.getApplicationContext();
		// The list is shared with application data and read directly by the adapter and the click
		// handler, so it must not be null.
		mPhoneBooks = appData.getMemberInfo().getPhoneBooks();
	}

	void initCompent() {
		mTitleIcon = (ImageView) this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) this.findViewById(R.id.title_bar_notice);
		mTitleNotice.setTextSize(20);
		mTitleNotice.setText(this.getString(R.string.friends_list));
		mTextView = (TextView) this
				.findViewById(R.id.add_from_directory_notice);
		mListView = (ListView) this
				.findViewById(R.id.add_from_directory_listview);
	}

	void valueToCompent() {
		// An empty list only switches the notice text; the adapter is still attached and shows no
		// rows.
		if (mPhoneBooks.size() == 0) {
			mTextView.setText(getResources().getString(R.string.there_is_no_directory_info));
		} else {
			mTextView.setText(getResources().getString(R.string.friends_directory));
		}
		DirectoryAdapter adapter = new DirectoryAdapter(this);
		mListView.setAdapter(adapter);
	}

	void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}

		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A fresh PassengerInfo is built on each tap, with only these four fields copied
				// from the entry.
				mPassengerInfo = new PassengerInfo();
				mPassengerInfo.setName(mPhoneBooks.get(position).getName());
				mPassengerInfo.setMobile(mPhoneBooks.get(position).getMobile());
				mPassengerInfo.setIdType(mPhoneBooks.get(position).getIdType());
				mPassengerInfo.setIdNumber(mPhoneBooks.get(position).getIdNumber());
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("newPassenger", mPassengerInfo);
				// The extra is added to the activity's own launching intent, and that intent is
				// returned, so the caller also gets back any extras it sent in.
				AddFromDirectory.this.getIntent().putExtras(mBundle);
				AddFromDirectory.this.setResult(RESULT_OK,
						AddFromDirectory.this.getIntent());
				AddFromDirectory.this.finish();
			}

		});
	}

	public class DirectoryAdapter extends BaseAdapter {

		private Context mContext;

		private LayoutInflater mInflater;

		public DirectoryAdapter(Context context) {
			mContext = context;
		}

		/**
		 * The count is read live from the shared list, so it always matches the indices used in
		 * getView and the click handler.
		 */
		public int getCount() {
			return mPhoneBooks.size();
		}

		public Object getItem(int position) {
			return mPhoneBooks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is ignored, so a new row is inflated for every call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);
			View mView = mInflater
					.inflate(R.layout.add_from_directory_list_row, null);
			TextView mName = (TextView) mView
					.findViewById(R.id.add_from_directory_list_row_name);
			mName.setText(mPhoneBooks.get(position).getName());
			return mView;
		}

	}

}
