/*
 * Drives the hotel room booking screen, from the chosen room and a saved form state to a booking
 * request sent over the network, or back to the caller with the form state saved. onCreate reads
 * the room, the selected room index and a saved-state bean from the intent, fills the views, and
 * wires listeners that open numbered dialogs. Those dialogs change shared fields: special-request
 * codes, arrival times, room count, bank and pay mode. The fields then feed validation, the
 * card-guarantee decision and finally bookRoom, which fills a request bean and hands it to
 * ConnectManage. A successful reply opens the result screen, while the back key writes every field
 * into the saved-state bean and returns it with RESULT_OK.
 */
package com.telvirex.unihxb.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomBookBeanNew;
import com.telvirex.unihxb.bean.RoomBookGuaranteePolicy;
import com.telvirex.unihxb.bean.RoomBookGuestInfo;
import com.telvirex.unihxb.bean.RoomBookInfoSavedBean;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.RoomDayPrice;
import com.telvirex.unihxb.bean.RoomInfoNew;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.gallery.MyViewFlipper;
import com.telvirex.unihxb.util.JavaUtil;
import com.telvirex.unihxb.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity holding the whole booking form; almost all state lives in fields shared between
 * dialogs, listeners and bookRoom, so a field's value at book time is whatever the last dialog or
 * listener left there.
 */
public class RoomBook extends MyActivity {
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the city picker and the
	 * guest pickers apart by these values.
	 */
	private final static int SELECT_CITY = 1;
	private final static int ADD_GUEST = 0;
	/**
	 * Menu group and item ids; the two groups only separate the items visually, and
	 * onOptionsItemSelected dispatches on item id alone.
	 */
	private final static int FIRST_GROUP = Menu.FIRST;
	private final static int SECOND_GROUP = Menu.FIRST + 1;
	private final static int MENU_BOOK = Menu.FIRST;
	private final static int MENU_SPECIAL = Menu.FIRST + 1;
	private final static int MENU_INPUT_ALL = Menu.FIRST + 2;
	private final static int MENU_INPUT_FOUR = Menu.FIRST + 3;
	private final static int MENU_PAY_HELP = Menu.FIRST + 4;
	private final static int MENU_MAIN = Menu.FIRST + 5;
	/**
	 * Ids passed to showDialog; each must be distinct because onCreateDialog creates and the
	 * activity caches one dialog per id.
	 */
	private final static int DIALOG_SHOW_CONNECT = 10;
	private final static int DIALOG_SHOW_ERROR = 11;
	private final static int DIALOG_SHOW_ROOMNUM = 12;
	private final static int DIALOG_SHOW_CONTACT = 24;
	// 时间
	private final static int DIALOG_SHOW_EARLY = 4;
	private final static int DIALOG_SHOW_LATE = 5;
	private final static int DIALOG_SHOW_FROM = 8;
	private final static int DIALOG_SHOW_TO = 9;
	private final static int DIALOG_SHOW_INFO = 6;
	private final static int DIALOG_SHOW_METHOD = 3;
	// 特殊要求
	private final static int DIALOG_SHOW_SPECIAL_REQUEST = 7;
	private final static int DIALOG_SHOW_BED = 14;
	private final static int DIALOG_SHOW_MEAT = 16;
	private final static int DIALOG_SHOW_PICKUP = 17;
	private final static int DIALOG_SHOW_ADDBED = 18;
	private final static int DIALOG_SHOW_SMOKE = 15;
	private final static int DIALOG_SHOW_FLOOR = 19;
	private final static int DIALOG_SHOW_HIGHFLOOR = 21;
	private final static int DIALOG_SHOW_BORDER = 20;
	private final static int DIALOG_SHOW_QUIET = 22;
	private final static int DIALOG_SHOW_ARRIVE = 23;
	private final static int DIALOG_SHOW_SAVE = 25;
	private final static int DIALOG_SHOW_BANK = 13;

	/**
	 * Number of guest rows currently shown, also used as the insertion index for the next row, so
	 * it must stay equal to both mGuestInfos.size() and the child count of mLinearLayout.
	 */
	private int mColumns = 0;
	private LayoutInflater mInflater;
	// 酒店预订信息层
	private LinearLayout mRoomBookInfo;
	// 住客信息层和特殊要求层
	private View mGuestsInfo, mSpecialRequestView;
	private MyViewFlipper mViewFlipper;
	private HotelRoomInfoNew mHotelRoomInfo;
	private RoomBookBeanNew mRoomBookBean;
	private RoomBookInfoSavedBean mRoomBookInfoSavedBean;
	private ResultInfo mResultInfo;
	private ApplicationData appData;
	private ConnectManage mConnectMange;
	private String mErrorMessage;
	private ImageButton mAddGuest;
	/**
	 * Guests in the same order as the rows in mLinearLayout; the row toggle handlers look up a
	 * guest by the row's child index, so list and layout must be changed together.
	 */
	private ArrayList<PassengerInfo> mGuestInfos;
	private HotelOrderInfo mRoomBookResultBean;
	private String mRoomMeat[];
	private String mRoomStatus[];
	private String[] mBedArray, mSmokeArray, mMeatArray, mPickUpArray,
			mAddBedArray, mFloorArray, mBorderArray, mHighFloorArray,
			mQuietArray, mArriveArray, mRoomNumArray;
	private Button mSpecialBtn, mBook;
	private TextView mTitleNotice, mTitleNoticeTwo, mFromCity, mFromTime,
			mToTime, mBed, mSmoke, mMeat, mPickUp, mAddBed, mFloor, mBorder,
			mHighFloor, mQuiet, mArrive, mRoomNum, mEarlyTime, mLateTime;
	private EditText mPassword, mFlightNumber, mMobile;
	private CheckBox mShowPassword, mIsSaved;
	private ImageView mTitleIcon;
	private MyArrayAdapter mBankAdapter;
	// 信用卡
	private LinearLayout mGuaranteeLayout;
	private EditText mCardNumber, mCardValidate, mCardCheckCode;
	private TextView mCardBank;
	/**
	 * Bank list from the hotel, one entry per bank as [code, name]; initValue reads entry 0, so
	 * the list must hold at least one bank.
	 */
	private String[][] mCardTypeList;
	private String[] mCardTypeNames;
	/**
	 * Code of the selected bank, defaulted to the first entry and replaced by the bank dialog;
	 * sent with the full card details.
	 */
	private String mCardCode;
	// 费用层
	private TextView mTotalDaysShow, mTotalPriceShow, mTotalGuestsShow,
			mGuaranteeTime;
	private LinearLayout mGuaranteeTimeLayout;
	private LinearLayout mAfterFourLayout;
	private EditText mAfterFourNum;
	private LinearLayout mRoomDaysPrice;
	// 接机服务相关
	private LinearLayout mPickUpLayout;
	// 联系人
	private LinearLayout mContact;
	private EditText mContactName, mContactMobile;
	private LinearLayout mLinearLayout;
	// 变量
	private int mBookPosition;
	/**
	 * True while the pickup option at position 1 is chosen; it decides whether the pickup layout
	 * shows and whether pickup fields are validated and appended to the special request.
	 */
	private boolean mIsNeedPickUp;
	/**
	 * True when the hotel's guarantee policy needs card details; recomputed whenever an arrival
	 * time changes, and it gates the pay-mode menu items, card validation and card data in
	 * bookRoom.
	 */
	private boolean mIsNeedPay;
	/**
	 * Two-digit hour and minute strings; code often concatenates hour and minute and parses the
	 * result as an integer, e.g. "20" + "30" gives 2030, so comparisons are only right while both
	 * parts stay padded by pad.
	 */
	private String mToHour, mToMinute, mFromHour, mFromMinute, mLateHour,
			mLateMinute, mEarlyHour, mEarlyMinute;
	// 接机时间
	private String mToTimeStr, mFromTimeStr;
	// 特殊要求
	private String mBedStatus = "";
	private String mSmokeStatus = ""; // Y吸烟
	private String mMeatStatus = "";
	// 接送
	private String mPickUpStatus = "";// 默认是不需要，其余的是1
	private String mAddBedStatus = "";
	private String mFloorStatus = "";
	private String mBorderStatus = "";
	private String mHighFloorStatus = "";
	// 安静
	private String mQuietStatus = "";
	// 抵达层
	private String mArriveStatus = "";
	/**
	 * Pipe-joined special-request codes built by setSpecialRequests; bookRoom appends the pickup
	 * fields to it before sending.
	 */
	private String mSpecialRequestString = "||||||||||||||";
	/**
	 * Card-saving flag sent with full card details, switched between "00" and "01" by the save
	 * checkbox.
	 */
	private String mSaveStatus;
	// 特殊要求的位置
	private int mBedStatusPos = 0;
	private int mSmokeStatusPos = 0;
	private int mMeatStatusPos = 0;
	private int mPickUpStatusPos = 0;
	private int mAddBedStatusPos = 0;
	private int mFloorStatusPos = 0;
	private int mBorderStatusPos = 0;
	private int mHighFloorStatusPos = 0;
	private int mQuietStatusPos = 0;
	private int mArriveStatusPos = 0;
	private int mRoomNumStatusPos = 0;

	/**
	 * Room count as a string, one more than the room dialog's selected index; it multiplies the
	 * total price and sets the minimum number of guests.
	 */
	private String mRoomNumStatus = "1";
	/**
	 * Room total price times room count; stays 0 when the room gives no total price.
	 */
	private double mTotalPrice = 0;
	/**
	 * 0 means full card number, expiry and check code are entered; 1 means only the card's last
	 * four digits. Both validation and bookRoom branch on it.
	 */
	private int mPayType;
	/**
	 * Whether the per-day price list is expanded; toggled by tapping the booking summary.
	 */
	private boolean priceIsShow = false;

