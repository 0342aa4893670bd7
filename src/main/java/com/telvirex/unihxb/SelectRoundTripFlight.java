/*
 * Lets the user pick an outbound flight and a return flight from a round-trip search result
 * carried in the launching Intent, then sends both picks as a tax query and moves on to passenger
 * entry. One ListView, backed by the inner adapter, shows whatever list mAdapterFlightInfos points
 * at. mShowFlightsType (0 for outbound, 1 for return) decides which slot of mFlightTaxQueryBean a
 * row tap or a seat choice fills. After each pick, changeShowAuto either switches to the other
 * direction or, once both slots are set, starts the tax query through the ConnectManage singleton;
 * its listener opens passenger entry or shows an error dialog whose retry runs queryTax again.
 * onCreate must run initValue before valueToCompent, because the adapter and the title read the
 * lists built there.
 */
package com.telvirex.unihxb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.CityWeatherQueryBean;
import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.FlightQueryBean;
import com.telvirex.unihxb.bean.FlightQueryResult;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.SeatInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.util.ArrayList;

public class SelectRoundTripFlight extends MyActivity {

	/**
	 * The search parameters from the Intent. They are attached to the tax bean, and their two
	 * dates feed the title of createBookDialog.
	 */
	private FlightQueryBean mFlightQueryBean;
	/**
	 * The query result: both flight lists, the two city names and the two dates. Each date
	 * string's first eight characters are split 4-2-2 and joined with hyphens wherever they are
	 * shown.
	 */
	private FlightQueryResult mFlightQueryResult;
	/**
	 * Read once at creation. Its mobile, name and ID number decide whether changeToAddPassenger
	 * may open passenger entry.
	 */
	private MemberInfo mMemberInfo;

	/**
	 * Sort items go in the first group and navigation items in the second. Android keeps group IDs
	 * and item IDs apart, so equal numbers in the two do not clash.
	 */
	private final static int FIRST_GROUP = Menu.FIRST;

	private final static int SECOND_GROUP = Menu.FIRST + 1;

	/**
	 * Item IDs run from Menu.FIRST to Menu.FIRST + 5 and are all distinct, which lets
	 * onOptionsItemSelected switch on them.
	 */
	private final static int MENU_SORT_BY_TIME = Menu.FIRST;

	private final static int MENU_SORT_BY_MONEY = Menu.FIRST + 1;

	private final static int MENU_SORT_BY_CODE = Menu.FIRST + 2;

	private final static int MENU_FROM_CITY = Menu.FIRST + 3;

	private final static int MENU_TO_CITY = Menu.FIRST + 4;

	private final static int MENU_MAIN = Menu.FIRST + 5;

	/**
	 * Request code for the seat list. onActivityResult acts only on results that carry this code.
	 */
	private final static int ACTION_SEAT = 100;

	/**
	 * Weather results, replaced by whatever list the weather listener receives.
	 */
	private ArrayList<CityWeather> mCityWeathers;

	/**
	 * Index of the last tapped row within the list that was shown when it was tapped.
	 */
	private int mPosition = 0;

	/**
	 * Row whose seat list is open. onActivityResult indexes the current mAdapterFlightInfos with
	 * it, so the shown list must not be switched or re-sorted before the result arrives.
	 */
	private int mSelectSeatPosition = 0;

	/**
	 * The list the adapter reads on every call. It points at mFromFlightInfos, at mToFlightInfos,
	 * or at a sorted copy of one of them, and all of these hold the same FlightInfo objects.
	 */
	private ArrayList<FlightInfo> mAdapterFlightInfos;

	/**
	 * Outbound flights in the order the server sent them. Sorting never reorders this list itself.
	 */
	private ArrayList<FlightInfo> mFromFlightInfos;

	/**
	 * Return flights in server order, handled the same way as the outbound list.
	 */
	private ArrayList<FlightInfo> mToFlightInfos;

	private ApplicationData appData;

	private ImageView mTitleIcon;

	private TextView mTitleNotice;

	private TextView mTitleNoticeTwo;

	/**
	 * Collects the outbound and return flight and seat picks together with the member's
	 * credentials. It is the request queryTax sends, and after the reply it is forwarded to
	 * passenger entry.
	 */
	private FlightTaxQueryBean mFlightTaxQueryBean;

	/**
	 * The tax reply. changeToAddPassenger copies taxes, signatures and seat roles out of it.
	 */
	private FlightTaxQueryBean mFlightTaxQueryBeanRet;

	/**
	 * Message text for the error dialogs. It is read only when onCreateDialog builds a dialog, so
	 * it must be set before showDialog.
	 */
	private String mErrorMessage;

	private ResultInfo mResultInfo;

	private CityWeatherQueryBean cityWeatherQueryBean;

	private LayoutInflater mInflater;

	private ListView mList;

	private FlightListAdapter adapter;

	/**
	 * Bar that shows the pick made for the direction not currently listed. It stays hidden until
	 * updateSelectLayout finds such a pick.
	 */
	private LinearLayout mSelectedLayout;

	TextView mFlightNotice;

	TextView mPrice;

	TextView mSeatCode;

	TextView mTimeUp;

	TextView mTimeDown;

	private final static int REQUEST_CODE_DIALOG = 0x10003;

	private final static int SPLASH_DISPLAY_TIMER = 3000;

	private final static int DIALOG_SHOW_LIST = 5;

	private final static int DIALOG_SHOW_CONNECT = 0;

	private final static int DIALOG_SHOW_FLIGHT_QUERY = 1;

	private final static int DIALOG_SHOW_WEATHER_QUERY = 2;

	private final static int DIALOG_SHOW_TAX_QUERY = 3;

	private final static int DIALOG_SHOW_ERROR = 4;

	private final static int DIALOG_SHOW_ERROR_WRATHER = 6;

	private final static int DIALOG_SHOW_ERROR_TAX = 7;

	private final static int DIALOG_SHOW_NOTICE = 8;

	/**
	 * ConnectManage singleton. Each query installs its own listener on it before handing over its
	 * input.
	 */
	private ConnectManage mConnectMange;

