/*
 * Shows a hotel order that was just placed or confirmed, read from the launching intent, and lets
 * the member cancel it. onCreate runs initValue, initCompent, valueToCompent and initListener in
 * that order, because each step uses fields set by the one before. Initial values are the extras,
 * the member and the string arrays; initCompent finds the views and inflates the cancel form once.
 * A cancel goes from the options menu through the password dialog into cancelOrder, which hands a
 * cancel bean to the shared ConnectManage. mListener then closes the connection and either
 * refreshes the status text or shows the error dialog built from mErrorMessage.
 */
package com.telvirex.unihxb.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelOrderCancelBean;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomBookBeanNew;
import com.telvirex.unihxb.bean.RoomQueryBean;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.JavaUtil;

public class RoomBookResult extends MyActivity {
	private static final int FIRST_GROUP = Menu.FIRST;
	private static final int SECOND_GROUP = Menu.FIRST + 1;

	/**
	 * Item ids double as group ids, so cancel is Menu.FIRST and going home is Menu.FIRST + 1.
	 */
	private static final int MENU_CANCEL_ORDER = FIRST_GROUP;
	private static final int MENU_MAIN = SECOND_GROUP;

	private static final int DIALOG_SHOW_CONNECT = 1;
	private static final int DIALOG_SHOW_ERROR = 2;
	private static final int DIALOG_SHOW_NOTICE = 3;

	/**
	 * The cancel form uses id 0, so it cannot clash with the dialog ids 1 to 3 above.
	 */
	private static final int SHOW_DIALOG_CANCEL = 0;

	private TextView mTitleNotice;
	private ImageView mTitleIcon;

	private int mBookPosition;
	private RoomQueryBean mRoomQueryBean;
	private HotelRoomInfoNew mHotelRoomInfo;
	/**
	 * The order being shown; after a successful cancel, its status fields are overwritten in
	 * place.
	 */
	private HotelOrderInfo mRoomBookResultBean;
	private RoomBookBeanNew mRoomBookBean;
	private String[] mPaymentArray;
	private String[] mRoomMeat;
	private String[] mRoomStatus;

	private String[] guestNames;
	private String[] guestMobiles;

	private ApplicationData appData;
	private MemberInfo mMemberInfo;

	private TextView mHotelOrderId;
	private TextView mHotelOrderStatus;
	private TextView mOrderDate;
	private TextView mTotalPrice;
	private TextView mHotelName;
	private TextView mCity;
	private TextView mPhone;
	private TextView mArriveTime;
	private TextView mFirstDayPrice;
	private TextView mHotelRoomName;
	private TextView mBookRoomNum;
	private TextView mInDate;
	private TextView mOutDate;
	private TextView mPayment;
	private TextView mCardNumber;

	private LinearLayout mGuestLayout;
	private LinearLayout mDayPriceLayout;
	/**
	 * Tracks whether the per-night price rows are expanded; initCompent starts them hidden.
	 */
	private boolean mIsRoomDayShow = false;
	private RatingBar mHotelRating;
	private TextView mHotelAddress;
	private Button mCallHotel;

	private HotelOrderCancelBean mHotelOrderCancelBean;
	/**
	 * Receives the server's reply to a cancel; only its status and status name are copied back.
	 */
	private HotelOrderInfo mHotelOrderInfoRet;

	private ConnectManage mConnectMange;
	private ResultInfo mResultInfo;

	/**
	 * Read when DIALOG_SHOW_ERROR is built, so it must be set before each showDialog of that id.
	 */
	private String mErrorMessage;

	private LayoutInflater mInflater;
	/**
	 * Inflated once and reused as the cancel dialog's view, so its password field and checkbox
	 * keep the listeners set in initListener.
	 */
	private View mCancelLayout;
	private EditText mCancelPassword;
	private CheckBox mShowPassword;

