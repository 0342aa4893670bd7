/*
 * Collects the passengers for a flight the user already picked and submits the booking. The flight
 * and tax bean comes in through the intent, and one or two flight summaries are drawn from it.
 * mPassengerInfos holds the same PassengerInfo objects that are tagged on the rows of
 * mLinearLayout, and every add, edit and delete updates both. A row switches between a collapsed
 * view and an expanded view. Passengers come from the member profile, from pickers opened through
 * the method dialog, or from edits returned to onActivityResult. book hands the bean to the
 * ConnectManage singleton, and mListener then opens the payment screen or shows a retry dialog.
 */
package com.telvirex.unihxb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.bean.FlightContentInfo;
import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.PassengerErrorMessage;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.SeatInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.util.JavaUtil;

import java.util.ArrayList;

public class AddPassenger extends MyActivity {

	private static final String LOG_TAG = "App_Trace";

	/**
	 * Request code shared by all three ways of adding a passenger, so onActivityResult handles
	 * their results the same way and expects a "newPassenger" extra.
	 */
	public static final int ADD_PASSENGER = 0;

	/**
	 * Request code for the edit screen opened by tapping a passenger row; its result must carry
	 * the positions that were sent out.
	 */
	public static final int EDIT_PASSENGER = 1;

	private static final int REQUEST_CODE_DIALOG = (1 << 16) + 3;

	private static final int SPLASH_DISPLAY_TIMER = 3000;

	/**
	 * Dialog ids for showDialog and onCreateDialog; each one is the previous plus one, so all four
	 * stay distinct.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;

	private static final int DIALOG_SHOW_ERROR = DIALOG_SHOW_CONNECT + 1;

	private static final int DIALOG_SHOW_FLIGHT_INFO = DIALOG_SHOW_ERROR + 1;

	private static final int DIALOG_SHOW_METHOD = DIALOG_SHOW_FLIGHT_INFO + 1;

	private LayoutInflater mInflater;

	private LinearLayout mLinearLayout;

	private ImageView mTitleIcon;

	private TextView mTitleNotice;

	private ImageButton mAddPassenger;

	private Button mBook;

	private EditText mEditText;

	private CheckBox mShowPassword;

	private FlightTaxQueryBean mFlightTaxQueryBean;

	private FlightOrderInfo mFlightOrderInfo;

	private ResultInfo mResultInfo;

	private MemberInfo mMemberInfo;

	private ApplicationData appData;

	private FlightContentInfo mFlightContentInfo;

	private FlightCategoryInfo mFlightCategoryInfo;

	private ConnectManage mConnectMange;

	private AlertDialog mMethodDialog;

	private String mErrorMessage;

	private String[] mIdTypeNames;

	private ScrollView mScrollView;

	private LinearLayout mFlightInfoLayout;

	/**
	 * Passengers to be booked. Each row's tag is the same object as the list entry, which is how
	 * delete and edit find the entry again.
	 */
	private ArrayList<PassengerInfo> mPassengerInfos;

	private ArrayList<AirCityInfo> airCityInfos;

	private ArrayList<PassengerErrorMessage> errorMessages;

	private static final int FIRST_GROUP = Menu.FIRST;

	private static final int SECOND_GROUP = Menu.FIRST + 1;

	/**
	 * This value equals FIRST_GROUP, which is allowed because group ids and item ids are separate;
	 * only the two item ids must differ.
	 */
	private static final int MENU_SHOWLEGAL = Menu.FIRST;

	private static final int MENU_MAIN = Menu.FIRST + 1;

	/**
	 * Number of passenger rows, used as the insert index for the next added row. It goes up on
	 * every add and down on every delete, so it matches mPassengerInfos.size().
	 */
	private int mColumns = 0;

	/**
	 * Row index and list index returned by the edit screen; both are set only in onActivityResult.
	 */
	private int mEditViewPosition = 0;

