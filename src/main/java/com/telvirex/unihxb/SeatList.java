/*
 * Lists the seats for sale on the flight passed as flightInfo and returns the tapped seat to the
 * screen that started this one. initValue reads the flight and sets the title, initCompent finds
 * the list, and valueToCompent attaches the adapter and the handlers. These calls must run in that
 * order.
 */
package com.telvirex.unihxb;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.SeatInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.util.SeatListAdapter;

import java.util.ArrayList;

public class SeatList extends MyActivity {
	private FlightInfo mFlightInfo;
	private ArrayList<SeatInfo> mSeatInfos;
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seat_list);
		initValue();
		initCompent();
		valueToCompent();
	}

	void initValue(){
		mFlightInfo = getIntent().getExtras().getParcelable("flightInfo");
		mSeatInfos = mFlightInfo.getSeatInfos();
		mTitleIcon = (ImageView)findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView)findViewById(R.id.title_bar_notice);
		mTitleNotice.setTextSize(20);
		// The title reads as the flight number, then the flight label, " - " and the
		// seats-for-sale label.
		mTitleNotice.setText(mFlightInfo.getfNumber()+getResources().getString(R.string.software_flight)+" - "+getResources().getString(R.string.sale_seats));
	}
	
	
	void initCompent() {
		mListView = (ListView) findViewById(R.id.seat_list_listview);
	}

	void valueToCompent() {
		SeatListAdapter adapter = new SeatListAdapter(this,mFlightInfo);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is used directly as an index into mSeatInfos, the list taken from
				// the same flight that the adapter is built from.
				changeActivity(mSeatInfos.get(position));
			}
			
		});
		// A logo tap goes to the shared activity manager's popAllActivity, as on the other
		// screens.
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
	}
	void changeActivity(SeatInfo mSeatInfo){
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("seatInfo", mSeatInfo);
		// The seat is added to the launching intent and returned with RESULT_OK, so the caller
		// gets its own extras plus the choice. finish then closes the list.
		getIntent().putExtras(mBundle);
		setResult(RESULT_OK,getIntent());
		finish();
	}
}
