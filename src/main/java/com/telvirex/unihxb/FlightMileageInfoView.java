/*
 * Displays a mileage summary handed over in the launching intent: the card number in the header
 * and nine figures below it. onCreate runs initValue, initCompent and valueToCompent in that
 * order, because the values must be read and the views looked up before any text is set.
 * initListener is called last but registers nothing.
 */
package com.telvirex.unihxb;

import android.os.Bundle;
import android.widget.TextView;

import com.telvirex.unihxb.bean.FlightMileageInfo;
import com.telvirex.unihxb.bean.FlightMileageQueryBean;
import com.telvirex.unihxb.common.MyActivity;

public class FlightMileageInfoView extends MyActivity
{
	private FlightMileageInfo mFlightMileageInfo;
	private FlightMileageQueryBean mFlightMileageQueryBean;
	
	private TextView mQueryInfoNotice;      //query界面提示信息

	private TextView mClubMileage;
	private TextView mPartnerMileage;
	private TextView mPromoteMileage;
	private TextView mBonusMileage;
	private TextView mConsumptionMileage;
	private TextView mExpiredMileage;
	private TextView mBalance;
	private TextView mTotal;
	private TextView mFfpSegment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_mileage_info_view);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}
	private void initValue()
	{
		Bundle mBundle = FlightMileageInfoView.this.getIntent().getExtras();
		// Both parcelables are required; if either is missing, getParcelable gives null and
		// valueToCompent throws when it reads it.
		mFlightMileageInfo = (FlightMileageInfo) mBundle.getParcelable("flightMileageInfo");
		mFlightMileageQueryBean = (FlightMileageQueryBean) mBundle.getParcelable("flightMileageQueryBean");
	}

	private void initCompent()
	{	
		mQueryInfoNotice = (TextView) findViewById(R.id.query_info_notice);

		mClubMileage = (TextView) findViewById(R.id.flight_mileage_info_club);
		mPartnerMileage = (TextView) findViewById(R.id.flight_mileage_info_partner);
		mPromoteMileage = (TextView) findViewById(R.id.flight_mileage_info_promote);
		mBonusMileage = (TextView) findViewById(R.id.flight_mileage_info_bonus);
		mConsumptionMileage = (TextView) findViewById(R.id.flight_mileage_info_consumption);
		mExpiredMileage = (TextView) findViewById(R.id.flight_mileage_info_expired);
		mBalance = (TextView) findViewById(R.id.flight_mileage_info_balance);
		mTotal = (TextView) findViewById(R.id.flight_mileage_info_total);
		mFfpSegment = (TextView) findViewById(R.id.flight_mileage_info_segment);	
	}

	private void valueToCompent()
	{		
		// Header text is the card-number label, a colon, then the card code, e.g. label + ":" +
		// "12345".
		mQueryInfoNotice.setText(getResources().getString(R.string.flight_mileage_query_card_number)+":"+mFlightMileageQueryBean.getCardCode());
		
		// Each figure is converted with String.valueOf and followed by the kilometer unit string,
		// so 1500 shows as 1500 and then that unit text.
		mClubMileage.setText(String.valueOf(mFlightMileageInfo.getClubMileage()) + getString(R.string.kilometer));
		mPartnerMileage.setText(String.valueOf(mFlightMileageInfo.getPartnerMileage()) + getString(R.string.kilometer));
		mPromoteMileage.setText(String.valueOf(mFlightMileageInfo.getPromoteMileage()) + getString(R.string.kilometer));
		mBonusMileage.setText(String.valueOf(mFlightMileageInfo.getBonusMileage()) + getString(R.string.kilometer));
		mConsumptionMileage.setText(String.valueOf(mFlightMileageInfo.getConsumptionMileage()) + getString(R.string.kilometer));
		mExpiredMileage.setText(String.valueOf(mFlightMileageInfo.getExpiredMileage()) + getString(R.string.kilometer));
		mBalance.setText(String.valueOf(mFlightMileageInfo.getBalance()) + getString(R.string.kilometer));
		mTotal.setText(String.valueOf(mFlightMileageInfo.getTotal()) + getString(R.string.kilometer));
		// The segment count takes the R.string.duan unit instead of kilometers.
		mFfpSegment.setText(String.valueOf(mFlightMileageInfo.getFfpSegment()) + getString(R.string.duan));
	}

	/**
	 * No handlers are set on this screen.
	 */
	private void initListener()
	{

	}
}
