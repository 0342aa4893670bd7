/*
 * Shows one contact's name and that contact's phone numbers, taken from the launching intent, as a
 * list. Tapping a number puts the name and that number into a PassengerInfo, and the flag extra
 * then picks the route. With 0 it opens the add-passenger screen and, on an OK result, passes that
 * screen's passenger back to this screen's caller. With 1 it returns the passenger at once. With 2
 * it opens the phone-book screen and, on OK, finishes with the launching intent. onCreate's order
 * matters, because the adapter and the click handler read the fields that initValue fills.
 */
package com.telvirex.unihxb;

import android.content.Context;
import android.content.Intent;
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
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

public class PhoneNumberList extends MyActivity {
	/**
	 * Request codes for startActivityForResult; onActivityResult matches them to tell which child
	 * screen answered.
	 */
	private static final int ADD_NEW_PASSENGER = 0;
	
	private static final int ADD_NEW_DIRECTORY = 1;

	private String[] numbers;
	private String name;
	/** Tells which screen opened this list and what to do with the chosen number */
	private int flag;
	
	private ImageView mTitleIcon;
	private TextView  mTitleNotice;
	
	private TextView mTextView;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_from_directory);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	/**
	 * Expects peopleNumbers, peopleName and flag in the extras; a missing int flag reads as 0,
	 * which takes the add-passenger route.
	 */
	void initValue() {
		Bundle mBundle = getIntent().getExtras();
		numbers = mBundle.getStringArray("peopleNumbers");
		name = mBundle.getString("peopleName");
		flag = mBundle.getInt("flag");
	}

	void initCompent() {
		mTitleIcon = (ImageView)findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView)findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.member_phone_book));
		
		mTextView = (TextView) findViewById(R.id.add_from_directory_notice);
		mListView = (ListView) findViewById(R.id.add_from_directory_listview);
	}

	void valueToCompent() {
		mTextView.setText(name);
		PhoneNumberAdapter adapter = new PhoneNumberAdapter(this);
		mListView.setAdapter(adapter);

	}
	
	void initListener(){
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The tapped position indexes numbers directly, because the adapter uses the
				// position as both the item index and the item id.
				String number = numbers[position];
				PassengerInfo mPassengerInfo = new PassengerInfo();
				mPassengerInfo.setName(name);
				mPassengerInfo.setMobile(number);
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("newPassenger", mPassengerInfo);
				// A flag other than 0, 1 or 2 makes the tap do nothing.
				if(flag==0){
					Intent mIntent = new Intent(IntentAction.ADD_NEW_PASSENGER);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, ADD_NEW_PASSENGER);
				}else if(flag==1){
					// Adding the bundle to the launching intent and returning that intent lets the
					// caller read newPassenger from the result data.
					getIntent().putExtras(mBundle);
					setResult(RESULT_OK, getIntent());
					finish();
				}else if(flag==2){
					Intent mIntent = new Intent(IntentAction.ADD_NEW_PHONE_BOOK);
					mBundle.putInt("flag", 2);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, ADD_NEW_DIRECTORY);
				}
				
			}
			
		});
	}
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Copies only newPassenger from the child's result into a fresh bundle, so the caller
			// gets that key on top of its own extras.
			if (requestCode == ADD_NEW_PASSENGER && data != null) {
				Bundle bundle = data.getExtras();
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("newPassenger", bundle
						.getParcelable("newPassenger"));
				getIntent().putExtras(mBundle);
				setResult(RESULT_OK, getIntent());
				finish();
			}else if(requestCode == ADD_NEW_DIRECTORY && data != null){
				setResult(RESULT_OK, getIntent());
				finish();
			}
		}
	}

	public class PhoneNumberAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private Context mContext;

		public PhoneNumberAdapter(Context context) {
			mContext = context;
		}

		/**
		 * getCount reads numbers, so the adapter can only be attached after initValue has run.
		 */
		public int getCount() {
			return numbers.length;
		}

		public Object getItem(int position) {
			return numbers[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);
			View mView = mInflater
					.inflate(R.layout.contact_phone_list_row, null);
			TextView mNumber = (TextView) mView
					.findViewById(R.id.contact_phone_list_row_name);
			// Splitting on hyphens and joining the pieces strips them. "138-1234-5678" becomes
			// "13812345678", which has 11 characters and is shown again as "138-1234-5678".
			// "+8613812345678" keeps its last 11 characters, and shorter strings are shown with no
			// hyphens.
			String[] str = numbers[position].split("-");
			String mobile = "";
			for(int i =0;i<str.length;i++){
				mobile = mobile + str[i];
			}
			// Show the last 11 digits as xxx-xxxx-xxxx
			if(mobile.length()>=11){
				mNumber.setText(mobile.substring(mobile.length()-11, mobile.length()).substring(0, 3)+"-"
						+mobile.substring(mobile.length()-11, mobile.length()).subSequence(3, 7)+"-"
						+mobile.substring(mobile.length()-11, mobile.length()).substring(7, 11));
			}else{
				mNumber.setText(mobile);
			}
			return mView;
		}
	}


}
