package com.telvirex.unihxb.hotel;

import android.os.Bundle;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.common.MyActivity;

public class RoomList extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hotel_room_list);

		initValue();

	}

	private void initValue() {
		
		//获取Bundle的数据
		getIntent().getExtras();

	}
}
