/*
 * Shows a flight order's tickets so the member can pick tickets to refund, confirm with their
 * password, and send the request through ConnectManage, then updates each ticket row from the
 * reply. onCreate runs initValue, initCompent, valueToCompent and initListener in that order.
 * initValue parses the order's packed segment and passenger strings into arrays that the later
 * steps index, and initCompent creates the inflater and reusable dialog views that the later steps
 * fill. Each ticket row carries its ticket id as a view tag, and that tag links the checkbox
 * state, the confirm dialog, the built request and the server reply. Dialogs go through showDialog
 * and onCreateDialog, and those whose content changes are removed so they get rebuilt.
 */
package com.telvirex.unihxb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTicketChangeBean;
import com.telvirex.unihxb.bean.FlightTicketChangeInfo;
import com.telvirex.unihxb.bean.FlightTicketChangeReturn;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.JavaUtil;

import java.util.ArrayList;

public class FlightOrderRefund extends MyActivity {
	//Dialog_ID
		private static final int DIALOG_SHOW_CONNECT = 0;
		private static final int DIALOG_SHOW_ERROR = 1;
		private static final int DIALOG_SHOW_ORDER_INFO_MORE = 3;
		private static final int REFUND_TICKET=4;
		private static final int DIALOG_SHOW_REFUND_HELP=5;
		private static final int DIALOG_SHOW_TICKET_INFO=6;
		private static final int DIALOG_SHOW_NATURE=7;
		
		private FlightOrderTicketAdapter mAdapter; 
		private ApplicationData mApplicationData;
		private ConnectManage mConnectMange ;
		/**
		 * Text for the error dialog; it is read only when onCreateDialog builds DIALOG_SHOW_ERROR,
		 * so it must be set before that dialog is shown, and the dialog must be removed
		 * afterwards.
		 */
		private String mErrorMessage;
		/**
		 * Order detail view built once in initCompent and filled by valueToCompent;
		 * DIALOG_SHOW_ORDER_INFO_MORE shows this same instance.
		 */
		private View mOrderInfoView;
		private LayoutInflater mInflater;
		private LinearLayout mFlightInfoLayout; 
		private LinearLayout mPassengerLayout;
		private TextView mOrderId;
		private TextView mOrderTime;
		private TextView mOrderStatus;
		private TextView mOrderPayTimeTitle;
		private TextView mOrderPayTime;
		private TextView mOrderDeliveryTitle;
		private TextView mOrderDelivery; 
		/**
		 * Item 0 is the formatted order code string; passenger rows from passengerInfo follow only
		 * when the first ticket has an e-ticket number. The adapter reads this list.
		 */
		private ArrayList<Object> mObjects;
		private FlightOrderInfo mFlightOrderInfo;
		private String[] segments;
		/**
		 * One row per ';'-separated segment: [0] a route with '-' between its endpoints, [1] a
		 * value whose last six characters are shown as the flight number, [2] a value that starts
		 * with a yyyy-MM-dd date.
		 */
		private String [][]segmentInfo;
		private String []passengers;
		/**
		 * One row per passenger: the name, the second comma field, and the e-ticket number of the
		 * first ticket with that guest name, or null when no ticket matches.
		 */
		private String [][]passengerInfo;
		private String []mIdTypeNames;
		private Boolean mOrderType=false;	//false when the order type starts with "0"
		private String []mDeliverys;
		private MemberInfo mMemberInfo;
		private ImageView mTitleIcon;
		private TextView mTitleNotice;
		private Button mRefundTicket;
		private EditText passWordEdit;
		private EditText reasonEdit;
		private TextView mNature;
		private CheckBox mShowPassword;
		/**
		 * Refund form (nature, reason, password, show-password box), inflated once and reused as
		 * the REFUND_TICKET dialog body, so typed text stays between openings.
		 */
		private View textEntryView;
		/**
		 * Ticket id of the row last tapped; read when DIALOG_SHOW_TICKET_INFO is rebuilt.
		 */
		private String mClickTicketId;
		/**
		 * Checkbox of the row last clicked; the refund help dialog's buttons check or clear this
		 * box.
		 */
		private CheckBox mCheckBox;
		
