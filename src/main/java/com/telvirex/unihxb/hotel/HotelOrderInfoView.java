/*
 * Shows one hotel order, passed in the launching Intent as a parcelable, and lets the member
 * cancel it, extend the stay, mark or unmark the hotel as frequently used, call the hotel or
 * forward its details as a message. onCreate reads the order, binds the views, fills them and
 * wires the listeners, in that order. The three server actions share one pattern: fill a request
 * bean, register a listener on the shared ConnectManage, hand it the bean with a request code, and
 * show a progress dialog. The listener later removes that dialog and shows either a toast or an
 * error dialog whose retry button repeats the action. Dialogs are managed through showDialog and
 * onCreateDialog, so their content is fixed when they are created and stays until removeDialog
 * clears them.
 */
package com.telvirex.unihxb.hotel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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
import com.telvirex.unihxb.bean.HotelOrderMoreDaysBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.SetOftenHotelBean;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.JavaUtil;

/**
 * Activity whose state lives in fields shared by onCreateDialog, the request methods and the three
 * reply listeners; mErrorMessage carries the text an error dialog shows when it is next created.
 */
public class HotelOrderInfoView extends MyActivity{
	//menu的值
	private static final int MENU_ORDER_MORE_DAYS = 1;
	/**
	 * Item ids for the options menu, matched in onOptionsItemSelected; the cancel, often-hotel and
	 * message items go in FIRST_GROUP and the call item in SECOND_GROUP.
	 */
	private static final int MENU_CANCEL_ORDER = 2;
	private static final int MENU_SET_OFTEN = 3;
	private static final int MENU_SEND_MESSAGE = 4;
	private static final int MENU_CALL = 5;
	//menu的组别
	private static final int FIRST_GROUP = 1;
	private static final int SECOND_GROUP = 2;
	//Dialog值
	private static final int SHOW_DIALOG_CANCEL = 0;
	/**
	 * Ids passed to showDialog, each matched by a case in onCreateDialog; the CONNECT ids build
	 * non-cancelable progress dialogs and the ERROR ids build retry dialogs for the matching
	 * request.
	 */
	private static final int SHOW_DIALOG_ORDER = 1;
	private static final int SHOW_DIALOG_UNSET = 2;
	private static final int DIALOG_SHOW_CONNECT = 3;
	private static final int DIALOG_SHOW_ERROR = 4;
	private static final int DIALOG_SHOW_CONNECT_OFTEN_HOTEL = 5;
	private static final int DIALOG_SHOW_ERROR_OFTEN_HOTEL = 6;
	private static final int DIALOG_SHOW_CONNECT_ORDER_DAY_MORE = 7;
	private static final int DIALOG_SHOW_ERROR_ORDER_DAY_MORE = 8;
	private static final int DIALOG_SHOW_NUMBER = 9;
	
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private TextView mOrderCode;//订单号
	private TextView mOrderStatus;//订单状态
	private TextView mOrderDate;//订单时间
	private TextView mCity;//城市名称
	private TextView mHotelName;//酒店名称
	private TextView mAddress;//酒店地址
	private TextView mPhone;//酒店联系电话
	private TextView mRoomStyle;//房间类型
	private TextView mTotalPrice;//总交易额
	private TextView mRoomBookNum;//预定房间数量
	private TextView mInDate;//入住日期
	private TextView mOutDate;//离开日期
	private TextView mPayment;//支付方式
	private TextView mArriveTime;//到店时间
	private TextView mFirstDayPrice;//第一天房价
	private TextView mCardNumber;//担保信用卡卡号
	
	private RatingBar mRating;//酒店级别
	private CheckBox mShowPassword;
	private CheckBox mOrderMoreShowPwd;
	
	private LinearLayout mGuestLayout;//住店客人对象
	private LinearLayout mDayPriceLayout;//每天的价格对象
	private LinearLayout mCardNumberLayout;//信用卡号码对象
	
	private HotelOrderCancelBean mHotelOrderCancelBean;
	private HotelOrderInfo mHotelOrderInfo;
	/**
	 * Holds the order object cast from a server reply; it is replaced on every cancel or
	 * extend-stay reply.
	 */
	private HotelOrderInfo mHotelOrderInfoRet;
	private HotelOrderMoreDaysBean mHotelOrderMoreDaysBean;
	private HotelOrderInfo mHotelOrderInfoNew;
	private SetOftenHotelBean mSetOftenHotelBean;
	private MemberInfo mMemberInfo;
	
	private String[] guestNames;//住店客人姓名
	private String[] guestMobiles;//住店客人电话
	private String[] mBedArray;//床类型
	private String[] mSmokeArray;//吸烟标志
	private String[] mMeatArray;//荤素标志
	private String[] mPickUpArray;//接机标志
	private String[] mAddBedArray;
	/**
	 * Labels for the room-count picker; the chosen index plus one becomes roomOrderNum, so entry i
	 * stands for i+1 rooms.
	 */
	private String[] mRoomNumArray;
	/**
	 * Payment labels indexed by the pay-type mapping in valueToCompent, which reads up to index 6,
	 * so the array needs at least seven entries.
	 */
	private String[] mPaymentArray;
	
