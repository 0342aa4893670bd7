/*
 * Shows the seat classes of one FlightInfo as rows, each with fare, seat name, a discount label
 * relative to the flight's standard price and the tickets left. The constructor only keeps the
 * seat list and the standard price. getView inflates or reuses a row and derives every label from
 * the SeatInfo at that position.
 */
package com.telvirex.unihxb.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.SeatInfo;

import java.util.ArrayList;

public class SeatListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<SeatInfo> mSeatInfos;
	private String mStandardPrice;

	public SeatListAdapter(Context context, FlightInfo flightInfo) {
		mContext = context;
		mSeatInfos = flightInfo.getSeatInfos();
		mStandardPrice = flightInfo.getStandardPrice();
	}

	@Override
	public int getCount() {
		return mSeatInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mSeatInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SeatInfo mSeatInfo = mSeatInfos.get(position);
		mInflater = LayoutInflater.from(mContext);
		View view;
		// A recycled row is reused as is; every TextView is overwritten below, so no stale text
		// survives.
		if (convertView != null) {
			view = convertView;
		} else {
			view = mInflater.inflate(R.layout.seat_list_row, null);
		}
		TextView mFare = (TextView) view
				.findViewById(R.id.seat_list_row_fare);
		TextView mName = (TextView) view
				.findViewById(R.id.seat_list_row_name);
		TextView mCode = (TextView) view
				.findViewById(R.id.seat_list_row_code);
		TextView mTicketNum = (TextView) view
				.findViewById(R.id.seat_list_row_number);
		
		// getPmPrice must be an integer string, because Integer.parseInt throws on values such as
		// 850.5; the fare is always shown with a fixed .00 suffix.
		mFare.setText(mContext.getResources().getString(R.string.yuan)
				+ Integer.parseInt((mSeatInfo.getPmPrice())) + ".00");
		mName.setText(mSeatInfo.getSeatName());
		String mDiscountStr = "";
		
		float fare = Float.parseFloat(mSeatInfo.getPmPrice());
		float price = Float
				.parseFloat(mStandardPrice);
		// For example, fare 850 and standard price 1000 give percent 85 and discount 8.5, shown as
		// 8.5 plus the discount string; percent exactly 100 shows the full-rate string, and above
		// 100 shows the seat code plus the cang string.
		float percent = Math.round(fare / price * 100);
		float discount = Math.round(fare / price * 100) / 10f;
		
		if (percent < 100)
		{
			mDiscountStr = discount + mContext.getString(R.string.discount);
		}
		else if (percent == 100)
		{
			mDiscountStr = mContext.getString(R.string.full_rate);
		}
		else
		{
			mDiscountStr = mSeatInfo.getSeatCode() + mContext.getResources().getString(R.string.cang);
		}
		mCode.setText(mDiscountStr);
		// Counts above 9 are shown as >9 rather than the exact number; getTicketNumber must also
		// parse as an integer.
		if (Integer.parseInt(mSeatInfo.getTicketNumber()) > 9) {
			mTicketNum.setText(mContext.getResources().getString(R.string.piao) + ">9"
					+ mContext.getResources().getString(R.string.zhang));
		} else {
			mTicketNum.setText(mContext.getResources().getString(R.string.piao) + "="
					+ mSeatInfo.getTicketNumber()
					+ mContext.getResources().getString(R.string.zhang));
		}
		return view;
	}

}