	/**
	 * The picked outbound flight. getView compares rows to it by reference to grey out the picked
	 * row.
	 */
	private FlightInfo mSelectedFromFlight;

	/**
	 * The picked return flight, compared by reference in the same way.
	 */
	private FlightInfo mSelectedToFlight;

	/**
	 * 0 while outbound flights are listed, 1 while return flights are listed. It chooses which
	 * bean slot a pick fills and which direction and date the title shows.
	 */
	private int mShowFlightsType;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_round_trip_flight);

		// Runs first because it builds the lists and the tax bean that every later step reads.
		initValue();

		// Must come before valueToCompent, since updateNotice writes into the title views found
		// here.
		initCompent();

		// Attaches the adapter, then writes the title, which includes the adapter's count. That
		// count only works once the lists from initValue exist.
		valueToCompent();

		initListener();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds six items: three sort orders in the first group, then outbound list, return list
		// and home in the second. Returning true lets the menu show.
		menu.add(FIRST_GROUP, MENU_SORT_BY_TIME, 0, R.string.sort_by_time_asc)
				.setIcon(R.drawable.clock);
		menu.add(FIRST_GROUP, MENU_SORT_BY_MONEY, 0,
				R.string.sort_by_price_asc).setIcon(R.drawable.money);
		menu.add(FIRST_GROUP, MENU_SORT_BY_CODE, 0, R.string.sort_by_code_asc)
				.setIcon(R.drawable.menu_sort_by_airway);
		menu.add(SECOND_GROUP, MENU_FROM_CITY, 0,
				R.string.flight_round_trip_list_from_title).setIcon(
				R.drawable.from_flights);
		menu.add(SECOND_GROUP, MENU_TO_CITY, 0,
				R.string.flight_round_trip_list_to_title).setIcon(
				R.drawable.to_flights);
		menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(
				R.drawable.ic_menu_home);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each sort reorders only mAdapterFlightInfos, so updateList must follow to redraw. The
		// direction switches call updateList themselves.
		switch (item.getItemId()) {
		case MENU_SORT_BY_TIME:
			sortByTimeASC();
			updateList();
			return true;
		case MENU_SORT_BY_MONEY:
			sortByPriceASC();
			updateList();
			return true;
		case MENU_SORT_BY_CODE:
			sortByCodeASC();
			updateList();
			return true;
		case MENU_FROM_CITY:
			showFromFlights();
			return true;
		case MENU_TO_CITY:
			showToFlights();
			return true;
		case MENU_MAIN:
			// Home calls popAllActivity on the shared screen manager.
			MyActivityManager.getScreenManager().popAllActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The adapter is pointed at the unsorted outbound list, so any sort the user applied is
	 * dropped. The list is assigned before updateNotice because the title's count comes from
	 * adapter.getCount, which reads mAdapterFlightInfos.
	 */
	void showFromFlights() {
		mAdapterFlightInfos = mFromFlightInfos;
		mShowFlightsType = 0;
		updateNotice(mFlightQueryResult.getfDate(), mShowFlightsType);
		updateList();
	}

	/**
	 * The mirror of showFromFlights for the return list and the return date.
	 */
	void showToFlights() {
		mAdapterFlightInfos = mToFlightInfos;
		mShowFlightsType = 1;
		updateNotice(mFlightQueryResult.gettDate(), mShowFlightsType);
		updateList();
	}

	/**
	 * Opens the main menu with FLAG_ACTIVITY_BROUGHT_TO_FRONT, then finishes this screen so it
	 * leaves the back stack.
	 */
	void changeToMain() {
		Intent intent = new Intent(IntentAction.MAINMENU);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
		finish();
	}

	private void initValue() {
		appData = (ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();

		// The launching Intent must carry extras with both parcelables under these keys.
		Bundle mBundle = getIntent().getExtras();

		mFlightQueryBean = mBundle.getParcelable("flightQueryBean");

		mFlightQueryResult = mBundle.getParcelable("flightQueryResult");

		mFromFlightInfos = mFlightQueryResult.getFromFlightInfos();

		mToFlightInfos = mFlightQueryResult.getToFlightInfos();

		mFlightTaxQueryBean = new FlightTaxQueryBean();

		mFlightTaxQueryBean.setFlightQueryBean(mFlightQueryBean);

		mFlightTaxQueryBean.setAgentId("");

		mFlightTaxQueryBean.setAgentType("");

		// The member's user type, ID, password and check code go into the tax bean so the query is
		// sent on their behalf.
		mFlightTaxQueryBean.setUserType(appData.getMemberInfo().getUserType());

		mFlightTaxQueryBean.setUserId(appData.getMemberInfo().getUserId());

		mFlightTaxQueryBean.setPassword(appData.getMemberInfo().getPassword());

		mFlightTaxQueryBean.setCHKCode(appData.getMemberInfo().getCheckCode());

		mFlightTaxQueryBean.setAirType(mFlightQueryBean.getAirType());

		mFlightTaxQueryBean.setCols(39);

		int i;

		// Each flight starts with its first seat entry as the passenger's seat. Every flight needs
		// at least one SeatInfo, or get(0) throws IndexOutOfBoundsException.
		for (i = 0; i < mFromFlightInfos.size(); i++) {
			mFromFlightInfos.get(i).setPassengerSeat(
					mFromFlightInfos.get(i).getSeatInfos().get(0));
		}

		for (i = 0; i < mToFlightInfos.size(); i++) {
			mToFlightInfos.get(i).setPassengerSeat(
					mToFlightInfos.get(i).getSeatInfos().get(0));
		}

		// Outbound flights are shown first. sortByPriceASC builds a new list, so mFromFlightInfos
		// itself keeps server order.
		mAdapterFlightInfos = mFromFlightInfos;

		sortByPriceASC();

		mShowFlightsType = 0;
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);

		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);

		mTitleNoticeTwo = (TextView) findViewById(R.id.title_bar_notice_two);

		mList = (ListView) findViewById(R.id.select_flight_listview);

		mSelectedLayout = (LinearLayout) findViewById(R.id.selected_layout);

		// Hidden at start because nothing has been picked yet.
		mSelectedLayout.setVisibility(View.GONE);

		mFlightNotice = (TextView) findViewById(R.id.selected_flight_notice);

		mPrice = (TextView) findViewById(R.id.selected_flight_price);

		mSeatCode = (TextView) findViewById(R.id.selected_flight_seat_code);

		mTimeUp = (TextView) findViewById(R.id.selected_flight_time_up);

		mTimeDown = (TextView) findViewById(R.id.selected_flight_time_down);

		// Used by addSelectInfo to inflate rows for the booking dialog.
		mInflater = LayoutInflater.from(this);
	}

	private void valueToCompent() {
		// The adapter reads this activity's fields directly, so reassigning mAdapterFlightInfos
		// and redrawing is enough to change what it shows.
		adapter = new FlightListAdapter(this);

		mList.setAdapter(adapter);

		// The first title is for the outbound direction, matching mShowFlightsType 0 set in
		// initValue.
		updateNotice(mFlightQueryResult.getfDate(), mShowFlightsType);

	}

	private void initListener() {
		// The bar shows the pick for the other direction, so tapping it switches to that
		// direction's list.
		mSelectedLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mShowFlightsType == 0) {
					showToFlights();
				} else {
					showFromFlights();
				}
			}
		});

		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mPosition = position;

				// The tap fills the outbound or return slot of the bean with the row's flight and
				// its current passenger seat. That seat is the first seat entry unless it was
				// changed through the seat list.
				if (mShowFlightsType == 0) {
					mSelectedFromFlight = mAdapterFlightInfos.get(mPosition);
					mFlightTaxQueryBean
							.setFromFlightInfo(mAdapterFlightInfos
									.get(mPosition));
					mFlightTaxQueryBean
							.setFromSeat(mAdapterFlightInfos
									.get(mPosition).getPassengerSeat());
				} else {
					mSelectedToFlight = mAdapterFlightInfos.get(mPosition);
					mFlightTaxQueryBean.setToFlightInfo(mAdapterFlightInfos
							.get(mPosition));
					mFlightTaxQueryBean
							.setToSeat(mAdapterFlightInfos
									.get(mPosition).getPassengerSeat());
				}

				// The redraw moves the grey highlight. changeShowAuto then switches lists or
				// starts the query.
				updateList();

				changeShowAuto();
			}

		});
	}

	void changeShowAuto() {
		// Picks the next step after a pick. For example, picking an outbound flight while no
		// return flight is set shows a toast and moves to the return list. Once both slots hold
		// flights, the tax query starts at once, with no confirmation dialog.
		if (mFlightTaxQueryBean.getToFlightInfo() != null
				&& mFlightTaxQueryBean.getFromFlightInfo() != null) {
			queryTax();
		} else if (mShowFlightsType == 0) {

			// These steps are the same as showToFlights, plus a toast asking for the return
			// flight.
			showMessage(getString(R.string.please_select_a_back_flight));

			mAdapterFlightInfos = mToFlightInfos;
			mShowFlightsType = 1;
			updateNotice(mFlightQueryResult.gettDate(), mShowFlightsType);
			updateList();
		} else {
			// These steps are the same as showFromFlights, plus a toast asking for the outbound
			// flight.
			showMessage(getString(R.string.please_select_a_go_flight));

			mAdapterFlightInfos = mFromFlightInfos;
			mShowFlightsType = 0;
			updateNotice(mFlightQueryResult.getfDate(), mShowFlightsType);
			updateList();
		}
	}

	void updateSelectLayout() {
		FlightInfo flightInfo;
		String date;
		String dateString;

		// While outbound flights are listed, the bar shows the return pick with the return date,
		// and the other way round. The bar is hidden when that slot is still empty.
		if (mShowFlightsType == 0) {
			if (mFlightTaxQueryBean.getToFlightInfo() != null) {
				flightInfo = mFlightTaxQueryBean.getToFlightInfo();

				date = mFlightQueryResult.gettDate();
				// The first eight characters are split 4-2-2 and joined with hyphens. A shorter
				// string throws StringIndexOutOfBoundsException.
				dateString = new StringBuilder(String.valueOf(date.substring(0,
						4))).append("-").append(date.substring(4, 6)).append(
						"-").append(date.substring(6, 8)).toString();

				mSelectedLayout.setVisibility(View.VISIBLE);

				mFlightNotice.setText(new StringBuilder(String
						.valueOf(getString(R.string.your_selected_to_flight)))
						.append("  ").append(flightInfo.getAirName()).append(
								flightInfo.getfNumber()).append("  ").append(
								dateString).toString());

				// The price is the currency string followed by the raw pmPrice text of the chosen
				// seat.
				mPrice
						.setText(new StringBuilder(String
								.valueOf(getString(R.string.yuan)))
								.append(
										flightInfo.getPassengerSeat()
												.getPmPrice()).toString());

				mSeatCode.setText(flightInfo.getPassengerSeat().getSeatName());

				mTimeUp.setText(flightInfo.getfTime());

				mTimeDown.setText(flightInfo.gettTime());
			} else {
				mSelectedLayout.setVisibility(View.GONE);
			}
		} else {
			if (mFlightTaxQueryBean.getFromFlightInfo() != null) {
				flightInfo = mFlightTaxQueryBean.getFromFlightInfo();

				date = mFlightQueryResult.getfDate();
				dateString = new StringBuilder(String.valueOf(date.substring(0,
						4))).append("-").append(date.substring(4, 6)).append(
						"-").append(date.substring(6, 8)).toString();

				mSelectedLayout.setVisibility(View.VISIBLE);

				mFlightNotice.setText(new StringBuilder(String
						.valueOf(getString(R.string.your_selected_from_flight)))
						.append("  ").append(flightInfo.getAirName()).append(
								flightInfo.getfNumber()).append("  ").append(
								dateString).toString());

				mPrice
						.setText(new StringBuilder(String
								.valueOf(getString(R.string.yuan)))
								.append(
										flightInfo.getPassengerSeat()
												.getPmPrice()).toString());

				mSeatCode.setText(flightInfo.getPassengerSeat().getSeatName());

				mTimeUp.setText(flightInfo.getfTime());

				mTimeDown.setText(flightInfo.gettTime());
			} else {
				mSelectedLayout.setVisibility(View.GONE);
			}
		}
	}

	void showMessage(String notice) {
		// Uses a long toast so the prompt to pick the other direction stays readable while the
		// list switches.
		Toast.makeText(SelectRoundTripFlight.this, notice, Toast.LENGTH_LONG)
				.show();
	}

	void createBookDialog() {
		// Builds a confirmation dialog that lists both picks inside a scroll view. Both bean slots
		// must hold flights, because the title reads getfNumber from each. The dates in the title
		// come from mFlightQueryBean, not from the query result. Book dismisses the dialog and
		// runs queryTax; cancel only closes it.
		LinearLayout mDialogLayout = new LinearLayout(this);

		ScrollView mDialogScrollView = new ScrollView(this);

		// This one params object is applied to both the layout and the scroll view.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		mDialogLayout.setLayoutParams(params);

		mDialogLayout.setOrientation(LinearLayout.VERTICAL);

		mDialogScrollView.setLayoutParams(params);

		mDialogScrollView.addView(mDialogLayout);

		final AlertDialog mDialog = new AlertDialog.Builder(this).create();

		// The outbound row runs from the from-city to the to-city, and the return row swaps the
		// two names.
		addSelectInfo(mFlightTaxQueryBean.getFromFlightInfo(),
				mFlightQueryResult.getaFromName(), mFlightQueryResult
						.getaToName(), mDialogLayout, getString(R.string.from_flight_number));

		addSelectInfo(mFlightTaxQueryBean.getToFlightInfo(),
				mFlightQueryResult.getaToName(), mFlightQueryResult
						.getaFromName(), mDialogLayout, getString(R.string.to_flight_number));

		mDialog.setTitle(new StringBuilder(String
				.valueOf(getString(R.string.from_flight_number)))
				.append(mFlightQueryBean.getfDate().substring(0, 4)).append(
						"-").append(
						mFlightQueryBean.getfDate().substring(4, 6)).append(
						"-").append(
						mFlightQueryBean.getfDate().substring(6, 8)).append(
						"  ").append(
						mFlightTaxQueryBean.getFromFlightInfo()
								.getfNumber()).append("\n").append(getString(R.string.to_flight_number))
				.append(mFlightQueryBean.gettDate().substring(0, 4)).append(
						"-").append(
						mFlightQueryBean.gettDate().substring(4, 6)).append(
						"-").append(
						mFlightQueryBean.gettDate().substring(6, 8)).append(
						"  ").append(
						mFlightTaxQueryBean.getToFlightInfo().getfNumber())
				.toString());

		mDialog.setView(mDialogScrollView);

		mDialog.setButton(getString(R.string.software_book),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mDialog.dismiss();

						queryTax();
					}
				});
		mDialog.setButton2(getString(R.string.software_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mDialog.cancel();
					}
				});

		mDialog.show();
	}

	void addSelectInfo(FlightInfo flightInfo, String fromCity,
			String toCity, LinearLayout mLayout, String airLineTitle) {
		// Inflates one row for a flight's chosen seat: route, plane type, times, seat class with
		// price and discount, ticket count and rule text. It then appends the row to mLayout.
		View mView = mInflater.inflate(R.layout.select_flight_info_row, null);

		TextView mAirLineTitle = (TextView) mView
				.findViewById(R.id.select_flight_info_row_airline_title);

		TextView mAirLine = (TextView) mView
				.findViewById(R.id.select_flight_info_row_airline);

		TextView mModel = (TextView) mView
				.findViewById(R.id.select_flight_info_row_model);

		TextView mLand = (TextView) mView
				.findViewById(R.id.select_flight_info_row_time);

		TextView mSeatCode = (TextView) mView
				.findViewById(R.id.select_flight_info_row_seat_title);

		TextView mSeatPrice = (TextView) mView
				.findViewById(R.id.select_flight_info_row_seat);

		TextView mTicketNumber = (TextView) mView
				.findViewById(R.id.select_flight_info_row_ticket);

		TextView mExplain = (TextView) mView
				.findViewById(R.id.select_flight_info_row_explain);

		mAirLineTitle.setText(airLineTitle);

		// Example: fare 680 against a standard price of 850 gives 680/850*100 = 80 after
		// Math.round, so discount is 8.0 and the label reads "8.0" plus the discount string.
		// Math.round of a float yields an int, so percent is whole and discount has one decimal
		// place.
		float fare = Float.parseFloat(flightInfo.getPassengerSeat()
				.getPmPrice());

		float price = Float.parseFloat(flightInfo.getStandardPrice());

		float percent = Math.round(fare / price * 100);

		Log.v("cemlyzone", "fare =" + fare + ";" + "price =" + price
				+ ";" + "discount =" + percent);

		String mDiscountStr = "";

		float discount = percent / 10;
		if (percent < 100) {
			mDiscountStr = discount + getString(R.string.discount);
		} else if (percent == 100) {
			mDiscountStr = getString(R.string.full_rate);
		} else {
			switch (flightInfo.getPassengerSeat().getSeatCode().charAt(0)) {
			case 'Y':
				mDiscountStr = getString(R.string.y_cang);
				break;
			case 'C':
				mDiscountStr = getString(R.string.c_cang);
				break;
			case 'F':
				mDiscountStr = getString(R.string.f_cang);
				break;
			}
		}

		String mTicketStr;

		// More than 9 tickets shows ">9" plus the unit. getTicketNumber must be whole-number text
		// for Integer.parseInt.
		if (Integer.parseInt(flightInfo.getPassengerSeat().getTicketNumber()) > 9) {
			mTicketStr = ">9"
					+ getResources().getString(R.string.zhang);
		} else {
			mTicketStr = new StringBuilder(String.valueOf(flightInfo
					.getPassengerSeat().getTicketNumber())).append(
					getResources().getString(R.string.zhang)).toString();
		}

		mAirLine.setText(new StringBuilder(String.valueOf(fromCity)).append(" ").append(
				getResources().getString(R.string.system_to)).append(" ")
				.append(toCity).toString());

		mModel.setText(flightInfo.getPlaneType());

		mLand.setText(new StringBuilder(String.valueOf(flightInfo.getfTime())).append("->")
				.append(flightInfo.gettTime()).toString());

		mSeatCode.setText(new StringBuilder(String.valueOf(flightInfo.getPassengerSeat()
				.getSeatCode())).append(getString(R.string.cang)).append(":").toString());

		// The price is printed as an integer plus ".00". Integer.parseInt therefore needs pmPrice
		// to be whole-number text, while the Float parse above also accepts decimals.
		mSeatPrice.setText(new StringBuilder(getString(R.string.yuan))
				.append(
						Integer.parseInt(flightInfo.getPassengerSeat()
								.getPmPrice())).append(".00").append("(")
				.append(mDiscountStr).append(")").toString());

		mTicketNumber.setText(mTicketStr);

		mExplain.setText(flightInfo.getPassengerSeat().getRoleDesc());

		mLayout.addView(mView);
	}

	void updateNotice(String date, int type) {
		// The second line starts with the hyphenated date and gets the flight count appended
		// below.
		String noticeTwo = new StringBuilder(date.substring(0, 4)).append("-")
				.append(date.substring(4, 6)).append("-").append(
						date.substring(6, 8)).toString();

		String noticeOne;

		// Type 0 reads from-city to to-city; any other type reverses the two. The count comes from
		// adapter.getCount, so callers must point mAdapterFlightInfos at the new list before
		// calling this.
		if (type == 0) {
			noticeOne = new StringBuilder(
					String.valueOf(mFlightQueryResult.getaFromName())).append(
					" ").append(getString(R.string.fly_to)).append(" ").append(
					mFlightQueryResult.getaToName()).toString();

			noticeTwo = new StringBuilder(noticeTwo).append("    ").append(
					getString(R.string.total_flights_notice_first)).append(
					adapter.getCount()).append(
					getString(R.string.total_flights_notice_second)).toString();
		} else {
			noticeOne = new StringBuilder(
					String.valueOf(mFlightQueryResult.getaToName())).append(" ")
					.append(getString(R.string.fly_to)).append(" ").append(
							mFlightQueryResult.getaFromName()).toString();

			noticeTwo = new StringBuilder(noticeTwo).append("    ").append(
					getString(R.string.total_flights_notice_first)).append(
					adapter.getCount()).append(
					getString(R.string.total_flights_notice_second)).toString();
		}

		mTitleNotice.setText(noticeOne);

		mTitleNoticeTwo.setText(noticeTwo);
	}

	void sortByPriceASC() {
		// Sorts by the first seat entry's pmPrice, not by the passenger seat. The inner pass walks
		// from the end toward i and swaps neighbours only when strictly smaller, so each pass
		// leaves the smallest remaining key at i and equal keys keep their order. Example keys
		// [900,500,700]: pass 0 swaps 500 forward to give [500,900,700]; pass 1 swaps 700 and 900
		// to give [500,700,900].
		int i, j;

		int[][] mIntArray;

		int[][] mTemp;

		int k;

		ArrayList<FlightInfo> mList = new ArrayList<FlightInfo>();

		// Each row holds the original index and the sort key. An empty list gives a zero-length
		// array, and every loop is then skipped.
		mIntArray = new int[mAdapterFlightInfos.size()][2];

		for (i = 0; i < mAdapterFlightInfos.size(); i++) {
			mIntArray[i][0] = i;
			mIntArray[i][1] = Integer.parseInt(mAdapterFlightInfos.get(i)
					.getSeatInfos().get(0).getPmPrice());
		}

		for (i = 0; i < mAdapterFlightInfos.size() - 1; i++) {
			mTemp = new int[1][2];

			for (k = mAdapterFlightInfos.size() - 1; k > i; k--) {
				if (mIntArray[k][1] < mIntArray[k - 1][1]) {
					mTemp[0][0] = mIntArray[k][0];
					mTemp[0][1] = mIntArray[k][1];

					mIntArray[k][0] = mIntArray[k - 1][0];
					mIntArray[k][1] = mIntArray[k - 1][1];

					mIntArray[k - 1][0] = mTemp[0][0];
					mIntArray[k - 1][1] = mTemp[0][1];
				}
			}
		}

		// The list is rebuilt in sorted order by following the stored original indexes.
		for (j = 0; j < mAdapterFlightInfos.size(); j++) {
			mList.add(mAdapterFlightInfos.get(mIntArray[j][0]));
		}

		// Only the shown list is replaced; mFromFlightInfos and mToFlightInfos keep their order.
		mAdapterFlightInfos = mList;

	}

	void sortByTimeASC() {
		// The key is minutes after midnight taken from fTime. Characters 0-1 are hours and 3-4 are
		// minutes, so "08:35" gives 8*60+35 = 515, and the character at index 2 is skipped. The
		// bubble sort is the same as in sortByPriceASC.
		int i, j;

		int[][] mIntArray;

		int[][] mTemp;

		int k;

		ArrayList<FlightInfo> mList = new ArrayList<FlightInfo>();

		mIntArray = new int[mAdapterFlightInfos.size()][2];

		for (i = 0; i < mAdapterFlightInfos.size(); i++) {
			mIntArray[i][0] = i;
			mIntArray[i][1] = Integer.parseInt(mAdapterFlightInfos.get(i)
					.getfTime().substring(0, 2))
					* 60
					+ Integer.parseInt(mAdapterFlightInfos.get(i).getfTime()
							.substring(3, 5));
		}

		for (i = 0; i < mAdapterFlightInfos.size() - 1; i++) {
			mTemp = new int[1][2];

			for (k = mAdapterFlightInfos.size() - 1; k > i; k--) {
				if (mIntArray[k][1] < mIntArray[k - 1][1]) {
					mTemp[0][0] = mIntArray[k][0];
					mTemp[0][1] = mIntArray[k][1];

					mIntArray[k][0] = mIntArray[k - 1][0];
					mIntArray[k][1] = mIntArray[k - 1][1];

					mIntArray[k - 1][0] = mTemp[0][0];
					mIntArray[k - 1][1] = mTemp[0][1];
				}
			}
		}

		for (j = 0; j < mAdapterFlightInfos.size(); j++) {
			mList.add(mAdapterFlightInfos.get(mIntArray[j][0]));
		}

		mAdapterFlightInfos = mList;
	}

	void sortByCodeASC() {
		// Airline codes are compared with String.compareTo, which orders by UTF-16 code, so digits
		// come before letters and case matters. Indexes are kept as strings and parsed back when
		// the list is rebuilt.
		int i, j;

		String[][] mIntArray;

		String[][] mTemp;

		int k;

		ArrayList<FlightInfo> mList = new ArrayList<FlightInfo>();

		mIntArray = new String[mAdapterFlightInfos.size()][2];

		for (i = 0; i < mAdapterFlightInfos.size(); i++) {
			mIntArray[i][0] = Integer.toString(i);
			mIntArray[i][1] = mAdapterFlightInfos.get(i).getAirwaysCode();
		}

		for (i = 0; i < mAdapterFlightInfos.size() - 1; i++) {
			mTemp = new String[1][2];

			for (k = mAdapterFlightInfos.size() - 1; k > i; k--) {
				if (mIntArray[k][1].compareTo(mIntArray[k - 1][1]) < 0) {
					mTemp[0][0] = mIntArray[k][0];
					mTemp[0][1] = mIntArray[k][1];

					mIntArray[k][0] = mIntArray[k - 1][0];
					mIntArray[k][1] = mIntArray[k - 1][1];

					mIntArray[k - 1][0] = mTemp[0][0];
					mIntArray[k - 1][1] = mTemp[0][1];
				}
			}
		}

		for (j = 0; j < mAdapterFlightInfos.size(); j++) {
			mList.add(mAdapterFlightInfos.get(Integer.parseInt(mIntArray[j][0])));
		}

		mAdapterFlightInfos = mList;
	}

	void changeToSeatList(int position) {
		// Called from a row's seat area. It records the row and marks the flight as picked for the
		// highlight before the seat list opens. The flight goes along as a parcel, and the chosen
		// seat comes back in onActivityResult under ACTION_SEAT.
		mSelectSeatPosition = position;

		Log.v("cemlyzone", "mSelectSeatPosition =" + mSelectSeatPosition);

		if (mShowFlightsType == 0) {
			mSelectedFromFlight = mAdapterFlightInfos.get(position);
		} else {
			mSelectedToFlight = mAdapterFlightInfos.get(position);
		}

		Intent mIntent = new Intent(IntentAction.SEATLIST);

		Bundle mBundle = new Bundle();

		mBundle.putParcelable("flightInfo", mAdapterFlightInfos.get(position));

		mIntent.putExtras(mBundle);

		startActivityForResult(mIntent, ACTION_SEAT);
	}

	void updateList() {
		// Redraws every row and refreshes the bar that shows the other direction's pick.
		adapter.notifyDataSetChanged();

		updateSelectLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Results that are not OK, or that carry no data, are ignored.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == ACTION_SEAT) {
				SeatInfo seatInfo = data.getExtras().getParcelable("seatInfo");

				// The returned seat becomes the passenger seat of the flight at the stored row.
				// The bean slot is filled only after that, so it receives the new seat, and the
				// steps then follow a row tap.
				mAdapterFlightInfos.get(mSelectSeatPosition).setPassengerSeat(
						seatInfo);

				if (mShowFlightsType == 0) {
					mSelectedFromFlight = mAdapterFlightInfos
							.get(mSelectSeatPosition);
					mFlightTaxQueryBean
							.setFromFlightInfo(mAdapterFlightInfos
									.get(mSelectSeatPosition));
					mFlightTaxQueryBean
							.setFromSeat(mAdapterFlightInfos.get(
									mSelectSeatPosition).getPassengerSeat());
				} else {
					mSelectedToFlight = mAdapterFlightInfos
							.get(mSelectSeatPosition);
					mFlightTaxQueryBean.setToFlightInfo(mAdapterFlightInfos
							.get(mSelectSeatPosition));
					mFlightTaxQueryBean
							.setToSeat(mAdapterFlightInfos.get(
									mSelectSeatPosition).getPassengerSeat());
				}

				updateList();

				changeShowAuto();

				Log.v("cemlyzone", "mSelectSeatPosition ="
										+ mSelectSeatPosition);
			}
		}
	}

	protected Dialog onCreateDialog(int id) {
		// Android caches a managed dialog by ID after its first showDialog. Each close path here
		// calls removeDialog so that the next showDialog rebuilds the dialog with the current
		// mErrorMessage. IDs without a case return null.
		ProgressDialog dialog;

		switch (id) {
		case DIALOG_SHOW_WEATHER_QUERY:
			dialog = new ProgressDialog(SelectRoundTripFlight.this);
			dialog.setTitle(R.string.sh_weather);
			dialog.setMessage(getString(R.string.sh_system_wait));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;
		case DIALOG_SHOW_TAX_QUERY:
			dialog = new ProgressDialog(SelectRoundTripFlight.this);
			dialog.setTitle(R.string.sh_flights_booking);
			dialog.setMessage(getString(R.string.sh_system_wait));
			dialog.setIndeterminate(true);
			// The tax progress can be closed with Back, unlike the weather one. Closing it does
			// nothing to the request, so the listener still runs when the reply comes.
			dialog.setCancelable(true);
			return dialog;
		case DIALOG_SHOW_ERROR_WRATHER:
			// Weather error: retry runs queryWeather again, the hotline button calls callHotPhone,
			// and cancel or Back only removes the dialog.
			return new AlertDialog.Builder(SelectRoundTripFlight.this).setIcon(
					R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR_WRATHER);
									queryWeather();
								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR_WRATHER);
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR_WRATHER);
								}
							}).setOnCancelListener(
							new DialogInterface.OnCancelListener() {

								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR_WRATHER);
								}
							}).create();
		case DIALOG_SHOW_ERROR_TAX:
			// Tax error: the same three buttons as the weather error, with retry running queryTax.
			return new AlertDialog.Builder(SelectRoundTripFlight.this).setIcon(
					R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR_TAX);
									queryTax();
								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR_TAX);
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR_TAX);
								}
							}).setOnCancelListener(
							new DialogInterface.OnCancelListener() {

								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR_TAX);
								}
							}).create();
		case DIALOG_SHOW_NOTICE:
			// Enter opens member login and cancel dismisses. This dialog is never removed, so its
			// cached instance is reused, which is fine because its text never changes.
			return new AlertDialog.Builder(this)
			.setTitle(
					getString(R.string.software_notice))
					.setMessage(getString(R.string.you_must_complete_your_information))
					.setPositiveButton(
							getString(R.string.software_enter),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											IntentAction.MEMBER_SERVICES_LOGIN);
									startActivity(intent);
								}
							})
					.setNegativeButton(
							getString(R.string.software_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									 dialog.dismiss();
								}
							})
					.create();
		}
		return null;
	}

	void callHotPhone() {
		// ACTION_CALL places the call at once instead of opening the dialer, and on Android it
		// needs the CALL_PHONE permission. The number comes from appData.
		Intent mIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + appData.getHotPhone()));

		startActivity(mIntent);
	}

	void queryTax() {
		// The tax listener is installed before the bean is handed over, so the reply reaches
		// mListenerTax. The old error text is cleared before the progress dialog shows.
		mConnectMange = ConnectManage.getInstance();

		mConnectMange.setonConnectDataListener(mListenerTax);

		// request type 2: flight tax query / booking step
		mConnectMange.setInputData(mFlightTaxQueryBean, 2);

		mErrorMessage = null;

		showDialog(DIALOG_SHOW_TAX_QUERY);
	}

	void queryWeather() {
		// Asks for the weather in both route cities. mCityWeathers is reset so that a stale list
		// is never passed on.
		cityWeatherQueryBean = new CityWeatherQueryBean();
		ArrayList<String> citys = new ArrayList<String>();
		citys.add(mFlightQueryResult.getaFromName());
		citys.add(mFlightQueryResult.getaToName());

		cityWeatherQueryBean.setCityNames(citys);

		cityWeatherQueryBean.setDate("");

		mResultInfo = new ResultInfo();

		mCityWeathers = new ArrayList<CityWeather>();

		mConnectMange = ConnectManage.getInstance();

		mConnectMange.setonConnectDataListener(mListenerWeather);

		// request type 10: city weather query
		mConnectMange.setInputData(cityWeatherQueryBean, 10);

		showDialog(DIALOG_SHOW_WEATHER_QUERY);
	}

	void changeToWeather() {
		// Passes the weather list received by the listener on to the weather screen.
		Intent mIntent = new Intent(IntentAction.CITY_WEATHER_INFO_VIEW);

		Bundle mBundle = new Bundle();

		mBundle.putParcelableArrayList("cityWeathers", mCityWeathers);

		mIntent.putExtras(mBundle);

		startActivity(mIntent);
	}

	ConnectManage.onConnectDataListener mListenerTax = new ConnectManage.onConnectDataListener() {

		// ConnectManage reports connection failures here and replies in onReturnData.
		public void onConnect(int result) {
			// 1: connection failed
			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_TAX_QUERY);

				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The message is set before showDialog because onCreateDialog reads it while
				// building the dialog.
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_TAX);
			}
		}

		public void onReturnData(Object data, String errorMessage, int result) {

			mFlightTaxQueryBeanRet = new FlightTaxQueryBean();

			// The cast comes before the result code is checked, so data must be a
			// FlightTaxQueryBean or null on every path.
			mFlightTaxQueryBeanRet = (FlightTaxQueryBean) data;

			// 3: request succeeded
			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_TAX_QUERY);

				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If the activity is finishing, neither the next screen nor the error dialog is
				// opened.
				if (!isFinishing()) {
					changeToAddPassenger();
				}

			} else {
				removeDialog(DIALOG_SHOW_TAX_QUERY);

				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}

				mErrorMessage = errorMessage;

				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR_TAX);
				}
			}

			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	ConnectManage.onConnectDataListener mListenerWeather = new ConnectManage.onConnectDataListener() {
		// On a connection failure only the connection is closed.
		public void onConnect(int result) {
			// 1: connection failed
			if (result == ConnectManage.CONNECT_FAILURE) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@SuppressWarnings("unchecked")
		public void onReturnData(Object data, String errorMessage, int result) {

			// The cast comes before the result check. On success, data must be a non-null list
			// because its size is read.
			mCityWeathers = (ArrayList<CityWeather>) data;

			// 3: request succeeded
			if (result == ConnectManage.RETURN_SUCCESS) {
				// A successful reply with no cities is treated as a failure and shows the generic
				// query-failure text.
				if (mCityWeathers.size() != 0) {
					removeDialog(DIALOG_SHOW_WEATHER_QUERY);

					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}

					changeToWeather();
				} else {
					removeDialog(DIALOG_SHOW_WEATHER_QUERY);

					mErrorMessage = getString(R.string.software_query_failure);
					showDialog(DIALOG_SHOW_ERROR_WRATHER);
				}

			} else {
				removeDialog(DIALOG_SHOW_WEATHER_QUERY);

				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}

				mErrorMessage = errorMessage;

				showDialog(DIALOG_SHOW_ERROR_WRATHER);
			}

			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	void changeToAddPassenger() {
		// Copies airport tax, fuel tax and signature for both flights, and role ID and role
		// description for both seats, from the reply into the outgoing bean. The reply must have
		// both flights and both seats set, or a getter returns null and this throws.
		mFlightTaxQueryBean.getFromFlightInfo().setAirportTax(
				mFlightTaxQueryBeanRet.getFromFlightInfo().getAirportTax());

		mFlightTaxQueryBean.getFromFlightInfo().setFuelTax(
				mFlightTaxQueryBeanRet.getFromFlightInfo().getFuelTax());

		mFlightTaxQueryBean.getFromFlightInfo().setSignature(
				mFlightTaxQueryBeanRet.getFromFlightInfo().getSignature());

		mFlightTaxQueryBean.getFromSeat().setRoleId(
				mFlightTaxQueryBeanRet.getFromSeat().getRoleId());

		mFlightTaxQueryBean.getFromSeat().setRoleDesc(
				mFlightTaxQueryBeanRet.getFromSeat().getRoleDesc());

		mFlightTaxQueryBean.getToFlightInfo().setAirportTax(
				mFlightTaxQueryBeanRet.getToFlightInfo().getAirportTax());

		mFlightTaxQueryBean.getToFlightInfo().setFuelTax(
				mFlightTaxQueryBeanRet.getToFlightInfo().getFuelTax());

		mFlightTaxQueryBean.getToFlightInfo().setSignature(
				mFlightTaxQueryBeanRet.getToFlightInfo().getSignature());

		mFlightTaxQueryBean.getToSeat().setRoleId(
				mFlightTaxQueryBeanRet.getToSeat().getRoleId());

		mFlightTaxQueryBean.getToSeat().setRoleDesc(
				mFlightTaxQueryBeanRet.getToSeat().getRoleDesc());

		// If any of mobile, name or ID number is empty, the notice that sends the user to member
		// login is shown. Otherwise passenger entry opens with the completed bean.
		if (mMemberInfo.getMobile().equals("")
				|| mMemberInfo.getName().equals("")
				|| mMemberInfo.getIdNumber().equals("")) {
			showDialog(DIALOG_SHOW_NOTICE);
		} else {
			Intent intent = new Intent(IntentAction.ADDPASSENGER);
			Bundle bundle = new Bundle();
			bundle.putParcelable("flightTaxQueryBean", mFlightTaxQueryBean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Reads the enclosing activity's mAdapterFlightInfos on every call. Reassigning that field and
	 * calling notifyDataSetChanged is therefore what switches or reorders the rows. The item ID is
	 * just the position.
	 */
	public class FlightListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private Context context;

		public FlightListAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return mAdapterFlightInfos.size();
		}

		public Object getItem(int position) {
			return mAdapterFlightInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on each call and fills it from the flight at that position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			FlightInfo flightInfo = mAdapterFlightInfos.get(position);

			// A final copy for the click listener below; inside this method it hides the
			// activity's mPosition field.
			final int mPosition = position;

			mInflater = LayoutInflater.from(context);

			view = mInflater.inflate(R.layout.flight_list_row, null);

			TextView flightNumber = (TextView) view
					.findViewById(R.id.flight_list_row_flight_number);

			TextView flightType = (TextView) view
					.findViewById(R.id.flight_list_row_flight_type);

			TextView flightPrice = (TextView) view
					.findViewById(R.id.flight_list_row_seat_price);

			TextView flightDiscount = (TextView) view
					.findViewById(R.id.flight_list_row_seat_discount);

			TextView ticketNum = (TextView) view
					.findViewById(R.id.flight_list_row_seat_number);

			TextView timeUp = (TextView) view
					.findViewById(R.id.flight_list_row_time_up);

			TextView timeDown = (TextView) view
					.findViewById(R.id.flight_list_row_time_down);

			LinearLayout selectSeat = (LinearLayout) view
					.findViewById(R.id.flight_list_row_seat);

			ImageView airIcon = (ImageView) view
					.findViewById(R.id.flight_list_row_icon);

			flightNumber.setText(flightInfo.getfNumber());

			flightType.setText(flightInfo.getPlaneType());

			// Same discount maths as addSelectInfo: under 100 percent shows something like "(8.0"
			// plus the discount string and ")". At 100 percent and above this always shows the
			// full-rate string, with no seat-class case.
			float fare = Float.parseFloat(flightInfo.getPassengerSeat()
					.getPmPrice());

			float price = Float.parseFloat(flightInfo.getStandardPrice());

			float percent = Math.round(fare / price * 100);

			float discount = percent / 10;

			String discountStr;

			if (percent < 100) {
				discountStr = "(" + discount
						+ context.getString(R.string.discount) + ")";
			} else {
				discountStr = "(" + context.getString(R.string.full_rate)
						+ ")";
			}

			// The price column shows the first seat entry's pmPrice, the same key sortByPriceASC
			// sorts on.
			flightPrice.setText(new StringBuilder(context.getResources()
					.getString(R.string.yuan)).append(
					Integer.parseInt(flightInfo.getSeatInfos().get(0)
							.getPmPrice())).toString());

			flightDiscount.setText(discountStr);

			timeUp.setText(flightInfo.getfTime());

			timeDown.setText(flightInfo.gettTime());

			// More than 9 tickets shows ">9", otherwise "=" and the count. Both follow the ticket
			// label string.
			if (Integer.parseInt(flightInfo.getPassengerSeat()
					.getTicketNumber()) > 9) {
				ticketNum.setText(new StringBuilder(context.getResources()
						.getString(R.string.piao)).append(">9").toString());
			} else {
				ticketNum.setText(new StringBuilder(context.getResources()
						.getString(R.string.piao)).append("=").append(
						flightInfo.getPassengerSeat().getTicketNumber())
						.toString());
			}

			// Tapping the seat area opens the seat list for this row, not the plain row-tap pick.
			selectSeat.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					changeToSeatList(mPosition);
				}
			});

			// The airline code is lowercased and matched against a fixed set of codes, each with
			// its own drawable. A code not in the set leaves the icon background unset.
			if (flightInfo.getAirwaysCode().toLowerCase().equals("sc")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_sc));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("3u")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_3u));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("8c")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_8c));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("8l")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_8l));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("9c")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_9c));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("ca")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_ca));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("cn")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_cn));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("cz")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_cz));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("eu")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_eu));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("fm")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_fm));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("g5")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_g5));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("ho")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_ho));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("hu")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_hu));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("jd")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_jd));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("kn")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_kn));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("mf")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_mf));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("mu")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_mu));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("pn")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_pn));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("zh")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_zh));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("ky")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_ky));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("iv")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_iv));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("jr")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_jr));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("ns")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_ns));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("gs")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_gs));
			} else if (flightInfo.getAirwaysCode().toLowerCase().equals("bk")) {
				airIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_bk));
			}

			// The row turns grey when its object is the very one stored as the outbound or return
			// pick.
			if (mSelectedFromFlight == mAdapterFlightInfos.get(mPosition)
					|| mSelectedToFlight == mAdapterFlightInfos.get(mPosition)) {
				view.setBackgroundColor(Color.GRAY);
			}

			return view;
		}

	}

}
