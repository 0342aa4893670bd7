/*
 * Shows one flight order, received as a parcelable under the "flightOrderInfo" extra, and lets the
 * user act on it. onCreate runs four steps in a fixed order. initValue parses the order's segment
 * and passenger strings, and initCompent inflates the order-detail view and puts it on screen.
 * valueToCompent fills that view with order fields, one flight row per leg and one passenger row
 * per ticket, and initListener wires the title icon. Menu items open other screens with the same
 * order parcel, place a call or compose a message, while a refund request built in
 * mFlightTicketChangeBean goes through ConnectManage, whose callbacks in mListener drive the
 * dialogs from onCreateDialog.
 */
package com.telvirex.unihxb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;

public class FlightOrderInfoView extends MyActivity
{

    /**
     * Options menu item ids; onOptionsItemSelected switches on these values, so they must stay
     * distinct.
     */
    private static final int MENU_HOTLINE = Menu.FIRST;

    private static final int MENU_DELIVERY = Menu.FIRST + 1;

    private static final int MENU_MESSAGE = Menu.FIRST + 2;

    private static final int MENU_REFUND = Menu.FIRST + 3;

    private static final int MENU_MAIN = Menu.FIRST + 4;

    /**
     * Ids passed to showDialog and removeDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_SHOW_CONNECT = 0;

    private static final int DIALOG_SHOW_ERROR = 1;

    private static final int DIALOG_SHOW_ORDER_INFO_MORE = 3;

    /**
     * Assigned in queryRefundTicket; mListener closes the connection through it, so it must be set
     * before any callback arrives.
     */
    private ConnectManage mConnectMange;

    private ApplicationData mApplicationData;

    private FlightOrderInfo mFlightOrderInfo;

    private FlightTicketChangeBean mFlightTicketChangeBean;

    private FlightTicketChangeInfo mFlightTicketChangeInfo;

    private MemberInfo mMemberInfo;

    /**
     * Text shown by the error dialog; cleared before each request and set either to the network
     * failure string or to the server's error text.
     */
    private String mErrorMessage;

    private ImageView mTitleIcon;

    private TextView mTitleNotice;

    private LayoutInflater mInflater;

    private LinearLayout mFlightOrderLayout;

    private TextView mOrderId;

    private TextView mOrderTime;

    private TextView mOrderStatus;

    private TextView mOrderPayTimeTitle;

    private TextView mOrderPayTime;

    private TextView mOrderDeliveryTitle;

    private TextView mOrderDelivery;

    private LinearLayout mFlightInfoLayout;

    private LinearLayout mPassengerLayout;

    /**
     * Names of identity document types, indexed by each ticket's numeric id type in
     * addPassengerView.
     */
    private String[] mIdTypeNames;

    /**
     * Delivery method names, indexed by the order's numeric delivery code in valueToCompent.
     */
    private String[] mDeliverys;

    /**
     * The order's segment string split on ";", one entry per leg.
     */
    private String[] segments;

    /**
     * One row per segment holding its first three comma-separated fields; column 2 is read as a
     * date whose digits sit at positions 0-3, 5-6 and 8-9.
     */
    private String[][] segmentInfo;

    private String[] passengers;

    /**
     * One row per passenger: fields 0 and 1 of the passenger entry, then the e-ticket number of
     * the first ticket whose guest name equals field 0, or null when no ticket matches.
     */
    private String[][] passengerInfo;

    /**
     * Inflated once in initCompent; it is added to the screen layout, is also the body of the
     * DIALOG_SHOW_ORDER_INFO_MORE dialog, and holds the layouts that receive flight and passenger
     * rows.
     */
    private View mOrderInfoView;

    private String mPassWord;

    /**
     * Menu groups: order actions go in the first group and the return-to-main entry in the second.
     */
    private static final int SECOND_GROUP = 2;

    private static final int FIRST_GROUP = 1;