	/**
	 * Menu group one switches between the form and the special-request page and picks the
	 * full-card pay mode; group two offers last-four pay mode, pay help and going home.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_BOOK, 0,
				R.string.hotel_room_book).setIcon(
				R.drawable.hotel_room_book);
		menu.add(FIRST_GROUP, MENU_SPECIAL, 0,
				R.string.special_request).setIcon(
				R.drawable.hotel_room_special_request);
		menu.add(FIRST_GROUP, MENU_INPUT_ALL, 0,
				R.string.slow_pay_for_hotel).setIcon(
				R.drawable.slow_pay);
		menu.add(SECOND_GROUP, MENU_INPUT_FOUR, 0, R.string.fast_pay_for_ticket)
				.setIcon(R.drawable.fast_pay);
		menu.add(SECOND_GROUP, MENU_PAY_HELP, 0, R.string.pay_help).setIcon(
				R.drawable.legal);
		menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(
				R.drawable.ic_menu_home);
		return true;
	}

	/**
	 * The flipper holds the guest form at child 0 and the special-request page at child 1, in the
	 * order initCompent adds them.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_BOOK:
			mViewFlipper.setDisplayedChild(0);
			return true;
		case MENU_SPECIAL:
			mViewFlipper.setDisplayedChild(1);
			return true;
		// Pay-mode items only change anything while a guarantee is needed; each shows its own
		// input layout and hides the other, and mPayType records which one the checks and bookRoom
		// will read.
		case MENU_INPUT_ALL:
			if (mIsNeedPay == true) {
				mPayType = 0;
				mGuaranteeLayout.setVisibility(View.VISIBLE);
				mAfterFourLayout.setVisibility(View.GONE);
			}
			return true;
		case MENU_INPUT_FOUR:
			if (mIsNeedPay == true) {
				mPayType = 1;
				mGuaranteeLayout.setVisibility(View.GONE);
				mAfterFourLayout.setVisibility(View.VISIBLE);
			}
			return true;
		case MENU_PAY_HELP:
			changeToCheckcodeNotice();
			return true;
		case MENU_MAIN:
			// Clears every activity tracked by MyActivityManager instead of going back one screen,
			// so no booking state is saved on this path.
			MyActivityManager.getScreenManager().popAllActivity();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initValue loads data that initCompent and valueToCompent read, views must
		// exist before values go into them, and listeners come last so setting the initial values
		// does not fire them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_book);
		initValue();
		initCompent();
		valueToCompent();
		initListener();

	}

	/**
	 * Back is consumed and turned into saveBookInfo, which returns the form state to the caller
	 * and finishes; every other key keeps its default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveBookInfo();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Reads the intent extras; bookPosition selects the room in mHotelRoomInfo.getRoomInfos(), and
	 * every later lookup of room data uses that same index. The saved bean must be present, since
	 * its getters are called without a null check.
	 */
	private void initValue() {
		Bundle mPackage = getIntent().getExtras();
		mBookPosition = mPackage.getInt("bookPosition");
		mHotelRoomInfo = (HotelRoomInfoNew) mPackage
				.getParcelable("hotelRoomInfo");
		// mRoomBookInfoSavedBean是保存的我的信息，一开始的时候都是空的，离开本界面保存数据，下次进入时直接读取
		mRoomBookInfoSavedBean = (RoomBookInfoSavedBean) mPackage
				.getParcelable("bookInfo");
		appData = (ApplicationData) this.getApplicationContext();
		mMemberInfo = appData.getMemberInfo();
		Calendar mCalendar = Calendar.getInstance();

		// Times and special-request codes are restored from the saved bean, so the form reopens as
		// the user left it.
		mEarlyHour = mRoomBookInfoSavedBean.getmEarlyHour();
		mEarlyMinute = mRoomBookInfoSavedBean.getmEarlyMinute();
		mLateHour = mRoomBookInfoSavedBean.getmLateHour();
		mLateMinute = mRoomBookInfoSavedBean.getmLateMinute();
		mFromHour = mRoomBookInfoSavedBean.getmFromHour();
		mFromMinute = mRoomBookInfoSavedBean.getmFromMinute();
		mToHour = mRoomBookInfoSavedBean.getmToHour();
		mToMinute = mRoomBookInfoSavedBean.getmToMinute();
		// 先将特殊要求的状态从信息中得到
		mBedStatus = mRoomBookInfoSavedBean.getmBedStatus();
		mSmokeStatus = mRoomBookInfoSavedBean.getmSmokeStatus();
		mMeatStatus = mRoomBookInfoSavedBean.getmMeatStatus();
		mPickUpStatus = mRoomBookInfoSavedBean.getmPickUpStatus();
		mAddBedStatus = mRoomBookInfoSavedBean.getmAddBedStatus();
		mFloorStatus = mRoomBookInfoSavedBean.getmFloorStatus();
		mBorderStatus = mRoomBookInfoSavedBean.getmBorderStatus();
		mHighFloorStatus = mRoomBookInfoSavedBean.getmHighFloorStatus();
		mQuietStatus = mRoomBookInfoSavedBean.getmQuietStatus();
		mArriveStatus = mRoomBookInfoSavedBean.getmArriveStatus();
		mRoomNumStatus = mRoomBookInfoSavedBean.getmRoomNumStatus();
		mSpecialRequestString = mRoomBookInfoSavedBean
				.getmSpecialRequestString();
		// 特殊要求的位置
		mBedStatusPos = mRoomBookInfoSavedBean.getmBedStatusPos();
		mSmokeStatusPos = mRoomBookInfoSavedBean.getmSmokeStatusPos();
		mMeatStatusPos = mRoomBookInfoSavedBean.getmMeatStatusPos();
		mPickUpStatusPos = mRoomBookInfoSavedBean.getmPickUpStatusPos();
		mAddBedStatusPos = mRoomBookInfoSavedBean.getmAddBedStatusPos();
		mFloorStatusPos = mRoomBookInfoSavedBean.getmFloorStatusPos();
		mBorderStatusPos = mRoomBookInfoSavedBean.getmBorderStatusPos();
		mHighFloorStatusPos = mRoomBookInfoSavedBean.getmHighFloorStatusPos();
		mQuietStatusPos = mRoomBookInfoSavedBean.getmQuietStatusPos();
		mArriveStatusPos = mRoomBookInfoSavedBean.getmArriveStatusPos();
		mRoomNumStatusPos = mRoomBookInfoSavedBean.getmRoomNumStatusPos();

		// The guest list starts empty; valueToCompent refills it from the saved bean while
		// building the rows, which keeps list and rows in step.
		mGuestInfos = new ArrayList<PassengerInfo>();
		mRoomBookBean = new RoomBookBeanNew();
		mRoomBookResultBean = new HotelOrderInfo();
		// 初始化特殊要求的选项
		mRoomMeat = getResources().getStringArray(R.array.roommeat);
		mRoomStatus = getResources().getStringArray(R.array.roomstatus);
		mBedArray = getResources().getStringArray(R.array.specialrequestbed);
		mSmokeArray = getResources()
				.getStringArray(R.array.specialrequestsmoke);
		mMeatArray = getResources().getStringArray(R.array.specialrequestmeat);
		mPickUpArray = getResources().getStringArray(
				R.array.specialrequestpickup);
		mAddBedArray = getResources().getStringArray(
				R.array.specialrequestaddbed);
		mFloorArray = getResources().getStringArray(R.array.specialrequestfloor);
		mBorderArray = getResources().getStringArray(R.array.specialrequestborder);
		mHighFloorArray = getResources().getStringArray(R.array.specialrequesthighfloor);
		mQuietArray = getResources().getStringArray(R.array.specialrequestquiet);
		mArriveArray = getResources().getStringArray(R.array.specialrequestarrive);
		// The option arrays are indexed by the restored positions in valueToCompent, so each saved
		// position has to fit the array loaded here; after this, the restored pickup code "1" sets
		// the pickup flag.
		mRoomNumArray = getResources().getStringArray(R.array.roomnum);
		
		// 初始化接机状态的布尔值，如果有接机就为true反之false
		if (mPickUpStatus.equals("1"))
			mIsNeedPickUp = true;
		else
			mIsNeedPickUp = false;
		// 得到酒店携带的银行卡信息，字符串数组,含有[编号,名字]
		mCardTypeList = mHotelRoomInfo.getBankList();
		// Splits the bank pairs into a name array for the bank dialog and the bank label, keeping
		// the same indices so a chosen position maps back to its code.
		mCardTypeNames = new String[mCardTypeList.length];
		// 建立银行卡名字的字符串数组
		for (int i = 0; i < mCardTypeList.length; i++) {
			mCardTypeNames[i] = mCardTypeList[i][1];
		}
		// Room total is the room's total price string times the room count, e.g. "450" with 2
		// rooms gives 900.0; an empty total price gives 0.
		mCardCode = mCardTypeList[0][0];
		// 判断有无总的价格
		if (!mHotelRoomInfo.getRoomInfos().get(mBookPosition)
				.getTotalPrice().equals(""))
			mTotalPrice = Double
					.parseDouble(
							mHotelRoomInfo.getRoomInfos().get(
									mBookPosition).getTotalPrice())
					* Integer.parseInt(mRoomNumStatus);
		else
			mTotalPrice = 0;
		// Card saving and pay mode always start off and at full card on entry; these are not
		// restored from the saved bean.
		mSaveStatus = "00";
		// 默认输入完整卡号
		mPayType = 0;
	}

	/**
	 * Left-pads a number below ten with one zero, e.g. 7 gives "07" and 12 gives "12"; pad does
	 * the same.
	 */
	private String formatDate(int date) {
		String newDate;
		if (date < 10) {
			newDate = "0" + Integer.toString(date);
		} else
			newDate = Integer.toString(date);
		return newDate;
	}

