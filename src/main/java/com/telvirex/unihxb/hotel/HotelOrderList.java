/*
 * Shows the hotel orders passed in the launching Intent as a list, and opens a detail screen for
 * the order the user taps. onCreate reads the extras before the adapter is attached, because
 * OrderAdapter reads the activity's mHotelOrderInfos directly for its count and rows. The same
 * list backs the item click handler, so a row position is also the index of its order. Tapping the
 * title logo asks the screen manager to pop all activities.
 */
package com.telvirex.unihxb.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelOrderQueryBean;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

import java.util.ArrayList;

public class HotelOrderList extends MyActivity {

	/**
	 * Filled from the "hotelOrderInfos" extra. It is shared by OrderAdapter and the click handler,
	 * so index i here is row i on screen.
	 */
	private ArrayList<HotelOrderInfo> mHotelOrderInfos;

	private HotelOrderQueryBean mHotelOrderQueryBean;

	private ImageView mTitleIcon;

	private TextView mTitleNotice;

	private ListView mHotelList;

	/**
	 * Carries the tapped order from the click handler to changeToHotelOrderInfo, which puts it
	 * into the outgoing Intent.
	 */
	private HotelOrderInfo mSelectedOrder;

	private OrderAdapter mOrderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hotel_order_list);
		initValue();
		// The views must be found here before initListener, which attaches listeners to mTitleIcon
		// and mHotelList.
		initCompent();
		valueToCompent();
		initListener();

	}

	private void initValue() {
		Bundle bundle = getIntent().getExtras();
		mHotelOrderInfos = bundle.getParcelableArrayList("hotelOrderInfos");
		mHotelOrderQueryBean = (HotelOrderQueryBean) bundle
				.getParcelable("hotelOrderQueryBean");
	}

	private void initCompent() {
		mTitleIcon = (ImageView) this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) this.findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.hotel_order_list));
		mHotelList = (ListView) this.findViewById(R.id.hotel_order_list);
	}

	private void valueToCompent() {
		mOrderAdapter = new OrderAdapter(this);
		mHotelList.setAdapter(mOrderAdapter);

	}

	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mHotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row position. Because getItem and getView map position i to
				// mHotelOrderInfos.get(i), this picks the order shown in that row.
				mSelectedOrder = mHotelOrderInfos.get(arg2);
				changeToHotelOrderInfo();
			}
		});
	}

	private void changeToHotelOrderInfo() {
		// The detail screen is started by action string rather than by class. It receives the
		// order under the "hotelOrderInfo" key.
		Intent intent = new Intent(IntentAction.HOTEL_ORDER_INFO_VIEW);
		Bundle bundle = new Bundle();
		bundle.putParcelable("hotelOrderInfo", mSelectedOrder);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Row adapter over the outer activity's order list. It holds no copy of the data, so its count
	 * always follows the current list size.
	 */
	public class OrderAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		public OrderAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mHotelOrderInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mHotelOrderInfos.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position itself.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HotelOrderInfo hotelOrderInfo = mHotelOrderInfos.get(position);

			View view = convertView;
			int status = 0;
			// A new row is inflated only when no recycled view is passed in. A reused row keeps
			// its old contents until the text and icon below are overwritten.
			if (view == null) {
				view = mInflater.inflate(R.layout.hotel_order_list_row, null);
			}

			TextView hotelName = (TextView) view
					.findViewById(R.id.hotel_order_list_row_in_hotel_name);
			TextView roomDate = (TextView) view
					.findViewById(R.id.hotel_order_list_row_room_date);
			ImageView image = (ImageView) view
					.findViewById(R.id.hotel_status_image);

			hotelName.setText(hotelOrderInfo.getHotelName());
			// The order date is split as four, two and two characters, so an eight-digit value
			// such as 12345678 is shown as 1234-56-78.
			roomDate.setText(hotelOrderInfo.getOrderDate().substring(0, 4)
					+ "-" + hotelOrderInfo.getOrderDate().substring(4, 6) + "-"
					+ hotelOrderInfo.getOrderDate().substring(6, 8));

			// An empty status string leaves status at 0, which the switch sends to the default
			// icon.
			if (!hotelOrderInfo.getOrderStatus().equals("")) {
				status = Integer.parseInt(hotelOrderInfo.getOrderStatus());
			}
			// Codes 1 to 4 select the waiting, enter, modify and cancel icons. Any other number,
			// including 0, falls to the default branch and shows the same modify icon as code 3.
			switch (status) {
			case 1:

				image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.hotel_status_waiting));
				break;

			case 2:

				image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.hotel_status_enter));
				break;

			case 3:

				image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.hotel_status_modify));
				break;

			case 4:

				image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.hotel_status_cancel));
				break;
			default:
				image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.hotel_status_modify));
				break;

			}
			return view;
		}

	}
}
