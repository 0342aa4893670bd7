/*
 * Lists the device's contacts by name and turns a tapped contact into a passenger picked by a
 * follow-up screen. onCreate runs initValue, initCompent, valueToCompent and initListener in that
 * order, because the notice and adapter need both the cursor and the views. A tap reads that
 * contact's phone numbers and, if there are any, starts the PHONE_NUMBER_LIST screen with the
 * name, the numbers and the incoming flag. When that screen returns RESULT_OK, only its
 * "newPassenger" parcelable is passed back to this activity's caller, and the activity finishes.
 */
package com.telvirex.unihxb;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.provider.Contacts.Phones;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

import java.util.ArrayList;

public class AddFromContact extends MyActivity {

	private ListView mListView;

	private ImageView mTitleIcon;

	private ContactAdapter mAdapter;

	private Cursor mCursor;

	// 添加完成后将信息传递回来的标志
	private static final int ADD_FROM_CONTACT = 0;

	/**
	 * Read from the launching intent and forwarded unchanged to the phone-number screen; the
	 * launching intent must carry extras or initValue throws.
	 */
	private int flag;

	private PassengerInfo mPassengerInfo;

	private ArrayList<PassengerInfo> mPassengerInfos;

	private TextView mTitleNotice;

	private TextView mTextView;

	private String[] columns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_from_contact);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		// The launching intent must carry extras, or getExtras() returns null and this call
		// throws.
		flag = getIntent().getExtras().getInt("flag");
		mPassengerInfo = new PassengerInfo();
		columns = new String[] {
				People._ID,
				People.NAME};
		// Only id and name are fetched, sorted by name. startManagingCursor ties the cursor's
		// lifecycle to the activity's lifecycle.
		mCursor = this.getContentResolver().query(People.CONTENT_URI, columns,
				null, null, "name ASC");
		startManagingCursor(mCursor);
	}

	void initCompent() {
		mTitleIcon = (ImageView) this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) this.findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(this.getString(R.string.member_phone_book));
		mTextView = (TextView) this.findViewById(R.id.add_from_directory_notice);
		mListView = (ListView) this
				.findViewById(R.id.add_from_directory_listview);
	}

	void valueToCompent() {
		// An empty cursor only changes the notice text; the list still gets an adapter and simply
		// shows no rows.
		if (mCursor.getCount() == 0) {
			mTextView.setText(getResources().getString(
					R.string.there_is_no_contact_info));
		} else {
			mTextView.setText(getResources().getString(
					R.string.please_choose_a_contact_info));
		}
		mAdapter = new ContactAdapter(this, mCursor);
		mListView.setAdapter(mAdapter);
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
				// The adapter wraps this same cursor, so a list position is also a cursor row; the
				// cursor must be moved before the id and name are read.
				mCursor.moveToPosition(position);
				// Selects the phone rows whose person id equals the tapped contact's _ID,
				// concatenated straight into the selection string.
				Cursor c = AddFromContact.this.getContentResolver().query(
						Phones.CONTENT_URI,
						null,
						Phones.PERSON_ID
								+ "="
								+ mCursor.getString(mCursor
										.getColumnIndex(People._ID)), null,
						People.DEFAULT_SORT_ORDER);
				Log.i("Sample_Trace", " onItemClick c.getCount() = " + c.getCount());
				if (c != null && c.getCount() != 0) {
					c.moveToFirst();
					// The array is sized to the row count, so the do-while fills exactly that many
					// slots; three phone rows fill indices 0, 1 and 2.
					String[] peopleNumbers = new String[c.getCount()];
					int i = 0;
					do {
						peopleNumbers[i] = c.getString(c
								.getColumnIndexOrThrow(Phones.NUMBER));
						i++;
					} while (c.moveToNext());
					Intent mIntent = new Intent(IntentAction.PHONE_NUMBER_LIST);
					Bundle mBundle = new Bundle();
					mBundle.putString("peopleName", mCursor.getString(mCursor.getColumnIndex(People.NAME)));
					mBundle.putStringArray("peopleNumbers", peopleNumbers);
					mBundle.putInt("flag", flag);
					mIntent.putExtras(mBundle);
					// The answer comes back through onActivityResult, matched by ADD_FROM_CONTACT.
					AddFromContact.this.startActivityForResult(mIntent, ADD_FROM_CONTACT);
				} else {
					Toast.makeText(AddFromContact.this,
							getResources().getString(R.string.the_contact_no_phone_number),
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with data is handled; a cancel leaves the user on the contact list to
		// pick again.
		if(resultCode == RESULT_OK && requestCode == ADD_FROM_CONTACT && data != null) {
			mCursor.close();
			Bundle bundle = data.getExtras();
			Bundle mBundle = new Bundle();
			// Copies just the "newPassenger" parcelable into this activity's own launching intent,
			// and returns that intent as the result.
			mBundle.putParcelable("newPassenger", bundle.getParcelable("newPassenger"));
			this.getIntent().putExtras(mBundle);
			this.setResult(RESULT_OK, this.getIntent());
			this.finish();
		}
	}

	/**
	 * Each row shows only the contact's name. newView supplies the row view, and CursorAdapter
	 * calls bindView to fill it from the current cursor row.
	 */
	public class ContactAdapter extends CursorAdapter {

		private LayoutInflater mInflater;

		public ContactAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView mName = (TextView) view
					.findViewById(R.id.contact_list_row_name);
			mName.setText(cursor.getString(cursor.getColumnIndex(People.NAME)));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// A new row is inflated every time newView is called; bindView then sets the name.
			mInflater = LayoutInflater.from(context);
			View mView = mInflater.inflate(R.layout.contact_list_row, null);
			return mView;
		}

	}

}
