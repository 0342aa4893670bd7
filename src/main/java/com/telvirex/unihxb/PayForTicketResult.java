/*
 * Shows the result of a flight ticket order: order number, time, status, delivery method, the
 * flight or flights, and the passengers with their e-ticket numbers. onCreate reads the
 * FlightOrderInfo parcel from the launching intent and splits its ";"-and-","-separated segment
 * and passenger strings into arrays. It then inflates the order panel into the screen and fills
 * it. addFlightInfoView and addPassengerView append rows into that panel, so they need initCompent
 * to have run first. Segment dates in YYYY-MM-DD form are turned into YYYYMMDD numbers to decide
 * which tickets belong to the outbound or the return leg.
 */
package com.telvirex.unihxb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTicketChangeBean;
import com.telvirex.unihxb.bean.FlightTicketChangeInfo;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.util.ArrayList;

public class PayForTicketResult extends MyActivity {

    private ImageView mTitleIcon;
    private TextView mTitleNotice;
    private LinearLayout mFlightOrderLayout;
    private Button mCall;

    private TextView mOrderId;
    private TextView mOrderTime;
    private TextView mOrderStatus;
    private TextView mOrderPayTimeTitle;
    private TextView mOrderPayTime;
    private TextView mOrderDeliveryTitle;
    private TextView mOrderDelivery;

    private View mOrderInfoView;
    private LinearLayout mFlightInfoLayout;
    private LinearLayout mPassengerLayout;

    private LayoutInflater mInflater;

    private FlightOrderInfo mFlightOrderInfo;

    private ApplicationData mApplicationData;
    private ConnectManage mConnectMange;

    /**
     * Raw ";"-separated entries of the order's segment and passenger strings.
     */
    private String[] segments;
    private String[] passengers;
    /**
     * One row per segment holding its first three comma fields; field 2 is read later as a
     * YYYY-MM-DD date.
     */
    private String[][] segmentInfo;
    /**
     * Per passenger: the name, the second comma field, and in column 2 the e-ticket number of the
     * first ticket whose guest name matches, or null when no ticket matches.
     */
    private String[][] passengerInfo;

