/*
 * Reads the hotel, with its rooms, and the query from the launching intent, and lists each room
 * with its first night's price through MyListAdapter, which reads mHotelRoomInfo directly. Tapping
 * a row starts ROOM_BOOK for a result, passing the row position, the hotel info and the current
 * saved form. mRoomBookInfoSavedBean starts from newBookInfo's defaults. It is replaced whenever
 * the booking screen returns RESULT_OK with a bookInfo extra, so edits carry over to whichever
 * room is opened next.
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
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.RoomBookInfoSavedBean;
import com.telvirex.unihxb.bean.RoomDayPrice;
import com.telvirex.unihxb.bean.RoomInfoNew;
import com.telvirex.unihxb.bean.RoomQueryBean;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;

import java.util.ArrayList;

/**
 * Shows the room types of one hotel for the stay; a tapped room opens the booking screen, which
 * hands back what was typed there so the next booking starts from it.
 */
public class RoomList extends MyActivity {

	/**
	 * Request code that ties onActivityResult to the booking screen started in changeToRoomBook.
	 */
	private static final int ROOM_BOOK = 1;

	private ListView mRoomListView;
	private MyListAdapter adapter;

	private RoomQueryBean mRoomQueryBean;
	private HotelRoomInfoNew mHotelRoomInfo;
	// 预订界面保存的信息，从预订界面返回时更新
	private RoomBookInfoSavedBean mRoomBookInfoSavedBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hotel_room_list);

		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		
		//获取Bundle的数据
		Bundle bundle = getIntent().getExtras();
		// Both extras must be present; hotelRoomInfo feeds the adapter and every booking intent.
		mRoomQueryBean = (RoomQueryBean) bundle.getParcelable("roomQueryBean");
		mHotelRoomInfo = (HotelRoomInfoNew) bundle.getParcelable("hotelRoomInfo");
		mRoomBookInfoSavedBean = newBookInfo();
	}

	/**
	 * The booking screen's first state: no guests or special requests, one room, arrival between
	 * 14:00 and 18:00, no pick-up.
	 */
	private RoomBookInfoSavedBean newBookInfo() {
		RoomBookInfoSavedBean bookInfo = new RoomBookInfoSavedBean();
		bookInfo.setmBedStatus("");
		bookInfo.setmSmokeStatus("");
		bookInfo.setmMeatStatus("");
		bookInfo.setmPickUpStatus("0");
		bookInfo.setmAddBedStatus("");
		bookInfo.setmFloorStatus("");
		bookInfo.setmBorderStatus("");
		bookInfo.setmHighFloorStatus("");
		bookInfo.setmQuietStatus("");
		bookInfo.setmArriveStatus("");
		bookInfo.setmRoomNumStatus("1");
		bookInfo.setmGuestInfos(new ArrayList<PassengerInfo>());
		bookInfo.setmEarlyHour("14");
		bookInfo.setmEarlyMinute("00");
		bookInfo.setmLateHour("18");
		bookInfo.setmLateMinute("00");
		// The From/To pair defaults to 12:00 to 14:00, separate from the arrival window set above.
		bookInfo.setmFromHour("12");
		bookInfo.setmFromMinute("00");
		bookInfo.setmToHour("14");
		bookInfo.setmToMinute("00");
		bookInfo.setmFlightNumber("");
		bookInfo.setmMobile("");
		bookInfo.setmFromCity("");
		// 九项特殊要求，均为空
		bookInfo.setmSpecialRequestString("||||||||");
		bookInfo.setmContactName("");
		bookInfo.setmContactMobile("");
		return bookInfo;
	}

	private void initCompent() {
		mRoomListView = (ListView) findViewById(R.id.hotel_room_list_listview);
	}

	private void valueToCompent() {
		adapter = new MyListAdapter(this);
		mRoomListView.setAdapter(adapter);
	}

	private void initListener() {
		mRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				changeToRoomBook(position);
			}

		});
	}

	void changeToRoomBook(int position) {
		Intent intent = new Intent(IntentAction.ROOM_BOOK);
		Bundle bundle = new Bundle();
		// The row position is passed as the index into getRoomInfos, matching getItemId, which
		// returns the position itself.
		bundle.putInt("bookPosition", position);
		bundle.putParcelable("hotelRoomInfo", mHotelRoomInfo);
		bundle.putParcelable("bookInfo", mRoomBookInfoSavedBean);
		intent.putExtras(bundle);
		startActivityForResult(intent, ROOM_BOOK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 预订界面按返回键时带回已填写的信息
		if (requestCode == ROOM_BOOK && resultCode == RESULT_OK && data != null) {
			// Any other result, such as a cancel, keeps the previously saved form.
			mRoomBookInfoSavedBean = (RoomBookInfoSavedBean) data.getExtras().getParcelable("bookInfo");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public class MyListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		public MyListAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			// Row count and row data come straight from mHotelRoomInfo, so the list always
			// reflects that object.
			return mHotelRoomInfo.getRoomInfos().size();
		}

		public Object getItem(int arg0) {
			return mHotelRoomInfo.getRoomInfos().get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			mInflater = LayoutInflater.from(mContext);
			// Rows are recycled: a row is inflated only when no convertView is given, and its
			// ViewHolder is kept in the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.hotel_room_list_row, null);
				viewHolder.roomName = (TextView) convertView.findViewById(R.id.room_name);
				viewHolder.roomPrice = (TextView) convertView.findViewById(R.id.room_price);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			RoomInfoNew roomInfo = mHotelRoomInfo.getRoomInfos().get(position);
			viewHolder.roomName.setText(roomInfo.getRoomName());
			// 显示第一天的价格
			viewHolder.roomPrice.setText(getString(R.string.yuan)
					+ roomInfo.getRoomDayPrices().get(0).getRateAmount());
			return convertView;
		}
	}

	static class ViewHolder {
		TextView roomName;
		TextView roomPrice;
	}
}