    private static final int REFUND_TICKET = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_info_view);
        // The order matters: valueToCompent reads segmentInfo from initValue and writes into the
        // views looked up by initCompent.
        initValue();
        initCompent();
        valueToCompent();
        initListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Hotline, delivery and message items are added for every order; the refund item checks
        // the first ticket only, so an order whose first ticket lacks an e-ticket number gets no
        // refund entry even if later tickets have one.
        menu.add(FIRST_GROUP, MENU_HOTLINE, 0, R.string.sh_call_shandongair)
                .setIcon(R.drawable.call);
        menu.add(FIRST_GROUP, MENU_DELIVERY, 0, R.string.delivery_service)
                .setIcon(R.drawable.delivery);
        menu.add(FIRST_GROUP, MENU_MESSAGE, 0, R.string.send_message_to_friends)
                .setIcon(R.drawable.message);
        // Refund is only offered once an e-ticket number exists
        if (!mFlightOrderInfo
                .getFlightTicketInfos().get(0)
                .geteTicketNO().equals(""))
        {
            menu.add(FIRST_GROUP, MENU_REFUND, 0, R.string.refund_ticket)
                    .setIcon(R.drawable.refund);
        }
        // Kept in its own group after the order actions; selecting it calls popAllActivity on the
        // screen manager.
        menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(
                R.drawable.ic_menu_home);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled item returns true to consume the selection; any other id goes to the
        // superclass.
        switch (item.getItemId())
        {
            case MENU_HOTLINE:
            {
                callHotPhone();
                return true;
            }
            case MENU_DELIVERY:
            {
                delivery();
                return true;
            }
            case MENU_MESSAGE:
            {
                sendMessage();
                return true;
            }
            case MENU_REFUND:
            {
                changeToRefund();
                return true;
            }
            case MENU_MAIN:
            {
                // Same action as tapping the title icon, wired in initListener.
                MyActivityManager.getScreenManager().popAllActivity();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Brings the main menu activity forward through the MAINMENU action and closes this screen.
     */
    void changeToMain()
    {
        Intent mIntent = new Intent(IntentAction.MAINMENU);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(mIntent);
        finish();
    }

    /**
     * Loads the logged-in member, the order parcel and the id-type and delivery name arrays, then
     * splits the order strings. Entries are separated by ";" and fields by ",", so "A,B,C;D,E,F"
     * yields rows {A,B,C} and {D,E,F}. Each segment entry needs at least three fields and each
     * passenger entry at least two, or the strs indexing fails.
     */
    void initValue()
    {
        mApplicationData = (ApplicationData) getApplicationContext();
        mMemberInfo = mApplicationData.getMemberInfo();
        // getExtras() must be non-null and carry the order, since every later step dereferences
        // mFlightOrderInfo.
        mFlightOrderInfo = getIntent().getExtras().getParcelable(
                "flightOrderInfo");
        mIdTypeNames = getResources().getStringArray(R.array.idtype);
        mDeliverys = getResources().getStringArray(R.array.deliverymethod);

        segments = mFlightOrderInfo.getSegments().split(";");
        segmentInfo = new String[segments.length][3];

        String[] strs;
        int i = 0;
        for (i = 0; i < segments.length; i++)
        {
            strs = segments[i].split(",");

            segmentInfo[i][0] = strs[0];
            segmentInfo[i][1] = strs[1];
            segmentInfo[i][2] = strs[2];
        }
        passengers = mFlightOrderInfo.getPassenger().split(";");
        passengerInfo = new String[passengers.length][3];
        for (i = 0; i < passengers.length; i++)
        {
            strs = passengers[i].split(",");
            passengerInfo[i][0] = strs[0];
            passengerInfo[i][1] = strs[1];

            // Stops at the first ticket with this passenger's name, so when a guest holds one
            // ticket per leg only the earlier ticket's e-ticket number is stored.
            for (int j = 0; j < mFlightOrderInfo.getFlightTicketInfos().size(); j++)
            {
                if (strs[0].equals(mFlightOrderInfo.getFlightTicketInfos()
                        .get(j).getGuestName()))
                {
                    passengerInfo[i][2] = mFlightOrderInfo.getFlightTicketInfos()
                            .get(j).geteTicketNO();
                    break;
                }
            }
        }
        // Created empty here; refundTicket fills it in place before each refund request.
        mFlightTicketChangeBean = new FlightTicketChangeBean();
    }

    /**
     * Finds the title views, inflates the order-detail layout and looks up its fields inside that
     * inflated view rather than the activity root. The pay-time title and value are hidden, and no
     * shown code makes them visible again. The inflated view is attached to the flight_order_info
     * container last.
     */
    void initCompent()
    {
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(getString(R.string.flight_order_info_title));
        mFlightOrderLayout = (LinearLayout) findViewById(R.id.flight_order_info);
        mInflater = getLayoutInflater();
        // Inflated without a parent; the addView at the end attaches it, and valueToCompent later
        // fills mFlightInfoLayout and mPassengerLayout inside it.
        mOrderInfoView = mInflater.inflate(R.layout.flight_order_info_view_dialog, null);
        mFlightInfoLayout = (LinearLayout) mOrderInfoView.findViewById(R.id.flight_order_info_layout);
        mPassengerLayout = (LinearLayout) mOrderInfoView.findViewById(R.id.flight_order_passenger_layout);
        mOrderId = (TextView) mOrderInfoView.findViewById(R.id.flight_order_id);
        mOrderTime = (TextView) mOrderInfoView.findViewById(R.id.flight_order_time);
        mOrderStatus = (TextView) mOrderInfoView.findViewById(R.id.flight_order_status);
        mOrderPayTimeTitle = (TextView) mOrderInfoView.findViewById(R.id.flight_order_pay_time_title);
        mOrderPayTimeTitle.setVisibility(View.GONE);
        mOrderPayTime = (TextView) mOrderInfoView.findViewById(R.id.flight_order_pay_time);
        mOrderPayTime.setVisibility(View.GONE);
        mOrderDeliveryTitle = (TextView) mOrderInfoView.findViewById(R.id.flight_order_delivery_title);
        mOrderDelivery = (TextView) mOrderInfoView.findViewById(R.id.flight_order_delivery);
        mFlightOrderLayout.addView(mOrderInfoView);
    }

    /**
     * The first ticket's order code needs at least 16 characters: "AAAAAAABBBBBBCCC" becomes
     * "AAAAAAA-BBBBBB-CCC", and anything after position 16 is dropped. The order date is a
     * yyyyMMdd string shown as yyyy-MM-dd, followed by two spaces and the order time. An order
     * type starting with "0" gets one flight row; any other type is laid out as two legs and reads
     * segmentInfo[1].
     */
    void valueToCompent()
    {
        // Order code is shown as three dash-separated groups
        mOrderId.setText(mFlightOrderInfo.getFlightTicketInfos().get(0)
                .getOrderCode().substring(0, 7)
                + "-"
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode()
                        .substring(7, 13)
                + "-"
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode()
                        .substring(13, 16));
        mOrderTime.setText(mFlightOrderInfo.getOrderDate().substring(0, 4)
                + "-"
                + mFlightOrderInfo.getOrderDate().substring(4, 6)
                + "-"
                + mFlightOrderInfo.getOrderDate().substring(6, 8)
                + "  "
                + mFlightOrderInfo.getOrderTime());
        mOrderStatus.setText(mFlightOrderInfo.getStatusName());
        // Delivery codes 0, 1 and 2 index mDeliverys directly; codes of 3 and above fall back to
        // entry 0.
        int deliveryType = Integer.parseInt(mFlightOrderInfo.getDelivery());
        if (deliveryType < 3)
        {
            mOrderDelivery.setText(mDeliverys[deliveryType]);
        }
        else
        {
            mOrderDelivery.setText(mDeliverys[0]);
        }
        int ticketCount = mFlightOrderInfo.getFlightTicketInfos().size();
        // Single-leg case: the first ticket gives the only flight row, and each ticket dated on
        // the first segment's day gets a passenger row.
        if (mFlightOrderInfo.getOrderType().substring(0, 1).equals("0"))
        {
            // Turns a segment date such as yyyy-MM-dd into yyyyMMdd by taking positions 0-3, 5-6
            // and 8-9, then parses it; the checks below turn it back into text with
            // Integer.toString, which matches a ticket's fDate only when that is in the same
            // eight-digit form.
            int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4) + segmentInfo[0][2].substring(5, 7)
                    + segmentInfo[0][2].substring(8, 10));
            addFlightInfoView(mFlightOrderInfo.getFlightTicketInfos().get(0), getString(R.string.flight_airline));

            for (int i = 0; i < ticketCount; i++)
            {

                if (mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate().equals(Integer.toString(DateFirst)))
                {
                    addPassengerView(mFlightOrderInfo.getFlightTicketInfos().get(i));
                }

            }
        }
        else
        {
            // Two-leg case: both segment dates are compacted the same way, so segmentInfo must
            // have a second row.
            int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4) + segmentInfo[0][2].substring(5, 7)
                    + segmentInfo[0][2].substring(8, 10));

            int DateSecond = Integer.parseInt(segmentInfo[1][2].substring(0, 4) + segmentInfo[1][2].substring(5, 7)
                    + segmentInfo[1][2].substring(8, 10));

            // The outbound ticket is the first one dated on the first segment's day; its departure
            // airport tells the legs apart when both fall on the same day.
            FlightTicketInfo outbound = null;
            for (int i = 0; i < ticketCount; i++)
            {
                if (mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate().equals(Integer.toString(DateFirst)))
                {
                    outbound = mFlightOrderInfo.getFlightTicketInfos().get(i);
                    addFlightInfoView(outbound, getString(R.string.from_flight_number));
                    break;
                }
            }

            for (int i = 0; i < ticketCount; i++)
            {
                // When the dates differ, the first ticket on the second date is the return leg.
                // When they are equal, as in a same-day A to B and B to A trip, the return is the
                // first ticket on that date departing from an airport other than the outbound's;
                // this case needs outbound to have been found above.
                if (mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate().equals(Integer.toString(DateSecond))
                        && (DateFirst != DateSecond || !outbound.getaFrom().equals(
                        mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom())))
                {
                    addFlightInfoView(mFlightOrderInfo.getFlightTicketInfos().get(i), getString(R.string.to_flight_number));
                    break;
                }
            }

            // Passenger rows come from first-leg tickets only, so each guest appears once; on a
            // same-day trip only tickets departing from the outbound airport count. The return
            // leg's e-ticket number is attached inside addPassengerView.
            for (int i = 0; i < ticketCount; i++)
            {
                if (mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate().equals(Integer.toString(DateFirst))
                        && (DateFirst != DateSecond || outbound.getaFrom().equals(
                        mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom())))
                {
                    addPassengerView(mFlightOrderInfo.getFlightTicketInfos().get(i));
                }

            }
        }

    }

    void initListener()
    {

        // Tapping the title logo does the same as the main menu item.
        mTitleIcon.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                MyActivityManager.getScreenManager().popAllActivity();
            }
        });
    }

    /**
     * Hands the order parcel to the refund screen under the same key initValue reads, then closes
     * this screen.
     */
    void changeToRefund()
    {
        Intent mIntent = new Intent(IntentAction.FLIGHT_ORDER_REFUND);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("flightOrderInfo", mFlightOrderInfo);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        finish();
    }

    /**
     * Broadcasts an action made of this package name plus ".BackMainListenerReceiver" and closes
     * this screen; the receiver of that action handles the rest.
     */
    void backToMain()
    {
        Intent mIntent = new Intent(getPackageName()
                + ".BackMainListenerReceiver");
        sendBroadcast(mIntent);
        finish();
    }

    /**
     * Fills mFlightTicketChangeBean for a refund covering every ticket in the order: member
     * credentials, change type "1", nature "0", an empty reason, the ticket count and the ticket
     * ids in list order. It only builds the request; queryRefundTicket sends it.
     */
    private void refundTicket()
    {
        ArrayList<String> ticketIDs = new ArrayList<String>();
        mFlightTicketChangeBean.setUserType(mMemberInfo.getUserType());
        mFlightTicketChangeBean.setUserID(mMemberInfo.getUserId());
        mFlightTicketChangeBean.setPassWord(mMemberInfo.getPassword());
        mFlightTicketChangeBean.setChangeType("1");
        mFlightTicketChangeBean.setNature("0");
        mFlightTicketChangeBean.setReason("");
        mFlightTicketChangeBean.setNum(mFlightOrderInfo.getFlightTicketInfos()
                .size());
        // The count and the id list come from the same ticket list, so they always agree.
        for (int index = 0; index < mFlightOrderInfo.getFlightTicketInfos()
                .size(); index++)
        {
            ticketIDs
                    .add(mFlightOrderInfo.getFlightTicketInfos().get(index).getTicketId());
        }
        mFlightTicketChangeBean.setTicketID(ticketIDs);
    }

    /**
     * Asks for confirmation; the positive button kills this app's own process and the negative
     * button only cancels the dialog.
     */
    void exitSoftware()
    {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.software_notice))
                .setMessage(
                        getResources().getString(R.string.are_you_sure_to_exit))
                .setPositiveButton(getString(R.string.software_enter),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                ActivityManager systemService = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                // killProcess on myPid ends the whole process at once, without the
                                // normal activity teardown.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                .setNegativeButton(getString(R.string.software_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                dialog.cancel();
                            }
                        }).create().show();
    }

    /**
     * Builds share text from string resources parts two to seven, interleaved with the first
     * ticket's date (yyyyMMdd shown as yyyy-MM-dd), flight number, departure, arrival and tTime
     * value. The text goes to the SEND_MESSAGE screen under "messageContent". Unlike delivery and
     * refund, this screen stays open underneath.
     */
    void sendMessage()
    {
        Intent mIntent = new Intent(IntentAction.SEND_MESSAGE);
        Bundle mBundle = new Bundle();
        String msgContent = getResources().getString(
                R.string.send_message_content_part_two)
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(0, 4)
                + "-"
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(4, 6)
                + "-"
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(6, 8)
                + getResources().getString(R.string.send_message_content_part_three)
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getfNumber()
                + getResources().getString(R.string.send_message_content_part_four)
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getaFrom()
                + getResources().getString(R.string.send_message_content_part_five)
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getaTo()
                + getResources().getString(R.string.send_message_content_part_six)
                + mFlightOrderInfo.getFlightTicketInfos().get(0).gettTime()
                + getResources().getString(R.string.send_message_content_part_seven);

        mBundle.putString("messageContent", msgContent);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Opens the delivery screen with the order parcel under "flightOrderInfo" and finishes this
     * activity.
     */
    void delivery()
    {
        Intent mIntent = new Intent(IntentAction.FLIGHT_ORDER_DELIVERY);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("flightOrderInfo", mFlightOrderInfo);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        finish();
    }

    /**
     * Finishes this activity.
     */
    void changeActivity()
    {
        finish();
    }

    /**
     * Dials the hotline number from ApplicationData directly with ACTION_CALL, which on Android
     * needs the CALL_PHONE permission; no confirmation is shown first.
     */
    void callHotPhone()
    {
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + mApplicationData.getHotPhone()));
        startActivity(mIntent);
    }

    /**
     * Inflates one flight row for a ticket, titled with flightType, and appends it to
     * mFlightInfoLayout, so rows appear in call order. The flight date must be a yyyyMMdd string,
     * and each price is prefixed with the yuan string. A terminal row is hidden when its terminal
     * text is empty, so getaFromTerm and getaToTerm must not return null.
     */
    void addFlightInfoView(FlightTicketInfo flightTicketInfo, String flightType)
    {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.flight_info, null);

        TextView mAirLineTitle = (TextView) mView.findViewById(R.id.flight_info_row_airline_title);
        TextView mAirLine = (TextView) mView.findViewById(R.id.flight_info_row_airline);
        TextView mFlightNumber = (TextView) mView.findViewById(R.id.flight_info_row_number);
        TextView mFlightModel = (TextView) mView.findViewById(R.id.flight_info_row_model);
        TextView mDate = (TextView) mView.findViewById(R.id.flight_info_row_date);
        TextView mLand = (TextView) mView.findViewById(R.id.flight_info_row_time);
        TextView mStop = (TextView) mView.findViewById(R.id.flight_info_row_stop);
        TextView mSeatInfo = (TextView) mView.findViewById(R.id.flight_info_row_seat);
        TextView mFare = (TextView) mView.findViewById(R.id.flight_info_row_fare);
        TextView mFuelTax = (TextView) mView.findViewById(R.id.flight_info_row_fuel_tax);
        TextView mAirportTax = (TextView) mView.findViewById(R.id.flight_info_row_airport_tax);
        TextView mTotalPrice = (TextView) mView.findViewById(R.id.flight_info_row_total_price);
        TextView mExplain = (TextView) mView.findViewById(R.id.flight_info_row_explain);
        TextView mFromTerminal = (TextView) mView.findViewById(R.id.from_terminal);
        TextView mToTerminal = (TextView) mView.findViewById(R.id.to_terminal);
        LinearLayout mFromTerminalLayout = (LinearLayout) mView.findViewById(R.id.from_terminal_layout);
        LinearLayout mToTerminalLayout = (LinearLayout) mView.findViewById(R.id.to_terminal_layout);
        mAirLineTitle.setText(flightType);
        mAirLine.setText(flightTicketInfo.getaFrom() + " "
                + getResources().getString(R.string.system_to) + " "
                + flightTicketInfo.getaTo());
        // The airline name and the flight number are joined with no separator.
        mFlightNumber.setText(flightTicketInfo.getAirName() + flightTicketInfo.getfNumber());
        mFlightModel.setText(flightTicketInfo.getPlaneType());
        mDate.setText(flightTicketInfo.getfDate().substring(0, 4)
                + "-" + flightTicketInfo.getfDate().substring(4, 6) + "-"
                + flightTicketInfo.getfDate().substring(6, 8));
        // Departure and arrival times are joined with "->".
        mLand.setText(flightTicketInfo.getfTime() + "->"
                + flightTicketInfo.gettTime());
        mStop.setText(flightTicketInfo.getStop());
        mSeatInfo.setText(flightTicketInfo.getSeatName() + "/"
                + flightTicketInfo.getSeatCode());
        mFare.setText(getString(R.string.yuan) + flightTicketInfo.getFare());
        mFuelTax.setText(getString(R.string.yuan) + flightTicketInfo.getFuelTax());
        mAirportTax.setText(getString(R.string.yuan) + flightTicketInfo.getAirportTax());
        mTotalPrice.setText(getString(R.string.yuan) + flightTicketInfo.getPayMoney());
        mExplain.setText(flightTicketInfo.getCHGROLEDESC());
        if (!flightTicketInfo.getaFromTerm().equals(""))
        {
            mFromTerminal.setText(flightTicketInfo.getaFromTerm());
        }
        else
        {
            mFromTerminalLayout.setVisibility(View.GONE);
        }
        if (!flightTicketInfo.getaToTerm().equals(""))
        {
            mToTerminal.setText(flightTicketInfo.getaToTerm());
        }
        else
        {
            mToTerminalLayout.setVisibility(View.GONE);
        }
        mFlightInfoLayout.addView(mView);
    }

    /**
     * Inflates one passenger row and appends it to mPassengerLayout. The guest's id type must be a
     * numeric string that indexes mIdTypeNames. When the ticket has no e-ticket number, the whole
     * ticket line is hidden.
     */
    void addPassengerView(FlightTicketInfo flightTicketInfo)
    {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.passenger_info, null);

        TextView mName = (TextView) mView.findViewById(R.id.passenger_row_name);
        TextView mMobile = (TextView) mView.findViewById(R.id.passenger_row_mobile);
        TextView mIdType = (TextView) mView.findViewById(R.id.passenger_row_id_type);
        TextView mIdNumber = (TextView) mView.findViewById(R.id.passenger_row_id_number);
        TextView mTicket = (TextView) mView.findViewById(R.id.passenger_row_ticket_number);
        LinearLayout mTicketLayout = (LinearLayout) mView.findViewById(R.id.passenger_info_row_tikcet_layout);
        mName.setText(flightTicketInfo.getGuestName());
        mMobile.setText(flightTicketInfo.getGuestMobile());
        mIdType.setText(mIdTypeNames[(Integer.parseInt(flightTicketInfo.getGuestIdType()))]);
        mIdNumber.setText(flightTicketInfo.getGuestIdNumber());
        if (!flightTicketInfo.geteTicketNO().equals(""))
        {
            String ticketNumber = flightTicketInfo.geteTicketNO();

            // Append the same guest's other ticket number for the second segment
            if (mFlightOrderInfo.getOrderType().substring(0, 1).equals("1"))
            {
                // Only order types starting with "1" reach here, so other types that are neither
                // "0" nor "1" get the two-leg layout in valueToCompent but only one ticket number
                // per passenger. The date is the second segment's date compacted to yyyyMMdd, as
                // in valueToCompent.
                int tickets = mFlightOrderInfo.getFlightTicketInfos().size();
                String date = segmentInfo[1][2].substring(0, 4)
                        + segmentInfo[1][2].substring(5, 7)
                        + segmentInfo[1][2].substring(8, 10);
                String guestName = flightTicketInfo.getGuestName();
                for (int i = 0; i < tickets; i++)
                {
                    // Matches on date and guest name; the identity check skips the ticket being
                    // shown, which matters on a same-day trip where it carries the same date. With
                    // e-tickets X and Y the text becomes X, a line break, then Y, and only the
                    // first match is added.
                    if (mFlightOrderInfo.getFlightTicketInfos().get(i).getfDate().equals(date)
                            && mFlightOrderInfo.getFlightTicketInfos().get(i).getGuestName().equals(guestName)
                            && mFlightOrderInfo.getFlightTicketInfos().get(i) != flightTicketInfo)
                    {
                        ticketNumber += "\n"
                                + mFlightOrderInfo.getFlightTicketInfos().get(i).geteTicketNO();
                        break;
                    }
                }
            }
            mTicket.setText(ticketNumber);
        }
        else
        {
            mTicketLayout.setVisibility(View.GONE);
        }
        mPassengerLayout.addView(mView);
    }

    /**
     * Builds dialogs on demand for showDialog. Android caches each created dialog by id, so every
     * exit path of the error dialog calls removeDialog, and the next showDialog then rebuilds it
     * with the current mErrorMessage. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        AlertDialog mOrderInfoDialog = null;
        switch (id)
        {
            case DIALOG_SHOW_CONNECT:
            {
                // Indeterminate and not cancelable, so it stays up until
                // removeDialog(DIALOG_SHOW_CONNECT) is called.
                ProgressDialog mDialog = new ProgressDialog(this);
                mDialog.setTitle(R.string.sh_flights_order_query);
                mDialog.setMessage(getString(R.string.sh_system_wait));
                mDialog.setIndeterminate(true);
                mDialog.setCancelable(false);
                mOrderInfoDialog = mDialog;
                break;
            }
            case DIALOG_SHOW_ERROR:
            {
                mOrderInfoDialog = new AlertDialog.Builder(this)
                        .setIcon(R.drawable.sh_alert_dialog_icon)
                        .setTitle(R.string.flight_error_message)
                        .setMessage(mErrorMessage).setPositiveButton(
                                R.string.flight_requery,
                                new DialogInterface.OnClickListener()
                                {

                                    // Retry builds and sends the refund request again through
                                    // queryRefundTicket.
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                        queryRefundTicket();
                                    }
                                }).setNeutralButton(R.string.flight_hotline,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                        callHotPhone();
                                    }
                                }).setNegativeButton(R.string.flight_cancel,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener()
                                {
                                    public void onCancel(DialogInterface dialog)
                                    {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                    }
                                }).create();
                break;
            }
            case DIALOG_SHOW_ORDER_INFO_MORE:
            {
                // Uses the order-detail view from initCompent as the dialog body; the empty button
                // handler still closes the dialog, because AlertDialog buttons dismiss it by
                // default.
                mOrderInfoDialog = new AlertDialog.Builder(this).create();
                mOrderInfoDialog.setTitle(getString(R.string.flight_order_info_title));
                mOrderInfoDialog.setView(mOrderInfoView);
                mOrderInfoDialog.setButton(getString(R.string.software_enter),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                            }
                        });
                break;
            }
            default:
                break;
        }
        return mOrderInfoDialog;
    }

    /**
     * Gets the ConnectManage instance, fills the refund bean, attaches mListener, hands the bean
     * over with the value 15, clears the old error text and shows the progress dialog. Results
     * arrive in mListener.
     */
    private void queryRefundTicket()
    {
        mConnectMange = ConnectManage.getInstance();
        refundTicket();
        Log.i("AppTrace", " QueryOneWayFlight mConnectMange = "
                + mConnectMange);
        // The listener is attached before setInputData, so callbacks raised by the request reach
        // this activity.
        mConnectMange.setonConnectDataListener(mListener);
        mConnectMange.setInputData(mFlightTicketChangeBean, 15);
        mErrorMessage = null;
        showDialog(DIALOG_SHOW_CONNECT);
    }

    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener()
    {

        // On connect failure, removes the progress dialog, closes the connection (any exception is
        // only printed), sets the network error text and shows the error dialog. Any other result
        // only clears the error text.
        public void onConnect(int result)
        {
            Log.i("AppTrace", " onConnectDataListener onConnect result = "
                    + result);
            if (result == ConnectManage.CONNECT_FAILURE)
            {
                removeDialog(DIALOG_SHOW_CONNECT);
                try
                {
                    mConnectMange.closeConnection();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                mErrorMessage = getString(R.string.network_can_not_connect);
                showDialog(DIALOG_SHOW_ERROR);
            }
            else
            {
                mErrorMessage = null;
            }
        }

        // On success, stores the first returned change's cstatus as the order's status name. On
        // failure, removes the progress dialog, copies the server error text and shows the error
        // dialog unless the activity is finishing.
        public void onReturnData(Object data, String errorMessage, int result)
        {
            Log.i("AppTrace", " onConnectDataListener onReturnData data = "
                    + data
                    + " errorMessage = "
                    + errorMessage
                    + " result = " + result);
            // The cast comes before the result check, so data must be a FlightTicketChangeInfo or
            // null on every call; on success it must hold at least one return entry.
            mFlightTicketChangeInfo = (FlightTicketChangeInfo) data;
            if (result == ConnectManage.RETURN_SUCCESS)
            {
                String statusName = mFlightTicketChangeInfo.getFlightTicketChangeReturns().get(0).getCstatus();
                mFlightOrderInfo.setStatusName(statusName);

            }
            else
            {
                removeDialog(DIALOG_SHOW_CONNECT);
                try
                {
                    mConnectMange.closeConnection();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                mErrorMessage = new String(errorMessage);
                // Skipping showDialog while finishing avoids creating a dialog on an activity that
                // is going away.
                if (!isFinishing())
                {
                    showDialog(DIALOG_SHOW_ERROR);
                }
            }
            // Runs on both paths, so after a failure the connection is closed a second time; any
            // exception is printed and ignored.
            try
            {
                mConnectMange.closeConnection();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };
}
