/*
 * Shows the signed-in member's stored profile as a fixed eight-row, read-only list. onCreate reads
 * the MemberInfo held by ApplicationData and the id-type name array once. The inner adapter then
 * builds each row on demand by switching on its position, pairing a label resource with the
 * matching MemberInfo value. The mobile and email rows get a bound suffix when their check flag
 * equals 1, and tapping the title logo calls popAllActivity on the shared screen manager.
 */
package com.telvirex.unihxb.member;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

public class MemberInfoView extends MyActivity {
	private MemberInfo mMemberInfo;
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private String[] idTypeNames;
	private ApplicationData appData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info);
		appData=(ApplicationData)getApplicationContext();
		// The adapter reads mMemberInfo on every getView, so the profile must already be loaded
		// into ApplicationData before this screen opens; changes made there later are not picked
		// up by this instance.
		mMemberInfo=appData.getMemberInfo();
		idTypeNames=getResources().getStringArray(R.array.idtype);
		
		ListView mListView=(ListView)this.findViewById(R.id.member_info_list);
		MemberInfoAdapter adapter=new MemberInfoAdapter(this);
		mListView.setAdapter(adapter);
		
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice=(TextView)findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.member_info));
		
		mTitleIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
				
			}} 
		);
		
	}
	private class MemberInfoAdapter extends BaseAdapter{
		private Context mContext;
		public MemberInfoAdapter(Context context){
			mContext=context;
		}
		public int getCount() {			
			// This count matches switch cases 0 through 7 in getView, so a new row needs both a
			// higher count and a new case; otherwise the new position keeps a recycled row's old
			// text.
			return 8;
		}
		public Object getItem(int position) {			
			return position;
		}
		public long getItemId(int position) {			
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View linearlayout=null;
			// A recycled row is reused when the list offers one, and every case overwrites both
			// text views, so no stale text survives reuse.
			if(convertView==null){		
				linearlayout=inflater.inflate(R.layout.member_info_row, null, false);
			}
			else{
				linearlayout=convertView;
			}				
			TextView txtTips=(TextView)linearlayout.findViewById(R.id.member_tips);
			TextView txtInput=(TextView)linearlayout.findViewById(R.id.member_input);
					
			switch(position){			
				case 0:				
					txtTips.setText(getString(R.string.member_user_name));
					txtInput.setText(mMemberInfo.getUserName());					
					break;
				case 1:				
					txtTips.setText(getString(R.string.member_info_name)+":");
					txtInput.setText(mMemberInfo.getName());
					break;
				case 2:
					txtTips.setText(getString(R.string.member_documents)+":");
					// getIdType holds the index as a decimal string, so "1" selects
					// idTypeNames[1]; a non-numeric value throws NumberFormatException and an
					// index past the array throws ArrayIndexOutOfBoundsException.
					txtInput.setText(idTypeNames[Integer.parseInt(mMemberInfo.getIdType())]);
					break;
				case 3:
					txtTips.setText(getString(R.string.member_number)+":");
					txtInput.setText(mMemberInfo.getIdNumber());
					break;
				case 4:
					txtTips.setText(getString(R.string.member_mobile)+":");
					String mobile = mMemberInfo.getMobile();
					// Only a flag of exactly 1 adds the parenthesised bound label after the
					// number; any other value shows the bare number.
					if (mMemberInfo.getMobileIsChecked() == 1) {
						mobile = mobile + "("
								+ getString(R.string.already_bind) + ")";
					}
					txtInput.setText(mobile);
					break;
				case 5:
					txtTips.setText(getString(R.string.member_e_mail)+":");
					String email = mMemberInfo.getEmail();
					if (mMemberInfo.getEmailIsChecked() == 1) {
						email = email + "("
								+ getString(R.string.already_bind) + ")";
					}
					txtInput.setText(email);
					break;
				case 6:
					txtTips.setText(getString(R.string.member_delivery_addr)+":");
					txtInput.setText(mMemberInfo.getAddress());
					break;
				case 7:
					txtTips.setText(getString(R.string.member_zip_code)+":");
					txtInput.setText(mMemberInfo.getPostCode());
					break;
			}
				
			return linearlayout;		
		}				
	}
}