	/**
	 * Cancel dialog content, inflated once in initCompent and reused by the cached cancel dialog;
	 * its password field is cleared after each button press.
	 */
	private View mCancelLayout;
	private EditText mCancelPassword;
	/**
	 * Extend-stay dialog content, built by createDialogView when that dialog is first created.
	 */
	private View mOrderMoreView;
	private TextView mRoomNum;
	private TextView mOutTime;
	private EditText mPassword;
	private LayoutInflater mInflater;
	/**
	 * Set from the DIALOG_SHOW_NUMBER picker as a one-based count string and sent unchanged in the
	 * extend-stay request.
	 */
	private String roomOrderNum = "1";//预订房间数，默认为1
	/**
	 * Departure date parts as strings: seeded from the order's yyyyMMdd out date in initValue,
	 * replaced by the date picker, and joined back into yyyyMMdd for the extend-stay request and
	 * the date check.
	 */
	public String mOutYear;
	public String mOutMonth;
	public String mOutDay;
	
	private ApplicationData appData;
	private ConnectManage mConnectMange;
	private ResultInfo mResultInfo;
	/**
	 * Text for the next error dialog; it is read only when onCreateDialog builds that dialog, so
	 * it must be set before showDialog is called.
	 */
	private String mErrorMessage=null;
	/**
	 * Whether the per-day price list is expanded; toggled by tapping the first-day price.
	 */
	private boolean mIsRoomDayShow=false;
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(FIRST_GROUP, MENU_CANCEL_ORDER, 0, R.string.hotel_order_cancel).setIcon(R.drawable.refund);
		if(mHotelOrderInfo.getfHotel().equals("1")){
			menu.add(FIRST_GROUP, MENU_SET_OFTEN, 0, R.string.unset_often_hotel).setIcon(R.drawable.unset_often);//取消常用酒店
		}else{
			menu.add(FIRST_GROUP, MENU_SET_OFTEN, 0, R.string.set_often_hotel).setIcon(R.drawable.set_often);//设置常用酒店
		}
		menu.add(FIRST_GROUP, MENU_SEND_MESSAGE, 0, R.string.hotel_send_message).setIcon(R.drawable.message);
		menu.add(SECOND_GROUP, MENU_CALL, 0, R.string.call_hotel).setIcon(R.drawable.call);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		// Handled ids report true; any other id goes to the superclass and its result is returned.
		switch (item.getItemId()) {
		case MENU_CANCEL_ORDER:
			showDialog(SHOW_DIALOG_CANCEL);
			break;
		case MENU_ORDER_MORE_DAYS :
			showDialog(SHOW_DIALOG_ORDER);
			break;
		case MENU_SET_OFTEN:
			showDialog(SHOW_DIALOG_UNSET);//设置常用酒店
			break;
		case MENU_SEND_MESSAGE:
			changeToSendMessage();
			break;
		case MENU_CALL:
			callHotel(mHotelOrderInfo.getTelephone());
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_info_view);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}
	

	/**
	 * Reads the order from the Intent extras, the member from the application object and the label
	 * arrays from resources; the out date must start with yyyyMMdd, since a shorter string makes
	 * the substring calls throw.
	 */
	private void initValue(){
		mHotelOrderInfo = this.getIntent().getExtras().getParcelable("hotelOrderInfo");
		appData=(ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();
		mHotelOrderCancelBean = new HotelOrderCancelBean();
		mHotelOrderInfoRet = new HotelOrderInfo();
		mSetOftenHotelBean = new SetOftenHotelBean();
		mBedArray = this.getResources().getStringArray(R.array.specialrequestbed);
		mSmokeArray = this.getResources().getStringArray(R.array.specialrequestsmoke);
		mMeatArray = this.getResources().getStringArray(R.array.specialrequestmeat);
		mPickUpArray = this.getResources().getStringArray(R.array.specialrequestpickup);
		mAddBedArray = this.getResources().getStringArray(R.array.specialrequestaddbed);
		mRoomNumArray = this.getResources().getStringArray(R.array.roomnum);
		mPaymentArray = this.getResources().getStringArray(R.array.hotel_payment);
		// The eight leading digits are cut at 0-4, 4-6 and 6-8 into year, month and day strings,
		// so a month such as "03" keeps its leading zero.
		mOutYear = mHotelOrderInfo.getOutDate().substring(0, 4);
		mOutMonth = mHotelOrderInfo.getOutDate().substring(4,6);
		mOutDay = mHotelOrderInfo.getOutDate().substring(6,8);
	}
	
	/**
	 * Looks up the layout's views and inflates the cancel-dialog content ahead of time, so its
	 * show-password checkbox can get its listener in initListener.
	 */
	private void initCompent(){
		this.mTitleIcon = (ImageView)findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView)findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(this.getString(R.string.hotel_order_info));
		mOrderCode = (TextView)findViewById(R.id.hotel_order_id);
		mOrderStatus = (TextView)findViewById(R.id.hotel_order_status);
		mOrderDate = (TextView)findViewById(R.id.hotel_order_date);
		mCity = (TextView)findViewById(R.id.hotel_city_name);
		mHotelName = (TextView)findViewById(R.id.hotel_name);
		mAddress = (TextView)findViewById(R.id.hotel_address);
		mPhone = (TextView)findViewById(R.id.hotel_phone);
		mRoomStyle = (TextView)findViewById(R.id.room_style);
		mTotalPrice = (TextView)findViewById(R.id.hotel_total_price);
		mRoomBookNum = (TextView)findViewById(R.id.hotel_room_number);
		mInDate = (TextView)findViewById(R.id.hotel_guest_in_date);
		mOutDate = (TextView)findViewById(R.id.hotel_guest_out_date);
		mPayment = (TextView)findViewById(R.id.room_pay_style);
		mCardNumber = (TextView)findViewById(R.id.hotel_guarantee_card_number);
		mArriveTime = (TextView)findViewById(R.id.hotel_arrive_time);
		mFirstDayPrice = (TextView)findViewById(R.id.room_first_price);
		mRating = (RatingBar)findViewById(R.id.hotel_rating);
		mGuestLayout = (LinearLayout)findViewById(R.id.hotel_guest_info_layout);
		mDayPriceLayout = (LinearLayout)findViewById(R.id.hotel_room_day_info_layout);
		// The per-day price list starts collapsed; the click listener on the first-day price
		// expands it.
		mDayPriceLayout.setVisibility(View.GONE);
		mCardNumberLayout = (LinearLayout)findViewById(R.id.hotel_guarantee_card_number_layout);
		// The guarantee card row is hidden when the order has no card info; valueToCompent then
		// also leaves the card text unset.
		if(mHotelOrderInfo.getCardInfo().equals("")){
			mCardNumberLayout.setVisibility(View.GONE);
		}
		mInflater = getLayoutInflater();
		mCancelLayout = mInflater.inflate(R.layout.hotel_order_cancel_dialog, null);
		mCancelPassword = (EditText)mCancelLayout.findViewById(R.id.hotel_cancel_password);
		mShowPassword = (CheckBox)mCancelLayout.findViewById(R.id.show_my_password);
	}
	
	/**
	 * Copies the order into the views, reformatting the compact server strings: dates as yyyyMMdd,
	 * times as HHmm, and lists joined by commas or vertical bars.
	 */
	private void valueToCompent(){
		String orderCode = mHotelOrderInfo.getOrderCode();
		// A 16-character order code is grouped 7-6-3, so 1234567890123456 becomes
		// 1234567-890123-456; a code of any other length is shown as is.
		if(orderCode.length() == 16){
			mOrderCode.setText(orderCode.substring(0,7)+"-"+orderCode.substring(7,13)+"-"+orderCode.substring(13,16));
		}else{
			mOrderCode.setText(orderCode);
		}//标准订单号格式
		mOrderStatus.setText(mHotelOrderInfo.getOrderStatusName());
		mOrderDate.setText(mHotelOrderInfo.getOrderDate().substring(0, 4)+"-"+mHotelOrderInfo.getOrderDate().substring(4, 6)+"-"+mHotelOrderInfo.getOrderDate().substring(6, 8)+" "+mHotelOrderInfo.getOrderTime());
		
		mCity.setText(mHotelOrderInfo.getCityName());
		mHotelName.setText(mHotelOrderInfo.getHotelName());
		mAddress.setText(mHotelOrderInfo.getAddress());
		mPhone.setText(mHotelOrderInfo.getTelephone());
		mRoomStyle.setText(mHotelOrderInfo.getRoomName());
		// The currency label is put before each price, and the unit label after the room count.
		mTotalPrice.setText(this.getString(R.string.yuan)+mHotelOrderInfo.getTotalPrice());
		mFirstDayPrice.setText(this.getString(R.string.yuan) + mHotelOrderInfo.getRoomRate());
		mRoomBookNum.setText(mHotelOrderInfo.getRoomNum()+this.getString(R.string.jian));
		mInDate.setText(mHotelOrderInfo.getInDate().substring(0, 4)+"-"+mHotelOrderInfo.getInDate().substring(4, 6)+"-"+mHotelOrderInfo.getInDate().substring(6, 8));
		mOutDate.setText(mHotelOrderInfo.getOutDate().substring(0, 4)+"-"+mHotelOrderInfo.getOutDate().substring(4, 6)+"-"+mHotelOrderInfo.getOutDate().substring(6, 8));
		// Early and late arrival times are four-digit HHmm strings; 1400 and 1800 display as 14:00
		// - 18:00.
		mArriveTime.setText(mHotelOrderInfo.getEarlyTime().substring(0, 2)+":"+mHotelOrderInfo.getEarlyTime().substring(2, 4)+" - "+mHotelOrderInfo.getLateTime().subSequence(0, 2)+":"+mHotelOrderInfo.getLateTime().subSequence(2, 4));
		Log.v("debugzone", "mHotelOrderInfo.getPrices() ="+mHotelOrderInfo.getPrices());
		
		// Only the first character of the rank is parsed as a star count. A rank containing S
		// gives that many stars and any other gives half a star less, so 4S shows 4 and 4A shows
		// 3.5. An empty rank leaves the bar untouched, and a first character that is not a digit
		// throws.
		if(mHotelOrderInfo.getRank().length()!=0){
			if(mHotelOrderInfo.getRank().contains("S")){
				mRating.setRating(Integer.parseInt(mHotelOrderInfo.getRank().substring(0, 1)));
			}else{
				mRating.setRating((float) (Integer.parseInt(mHotelOrderInfo.getRank().substring(0, 1))-0.5));
			}
		}
		// Pay-type codes map to fixed label positions, T 0, S 1, Y 2, Q 3, D 4, G 5 and K 6; an
		// unknown code falls back to the first label.
		if(mHotelOrderInfo.getPayType().equals("T")){
			mPayment.setText(mPaymentArray[0]);
		}else if(mHotelOrderInfo.getPayType().equals("S")){
			mPayment.setText(mPaymentArray[1]);
		}else if(mHotelOrderInfo.getPayType().equals("Y")){
			mPayment.setText(mPaymentArray[2]);
		}else if(mHotelOrderInfo.getPayType().equals("Q")){
			mPayment.setText(mPaymentArray[3]);
		}else if(mHotelOrderInfo.getPayType().equals("D")){
			mPayment.setText(mPaymentArray[4]);
		}else if(mHotelOrderInfo.getPayType().equals("G")){
			mPayment.setText(mPaymentArray[5]);
		}else if(mHotelOrderInfo.getPayType().equals("K")){
			mPayment.setText(mPaymentArray[6]);
		}else{
			mPayment.setText(mPaymentArray[0]);
		}
		if(!mHotelOrderInfo.getCardInfo().equals("")){
			// Card info is split on a vertical bar and its first two parts are shown on separate
			// lines; with fewer than two parts the card text stays unset.
			String cardArray[] = mHotelOrderInfo.getCardInfo().split("\\|");
			if(cardArray.length >=2){
				mCardNumber.setText(cardArray[0]+"\n"+cardArray[1]);
			}
		}
		
		// Guest names and mobiles are parallel comma lists, and each name gets one row; a name
		// without a matching mobile gets an empty number, so two names and one mobile give a
		// second row with a blank number.
		guestNames = mHotelOrderInfo.getGuest().split(",");
		guestMobiles = mHotelOrderInfo.getGuestMobile().split(",");
		int guestNum = guestNames.length;
		for(int i = 0;i<guestNum;i++){
			View view = mInflater.inflate(R.layout.hotel_order_guest_info_row, null);
			TextView guestName = (TextView)view.findViewById(R.id.hotel_order_guest_name);
			TextView guestMobile = (TextView)view.findViewById(R.id.hotel_order_guest_mobile);
			guestName.setText(guestNames[i]);
			guestMobile.setText(i < guestMobiles.length ? guestMobiles[i] : "");
			mGuestLayout.addView(view);
		}//新增房客姓名，联系方式
		
		// Each price segment, split on vertical bars, is one night: an eight-digit yyyyMMdd day, a
		// comma and that night's price. Each segment adds one row to the collapsed day list, and a
		// segment without a comma or with a shorter day throws.
		String day[] = mHotelOrderInfo.getPrices().split("\\|");
		int roomDays =day.length; 
		for(int i = 0;i<roomDays;i++){
			String dayPrice[] = day[i].split(",");
			View view = mInflater.inflate(R.layout.hotel_room_day_info, null);
			TextView date =(TextView)view.findViewById(R.id.room_date);
			TextView price =(TextView)view.findViewById(R.id.room_date_price);
			date.setText(dayPrice[0].substring(0, 4)+"-"+dayPrice[0].substring(4, 6)+"-"+dayPrice[0].substring(6, 8)+":");
			price.setText(this.getString(R.string.yuan)+dayPrice[1]);
			mDayPriceLayout.addView(view);
		}
	};
	/**
	 * Attaches the day-list toggle, the show-password toggle of the cancel dialog and the
	 * title-logo handler.
	 */
	private void initListener(){
		mFirstDayPrice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mIsRoomDayShow == false){
					mDayPriceLayout.setVisibility(View.VISIBLE);
					mIsRoomDayShow = true;
				}else{
					mDayPriceLayout.setVisibility(View.GONE);
					mIsRoomDayShow = false;
				}
			}
		});
		mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCancelPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mCancelPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Redraws the field so the new transformation shows at once.
				mCancelPassword.postInvalidate();
			}
		});
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the logo pops every activity tracked by MyActivityManager.
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
	}


	/**
	 * Builds the extend-stay request from the member credentials, the order ids, the chosen
	 * departure date in yyyyMMdd and the chosen room count. It then registers mListenerMoreDays,
	 * hands the bean to ConnectManage with request code 28 and shows the progress dialog. It is
	 * also the retry action of the matching error dialog.
	 */
	private void orderMore(){
		mHotelOrderMoreDaysBean = new HotelOrderMoreDaysBean();
		mHotelOrderInfoNew = new HotelOrderInfo();
		mHotelOrderMoreDaysBean.setAgentType("");
		mHotelOrderMoreDaysBean.setAgentId("");
		mHotelOrderMoreDaysBean.setUserType(mMemberInfo.getUserType());
		mHotelOrderMoreDaysBean.setUserId(mMemberInfo.getUserId());
		mHotelOrderMoreDaysBean.setPassword(mMemberInfo.getPassword());
		mHotelOrderMoreDaysBean.setId(mHotelOrderInfo.getOrderId());
		mHotelOrderMoreDaysBean.setOrderId(mHotelOrderInfo.getOrderCode());
		mHotelOrderMoreDaysBean.setNewOutDate(mOutYear+mOutMonth+mOutDay);
		mHotelOrderMoreDaysBean.setRoomNum(roomOrderNum);
		mResultInfo = new ResultInfo();
		
		mConnectMange = ConnectManage.getInstance();
		Log.i("Order_Trace"," QueryOneWayFlight mConnectMange = "+mConnectMange);
		// Each request method registers its own listener before passing its bean, and the listener
		// then handles that request's connect status and reply.
		mConnectMange.setonConnectDataListener(mListenerMoreDays);
		mConnectMange.setInputData(mHotelOrderMoreDaysBean, 28);
		// The error text is cleared before the progress dialog so that text from an earlier
		// failure is not shown again.
		mErrorMessage=null;
		showDialog(DIALOG_SHOW_CONNECT_ORDER_DAY_MORE);
	}
	
	/**
	 * Removes hyphens from the number and starts an ACTION_CALL intent, which dials at once rather
	 * than opening the dialer; 12-34 is dialled as 1234.
	 */
	void callHotel(String number){
		Intent mIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number.replace("-", "")));
		this.startActivity(mIntent);
	}

	/**
	 * Runs only the first time each id is shown; the dialog is then reused until removeDialog. For
	 * that reason every error dialog removes itself on each button and on cancel, so the next
	 * failure builds a dialog with the new mErrorMessage.
	 */
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) {
		case SHOW_DIALOG_CANCEL:
			return new AlertDialog.Builder(HotelOrderInfoView.this)
			.setTitle(this.getString(R.string.hotel_order_cancel))
			.setView(mCancelLayout)
			.setPositiveButton(this.getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The entered password is hashed with JavaUtil.toMD5 and compared with the
					// stored member password; the field is cleared before the result is acted on,
					// so the text does not stay in the reused dialog view.
					boolean passwordCorrect = JavaUtil.toMD5(mCancelPassword.getText().toString()).equals(mMemberInfo.getPassword());
					dialog.dismiss();
					mCancelPassword.setText("");
					if (passwordCorrect) {
						cancelOrder();
					} else {
						showError(HotelOrderInfoView.this.getResources().getString(R.string.error_password_is_wrong));
					}
				}
			})
			.setNegativeButton(this.getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mCancelPassword.setText("");
					dialog.dismiss();
				}
			})
			.create();
		case SHOW_DIALOG_ORDER:
			// The extend-stay content is inflated here, so it exists only once this dialog has
			// been created; the positive button calls orderMore only when checkOrderValue passes.
			createDialogView();
			return new AlertDialog.Builder(HotelOrderInfoView.this)
			.setTitle(this.getString(R.string.hotel_order_more_days))
			.setView(mOrderMoreView)
			.setPositiveButton(this.getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if(checkOrderValue()){
						orderMore();
					}
				}
			})
			.setNegativeButton(this.getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			})
			.create();
		case SHOW_DIALOG_UNSET:
			String info;
			// The question is fixed when the dialog is built: fHotel "0" asks to set, any other
			// value asks to unset. The often-hotel reply handler removes this dialog so that its
			// next showing is rebuilt from the changed flag.
			if(mHotelOrderInfo.getfHotel().equals("0")){
				info =  this.getString(R.string.are_you_sure_to_set_often);
			}else{
				info = this.getString(R.string.are_you_sure_to_unset_often);
			}
			return new AlertDialog.Builder(HotelOrderInfoView.this)
			.setTitle(this.getString(R.string.software_notice))
			.setMessage(info)
			.setPositiveButton(this.getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					setOften();
				}
			})
			.setNegativeButton(this.getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			})
			.create();
		case DIALOG_SHOW_CONNECT:
			// Progress dialogs are not cancelable, so they stay until a listener removes them.
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.sh_cancel_order);
			dialog.setMessage(this.getString(R.string.sh_system_wait));
			dialog.setCancelable(false);
			return dialog;
		case DIALOG_SHOW_ERROR:
			// Retry repeats cancelOrder, the neutral button calls the hotline, and every exit
			// removes the dialog.
			Log.i("Order_Trace"," onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "+mErrorMessage);
			return new AlertDialog.Builder(this) .setIcon(R.drawable.sh_alert_dialog_icon)
			.setTitle(R.string.flight_error_message)
			.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR);
							cancelOrder();
						}
					})
					.setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR);
							callHotPhone();
						}
					})
					.setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							removeDialog(DIALOG_SHOW_ERROR);
						}
					}).create();
		case DIALOG_SHOW_CONNECT_OFTEN_HOTEL:
			ProgressDialog dialog1 = new ProgressDialog(this);
			dialog1.setTitle(R.string.sh_often_hotel);
			dialog1.setMessage(this.getString(R.string.sh_system_wait));
			dialog1.setCancelable(false);
			return dialog1;
		case DIALOG_SHOW_ERROR_OFTEN_HOTEL:
			// Same layout as the cancel error dialog, but retry calls setOften, which again sends
			// the opposite of the current flag.
			Log.i("Order_Trace"," onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "+mErrorMessage);
			return new AlertDialog.Builder(this) .setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message)
					.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_OFTEN_HOTEL);
							setOften();
						}
					})
					.setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_OFTEN_HOTEL);
							callHotPhone();
						}
					})
					.setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_OFTEN_HOTEL);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							removeDialog(DIALOG_SHOW_ERROR_OFTEN_HOTEL);
						}
					}).create();
		case DIALOG_SHOW_CONNECT_ORDER_DAY_MORE:
			ProgressDialog dialog2 = new ProgressDialog(this);
			dialog2.setTitle(R.string.hotel_order_more_days);
			dialog2.setMessage(this.getString(R.string.sh_system_wait));
			dialog2.setCancelable(false);
			return dialog2;
		case DIALOG_SHOW_ERROR_ORDER_DAY_MORE:
			// Retry calls orderMore, which rebuilds the request from the date and room count still
			// held in the fields.
			Log.i("Order_Trace"," onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "+mErrorMessage);
			return new AlertDialog.Builder(this) .setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message)
					.setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_ORDER_DAY_MORE);
							orderMore();
						}
					})
					.setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_ORDER_DAY_MORE);
							callHotPhone();
						}
					})
					.setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							removeDialog(DIALOG_SHOW_ERROR_ORDER_DAY_MORE);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							removeDialog(DIALOG_SHOW_ERROR_ORDER_DAY_MORE);
						}
					}).create();
		case DIALOG_SHOW_NUMBER:
			// Room-count picker: item index which means which+1 rooms, and its label goes to the
			// room field of the extend-stay view; although cached, it writes through the mRoomNum
			// field and so follows whichever view is current.
			return new AlertDialog.Builder(HotelOrderInfoView.this)
			.setTitle(this.getString(R.string.please_select_room_num))
			.setItems(mRoomNumArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					roomOrderNum = Integer.toString(which+1);
					mRoomNum.setText(mRoomNumArray[which]);
				}
			}).create();
		}
		// Ids not handled here go to the superclass.
		return super.onCreateDialog(id);
	}

	/**
	 * Dials the hotline number held by ApplicationData; the neutral button of every error dialog
	 * uses it.
	 */
	private void callHotPhone(){
		Intent mIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+appData.getHotPhone()));
		this.startActivity(mIntent);
	}
	
	/**
	 * Forwards the hotel name, address and phone as name(address,phone) under the messageContent
	 * extra to the SEND_MESSAGE action.
	 */
	private void changeToSendMessage(){
		Intent intent = new Intent(IntentAction.SEND_MESSAGE);
		Bundle bundle = new Bundle();
		String msgContent = mHotelOrderInfo.getHotelName()+"("+mHotelOrderInfo.getAddress()+","+mHotelOrderInfo.getTelephone()+")";
		bundle.putString("messageContent", msgContent);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
	
	/**
	 * Inflates the extend-stay view, starts the room field at the first label and the departure at
	 * the current mOutYear, mOutMonth and mOutDay, and wires the room picker, the date picker and
	 * the password toggle.
	 */
	private void createDialogView(){
		mOrderMoreView = mInflater.inflate(R.layout.hotel_order_more_days, null);
		mRoomNum = (TextView)mOrderMoreView.findViewById(R.id.room_book_number);
		mRoomNum.setText(mRoomNumArray[0]);
		mOutTime = (TextView)mOrderMoreView.findViewById(R.id.date_leave_out);
		mPassword = (EditText)mOrderMoreView.findViewById(R.id.member_password);
		mOrderMoreShowPwd = (CheckBox)mOrderMoreView.findViewById(R.id.show_my_password);
		mOrderMoreShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				mPassword.postInvalidate();
				
			}
		});
		mRoomNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_NUMBER);
			}
		});
		
		mOutTime.setText(mOutYear + "-"+mOutMonth +"-" + mOutDay);
		mOutTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createDateDialog(mOutTime,mOutYear,mOutMonth,mOutDay);
			}
		});
	}
	
	/**
	 * Opens a date picker seeded from the given year, month and day strings; the month becomes the
	 * picker's zero-based index on the way in and is converted back on the way out.
	 */
	void createDateDialog(final TextView button,final String yearStr, final String monthStr,final String dayStr){
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			
			public void onDateSet(DatePicker view, int year, int month,
					int day) {
				String dateTime = "";
				dateTime += Integer.toString(year);
				// Month and day are zero-padded so the text is always yyyy-MM-dd; month index 2
				// and day 5 produce -03-05, which keeps the fixed offsets below valid.
				if (month + 1 < 10) {
					dateTime +=("-0" + Integer.toString(month + 1));
				} else {
					dateTime +="-"+Integer.toString(month + 1);
				}
				if (day < 10) {
					dateTime += "-0" + Integer.toString(day);
				} else {
					dateTime += "-" + Integer.toString(day);
				}
				button.setText(dateTime);
				// The date fields are read back from the text at offsets 0-4, 5-7 and 8-10, which
				// holds only for a four-digit year.
				mOutYear = button.getText().subSequence(0, 4).toString();
				mOutMonth = button.getText().subSequence(5, 7).toString();
				mOutDay  = button.getText().subSequence(8,10).toString();
			}
		},Integer.parseInt(yearStr),Integer.parseInt(monthStr) -1,Integer.parseInt(dayStr));
		datePickerDialog.show() ;
	}
	
	/**
	 * Checks the entered password hash first and the date only after it; each failure shows a
	 * toast and returns false, which stops orderMore.
	 */
	boolean checkOrderValue(){
		boolean res = true;
		boolean passwordCorrect = JavaUtil.toMD5(mPassword.getText().toString()).equals(mMemberInfo.getPassword());
		if (!passwordCorrect) {
			showError(this.getString(R.string.the_member_password_is_wrong));
			res = false;
		}else {
			// Both dates are yyyyMMdd numbers, so integer order matches calendar order; a
			// departure equal to the server date passes and only an earlier one is rejected. A
			// server date that is not numeric throws.
			int newOutDate = Integer.parseInt(mOutYear + mOutMonth+mOutDay);
			int oldOutDate = Integer.parseInt(mMemberInfo.getServerDate());
			if (newOutDate < oldOutDate ) {
				showError(this.getString(R.string.error_out_date_is_wrong));
				res = false;
			}
		}
		return res;
	}
	
	/**
	 * Requests the opposite of the current flag: fHotel "1" sends "0", any other value sends "1".
	 * The order's own flag changes only when the reply succeeds, and it is then copied from this
	 * bean.
	 */
	private void setOften(){
		mSetOftenHotelBean.setUserType(mMemberInfo.getUserType());
		mSetOftenHotelBean.setUserId(mMemberInfo.getUserId());
		mSetOftenHotelBean.setHotelId(mHotelOrderInfo.getHotelId());
		if(!mHotelOrderInfo.getfHotel().equals("1")){
			mSetOftenHotelBean.setfHotel("1");
		}else{
			mSetOftenHotelBean.setfHotel("0");
		}
		mResultInfo = new ResultInfo();
		
		mConnectMange = ConnectManage.getInstance();
		Log.i("Order_Trace"," QueryOneWayFlight mConnectMange = "+mConnectMange);
		mConnectMange.setonConnectDataListener(mListenerOftenHotel);
		mConnectMange.setInputData(mSetOftenHotelBean, 24);
		mErrorMessage=null;
		showDialog(DIALOG_SHOW_CONNECT_OFTEN_HOTEL);
	}
	/**
	 * Sends the cancel request for this order with the member credentials and SMS type "0", and
	 * its reply is handled by mListener; it is also the retry action of DIALOG_SHOW_ERROR.
	 */
	void cancelOrder(){
		mHotelOrderCancelBean.setUserType(mMemberInfo.getUserType());
		mHotelOrderCancelBean.setUserId(mMemberInfo.getUserId());
		mHotelOrderCancelBean.setPassword(mMemberInfo.getPassword());
		mHotelOrderCancelBean.setOrderId(mHotelOrderInfo.getOrderId());
		mHotelOrderCancelBean.setSMSType("0");
		mResultInfo = new ResultInfo();
		mConnectMange = ConnectManage.getInstance();
		Log.i("Order_Trace"," QueryOneWayFlight mConnectMange = "+mConnectMange);
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mHotelOrderCancelBean, 21);
		mErrorMessage=null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
	/**
	 * Reply handler for cancellation: onConnect gets the connection status and onReturnData the
	 * server result, using the stat codes noted below.
	 */
	ConnectManage.onConnectDataListener mListener= new ConnectManage.onConnectDataListener(){

		public void onConnect(int stat) {
			Log.i("Order_Trace"," onConnectDataListener onConnect result = "+stat);
			// 1: socket connection failed
			if(stat == 1){
				// The progress dialog is removed before the error dialog is shown.
				removeDialog(DIALOG_SHOW_CONNECT);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				mErrorMessage = HotelOrderInfoView.this.getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			}else{
				mErrorMessage=null;
			}
		}
		
		public void onReturnData(Object data, String errorMessage,int stat) {
			removeDialog(DIALOG_SHOW_CONNECT);
			Log.i("Order_Trace"," onConnectDataListener onReturnData data = "+data +" errorMessage = "+errorMessage+" result = "+stat);
			// The reply is cast to HotelOrderInfo before stat is checked; on success only the
			// status code and status name are copied into the shown order, and the status text is
			// refreshed.
			mHotelOrderInfoRet = (HotelOrderInfo)data;
			// 3: request succeeded
			if(stat == 3){
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				mHotelOrderInfo.setOrderStatus(mHotelOrderInfoRet.getOrderStatus());
				mHotelOrderInfo.setOrderStatusName(mHotelOrderInfoRet.getOrderStatusName());
				mOrderStatus.setText(mHotelOrderInfo.getOrderStatusName());
				// isFinishing keeps the toast or dialog from being shown while the activity is
				// closing.
				if(!isFinishing()){
					showError(getString(R.string.cancel_hotel_order_success));
				}
			}else{
				// The server's error text is copied for the error dialog built next.
				mErrorMessage=new String(errorMessage);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				if(!isFinishing()){
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			try{
				mConnectMange.closeConnection();
			}catch(Exception ex){
				ex.printStackTrace();
			} 
		}
		
	};
	/**
	 * Reply handler for the often-hotel toggle; on success the reply data is a String message,
	 * which is shown as a toast.
	 */
	ConnectManage.onConnectDataListener mListenerOftenHotel = new ConnectManage.onConnectDataListener(){

		@Override
		public void onConnect(int stat) {			
			Log.i("Order_Trace"," onConnectDataListener onConnect result = "+stat);
			if(stat == 1){
				removeDialog(DIALOG_SHOW_CONNECT_OFTEN_HOTEL);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				mErrorMessage = HotelOrderInfoView.this.getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_OFTEN_HOTEL);
			}else{
				mErrorMessage=null;
			}

		}

		@Override
		public void onReturnData(Object data, String errorMessage, int stat) {
			String operationResult = (String)data;
			
			if(stat == 3){
				removeDialog(DIALOG_SHOW_CONNECT_OFTEN_HOTEL);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				// The order's flag is taken from the request bean, and the cached confirm dialog
				// is removed so its question is rebuilt from the new flag.
				mHotelOrderInfo.setfHotel(mSetOftenHotelBean.getfHotel());
				removeDialog(SHOW_DIALOG_UNSET);
				showError(operationResult);
			}else{
				mErrorMessage=new String(errorMessage);
				removeDialog(DIALOG_SHOW_CONNECT_OFTEN_HOTEL);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				if(!isFinishing()){
					showDialog(DIALOG_SHOW_ERROR_OFTEN_HOTEL);
				}
			}
			try{
				mConnectMange.closeConnection();
			}catch(Exception ex){
				ex.printStackTrace();
			} 
		}
		
	};
	/**
	 * Reply handler for extend-stay: on success it toasts the message of mResultInfo, the
	 * ResultInfo created in orderMore; on failure it removes the progress dialog and shows the
	 * retry dialog.
	 */
	ConnectManage.onConnectDataListener mListenerMoreDays= new ConnectManage.onConnectDataListener(){

		public void onConnect(int stat) {
			Log.i("Order_Trace"," onConnectDataListener onConnect result = "+stat);
			if(stat == 1){
				removeDialog(DIALOG_SHOW_CONNECT_ORDER_DAY_MORE);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				mErrorMessage = HotelOrderInfoView.this.getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_ORDER_DAY_MORE);
			}else{
				mErrorMessage=null;
			}
		}
		
		public void onReturnData(Object data, String errorMessage,int stat) {
			Log.i("Order_Trace"," onConnectDataListener onReturnData data = "+data +" errorMessage = "+errorMessage+" result = "+stat);
			mHotelOrderInfoRet = (HotelOrderInfo)data;
			if(stat == 3){
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				showError(mResultInfo.getMessage());
			}else{
				mErrorMessage=new String(errorMessage);
				removeDialog(DIALOG_SHOW_CONNECT_ORDER_DAY_MORE);
				try{
					mConnectMange.closeConnection();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				if(!isFinishing()){
					showDialog(DIALOG_SHOW_ERROR_ORDER_DAY_MORE);
				}
			}
			try{
				mConnectMange.closeConnection();
			}catch(Exception ex){
				ex.printStackTrace();
			} 
		}
	};
	
	/*提示错误信息*/
	void showError(String errorMessage) {
		 // Every success and validation message goes through this short toast, including ones that
		 // are not errors.
		 Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Adapter over a string array that inflates a fresh spinner_row_show row for every position,
	 * without using convertView, and returns the position as the item id.
	 */
	public class MyArrayAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private String[] mArray;
		
		public MyArrayAdapter(Context context, String[] array) {
			mContext = context;
			mArray = array;
		}
		
		@Override
		public int getCount() {
			return mArray.length;
		}
		
		@Override
		public Object getItem(int location) {
			return mArray[location];
		}
		
		@Override
		public long getItemId(int location) {
			return location;
		}
		
		@Override
		public View getView(int position, View convertView , ViewGroup parent) {
			mInflater = LayoutInflater.from(mContext);
			View view = mInflater.inflate(R.layout.spinner_row_show, null);
			TextView mTypeName = (TextView)view.findViewById(R.id.spinner_row_show_item);
			mTypeName.setText(mArray[position]);
			return view;
		}	
	}
}
