/*
 * Lets the user pick a city and fetch its weather, then shows the results on a separate screen.
 * onCreate loads the city list and the server date, binds the city text view and the query button,
 * and attaches their click listeners. Tapping the city opens a city list for a result, and
 * onActivityResult writes the chosen name back into that view. The query button builds a request,
 * hands it to the ConnectManage singleton with mListener registered, and shows a progress dialog.
 * The listener callbacks close that dialog, then either open the weather screen or store
 * mErrorMessage for the error dialog that onCreateDialog builds.
 */
package com.telvirex.unihxb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.CityWeatherQueryBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeatherQuery extends MyActivity {
	
	 /**
	  * Loaded from the database once in initValue and sorted in place each time the city list is
	  * opened.
	  */
	 private ArrayList<AirCityInfo> airCityInfos;
	
	private static final  int SPLASH_DISPLAY_TIMER         = 3000;
	private Button     mQuery;
	private CityWeatherQueryBean cityWeatherQueryBean;
	private ArrayList<String> citys;
	private ArrayList<CityWeather> mCityWeathers;
	private ConnectManage      mConnectMange;
	private ResultInfo         mResultInfo;
	/**
	 * Must be set by initValue before callHotPhone runs, since the hotline number is read from it.
	 */
	private ApplicationData    appData;
	/**
	 * Read by onCreateDialog when the error dialog is built; queryWeather clears it before each
	 * request.
	 */
	private String             mErrorMessage;
	/**
	 * Used as the progress dialog title, so it must be set before showDialog(DIALOG_SHOW_CONNECT).
	 */
	private String             mQueryTitle;
	/**
	 * The retry button only re-runs queryWeather when this is 0, the value queryWeather itself
	 * sets.
	 */
	private int                mQueryType;
	
	private TextView mCity;
	/**
	 * Filled from the server date string: characters 0-4 give the year, 4-6 the month and 6-8 the
	 * day, so that string needs at least eight characters or substring throws.
	 */
	private String year;
	private String month;
	private String day; 
	//当从城市列表中选择机场时
	private static final int SELECT_CITY = 0;
	//日期选择窗口请求码
	private static final int REQUEST_CODE_DIALOG     = 65539;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.weather_query);
	    
	    // The order matters: initListener uses the views that initCompent looks up, so it must run
	    // last.
	    initValue();
	    initCompent();
	    valueToCompent();
	    initListener();
	}
	
	private void initValue(){
		airCityInfos = DatabaseServer.getAirCityInfos(this);
		//初始化应用系统数据
		appData = (ApplicationData)getApplicationContext();
		year = appData.getMemberInfo().getServerDate().substring(0,4);
		month =  appData.getMemberInfo().getServerDate().substring(4,6);
        day =  appData.getMemberInfo().getServerDate().substring(6,8);
	}
	
	private void initCompent(){
		mCity = (TextView)findViewById(R.id.weather_query_city_button);
		mQuery = (Button)findViewById(R.id.weather_query_button);
	}
	
	private void valueToCompent(){
	}

	private void initListener(){
		mCity.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Request code 0 equals SELECT_CITY, so the chosen city comes back through
				// onActivityResult into mCity.
				showFromCityList(0);
			}
		});
		mQuery.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The request is only sent when checkValue passes; otherwise it shows a toast and
				// nothing is queued.
				if(checkValue()){
					queryWeather();
				}
			}
		});
	}
	
	/**
	 * Returns false and shows a toast while the city view still shows the please_choose
	 * placeholder text.
	 */
	boolean checkValue(){
		boolean check = true;
		if(this.mCity.getText().equals(this.getResources().getString(R.string.please_choose))){
			check = false;
			showError(this.getResources().getString(R.string.please_choose_a_city));
		}
		return check;
	}
		
	private static final int DIALOG_SHOW_ERROR       = 1;
	private static final int DIALOG_SHOW_CONNECT     = 0;
	private static final int DIALOG_SHOW_EXIT        = 2;
	  /**
	   * Receives callbacks from ConnectManage; in onConnect only result 1 is handled, as a network
	   * failure, and every other code is ignored.
	   */
	  ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
			
			public void onConnect(int result) {
				Log.i("Sample_Trace", " onConnectDataListener onConnect result = "+result);
				switch (result) {
				case 1:
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mErrorMessage = getString(R.string.network_can_not_connect);
					showDialog(DIALOG_SHOW_ERROR);
					break;

				default:

					break;
				}
				
				
			}
			
			// The data is cast to a list before the switch; result 3 is the success code, and any
			// other code is shown as an error using the message the callback supplies.
			public void onReturnData(Object data, String errorMessage, int result) {
				  Log.i("Sample_Trace", " onConnectDataListener onReturnData data = "+data+" errorMessage = "+errorMessage+" result = "+result);
				 mCityWeathers = (ArrayList<CityWeather>)data;
				 switch (result) {
				
				case 3:
					// A non-empty list opens the weather screen; an empty one shows the
					// software_query_failure message instead.
					if( (mCityWeathers.size() != 0)){
						//如果查询到天气
						removeDialog(DIALOG_SHOW_CONNECT);
						try {
							mConnectMange.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The isFinishing check stops a late callback from starting a screen or
						// showing a dialog while this activity is closing.
						if(!isFinishing())changeActivity();
					}else{
						
						//如果没有查询到
						removeDialog(DIALOG_SHOW_CONNECT);
						try {
							mConnectMange.closeConnection();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						mErrorMessage = getString(R.string.software_query_failure);
						if(!isFinishing())showDialog(DIALOG_SHOW_ERROR);
					}
					break;

		default:
					
					//如果查询失败，需要注销线程，关闭网络
					removeDialog(DIALOG_SHOW_CONNECT);
					try {
						mConnectMange.closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mErrorMessage = errorMessage;
					if(!isFinishing())showDialog(DIALOG_SHOW_ERROR);
					break;
				}
				// Runs after every branch, so the connection is closed whatever the result code
				// was.
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	  /**
	   * Dialogs are built on demand by id. The callers use removeDialog rather than dismiss, so
	   * the next showDialog rebuilds the dialog with the current mErrorMessage and mQueryTitle
	   * instead of reusing a cached one.
	   */
	  protected Dialog onCreateDialog(int id) {
	    	Dialog dialog = null;
	    	
	    	switch (id) {
	       	case DIALOG_SHOW_ERROR:
	    		dialog = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.sh_alert_dialog_icon).setTitle(R.string.flight_error_message)
	    		.setMessage(mErrorMessage).
	    		setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
	 
					public void onClick(DialogInterface dialog, int whichButton) {
						removeDialog(DIALOG_SHOW_ERROR);
						// Retrying reuses whatever is in mCity at that moment, so a changed city
						// is picked up.
						if(mQueryType == 0){
							queryWeather(); 
						}
					}
	    		})
	    		.setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener() { 	
					public void onClick(DialogInterface dialog, int whichButton) {
						removeDialog(DIALOG_SHOW_ERROR);
						callHotPhone();
					}
				}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int whichButton) {
						removeDialog(DIALOG_SHOW_ERROR);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						removeDialog(DIALOG_SHOW_ERROR);
					}
				}).create();
	    		break;
	    	case DIALOG_SHOW_CONNECT:
	    		ProgressDialog progress = new ProgressDialog(this);
	    		progress.setTitle(mQueryTitle);
	    		progress.setMessage(getString(R.string.sh_system_wait));
	    		progress.setIndeterminate(true);
	    		// Not cancelable, so only the listener callbacks, which call removeDialog, can
	    		// close it.
	    		progress.setCancelable(false);
	    		dialog = progress;
	    		break;
	    	case DIALOG_SHOW_EXIT:
	    		dialog = new AlertDialog.Builder(this).
	        	setTitle(getResources().getString(R.string.software_notice)).
	        	setMessage(getResources().getString(R.string.are_you_sure_to_exit)).
	        	setPositiveButton(getString(R.string.software_enter),
                        new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE); 
                	Log.i("Sample_Trace", " MainMenu getPackageName() ="+getPackageName());
                	// Passes this app's own package name to ActivityManager.restartPackage.
                	am.restartPackage(getPackageName());
                }
            }).setNegativeButton(getString(R.string.software_cancel), new DialogInterface.OnClickListener() {
            	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					
				}
            	
            }).create();
	    		break;
	      }
	    	return dialog;
	    }

	/**
	 * 呼叫热线
	 */
	void callHotPhone(){
		// ACTION_CALL places the call straight to the hotline number held in ApplicationData
		// rather than opening the dialer.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+appData.getHotPhone()));  
		startActivity(mIntent); 
	}
	/**
	 * 显示错误提示框
	 * @param errorMessage
	 */
	void showError(String errorMessage){
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 查询天气
	 */
	void queryWeather(){
		// Each call builds a fresh request holding a single city name and an empty date string,
		// and resets the result list.
		mQueryTitle = getString(R.string.sh_weather);
		mQueryType = 0;
		cityWeatherQueryBean = new CityWeatherQueryBean();
		citys = new ArrayList<String>();
		citys.add(mCity.getText().toString());
		cityWeatherQueryBean.setCityNames(citys);
		cityWeatherQueryBean.setDate("");// 设置查询日期
		mResultInfo = new ResultInfo();
		mCityWeathers = new ArrayList<CityWeather>();
		mConnectMange = ConnectManage.getInstance();
		Log.i("Sample_Trace", " QueryOneWayFlight mConnectMange = "+mConnectMange);
		// The listener is registered before setInputData so that any callback the request triggers
		// reaches mListener.
		mConnectMange.setonConnectDataListener(mListener);
		//出发查询
		mConnectMange.setInputData(cityWeatherQueryBean, 10);
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
	
	/**
	 * 显示从哪里来城市
	 */
	void showFromCityList(int requestCode){
		// Sorts the shared list in place, so the order persists for later openings; every entry
		// needs a non-null jianPin or compareTo throws.
		sortByJianPin(airCityInfos);
		changeToCityList(airCityInfos,requestCode);
	}
	/**
	 * 通过简拼排序
	 * @param airCityInfos
	 */
	void sortByJianPin(ArrayList<AirCityInfo> airCityInfos){
		Collections.sort(airCityInfos,new Comparator<AirCityInfo>() {
			
			public int compare(AirCityInfo arg0, AirCityInfo arg1) {
				// Plain String ordering, so for example "bj" sorts before "sh", and uppercase
				// letters sort before lowercase.
				return arg0.getJianPin().compareTo(arg1.getJianPin());
			}
		});
	}
	/**
	 * 进入城市列表
	 * @param cityInfos
	 * @param requestCode 请求码
	 */
	void changeToCityList(ArrayList<AirCityInfo> cityInfos, int requestCode){
		Intent intent = new Intent(IntentAction.AIRCITYLIST);
		Bundle bundle = new Bundle();
		// The list screen receives the cities under the key "airCityInfos".
		bundle.putParcelableArrayList("airCityInfos", cityInfos);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}
	/**
	 * 当回到此页面时，处理从城市列表传递过来的数据.用于修改城市时使用
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_CITY://从城市列表页面选择的场站
			// A null intent, such as when the list is closed without a choice, leaves the current
			// city text unchanged.
			if(data != null){
				mCity.setText(data.getStringExtra("cityname"));
			}
			break;

		default:

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 显示日期框
	 */
	void createDateDialog(final Button button, String year, String month, String day){
		//解析年月日
			final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					String date = "";
					date += Integer.toString(year);
					if(month+1 < 10){
						date += "-0"+Integer.toString(month+1)+ "";
					}
					else{
						date += "-"+ Integer.toString(month+1)+ "";
					}
					
					if(day < 10){
						date +=  "-0"+ Integer.toString(day);
					}else{
						 date +=  "-"+Integer.toString(day);
					}
					button.setText(date);
				}
			}, Integer.parseInt(year), Integer.parseInt(month)-1 , Integer.parseInt(day));
			datePickerDialog.show();
	}
	
	/**
	 * 进入城市天气信息界面
	 */
	void changeActivity(){
			Intent mIntent = new Intent(IntentAction.CITY_WEATHER_INFO_VIEW);
			Bundle mBundle = new Bundle();
			// The weather screen reads the results from the key "cityWeathers".
			mBundle.putParcelableArrayList("cityWeathers", mCityWeathers);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
	}
}
