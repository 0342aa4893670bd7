/*
 * Shows a flight order awaiting payment and sends a card payment for it. onCreate reads the order
 * passed in the intent under "flightOrderInfo" and splits its segments. It then fills the summary,
 * flight and passenger views and wires the listeners, in that order, since each step uses what the
 * earlier ones set. The user pays with full card details or with the last four card digits, chosen
 * from the options menu through mPayType. checkValue gates pay, which builds a FlightOrderPayBean
 * and hands it to the ConnectManage instance; its answer comes back through mListener, which
 * either opens the result screen or shows an error dialog offering retry, a hotline call or
 * cancel.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderPayBean;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.BankImageLoader;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.lang.reflect.Array;

public class PayForTicket extends MyActivity
{
    /**
     * Menu item ids start at Menu.FIRST. The first three items go in FIRST_GROUP and the main-menu
     * item in SECOND_GROUP, as onCreateOptionsMenu adds them.
     */
    private static final int MENU_INPUT_ALL = Menu.FIRST;
    private static final int MENU_INPUT_FOUR = Menu.FIRST + 1;
    private static final int MENU_PAY_HELP = Menu.FIRST + 2;
    private static final int MENU_MAIN = Menu.FIRST + 3;
    private static final int FIRST_GROUP = 1;
    private static final int SECOND_GROUP = 2;
    
    /**
     * Dialog ids for showDialog and onCreateDialog, chained so that each is one more than the one
     * before, giving 0 to 5.
     */
    private static final int DIALOG_SHOW_CONNECT = 0;
    private static final int DIALOG_SHOW_ERROR = DIALOG_SHOW_CONNECT + 1;
    private static final int DIALOG_SHOW_ORDER_INFO = DIALOG_SHOW_ERROR + 1;
    private static final int DIALOG_SHOW_ORDER_INFO_MORE = DIALOG_SHOW_ORDER_INFO + 1;
    private static final int DIALOG_SHOW_BANK = DIALOG_SHOW_ORDER_INFO_MORE + 1;
    private static final int DIALOG_SHOW_SAVE= DIALOG_SHOW_BANK + 1;
    
    private static final int SPLASH_DISPLAY_TIMER = 3000;
    private static final int REQUEST_CODE_DIALOG = 0x10003;
    
    /**
     * Raw segments of the order, split on ';' in initValue. Each segment string must hold at least
     * three comma-separated fields.
     */
    private String[] segments;
    /**
     * One row per segment, holding the first three fields of that segment. Field 1 is shown by its
     * last six characters as a flight number. Field 2 is read as a date whose characters 0-3, 5-6
     * and 8-9 give year, month and day.
     */
    private String[][] segmentInfo;

    private ImageView mTitleIcon;
    private TextView mTitleNotice;
    private TextView mFlightInfo, mFlightInfoTitle;
    private TextView mSpinner;
    private TextView mNotice, mPriceTitle;
    private EditText mCardNumber;
    private EditText mCardValidate;
    private EditText mCardCheckCode;
    private EditText mAfterFourNum;
    private CheckBox mIsSaved;
    private Button mPay;
    private MyArrayAdapter mAdapter;
    private FlightOrderInfo mFlightOrderInfo, mFlightOrderInfoRet;
    private FlightOrderPayBean mFlightOrderPayBean;
    private ConnectManage mConnectMange;
    private LinearLayout mOrderInfo;
    private LinearLayout mPayLayout;
    private LinearLayout mAfterFourLayout;
    private BankImageLoader mLoader;
    private ResultInfo mResultInfo;
    /**
     * Index of the bank last picked in the bank dialog; it stays -1 until one is picked.
     */
    private int mSelectedItem = -1;
    /**
     * Whether the order detail view inside mOrderInfo is expanded; each click on mOrderInfo flips
     * it.
     */
    private boolean mIsInfoVisiable = false;
    /**
     * Set by the connection listener just before DIALOG_SHOW_ERROR is shown, and cleared by pay
     * and by a connect that did not fail.
     */
    private String mErrorMessage;

    /**
     * Bank list from the order. Column 0 is the bank code sent with the payment, and column 1 is
     * the name shown to the user.
     */
    private String[][] mCardTypeList;
    private String[] mCardTypeNames;
    private String[] mIdTypeNames;
    /**
     * Bank code sent in a full-card payment. It starts as the first bank's code and changes when a
     * bank is picked in the bank dialog.
     */
    private String mCardCode;
    /**
     * Card check code sent by pay; it is "000" when the field is left empty.
     */
    String checkCode;

    private View mOrderInfoView;

    private LinearLayout mFlightInfoLayout, mPassengerLayout, mOrderDeliveryLayout;
    private TextView mOrderId, mOrderTime, mOrderStatus, mOrderPayTime;

    private ApplicationData appData;

    /**
     * 0 selects the full-card form and payload, and 1 selects the last-four-digits form; the
     * options menu switches it.
     */
    private int mPayType;
    /**
     * "00" while the save-card box is unticked and "01" while it is ticked; sent as the pay type
     * only for a full-card payment.
     */
    private String mSaveStatus;

    private LayoutInflater mInflater;
    private View mDialogView;
    private TextView mDialogNumber, mDialogTime, mDialogStatus, mDialogNotice;
    private TextView mDialogFromFlight, mDialogToFlight;
    private TextView mDialogFromTitle, mDialogToTitle;
    private LinearLayout mDialogToLayout;
    private TextView mDialogPrice;

    /**
     * Wraps mDialogView so the order notice dialog can scroll; initCompent builds it once.
     */
    private ScrollView mScrollView;

    // ConnectMange listener
    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener()
    {
        // Called by ConnectManage about the connection itself. On failure it drops the wait
        // dialog, closes the connection and shows the error dialog with the network message. Any
        // other result only clears mErrorMessage, so an older message cannot appear in a later
        // dialog.
        public void onConnect(int result)
        {
            Log.i("App_Trace", " onConnectDataListener onConnect result = " + result);

            if (result == ConnectManage.CONNECT_FAILURE)
            {
                removeDialog(DIALOG_SHOW_CONNECT);
                try
                {
                    mConnectMange.closeConnection();
                }
                catch (Exception e)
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

        // Called with the server's answer. data is cast to FlightOrderInfo before the result is
        // checked, so it must be that type or null. In both branches the wait dialog is removed
        // first, because the user cannot cancel it. On RETURN_SUCCESS the result screen opens;
        // otherwise the server's error text becomes the message of a freshly built error dialog.
        public void onReturnData(Object data, String errorMessage, int result)
        {
            Log.i("App_Trace", " onConnectDataListener onReturnData data = " + data + " errorMessage = "
                    + errorMessage + " result = " + result);

            mFlightOrderInfoRet = (FlightOrderInfo)data;
            if (result == ConnectManage.RETURN_SUCCESS)
            {
                removeDialog(DIALOG_SHOW_CONNECT);
                try
                {
                    mConnectMange.closeConnection();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // isFinishing is checked so that no new screen or dialog is started from an
                // activity that is already closing.
                if(isFinishing()== false)
                    changeActivity();
            }
            else
            {
                removeDialog(DIALOG_SHOW_CONNECT);

                try
                {
                    mConnectMange.closeConnection();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                mErrorMessage = new String(errorMessage);
                if(isFinishing()== false)
                    showDialog(DIALOG_SHOW_ERROR);
            }

            try
            {
                mConnectMange.closeConnection();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * The four init calls must stay in this order. initCompent and valueToCompent read the order
     * loaded by initValue, valueToCompent fills views found by initCompent, and initListener
     * attaches to those views.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_for_ticket);
        initValue();
        initCompent();
        valueToCompent();
        initListener();
    }

    /**
     * Adds the slow-pay (full card), fast-pay (last four digits), payment-help and main-menu
     * items.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(FIRST_GROUP, MENU_INPUT_ALL, 0,R.string.slow_pay_for_ticket).setIcon(R.drawable.slow_pay);
        menu.add(FIRST_GROUP, MENU_INPUT_FOUR, 0,R.string.fast_pay_for_ticket).setIcon(R.drawable.fast_pay);
        menu.add(FIRST_GROUP, MENU_PAY_HELP, 0,R.string.pay_help).setIcon(R.drawable.legal);
        menu.add(SECOND_GROUP, MENU_MAIN, 0, R.string.software_main).setIcon(R.drawable.ic_menu_home);

        return true;
    }

    /**
     * The two pay items only switch which input layout is visible and set mPayType; text typed in
     * the hidden layout is kept. The main item hands over to MyActivityManager's popAllActivity.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case MENU_INPUT_ALL:
                mPayType = 0;
                mPayLayout.setVisibility(View.VISIBLE);
                mAfterFourLayout.setVisibility(View.GONE);
                return true;
            case MENU_INPUT_FOUR:
                mPayType = 1;
                mPayLayout.setVisibility(View.GONE);
                mAfterFourLayout.setVisibility(View.VISIBLE);
                return true;
            case MENU_PAY_HELP:
                changeToCheckcodeNotice();
                return true;
            case MENU_MAIN:
                MyActivityManager.getScreenManager().popAllActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the main menu with FLAG_ACTIVITY_BROUGHT_TO_FRONT and closes this screen.
     */
    void changeToMain()
    {
        Intent mIntent = new Intent(IntentAction.MAINMENU);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(mIntent);
        finish();
    }

    /**
     * Loads the order from the intent extras, so the activity cannot start without a
     * "flightOrderInfo" parcel. The bank list needs at least one row, because its first row
     * supplies the default bank code. Every segment needs three comma-separated fields. mPayType 0
     * and mSaveStatus "00" make the full-card form, with no card saving, the starting state.
     */
    void initValue()
    {
        mFlightOrderInfo = getIntent().getExtras().getParcelable("flightOrderInfo");

        // Id type names that addPassengerView uses to turn a ticket's numeric id type into text.
        mIdTypeNames = getResources().getStringArray(R.array.idtype);
        
        mCardTypeList = mFlightOrderInfo.getBankList();
        
        mCardTypeNames = new String[mCardTypeList.length];
        for(int i=0; i<mCardTypeList.length; i++)
        {
            mCardTypeNames[i] = mCardTypeList[i][1];
        }
        
        mCardCode = mCardTypeList[0][0];

        appData = (ApplicationData) getApplicationContext();

        // Example: a segments string with two ';'-separated parts gives a 2 x 3 segmentInfo. A
        // part "a,b,c" fills its row with a, b and c, and any fourth field is dropped.
        segments = mFlightOrderInfo.getSegments().split(";");
        int[] dimensions =
        {
                segments.length, 3
        };
        // Array.newInstance with dimensions {n, 3} builds the same array as new String[n][3].
        segmentInfo = (String[][]) Array.newInstance(String.class, dimensions);

        for (int i = 0; i < segments.length; i++)
        {
            String[] strs = segments[i].split(",");
            segmentInfo[i][0] = strs[0];
            segmentInfo[i][1] = strs[1];
            segmentInfo[i][2] = strs[2];
        }
        mSelectedItem = -1;
        checkCode = "";
        mPayType = 0;
        mSaveStatus = "00";
    }

    /**
     * Looks up the screen's views and builds the two order detail views. mDialogView is wrapped in
     * mScrollView for the order notice dialog. mOrderInfoView is added hidden under mOrderInfo and
     * is shown by clicking it.
     */
    void initCompent()
    {
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);

        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setTextSize(18.0F);
        // The title text puts the order's last pay time between two fixed strings.
        mTitleNotice.setText(getString(R.string.pay_for_order_notice_middle) + mFlightOrderInfo.getEndPayTime()
                + getString(R.string.pay_for_order_notice_offside));

        mFlightInfoTitle = (TextView) findViewById(R.id.pay_for_ticket_flight_title);

        mPriceTitle = (TextView) findViewById(R.id.pay_for_ticket_notice_title);

        mFlightInfo = (TextView) findViewById(R.id.pay_for_ticket_flight_textview);

        mSpinner = (TextView) findViewById(R.id.pay_for_ticket_bank_spinner);

        mNotice = (TextView) findViewById(R.id.pay_for_ticket_notice_textview);

        mCardNumber = (EditText) findViewById(R.id.pay_for_ticket_card_number_edittext);
        // setRawInputType brings up a numeric keyboard; the digit-only rule and the dashes come
        // from the filter added in initListener.
        mCardNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        mCardValidate = (EditText) findViewById(R.id.pay_for_ticket_card_validate_edittext);
        mCardValidate.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        mCardCheckCode = (EditText) findViewById(R.id.pay_for_ticket_card_checkcode_edittext);
        mIsSaved = (CheckBox) findViewById(R.id.save_card_number);
        mPay = (Button) findViewById(R.id.pay_for_ticket_pay_button);

        mOrderInfo = (LinearLayout) findViewById(R.id.pay_for_ticket_order_info);

        mScrollView = new ScrollView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        mScrollView.setLayoutParams(params);
        // The minimum width is nine tenths of the screen width. The width is divided by 10 first
        // in integer math, so a 480-pixel width gives 48 * 9 = 432.
        mScrollView.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 10 * 9);

        mInflater = getLayoutInflater();

        mDialogView = mInflater.inflate(R.layout.flight_order_info_dialog, null);

        mDialogNumber = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_number);
        mDialogTime = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_time);
        mDialogStatus = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_status);
        mDialogNotice = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_notice);
        mDialogFromFlight = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_from);
        mDialogFromTitle = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_from_title);
        mDialogToFlight = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_to);
        mDialogToTitle = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_to_title);
        mDialogToLayout = (LinearLayout) mDialogView.findViewById(R.id.flight_order_info_dialog_to_layout);
        mDialogPrice = (TextView) mDialogView.findViewById(R.id.flight_order_info_dialog_price);

        mScrollView.addView(mDialogView);

        mOrderInfoView = mInflater.inflate(R.layout.flight_order_info_view_dialog, null);

        mFlightInfoLayout = (LinearLayout) mOrderInfoView.findViewById(R.id.flight_order_info_layout);
        mPassengerLayout = (LinearLayout) mOrderInfoView.findViewById(R.id.flight_order_passenger_layout);
        mOrderId = (TextView) mOrderInfoView.findViewById(R.id.flight_order_id);
        mOrderTime = (TextView) mOrderInfoView.findViewById(R.id.flight_order_time);
        mOrderStatus = (TextView) mOrderInfoView.findViewById(R.id.flight_order_status);
        mOrderPayTime = (TextView) mOrderInfoView.findViewById(R.id.flight_order_pay_time);
        mOrderDeliveryLayout = (LinearLayout) mOrderInfoView.findViewById(R.id.flight_order_delivery_layout);
        // Delivery details stay hidden on this screen.
        mOrderDeliveryLayout.setVisibility(View.GONE);

        mOrderInfo.addView(mOrderInfoView);
        mOrderInfoView.setVisibility(View.GONE);

        mPayLayout = (LinearLayout) findViewById(R.id.pay_for_ticket_layout);

        mAfterFourLayout = (LinearLayout) findViewById(R.id.pay_for_ticket_the_after_four_card_number_layout);

        mAfterFourNum = (EditText) findViewById(R.id.pay_for_ticket_the_after_four_card_number_edittext);

        // The last-four form starts hidden to match the starting mPayType of 0.
        mAfterFourLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the summary from the order and builds the flight and passenger rows. The first
     * character of the order type picks the layout. "0" means one segment; anything else means
     * two, and then segmentInfo must have a second row.
     */
    void valueToCompent()
    {
        mSpinner.setText(mCardTypeNames[0]);

        // The first ticket's order code is shown as three dash-joined pieces: characters 0-6, 7-12
        // and 13-15. The code must therefore be at least 16 characters long; a 16-character code
        // becomes pieces of 7, 6 and 3 characters.
        mOrderId.setText(mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(0, 7) + "-"
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(7, 13) + "-"
                + mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(13, 16));
        // The order date is read as yyyyMMdd and shown as yyyy-MM-dd, followed by the order time.
        mOrderTime.setText(mFlightOrderInfo.getOrderDate().substring(0, 4) + "-"
                + mFlightOrderInfo.getOrderDate().substring(4, 6) + "-"
                + mFlightOrderInfo.getOrderDate().substring(6, 8) + "  " + mFlightOrderInfo.getOrderTime());
        mOrderStatus.setText(mFlightOrderInfo.getStatusName());
        mOrderPayTime.setText(mFlightOrderInfo.getEndPayTime());

        if (mFlightOrderInfo.getOrderType().substring(0, 1).equals("0"))
        {
            Log.v("app_debug","segmentInfo[0][2] =" +segmentInfo[0][2]);  
            // Turns the segment's yyyy-MM-dd date into the int yyyyMMdd so that it can be
            // compared, as a string, with a ticket's eight-digit getfDate.
            int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4)
                    + segmentInfo[0][2].substring(5, 7) + segmentInfo[0][2].substring(8, 10));

            mFlightInfoTitle.setText(getString(R.string.flight_number));

            mFlightInfo.setText((mFlightOrderInfo.getFlightTicketInfos().get(0)).getfDate().substring(0, 4) + "-"
                    + (mFlightOrderInfo.getFlightTicketInfos().get(0)).getfDate().substring(4, 6) + "-"
                    + (mFlightOrderInfo.getFlightTicketInfos().get(0)).getfDate().substring(6, 8) + "  "
                    + segmentInfo[0][1].substring(segmentInfo[0][1].length() - 6, segmentInfo[0][1].length()));

            mPriceTitle.setText(getString(R.string.flight_ticket_price));

            // The pay amount is shown after the currency string with a fixed ".00" suffix.
            mNotice.setText(getString(R.string.yuan) + mFlightOrderInfo.getPayMoney() + ".00");

            addFlightInfoView(mFlightOrderInfo.getFlightTicketInfos().get(0), getString(R.string.flight_airline));

            // Adds one passenger row for each ticket dated on the first segment's date.
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++)
            {
                if ((mFlightOrderInfo.getFlightTicketInfos().get(i)).getfDate().equals(Integer.toString(DateFirst)))
                {
                    addPassengerView(mFlightOrderInfo.getFlightTicketInfos().get(i));
                }
            }
        }
        else
        {
            // Both segment dates are converted as on the one-segment path. Equal values mean the
            // outbound and return legs fly on the same day.
            int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4)
                    + segmentInfo[0][2].substring(5, 7) + segmentInfo[0][2].substring(8, 10));
            int DateSecond = Integer.parseInt(segmentInfo[1][2].substring(0, 4) + segmentInfo[1][2].substring(5, 7)
                    + segmentInfo[1][2].substring(8, 10));

            mFlightInfoTitle.setText(getString(R.string.from_flight_number) + "\n" + getString(R.string.to_flight_number));

            mFlightInfo.setText(segmentInfo[0][2].substring(0, 10) + "  "
                    + segmentInfo[0][1].substring(segmentInfo[0][1].length() - 6, segmentInfo[0][1].length()) + "\n"
                    + segmentInfo[1][2].substring(0, 10) + "  "
                    + segmentInfo[1][1].substring(segmentInfo[1][1].length() - 6, segmentInfo[1][1].length()));

            mPriceTitle.setText(getString(R.string.flight_ticket_price));

            mNotice.setText(getString(R.string.yuan) + mFlightOrderInfo.getPayMoney() + ".00");

            // The outbound ticket is the first one dated on the first segment's date; it stays
            // null if none matches.
            FlightTicketInfo outbound = null;
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++)
            {
                if ((mFlightOrderInfo.getFlightTicketInfos().get(i)).getfDate().equals(Integer.toString(DateFirst)))
                {
                    outbound = mFlightOrderInfo.getFlightTicketInfos().get(i);
                    addFlightInfoView(outbound,
                            getString(R.string.from_flight_number));
                    break;
                }
            }

            // The return row is the first ticket on the second segment's date. When both dates are
            // equal, the date alone cannot tell the legs apart, so the ticket must also leave from
            // a different place than the outbound ticket. With different dates the ||
            // short-circuits and outbound is not read.
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++)
            {
                if ((mFlightOrderInfo.getFlightTicketInfos().get(i)).getfDate().equals(Integer.toString(DateSecond))
                        && (DateFirst != DateSecond || !outbound.getaFrom().equals(
                        mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom())))
                {
                    addFlightInfoView(mFlightOrderInfo.getFlightTicketInfos().get(i),
                            getString(R.string.to_flight_number));
                    break;
                }
            }

            // Passengers are listed from tickets on the first date. On a same-day round trip only
            // tickets leaving from the outbound ticket's departure place count, so each passenger
            // is listed once rather than once per leg.
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++)
            {
                if ((mFlightOrderInfo.getFlightTicketInfos().get(i)).getfDate().equals(Integer.toString(DateFirst))
                        && (DateFirst != DateSecond || outbound.getaFrom().equals(
                        mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom())))
                {
                    addPassengerView(mFlightOrderInfo.getFlightTicketInfos().get(i));
                }
            }
        }
        // The adapter serves the bank dialog. The loader is given the adapter and asked to load
        // images for positions 0 up to the bank count; pay and onDestroy cancel that loading.
        mAdapter = new MyArrayAdapter(this);
        mLoader = new BankImageLoader(mAdapter,this);
        mLoader.loadImage(0, mAdapter.getCount());
    }

    void initListener()
    {
        // Tapping the logo pops activities through MyActivityManager, the same as the main-menu
        // item.
        mTitleIcon.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                MyActivityManager.getScreenManager().popAllActivity();
            }
        });

        // Formats the card number as groups of four digits separated by '-'
        mCardNumber.setFilters(new InputFilter[]
        {
            new InputFilter()
            {
                // Only edits at the end of the text are shaped. An edit elsewhere passes through
                // unchanged, and that includes deleting the last character, because the deletion
                // starts one before the end. At the end, a single digit is accepted while the text
                // is shorter than 19 characters; anything else is dropped by returning an empty
                // string. A digit typed when the text is 4, 9 or 14 characters long gets a dash
                // first: after "1234", typing 5 gives "1234-5". Sixteen digits plus three dashes
                // fill the 19 characters.
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                        int dend)
                {
                    String text = "";
                    if (dstart != dest.length())
                    {
                        text = source.toString();
                    }
                    else
                    {
                        if (dest.length() < 19
                                && (source.equals("0") || source.equals("1") || source.equals("2")
                                        || source.equals("3") || source.equals("4") || source.equals("5")
                                        || source.equals("6") || source.equals("7") || source.equals("8") || source.equals("9")))
                        {
                            switch (dest.length())
                            {
                                case 4:
                                    text = "-" + source;
                                    break;
                                case 9:
                                    text = "-" + source;
                                    break;
                                case 14:
                                    text = "-" + source;
                                    break;
                                case 19:
                                    text = "-" + source;
                                    break;
                                default:
                                    text = source.toString();
                                    break;
                            }
                        }
                    }
                    return text;
                }
            }
        });

        // Formats the validity date as MM/YY
        mCardValidate.setFilters(new InputFilter[]
        {
            new InputFilter()
            {

                // Works like the card number filter with a limit of five characters. A digit typed
                // when the text is two characters long gets a '/' first, so typing 1, 2, 3, 4
                // gives "12/34".
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                {
                    String text = "";
                    if (dstart != dest.length())
                    {
                        text = source.toString();
                    }
                    else
                    {
                        if (dest.length() < 5
                                && (source.equals("0") || source.equals("1") || source.equals("2")
                                        || source.equals("3") || source.equals("4") || source.equals("5")
                                        || source.equals("6") || source.equals("7") || source.equals("8") || source.equals("9")))
                        {
                            switch (dest.length())
                            {
                                case 2:
                                    text = "/" + source;
                                    break;
                                default:
                                    text = source.toString();
                                    break;
                            }
                        }
                    }
                    return text;
                }
            }
        });

        // Each click toggles the order detail view between shown and gone, and mIsInfoVisiable
        // tracks the state.
        mOrderInfo.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                if (!mIsInfoVisiable)
                {
                    mOrderInfoView.setVisibility(View.VISIBLE);
                    mIsInfoVisiable = true;
                }
                else
                {
                    mOrderInfoView.setVisibility(View.GONE);
                    mIsInfoVisiable = false;
                }
            }

        });

        // The bank field is a TextView that opens the bank list dialog in place of a real spinner.
        mSpinner.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                showDialog(DIALOG_SHOW_BANK);
            }

        });

        // Ticking sets mSaveStatus to "01" and shows the save-card notice; unticking restores
        // "00". The value only matters for full-card payments.
        mIsSaved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked == true)
                {
                    mSaveStatus = "01";
                    showDialog(DIALOG_SHOW_SAVE);
                }
                else
                {
                    mSaveStatus = "00";
                }
            }

        });

        // pay runs only when checkValue accepts the visible form; checkValue shows its own toast
        // when it rejects it.
        mPay.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                if (checkValue())
                    pay();
            }

        });
    }

    /**
     * Validates the form selected by mPayType and toasts the first problem found. The full-card
     * form needs 16 characters once dashes are removed and a 4-character validity once the slash
     * is removed. It also needs a check code that is either empty or at least three characters
     * long; an empty one is later sent as "000". The last-four form needs exactly four characters
     * once dashes are removed.
     */
    boolean checkValue()
    {
        boolean check;
        if(mPayType == 0)
        {
            if (mCardNumber.getText().length() == 0
                    || mCardNumber.getText().toString().replace("-", "").length() != 16)
            {
                showError(getResources().getString(R.string.error_please_input_card_number));
                check = false;
            }
            else if (mCardValidate.getText().toString().replace("/", "").length() != 4)
            {
                showError(getResources().getString(R.string.error_card_validate_length_is_wrong));
                check = false;
            }
            else if (mCardCheckCode.getText().length() == 1 || mCardCheckCode.getText().length() == 2)
            {
                showError(getResources().getString(R.string.error_card_check_code_length_is_wrong));
                check = false;
            }
            else
            {
                check = true;
            }
        }
        else
        {
            if(mAfterFourNum.getText().length() == 0 || mAfterFourNum.getText().toString().replace("-", "").length() != 4)
            {
                showError(getResources().getString(R.string.please_input_the_after_four_card_number));
                check = false;
            }
            else
            {
                check = true;
            }
        }
        return check;
    }

    void showError(String errorMessage)
    {
        Toast.makeText(PayForTicket.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dialogs built here are cached by showDialog until removeDialog is called with the same id.
     * DIALOG_SHOW_ERROR reads mErrorMessage only at creation. Each of its buttons and Back therefore
     * removes it, so the next error gets a fresh dialog with the new text.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        AlertDialog mOrderInfoNoticeDialog;
        switch (id)
        {
            // Wait dialog shown by pay. Its title repeats the amount, and it cannot be cancelled,
            // so only the connection listener closes it.
            case DIALOG_SHOW_CONNECT:
            {
                ProgressDialog dialog2 = new ProgressDialog(PayForTicket.this);
                dialog2.setTitle((new StringBuilder(getString(R.string.sh_ticket_payment))).append(": ")
                        .append(getString(R.string.yuan)).append(mFlightOrderInfo.getPayMoney()).append(".00")
                        .toString());
                dialog2.setMessage(getString(R.string.sh_system_wait));
                dialog2.setIndeterminate(true);
                dialog2.setCancelable(false);
                dialog = dialog2;
            }
                break;
            case DIALOG_SHOW_ERROR:
            {
                AlertDialog dialog1 = new AlertDialog.Builder(PayForTicket.this)
                        .setIcon(R.drawable.sh_alert_dialog_icon)
                        .setTitle(R.string.flight_error_message)
                        .setMessage(mErrorMessage)
                        .setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int whichButton)
                            {

                                // Retry resends the current form contents through pay without
                                // running checkValue again. The dialog is removed first, so the
                                // next error builds a new one.
                                removeDialog(DIALOG_SHOW_ERROR);
                                pay();
                            }
                        })
                        .setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Dials the hotline from ApplicationData after removing the
                                // dialog.
                                removeDialog(DIALOG_SHOW_ERROR);
                                callHotPhone();
                            }
                        })
                        .setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                removeDialog(DIALOG_SHOW_ERROR);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {

                            public void onCancel(DialogInterface dialog)
                            {
                                removeDialog(DIALOG_SHOW_ERROR);
                            }
                        }).create();
                dialog = dialog1;
            }
                break;
            case DIALOG_SHOW_ORDER_INFO:
            {
                // Here the order code is cut at 8 and 14 and read up to 18, so this dialog needs a
                // code at least 18 characters long.
                mDialogNumber.setText(mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(0, 8)
                        + "-" + mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(8, 14) + "-"
                        + mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode().substring(14, 18));
                mDialogTime.setText(mFlightOrderInfo.getOrderTime());
                mDialogStatus.setText(mFlightOrderInfo.getStatusName());
                mDialogNotice.setText(getString(R.string.pay_for_order_notice_middle)
                        + mFlightOrderInfo.getEndPayTime() + getString(R.string.pay_for_order_notice_offside));

                if (mFlightOrderInfo.getOrderType().substring(0, 1).equals("0"))
                {
                    mDialogFromFlight.setText(mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate()
                            .substring(0, 4)
                            + "-"
                            + mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(4, 6)
                            + "-"
                            + mFlightOrderInfo.getFlightTicketInfos().get(0).getfDate().substring(6, 8)
                            + "  "
                            + segmentInfo[0][1].substring(segmentInfo[0][1].length() - 6, segmentInfo[0][1].length()));

                    mDialogFromTitle.setText(getString(R.string.flight_number));

                    // A one-segment order hides the return row.
                    mDialogToLayout.setVisibility(View.GONE);
                }
                else
                {
                    mDialogFromFlight.setText(segmentInfo[0][2].substring(0, 10)
                            + "  "
                            + segmentInfo[0][1].substring(segmentInfo[0][1].length() - 6,
                                    segmentInfo[0][1].length()));

                    mDialogFromTitle.setText(getString(R.string.from_flight_number));

                    mDialogToFlight.setText(segmentInfo[1][2].substring(0, 10)
                            + "  "
                            + segmentInfo[1][1].substring(segmentInfo[1][1].length() - 6,
                                    segmentInfo[1][1].length()));

                    mDialogToTitle.setText(getString(R.string.to_flight_number));
                }
                // Price line: the amount with ".00", then the order type's second character and
                // the ren string in parentheses.
                mDialogPrice.setText(getString(R.string.yuan) + mFlightOrderInfo.getPayMoney() + ".00"
                        + "(" + mFlightOrderInfo.getOrderType().substring(1, 2) + getString(R.string.ren) + ")");
                // The dialog reuses mScrollView, which holds mDialogView, and its button only
                // dismisses it, so showDialog keeps it cached.
                mOrderInfoNoticeDialog = new AlertDialog.Builder(PayForTicket.this).create();
                mOrderInfoNoticeDialog.setTitle(getString(R.string.pay_for_order_notice_congratulation));
                mOrderInfoNoticeDialog.setView(mScrollView);
                mOrderInfoNoticeDialog.setButton(getString(R.string.software_enter),
                        new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                dialog = mOrderInfoNoticeDialog;
            }
                break;
            case DIALOG_SHOW_ORDER_INFO_MORE:
                // Detail dialog built from mOrderInfoView. OK only dismisses it, so showDialog
                // reuses the same dialog next time.
                AlertDialog mOrderInfoDialog = new AlertDialog.Builder(this).create();
                mOrderInfoDialog.setTitle(getString(R.string.flight_order_info_title));
                mOrderInfoDialog.setView(mOrderInfoView);
                mOrderInfoDialog.setButton(getString(R.string.software_enter), new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }

                });

                dialog = mOrderInfoDialog;
                break;
            case DIALOG_SHOW_BANK:
            {
                // Lists banks through mAdapter. A pick stores the bank's code for pay and puts its
                // name in the bank field. which indexes both mCardTypeList and mCardTypeNames, and
                // the adapter reports them in the same order.
                mOrderInfoNoticeDialog = new AlertDialog.Builder(PayForTicket.this)
                        .setTitle(getString(R.string.please_select_bank))
                        .setAdapter(mAdapter, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mCardCode = mCardTypeList[which][0];
                                mSelectedItem = which;
                                mSpinner.setText(mCardTypeNames[which]);
                            }
                        }).create();

                dialog = mOrderInfoNoticeDialog;
            }
                break;
            case DIALOG_SHOW_SAVE:
                // Notice about saving the card number, shown each time the save box is ticked. OK
                // only dismisses it, so the cached dialog is reused.
                AlertDialog mSaveNoticeDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.save_card_number_notice))
                        .setMessage(getString(R.string.save_card_number_legal))
                        .setPositiveButton(getString(R.string.software_enter), new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }

                        }).create();
                dialog = mSaveNoticeDialog;
                break;
            default:
                break;
        }
        
        return dialog;
    }

    /**
     * ACTION_CALL dials the hotline number from ApplicationData directly, which on Android needs
     * the CALL_PHONE permission.
     */
    void callHotPhone()
    {
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appData.getHotPhone()));
        startActivity(mIntent);
    }

    /**
     * Cancels the bank image loading first. Then builds the payment from the member login held in
     * ApplicationData and the order's amount, and adds either the full card details or the last
     * four digits according to mPayType. The listener is attached before setInputData hands over
     * the bean, and the wait dialog is shown last; the listener later removes it.
     */
    void pay()
    {
        mLoader.cancelLoadImage();
        mFlightOrderPayBean = new FlightOrderPayBean();
        mFlightOrderPayBean.setUserType(appData.getMemberInfo().getUserType());
        mFlightOrderPayBean.setUserId(appData.getMemberInfo().getUserId());
        mFlightOrderPayBean.setPassword(appData.getMemberInfo().getPassword());
        mFlightOrderPayBean.setPayMoney(mFlightOrderInfo.getPayMoney());
        if(mPayType == 0)
        {
            mFlightOrderPayBean.setPayType(mSaveStatus);
            mFlightOrderPayBean.setBankCode(mCardCode);
            // An empty check code is sent as "000"; checkValue has already rejected codes of one
            // or two characters.
            if(mCardCheckCode.getText().toString().equals(""))
            {
                checkCode = "000";
            }
            else
            {
                checkCode = mCardCheckCode.getText().toString();
            }
            mFlightOrderPayBean.setCardinfo(appData.getMemberInfo(), 
                    mCardNumber.getText().toString().replace("-", ""), 
                    mCardValidate.getText().toString().replace("/", ""), checkCode);
            
        }
        else
        {
            // Last-four payments send pay type "1" and no bank code, whatever the save box says.
            mFlightOrderPayBean.setPayType("1");
            mFlightOrderPayBean.setBankCode("");
            mFlightOrderPayBean.setAfterFourCardNum(mAfterFourNum.getText().toString(), appData.getMemberInfo());
        }
        mFlightOrderPayBean.setOrderId(mFlightOrderInfo.getOrderId());
        // ConnectManage comes from getInstance, so the listener is set again on each payment
        // before new input is given.
        mConnectMange = ConnectManage.getInstance();
        mErrorMessage = null;
        Log.i("App_Trace", " PayForTicket mConnectMange = " + mConnectMange);
        mConnectMange.setonConnectDataListener(mListener);
        mConnectMange.setInputData(mFlightOrderPayBean, 6);
        mErrorMessage = null;
        showDialog(DIALOG_SHOW_CONNECT);
    }

    /**
     * Opens the result screen with the order returned by the server and flag 0, then finishes so
     * that Back does not return to the payment form.
     */
    void changeActivity()
    {
        Intent mIntent = new Intent(IntentAction.PAY_FOR_TICKET_RESULT);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("flightOrderInfo", mFlightOrderInfoRet);
        mBundle.putInt("flag", 0);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        finish();
    }

    /**
     * Builds a new help dialog on each call, outside showDialog's cache, joining five notice
     * strings with blank lines.
     */
    void changeToCheckcodeNotice()
    {
        AlertDialog mDialog = new AlertDialog.Builder(PayForTicket.this).create();

        mDialog.setTitle(getString(R.string.order_pay_notice));
        mDialog.setMessage(getString(R.string.pay_notice_one) + "\n" + "\n"
                + getString(R.string.pay_notice_two) + "\n" + "\n" + getString(R.string.pay_notice_three) + "\n"
                + "\n" + getString(R.string.pay_notice_four) + "\n" + "\n" + getString(R.string.pay_notice_five));
        mDialog.setButton(getString(R.string.software_enter), new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });
        mDialog.show();
    }

    /**
     * Opens the order screen with the order this screen received, then finishes.
     */
    void changeToFlightOrder()
    {
        Intent mIntent = new Intent(IntentAction.FLIGHTORDER);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("flightOrderInfo", mFlightOrderInfo);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        finish();
    }

    /**
     * Inflates one flight row, fills it from the ticket and appends it to the flight list in the
     * order detail view; flightType is the row's heading. getfDate must be yyyyMMdd, and it is
     * shown as yyyy-MM-dd.
     */
    void addFlightInfoView(FlightTicketInfo flightTicketInfo, String flightType)
    {
        LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.flight_info, null);
        TextView mAirLineTitle = (TextView) view.findViewById(R.id.flight_info_row_airline_title);
        TextView mAirLine = (TextView) view.findViewById(R.id.flight_info_row_airline);
        TextView mFlightNumber = (TextView) view.findViewById(R.id.flight_info_row_number);
        TextView mFlightModel = (TextView) view.findViewById(R.id.flight_info_row_model);
        TextView mDate = (TextView) view.findViewById(R.id.flight_info_row_date);
        TextView mLand = (TextView) view.findViewById(R.id.flight_info_row_time);
        TextView mStop = (TextView) view.findViewById(R.id.flight_info_row_stop);
        TextView mSeatInfo = (TextView) view.findViewById(R.id.flight_info_row_seat);
        TextView mFare = (TextView) view.findViewById(R.id.flight_info_row_fare);
        TextView mFuelTax = (TextView) view.findViewById(R.id.flight_info_row_fuel_tax);
        TextView mAirportTax = (TextView) view.findViewById(R.id.flight_info_row_airport_tax);
        TextView mTotalPrice = (TextView) view.findViewById(R.id.flight_info_row_total_price);
        TextView mExplain = (TextView) view.findViewById(R.id.flight_info_row_explain);
        TextView mFromTerminal = (TextView) view.findViewById(R.id.from_terminal);
        TextView mToTerminal = (TextView) view.findViewById(R.id.to_terminal);
        LinearLayout mFromTerminalLayout = (LinearLayout) view.findViewById(R.id.from_terminal_layout);
        LinearLayout mToTerminalLayout = (LinearLayout) view.findViewById(R.id.to_terminal_layout);

        mAirLineTitle.setText(flightType);

        mAirLine.setText(flightTicketInfo.getaFrom() + " " + getResources().getString(R.string.system_to) + " "
                + flightTicketInfo.getaTo());
        mFlightNumber.setText(flightTicketInfo.getAirName() + flightTicketInfo.getfNumber());
        mFlightModel.setText(flightTicketInfo.getPlaneType());
        mDate.setText(flightTicketInfo.getfDate().substring(0, 4) + "-" + flightTicketInfo.getfDate().substring(4, 6)
                + "-" + flightTicketInfo.getfDate().substring(6, 8));
        mLand.setText(flightTicketInfo.getfTime() + "->" + flightTicketInfo.gettTime());
        mStop.setText(flightTicketInfo.getStop());
        mSeatInfo.setText(flightTicketInfo.getSeatName() + "/" + flightTicketInfo.getSeatCode());
        mFare.setText(getString(R.string.yuan) + flightTicketInfo.getFare());
        mFuelTax.setText(getString(R.string.yuan) + flightTicketInfo.getFuelTax());
        mAirportTax.setText(getString(R.string.yuan) + flightTicketInfo.getAirportTax());
        mTotalPrice.setText(getString(R.string.yuan) + flightTicketInfo.getPayMoney());
        mExplain.setText(flightTicketInfo.getCHGROLEDESC());

        // A terminal row is hidden when its value is an empty string. Both terminal getters must
        // return non-null strings here, because equals is called on them.
        if (flightTicketInfo.getaFromTerm().equals(""))
        {
            mFromTerminalLayout.setVisibility(View.GONE);
        }
        else
        {
            mFromTerminal.setText(flightTicketInfo.getaFromTerm());
        }

        if (flightTicketInfo.getaToTerm().equals(""))
        {
            mToTerminalLayout.setVisibility(View.GONE);
        }
        else
        {
            mToTerminal.setText(flightTicketInfo.getaToTerm());
        }

        mFlightInfoLayout.addView(view);
    }

    /**
     * Appends one passenger row to the passenger list. The id type is a number used as an index
     * into R.array.idtype, so it must parse and fall inside that array. The ticket number row is
     * hidden while the ticket number is an empty string.
     */
    void addPassengerView(FlightTicketInfo flightTicketInfo)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.passenger_info, null);

        TextView mName = (TextView) view.findViewById(R.id.passenger_row_name);
        TextView mMobile = (TextView) view.findViewById(R.id.passenger_row_mobile);
        TextView mIdType = (TextView) view.findViewById(R.id.passenger_row_id_type);
        TextView mIdNumber = (TextView) view.findViewById(R.id.passenger_row_id_number);
        TextView mTicket = (TextView) view.findViewById(R.id.passenger_row_ticket_number);
        LinearLayout mTicketLayout = (LinearLayout) view.findViewById(R.id.passenger_info_row_tikcet_layout);

        mName.setText(flightTicketInfo.getGuestName());
        mMobile.setText(flightTicketInfo.getGuestMobile());
        mIdType.setText(mIdTypeNames[Integer.parseInt(flightTicketInfo.getGuestIdType())]);
        mIdNumber.setText(flightTicketInfo.getGuestIdNumber());

        if (!flightTicketInfo.geteTicketNO().equals(""))
        {
            mTicket.setText(flightTicketInfo.geteTicketNO());
        }
        else
        {
            mTicketLayout.setVisibility(View.GONE);
        }
        mPassengerLayout.addView(view);
    }
    
    /**
     * Bank list adapter for the bank dialog. It reads the activity's bank arrays directly, so its
     * positions line up with mCardTypeList.
     */
    public class MyArrayAdapter extends BaseAdapter
    {
        private Context mContext;
        private LayoutInflater mInflater;

        public MyArrayAdapter(Context context)
        {
            super();
            mContext = context;
        }

        public int getCount()
        {
            return mCardTypeNames.length;
        }

        /**
         * Returns the bank code rather than the bank name.
         */
        public Object getItem(int position)
        {
            return mCardTypeList[position][0];
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag and inflates a new row only when none
         * is given. The icon comes from mLoader by the path made of the bank path, "/s_", the bank
         * code and ".png".
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;

            if (convertView == null)
            {

                viewHolder = new ViewHolder();

                mInflater = LayoutInflater.from(mContext);
                convertView = mInflater.inflate(R.layout.bank_spinner_row, null);
                viewHolder.bankName = (TextView) convertView.findViewById(R.id.spinner_row_item);
                viewHolder.bankImage = (ImageView) convertView.findViewById(R.id.bank_image);

                convertView.setTag(viewHolder);
            }
            else
            {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.bankName.setText(mCardTypeNames[position]);
            viewHolder.bankImage.setBackgroundDrawable(mLoader.getDrawble(appData.getBankPath()+"/s_"+mCardTypeList[position][0]+".png"));

            return convertView;
        }

    }

    /**
     * Holds a row's views so that getView avoids repeated findViewById lookups on recycled rows.
     */
    static class ViewHolder
    {
        TextView bankName;
        ImageView bankImage;
    }

    /**
     * Stops bank image loading before the activity is torn down.
     */
    @Override
    protected void onDestroy()
    {
        mLoader.cancelLoadImage();
        super.onDestroy();
    }
}