    private String[] mIdTypeNames;
    private String[] mDeliverys;
    private MemberInfo mMemberInfo;
    private String mPassWord;
    private FlightTicketChangeBean mFlightTicketChangeBean;
    private FlightTicketChangeInfo mFlightTicketChangeInfo;
    /**
     * Holds the order code, followed by the passengerInfo rows only when the first ticket already
     * has an e-ticket number.
     */
    private ArrayList<Object> mObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_for_ticket_result);

        initValue();
        initCompent();
        valueToCompent();
        initListener();
    }

    /**
     * Must run before initCompent and valueToCompent, since both read the order and the parsed
     * arrays built here.
     */
    void initValue() {

        mApplicationData = (ApplicationData) getApplicationContext();
        mMemberInfo = mApplicationData.getMemberInfo();

        // The launching intent must carry the order under the "flightOrderInfo" key; every later
        // step reads it.
        mFlightOrderInfo = (FlightOrderInfo) getIntent().getExtras()
                .getParcelable("flightOrderInfo");
        mIdTypeNames = getResources().getStringArray(R.array.idtype);
        mDeliverys = getResources().getStringArray(R.array.deliverymethod);
        mObjects = new ArrayList<Object>();
        // Ticket 0 supplies the order code used here and in valueToCompent, so the ticket list
        // must not be empty.
        mObjects.add(mFlightOrderInfo.getFlightTicketInfos().get(0).getOrderCode());
        
        segments = mFlightOrderInfo.getSegments().split(";");
        segmentInfo = new String[segments.length][3];
        for (int i = 0; i < segments.length; i++) {
            // Each segment entry needs at least three comma fields, or indexing temp throws.
            String[] temp = segments[i].split(",");

            segmentInfo[i][0] = temp[0];
            segmentInfo[i][1] = temp[1];
            segmentInfo[i][2] = temp[2];
        }

        passengers = mFlightOrderInfo.getPassenger().split(";");
        passengerInfo = new String[passengers.length][3];
        for (int i = 0; i < passengers.length; i++) {
            // Passenger entries need at least two comma fields; any further fields are ignored.
            String[] temp = passengers[i].split(",");
            passengerInfo[i][0] = temp[0];
            passengerInfo[i][1] = temp[1];

            // Linear search by guest name; the break keeps the first matching ticket when a guest
            // holds several.
            for (int j = 0; j < mFlightOrderInfo.getFlightTicketInfos().size(); j++) {
                if (temp[0].equals(mFlightOrderInfo.getFlightTicketInfos().get(j).getGuestName())) {
                    passengerInfo[i][2] = mFlightOrderInfo.getFlightTicketInfos().get(j).geteTicketNO();
                    break;
                }
            }
        }

        // The check looks only at ticket 0's e-ticket number before adding every passenger row.
        if (!mFlightOrderInfo.getFlightTicketInfos().get(0).geteTicketNO().equals("")){
            for (int i = 0; i < passengerInfo.length; i++) {
                Log.i("Sample_Trace", " PayForTicketResult initValue passengerInfo[i] = " + passengerInfo[i]);
                mObjects.add(passengerInfo[i]);
            }
        }
        
        mFlightTicketChangeBean = new FlightTicketChangeBean();

    }

    void initCompent() {

        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setTextSize(18);
        mFlightOrderLayout = (LinearLayout) findViewById(R.id.flight_order_info);
        mCall = (Button) findViewById(R.id.call_hotline);

        mInflater = getLayoutInflater();

        // The panel is inflated without a parent and attached at the end of this method; flight
        // and passenger rows are later added to its inner layouts.
        mOrderInfoView = mInflater.inflate(R.layout.flight_order_info_view_dialog,
                null);

        mFlightInfoLayout = (LinearLayout) mOrderInfoView
                .findViewById(R.id.flight_order_info_layout);
        mPassengerLayout = (LinearLayout) mOrderInfoView
                .findViewById(R.id.flight_order_passenger_layout);

        mOrderId = (TextView) mOrderInfoView.findViewById(R.id.flight_order_id);
        mOrderTime = (TextView) mOrderInfoView
                .findViewById(R.id.flight_order_time);
        mOrderStatus = (TextView) mOrderInfoView
                .findViewById(R.id.flight_order_status);
        mOrderStatus.setTextColor(getResources().getColor(R.color.red));

        mOrderPayTimeTitle = (TextView) mOrderInfoView
                .findViewById(R.id.flight_order_pay_time_title);
        // The pay time label and value are both hidden on this screen.
        mOrderPayTimeTitle.setVisibility(View.GONE);
        mOrderPayTime = (TextView) mOrderInfoView
                .findViewById(R.id.flight_order_pay_time);
        mOrderPayTime.setVisibility(View.GONE);

        mOrderDeliveryTitle = (TextView) mOrderInfoView.findViewById(R.id.flight_order_delivery_title);
        mOrderDelivery = (TextView) mOrderInfoView.findViewById(R.id.flight_order_delivery);

        mFlightOrderLayout.addView(mOrderInfoView);
    }

    /**
     * Fills the panel and builds one flight block per leg plus passenger rows, depending on the
     * first character of the order type.
     */
    void valueToCompent() {

        // Splits the order code into 7, 6 and 3 characters, so a 16-character code
        // ABCDEFGHIJKLMNOP shows as ABCDEFG-HIJKLM-NOP; the code needs at least 16 characters.
        mOrderId.setText(mFlightOrderInfo
                .getFlightTicketInfos().get(0).getOrderCode().substring(0, 7)
                + "-"
                + mFlightOrderInfo.getFlightTicketInfos()
                        .get(0).getOrderCode().substring(7, 13)
                + "-"
                + mFlightOrderInfo.getFlightTicketInfos()
                        .get(0).getOrderCode().substring(13, 16));

        // The order date is expected as YYYYMMDD and is shown as YYYY-MM-DD, followed by two
        // spaces and the order time.
        mOrderTime.setText(mFlightOrderInfo.getOrderDate().substring(0, 4)
                + "-" + mFlightOrderInfo.getOrderDate().substring(4, 6) + "-"
                + mFlightOrderInfo.getOrderDate().substring(6, 8) + "  "
                + mFlightOrderInfo.getOrderTime());

        mOrderStatus.setText(mFlightOrderInfo.getStatusName());
        // Delivery is a numeric string used as an index into the deliverymethod array.
        mOrderDelivery.setText(mDeliverys[Integer.parseInt(mFlightOrderInfo.getDelivery())]);

        // Order type "0": single flight; otherwise outbound and return flights
        if (mFlightOrderInfo.getOrderType().substring(0, 1).equals("0")) {
            // Turns segment 0's YYYY-MM-DD date into the integer YYYYMMDD so it can be compared
            // with a ticket's fDate, which has no dashes. The single flight block comes from
            // ticket 0, and every ticket on that date gets a passenger row.
            int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4)
                    + segmentInfo[0][2].substring(5, 7)
                    + segmentInfo[0][2].substring(8, 10));
            addFlightInfoView(mFlightOrderInfo
                    .getFlightTicketInfos().get(0),
                    getString(R.string.flight_airline));
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++) {
                if (mFlightOrderInfo
                        .getFlightTicketInfos().get(i).getfDate().equals(
                        Integer.toString(DateFirst))) {
                    addPassengerView(mFlightOrderInfo
                            .getFlightTicketInfos().get(i));
                }
            }

        } else {
            int DateFirst = Integer.parseInt(segmentInfo[0][2].substring(0, 4)
                    + segmentInfo[0][2].substring(5, 7)
                    + segmentInfo[0][2].substring(8, 10));

            // Same conversion for the return segment; this branch needs at least two segments.
            int DateSecond = Integer.parseInt(segmentInfo[1][2]
                    .substring(0, 4)
                    + segmentInfo[1][2].substring(5, 7)
                    + segmentInfo[1][2].substring(8, 10));

            FlightTicketInfo outbound = null;
            // The outbound leg is the first ticket whose date matches segment 0.
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++) {
                if (mFlightOrderInfo
                        .getFlightTicketInfos().get(i).getfDate().equals(
                        Integer.toString(DateFirst))) {
                    outbound = mFlightOrderInfo
                            .getFlightTicketInfos().get(i);
                    addFlightInfoView(outbound,
                            getString(R.string.from_flight_number));
                    break;
                }
            }

            // The return leg is the first ticket on segment 1's date. When both legs share a date,
            // a ticket is taken only if its departure city differs from the outbound one. When the
            // dates differ, the || stops before outbound is read.
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++) {
                if (mFlightOrderInfo
                        .getFlightTicketInfos().get(i).getfDate().equals(
                        Integer.toString(DateSecond))
                        && (DateFirst != DateSecond || !outbound.getaFrom().equals(
                        mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom()))) {
                    addFlightInfoView(mFlightOrderInfo
                            .getFlightTicketInfos().get(i),
                            getString(R.string.to_flight_number));
                    break;
                }
            }

            // Passenger rows come from the outbound date only, and on a same-day round trip only
            // from tickets leaving the outbound's departure city; addPassengerView then appends
            // each guest's return ticket number.
            for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++) {
                if (mFlightOrderInfo
                        .getFlightTicketInfos().get(i).getfDate().equals(
                        Integer.toString(DateFirst))
                        && (DateFirst != DateSecond || outbound.getaFrom().equals(
                        mFlightOrderInfo.getFlightTicketInfos().get(i).getaFrom()))) {
                    addPassengerView(mFlightOrderInfo
                            .getFlightTicketInfos().get(i));
                }
            }

        }

        // A non-null description replaces the title bar text.
        if (mFlightOrderInfo.getDescribe()!=null){
            mTitleNotice.setText(mFlightOrderInfo.getDescribe());
        }

    }

    void initListener() {
        mCall.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                callHotPhone();

            }

        });

        mTitleIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MyActivityManager.getScreenManager().popAllActivity();
            }
        });

    }

    void backToMain() {
        // Raises the main menu with BROUGHT_TO_FRONT and then closes this screen.
        Intent mIntent = new Intent(IntentAction.MAINMENU);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(mIntent);
        finish();
    }

    void changeActivity() {
        finish();
    }

    void callHotPhone() {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // requires the CALL_PHONE permission; the number comes from the application data.
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + mApplicationData.getHotPhone()));
        startActivity(mIntent);
    }

    /**
     * Builds one flight block from a ticket and appends it to mFlightInfoLayout inside the order
     * panel; flightType is the heading chosen by the caller.
     */
    void addFlightInfoView(FlightTicketInfo flightTicketInfo, String flightType) {

        LayoutInflater.from(this);
        // Uses the inflater set in initCompent.
        View mView = mInflater.inflate(R.layout.flight_info, null);

        TextView mAirLineTitle = (TextView) mView
                .findViewById(R.id.flight_info_row_airline_title);
        TextView mAirLine = (TextView) mView
                .findViewById(R.id.flight_info_row_airline);
        TextView mFlightNumber = (TextView) mView
                .findViewById(R.id.flight_info_row_number);
        TextView mFlightModel = (TextView) mView
                .findViewById(R.id.flight_info_row_model);
        TextView mDate = (TextView) mView.findViewById(R.id.flight_info_row_date);
        TextView mLand = (TextView) mView.findViewById(R.id.flight_info_row_time);
        TextView mStop = (TextView) mView.findViewById(R.id.flight_info_row_stop);
        TextView mSeatInfo = (TextView) mView
                .findViewById(R.id.flight_info_row_seat);
        TextView mFare = (TextView) mView
                .findViewById(R.id.flight_info_row_fare);
        TextView mFuelTax = (TextView) mView
                .findViewById(R.id.flight_info_row_fuel_tax);
        TextView mAirportTax = (TextView) mView
                .findViewById(R.id.flight_info_row_airport_tax);
        TextView mTotalPrice = (TextView) mView
                .findViewById(R.id.flight_info_row_total_price);
        TextView mExplain = (TextView) mView
                .findViewById(R.id.flight_info_row_explain);

        TextView mFromTerminal = (TextView) mView.findViewById(R.id.from_terminal);
        TextView mToTerminal = (TextView) mView.findViewById(R.id.to_terminal);
        LinearLayout mFromTerminalLayout = (LinearLayout) mView.findViewById(R.id.from_terminal_layout);
        LinearLayout mToTerminalLayout = (LinearLayout) mView.findViewById(R.id.to_terminal_layout);

        mAirLineTitle.setText(flightType);
        mAirLine.setText(flightTicketInfo.getaFrom() + " "
                + getResources().getString(R.string.system_to) + " "
                + flightTicketInfo.getaTo());
        mFlightNumber.setText(flightTicketInfo.getAirName()
                + flightTicketInfo.getfNumber());
        mFlightModel.setText(flightTicketInfo.getPlaneType());
        // fDate is YYYYMMDD and is shown with dashes, for example 20240105 becomes 2024-01-05.
        mDate.setText(flightTicketInfo.getfDate().substring(0, 4) + "-"
                + flightTicketInfo.getfDate().substring(4, 6) + "-"
                + flightTicketInfo.getfDate().substring(6, 8));
        mLand.setText(flightTicketInfo.getfTime() + "->"
                + flightTicketInfo.gettTime());
        mStop.setText(flightTicketInfo.getStop());
        mSeatInfo.setText(flightTicketInfo.getSeatName() + "/"
                + flightTicketInfo.getSeatCode());
        // Each price is shown as given, prefixed with the currency string.
        mFare.setText(getString(R.string.yuan) + flightTicketInfo.getFare());
        mFuelTax.setText(getString(R.string.yuan)
                + flightTicketInfo.getFuelTax());
        mAirportTax.setText(getString(R.string.yuan)
                + flightTicketInfo.getAirportTax());
        mTotalPrice.setText(getString(R.string.yuan)
                + flightTicketInfo.getPayMoney());
        mExplain.setText(flightTicketInfo.getCHGROLEDESC());
        // An empty terminal string hides the whole terminal row instead of showing a blank value.
        if (flightTicketInfo.getaFromTerm().equals("")) {
            mFromTerminalLayout.setVisibility(View.GONE);
        } else {
            mFromTerminal.setText(flightTicketInfo.getaFromTerm());
        }
        if (flightTicketInfo.getaToTerm().equals("")) {
            mToTerminalLayout.setVisibility(View.GONE);
        } else {
            mToTerminal.setText(flightTicketInfo.getaToTerm());
        }

        mFlightInfoLayout.addView(mView);

    }

    /**
     * Builds one passenger row from a ticket and appends it to mPassengerLayout inside the order
     * panel.
     */
    void addPassengerView(FlightTicketInfo flightTicketInfo) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View mView = inflater.inflate(R.layout.passenger_info, null);

        TextView mName = (TextView) mView.findViewById(R.id.passenger_row_name);
        TextView mMobile = (TextView) mView
                .findViewById(R.id.passenger_row_mobile);
        TextView mIdType = (TextView) mView
                .findViewById(R.id.passenger_row_id_type);
        TextView mIdNumber = (TextView) mView
                .findViewById(R.id.passenger_row_id_number);
        TextView mTicket = (TextView) mView
                .findViewById(R.id.passenger_row_ticket_number);
        LinearLayout mTicketLayout = (LinearLayout) mView.findViewById(R.id.passenger_info_row_tikcet_layout);

        mName.setText(flightTicketInfo.getGuestName());
        mMobile.setText(flightTicketInfo.getGuestMobile());
        // The guest id type is a numeric string used as an index into the idtype array.
        mIdType.setText(mIdTypeNames[Integer.parseInt(flightTicketInfo
                .getGuestIdType())]);
        mIdNumber.setText(flightTicketInfo.getGuestIdNumber());

        // An empty e-ticket number hides the ticket row entirely.
        if (!flightTicketInfo.geteTicketNO().equals("")) {

            String ticketNumber = flightTicketInfo.geteTicketNO();

            // Order type starting with "1" is a round trip. The same guest's other ticket on the second
            // segment's date adds its number on a new line, with only the first match used.
            if (mFlightOrderInfo.getOrderType().substring(0, 1).equals("1")) {
                int tickets = mFlightOrderInfo.getFlightTicketInfos().size();
                String date = segmentInfo[1][2].substring(0, 4)
                        + segmentInfo[1][2].substring(5, 7)
                        + segmentInfo[1][2].substring(8, 10);

                String guestName = flightTicketInfo.getGuestName();
                // The reference check excludes the ticket being drawn, which matters when both
                // legs share a date, because the outbound ticket itself would otherwise match.
                for (int i = 0; i < tickets; i++) {
                    if (mFlightOrderInfo
                            .getFlightTicketInfos().get(i).getfDate().equals(
                            date)
                            && mFlightOrderInfo
                                    .getFlightTicketInfos().get(i)
                                    .getGuestName().equals(guestName)
                            && mFlightOrderInfo.getFlightTicketInfos().get(i) != flightTicketInfo) {
                        ticketNumber += "\n"
                                + mFlightOrderInfo
                                        .getFlightTicketInfos().get(i)
                                        .geteTicketNO();
                        break;
                    }
                }

            }

            mTicket.setText(ticketNumber);

        } else {
            mTicketLayout.setVisibility(View.GONE);
        }

        mPassengerLayout.addView(mView);

    }

}