	private int mEditPassengerPosition = 0;

	private PassengerInfo mEditPassenger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initValue must run before valueToCompent, which reads the member and the bean.
		// initCompent must also run first, because rows are inserted into mLinearLayout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_passenger);

		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both items go in FIRST_GROUP with Menu.NONE ordering, so they appear in the order they
		// are added.
		menu.add(FIRST_GROUP, MENU_SHOWLEGAL, Menu.NONE,
				R.string.check_legal_provision).setIcon(R.drawable.legal);

		menu.add(FIRST_GROUP, MENU_MAIN, Menu.NONE, R.string.software_main)
				.setIcon(R.drawable.ic_menu_home);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case MENU_SHOWLEGAL:
			queryContent();
			break;

		case MENU_MAIN:
			// Same action as tapping the title icon: every activity tracked by MyActivityManager
			// is popped.
			MyActivityManager.getScreenManager().popAllActivity();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	void initValue() {
		// The city list is loaded once here and searched by getCityNameByCityCode for every
		// summary line.
		airCityInfos = DatabaseServer.getAirCityInfos(this);

		mPassengerInfos = new ArrayList<PassengerInfo>();
		// The extras must hold a "flightTaxQueryBean" parcelable; valueToCompent and book use it
		// without a null check.
		Bundle mBundle = getIntent().getExtras();

		mIdTypeNames = getResources().getStringArray(R.array.idtype);
		mFlightTaxQueryBean = (FlightTaxQueryBean) mBundle
				.getParcelable("flightTaxQueryBean");

		Log.i(LOG_TAG, " AddPassenger mFlightTaxQueryBean = "
				+ mFlightTaxQueryBean);

		appData = (ApplicationData) getApplicationContext();
		// valueToCompent and checkValue read this member directly, so the application must already
		// hold a member when this screen opens.
		mMemberInfo = appData.getMemberInfo();

	}

	void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setTextSize(20);
		mTitleNotice.setText(getString(R.string.add_passenger));

		mAddPassenger = (ImageButton) findViewById(R.id.add_passenger_button);
		mBook = (Button) findViewById(R.id.add_passenger_book_button);
		mEditText = (EditText) findViewById(R.id.add_passenger_password_edittext);
		mShowPassword = (CheckBox) findViewById(R.id.show_my_password);
		mLinearLayout = (LinearLayout) findViewById(R.id.add_passenger_linearlayout);