	private LinearLayout mCardNumberLayout;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_CANCEL_ORDER, 0, R.string.hotel_order_cancel)
				.setIcon(R.drawable.refund);
		menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(
				R.drawable.ic_menu_home);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean bl = true;
		switch (item.getItemId()) {
		case MENU_CANCEL_ORDER:
			// Cancelling always goes through this password form first.
			showDialog(SHOW_DIALOG_CANCEL);
			break;
		case MENU_MAIN:
			// Pops every activity the screen manager tracks, the same action as tapping the title
			// logo.
			MyActivityManager.getScreenManager().popAllActivity();
			break;
		default:
			bl = super.onOptionsItemSelected(item);
			break;
		}
		return bl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.room_book_result);

		// Order matters: initCompent reads mRoomBookResultBean, and valueToCompent fills the views
		// that initCompent found.
		initValue();

		initCompent();

		valueToCompent();

		initListener();
	}

	private void initValue() {
		// 获取Bundle的数据
		Bundle bundle = getIntent().getExtras();

		mBookPosition = bundle.getInt("bookPosition");
		mRoomQueryBean = (RoomQueryBean) bundle.getParcelable("roomQueryBean");
		mHotelRoomInfo = (HotelRoomInfoNew) bundle
				.getParcelable("hotelRoomInfo");
		mRoomBookResultBean = (HotelOrderInfo) bundle
				.getParcelable("roomBookResultBean");
		mRoomBookBean = (RoomBookBeanNew) bundle.getParcelable("roomBookBean");

		appData = (ApplicationData) getApplicationContext();
		// Supplies the ids sent with a cancel and the stored password that the MD5 of the typed
		// one is compared against.
		mMemberInfo = appData.getMemberInfo(); // 获取会员信息

		mRoomMeat = getResources().getStringArray(R.array.roommeat); // 获取早餐信息
		mRoomStatus = getResources().getStringArray(R.array.roomstatus); // 获取预订状态
		mHotelOrderCancelBean = new HotelOrderCancelBean();

		mHotelOrderInfoRet = new HotelOrderInfo();

		// Indexed by pay-type code in valueToCompent, so the array needs at least seven entries.
		mPaymentArray = getResources().getStringArray(R.array.hotel_payment);
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);

		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setSingleLine(true);
		// Status "1" gets the booking title, and later the notice dialog; any other status gets
		// the confirmed title.
		if (mRoomBookResultBean.getOrderStatus().equals("1")) // 预订
		{
			mTitleNotice.setText(getString(R.string.room_booking_success));

		} else // 确认
		{
			mTitleNotice.setText(getString(R.string.room_book_success));
		}

		mInflater = getLayoutInflater();

		mCancelLayout = mInflater.inflate(R.layout.hotel_order_cancel_dialog,
				null);
		mCancelPassword = (EditText) mCancelLayout
				.findViewById(R.id.hotel_cancel_password);
		mShowPassword = (CheckBox) mCancelLayout
				.findViewById(R.id.show_my_password);

		mHotelOrderId = (TextView) findViewById(R.id.hotel_order_id);
		mHotelOrderStatus = (TextView) findViewById(R.id.hotel_order_status);
		mOrderDate = (TextView) findViewById(R.id.hotel_order_date);
		mTotalPrice = (TextView) findViewById(R.id.hotel_total_price);
		mHotelName = (TextView) findViewById(R.id.hotel_name);
		mCity = (TextView) findViewById(R.id.hotel_city_name);
		mPhone = (TextView) findViewById(R.id.hotel_phone);

		mHotelRoomName = (TextView) findViewById(R.id.room_style);

		mBookRoomNum = (TextView) findViewById(R.id.hotel_room_number);
		mInDate = (TextView) findViewById(R.id.hotel_guest_in_date);
		mOutDate = (TextView) findViewById(R.id.hotel_guest_out_date);
		mPayment = (TextView) findViewById(R.id.room_pay_style);
		mCardNumber = (TextView) findViewById(R.id.hotel_guarantee_card_number);
		mArriveTime = (TextView) findViewById(R.id.hotel_arrive_time);

		mFirstDayPrice = (TextView) findViewById(R.id.room_first_price);

		mCallHotel = (Button) findViewById(R.id.call_hotel);
		mHotelRating = (RatingBar) findViewById(R.id.hotel_rating);
		mHotelAddress = (TextView) findViewById(R.id.hotel_address);
		mGuestLayout = (LinearLayout) findViewById(R.id.hotel_guest_info_layout);
		mDayPriceLayout = (LinearLayout) findViewById(R.id.hotel_room_day_info_layout);
		// Per-night prices start collapsed; tapping the first-night price toggles them.
		mDayPriceLayout.setVisibility(View.GONE);

		mCardNumberLayout = (LinearLayout) findViewById(R.id.hotel_guarantee_card_number_layout);
		// With no card info there is no guarantee card row; the same empty check gates filling
		// mCardNumber.
		if (mRoomBookResultBean.getCardInfo().equals("")) {
			mCardNumberLayout.setVisibility(View.GONE);
		}
	}

	private void valueToCompent() {
		String orderCode = mRoomBookResultBean.getOrderCode();
		// A 16-character code is shown in 7-6-3 groups, so 1234567890123456 becomes
		// 1234567-890123-456; a code of any other length is shown unchanged.
		if (orderCode.length() == 16) {
			mHotelOrderId.setText(new StringBuilder().append(
					orderCode.substring(0, 7)).append("-").append(
					orderCode.substring(7, 13)).append("-").append(
					orderCode.substring(13, 16)).toString());
		} else {
			mHotelOrderId.setText(orderCode);
		}
		mHotelOrderStatus.setText(mRoomBookResultBean.getOrderStatusName());

		// The order date must be a yyyyMMdd string of at least eight characters; it is shown as
		// yyyy-MM-dd followed by the order time.
		mOrderDate.setText(new StringBuilder().append(mRoomBookResultBean
				.getOrderDate().substring(0, 4)).append("-").append(
				mRoomBookResultBean.getOrderDate().substring(4, 6)).append("-")
				.append(mRoomBookResultBean.getOrderDate().substring(6, 8))
				.append(" ").append(mRoomBookResultBean.getOrderTime())
				.toString());
		mCity.setText(mRoomBookResultBean.getCityName());
		mPhone.setText(mRoomBookResultBean.getTelephone());
		// Early and late arrival times are HHmm strings, so 1400 and 1800 give "14:00 - 18:00";
		// each needs at least four characters.
		mArriveTime.setText(new StringBuilder()
				.append(mRoomBookResultBean.getEarlyTime().substring(0, 2))
				.append(":").append(
						mRoomBookResultBean.getEarlyTime().substring(2, 4))
				.append(" - ")
				.append(mRoomBookResultBean.getLateTime().subSequence(0, 2))
				.append(":").append(
						mRoomBookResultBean.getLateTime().subSequence(2, 4))
				.toString());

		mFirstDayPrice.setText(new StringBuilder().append(
				getString(R.string.yuan)).append(
				mRoomBookResultBean.getRoomRate()).toString());
		mTotalPrice.setText(new StringBuilder()
				.append(getString(R.string.yuan)).append(
						mRoomBookResultBean.getTotalPrice()).toString());

		mHotelName.setText(mRoomBookResultBean.getHotelName());
		mHotelRoomName.setText(mRoomBookResultBean.getRoomName());
		mBookRoomNum.setText(new StringBuilder().append(
				mRoomBookResultBean.getRoomNum()).append("(").append(
				getString(R.string.jian)).append(")").toString());
		mInDate.setText(new StringBuilder().append(
				mRoomBookResultBean.getInDate().substring(0, 4)).append("-")
				.append(mRoomBookResultBean.getInDate().substring(4, 6))
				.append("-").append(
						mRoomBookResultBean.getInDate().substring(6, 8))
				.toString());
		mOutDate.setText(new StringBuilder().append(
				mRoomBookResultBean.getOutDate().substring(0, 4)).append("-")
				.append(mRoomBookResultBean.getOutDate().substring(4, 6))
				.append("-").append(
						mRoomBookResultBean.getOutDate().substring(6, 8))
				.toString());
		// The first character of the rank is the star count. When the room info's rank code
		// contains S, it is shown as is; otherwise it is shown half a star lower, so rank 4 gives
		// 4.0 or 3.5. A non-digit first character throws NumberFormatException.
		if (mHotelRoomInfo.getRankCode().contains("S")) {
			mHotelRating.setRating(Integer.parseInt(mRoomBookResultBean
					.getRank().substring(0, 1)));
		} else {
			mHotelRating.setRating((float) (Integer
					.parseInt(mRoomBookResultBean.getRank().substring(0, 1)) - 0.5));
		}

		mHotelAddress.setText(mRoomBookResultBean.getAddress());
		// Pay-type codes T, S, Y, Q, D, G and K map to indices 0 to 6 of hotel_payment; any other
		// code falls back to index 0.
		if (mRoomBookResultBean.getPayType().equals("T")) {
			mPayment.setText(mPaymentArray[0]);
		} else if (mRoomBookResultBean.getPayType().equals("S")) {
			mPayment.setText(mPaymentArray[1]);
		} else if (mRoomBookResultBean.getPayType().equals("Y")) {
			mPayment.setText(mPaymentArray[2]);
		} else if (mRoomBookResultBean.getPayType().equals("Q")) {
			mPayment.setText(mPaymentArray[3]);
		} else if (mRoomBookResultBean.getPayType().equals("D")) {
			mPayment.setText(mPaymentArray[4]);
		} else if (mRoomBookResultBean.getPayType().equals("G")) {
			mPayment.setText(mPaymentArray[5]);
		} else if (mRoomBookResultBean.getPayType().equals("K")) {
			mPayment.setText(mPaymentArray[6]);
		} else {
			mPayment.setText(mPaymentArray[0]);
		}
		if (!mRoomBookResultBean.getCardInfo().equals("")) {
			// Card info is pipe-separated, and the first two parts go on two lines, so A|B|C shows
			// A above B; fewer than two parts leaves the text unset.
			String cardArray[] = mRoomBookResultBean.getCardInfo().split("\\|");
			if (cardArray.length >= 2) {
				mCardNumber.setText(new StringBuilder().append(cardArray[0])
						.append("\n").append(cardArray[1]).toString());
			}
		}

		// Guests and mobiles are comma lists matched by index. A guest without a matching mobile
		// gets an empty one, and extra mobiles are ignored.
		guestNames = mRoomBookResultBean.getGuest().split(",");
		guestMobiles = mRoomBookResultBean.getGuestMobile().split(",");
		TextView guestName;
		TextView guestMobile;
		View view;
		int guestNum = guestNames.length;
		int i = 0;
		for (i = 0; i < guestNum; i++) {
			view = mInflater.inflate(R.layout.hotel_order_guest_info_row, null);
			guestName = (TextView) view
					.findViewById(R.id.hotel_order_guest_name);
			guestMobile = (TextView) view
					.findViewById(R.id.hotel_order_guest_mobile);

			guestName.setText(guestNames[i]);
			guestMobile.setText(i < guestMobiles.length ? guestMobiles[i] : "");
			mGuestLayout.addView(view);
		}

		// Prices hold one pipe-separated entry per night, each "yyyyMMdd,amount"; an entry without
		// a comma or an eight-character date throws while its row is built.
		String[] days = mRoomBookResultBean.getPrices().split("\\|");
		String[] dayPrice;
		int roomDays = days.length;
		TextView date;
		TextView price;
		for (i = 0; i < roomDays; i++) {
			dayPrice = days[i].split(",");

			view = mInflater.inflate(R.layout.hotel_room_day_info, null);
			date = (TextView) view.findViewById(R.id.room_date);
			price = (TextView) view.findViewById(R.id.room_date_price);
			// Each row shows the date as yyyy-MM-dd plus a colon, then the amount after the
			// currency label.
			date.setText(new StringBuilder().append(dayPrice[0].substring(0, 4))
					.append("-").append(dayPrice[0].substring(4, 6)).append("-")
					.append(dayPrice[0].substring(6, 8)).append(":").toString());
			price.setText(new StringBuilder().append(getString(R.string.yuan))
					.append(dayPrice[1]).toString());

			mDayPriceLayout.addView(view);
		}

		// Orders still in status 1 get a notice dialog once the screen is filled.
		if (mRoomBookResultBean.getOrderStatus().equals("1")) {
			showDialog(DIALOG_SHOW_NOTICE);
		}
	}

	private void initListener() {
		// 显示每天价格
		mFirstDayPrice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the visibility and the flag together, so the next tap reverses it.
				if (!mIsRoomDayShow) {
					mDayPriceLayout.setVisibility(View.VISIBLE);
					mIsRoomDayShow = true;
				} else {
					mDayPriceLayout.setVisibility(View.GONE);
					mIsRoomDayShow = false;
				}

			}

		});

		mShowPassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the typed password as plain text; unchecked masks it
						// again.
						if (isChecked) {
							mCancelPassword
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							mCancelPassword
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
						// Forces a redraw so the new transformation appears at once.
						mCancelPassword.postInvalidate();
					}

				});

		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mCallHotel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials the telephone from the hotel room info extra, not the order's telephone
				// shown on screen.
				callHotel(mHotelRoomInfo.getTelephone());
			}

		});

	}

	void backToMain() {
		Intent intent = new Intent(getPackageName() + ".BackMainListenerReceiver");
		sendBroadcast(intent);
		finish();
	}

	void callHotel(String number) {
		// Dashes are removed before the tel: URI is built, so 12-34 dials 1234; ACTION_CALL needs
		// the CALL_PHONE permission.
		Intent mIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + number.replace("-", "")));
		startActivity(mIntent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ProgressDialog progressDialog;

		AlertDialog.Builder builderNotice;

		switch (id) {
		case DIALOG_SHOW_CONNECT:
			progressDialog = new ProgressDialog(this);
			// Not cancelable, so it stays until a listener callback removes it.
			progressDialog.setTitle(R.string.sh_cancel_order);
			progressDialog.setMessage(getString(R.string.sh_system_wait));
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		case DIALOG_SHOW_ERROR:
			android.util.Log.i("Dev_Trace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = " + mErrorMessage);
			// Every exit path calls removeDialog, so this dialog is rebuilt on each showing; a
			// cached dialog would keep showing its first mErrorMessage.
			builder
					.setIcon(com.telvirex.unihxb.R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message)
					.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);

									// Retry sends the cancel request again without asking for the
									// password.
									cancelOrder();
								}
							})
					.setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									callHotPhone();

								}
							})
					.setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									// cancel prompt dialog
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
		case SHOW_DIALOG_CANCEL:
			// This dialog is only dismissed, never removed, so Android reuses it and mCancelLayout
			// is attached once; clearing the password on both buttons keeps the reused field
			// empty.
			dialog = builder.setTitle(getString(R.string.hotel_order_cancel))
					.setView(mCancelLayout).setPositiveButton(
							getString(R.string.software_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									String passowrd = mCancelPassword.getText()
											.toString();

									// The typed password is MD5-hashed and compared with the
									// member's stored password; the field is cleared whichever way
									// the check goes.
									boolean isCorrect = JavaUtil.toMD5(passowrd)
											.equals(mMemberInfo.getPassword());
									dialog.dismiss();
									mCancelPassword.setText("");
									if (isCorrect) {
										cancelOrder();
									} else {
										// A wrong password only shows a toast and leaves the order
										// untouched.
										showError(getResources().getString(
												R.string.error_password_is_wrong)); // 密码错误
									}
								}
							}).setNegativeButton(
							getString(R.string.software_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									mCancelPassword.setText("");
									dialog.dismiss();
								}
							}).create();
			break;
		case DIALOG_SHOW_NOTICE:
			builderNotice = new AlertDialog.Builder(this);
			dialog = builderNotice.setTitle(getString(R.string.software_notice))
					.setMessage(
							getString(R.string.room_book_result_notice))
					.setPositiveButton(getString(R.string.software_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	void showError(String errorMessage) {
		// Short toast, used for both the wrong-password and the cancel-success messages.
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	private void callHotPhone() {
		Intent mIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}

	void cancelOrder() {
		// The request carries the member's stored password and the order id; the SMS type is fixed
		// at 0.
		mHotelOrderCancelBean.setUserType(mMemberInfo.getUserType());
		mHotelOrderCancelBean.setUserId(mMemberInfo.getUserId());
		mHotelOrderCancelBean.setPassword(mMemberInfo.getPassword());
		mHotelOrderCancelBean.setOrderId(mRoomBookResultBean.getOrderId());
		mHotelOrderCancelBean.setSMSType("0");

		mResultInfo = new ResultInfo();
		mConnectMange = ConnectManage.getInstance();
		android.util.Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
		// mListener is registered before the request is queued, so its callbacks reach this
		// screen.
		mConnectMange.setonConnectDataListener(mListener);
		// 21: cancel hotel order request
		mConnectMange.setInputData(mHotelOrderCancelBean, 21);
		mErrorMessage = null;
		// Whichever listener callback ends the request removes this progress dialog.
		showDialog(DIALOG_SHOW_CONNECT);

	}

	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		@Override
		public void onConnect(int type) {
			android.util.Log.i("Dev_Trace", " onConnectDataListener onConnect result = " + type);
			// 1: connection failed
			if (type == 1) {
				// On failure the progress dialog gives way to the error dialog, whose retry button
				// calls cancelOrder again.
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);// 提示网络信息。
			} else {
				mErrorMessage = null;
			}
		}

		@Override
		public void onReturnData(Object inputdata, String message, int result) {
			removeDialog(DIALOG_SHOW_CONNECT);
			android.util.Log.i("Dev_Trace", " onConnectDataListener onReturnData data = " + inputdata + " errorMessage = " + message + " result = " + result);
			// The cast runs before the result check, so inputdata must be a HotelOrderInfo or null
			// even when the request fails.
			mHotelOrderInfoRet = (HotelOrderInfo) inputdata;
			// 3: request succeeded
			if (result == ConnectManage.RETURN_SUCCESS) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the status fields are copied back, and the status text is refreshed in
				// place without rebuilding the screen.
				mRoomBookResultBean.setOrderStatus(mHotelOrderInfoRet.getOrderStatus());
				mRoomBookResultBean.setOrderStatusName(mHotelOrderInfoRet.getOrderStatusName());
				mHotelOrderStatus.setText(mRoomBookResultBean.getOrderStatusName());
				// Skipped while the activity is finishing, so no toast or dialog is raised for a
				// closing screen.
				if (!isFinishing()) {
					showError(getString(R.string.cancel_hotel_order_success));
				}

			} else {

				// The server's message becomes the error dialog text; a null message throws
				// NullPointerException in this copy.
				mErrorMessage = new String(message);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}

			// Runs after either branch; exceptions from closeConnection are only printed.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

}