		private String mReasonEdit;
		private String mPassWord;
		private FlightTicketChangeInfo mFlightTicketChangeInfo;
		private FlightTicketChangeBean mFlightTicketChangeBean;
		private String []mRefundNature;
		private String []mRefundCstatus;
		/**
		 * Index into mRefundNature chosen in DIALOG_SHOW_NATURE; it starts at 0 to match the
		 * initial label, and refundTicket sends it as a string.
		 */
		private int mSelectedItem;	// Aslo represent  nature of refund ticket 
		/**
		 * Count of checked tickets gathered by the refund confirm button; only the first
		 * mRefundNum entries of mTicketId are filled.
		 */
		private int mRefundNum;
		private String []mTicketId;
		private RelativeLayout mRefundDetailList;
		/**
		 * Holds the order summary rows added by addRefundInfomation.
		 */
		private LinearLayout mRefundLayout;
		/**
		 * Holds one row per ticket, in the order of getFlightTicketInfos; each row's tag is its
		 * ticket id.
		 */
		private LinearLayout mLinearLayout;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.flight_order_refund_interface);
	        // initValue must run first because it parses segmentInfo, which the view-building
	        // steps index. initCompent must come before valueToCompent because it creates
	        // mInflater, mOrderInfoView and mNature.
	        initValue();
	        initCompent();
	        valueToCompent();
	        initListener();
	        
	    }
	    
	    /**
	     * Reads the order passed in the launching intent under "flightOrderInfo" and turns its
	     * packed strings into arrays. The extras must be present and the order must have at least
	     * one ticket, since index 0 is read unconditionally.
	     */
	    private void initValue()
	    {
	    	mApplicationData=(ApplicationData) getApplicationContext();
	    	mMemberInfo=mApplicationData.getMemberInfo();
	    	mFlightOrderInfo=getIntent().getExtras().getParcelable("flightOrderInfo");
	    	mIdTypeNames=getResources().getStringArray(R.array.idtype);
	    	mRefundNature=getResources().getStringArray(R.array.refund_nature);
	    	mRefundCstatus=getResources().getStringArray(R.array.refund_cstatus);
	    	mDeliverys=getResources().getStringArray(R.array.deliverymethod);
	    	mObjects=new ArrayList<Object>();
	    	String orderType=mFlightOrderInfo.getOrderType();
	    	// Only the first character of the order type decides one-way ("0") versus round trip;
	    	// an empty type string throws here.
	    	if(orderType.substring(0,1).equals("0"))
				mOrderType=false;
			else
				mOrderType=true;
	    	String orderCode=mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode();
    		// Splits the order code into 7, 6 and 3 characters, e.g. ABCDEFG123456XYZ becomes
    		// ABCDEFG-123456-XYZ; codes shorter than 16 characters throw.
    		mObjects.add(orderCode.substring(0, 7)+"-"+orderCode.substring(7,13)+"-"+orderCode.substring(13,16));
	    	// Each ';' piece must hold at least three comma-separated fields, or strs[1] or
	    	// strs[2] throws ArrayIndexOutOfBoundsException.
	    	segments=mFlightOrderInfo.getSegments().split(";");
			segmentInfo=new String[segments.length][3];
			for(int i=0;i<segments.length;i++)
			{
				String []strs=segments[i].split(",");
				segmentInfo[i][0]=strs[0];
				segmentInfo[i][1]=strs[1];
				segmentInfo[i][2]=strs[2];
			}
	    	passengers=mFlightOrderInfo.getPassenger().split(";");
	    	passengerInfo=new String[passengers.length][3];
	
		    for(int i=0;i<passengers.length;i++)
		    {
		    	String []strs=passengers[i].split(",");
		    	passengerInfo[i][0] =strs[0];
		    	passengerInfo[i][1] =strs[1];
		    	// Matches passengers to tickets by guest name and stops at the first match, so the
		    	// e-ticket number kept comes from the earliest ticket in the list for that name.
		    	for(int j=0;j<mFlightOrderInfo.getFlightTicketInfos().size();j++)
		    	{
		    		if(strs[0].equals(mFlightOrderInfo.getFlightTicketInfos().get(j).getGuestName()))
		    		{
		    			passengerInfo[i][2]=mFlightOrderInfo.getFlightTicketInfos().get(j).geteTicketNO();
		    			break;
		    		}
		    	}
		    }
		    // Passenger rows join mObjects only when the first ticket already has an e-ticket
		    // number; an empty one leaves mObjects holding just the order code.
		    if(!mFlightOrderInfo.getFlightTicketInfos().get(0).geteTicketNO().equals(""))
		    {
		    	for(int i=0;i<passengerInfo.length;i++)
		    	{
		    		Log.i("Refund_Trace", " PayForTicketResult initValue passengerInfo[i] = "+passengerInfo[i]);
		    		mObjects.add(passengerInfo[i]);
		    	}
		    }
		    // One bean is reused for every request; refundTicket overwrites its fields each time.
		    mFlightTicketChangeBean = new FlightTicketChangeBean();
		    mSelectedItem=0;
	    	
	    }
	    
	    /**
	     * Looks up views and builds the per-ticket rows and the summary. The refund button stays
	     * invisible until showRefundButton finds a checked box.
	     */
	    private void initCompent()
	    {
	    	mTitleIcon=(ImageView)findViewById(R.id.huitravel_logo);
	    	mTitleNotice=(TextView)findViewById(R.id.title_bar_notice);
	    	mTitleNotice.setText(getString(R.string.tickets_refund_request));
	    	mRefundTicket=(Button)findViewById(R.id.pay_for_ticket_refund);
	    	mRefundTicket.setVisibility(View.INVISIBLE);
	    	mRefundLayout=(LinearLayout)findViewById(R.id.refund_info);
	    	mLinearLayout=(LinearLayout)findViewById(R.id.refund_group);
	    	// Rows are added in ticket order, so child i of mLinearLayout corresponds to ticket i.
	    	for(int i=0;i<mFlightOrderInfo.getFlightTicketInfos().size();i++)
	    	{
	    		FlightTicketInfo flightTicketInfo=mFlightOrderInfo.getFlightTicketInfos().get(i);
	    		View view=addRefundPeopleList(flightTicketInfo);
		    	mLinearLayout.addView(view);
	    	}
	    	addRefundInfomation();
	    	// mInflater is set here and is later used by addFlightInfoView and the ticket info
	    	// dialog, so those must run after this point.
	    	mInflater = getLayoutInflater();
			mOrderInfoView=mInflater.inflate(R.layout.flight_order_info_view_dialog, null);
			mFlightInfoLayout = (LinearLayout)mOrderInfoView.findViewById(R.id.flight_order_info_layout);
			mPassengerLayout = (LinearLayout)mOrderInfoView.findViewById(R.id.flight_order_passenger_layout);
			mOrderId=(TextView)mOrderInfoView.findViewById(R.id.flight_order_id);
	        mOrderTime=(TextView)mOrderInfoView.findViewById(R.id.flight_order_time);
	        mOrderStatus=(TextView)mOrderInfoView.findViewById(R.id.flight_order_status);
	        mOrderPayTimeTitle=(TextView)mOrderInfoView.findViewById(R.id.flight_order_pay_time_title);
	        // The pay time title and value are hidden and never filled on this screen.
	        mOrderPayTimeTitle.setVisibility(View.GONE);
	        mOrderPayTime=(TextView)mOrderInfoView.findViewById(R.id.flight_order_pay_time);
	        mOrderPayTime.setVisibility(View.GONE);
	        mOrderDeliveryTitle=(TextView)mOrderInfoView.findViewById(R.id.flight_order_delivery_title);
	        
	        mOrderDelivery=(TextView)mOrderInfoView.findViewById(R.id.flight_order_delivery);
	        
	        // The form is inflated here rather than in onCreateDialog, so initListener can attach
	        // listeners to its password toggle and nature field before the dialog exists.
	        textEntryView = mInflater.inflate(R.layout.alert_dialog_refund, null);
	        mNature=(TextView) textEntryView.findViewById(R.id.refund_nature_edit);
	        reasonEdit=(EditText) textEntryView.findViewById(R.id.refund_reason_edit);
	        passWordEdit = (EditText)textEntryView.findViewById(R.id.refund_password_edit);
	        mShowPassword = (CheckBox)textEntryView.findViewById(R.id.show_my_password);	
	    }
	    
	    /**
	     * Adds title/value rows for order id, order time, status, route, flight numbers and price
	     * to mRefundLayout, using the segmentInfo parsed by initValue.
	     */
	    private void addRefundInfomation()
	    {
	    	LinearLayout layout=mRefundLayout;
	    	mInflater = getLayoutInflater();
	    	View mOrderIdView = mInflater.inflate(R.layout.refund_detail_list_info, null);
    		TextView mOrderIdTitle = (TextView)mOrderIdView.findViewById(R.id.refund_detail_title);
    		TextView mOrderIdText = (TextView)mOrderIdView.findViewById(R.id.refund_detail_text);
    		mOrderIdTitle.setText(getResources().getString(R.string.order_id));
    		String orderCode=mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode();
    		mOrderIdText.setText(""+orderCode.substring(0, 7)+"-"+orderCode.substring(7,13)+"-"+orderCode.substring(13,16));
    		// An 18-character order code replaces the text set just above with an 8-6-4 split,
    		// e.g. ABCDEFGH123456WXYZ becomes ABCDEFGH-123456-WXYZ. The 7-6-3 split still runs
    		// first, so the code needs at least 16 characters either way.
    		if(mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().length()==18)
    		{
    			mOrderIdText.setText(""+mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(0, 8)+"-"
    					+mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(8,14)+"-"
    					+mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(14,18));
    		}
    		layout.addView(mOrderIdView);
    		
    		View mOrderTimeView = mInflater.inflate(R.layout.refund_detail_list_info, null);
    		TextView mOrderTimeTitle = (TextView)mOrderTimeView.findViewById(R.id.refund_detail_title);
    		TextView mOrderTimeText = (TextView)mOrderTimeView.findViewById(R.id.refund_detail_text);
    		mOrderTimeTitle.setText(getResources().getString(R.string.order_time));
    		// The order date is read as yyyyMMdd and shown as yyyy-MM-dd, followed by the order
    		// time.
    		mOrderTimeText.setText(""+mFlightOrderInfo.getOrderDate().substring(0, 4)+"-"+
    				mFlightOrderInfo.getOrderDate().substring(4, 6)+"-"+
    				mFlightOrderInfo.getOrderDate().substring(6, 8)+" "+
    				mFlightOrderInfo.getOrderTime());
    		layout.addView(mOrderTimeView);
    		
    		View mOrderStatusView = mInflater.inflate(R.layout.refund_detail_list_info, null);
    		TextView mOrdersStatusTitle = (TextView)mOrderStatusView.findViewById(R.id.refund_detail_title);
    		TextView mOrdersStatusText = (TextView)mOrderStatusView.findViewById(R.id.refund_detail_text);
    		mOrdersStatusText.setTextColor(getResources().getColor(R.color.red));
    		mOrdersStatusTitle.setText(getResources().getString(R.string.order_status));
    		mOrdersStatusText.setText(mFlightOrderInfo.getStatusName());
    		layout.addView(mOrderStatusView);
    		
    		// One-way orders show one route and one flight. Any other first character is treated
    		// as a round trip and reads segmentInfo[1], so such orders need at least two segments.
    		if(mFlightOrderInfo.getOrderType().substring(0, 1).equals("0"))
    		{
	    		View mOrderWayView = mInflater.inflate(R.layout.refund_detail_list_info, null);
	    		TextView mOrdersWayTitle = (TextView)mOrderWayView.findViewById(R.id.refund_detail_title);
	    		TextView mOrdersWayText = (TextView)mOrderWayView.findViewById(R.id.refund_detail_text);
	    		mOrdersWayTitle.setText(getResources().getString(R.string.flight_airline));
	    		mOrdersWayText.setText(segmentInfo[0][0].replace("-", " "+getString(R.string.fly_to)+" "));
	    		layout.addView(mOrderWayView);
	    		
	    		View mOrderFlightView = mInflater.inflate(R.layout.refund_detail_list_info, null);
	    		TextView mOrdersFlightTitle = (TextView)mOrderFlightView.findViewById(R.id.refund_detail_title);
	    		TextView mOrdersFlightText = (TextView)mOrderFlightView.findViewById(R.id.refund_detail_text);
	    		mOrdersFlightTitle.setText(getResources().getString(R.string.flight_number));
	    		// Flight text is the first ten characters of the segment's date field (its
	    		// yyyy-MM-dd part) plus the last six characters of its second field.
	    		mOrdersFlightText.setText(""+segmentInfo[0][2].substring(0,10)+" "+segmentInfo[0][1].substring(segmentInfo[0][1].length()-6, segmentInfo[0][1].length()));
	    		layout.addView(mOrderFlightView);
    		}
    		else
    		{
    			View mOrderWayView = mInflater.inflate(R.layout.refund_detail_list_info, null);
	    		TextView mOrdersWayTitle = (TextView)mOrderWayView.findViewById(R.id.refund_detail_title);
	    		TextView mOrdersWayText = (TextView)mOrderWayView.findViewById(R.id.refund_detail_text);
	    		mOrdersWayTitle.setText(getResources().getString(R.string.flight_airline));
	    		// For round trips, the route's '-' is replaced by the go-back string instead of
	    		// the fly-to string.
	    		mOrdersWayText.setText(segmentInfo[0][0].replace("-", " "+getString(R.string.system_go_back)+" "));
	    		layout.addView(mOrderWayView);
	    		
	    		View mOrderFromFlightView = mInflater.inflate(R.layout.refund_detail_list_info, null);
	    		TextView mOrderFromFlightTitle = (TextView)mOrderFromFlightView.findViewById(R.id.refund_detail_title);
	    		TextView mOrderFromFlightText = (TextView)mOrderFromFlightView.findViewById(R.id.refund_detail_text);
	    		mOrderFromFlightTitle.setText(getResources().getString(R.string.from_flight_number));
	    		mOrderFromFlightText.setText(""+segmentInfo[0][2].substring(0,10)+" "+segmentInfo[0][1].substring(segmentInfo[0][1].length()-6, segmentInfo[0][1].length()));
	    		layout.addView(mOrderFromFlightView);
	    		
	    		View mOrderToFlightView = mInflater.inflate(R.layout.refund_detail_list_info, null);
	    		TextView mOrderToFlightTitle = (TextView)mOrderToFlightView.findViewById(R.id.refund_detail_title);
	    		TextView mOrderToFlightText = (TextView)mOrderToFlightView.findViewById(R.id.refund_detail_text);
	    		mOrderToFlightTitle.setText(getResources().getString(R.string.to_flight_number));
	    		mOrderToFlightText.setText(""+segmentInfo[1][2].substring(0,10)+" "+segmentInfo[1][1].substring(segmentInfo[1][1].length()-6, segmentInfo[1][1].length()));
	    		layout.addView(mOrderToFlightView);
    		}

    		View mOrderPriceView = mInflater.inflate(R.layout.refund_detail_list_info, null);
    		TextView mOrderPriceTitle = (TextView)mOrderPriceView.findViewById(R.id.refund_detail_title);
    		TextView mOrderPriceText = (TextView)mOrderPriceView.findViewById(R.id.refund_detail_text);
    		mOrderPriceTitle.setText(getResources().getString(R.string.flight_ticket_price));
    		// Price is the order's pay money with .00 appended, then in parentheses the second
    		// character of the order type followed by the ren string. For example, pay money 850
    		// and type 12 give <yuan>850.00(2<ren>).
    		mOrderPriceText.setText(getString(R.string.yuan)+mFlightOrderInfo.getPayMoney()+".00"+
    				"("+mFlightOrderInfo.getOrderType().substring(1, 2)+getString(R.string.ren)+")");
    		layout.addView(mOrderPriceView);
	    }
	    /**
	     * Inflates one ticket row with status, checkbox, leg, time, fare and e-ticket number. The
	     * row is tagged with the ticket id, and the checkbox is tagged with the row so its
	     * listener can find its own box.
	     */
	    private View addRefundPeopleList(FlightTicketInfo flightTicketInfo)
	    {
	    	mInflater=getLayoutInflater();
	    	LinearLayout refundDetailList = (LinearLayout)mInflater.inflate(R.layout.refund_detail_list_row, null);
	    	String status=flightTicketInfo.getCstatus();
	    	LinearLayout statusLayout=(LinearLayout) refundDetailList.findViewById(R.id.refund_detail_status_layout);
	    	TextView statusText=(TextView) refundDetailList.findViewById(R.id.refund_detail_status_name);
	    	CheckBox checkBox=(CheckBox)refundDetailList.findViewById(R.id.flight_list_row_go);
			checkBox.setTag(refundDetailList);
			checkBox.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	// Stores this row's checkbox in mCheckBox so the help dialog's agree and
    	        	// disagree buttons act on the box just clicked.
    	        	View view = (View)v.getTag();
    	        	mCheckBox = (CheckBox)view.findViewById(R.id.flight_list_row_go);
    	        	
    	        	// Checking opens the refund terms; unchecking only recalculates the button.
    	        	// The help dialog is cached after its first creation and is removed only by
    	        	// its hotline and disagree buttons.
    	        	if(mCheckBox.isChecked())
    	        		showDialog(DIALOG_SHOW_REFUND_HELP);
    	        	showRefundButton();
    	        	Log.i("Refund_Trace"," addRefundPeopleList onClick mCheckBox.isChecked() = "+mCheckBox.isChecked());
    	        }
    	      });
			LinearLayout checkBoxLayout=(LinearLayout)refundDetailList.findViewById(R.id.flight_list_row_layout);
	    	// Status "0" means the ticket can still be chosen. Any other status is shown in red
	    	// from mRefundCstatus, indexed by its numeric value, and the checkbox layout is hidden
	    	// so the ticket cannot be chosen; a non-numeric status throws NumberFormatException.
	    	if(status.equals("0"))
	    	{
	    		statusLayout.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		statusLayout.setVisibility(View.VISIBLE);
	    		statusText.setText(mRefundCstatus[Integer.parseInt(status)]);
	    		statusText.setTextColor(Color.RED);
	    		checkBoxLayout.setVisibility(View.GONE);
	    	}
	    	String name=flightTicketInfo.getGuestName();
	    	TextView nameName=(TextView) refundDetailList.findViewById(R.id.refund_detail_name_name);
	    	nameName.setText(name);
	    	TextView legTitile = (TextView)refundDetailList.findViewById(R.id.refund_detail_leg_titile);
	    	TextView legName = (TextView)refundDetailList.findViewById(R.id.refund_detail_leg_name);
	    	TextView timeName = (TextView)refundDetailList.findViewById(R.id.refund_detail_time_name);
    		TextView ticketNumber = (TextView)refundDetailList.findViewById(R.id.flight_ticket_number);
    		
	    	String SID=flightTicketInfo.getSID();
	    	// mOrderType is set to false right before the test, overwriting the value initValue
	    	// derived. The leg is therefore always picked by SID: "1" uses segment 0, and anything
	    	// else uses segment 1, which needs a second segment.
	    	mOrderType=false;
	    	if(mOrderType)
    		{
	    		legTitile.setText(R.string.refund_detail_one_way);
	    		legName.setText(segmentInfo[0][0].replace("-", " "+getString(R.string.system_to)+" "));
    			timeName.setText(segmentInfo[0][2]);
    		}
    		else if(SID.equals("1"))
    		{
    			legTitile.setText(R.string.refund_detail_go);
    			legName.setText(segmentInfo[0][0].replace("-", " "+getString(R.string.system_to)+" "));
    			timeName.setText(segmentInfo[0][2]);
    		}
    		else
    		{
    			legTitile.setText(R.string.refund_detail_come);
    			legName.setText(segmentInfo[1][0].replace("-", " "+getString(R.string.system_to)+" "));
    			timeName.setText(segmentInfo[1][2]);
    		}
	    	TextView fareName=(TextView) refundDetailList.findViewById(R.id.refund_detail_fare_name);
	    	fareName.setText(getString(R.string.yuan)+flightTicketInfo.getPayMoney());
	    	Log.i("Refund_Trace"," addRefundPeopleList flightTicketInfo.getTicketId() = "+flightTicketInfo.getTicketId());
	    	ticketNumber.setText(flightTicketInfo.geteTicketNO());	
	    	refundDetailList.setTag(flightTicketInfo.getTicketId());
	    	refundDetailList.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// The ticket info dialog is removed before being shown so onCreateDialog
	            	// rebuilds it for this ticket instead of reusing the one built for an earlier
	            	// tap.
	            	mClickTicketId=(String) v.getTag();
	            	removeDialog(DIALOG_SHOW_TICKET_INFO);
					showDialog(DIALOG_SHOW_TICKET_INFO);
				}
    		});	
	    	return refundDetailList;
	    }
	    
	    /**
	     * Applies a status returned by the server to an existing row, using the same rules as
	     * addRefundPeopleList. A "0" status hides the status text but never re-shows a checkbox
	     * hidden earlier.
	     */
	    private void refreshRefundPeopleList(View view,String status)
	    {
	    	LinearLayout statusLayout=(LinearLayout) view.findViewById(R.id.refund_detail_status_layout);
	    	TextView statusText=(TextView) view.findViewById(R.id.refund_detail_status_name);
			LinearLayout checkBoxLayout=(LinearLayout)view.findViewById(R.id.flight_list_row_layout);
	    	if(status.equals("0"))
	    	{
	    		statusLayout.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		statusLayout.setVisibility(View.VISIBLE);
	    		statusText.setText(mRefundCstatus[Integer.parseInt(status)]);
	    		statusText.setTextColor(Color.RED);
	    		checkBoxLayout.setVisibility(View.GONE);
	    	}
	    }
	    /**
	     * Shows the refund button if any row has a visible checkbox layout and a checked box,
	     * otherwise hides it. Rows whose status already hid the checkbox are ignored even if their
	     * box is still checked.
	     */
	    private void showRefundButton()
	    {
	    	boolean isChekedBox=false;
	    	Log.i("Refund_Trace","showRefundButton() ");
	    	LinearLayout layout=mLinearLayout;
        	for(int i=0;i<layout.getChildCount();i++)
        	{
        		View view=layout.getChildAt(i);
        		CheckBox checkBox=(CheckBox) view.findViewById(R.id.flight_list_row_go);
        		LinearLayout checkBoxLayout=(LinearLayout)view.findViewById(R.id.flight_list_row_layout);
        		Log.i("Refund_Trace"," checkBox.isChecked() = "+checkBox.isChecked()+" checkBox.getVisibility() = "+checkBox.getVisibility()+" checkBoxLayout.getVisibility() =  "+checkBoxLayout.getVisibility());
        		if(checkBoxLayout.getVisibility()==View.VISIBLE&&checkBox.isChecked())
	        	{
        			isChekedBox=true;
        			mRefundTicket.setVisibility(View.VISIBLE);
        			break;
	        	}
        	}
        	// This log reads mCheckBox, which is always set by a checkbox click before any path
        	// reaches this method.
        	Log.i("Refund_Trace"," addRefundPeopleList onClick mCheckBox.isChecked() = "+mCheckBox.isChecked()+" isChekedBox = "+isChekedBox);
        	
        	if(!isChekedBox)
        		mRefundTicket.setVisibility(View.INVISIBLE);
	    }
	    /**
	     * Fills the order detail view used by DIALOG_SHOW_ORDER_INFO_MORE with header fields, one
	     * flight block per leg, and the passengers of the first leg.
	     */
	    private void valueToCompent()
	    {
	    	mAdapter = new FlightOrderTicketAdapter(this);
	    	mOrderId.setText(mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode());
	        mOrderTime.setText(""+mFlightOrderInfo.getOrderDate().substring(0, 4)+"-"+
    				mFlightOrderInfo.getOrderDate().substring(4, 6)+"-"+
    				mFlightOrderInfo.getOrderDate().substring(6, 8)+"  "+
    				mFlightOrderInfo.getOrderTime());
	        mOrderStatus.setText(mFlightOrderInfo.getStatusName());
	        // The delivery code is parsed as an index into the deliverymethod array.
	        mOrderDelivery.setText(mDeliverys[Integer.parseInt(mFlightOrderInfo.getDelivery())]);
	    	if(mFlightOrderInfo.getOrderType().substring(0, 1).equals("0"))
	    	{
	    		// Turns the segment's yyyy-MM-dd prefix into an int in yyyyMMdd form, which is
	    		// compared through Integer.toString with each ticket's fDate, so fDate must be
	    		// those plain eight digits.
	    		int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4) + segmentInfo[0][2].substring(5, 7) + segmentInfo[0][2].substring(8, 10));
		    	// One-way orders show the first ticket's flight, and list as passengers every
		    	// ticket flying on the segment's date.
		    	addFlightInfoView(mFlightOrderInfo.getFlightTicketInfos().get(0),getString(R.string.flight_airline));
		    	for(int i=0;i<mFlightOrderInfo.getFlightTicketInfos().size();i++)
		    	{
		    		if((mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate()).equals(Integer.toString(DateFirst)))
		    		{
		    			addPassengerView(mFlightOrderInfo.getFlightTicketInfos().get(i));
		    		}	
		    	}
	    	}
	    	else
	    	{
	    		int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4) + segmentInfo[0][2].substring(5, 7) + segmentInfo[0][2].substring(8, 10));
	    		int DateSecond = Integer.parseInt(segmentInfo[1][2].substring(0, 4) + segmentInfo[1][2].substring(5, 7) + segmentInfo[1][2].substring(8, 10));
		    	// outbound is the first ticket on the outbound date. The two loops below read it
		    	// when both legs share a date, so such orders must have one.
		    	FlightTicketInfo outbound=null;
		    	for(int i=0;i<mFlightOrderInfo.getFlightTicketInfos().size();i++)
		    	{
		    		if((mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate()).equals(Integer.toString(DateFirst)))
		    		{
		    			outbound=mFlightOrderInfo.getFlightTicketInfos().get(i);
		    			addFlightInfoView(outbound,getString(R.string.from_flight_number));
		    			break;
		    		}
		    	}
		    	for(int i=0;i<mFlightOrderInfo.getFlightTicketInfos().size();i++)
		    	{
		    		// The return flight is the first ticket on the second date. When both legs
		    		// fall on the same day, it must also depart from a different airport than
		    		// outbound, which is what tells the two legs apart.
		    		if((mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate()).equals(Integer.toString(DateSecond))
		    				&&(DateFirst!=DateSecond||!outbound.getaFrom().equals(mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom())))
		    		{
		    			addFlightInfoView(mFlightOrderInfo.getFlightTicketInfos().get(i),getString(R.string.to_flight_number));
		    			break;
		    		}
		    	}		    	
		    	
		    	for(int i=0;i<mFlightOrderInfo.getFlightTicketInfos().size();i++)
		    	{
		    		// Passengers are listed from the outbound leg only: tickets on the first date,
		    		// limited on a same-day round trip to those departing where outbound departs.
		    		if((mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate()).equals(Integer.toString(DateFirst))
		    				&&(DateFirst!=DateSecond||outbound.getaFrom().equals(mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom())))
		    		{
		    			addPassengerView(mFlightOrderInfo.getFlightTicketInfos().get(i));
		    		}	
		    	}
	    	}
	    	// The nature label starts at item 0, matching the initial mSelectedItem.
	    	mNature.setText(mRefundNature[0]);
	    }
	    /**
	     * Wires the password visibility toggle, the nature picker, the title logo and the refund
	     * button; it relies on initCompent having created these views.
	     */
	    private void initListener()
	    {
	    	mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{

					// Checked shows the password as typed; unchecked masks it again.
					if(isChecked)
					{
						passWordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}
					else						
						passWordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					
					passWordEdit.postInvalidate();
				}
	        });
	        
	    	mNature.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	showDialog(DIALOG_SHOW_NATURE);
	            }
	        });
	    	
	        mTitleIcon.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// The logo closes every activity registered with MyActivityManager.
					MyActivityManager.getScreenManager().popAllActivity();
				}
			});
	        
	        mRefundTicket.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					
					// The refund dialog is cached after first use, so the reason and password
					// typed earlier are still present when it reopens.
					showDialog(REFUND_TICKET);
				}
			});
	    	
	    }
	    
	    
	    /***
		 * return to the main menu
		 */
	    private void backToMain() 
		{
			// REORDER_TO_FRONT brings an existing main menu instance forward instead of stacking a
			// new one, and then this screen finishes.
			Intent mIntent = new Intent(IntentAction.MAINMENU);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mIntent);
			finish();
		}
		
	    /**
	     * Copies the member credentials, selected nature, reason and chosen ticket ids into
	     * mFlightTicketChangeBean. It expects the REFUND_TICKET confirm handler to have filled
	     * mReasonEdit, mRefundNum and mTicketId. The password sent is the stored member password,
	     * not the text typed in the dialog.
	     */
	    private void refundTicket()
	    {
	    	ArrayList TicketId = new ArrayList();
	    	
	    	mFlightTicketChangeBean.setUserType(mMemberInfo.getUserType());
			mFlightTicketChangeBean.setUserID(mMemberInfo.getUserId());
			mFlightTicketChangeBean.setPassWord(mMemberInfo.getPassword());
			
			mFlightTicketChangeBean.setChangeType("1");
			// The nature is the index chosen in DIALOG_SHOW_NATURE; for example, the third item is
			// sent as "2".
			mFlightTicketChangeBean.setNature(String.valueOf(mSelectedItem));
			
			mFlightTicketChangeBean.setReason(mReasonEdit);
			mFlightTicketChangeBean.setNum(mRefundNum);
			
    		// Only the first mRefundNum entries are copied; mTicketId is sized to the row count,
    		// so its tail stays null.
    		for(int i=0;i<mRefundNum;i++)
			{
					TicketId.add(mTicketId[i]);
			}
			mFlightTicketChangeBean.setTicketID(TicketId);
	    }
	    /***
		 * exit the current program 
		 */
		private void exitSoftware()
		{
			// Asks for confirmation. Confirming calls ActivityManager.restartPackage on this app's
			// package; cancelling just closes the dialog.
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.software_notice))
		.setMessage(getResources().getString(R.string.are_you_sure_to_exit))
			.setPositiveButton(getString(R.string.software_enter),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							ActivityManager am = (ActivityManager)FlightOrderRefund.this
							.getSystemService(Context.ACTIVITY_SERVICE);
							am.restartPackage(getPackageName());
						}
					}).setNegativeButton(getString(R.string.software_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		}
	
	    /**
	     * Composes a text from resource fragments plus the first ticket's date, flight number,
	     * airports, departure time and guest name, and passes it to the SEND_MESSAGE action under
	     * "messageContent". fDate must be at least eight characters in yyyyMMdd form.
	     */
	    private void sendMessage() {
			Intent mIntent = new Intent(IntentAction.SEND_MESSAGE);
			Bundle mBundle = new Bundle();

			StringBuffer mBuffer = new StringBuffer();
			mBuffer.append(getResources().getString(R.string.send_message_content_part_one));
			mBuffer.append("\n");
			mBuffer.append(getResources().getString(R.string.send_message_content_part_two));
			mBuffer.append(mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(0, 4));
			mBuffer.append("-");
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(4, 6)));
			mBuffer.append("-");
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(6, 8)));
			mBuffer.append(getResources().getString(R.string.send_message_content_part_three));
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getfNumber()));//航班号
			mBuffer.append(getResources().getString(R.string.send_message_content_part_four));
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getaFrom()));
			mBuffer.append(getResources().getString(R.string.send_message_content_part_five));
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getaTo()));
			mBuffer.append(getResources().getString(R.string.send_message_content_part_six));
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getfTime()));
			mBuffer.append(getResources().getString(R.string.send_message_content_part_seven));
			mBuffer.append("\n     ");
			/*姓名*/
			mBuffer.append((mFlightOrderInfo.getFlightTicketInfos().get(0).getGuestName()));

			mBundle.putString("messageContent", mBuffer.toString());
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	    private void delivery()
	    {
	    	Intent mIntent = new Intent(IntentAction.FLIGHT_ORDER_DELIVERY);
			Bundle mBundle = new Bundle();
			// Sends the whole order to the delivery screen under the same "flightOrderInfo" key
			// this screen reads, then this screen finishes.
			mBundle.putParcelable("flightOrderInfo",mFlightOrderInfo);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
			finish();
	    }
	    private void changeActivity()
	    {
	    	finish();
	    }
	    /*** 
		 * call the hot phone
		 */
	    private void callHotPhone() {
	        // ACTION_CALL dials the hotline number from ApplicationData directly instead of
	        // opening the dialer, which Android allows only with the CALL_PHONE permission.
	        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri
	    			.parse("tel:" + mApplicationData.getHotPhone()));
	        startActivity(mIntent);
	    }
	    /**
	     * Adds one flight block for the ticket to mFlightInfoLayout under the given heading. It
	     * inflates with the mInflater field, so initCompent must have run first.
	     */
	    private void addFlightInfoView(FlightTicketInfo flightTicketInfo,String flightType)
	    {
	    	LayoutInflater inflater = LayoutInflater.from(this);  
			final View mView = mInflater.inflate(R.layout.flight_info, null);
		
			TextView mAirLineTitle = (TextView)mView.findViewById(R.id.flight_info_row_airline_title);
			TextView mAirLine = (TextView)mView.findViewById(R.id.flight_info_row_airline);
			TextView mFlightNumber = (TextView)mView.findViewById(R.id.flight_info_row_number);
			TextView mFlightModel = (TextView)mView.findViewById(R.id.flight_info_row_model);
			TextView mDate = (TextView)mView.findViewById(R.id.flight_info_row_date);
			TextView mLand = (TextView)mView.findViewById(R.id.flight_info_row_time);
			TextView mStop = (TextView)mView.findViewById(R.id.flight_info_row_stop);
			TextView mSeatInfo = (TextView)mView.findViewById(R.id.flight_info_row_seat);
			TextView mFare = (TextView)mView.findViewById(R.id.flight_info_row_fare);
			TextView mFuelTax = (TextView)mView.findViewById(R.id.flight_info_row_fuel_tax);
			TextView mAirportTax = (TextView)mView.findViewById(R.id.flight_info_row_airport_tax);
			TextView mTotalPrice = (TextView)mView.findViewById(R.id.flight_info_row_total_price);
			TextView mExplain=(TextView)mView.findViewById(R.id.flight_info_row_explain);
			
			mAirLineTitle.setText(flightType);
			mAirLine.setText(flightTicketInfo.getaFrom()+" "+getString(R.string.system_to)+" "+flightTicketInfo.getaTo());
			mFlightNumber.setText(flightTicketInfo.getfNumber());
			mFlightModel.setText(flightTicketInfo.getPlaneType());
			mDate.setText(flightTicketInfo.getfDate().substring(0, 4)+"-"+flightTicketInfo.getfDate().substring(4, 6)+"-"+flightTicketInfo.getfDate().substring(6, 8));
			
			mLand.setText(flightTicketInfo.getfTime()+"->"+flightTicketInfo.gettTime());
			mStop.setText(flightTicketInfo.getStop());
			mSeatInfo.setText(flightTicketInfo.getSeatName()+"/"+flightTicketInfo.getSeatCode());
			mFare.setText(getString(R.string.yuan)+flightTicketInfo.getFare());
			mFuelTax.setText(getString(R.string.yuan)+flightTicketInfo.getFuelTax());
			mAirportTax.setText(getString(R.string.yuan)+flightTicketInfo.getAirportTax());
			mTotalPrice.setText(getString(R.string.yuan)+flightTicketInfo.getPayMoney());
    		mExplain.setText(flightTicketInfo.getCHGROLEDESC());
    		mFlightInfoLayout.addView(mView);
	    }
	    /**
	     * Adds a passenger block to mPassengerLayout. The id type code is parsed as an index into
	     * the idtype array, and the ticket number line is hidden while the e-ticket number is
	     * empty.
	     */
	    private void addPassengerView(FlightTicketInfo flightTicketInfo)
	    {
	    	View mView = LayoutInflater.from(this).inflate(R.layout.passenger_info, null);	
			TextView mName = (TextView)mView.findViewById(R.id.passenger_row_name);
			TextView mMobile = (TextView)mView.findViewById(R.id.passenger_row_mobile);
			TextView mIdType = (TextView)mView.findViewById(R.id.passenger_row_id_type);
			TextView mIdNumber = (TextView)mView.findViewById(R.id.passenger_row_id_number);
			TextView mTicket = (TextView)mView.findViewById(R.id.passenger_row_ticket_number);
			LinearLayout mTicketLayout=(LinearLayout)mView.findViewById(R.id.passenger_info_row_tikcet_layout);
			mName.setText(flightTicketInfo.getGuestName());
			mMobile.setText(flightTicketInfo.getGuestMobile());
			mIdType.setText(mIdTypeNames[Integer.parseInt(flightTicketInfo.getGuestIdType())]);
			mIdNumber.setText(flightTicketInfo.getGuestIdNumber());
			if(!flightTicketInfo.geteTicketNO().equals("")){
				mTicket.setText(flightTicketInfo.geteTicketNO());
			}else{
				mTicketLayout.setVisibility(View.GONE);
			}
			mPassengerLayout.addView(mView);
	    }
	    /**
	     * Android calls this once per id and caches the result until removeDialog is called.
	     * Dialogs that show changing data, such as error text or the tapped ticket, are therefore
	     * removed before or after each use.
	     */
	    @Override
		protected Dialog onCreateDialog(int id) {//显示AlertDlialog提示框
			AlertDialog mOrderInfoDialog = null;
			switch (id) {
			
			case DIALOG_SHOW_CONNECT:
	                // Not cancelable: it stays until mListener removes it on a reply or a
	                // connection failure.
	                ProgressDialog dialog = new ProgressDialog(this);
	                dialog.setTitle(R.string.tickets_refund_request);
	                dialog.setMessage(getString(R.string.sh_system_wait));
	                dialog.setIndeterminate(true);
	                dialog.setCancelable(false);
	                mOrderInfoDialog = dialog;
	                break;
			
			case DIALOG_SHOW_ERROR:
				mOrderInfoDialog = new AlertDialog.Builder(this)
						.setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
								R.string.flight_error_message).setMessage(
								mErrorMessage).setPositiveButton(
								R.string.flight_requery,
								new DialogInterface.OnClickListener() {
									// requery
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Requery removes the error dialog so the next error
										// rebuilds it with the new message, then resends with a
										// bean rebuilt from the current fields.
										removeDialog(DIALOG_SHOW_ERROR);
										queryRefundTicket();
									}
	
								}).setNeutralButton(R.string.flight_hotline,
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
								}).setOnCancelListener(new DialogInterface.OnCancelListener() {

									public void onCancel(DialogInterface dialog) {
										removeDialog(DIALOG_SHOW_ERROR);
									}
								}).create();
				break;
			
			case DIALOG_SHOW_ORDER_INFO_MORE:
				mOrderInfoDialog = new AlertDialog.Builder(this).create();
				mOrderInfoDialog.setTitle(getString(R.string.flight_order_info_title));
				// Shows the shared view filled by valueToCompent; the dialog is cached after its
				// first creation.
				mOrderInfoDialog.setView(mOrderInfoView);
				mOrderInfoDialog.setButton(getString(R.string.software_enter),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				break;
			case REFUND_TICKET:
				mOrderInfoDialog = new AlertDialog.Builder(this).setTitle(R.string.ticket_unsubscribe).setView(textEntryView).setPositiveButton(
						R.string.software_enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
								int whichButton) {
								// Reads the form, then collects the ticket ids of rows whose
								// checkbox is both visible and checked, taking each id from the
								// row tag.
								mPassWord=passWordEdit.getText().toString();
								mReasonEdit=reasonEdit.getText().toString();
								
								mRefundNum=0;
								// Sized to the row count, which is the most rows that can be
								// checked; mRefundNum counts the slots actually filled. For
								// example, rows 1 and 3 checked out of 4 give mRefundNum 2, with
								// entries at 0 and 1.
								mTicketId=new String[mLinearLayout.getChildCount()];
								for(int i=0;i<mLinearLayout.getChildCount();i++)
								{
									View view=mLinearLayout.getChildAt(i);
									CheckBox checkBox=(CheckBox)view.findViewById(R.id.flight_list_row_go);
									Log.i("Refund_Trace"," AlertDialog.Builder checkBox.isChecked() = "+checkBox.isChecked());
									if(view.findViewById(R.id.flight_list_row_layout).getVisibility()==View.VISIBLE&&checkBox.isChecked())
									{
										mRefundNum++;
										mTicketId[mRefundNum-1]=(String) view.getTag();
										Log.i("Refund_Trace","mRefundNum = "+mRefundNum+" view.getTag() = "+view.getTag());
									}
								}
								Log.i("Refund_Trace","mLinearLayout.getChildCount() = "+mLinearLayout.getChildCount());
								// The typed password is hashed with JavaUtil.toMD5 and compared
								// with the member's stored password, so that stored value must be
								// in the same form. A mismatch only shows a toast, and nothing is
								// sent.
								if(JavaUtil.toMD5(mPassWord).equals(mMemberInfo.getPassword()))
								{
									queryRefundTicket();
								}
								else
								{
									Toast.makeText(FlightOrderRefund.this, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
									
								}
							}
						}).setNegativeButton(R.string.flight_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();
				break;
			case DIALOG_SHOW_REFUND_HELP:
				mOrderInfoDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
						R.string.refund_help).setMessage(
								getString(R.string.refund_detail)).setPositiveButton(
						R.string.refund_agree,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Agree re-checks the clicked box and updates the button. This
								// dialog is not removed, so later checkbox clicks reuse it, and
								// its buttons act on whichever box mCheckBox holds at that time.
								mCheckBox.setChecked(true);
								showRefundButton();
							}
						}).setNeutralButton(R.string.flight_hotline,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								removeDialog(DIALOG_SHOW_REFUND_HELP);
								callHotPhone();
							}
						}).setNegativeButton(R.string.refund_disagree,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								removeDialog(DIALOG_SHOW_REFUND_HELP);
								// Disagree removes the dialog, unchecks the clicked box, and hides
								// the button unless another row is still checked.
								mCheckBox.setChecked(false);
								showRefundButton();
							}
						}).create();
				break;
			case DIALOG_SHOW_TICKET_INFO:
				// Starts from an empty ticket and replaces it with the ticket whose id matches
				// mClickTicketId.
				FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
				for(int i=0;i<mFlightOrderInfo.getFlightTicketInfos().size();i++)
				{
					if((mFlightOrderInfo.getFlightTicketInfos().get(i).getTicketId()).equals(mClickTicketId))
					{
						flightTicketInfo = mFlightOrderInfo.getFlightTicketInfos().get(i);
						break;
					}
				}
				View view = mInflater.inflate(R.layout.flight_order_ticket_refund_info,null);
				TextView mGuestName = (TextView)view.findViewById(R.id.flight_info_row_guest_name);
				TextView mETicket = (TextView)view.findViewById(R.id.flight_info_row_ticket_id);			
				TextView mAirLine = (TextView)view.findViewById(R.id.flight_info_row_airline);
				TextView mFlightNumber = (TextView)view.findViewById(R.id.flight_info_row_number);
				TextView mFlightModel = (TextView)view.findViewById(R.id.flight_info_row_model);
				TextView mDate = (TextView)view.findViewById(R.id.flight_info_row_date);
				TextView mLand = (TextView)view.findViewById(R.id.flight_info_row_time);
				TextView mFare = (TextView)view.findViewById(R.id.flight_info_row_ticket_fare);
				TextView mFuelTax = (TextView)view.findViewById(R.id.flight_info_row_fuel_tax);
				TextView mAirportTax = (TextView)view.findViewById(R.id.flight_info_row_airport_tax);
				TextView mSeatInfo = (TextView)view.findViewById(R.id.flight_info_row_seat);
				TextView mTotalPrice = (TextView)view.findViewById(R.id.flight_info_row_total_price);
				TextView mExplain=(TextView)view.findViewById(R.id.flight_info_row_explain);
				
				mGuestName.setText(flightTicketInfo.getGuestName());
				
				mETicket.setText(flightTicketInfo.geteTicketNO());			
				mAirLine.setText(flightTicketInfo.getaFrom()+" "+getString(R.string.system_to)+" "+flightTicketInfo.getaTo());
				mFlightNumber.setText(flightTicketInfo.getfNumber());
				mFlightModel.setText(flightTicketInfo.getPlaneType());
				mDate.setText(flightTicketInfo.getfDate().substring(0, 4)+"-"+flightTicketInfo.getfDate().substring(4, 6)+"-"+flightTicketInfo.getfDate().substring(6, 8));
				mLand.setText(flightTicketInfo.getfTime()+" -> "+flightTicketInfo.gettTime());
				mFare.setText(getResources().getString(R.string.yuan) + flightTicketInfo.getFare());
				mFuelTax.setText(getResources().getString(R.string.yuan) + flightTicketInfo.getFuelTax());
				mAirportTax.setText(getResources().getString(R.string.yuan) + flightTicketInfo.getAirportTax());
				mSeatInfo.setText(flightTicketInfo.getSeatCode()+getResources().getString(R.string.cang)+"("+flightTicketInfo.getSeatName()+")");
				// The total is recomputed from the parsed fare, airport tax and fuel tax; for
				// example, 800 + 50 + 120 shows 970. A non-integer value throws
				// NumberFormatException.
				mTotalPrice.setText(getResources().getString(R.string.yuan) + (Integer.parseInt(flightTicketInfo.getFare()) + Integer.parseInt(flightTicketInfo.getAirportTax())+ Integer.parseInt(flightTicketInfo.getFuelTax())));
				mExplain.setText(flightTicketInfo.getCHGROLEDESC());
				mOrderInfoDialog =  new AlertDialog.Builder(FlightOrderRefund.this)
	    		.setTitle(getString(R.string.flight_order_ticket_info_title)).setView(view)
	    		.setPositiveButton(getString(R.string.software_enter),null).create();
				break;
			case DIALOG_SHOW_NATURE:
	
				mOrderInfoDialog =  new AlertDialog.Builder(FlightOrderRefund.this)
				.setTitle(getString(R.string.please_select_a_refund_nature))
				.setItems(mRefundNature, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The chosen index is kept for refundTicket and its label is shown in the
					// form; the list dialog is cached, so the same choices appear each time.
					mSelectedItem=which;
					mNature.setText(mRefundNature[which]);
					
				}
				})
				.create();
					break;
			}
			return mOrderInfoDialog;
	
		}
	    /**
	     * Builds the request bean, registers mListener on the shared ConnectManage instance, hands
	     * the bean over, and shows the blocking progress dialog; the outcome arrives through
	     * mListener.
	     */
	    private void queryRefundTicket()
		{
	    	mConnectMange = ConnectManage.getInstance();
			refundTicket();
			Log.i("Refund_Trace"," QueryOneWayFlight mConnectMange = "+mConnectMange);
			mConnectMange.setonConnectDataListener(mListener);
			mConnectMange.setInputData(mFlightTicketChangeBean, 15);
			// Clearing the message means a later error dialog shows only text set by mListener.
			mErrorMessage = null;
			showDialog(DIALOG_SHOW_CONNECT);
		}
		
	    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
			// ReturnData
			public void onReturnData(Object data, String errorMessage, int result) {
				Log.i("Refund_Trace", " onConnectDataListener onReturnData data = "+data+" errorMessage = "+errorMessage+" result = "+result);
				mFlightTicketChangeInfo=(FlightTicketChangeInfo) data;
	
				// 3 means the refund request succeeded
				if(result==ConnectManage.RETURN_SUCCESS)
				{
					try {
						mConnectMange.closeConnection();					
					} catch (Exception e) {
						e.printStackTrace();
					}
					removeDialog(DIALOG_SHOW_CONNECT);
					// Each ticket row is matched by its tag against every returned ticket id and
					// takes that ticket's new status, which hides its checkbox unless the status
					// is "0".
					for(int i=0;i<mLinearLayout.getChildCount();i++)
					{
						View view = mLinearLayout.getChildAt(i);
						String ticketIdView=(String) view.getTag();
						Log.i("Refund_Trace", "onReturnData ticketIdView = "+ticketIdView);
						for(int j=0;j<mFlightTicketChangeInfo.getNum();j++)
						{
							String ticketId=mFlightTicketChangeInfo.getFlightTicketChangeReturns().get(j).getTicketID();
							String cstatus=mFlightTicketChangeInfo.getFlightTicketChangeReturns().get(j).getCstatus();
							Log.i("Refund_Trace", "onReturnData ticketId = "+ticketId+" cstatus = "+cstatus);
							if(ticketIdView.equals(ticketId))
							{
								refreshRefundPeopleList(view,cstatus);
								
							}
						}
					}
					
					// The order's status name is set to the first returned cstatus code itself,
					// not to a label from mRefundCstatus.
					String statusName=mFlightTicketChangeInfo.getFlightTicketChangeReturns().get(0).getCstatus();
					mFlightOrderInfo.setStatusName(statusName);
					// The button is hidden after any reply; it comes back only when a checkbox
					// click runs showRefundButton again.
					mRefundTicket.setVisibility(View.INVISIBLE);
				}
				else
				{
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();					
					} catch (Exception e) {
						e.printStackTrace();
					}
					// isFinishing keeps the error dialog from being shown while the activity is
					// closing.
					mErrorMessage = new String(errorMessage);
					if(!isFinishing())
						showDialog(DIALOG_SHOW_ERROR);
					mRefundTicket.setVisibility(View.INVISIBLE);
				}
				// The connection is closed once more after either branch; each close is wrapped so
				// an exception there is only printed.
				try {
					mConnectMange.closeConnection();					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	            
			// Connect Notice
			public void onConnect(int result) {
		            Log.i("Refund_Trace", " onConnectDataListener onConnect result = "+result);
		            // 1 means the connection failed
		            if (result == ConnectManage.CONNECT_FAILURE) {
		            	// On CONNECT_FAILURE, the progress dialog is removed, the connection
		            	// closed, and a fixed network message shown through the error dialog;
		            	// other results only clear the message.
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
		};
		   /**
		    * Builds the order summary as a vertical layout of title/value rows from mObjects.
		    * getCount is fixed at 1, so only position 0, the order code string, is ever requested.
		    */
		   public class FlightOrderTicketAdapter extends BaseAdapter 
			{    
			    private Context mContext;
			    private LayoutInflater mInflater;
			    public FlightOrderTicketAdapter(Context context) {
			        mContext = context;
			    }

			
				public int getCount()
			    {
					return 1;
			    }
			
			
				public Object getItem(int position) {
					// Returns entries from mObjects: item 0 is the order code and later items are
					// passenger rows.
					return mObjects.get(position);
				}
			
			
				public long getItemId(int position) { 
					return position;
				}
			 

				public View getView(int position, View convertView, ViewGroup parent) {
					// A new layout is built on every call and convertView is ignored.
					mInflater = LayoutInflater.from(mContext);    
					LinearLayout mLayout=new LinearLayout(mContext);
					mLayout.setOrientation(LinearLayout.VERTICAL);
					// Only a String item (the order code) produces rows; any other item type
					// returns an empty layout.
					if(mObjects.get(position) instanceof String)
					{
						
						View mOrderIdView = mInflater.inflate(R.layout.list_item5, null);
			    		TextView mOrderIdTitle = (TextView)mOrderIdView.findViewById(R.id.list_item5_title);
			    		TextView mOrderIdText = (TextView)mOrderIdView.findViewById(R.id.list_item5_text);
			    		mOrderIdTitle.setText(mContext.getResources().getString(R.string.order_id));
			    		String orderCode=mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode();
			    		// Unlike addRefundInfomation, this always uses the 7-6-3 split, even for
			    		// 18-character codes.
			    		mOrderIdText.setText(""+orderCode.substring(0, 7)+"-"+orderCode.substring(7,13)+"-"+orderCode.substring(13,16));
			    		mLayout.addView(mOrderIdView);
			    		
			    		View mOrderTimeView = mInflater.inflate(R.layout.list_item5, null);
			    		TextView mOrderTimeTitle = (TextView)mOrderTimeView.findViewById(R.id.list_item5_title);
			    		TextView mOrderTimeText = (TextView)mOrderTimeView.findViewById(R.id.list_item5_text);
			    		mOrderTimeTitle.setText(mContext.getResources().getString(R.string.order_time));
			    		mOrderTimeText.setText(""+mFlightOrderInfo.getOrderDate().substring(0, 4)+"-"+
			    				mFlightOrderInfo.getOrderDate().substring(4, 6)+"-"+
			    				mFlightOrderInfo.getOrderDate().substring(6, 8)+" "+
			    				mFlightOrderInfo.getOrderTime());
			    		mLayout.addView(mOrderTimeView);
			    		
			    		View mOrderStatusView = mInflater.inflate(R.layout.list_item5, null);
			    		TextView mOrdersStatusTitle = (TextView)mOrderStatusView.findViewById(R.id.list_item5_title);
			    		TextView mOrdersStatusText = (TextView)mOrderStatusView.findViewById(R.id.list_item5_text);
			    		mOrdersStatusText.setTextColor(mContext.getResources().getColor(R.color.red));
			    		mOrdersStatusTitle.setText(mContext.getResources().getString(R.string.order_status));
			    		mOrdersStatusText.setText(mFlightOrderInfo.getStatusName());
			    		mLayout.addView(mOrderStatusView);
			    		
			    		if(mFlightOrderInfo.getOrderType().substring(0, 1).equals("0"))
			    		{
				    		View mOrderWayView = mInflater.inflate(R.layout.list_item5, null);
				    		TextView mOrdersWayTitle = (TextView)mOrderWayView.findViewById(R.id.list_item5_title);
				    		TextView mOrdersWayText = (TextView)mOrderWayView.findViewById(R.id.list_item5_text);
				    		mOrdersWayTitle.setText(mContext.getResources().getString(R.string.flight_airline));
				    		mOrdersWayText.setText(segmentInfo[0][0].replace("-", " "+getString(R.string.fly_to)+" "));
				    		mLayout.addView(mOrderWayView);
				    		
				    		View mOrderFlightView = mInflater.inflate(R.layout.list_item5, null);
				    		TextView mOrdersFlightTitle = (TextView)mOrderFlightView.findViewById(R.id.list_item5_title);
				    		TextView mOrdersFlightText = (TextView)mOrderFlightView.findViewById(R.id.list_item5_text);
				    		mOrdersFlightTitle.setText(mContext.getResources().getString(R.string.flight_number));
				    		mOrdersFlightText.setText(""+segmentInfo[0][2].substring(0,10)+" "+segmentInfo[0][1].substring(segmentInfo[0][1].length()-6, segmentInfo[0][1].length()));
				    		mLayout.addView(mOrderFlightView);
			    		}
			    		else
			    		{
			    			View mOrderWayView = mInflater.inflate(R.layout.list_item5, null);
				    		TextView mOrdersWayTitle = (TextView)mOrderWayView.findViewById(R.id.list_item5_title);
				    		TextView mOrdersWayText = (TextView)mOrderWayView.findViewById(R.id.list_item5_text);
				    		mOrdersWayTitle.setText(mContext.getResources().getString(R.string.flight_airline));
				    		mOrdersWayText.setText(segmentInfo[0][0].replace("-", " "+getString(R.string.system_go_back)+" "));
				    		mLayout.addView(mOrderWayView);
				    		
				    		View mOrderFromFlightView = mInflater.inflate(R.layout.list_item5, null);
				    		TextView mOrderFromFlightTitle = (TextView)mOrderFromFlightView.findViewById(R.id.list_item5_title);
				    		TextView mOrderFromFlightText = (TextView)mOrderFromFlightView.findViewById(R.id.list_item5_text);
				    		mOrderFromFlightTitle.setText(mContext.getResources().getString(R.string.from_flight_number));
				    		mOrderFromFlightText.setText(""+segmentInfo[0][2].substring(0,10)+" "+segmentInfo[0][1].substring(segmentInfo[0][1].length()-6, segmentInfo[0][1].length()));
				    		mLayout.addView(mOrderFromFlightView);
				    		
				    		View mOrderToFlightView = mInflater.inflate(R.layout.list_item5, null);
				    		TextView mOrderToFlightTitle = (TextView)mOrderToFlightView.findViewById(R.id.list_item5_title);
				    		TextView mOrderToFlightText = (TextView)mOrderToFlightView.findViewById(R.id.list_item5_text);
				    		mOrderToFlightTitle.setText(mContext.getResources().getString(R.string.to_flight_number));
				    		mOrderToFlightText.setText(""+segmentInfo[1][2].substring(0,10)+" "+segmentInfo[1][1].substring(segmentInfo[1][1].length()-6, segmentInfo[1][1].length()));
				    		mLayout.addView(mOrderToFlightView);
			    		}

			    		View mOrderPriceView = mInflater.inflate(R.layout.list_item5, null);
			    		TextView mOrderPriceTitle = (TextView)mOrderPriceView.findViewById(R.id.list_item5_title);
			    		TextView mOrderPriceText = (TextView)mOrderPriceView.findViewById(R.id.list_item5_text);
			    		mOrderPriceTitle.setText(mContext.getResources().getString(R.string.flight_ticket_price));
			    		mOrderPriceText.setText(getString(R.string.yuan)+mFlightOrderInfo.getPayMoney()+".00"+
			    				"("+mFlightOrderInfo.getOrderType().substring(1, 2)+getString(R.string.ren)+")");
			    		mLayout.addView(mOrderPriceView);
					}
					return mLayout;
				}
			}

}