	/**
	 * Inflates the guest form and the special-request page as separate views and finds their
	 * children, then puts both into the flipper; the contact view is inflated here but only shown
	 * inside the contact dialog.
	 */
	private void initCompent() {
		mTitleIcon = (ImageView) this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) this.findViewById(R.id.title_bar_notice);
		mTitleNoticeTwo = (TextView) this.findViewById(R.id.title_bar_notice_two);
		mTitleNotice.setText(mHotelRoomInfo.getHotelCN());
		mTitleNoticeTwo.setText(mHotelRoomInfo.getRoomInfos()
				.get(mBookPosition).getRoomName());
		mViewFlipper = (MyViewFlipper) findViewById(R.id.view_flipper);
		mInflater = getLayoutInflater();
		mGuestsInfo = mInflater.inflate(R.layout.hotel_guests_info, null);
		mRoomBookInfo = (LinearLayout) mGuestsInfo
				.findViewById(R.id.room_book_days_info);
		mTotalDaysShow = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_total_day_notice_textview);
		mTotalPriceShow = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_total_price_textview);
		mGuaranteeTime = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_guarantee_time_textview);
		mGuaranteeTimeLayout = (LinearLayout) mGuestsInfo
				.findViewById(R.id.room_book_guarantee_time_layout);
		mRoomDaysPrice = (LinearLayout) mGuestsInfo
				.findViewById(R.id.room_days_price_layout);
		mTotalGuestsShow = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_total_guest);
		mEarlyTime = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_guest_early_time);
		mLateTime = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_guest_late_time);
		mBook = (Button) mGuestsInfo.findViewById(R.id.room_book_book);
		mLinearLayout = (LinearLayout) mGuestsInfo
				.findViewById(R.id.room_book_guest_layout);
		mAddGuest = (ImageButton) mGuestsInfo
				.findViewById(R.id.room_book_add_guest);
		mRoomNum = (TextView) mGuestsInfo
				.findViewById(R.id.room_book_number);
		mPassword = (EditText) mGuestsInfo
				.findViewById(R.id.room_book_password_edittext);
		mShowPassword = (CheckBox) mGuestsInfo
				.findViewById(R.id.show_my_password);
		mGuaranteeLayout = (LinearLayout) mGuestsInfo
				.findViewById(R.id.hotel_room_guarantee);
		mCardBank = (TextView) mGuestsInfo
				.findViewById(R.id.hotel_guarantee_bank);
		mCardNumber = (EditText) mGuestsInfo
				.findViewById(R.id.hotel_guarantee_card_number);
		// Numeric keyboard for card number and expiry; the separators "-" and "/" come from the
		// input filters set in initListener, not from typing.
		mCardNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		mCardValidate = (EditText) mGuestsInfo
				.findViewById(R.id.hotel_guarantee_bank_card_validate);
		mCardValidate
				.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		mCardCheckCode = (EditText) mGuestsInfo
				.findViewById(R.id.hotel_guarantee_bank_checkcode);
		mIsSaved = (CheckBox) mGuestsInfo
				.findViewById(R.id.save_card_number);
		mAfterFourLayout = (LinearLayout) mGuestsInfo
				.findViewById(R.id.pay_for_ticket_the_after_four_card_number_layout);
		mAfterFourNum = (EditText) mGuestsInfo
				.findViewById(R.id.pay_for_ticket_the_after_four_card_number_edittext);

		// The last-four layout starts hidden because mPayType starts at full card.
		mAfterFourLayout.setVisibility(View.GONE);
		mSpecialRequestView = mInflater.inflate(
				R.layout.room_book_special_request, null);
		mBed = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_bed);
		mSmoke = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_smoke);
		mMeat = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_meat);
		mPickUp = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_pick_up);
		mAddBed = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_add_bed);
		mFloor = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_floor);
		mBorder = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_border);
		mHighFloor = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_high_floor);
		mQuiet = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_quiet);
		mArrive = (TextView) mSpecialRequestView
				.findViewById(R.id.special_request_arrive);
		mSpecialBtn = (Button) mSpecialRequestView
				.findViewById(R.id.special_request_enter);
		mPickUpLayout = (LinearLayout) mGuestsInfo
				.findViewById(R.id.pick_up_info_layout);
		mFlightNumber = (EditText) mGuestsInfo
				.findViewById(R.id.pick_up_flight_number);
		mMobile = (EditText) mGuestsInfo.findViewById(R.id.pick_up_mobile);
		mFromCity = (TextView) mGuestsInfo
				.findViewById(R.id.pick_up_from_city);
		mFromTime = (TextView) mGuestsInfo
				.findViewById(R.id.pick_up_from_time);
		mToTime = (TextView) mGuestsInfo.findViewById(R.id.pick_up_to_time);
		mContact = (LinearLayout) mInflater.inflate(R.layout.room_book_contact,
				null);
		mContactName = (EditText) mContact
				.findViewById(R.id.room_book_contact_name);
		mContactMobile = (EditText) mContact
				.findViewById(R.id.room_book_contact_mobile);
		// Pickup inputs show only when the restored pickup code asked for them; setSpecialRequests
		// toggles them later.
		if (mIsNeedPickUp == false) {
			mPickUpLayout.setVisibility(View.GONE);
		}
		// Adding order fixes the child indices 0 and 1 used by the menu and the special-request
		// button.
		mViewFlipper.addView(mGuestsInfo);
		mViewFlipper.addView(mSpecialRequestView);
		// Per-day prices start collapsed, matching priceIsShow being false.
		mRoomDaysPrice.setVisibility(View.GONE);
	}

	/**
	 * Works out from the room's first guarantee policy whether card details are needed, then
	 * writes every restored value, the guest rows and the price summary into the views.
	 */
	private void valueToCompent() {

		// With no policy no guarantee is needed. A "GAR" policy with "CRED" guarantee type always
		// needs a card. Any other policy needs one only when its hold time ends before the latest
		// arrival time.
		if (mHotelRoomInfo.getRoomInfos().get(mBookPosition)
				.getRoomBookGuaranteePolicy().size() != 0) {
			if (mHotelRoomInfo
					.getRoomInfos().get(mBookPosition)
					.getRoomBookGuaranteePolicy().get(0).getPolicyType()
					.equals("GAR"))
			{
				// Card guarantee is unconditional here, so the hold-time row is hidden and the
				// user is told at once.
				if (mHotelRoomInfo
						.getRoomInfos().get(mBookPosition)
						.getRoomBookGuaranteePolicy().get(0).getGuaranteeType()
						.equals("CRED")) {
					mGuaranteeTimeLayout.setVisibility(View.GONE);
					showError(getString(R.string.the_hotel_needs_card_guarantee));
					mIsNeedPay = true;
				} else {
					// A hold time of "00:00" or empty counts as no hold limit; otherwise the colon
					// is stripped, e.g. "18:00" becomes "1800".
					if (!mHotelRoomInfo
							.getRoomInfos().get(mBookPosition)
							.getRoomBookGuaranteePolicy().get(0).getHoldTime()
							.replace(":", "").toString().equals("0000")
							&& !mHotelRoomInfo
									.getRoomInfos().get(mBookPosition)
									.getRoomBookGuaranteePolicy().get(0)
									.getHoldTime().replace(":", "").toString()
									.equals("")) {
						// 如果超过了保存时间，就会提示需要刷卡，否则就是不需要
						String guaranteeTimeStr = mHotelRoomInfo
												.getRoomInfos().get(
														mBookPosition)
												.getRoomBookGuaranteePolicy()
												.get(0).getHoldTime().replace(
												":", "");
						// Shows the hold time as HH:MM only when at least four digits remain;
						// shorter values hide the text.
						if (guaranteeTimeStr.length() >= 4) {
							mGuaranteeTime.setText(guaranteeTimeStr.substring(
									0, 2)
									+ ":"
									+ guaranteeTimeStr.substring(2, 4));
						} else
							mGuaranteeTime.setVisibility(View.GONE);
						// Hold time against latest arrival as HHMM integers: with hold 1800 and
						// late arrival 20:30 giving 2030, 1800 < 2030 so a card is needed;
						// arriving at 17:00 gives 1700 and no card.
						if (Integer
								.parseInt(mHotelRoomInfo
										.getRoomInfos().get(mBookPosition)
										.getRoomBookGuaranteePolicy().get(0)
										.getHoldTime().replace(":", "")
										.toString()) < Integer
								.parseInt(mLateHour + mLateMinute)) {
							showError(getString(R.string.out_of_hotel_guarantee_time));
							mIsNeedPay = true;
						} else {
							mIsNeedPay = false;
						}
					} else {
						mGuaranteeTimeLayout.setVisibility(View.GONE);
						mIsNeedPay = false;
					}
				}
			} else {
				// Non-"GAR" policies still apply the same hold-time rule as the branch above.
				if (!mHotelRoomInfo
						.getRoomInfos().get(mBookPosition)
						.getRoomBookGuaranteePolicy().get(0).getHoldTime()
						.replace(":", "").toString().equals("0000")
						&& !mHotelRoomInfo
								.getRoomInfos().get(mBookPosition)
								.getRoomBookGuaranteePolicy().get(0)
								.getHoldTime().replace(":", "").toString()
								.equals("")) {
					// 如果超过了保存时间，就会提示需要刷卡，否则就是不需要
					String guaranteeTimeStr = mHotelRoomInfo
											.getRoomInfos()
											.get(mBookPosition)
											.getRoomBookGuaranteePolicy()
											.get(0).getHoldTime().replace(":",
											"");
					if (guaranteeTimeStr.length() >= 4) {
						mGuaranteeTime.setText(guaranteeTimeStr.substring(0, 2)
								+ ":" + guaranteeTimeStr.substring(2, 4));
					} else
						mGuaranteeTime.setVisibility(View.GONE);
					if (Integer
							.parseInt(mHotelRoomInfo
									.getRoomInfos().get(mBookPosition)
									.getRoomBookGuaranteePolicy().get(0)
									.getHoldTime().replace(":", "").toString()) < Integer
							.parseInt(mLateHour + mLateMinute)) {
						showError(getString(R.string.out_of_hotel_guarantee_time));
						mIsNeedPay = true;
					} else {
						mIsNeedPay = false;
					}
				} else {
					mGuaranteeTimeLayout.setVisibility(View.GONE);
					mIsNeedPay = false;
				}
			}
		} else {
			// No guarantee policy at all means nothing to collect; the card layout is hidden
			// further down.
			mGuaranteeTimeLayout.setVisibility(View.GONE);
			mIsNeedPay = false;
		}
		mEarlyTime.setText(mEarlyHour + ":" + mEarlyMinute);
		mLateTime.setText(mLateHour + ":" + mLateMinute);
		mContactName.setText(mRoomBookInfoSavedBean.getmContactName());
		mContactMobile.setText(mRoomBookInfoSavedBean.getmContactMobile());
		mFromTime.setText(mFromHour + ":" + mFromMinute);
		mToTime.setText(mToHour + ":" + mToMinute);
		// 初始化特殊要求的
		// 床的
		mBed.setText(mBedArray[mBedStatusPos]);
		// 吸烟，非
		mSmoke.setText(mSmokeArray[mSmokeStatusPos]);
		// Labels come from the option arrays at the restored positions; the codes were already
		// restored in initValue.
		mMeat.setText(mMeatArray[mMeatStatusPos]);
		// 接送
		mPickUp.setText(mPickUpArray[mPickUpStatusPos]);
		mAddBed.setText(mAddBedArray[mAddBedStatusPos]);
		mFloor.setText(mFloorArray[mFloorStatusPos]);
		mBorder.setText(mBorderArray[mBorderStatusPos]);
		mHighFloor.setText(mHighFloorArray[mHighFloorStatusPos]);
		mQuiet.setText(mQuietArray[mQuietStatusPos]);
		mArrive.setText(mArriveArray[mArriveStatusPos]);

		// The full-card layout is hidden when no guarantee is needed; the last-four layout was
		// already hidden in initCompent.
		if (mIsNeedPay == false)
			mGuaranteeLayout.setVisibility(View.GONE);
		mRoomNum.setText(mRoomNumArray[mRoomNumStatusPos]);
		
		// Bank label starts at the first bank, matching the default mCardCode.
		mCardBank.setText(mCardTypeNames[0]);
		// 添加显示住客信息，i表示住客的下标
		for (int i = 0; i < mRoomBookInfoSavedBean.getmGuestInfos().size(); i++) {
			// Restores saved guests in order; each row goes in at index mColumns before the guest
			// goes into mGuestInfos at that index, so row and list positions match.
			addPassengerOff(mRoomBookInfoSavedBean
					.getmGuestInfos().get(i), true, mColumns);
			mGuestInfos.add(mColumns, mRoomBookInfoSavedBean
					.getmGuestInfos().get(i));
			mColumns++;
		}
		// The departure city label keeps its layout text when the saved city is empty;
		// checkPickUpValue treats the "please choose" text as no city chosen.
		mFlightNumber.setText(mRoomBookInfoSavedBean.getmFlightNumber());
		mMobile.setText(mRoomBookInfoSavedBean.getmMobile());
		if (!mRoomBookInfoSavedBean.getmFromCity().equals(""))
			mFromCity.setText(mRoomBookInfoSavedBean.getmFromCity());
		// 得到可预订天数
		int roomDayNum = mHotelRoomInfo.getRoomInfos().get(
				mBookPosition).getRoomDayPrices().size();
		// 得到显示的总天数
		mTotalDaysShow.setText(roomDayNum
				+ getString(R.string.tian));
		// 得到显示的总价格
		mTotalPriceShow.setText(getString(R.string.yuan)
				+ Double.toString(mTotalPrice));
		// 得到显示的总入住人数
		mTotalGuestsShow.setText(getString(R.string.guest) + "(" + mColumns
				+ getString(R.string.ren) + ")");
		Log.v("cemlyzone", "roomDayPrice count = " + roomDayNum);
		// 得到每天的价格信息
		for (int i = 0; i < roomDayNum; i++) {
			// One row per day price; the number of days shown above is the size of this list.
			View roomDayPrice = mInflater
					.inflate(R.layout.room_day_price_info_row, null);
			TextView date = (TextView) roomDayPrice
					.findViewById(R.id.room_day_date);
			TextView price = (TextView) roomDayPrice
					.findViewById(R.id.room_day_price);
			// Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd by slicing, e.g. "20240105"
			// becomes "2024-01-05", so each date needs at least eight characters.
			String roomDate = mHotelRoomInfo
					.getRoomInfos().get(mBookPosition).getRoomDayPrices()
					.get(i).getTheDate();
			// 日期格式为yyyyMMdd，显示为yyyy-MM-dd
			date.setText(getString(R.string.room_date) + roomDate.substring(0, 4) + "-" + roomDate.substring(4, 6) + "-"
					+ roomDate.substring(6, 8));
			price.setText(getString(R.string.room_price)
					+ getString(R.string.yuan)
					+ mHotelRoomInfo
							.getRoomInfos().get(mBookPosition)
							.getRoomDayPrices().get(i).getRateAmount());
			mRoomDaysPrice.addView(roomDayPrice);

		}
	}

	/**
	 * Wires every control to its dialog or action; the input filters also reformat the card number
	 * and expiry as they are typed.
	 */
	private void initListener() {
		mIsSaved
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Ticking save asks the user through the save notice dialog; the flag sent
						// with the card is "01" while ticked and "00" otherwise.
						if (isChecked == true) {
							mSaveStatus = "01";
							showDialog(DIALOG_SHOW_SAVE);
						} else {
							mSaveStatus = "00";
						}
					}

				});
		mSpecialBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewFlipper.setDisplayedChild(0);
			}
		});
		mShowPassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Switches the password field between plain and masked display without
						// changing its text.
						if (isChecked) {
							mPassword
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							mPassword
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
						mPassword.postInvalidate();
					}
				});
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		// 显示或隐藏每天的价格
		mRoomBookInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap on the booking summary flips the per-day price list between shown and
				// hidden.
				if (!priceIsShow) {
					priceIsShow = true;
					mRoomDaysPrice.setVisibility(View.VISIBLE);
				} else {
					priceIsShow = false;
					mRoomDaysPrice.setVisibility(View.GONE);
				}
			}
		});
		// 预订房数量
		mRoomNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_ROOMNUM);
			}
		});
		// 卡号输入时每四位加"-"
		mCardNumber.setFilters(new InputFilter[] { new InputFilter() {
			// Runs for each change at the cursor. Edits not at the end pass through unchanged. At
			// the end only a single digit is let in while under 19 characters, and the empty
			// string returned otherwise drops the input.
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String nextChar = "";
				// Adds a dash before the digit when four, nine or fourteen characters are already
				// present, e.g. "1234" plus "5" becomes "1234-5", grouping the number in fours.
				if (dstart != dest.length())
					nextChar = source.toString();
				else if (dest.length() < 19
						&& (source.equals("0") || source.equals("1")
								|| source.equals("2") || source.equals("3")
								|| source.equals("4") || source.equals("5")
								|| source.equals("6") || source.equals("7")
								|| source.equals("8") || source.equals("9"))) {
					// 说明再添加
					Log.v("dest", "length = " + dest.length());
					switch (dest.length()) {
					case 4:
					case 9:
					case 14:
					case 19:
						nextChar = "-" + source;
						break;
					default:
						nextChar = source.toString();
						break;
					}
				}
				return nextChar;
			}
		} });
		// 有效期输入时在第二位后加"/"
		mCardValidate.setFilters(new InputFilter[] { new InputFilter() {
			// Same scheme for the expiry: appended digits only, at most five characters, e.g. "12"
			// plus "3" becomes "12/3", giving MM/YY.
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String nextChar = "";
				if (dstart != dest.length())
					nextChar = source.toString();
				else if (dest.length() < 5
						&& (source.equals("0") || source.equals("1")
								|| source.equals("2") || source.equals("3")
								|| source.equals("4") || source.equals("5")
								|| source.equals("6") || source.equals("7")
								|| source.equals("8") || source.equals("9"))) {
					// 说明再添加
					Log.v("dest", "length = " + dest.length());
					switch (dest.length()) {
					case 2:
						nextChar = "/" + source;
						break;
					default:
						nextChar = source.toString();
						break;
					}
				}
				return nextChar;
			}
		} });
		mBed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_BED);
			}
		});
		mSmoke.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_SMOKE);
			}
		});
		mMeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_MEAT);
			}
		});
		mPickUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_PICKUP);
			}
		});
		mAddBed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_ADDBED);
			}
		});
		mFloor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_FLOOR);
			}
		});
		mBorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_BORDER);
			}
		});
		mHighFloor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_HIGHFLOOR);
			}
		});
		mQuiet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_QUIET);
			}
		});
		mArrive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_ARRIVE);
			}
		});
		mAddGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_METHOD);
			}
		});
		mEarlyTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_EARLY);
			}
		});
		mLateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_LATE);
			}
		});
		mFromCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeToCityList();
			}
		});
		mFromTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_FROM);
			}
		});
		mToTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_TO);
			}
		});
		// Booking runs validation in a fixed order and stops at the first failure: guests, contact
		// and password, then card data if a guarantee is needed, then pickup data if pickup was
		// chosen; each check shows its own message.
		mBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checkCard = true;
				boolean checkValue = true;
				boolean checkPickup = true;
				// 先得到判断的值
				checkValue = checkValue();
				// 验证信用卡的输入
				if (checkValue) {
					if (mIsNeedPay)
						checkCard = checkCardValue();
				}
				// 验证接送机
				if (checkCard) {
					if (checkValue) {
						if (mIsNeedPickUp) {
							checkPickup = checkPickUpValue();
						}
					}
				}
				// bookRoom runs only when all three checks passed; skipped checks keep their
				// initial true.
				if (checkCard && checkPickup && checkValue) {
					bookRoom();
				}
			}
		});
		mCardBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_BANK);
			}
		});
	}
	
	// 检测住客、联系人和密码信息
	boolean checkValue()
	{
		// Guests must be at least as many as rooms, e.g. 2 rooms with 1 guest fails. A missing or
		// invalid contact opens the contact dialog, whose confirm button runs this whole chain
		// again. The typed password passes only if its MD5 equals the member's stored password.
		boolean checkValue; 
		if (mGuestInfos.size() == 0) {
			showError(getString(R.string.please_add_room_guest));
			checkValue = false;
		} else if (mGuestInfos.size() < Integer.parseInt(mRoomNumStatus)) {
			showError(getString(R.string.error_guests_less_than_rooms_number));
			checkValue = false;
		} else
			// 联系人填写
		if (mContactName.getText().toString().length() == 0) {
			showDialog(DIALOG_SHOW_CONTACT);
			checkValue = false;
		} else if (mContactMobile.getText().toString().length() == 0
				|| !ValidateUtil.mobilePhoneValidate(mContactMobile.getText()
						.toString())) {
			showDialog(DIALOG_SHOW_CONTACT);
			checkValue = false;
		} else if (!mMemberInfo.getPassword().equals(
				JavaUtil.toMD5(mPassword.getText().toString()))) {
			showError(this.getResources().getString(
					R.string.error_login_password_is_wrong));
			checkValue = false;
		}
		else {
			checkValue = true;
		}
		return checkValue;
		
	}
	// 验证接机的内容，得到checkPickUpValue
	boolean checkPickUpValue()
	{
		// Checks pickup fields in order: flight number, mobile present, mobile format, then a
		// chosen city, detected by the label no longer showing the "please choose" text.
		boolean checkPickUpValue;
		if (mFlightNumber.getText().toString().equals("")) {
			showError(getString(R.string.error_please_input_flight_number));
			checkPickUpValue = false;
		} else if (!ValidateUtil.notNullOrBlank(mMobile.getText()
						.toString())) {
			showError(getString(R.string.error_please_input_mobile));
			checkPickUpValue = false;
		} else if (!ValidateUtil.mobilePhoneValidate(mMobile
				.getText().toString())) {
			showError(getString(R.string.error_mobile_is_not_validate));
			checkPickUpValue = false;
		} else if (mFromCity.getText().toString()
				.equals(getString(R.string.please_choose))) {
			showError(this.getResources().getString(
					R.string.error_please_choose_flight_from_city));
			checkPickUpValue = false;
		}
		else
		{
			checkPickUpValue = true;
		}
		return checkPickUpValue;
	}
	boolean checkCardValue()
	{
		// Full-card mode needs a card number, an expiry of four digits once "/" is removed, and a
		// check code of 0 or at least 3 characters; bookRoom sends "000" when it is empty.
		boolean checkCardValue;
		if (mPayType == 0) {
			if (mCardNumber.getText().length() == 0) {
				showError(this.getResources().getString(
						R.string.error_please_input_card_number));
				checkCardValue = false;
			}
			else
			{
				// 验证日期
				if (mCardValidate.getText().toString().replace("/", "")
						.length() != 4)
				{
					showError(this
							.getResources()
							.getString(R.string.error_card_validate_length_is_wrong));
					checkCardValue = false;
				}
				// 验证校验码,校验码可以为空，但是不能是1位或2位
				else if (mCardCheckCode.getText().length() == 1|| mCardCheckCode.getText().length() == 2) {
					showError(this
							.getResources()
							.getString(R.string.error_card_check_code_length_is_wrong));
					checkCardValue = false;
				}
				else
				{
					checkCardValue = true;
				}
			
			}
			
		}
		else
		{
			// Last-four mode accepts only four characters once dashes are removed, e.g. "1234"
			// passes and "123" fails.
			if (mAfterFourNum.getText().length() == 0||mAfterFourNum.getText().toString().replace("-","").length()!=4) {
				showError(this.getResources().getString(R.string.please_input_the_after_four_card_number));
			checkCardValue = false;
			}
			else
			{
				checkCardValue = true;
			}
		}
		return checkCardValue;
	}
	/**
	 * The chosen city comes back in onActivityResult under SELECT_CITY.
	 */
	void changeToCityList() {
		Intent mTransfer = new Intent(IntentAction.CITY_LIST);
		startActivityForResult(mTransfer, SELECT_CITY);
	}
	/**
	 * Every validation and guarantee message goes through this short toast.
	 */
	void showError(String error)
	{
		Toast.makeText(RoomBook.this, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Copies room, dates, times, price, guests, contact, hotel details, guarantee, card and
	 * special requests into the request bean, then starts the network request and shows the
	 * blocking progress dialog; the error dialog's retry calls this again with the current field
	 * values.
	 */
	private void bookRoom() {
		// 设置数据
		mRoomBookBean.setPassword(mMemberInfo.getPassword());
		// Codes identifying hotel, rate plan, vendor and room type come from the room at
		// mBookPosition.
		mRoomBookBean.setHotelCode(mHotelRoomInfo.getHotelCode());
		mRoomBookBean.setRatePlanCode(mHotelRoomInfo
				.getRoomInfos().get(mBookPosition).getRatePlanCode());
		mRoomBookBean.setVendorCode(mHotelRoomInfo
				.getRoomInfos().get(mBookPosition).getVendorCode());
		mRoomBookBean.setRoomTypeCode(mHotelRoomInfo
				.getRoomInfos().get(mBookPosition).getRoomCode());
		mRoomBookBean.setStartDate(mHotelRoomInfo.getInDate());
		mRoomBookBean.setEndDate(mHotelRoomInfo.getOutDate());
		// Quantity and total follow the room dialog; arrival times are sent as four-digit HHMM
		// strings, e.g. 14:00 as "1400".
		mRoomBookBean.setQuantity(mRoomNumStatus);
		mRoomBookBean.setArriveEarlyTime(mEarlyHour + mEarlyMinute);
		mRoomBookBean.setArriveLateTime(mLateHour + mLateMinute);
		mRoomBookBean.setTotalAmount(Double.toString(mTotalPrice));
		mRoomBookBean.setPayment(mHotelRoomInfo
				.getRoomInfos().get(mBookPosition).getPayment());
		// 设置住客信息
		ArrayList<RoomBookGuestInfo> RoomBookGuestInfos = new ArrayList<RoomBookGuestInfo>();
		// Builds one guest entry per guest in list order, indexed from "0", each marked as one
		// room; the fields not collected here are sent as empty strings.
		for (int i = 0; i < mGuestInfos.size(); i++) {
			RoomBookGuestInfo mRoomBookGuestInfo = new RoomBookGuestInfo();
			mRoomBookGuestInfo.setPersonName(mGuestInfos.get(i).getName());
			mRoomBookGuestInfo.setMobile(mGuestInfos.get(i).getMobile());
			mRoomBookGuestInfo.setTelephone("");
			mRoomBookGuestInfo.setFax("");
			mRoomBookGuestInfo.setEmail("");
			mRoomBookGuestInfo.setGendor("");
			mRoomBookGuestInfo.setAddress("");
			mRoomBookGuestInfo.setCountryCode("");
			mRoomBookGuestInfo.setNamePrefix("");
			mRoomBookGuestInfo.setGuestIndex(Integer.toString(i));
			mRoomBookGuestInfo.setRoomNum("1");
			mRoomBookGuestInfo.setIsMobileContact("");
			RoomBookGuestInfos.add(mRoomBookGuestInfo);
		}
		mRoomBookBean.setRoomBookGuestInfos(RoomBookGuestInfos);
		// 联系信息
		mRoomBookBean.setPersonName(mContactName.getText().toString());
		// The contact given in the contact dialog becomes the booking person; the other contact
		// fields are empty.
		mRoomBookBean.setMobile(mContactMobile.getText().toString());
		mRoomBookBean.setTelephone("");
		mRoomBookBean.setFax("");
		mRoomBookBean.setEmail("");
		mRoomBookBean.setGendor("");
		mRoomBookBean.setAddress("");
		mRoomBookBean.setCountryCode("");
		mRoomBookBean.setNamePrefix("");
		mRoomBookBean.setIsMobileContact("");
		mRoomBookBean.setIsEmailContact("");
		mRoomBookBean.setIsTelephoneContact("");
		mRoomBookBean.setIsFaxContaxt("");
		mRoomBookBean.setSource(mHotelRoomInfo.getSource());
		mRoomBookBean.setCityCode(mHotelRoomInfo.getCityCode());
		mRoomBookBean.setHotelName(mHotelRoomInfo.getHotelCN());
		mRoomBookBean.setHotelAddress(mHotelRoomInfo.getAddress());
		mRoomBookBean.setHotelTelephone(mHotelRoomInfo.getTelephone());
		mRoomBookBean.setHotelRank(mHotelRoomInfo.getRankCode());
		mRoomBookBean.setRoomTypeName(mHotelRoomInfo
				.getRoomInfos().get(mBookPosition).getRoomName());
		// RoomRate使用第一天的单价
		mRoomBookBean.setRoomRate(mHotelRoomInfo
				.getRoomInfos().get(mBookPosition).getRoomDayPrices().get(0)
				.getRateAmount());
		// With a card needed the guarantee type is "CRED" whatever the policy says; otherwise the
		// policy's own type, or empty when there is no policy. The room rate above uses the first
		// day's price, so at least one day price is required.
		if (mHotelRoomInfo.getRoomInfos().get(mBookPosition)
				.getRoomBookGuaranteePolicy().size() != 0) {
			if (mIsNeedPay)
				mRoomBookBean.setGuaranteeType("CRED");
			else
				mRoomBookBean
						.setGuaranteeType(mHotelRoomInfo
								.getRoomInfos().get(mBookPosition)
								.getRoomBookGuaranteePolicy().get(0)
								.getGuaranteeType());
		} else if (mIsNeedPay)
			mRoomBookBean.setGuaranteeType("CRED");
		else {
			mRoomBookBean.setGuaranteeType("");
		}
		// 担保方式:要么就是担保刷卡，要么就是后四位刷卡
		if (mIsNeedPay) {
			// Card data is attached only when a guarantee is needed; full-card mode strips the
			// dashes and slash added by the input filters.
			String checkCode;
			if (mCardCheckCode.getText().toString().equals(""))
				checkCode = "000";
			else
				checkCode = mCardCheckCode.getText().toString();
			if (mPayType == 0) {
				mRoomBookBean.setCardInfo(mMemberInfo, mCardNumber.getText()
						.toString().replace("-", ""),
						mCardValidate.getText().toString().replace("/", ""),
						checkCode, mCardCode, mSaveStatus);
			} else {
				// Last-four mode uses the shorter setCardInfo form with the four digits as typed.
				mRoomBookBean.setCardInfo(mMemberInfo, mAfterFourNum.getText()
						.toString(), "1");
			}
		}
		// 设置特殊要求
		String specialRequest = mSpecialRequestString;
		// Pickup data is appended as flight number, city, departure time, arrival time and mobile,
		// each followed by "|"; without pickup the same number of empty fields is appended so the
		// field count is the same either way.
		if (mIsNeedPickUp) {
			specialRequest += "|" + mFlightNumber.getText().toString()
					+ "|" + mFromCity.getText().toString() + "|"
					+ mFromTime.getText().toString() + "|"
					+ mToTime.getText().toString() + "|"
					+ mMobile.getText().toString() + "|";
		} else {
			specialRequest += "||||||";
		}
		Log.v("cemlyzone", "special request =" + specialRequest);
		mRoomBookBean.setSpecialRequest(specialRequest);
		mResultInfo = new ResultInfo();
		// The listener is registered before setInputData so replies from this request reach
		// mListener; the request is identified to ConnectManage by the code passed with the bean.
		mConnectMange = ConnectManage.getInstance();
		Log.i("Gaoxusong_Trace", " QueryOneWayFlight mConnectMange = "
				+ mConnectMange);
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mRoomBookBean, 22);
		// Clears any old message before the progress dialog, so the error dialog never shows text
		// from an earlier attempt.
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * Callbacks from ConnectManage; both close the connection and leave the screen in one of three
	 * states: still waiting, error dialog, or result screen.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
		public void onConnect(int status) {
			Log.i("Gaoxusong_Trace", " onConnectDataListener onConnect result = "
					+ status);
			// Status 1 means no connection could be made: the progress dialog goes, the connection
			// is closed and the error dialog offers retry, hotline or cancel.
			if (status == 1) {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}

		}

		public void onReturnData(Object oc, String errorMsg, int status) {
			Log.i("Gaoxusong_Trace", " onConnectDataListener onReturnData data = "
					+ oc + " errorMessage = " + errorMsg + " result = "
					+ status);
			// The reply is cast to the order result before the status is checked; changeActivity
			// forwards it only on success.
			mRoomBookResultBean = (HotelOrderInfo) oc;
			// Status 3 is success; the progress dialog is not removed because changeActivity
			// finishes this activity. The isFinishing checks keep a late reply from starting a
			// screen or dialog after the activity is closing.
			if (status == 3) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (!isFinishing())
					changeActivity();
			} else {
				// Any other status shows the server's message in the error dialog.
				mErrorMessage = new String(errorMsg);
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (!isFinishing())
					showDialog(DIALOG_SHOW_ERROR);
			}
			// Closes the connection once more after either branch; exceptions from closing are
			// only printed.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Passes room, index, request bean and reply on to the result screen, then finishes so back
	 * does not return to a form already sent.
	 */
	void changeActivity() {
		Intent mTransfer = new Intent(IntentAction.ROOM_BOOK_RESULT);
		Bundle mPackage = new Bundle();
		mPackage.putParcelable("hotelRoomInfo", mHotelRoomInfo);
		mPackage.putInt("bookPosition", mBookPosition);
		mPackage.putParcelable("roomBookBean", mRoomBookBean);
		mPackage.putParcelable("roomBookResultBean", mRoomBookResultBean);
		mTransfer.putExtras(mPackage);
		startActivity(mTransfer);
		finish();
	}

	/**
	 * showDialog reuses created dialogs, so the two arrival pickers are reset to the current times
	 * before each showing; the early and late times can change each other, so a cached picker
	 * would otherwise show a stale value.
	 */
	protected void onPrepareDialog(int id, Dialog mDialog) {

		switch (id) {
		case DIALOG_SHOW_EARLY:
			((TimePickerDialog) mDialog).updateTime(
					Integer.parseInt(mEarlyHour),
					Integer.parseInt(mEarlyMinute));
			break;
		case DIALOG_SHOW_LATE:
			((TimePickerDialog) mDialog).updateTime(
					Integer.parseInt(mLateHour),
					Integer.parseInt(mLateMinute));
			break;
		}
	}

	/**
	 * Builds each dialog on first use for its id; choice dialogs write the choice into the fields
	 * and labels, and special-request choices finish by rebuilding the request string.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// 选择添加住客的方式
		case DIALOG_SHOW_METHOD:
			String[] methodName = { getString(R.string.add_new_hotel_guest),
					getString(R.string.friends_directory),
					getString(R.string.contact_people),
					getString(R.string.software_back) };
			// Three ways to add a guest, all returning under ADD_GUEST, plus a back entry that
			// only closes the list.
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.choose_friends_mobile))
					.setItems(methodName,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case 0:
										changeToAddNew();
										break;
									case 1:
										changeToFriend();
										break;
									case 2:
										changeToContact();
										break;
									case 3:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							}).create();
		case DIALOG_SHOW_BANK:
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.please_select_bank))
					.setItems(
							mCardTypeNames,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The chosen position indexes both the bank pairs and the name
									// array, which share indices.
									mCardCode = mCardTypeList[whichButton][0];
									mCardBank
											.setText(mCardTypeNames[whichButton]);
								}
							}).create();
		case DIALOG_SHOW_CONNECT:
			ProgressDialog mProgress = new ProgressDialog(this);
			mProgress.setTitle(R.string.booking_room);
			mProgress.setMessage(getString(R.string.sh_system_wait));
			// Not cancellable, so the user can't act on the form until a network callback removes
			// it.
			mProgress.setCancelable(false);
			return mProgress;
		// The message is taken when the dialog is built, so it is removed rather than dismissed on
		// every exit, letting the next error build a new dialog with the new text.
		case DIALOG_SHOW_ERROR:
			Log.i("Gaoxusong_Trace",
					" onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "
							+ mErrorMessage);
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message)
					.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Retry reruns bookRoom without validation, using the field
									// values as they stand.
									removeDialog(DIALOG_SHOW_ERROR);
									bookRoom();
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
									removeDialog(DIALOG_SHOW_ERROR);
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
		// 时间选择，预计入住时间
		case DIALOG_SHOW_EARLY:
			// 24-hour pickers started from the stored strings, which must parse as integers.
			return new TimePickerDialog(this, mEarlyTimeSetListener, Integer
					.parseInt(mEarlyHour), Integer.parseInt(mEarlyMinute), true);
			// 时间选择，预计离开时间
		case DIALOG_SHOW_LATE:
			return new TimePickerDialog(this, mLateTimeSetListener, Integer
					.parseInt(mLateHour),
					Integer.parseInt(mLateMinute), true);
			// 时间选择，接机起点
		case DIALOG_SHOW_FROM:
			return new TimePickerDialog(this, mFromTimeSetListener, Integer
					.parseInt(mFromHour),
					Integer.parseInt(mFromMinute), true);
			// 时间选择接机终点
		case DIALOG_SHOW_TO:
			return new TimePickerDialog(this, mToTimeSetListener,
					Integer.parseInt(mToHour),
					Integer.parseInt(mToMinute), true);
		case DIALOG_SHOW_ROOMNUM:
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.please_select_room_num))
					.setItems(mRoomNumArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Position 0 means one room; the total is recalculated the
									// same way as in initValue, e.g. a total price of "300" and
									// position 2 gives 900.0.
									mRoomNumStatusPos = whichButton;
									mRoomNumStatus = Integer
											.toString(whichButton + 1);
									// 当每个房间都改变的时候，改变总的价格
									if (!mHotelRoomInfo
											.getRoomInfos().get(mBookPosition)
											.getTotalPrice().equals(""))
										mTotalPrice = Double
												.parseDouble(mHotelRoomInfo
														.getRoomInfos().get(
																mBookPosition)
														.getTotalPrice())
												* (whichButton + 1);
									else
										mTotalPrice = 0;
									mTotalPriceShow.setText(getString(R.string.yuan)
											+ Double.toString(mTotalPrice));
									mRoomNum.setText(mRoomNumArray[whichButton]);
								}
							}).create();
			// 接送机状态
		case DIALOG_SHOW_PICKUP:
			// The pickup code is the chosen position as a string, so only position 1 gives "1" and
			// turns pickup on in setSpecialRequests.
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mPickUpArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 如果是接机服务
									mPickUpStatusPos = whichButton;
									mPickUpStatus = Integer.toString(whichButton);
									mPickUp.setText(mPickUpArray[whichButton]);
									setSpecialRequests();
								}
							}).create();

			// 特殊要求--床
		case DIALOG_SHOW_BED:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mBedArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Bed choice maps to a code: position 0 and any unknown
									// position give an empty code, positions 1 and 2 give "KB" and
									// "DB".
									switch (whichButton) {
									case 0:
										mBedStatus = "";
										break;
									case 1:
										mBedStatus = "KB";
										break;
									case 2:
										mBedStatus = "DB";
										break;
									default:
										mBedStatus = "";
										break;
									}
									// The position is kept for restoring the label after a save;
									// the code is what goes into the request string.
									mBedStatusPos = whichButton;
									mBed.setText(mBedArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--吸烟
		case DIALOG_SHOW_SMOKE:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mSmokeArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case 0:
										mSmokeStatus = "";
										break;
									case 1:
										mSmokeStatus = "Y";
										break;
									default:
										mSmokeStatus = "";
										break;
									}
									mSmokeStatusPos = whichButton;
									mSmoke.setText(mSmokeArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--用餐
		case DIALOG_SHOW_MEAT:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mMeatArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Meal and extra-bed codes are the chosen position as a
									// string, except position 0, which gives an empty code.
									if (whichButton == 0) {
										mMeatStatus = "";
									} else
										mMeatStatus = Integer.toString(whichButton);
									mMeatStatusPos = whichButton;
									mMeat.setText(mMeatArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--加床
		case DIALOG_SHOW_ADDBED:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mAddBedArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (whichButton == 0) {
										mAddBedStatus = "";
									} else
										mAddBedStatus = Integer
												.toString(whichButton);
									mAddBedStatusPos = whichButton;
									mAddBed.setText(mAddBedArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--楼层
		case DIALOG_SHOW_FLOOR:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mFloorArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Floor, border, high-floor, quiet and arrival dialogs share
									// one scheme: position 1 gives "Y", every other position an
									// empty code.
									switch (whichButton) {
									case 0:
										mFloorStatus = "";
										break;
									case 1:
										mFloorStatus = "Y";
										break;
									default:
										mFloorStatus = "";
										break;
									}
									mFloorStatusPos = whichButton;
									mFloor.setText(mFloorArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--边缘
		case DIALOG_SHOW_BORDER:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mBorderArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case 0:
										mBorderStatus = "";
										break;
									case 1:
										mBorderStatus = "Y";
										break;
									default:
										mBorderStatus = "";
										break;
									}
									mBorderStatusPos = whichButton;
									mBorder.setText(mBorderArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--高楼层
		case DIALOG_SHOW_HIGHFLOOR:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mHighFloorArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case 0:
										mHighFloorStatus = "";
										break;
									case 1:
										mHighFloorStatus = "Y";
										break;
									default:
										mHighFloorStatus = "";
										break;
									}
									mHighFloorStatusPos = whichButton;
									mHighFloor
											.setText(mHighFloorArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--安静
		case DIALOG_SHOW_QUIET:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mQuietArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case 0:
										mQuietStatus = "";
										break;
									case 1:
										mQuietStatus = "Y";
										break;
									default:
										mQuietStatus = "";
										break;
									}
									mQuietStatusPos = whichButton;
									mQuiet.setText(mQuietArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 特殊要求--抵达信息
		case DIALOG_SHOW_ARRIVE:
			return new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_select_your_special_request))
					.setItems(mArriveArray,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case 0:
										mArriveStatus = "";
										break;
									case 1:
										mArriveStatus = "Y";
										break;
									default:
										mArriveStatus = "";
										break;
									}
									mArriveStatusPos = whichButton;
									mArrive.setText(mArriveArray[whichButton]);
									setSpecialRequests();
								}
							}).create();
		// 联系人
		case DIALOG_SHOW_CONTACT:
			// The contact inputs live in this dialog; confirming runs the full booking validation
			// again, so a fixed contact goes straight on to bookRoom.
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.please_input_contact_infomation)
					.setView(mContact)
					.setPositiveButton(R.string.software_enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									boolean checkCard = true;
									boolean checkValue = true;
									boolean checkPickup = true;
									// 先得到判断的值
									checkValue = checkValue();
									// 验证信用卡的输入
									if (checkValue) {
										if (mIsNeedPay)
											checkCard = checkCardValue();
									}
									// 验证接送机
									if (checkCard) {
										if (checkValue) {
											if (mIsNeedPickUp) {
												checkPickup = checkPickUpValue();
											}
										}
									}
									if (checkCard && checkPickup && checkValue) {
										bookRoom();
									}
								}
							})
					.setNegativeButton(R.string.software_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
		// Only shows the card-saving notice; the save flag itself was already set by the checkbox.
		case DIALOG_SHOW_SAVE:
			return new AlertDialog.Builder(this).setTitle(getString(R.string.save_card_number_notice)).setMessage(getString(R.string.save_card_number_legal))
			.setPositiveButton(getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					dialog.dismiss();
				}
			}).create();
		}
		// Ids not handled above go to the default implementation.
		return super.onCreateDialog(id);
	}

	/**
	 * Starts a call action to the hotline number from ApplicationData, which needs the platform's
	 * call permission.
	 */
	private void callHotPhone() {
		Intent mIntent = new Intent(
				"android.intent.action.CALL",
				Uri.parse("tel:"
						+ appData.getHotPhone()));
		startActivity(mIntent);
	}

	/**
	 * Setting the earliest arrival pads both values to two digits before updateLateDisplay
	 * compares them as HHMM numbers.
	 */
	private TimePickerDialog.OnTimeSetListener mEarlyTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mEarlyHour = pad(hour);
			mEarlyMinute = pad(minute);
			updateLateDisplay();
		}
	};

	/**
	 * Keeps the earliest arrival no later than the latest and re-runs the guarantee decision,
	 * since the latest arrival may have moved.
	 */
	void updateLateDisplay() {
		mEarlyTime
				.setText(mEarlyHour + ":" + mEarlyMinute);
		// A later early time drags the late time along, e.g. early 22:00 with late 20:00 sets late
		// to 22:00, 2200 > 2000.
		if (Integer.parseInt(mEarlyHour + mEarlyMinute) > Integer
				.parseInt(mLateHour + mLateMinute)) {
			mLateHour = mEarlyHour;
			mLateMinute = mEarlyMinute;
			mLateTime.setText(mLateHour
					+ ":" + mLateMinute);
		}
		// Same decision as in valueToCompent, but it shows or hides only the input layout for the
		// current pay mode and does not touch the hold-time row.
		if (mHotelRoomInfo.getRoomInfos().get(mBookPosition)
				.getRoomBookGuaranteePolicy().size() != 0) {
			if (mHotelRoomInfo
					.getRoomInfos().get(mBookPosition)
					.getRoomBookGuaranteePolicy().get(0).getPolicyType()
					.equals("GAR"))
			{
				if (mHotelRoomInfo
						.getRoomInfos().get(mBookPosition)
						.getRoomBookGuaranteePolicy().get(0).getGuaranteeType()
						.equals("CRED")) {
					showError(getString(R.string.the_hotel_needs_card_guarantee));
					if (mPayType == 0)
						mGuaranteeLayout.setVisibility(View.VISIBLE);
					else
						mAfterFourLayout.setVisibility(View.VISIBLE);
					mIsNeedPay = true;
				} else {
					if (!mHotelRoomInfo
							.getRoomInfos().get(mBookPosition)
							.getRoomBookGuaranteePolicy().get(0).getHoldTime()
							.replace(":", "").toString().equals("0000")
							&& !mHotelRoomInfo
									.getRoomInfos().get(mBookPosition)
									.getRoomBookGuaranteePolicy().get(0)
									.getHoldTime().replace(":", "").toString()
									.equals("")) {
						// E.g. hold 1800 and late time 22:00, 1800 < 2200, so card input appears
						// and the user is warned; moving late back to 17:30 hides it again.
						if (Integer
								.parseInt(mHotelRoomInfo
										.getRoomInfos().get(mBookPosition)
										.getRoomBookGuaranteePolicy().get(0)
										.getHoldTime().replace(":", "")
										.toString()) < Integer
								.parseInt(mLateHour + mLateMinute)) {
							if (mPayType == 0)
								mGuaranteeLayout.setVisibility(View.VISIBLE);
							else
								mAfterFourLayout.setVisibility(View.VISIBLE);
							showError(getString(R.string.out_of_hotel_guarantee_time));
							mIsNeedPay = true;
						} else {
							if (mPayType == 0)
								mGuaranteeLayout.setVisibility(View.GONE);
							else
								mAfterFourLayout.setVisibility(View.GONE);
							mIsNeedPay = false;
						}
					} else {
						if (mPayType == 0)
							mGuaranteeLayout.setVisibility(View.GONE);
						else
							mAfterFourLayout.setVisibility(View.GONE);
						mIsNeedPay = false;
					}
				}
			} else {
				if (!mHotelRoomInfo
						.getRoomInfos().get(mBookPosition)
						.getRoomBookGuaranteePolicy().get(0).getHoldTime()
						.replace(":", "").toString().equals("0000")
						&& !mHotelRoomInfo
								.getRoomInfos().get(mBookPosition)
								.getRoomBookGuaranteePolicy().get(0)
								.getHoldTime().replace(":", "").toString()
								.equals("")) {
					if (Integer
							.parseInt(mHotelRoomInfo
									.getRoomInfos().get(mBookPosition)
									.getRoomBookGuaranteePolicy().get(0)
									.getHoldTime().replace(":", "").toString()) < Integer
							.parseInt(mLateHour + mLateMinute)) {
						showError(getString(R.string.out_of_hotel_guarantee_time));
						if (mPayType == 0)
							mGuaranteeLayout.setVisibility(View.VISIBLE);
						else
							mAfterFourLayout.setVisibility(View.VISIBLE);
						mIsNeedPay = true;
					} else {
						if (mPayType == 0)
							mGuaranteeLayout.setVisibility(View.GONE);
						else
							mAfterFourLayout.setVisibility(View.GONE);
						mIsNeedPay = false;
					}
				} else {
					if (mPayType == 0)
						mGuaranteeLayout.setVisibility(View.GONE);
					else
						mAfterFourLayout.setVisibility(View.GONE);
					mIsNeedPay = false;
				}
			}
		} else {
			if (mPayType == 0)
				mGuaranteeLayout.setVisibility(View.GONE);
			else
				mAfterFourLayout.setVisibility(View.GONE);
			mIsNeedPay = false;
		}
	}

	/**
	 * Setting the latest arrival mirrors the early listener, with updateEarlyDisplay pulling the
	 * early time down when needed.
	 */
	private TimePickerDialog.OnTimeSetListener mLateTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mLateHour = pad(hour);
			mLateMinute = pad(minute);
			updateEarlyDisplay();
		}
	};

	void updateEarlyDisplay() {
		mLateTime
				.setText(mLateHour + ":" + mLateMinute);
		// An earlier late time drags the early time with it, e.g. late 09:00 with early 10:00 sets
		// early to 09:00; the guarantee decision below matches updateLateDisplay.
		if (Integer.parseInt(mLateHour + mLateMinute) < Integer
				.parseInt(mEarlyHour + mEarlyMinute)) {
			mEarlyHour = mLateHour;
			mEarlyMinute = mLateMinute;
			mEarlyTime.setText(mEarlyHour
					+ ":" + mEarlyMinute);
		}
		if (mHotelRoomInfo.getRoomInfos().get(mBookPosition)
				.getRoomBookGuaranteePolicy().size() != 0) {
			if (mHotelRoomInfo
					.getRoomInfos().get(mBookPosition)
					.getRoomBookGuaranteePolicy().get(0).getPolicyType()
					.equals("GAR"))
			{
				if (mHotelRoomInfo
						.getRoomInfos().get(mBookPosition)
						.getRoomBookGuaranteePolicy().get(0).getGuaranteeType()
						.equals("CRED")) {
					showError(getString(R.string.the_hotel_needs_card_guarantee));
					if (mPayType == 0)
						mGuaranteeLayout.setVisibility(View.VISIBLE);
					else
						mAfterFourLayout.setVisibility(View.VISIBLE);
					mIsNeedPay = true;
				} else {
					if (!mHotelRoomInfo
							.getRoomInfos().get(mBookPosition)
							.getRoomBookGuaranteePolicy().get(0).getHoldTime()
							.replace(":", "").toString().equals("0000")
							&& !mHotelRoomInfo
									.getRoomInfos().get(mBookPosition)
									.getRoomBookGuaranteePolicy().get(0)
									.getHoldTime().replace(":", "").toString()
									.equals("")) {
						if (Integer
								.parseInt(mHotelRoomInfo
										.getRoomInfos().get(mBookPosition)
										.getRoomBookGuaranteePolicy().get(0)
										.getHoldTime().replace(":", "")
										.toString()) < Integer
								.parseInt(mLateHour + mLateMinute)) {
							if (mPayType == 0)
								mGuaranteeLayout.setVisibility(View.VISIBLE);
							else
								mAfterFourLayout.setVisibility(View.VISIBLE);
							showError(getString(R.string.out_of_hotel_guarantee_time));
							mIsNeedPay = true;
						} else {
							if (mPayType == 0)
								mGuaranteeLayout.setVisibility(View.GONE);
							else
								mAfterFourLayout.setVisibility(View.GONE);
							mIsNeedPay = false;
						}
					} else {
						if (mPayType == 0)
							mGuaranteeLayout.setVisibility(View.GONE);
						else
							mAfterFourLayout.setVisibility(View.GONE);
						mIsNeedPay = false;
					}
				}
			} else {
				if (!mHotelRoomInfo
						.getRoomInfos().get(mBookPosition)
						.getRoomBookGuaranteePolicy().get(0).getHoldTime()
						.replace(":", "").toString().equals("0000")
						&& !mHotelRoomInfo
								.getRoomInfos().get(mBookPosition)
								.getRoomBookGuaranteePolicy().get(0)
								.getHoldTime().replace(":", "").toString()
								.equals("")) {
					if (Integer
							.parseInt(mHotelRoomInfo
									.getRoomInfos().get(mBookPosition)
									.getRoomBookGuaranteePolicy().get(0)
									.getHoldTime().replace(":", "").toString()) < Integer
							.parseInt(mLateHour + mLateMinute)) {
						showError(getString(R.string.out_of_hotel_guarantee_time));
						if (mPayType == 0)
							mGuaranteeLayout.setVisibility(View.VISIBLE);
						else
							mAfterFourLayout.setVisibility(View.VISIBLE);
						mIsNeedPay = true;
					} else {
						if (mPayType == 0)
							mGuaranteeLayout.setVisibility(View.GONE);
						else
							mAfterFourLayout.setVisibility(View.GONE);
						mIsNeedPay = false;
					}
				} else {
					if (mPayType == 0)
						mGuaranteeLayout.setVisibility(View.GONE);
					else
						mAfterFourLayout.setVisibility(View.GONE);
					mIsNeedPay = false;
				}
			}
		} else {
			if (mPayType == 0)
				mGuaranteeLayout.setVisibility(View.GONE);
			else
				mAfterFourLayout.setVisibility(View.GONE);
			mIsNeedPay = false;
		}
	}

	/**
	 * Pickup times only update their own fields and labels; they are sent inside the special
	 * request and not checked against the arrival times.
	 */
	private TimePickerDialog.OnTimeSetListener mFromTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mFromHour = pad(hour);
			mFromMinute = pad(minute);
			mFromTime
					.setText(mFromHour + ":" + mFromMinute);
		}
	};
	private TimePickerDialog.OnTimeSetListener mToTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mToHour = pad(hour);
			mToMinute = pad(minute);
			mToTime
					.setText(mToHour + ":" + mToMinute);
		}
	};

	/**
	 * Two-digit zero padding, e.g. 5 gives "05"; the HHMM integer comparisons depend on it.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Opens the new-guest form; its result arrives as "newPassenger" under ADD_GUEST.
	 */
	void changeToAddNew() {
		Intent mTransfer = new Intent(IntentAction.ADD_NEW_HOTEL_GUEST);
		startActivityForResult(mTransfer, ADD_GUEST);
	}

	void changeToFriend() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_DIRECTORY);
		Bundle mBundle = new Bundle();
		// Directory and contact pickers get flag 1 and return the guest the same way as the
		// new-guest form.
		mBundle.putInt("flag", 1);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ADD_GUEST);
	}

	// 当前登录的会员信息
	private MemberInfo mMemberInfo;

	void changeToContact() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_CONTACT);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", 1);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, ADD_GUEST);
	}

	/**
	 * 添加新的旅客到列表中， 旅客包含2种类型， 此处是没有被选中的 第一个参数为其旅客信息
	 **/

	// 此方法为addPassengerOn的逆方法
	void addPassengerOff(PassengerInfo passenger, boolean isDeletable, int colunm) {
		// Adds a collapsed guest row at the given index. Its light icon swaps it for the expanded
		// row at the same index, and its delete icon removes the guest; rows created without
		// delete rights get an add button that opens the add-guest menu.
		View passengerRow = LayoutInflater.from(this).inflate(
				R.layout.hotel_guest_info_row_off, null);
		TextView passengerName = (TextView) passengerRow
				.findViewById(R.id.passenger_row_name_off);
		passengerName.setText(passenger.getName());
		ImageView lightOff = (ImageView) passengerRow
				.findViewById(R.id.passenger_turn_off_light);
		ImageView delete = (ImageView) passengerRow
				.findViewById(R.id.passenger_row_delete_off);
		// The row itself is the tag so the handler can find its current index; indices shift as
		// other rows are deleted.
		lightOff.setTag(passengerRow);
		lightOff.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The guest is looked up by the row's index in the layout, relying on mGuestInfos
				// and the rows sharing order.
				int Column = mLinearLayout.indexOfChild((View) v.getTag());
				mLinearLayout.removeViewAt(Column);
				Log.i("Gaoxusong_Trace", " addPassengerOff columns = " + Column
						+ " mColumns = " + mColumns + " mGuestInfos.size = "
						+ mGuestInfos.size());
				addPassengerOn(mGuestInfos.get(Column), true, Column);
				mLinearLayout.invalidate();
			}

		});
		// Deleting removes the guest object from the list and its row from the layout together,
		// then lowers the count and updates the guest total.
		if (isDeletable) {
			delete.setTag(passengerRow);
			// 住客名单里面的删除事件
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(
							RoomBook.this,
							RoomBook.this.getResources().getString(
									R.string.passenger_is_deleted), 0).show();
					LinearLayout l = (LinearLayout) v.getTag();
					mGuestInfos.remove(passenger);
					mLinearLayout.removeView(l);
					mColumns--;
					mTotalGuestsShow.setText(getString(R.string.guest)
							+ "("
							+ mColumns + getString(R.string.ren) + ")");
					mLinearLayout.invalidate();
				}
			});
		} else {
			// The delete icon becomes an add button that opens the add-guest method dialog.
			delete.setTag(passengerRow);
			delete.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_add_selector));
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(DIALOG_SHOW_METHOD);
				}
			});
		}
		// Inserting at the given index keeps the row in the same slot as its guest in mGuestInfos.
		mLinearLayout.addView(passengerRow, colunm);
		Log.i("Gaoxusong_Trace", "addPassengerOff mGuestInfos = "
				+ mGuestInfos.size());
		mLinearLayout.invalidate();
	}

	// 显示选中状态的旅客行， 第二个参数确定是否能删除该旅客信息
	void addPassengerOn(PassengerInfo passenger, boolean isDeletable, int column) {
		// Expanded form of the guest row, showing name and mobile; it swaps back to the collapsed
		// row the same way.
		View passengerRow = LayoutInflater.from(this).inflate(
				R.layout.hotel_guest_info_row_on, null);
		TextView passengerName = (TextView) passengerRow
				.findViewById(R.id.passenger_row_name);
		TextView passengerCredit = (TextView) passengerRow
				.findViewById(R.id.passenger_row_mobile);
		ImageView delete = (ImageView) passengerRow
				.findViewById(R.id.passenger_row_delete);
		ImageView lightOn = (ImageView) passengerRow
				.findViewById(R.id.passenger_turn_on_light);
		passengerName.setText(passenger.getName());
		passengerCredit.setText(passenger.getMobile());
		lightOn.setTag(passengerRow);
		lightOn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Collapsing also finds the guest by child index, removes the expanded row and
				// puts a collapsed one in its place.
				int Column = mLinearLayout.indexOfChild((View) v.getTag());
				mLinearLayout.removeViewAt(Column);
				Log.i("Gaoxusong_Trace", " addPassengerOn columns = " + Column
						+ "mColumns = " + mColumns);
				addPassengerOff(mGuestInfos.get(Column), true, Column);
				mLinearLayout.invalidate();
			}

		});
		if (isDeletable) {
			delete.setTag(passengerRow);
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(
							RoomBook.this,
							RoomBook.this.getResources().getString(
									R.string.passenger_is_deleted), 0).show();
					LinearLayout l = (LinearLayout) v.getTag();
					mGuestInfos.remove(passenger);
					mLinearLayout.removeView(l);
					mColumns--;
					mTotalGuestsShow.setText(getString(R.string.guest)
							+ "("
							+ mColumns + getString(R.string.ren) + ")");
					mLinearLayout.invalidate();
				}
			});
		} else {
			delete.setTag(passengerRow);
			delete.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_add_selector));
			delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(DIALOG_SHOW_METHOD);
				}
			});
		}
		// Placed at the same index the collapsed row had, so list and layout stay aligned.
		mLinearLayout.addView(passengerRow, column);
		mLinearLayout.invalidate();
	}

	/**
	 * Handles a returned guest or city; cancelled results and null data are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 旅客列表
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_GUEST && data != null) {
				Bundle mBundle = data.getExtras();
				PassengerInfo mPassengerInfo = new PassengerInfo();
				// The guest is read from the "newPassenger" extra and replaces the empty
				// PassengerInfo made just before.
				mPassengerInfo = mBundle.getParcelable("newPassenger");
				String mobile = mPassengerInfo.getMobile().replace("-", "");
				if (mobile.length() > 11) {
					mobile = mobile.substring(mobile.length() - 11, mobile
							.length());
				}
				// Row first, then guest at the same index, then the count, matching the order used
				// when restoring saved guests.
				addPassengerOff(mPassengerInfo, true, mColumns);
				mGuestInfos.add(mColumns, mPassengerInfo);
				mColumns++;
				mTotalGuestsShow.setText(getString(R.string.guest)
						+ "("
						+ mColumns + getString(R.string.ren) + ")");

			} else {
				// The chosen city name fills the departure city label, which also makes
				// checkPickUpValue accept it.
				if (requestCode == SELECT_CITY && data != null) {
					mFromCity
							.setText(data.getStringExtra("cityname"));
				}
			}
		}
	}

	/**
	 * Writes every restorable field into the bean received at start and returns it to the caller,
	 * which is expected to send it back as "bookInfo" next time; card details, pay mode and
	 * password are not saved.
	 */
	void saveBookInfo() {
		new ArrayList<PassengerInfo>();
		// 特殊要求信息
		mRoomBookInfoSavedBean.setmBedStatus(mBedStatus);
		mRoomBookInfoSavedBean.setmSmokeStatus(mSmokeStatus);
		mRoomBookInfoSavedBean.setmMeatStatus(mMeatStatus);
		mRoomBookInfoSavedBean.setmPickUpStatus(mPickUpStatus);
		mRoomBookInfoSavedBean.setmAddBedStatus(mAddBedStatus);
		mRoomBookInfoSavedBean.setmFloorStatus(mFloorStatus);
		mRoomBookInfoSavedBean.setmBorderStatus(mBorderStatus);
		mRoomBookInfoSavedBean.setmHighFloorStatus(mHighFloorStatus);
		mRoomBookInfoSavedBean.setmQuietStatus(mQuietStatus);
		mRoomBookInfoSavedBean.setmArriveStatus(mArriveStatus);
		mRoomBookInfoSavedBean.setmSpecialRequestString(mSpecialRequestString);
		mRoomBookInfoSavedBean.setmRoomNumStatus(mRoomNumStatus);
		// 特殊要求定位
		mRoomBookInfoSavedBean.setmBedStatusPos(mBedStatusPos);
		mRoomBookInfoSavedBean.setmSmokeStatusPos(mSmokeStatusPos);
		mRoomBookInfoSavedBean.setmMeatStatusPos(mMeatStatusPos);
		mRoomBookInfoSavedBean.setmPickUpStatusPos(mPickUpStatusPos);
		mRoomBookInfoSavedBean.setmAddBedStatusPos(mAddBedStatusPos);
		mRoomBookInfoSavedBean.setmFloorStatusPos(mFloorStatusPos);
		mRoomBookInfoSavedBean.setmBorderStatusPos(mBorderStatusPos);
		mRoomBookInfoSavedBean.setmHighFloorStatusPos(mHighFloorStatusPos);
		mRoomBookInfoSavedBean.setmQuietStatusPos(mQuietStatusPos);
		mRoomBookInfoSavedBean.setmArriveStatusPos(mArriveStatusPos);
		mRoomBookInfoSavedBean.setmRoomNumStatusPos(mRoomNumStatusPos);
		// 时间
		mRoomBookInfoSavedBean.setmEarlyHour(mEarlyHour);
		mRoomBookInfoSavedBean.setmEarlyMinute(mEarlyMinute);
		mRoomBookInfoSavedBean.setmLateHour(mLateHour);
		mRoomBookInfoSavedBean.setmLateMinute(mLateMinute);
		mRoomBookInfoSavedBean.setmFromHour(mFromHour);
		mRoomBookInfoSavedBean.setmFromMinute(mFromMinute);
		mRoomBookInfoSavedBean.setmToHour(mToHour);
		mRoomBookInfoSavedBean.setmToMinute(mToMinute);
		mRoomBookInfoSavedBean.setmFlightNumber(mFlightNumber.getText()
				.toString());
		mRoomBookInfoSavedBean.setmMobile(mMobile.getText().toString());
		mRoomBookInfoSavedBean.setmFromCity(mFromCity.getText().toString());
		// The live guest list goes into the bean, in the same order as the rows.
		mRoomBookInfoSavedBean.setmGuestInfos(mGuestInfos);
		mRoomBookInfoSavedBean.setmContactName(mContactName.getText()
				.toString());
		mRoomBookInfoSavedBean.setmContactMobile(mContactMobile.getText()
				.toString());
		// The start intent is reused as the result, with the updated bean put under the key
		// initValue reads.
		Intent mTransfer = getIntent();
		Bundle mPackage = new Bundle();
		mPackage.putParcelable("bookInfo", mRoomBookInfoSavedBean);
		mTransfer.putExtras(mPackage);
		setResult(RESULT_OK, mTransfer);
		finish();
	}

	/**
	 * Rebuilds the special-request string from the codes in a fixed order: bed, meal, extra bed,
	 * smoke, floor, high floor, border, quiet, arrival. This order is not the dialog order, and
	 * bookRoom appends the pickup fields after it.
	 */
	private void setSpecialRequests() {
		mSpecialRequestString = mBedStatus + "|" + mMeatStatus + "|"
				+ mAddBedStatus + "|" + mSmokeStatus + "|" + mFloorStatus + "|"
				+ mHighFloorStatus + "|" + mBorderStatus + "|" + mQuietStatus
				+ "|" + mArriveStatus;
		Log.v("special request", "=" + mSpecialRequestString);
		// Pickup code "1" turns pickup on and shows its inputs; any other code hides them and
		// leaves them out of validation and the request.
		if (mPickUpStatus.equals("1")) {
			mIsNeedPickUp = true;
			mPickUpLayout.setVisibility(View.VISIBLE);
		} else {
			mIsNeedPickUp = false;
			mPickUpLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * PAY HELP
	 */
	void changeToCheckcodeNotice() {
		// Shows the five pay notices in one message, separated by blank lines.
		AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setTitle(getString(R.string.order_pay_notice));
		mDialog.setMessage(getString(R.string.pay_notice_one) + "\n" + "\n"
				+ getString(R.string.pay_notice_two) + "\n" + "\n"
				+ getString(R.string.pay_notice_three) + "\n" + "\n"
				+ getString(R.string.pay_notice_four) + "\n" + "\n"
				+ getString(R.string.pay_notice_five));
		mDialog.setButton(getString(R.string.software_enter),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		mDialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adapter that shows a string array as single-line rows.
	 */
	public class MyArrayAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private String[] mArray;

		public MyArrayAdapter(Context context, String[] array) {
			mContext = context;
			mArray = array;
		}

		/**
		 * One item per array entry; the item id is the position.
		 */
		public int getCount() {
			return mArray.length;
		}

		public Object getItem(int position) {
			return mArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row for every position without reusing convertView, and sets the
		 * single-line text from the array.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);
			View view = mInflater.inflate(R.layout.spinner_row_show, null);
			TextView mTypeName = (TextView) view
					.findViewById(R.id.spinner_row_show_item);
			mTypeName.setSingleLine();
			mTypeName.setText(mArray[position]);
			return view;
		}
	}
}