		mInflater = LayoutInflater.from(this);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		mFlightInfoLayout = (LinearLayout) findViewById(R.id.layout_flight_info);
	}

	void valueToCompent() {
		// the logged-in member is added as the first passenger when the profile is complete
		if (!mMemberInfo.getName().equals("")
				&& !mMemberInfo.getIdNumber().equals("")
				&& !mMemberInfo.getMobile().equals("")) {
			PassengerInfo mPassengerInfo = new PassengerInfo();
			mPassengerInfo.setName(mMemberInfo.getName());
			mPassengerInfo.setMobile(mMemberInfo.getMobile());
			mPassengerInfo.setIdType(mMemberInfo.getIdType());
			mPassengerInfo.setIdNumber(mMemberInfo.getIdNumber());

			// At this point mColumns is still 0, so the member's row goes in first and matches
			// list index 0.
			addPassengerOff(mPassengerInfo, true, mColumns);

			mPassengerInfos.add(mPassengerInfo);
			mColumns++;
		}

		// airType 0 is one-way and shows a single summary. airType 1 is a round trip: the return
		// summary swaps the from and to city codes and uses tDate. Any other value shows no
		// summary.
		if (mFlightTaxQueryBean.getAirType() == 0) {
			showFlightInfo(mFlightTaxQueryBean.getFromFlightInfo(),
					mFlightTaxQueryBean.getFromSeat(), getResources()
							.getString(R.string.select_one_way_seat_title),
					mFlightTaxQueryBean.getFlightQueryBean().getaFromCode(),
					mFlightTaxQueryBean.getFlightQueryBean().getaToCode(),
					mFlightTaxQueryBean.getFlightQueryBean().getfDate(),
					getString(R.string.flight_airline));
		} else if (mFlightTaxQueryBean.getAirType() == 1) {
			showFlightInfo(mFlightTaxQueryBean.getFromFlightInfo(),
					mFlightTaxQueryBean.getFromSeat(), getResources()
							.getString(R.string.select_round_trip_seat_from_title),
					mFlightTaxQueryBean.getFlightQueryBean().getaFromCode(),
					mFlightTaxQueryBean.getFlightQueryBean().getaToCode(),
					mFlightTaxQueryBean.getFlightQueryBean().getfDate(),
					getString(R.string.from_flight_number));

			showFlightInfo(mFlightTaxQueryBean.getToFlightInfo(),
					mFlightTaxQueryBean.getToSeat(), getResources()
							.getString(R.string.select_round_trip_seat_to_title),
					mFlightTaxQueryBean.getFlightQueryBean().getaToCode(),
					mFlightTaxQueryBean.getFlightQueryBean().getaFromCode(),
					mFlightTaxQueryBean.getFlightQueryBean().gettDate(),
					getString(R.string.to_flight_number));

		}

	}

	void changeToPasswordRecovery() {
		Intent mIntent = new Intent(IntentAction.MEMBER_PASSWORD_RECOVERY);
		startActivity(mIntent);
	}

	private void initListener() {
		mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the password as plain text; unchecked masks it again.
				// postInvalidate asks for a redraw with the new transformation.
				if (isChecked) {
					mEditText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					mEditText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				mEditText.postInvalidate();

			}

		});

		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		mAddPassenger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_METHOD);
			}

		});

		mBook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// book runs only after checkValue passes, so an empty list or a wrong password
				// never reaches the server.
				if (checkValue()) {
					book();
				}

			}

		});
	}

	boolean checkValue() {
		// The empty list is checked first, so the password message only appears once at least one
		// passenger exists.
		if (mPassengerInfos.size() == 0) {
			showError(getResources().getString(R.string.please_add_passenger));
			return false;
		} else if (!(mMemberInfo.getPassword().equals(JavaUtil
				.toMD5(mEditText.getText().toString())))) {
			// the stored member password is kept as an MD5 digest
			showError(getResources().getString(
					R.string.error_login_password_is_wrong));
			return false;
		}

		return true;
	}

	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the collapsed row, which shows only the name, and inserts it at index columns. The
	 * tags link the parts: the row's tag is the passenger, and the light and delete icons are
	 * tagged with the row, so click handlers can get from an icon to its passenger.
	 */
	void addPassengerOff(PassengerInfo passengerInfo, boolean isDeletable,
			int columns) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.passenger_row_off, null);

		TextView passengerName = (TextView) view
				.findViewById(R.id.passenger_row_name_off);
		passengerName.setText(passengerInfo.getName());

		ImageView lightOff = (ImageView) view
				.findViewById(R.id.passenger_turn_off_light);
		ImageView delete = (ImageView) view
				.findViewById(R.id.passenger_row_delete_off);

		view.setTag(passengerInfo);
		lightOff.setTag(view);
		lightOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// replaces the collapsed row with the expanded one at the same position
				int columns = mLinearLayout.indexOfChild((View) v.getTag());

				View view = (View) v.getTag();
				// The index is looked up at click time, not kept from when the row was created,
				// because earlier deletions or insertions may have moved the row.
				mLinearLayout.removeViewAt(columns);
				 

				PassengerInfo p = (PassengerInfo) view.getTag();

				Log.i(LOG_TAG, " addPassengerOff columns = " + columns + " mColumns = " + mColumns + " mPassengerInfos.size = " +
										mPassengerInfos.size());
				// The row that replaces it is always deletable, whatever isDeletable was when this
				// row was built.
				addPassengerOn(p, true, columns);
				mLinearLayout.invalidate();
			}

		});
		view.setClickable(true);
		view.setFocusable(false);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both positions go to the edit screen and must come back unchanged:
				// onActivityResult replaces the view at viewPosition and removes the list entry at
				// passengerPosition.
				int viewIndex = mLinearLayout.indexOfChild(v);
				Intent intent = new Intent(IntentAction.EDIT_PASSENGER);
				Bundle bundle = new Bundle();

				PassengerInfo p = (PassengerInfo) v.getTag();
				// indexOf returns the first entry equal to p, or -1 if p is no longer in the list.
				int passengerIndex = mPassengerInfos.indexOf(p);

				bundle.putParcelable("passengerInfo", p);
				bundle.putInt("viewPosition", viewIndex);
				bundle.putInt("passengerPosition", passengerIndex);
				intent.putExtras(bundle);

				startActivityForResult(intent, EDIT_PASSENGER);

			}

		});

		// A deletable row removes its passenger on tap. Otherwise the delete icon is restyled as
		// an add button that opens the method dialog.
		if (isDeletable) {
			delete.setTag(view);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(
							AddPassenger.this,
							getResources().getString(
									R.string.passenger_is_deleted), 0).show();

					// The cast requires the passenger_row_off layout to have a LinearLayout root,
					// because the icon's tag is the inflated row.
					LinearLayout l = (LinearLayout) v.getTag();

					PassengerInfo p = (PassengerInfo) l.getTag();
					// remove(Object) drops only the first equal entry, and the row is removed from
					// the layout to match.
					mPassengerInfos.remove(p);
					mLinearLayout.removeView(l);
					// Keeps mColumns equal to the number of rows, so the next added row is not
					// inserted past the end.
					mColumns--;
					mLinearLayout.invalidate();

				}

			});
		} else {
			delete.setTag(view);
			delete.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_add_selector));
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(DIALOG_SHOW_METHOD);
				}

			});
		}

		// columns must lie between 0 and the current child count, or addView throws.
		mLinearLayout.addView(view, columns);

		Log.i(LOG_TAG, "addPassengerOff mPassengerInfos = "
				+ mPassengerInfos.size());

		mLinearLayout.invalidate();
	}

	/**
	 * Builds the expanded row with name, mobile, ID type and ID number. The tagging and listeners
	 * match addPassengerOff, and its light icon swaps the row back to the collapsed form.
	 */
	void addPassengerOn(PassengerInfo passengerInfo, boolean isDeletable,
			int columns) {
		View view = LayoutInflater.from(this).inflate(R.layout.passenger_row_on,
				null);

		TextView passengerName = (TextView) view
				.findViewById(R.id.passenger_row_name);
		TextView passengerMobile = (TextView) view
				.findViewById(R.id.passenger_row_mobile);
		TextView passengerIdType = (TextView) view
				.findViewById(R.id.passenger_row_id_type);
		TextView passengerIdNumber = (TextView) view
				.findViewById(R.id.passenger_row_id_number);
		ImageView delete = (ImageView) view.findViewById(R.id.passenger_row_delete);
		ImageView lightOn = (ImageView) view.findViewById(R.id.passenger_turn_on_light);

		passengerName.setText(passengerInfo.getName());
		passengerMobile.setText(passengerInfo.getMobile());
		// idType is a numeric string used as an index into R.array.idtype; for example "1" shows
		// the second name. A non-numeric or out-of-range value throws.
		passengerIdType.setText(mIdTypeNames[Integer.parseInt(passengerInfo
				.getIdType())]);
		passengerIdNumber.setText(passengerInfo.getIdNumber());

		view.setTag(passengerInfo);
		lightOn.setTag(view);
		lightOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// replaces the expanded row with the collapsed one at the same position
				int columns = mLinearLayout.indexOfChild((View) v.getTag());
				 

				View view = (View) v.getTag();
				// Removing and reinserting at the same index keeps the row order, so row positions
				// still match list positions.
				mLinearLayout.removeViewAt(columns);

				PassengerInfo p = (PassengerInfo) view.getTag();
				Log.i(LOG_TAG, " addPassengerOn columns = " + columns
						+ "mColumns = " + mColumns);
				addPassengerOff(p, true, columns);
				mLinearLayout.invalidate();
			}

		});
		view.setClickable(true);
		view.setFocusable(false);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same edit launch as for the collapsed row, so an expanded row comes back
				// collapsed after editing.
				int viewIndex = mLinearLayout.indexOfChild(v);
				Intent intent = new Intent(IntentAction.EDIT_PASSENGER);
				Bundle bundle = new Bundle();

				PassengerInfo p = (PassengerInfo) v.getTag();
				int passengerIndex = mPassengerInfos.indexOf(p);

				bundle.putParcelable("passengerInfo", p);
				bundle.putInt("viewPosition", viewIndex);
				bundle.putInt("passengerPosition", passengerIndex);
				intent.putExtras(bundle);

				startActivityForResult(intent, EDIT_PASSENGER);

			}

		});

		if (isDeletable) {
			delete.setTag(view);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(
							AddPassenger.this,
							getResources().getString(
									R.string.passenger_is_deleted), 0).show();

					// As in the collapsed row, the cast requires passenger_row_on to have a
					// LinearLayout root.
					LinearLayout l = (LinearLayout) v.getTag();

					PassengerInfo p = (PassengerInfo) l.getTag();
					mPassengerInfos.remove(p);
					mLinearLayout.removeView(l);
					mColumns--;
					mLinearLayout.invalidate();

				}

			});
		} else {
			delete.setTag(view);
			delete.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_add_selector));
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(DIALOG_SHOW_METHOD);
				}

			});
		}

		mLinearLayout.addView(view, columns);

		mLinearLayout.invalidate();
	}

	void callHotPhone() {
		// ACTION_CALL starts the call at once, without the dialer's confirmation step, and needs
		// the CALL_PHONE permission.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG_SHOW_CONNECT: {
			// Not cancelable, so the user stays blocked until mListener removes it on failure or
			// on return.
			ProgressDialog progress = new ProgressDialog(this);
			progress.setTitle(R.string.sh_ticket_booking);
			progress.setMessage(getString(R.string.sh_system_wait));
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			dialog = progress;
		}
			break;

		case DIALOG_SHOW_ERROR: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The error dialog is rebuilt on every show, because every path that closes it calls
			// removeDialog. That lets it pick up the current mErrorMessage instead of a cached
			// one.
			builder.setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// Retrying sends the same passengers and bean again through
									// book, which resets the message and shows the progress
									// dialog.
									book();
								}
							})
					.setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							});
			dialog = builder.create();
			break;
		}
		case DIALOG_SHOW_METHOD: {
			// Items 0 to 2 open the three ways of adding a passenger. Item 3, the back entry,
			// falls through to default and just closes the dialog.
			final String[] methodName = new String[] {
					getString(R.string.add_new_passenger),
					getString(R.string.friends_directory),
					getString(R.string.contact_people),
					getString(R.string.software_back) };

			AlertDialog.Builder builder = new AlertDialog.Builder(AddPassenger.this);

			builder.setTitle(getString(R.string.please_chose_one_method_to_add_passenger))
			.setItems(methodName, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						changeToAddNew();
						break;
					case 1:
						changeToFriend();
						break;
					case 2:
						changeToContact();
						break;

					default:
						break;
					}
				}

			});

			// This dialog is never removed, so the same instance is reused on every tap of an add
			// button.
			dialog = builder.create();
			break;
		}

		default:
			break;
		}
		return dialog;
	}

	void book() {
		// The current passenger list is stored on the bean before it is sent, so any later add or
		// delete only takes effect on the next book call.
		mFlightTaxQueryBean.setPassengerInfos(mPassengerInfos);

		mResultInfo = new ResultInfo();
		mFlightOrderInfo = new FlightOrderInfo();

		mErrorMessage = null;
		mConnectMange = ConnectManage.getInstance();
		Log.i(LOG_TAG, " QueryOneWayFlight mConnectMange = " + mConnectMange);
		// The listener is registered before the input is handed over, so the result of this
		// request reaches mListener.
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mFlightTaxQueryBean, 3);
		// Shows the blocking progress dialog that mListener later removes.
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * Receives the connection result. onConnect handles only CONNECT_FAILURE. onReturnData decides
	 * between opening the payment screen and showing the error dialog.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
		@Override
		public void onConnect(int result) {
			Log.i(LOG_TAG, " onConnectDataListener onConnect result = "
					+ result);

			if (result == ConnectManage.CONNECT_FAILURE) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {

					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A connection failure uses a fixed network message rather than one from the
				// server.
				mErrorMessage = getString(R.string.network_can_not_connect);

				showDialog(DIALOG_SHOW_ERROR);
			}
		}

		@Override
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i(LOG_TAG, " onConnectDataListener onReturnData data = "
					+ data + " errorMessage = " + errorMessage + " result = "
					+ result);

			// data is cast before result is checked. On success it is the order that
			// changeActivity passes on.
			mFlightOrderInfo = (FlightOrderInfo) data;

			if (result == ConnectManage.RETURN_SUCCESS) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The isFinishing check stops this activity from starting the next screen or
				// showing a dialog while it is closing.
				if (!isFinishing()) {
					changeActivity();
				}

			} else {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The server's message becomes the text of the error dialog, whose retry button
				// calls book again.
				mErrorMessage = errorMessage;

				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}

			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	void changeToAddNew() {
		Intent mIntent = new Intent(IntentAction.ADD_NEW_PASSENGER);
		startActivityForResult(mIntent, ADD_PASSENGER);
	}

	void changeToFriend() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_DIRECTORY);
		startActivityForResult(mIntent, ADD_PASSENGER);
	}

	/**
	 * Unlike the other two pickers, the contact picker also receives a "flag" extra set to
	 * ADD_PASSENGER.
	 */
	void changeToContact() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_CONTACT);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", ADD_PASSENGER);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ADD_PASSENGER);
	}

	void changeActivity() {
		// The order is passed to the payment screen, and finish removes this screen from the back
		// stack.
		Intent mIntent = new Intent(IntentAction.PAYFORTICKET);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightOrderInfo", mFlightOrderInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and results with no data, are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_PASSENGER && data != null) {
				Bundle mBundle = data.getExtras();
				PassengerInfo mPassengerInfo = new PassengerInfo();
				mPassengerInfo = (PassengerInfo) mBundle
						.getParcelable("newPassenger");

				// A passenger whose ID number is already in the list is rejected with a toast and
				// never gets a row.
				if (checkIdNumber(mPassengerInfo)) {
					addPassengerOff(mPassengerInfo, true, mColumns);
					mPassengerInfos.add(mPassengerInfo);
					mColumns++;
				}

			} else if (requestCode == EDIT_PASSENGER && data != null) {
				Bundle bundle = data.getExtras();
				// Both positions are the ones sent when the row was tapped.
				mEditViewPosition = bundle.getInt("viewPosition");
				mEditPassengerPosition = bundle.getInt("passengerPosition");
				PassengerInfo passengerInfo = (PassengerInfo) bundle
						.getParcelable("passengerInfo");
				// The edited passenger's row stays in place, shown collapsed. mColumns does not
				// change because the count is the same.
				mLinearLayout.removeViewAt(mEditViewPosition);
				addPassengerOff(passengerInfo, true, mEditViewPosition);
				// The old entry is removed by index and the edited one is appended, so in the list
				// it moves to the end while its row keeps its place.
				mPassengerInfos.remove(mEditPassengerPosition);
				mPassengerInfos.add(passengerInfo);
			}
		}
	}

	/**
	 * Linear scan with exact string comparison. For example, a new passenger with the same ID
	 * number as the member's own row is reported as already existing and returns false.
	 */
	boolean checkIdNumber(PassengerInfo passengerInfo) {
		for (int i = 0; i < mPassengerInfos.size(); i++) {
			if (passengerInfo.getIdNumber().equals(
					mPassengerInfos.get(i).getIdNumber())) {

				showError(getString(R.string.the_passenger_is_exist));
				return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds every passenger row as an expanded row at index i. It then turns red each field
	 * that errorMessages reports for passenger index i: 0 is the name, 1 the mobile, 2 the ID
	 * type, 3 the ID number. Row i must match list entry i for the highlights to land on the right
	 * passenger.
	 */
	void checkPassengerError() {

		for (int i = 0; i < mPassengerInfos.size(); i++) {
			 

			// Removing and inserting at the same i keeps the order, and getChildAt(i) then returns
			// the new expanded row.
			mLinearLayout.removeViewAt(i);
			addPassengerOn(mPassengerInfos.get(i), true, i);

			View view = mLinearLayout.getChildAt(i);

			// highlights the fields reported as wrong for this passenger
			for (int j = 0; j < errorMessages.size(); j++) {
				PassengerErrorMessage p = errorMessages.get(j);
				// Both indexes arrive as strings and must parse as integers; information indexes
				// outside 0 to 3 are ignored.
				if (Integer.parseInt(p.getPassengerIndex()) == i) {
					switch (Integer.parseInt(p.getInformationIndex())) {
					case 0: {
						TextView passengerName = (TextView) view
								.findViewById(R.id.passenger_row_name);
						passengerName.setTextColor(getResources().getColor(
								R.color.red));
					}
						break;
					case 1: {
						TextView passengerMobile = (TextView) view
								.findViewById(R.id.passenger_row_mobile);
						passengerMobile.setTextColor(getResources().getColor(
								R.color.red));
					}
						break;
					case 2: {
						TextView passengerIdType = (TextView) view
								.findViewById(R.id.passenger_row_id_type);
						passengerIdType.setTextColor(getResources().getColor(
								R.color.red));
					}
						break;
					case 3: {
						TextView passengerIdNumber = (TextView) view
								.findViewById(R.id.passenger_row_id_number);
						passengerIdNumber.setTextColor(getResources().getColor(
								R.color.red));
					}
						break;

					default:
						break;
					}
				}
			}

			mLinearLayout.invalidate();

		}

	}

	void queryContent() {
		// Builds a fixed category (id, type and a localised name) for the content screen and opens
		// it at once, with no network call.
		mResultInfo = new ResultInfo();
		mFlightCategoryInfo = new FlightCategoryInfo();

		mFlightCategoryInfo.setId("30040");
		mFlightCategoryInfo.setType("1");
		mFlightCategoryInfo.setName(getString(R.string.shangdongair_buy_ticket_legal));
		 
		showLegal();
	}

	void showLegal() {
		Intent mIntent = new Intent(IntentAction.FLIGHT_CONTENT_INFO_VIEW);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightCategoryInfo", mFlightCategoryInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	/**
	 * Fills one flight summary row and appends it to mFlightInfoLayout. It runs once for a one-way
	 * trip and twice for a round trip, outbound first.
	 */
	void showFlightInfo(FlightInfo flightInfo, SeatInfo seatInfo, String title,
			String fromCity, String toCity, String date, String airLineTitle) {

		LayoutInflater mInflater = LayoutInflater.from(this);
		View mView = mInflater.inflate(R.layout.flight_info_row, null);

		TextView mAirLine = (TextView) mView
				.findViewById(R.id.flight_info_row_airline);
		TextView mAirLineTitle = (TextView) mView
				.findViewById(R.id.flight_info_row_airline_title);
		TextView mFlightNumber = (TextView) mView
				.findViewById(R.id.flight_info_row_number);
		TextView mFlightModel = (TextView) mView
				.findViewById(R.id.flight_info_row_model);
		TextView mDate = (TextView) mView.findViewById(R.id.flight_info_row_date);
		TextView mLand = (TextView) mView.findViewById(R.id.flight_info_row_time);
		TextView mFuelTax = (TextView) mView
				.findViewById(R.id.flight_info_row_fuel_tax);
		TextView mAirportTax = (TextView) mView
				.findViewById(R.id.flight_info_row_airport_tax);
		TextView mSeatInfo = (TextView) mView
				.findViewById(R.id.flight_info_row_seat);
		TextView mTotalPrice = (TextView) mView
				.findViewById(R.id.flight_info_row_total_price);
		TextView mExplain = (TextView) mView
				.findViewById(R.id.flight_info_row_explain);

		// Codes missing from the city list give an empty name, so only the separator and the other
		// city are shown.
		mAirLine.setText(getCityNameByCityCode(fromCity) + " "
				+ getString(R.string.system_to) + " "
				+ getCityNameByCityCode(toCity));
		mAirLineTitle.setText(airLineTitle);

		mFlightNumber.setText(flightInfo.getAirName()
				+ flightInfo.getfNumber());
		mFlightModel.setText(flightInfo.getPlaneType());
		// date is given as yyyyMMdd
		mDate.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
				+ date.substring(6, 8));
		mLand.setText(flightInfo.getfTime() + " -> " + flightInfo.gettTime());
		mFuelTax.setText(getResources().getString(R.string.yuan)
				+ flightInfo.getFuelTax());
		mAirportTax.setText(getResources().getString(R.string.yuan)
				+ flightInfo.getAirportTax());
		mSeatInfo.setText(getResources().getString(R.string.yuan)
				+ seatInfo.getPmPrice() + "(" + seatInfo.getSeatName() + ")");
		// The total is the seat price plus airport tax plus fuel tax, parsed as integers. For
		// example, 700, 50 and 140 show as 890 after the currency label. A decimal price would
		// throw.
		mTotalPrice
				.setText(getResources().getString(R.string.yuan)
						+ (Integer
								.parseInt(seatInfo.getPmPrice()) + Integer
								.parseInt(flightInfo.getAirportTax())+ Integer
								.parseInt(flightInfo.getFuelTax())));
		mExplain.setText(seatInfo.getRoleDesc());

		mFlightInfoLayout.addView(mView);

	}

	/**
	 * Adapter that shows one text row per string, with the position used as the item id. getView
	 * inflates a new row on every call instead of reusing convertView.
	 */
	public class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;
		private String[] strArray;

		public MyListAdapter(Context context, String[] names) {
			mContext = context;
			strArray = names;
		}

		@Override
		public int getCount() {
			return strArray.length;
		}

		@Override
		public Object getItem(int position) {
			return strArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);

			View mView = mInflater.inflate(
					R.layout.add_passenger_method_dialog_list_row, null);
			TextView mName = (TextView) mView
					.findViewById(R.id.add_passenger_method_dialog_list_row_text);

			mName.setText(strArray[position]);

			return mView;
		}

	}
	
	/**
	 * Linear search of the city list loaded in initValue. The first matching code wins, and if no
	 * code matches the name is empty.
	 */
	private String getCityNameByCityCode(String cityCode) {
		String cityName = "";
		int arraySize = airCityInfos.size();
		for (int i = 0; i < arraySize; i++) {
			if (cityCode.equals(airCityInfos.get(i).getCode())) {
				cityName = airCityInfos.get(i).getCity();
				break;
			}
		}
		return cityName;
	}

}
