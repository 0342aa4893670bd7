/*
 * Builds a flat row list for an airport city picker from AirCityInfo entries and renders it in a
 * ListView, where String entries are section headers and AirCityInfo entries are city rows. The
 * constructor first collects hot cities through getHotCitys, which also sets the shared static
 * firstVisitItem. It then calls sortCitys to group every city by the first letter of getJianPin,
 * and merges both results into list in that order. getView tells the two row kinds apart with
 * instanceof and marks the rows whose name matches the departure or arrival name passed in.
 */
package com.telvirex.unihxb.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.AirCityInfo;

import java.util.ArrayList;
import java.util.List;

public class AirCityListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Raw list that mixes String headers and AirCityInfo rows; getCount, getItem and getView all
	 * index into it by the same position.
	 */
	private List list; 
	private List<AirCityInfo> citys;
	private List<AirCityInfo> hotCitys = new ArrayList<AirCityInfo>();
	private String mFromCityName;
	private String mToCityName;
	
	public AirCityListAdapter(Context context, List<AirCityInfo> citys, String fCity, String tCity) {
		this.context = context;
		mFromCityName = fCity;
		mToCityName = tCity;
		 mInflater = LayoutInflater.from(context);
		 this.citys = citys;
		 String fkey = "";
		 list = new ArrayList();
		 getHotCitys(citys);
		 String s = context.getResources().getString(R.string.hot_city);
		 // Hot cities stay in citys as well, so each also appears again later under its letter
		 // section.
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
			 
			 // A header is added only when the first letter changes, and sortList keeps each
			 // letter's cities together: jianPin bj, sh, bd yields b, bj, bd, s, sh.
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

		// A fresh row is inflated on every call and convertView is ignored, so the icon never
		// needs clearing for rows that match neither city.
		View v = mInflater.inflate(R.layout.air_city_list_row, null);
		TextView t = (TextView) v.findViewById(R.id.air_city_list_row_city_name);
		ImageView img = (ImageView) v.findViewById(R.id.air_city_list_row_city_selected);
		if (o instanceof String) {
			v.setBackgroundResource( R.drawable.title_yellow_bg );
			t.setText(o.toString());
		} else {
			AirCityInfo acl = (AirCityInfo) o;
			t.setText(acl.getCity());
			
			// The departure name is checked first, so a city equal to both names gets only the
			// from icon.
			if (acl.getCity().equals(mFromCityName))
			{
				img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sh_fly_from));
			}
			else if (acl.getCity().equals(mToCityName))
			{
				img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sh_fly_to));
			}
		}
		return v;
	}
	
	private String[] keys = new String[] { "a", "b", "c", "d", "e", "f", "g",
			"h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
			"u", "v", "w", "x", "y", "z"  };
	
	public void getHotCitys(List<AirCityInfo> citys){

		for(int i = 0; i < citys.size(); i++){
			 if(!citys.get(i).getIsHot().equals("")){
				 hotCitys.add(citys.get(i));
			 }
		}
		// The field is static, so it holds the hot count from the most recently built adapter of
		// this class, shared across instances.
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

		// The outer loop runs over a to z and the inner loop over all cities, giving a stable
		// grouping in 26 passes; cities whose lowercased first letter is not a to z never reach
		// sortList or list.
		for(int i = 0; i < keys.length; i++){	
			for(int j =0; j < l; j++){
				if(citys.get(j).getJianPin().substring(0, 1).toLowerCase().equals(keys[i])){
					sortList.add(citys.get(j));
				}
			}
		}
	}

}
