/*
 * Flattens a list of AirCityInfo into header strings and city rows for a ListView picker: first an
 * optional hot-city section, then cities grouped by the first letter of getJianPin. Construction
 * fills hotCitys and the static firstVisitItem, then sortCitys builds sortList, and the
 * constructor walks both to fill list. getView renders String entries as yellow-backed headers and
 * the other entries by city name.
 */
package com.telvirex.unihxb.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.AirCityInfo;

import java.util.ArrayList;
import java.util.List;

public class FromCityListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List list; 
	private List<AirCityInfo> citys;
	private List<AirCityInfo> hotCitys = new ArrayList<AirCityInfo>();
	
	public FromCityListAdapter(Context context, List<AirCityInfo> citys) {
		this.context = context;
		 mInflater = LayoutInflater.from(context);
		 this.citys = citys;
		 String fkey = "";
		 list = new ArrayList();
		 getHotCitys(citys);
		 String s = context.getResources().getString(R.string.hot_city);
		 // With no hot cities the hot-city header is left out, so list starts directly with the
		 // first letter header.
		 if(hotCitys.size() != 0){
			 list.add(s);
			 for(int i = 0; i < hotCitys.size(); i++){
				 list.add(hotCitys.get(i));
			 }
		 }
		 sortCitys();
		 int l = sortList.size();
		 for(int i = 0; i < l; i++){
			 AirCityInfo info = sortList.get(i);
			 String cjp = info.getJianPin() ;
			 String key = cjp.substring(0, 1);
			 
			 // Because fkey starts empty, the first sorted city always opens a header; each
			 // jianPin must be non-empty, or substring throws.
			 if(!fkey.equals(key)){
				 fkey = key;
				 list.add(key);
			 }
			 list.add(info);
		 }
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object o = list.get(position);

		// Headers and cities share one row layout, and only the background set below sets headers
		// apart.
		View v = mInflater.inflate(R.layout.air_city_list_row, null);
		TextView t = (TextView) v.findViewById(R.id.air_city_list_row_city_name);
		if (o instanceof String) {
			t.setText(o.toString());
			v.setBackgroundResource( R.drawable.title_yellow_bg );
			
		} else {
			AirCityInfo acl = (AirCityInfo) o;
			t.setText(acl.getCity());
		}
		return v;
	}
	
	private String[] keys = new String[] { "a", "b", "c", "d", "e", "f", "g",
			"h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
			"u", "v", "w", "x", "y", "z"  };
	
	public void getHotCitys(List<AirCityInfo> citys){
		for(int i = 0; i < citys.size(); i++){
			 // A city counts as hot when getIsHot returns any non-empty string; hotCitys is only
			 // appended to, so a second call would add duplicates.
			 if(!citys.get(i).getIsHot().equals("")){
				 hotCitys.add(citys.get(i));
			 }
		}
		// Shared by every instance of this class, so getFirstVisitItem reports the count from the
		// most recent construction.
		firstVisitItem = hotCitys.size();
	}
	private int fristkeys;
	private static int firstVisitItem = 0;
	
	public static int getFirstVisitItem(){
		return firstVisitItem;
	}

	private List<AirCityInfo> sortList;
	public void sortCitys(){
		sortList = new ArrayList<AirCityInfo>();
		
		int l = citys.size();
		// Cities are gathered letter by letter in a to z order, keeping their input order within a
		// letter; the comparison lowercases, so B and b land in the same group.
		for(int i = 0; i < keys.length; i++){	
			for(int j =0; j < l; j++){
				if(citys.get(j).getJianPin().substring(0, 1).toLowerCase().equals(keys[i])){
					sortList.add(citys.get(j));
				}
			}
		}
	}

}
