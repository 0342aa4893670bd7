/*
 * Shows a list of categories fetched from the server for the code and title passed in the
 * launching intent, and lets the user go down level by level. onCreate reads the extras, then
 * initCategory hands a query bean to the shared ConnectManage instance and shows a progress
 * dialog. The views, adapter and click handlers are bound only when mListener.onReturnData
 * delivers a non-empty list. Tapping an item of type 1 opens the content view with that item; any
 * other type launches this same screen again with the item's id and name, so each level is a new
 * activity. Failures show an error dialog whose buttons retry, call the hotline or dismiss.
 */
package com.telvirex.unihxb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.bean.FlightCategoryQueryBean;
import com.telvirex.unihxb.bean.FlightContentInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.httpconnection.HttpConnection;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class FlightInfoBulletin extends MyActivity
{
	/**
	 * Ids passed to showDialog and removeDialog and switched on in onCreateDialog.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_EXIT = 2;
	private static final int REQUEST_CODE_DIALOG = 65539;	
	private static final int SPLASH_DISPLAY_TIMER = 3000;
	

	private ResultInfo mResultInfo;
	private FlightCategoryQueryBean mFlightCategoryQueryBean;   //传入数据
	private FlightCategoryInfo mFlightCategoryInfo;				//传出数据
	private FlightContentInfo mFlightContentInfo;				//传出内容
	
	private ApplicationData appData ; 
	
	/**
	 * Holds the list delivered by onReturnData; the adapter and the click handler both index it by
	 * row position, and initCategory replaces it with an empty list on every request.
	 */
	private ArrayList<FlightCategoryInfo> mFlightCategoryInfos; // 栏目内容信息
	

	private ListView mListView;   								//查询结果显示

	/**
	 * Progress dialog title; initCategory sets it only for codes 7498 and 7499, so for any other
	 * code it keeps its earlier value, which is null on a first load.
	 */
	private String mQueryTitle;
	private String mTitle;
	private String mCode;
	private int mQueryType;
	private ImageView mTitleIcon;       //关闭所有界面
	private TextView  mTitleNotice;		//query界面提示信息
	
	/* 后台 */
	private String mErrorMessage;     //返回错误信息
	private ConnectManage mConnectMange;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);		
		initValue();
		// initValue must run first because initCategory needs mCode; the views are not looked up
		// here but only after data arrives.
		initCategory(mCode);	
	}
	private void initValue()
	{
		// Expects extras holding "code" and "title", which createNewCategory supplies; without
		// extras getString is called on null and throws.
		Bundle mBundle = FlightInfoBulletin.this.getIntent().getExtras();
		appData = (ApplicationData)getApplicationContext();
		mCode  = mBundle.getString("code");
		mTitle = mBundle.getString("title");
	}

	private void initCompent()
	{			
		mTitleIcon = (ImageView)findViewById(R.id.huitravel_logo);		
		mTitleNotice = (TextView)findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(mTitle);
		
		mListView = (ListView)findViewById(R.id.category_list_listview);
	}

	private void valueToCompent()
	{
			// Drops the first entry of the returned list before the adapter is built, so a server
			// list of 5 shows 4 rows, and a list of 1 shows none; row positions then refer to the
			// shortened list.
			mFlightCategoryInfos.remove(0);
			CategoryListAdapter adapter = new CategoryListAdapter(this);
			mListView.setAdapter(adapter);
	}

	private void initListener()
	{
		
		mTitleIcon.setOnClickListener(new View.OnClickListener()
		{			
			public void onClick(View v)
			{
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});

		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// arg2 is the row position, which matches an index into mFlightCategoryInfos because
			// the adapter reads that same list.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
			{
				mFlightCategoryInfo = new FlightCategoryInfo();
				mFlightCategoryInfo = (mFlightCategoryInfos.get(arg2));
								
				// 判断该层是否包含下一层               
				if(Integer.parseInt(mFlightCategoryInfo.getType()) == 1)
				{
					Intent intent = new Intent(IntentAction.FLIGHT_CONTENT_INFO_VIEW);
					Bundle  bundle = new Bundle();
					bundle.putParcelable("flightCategoryInfo",mFlightCategoryInfo);
					
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else
				{
					// These fields of the current screen change too, so a later retry from this
					// screen's error dialog requests the child code rather than the original one.
					mCode  =  mFlightCategoryInfo.getId();
					mTitle =  mFlightCategoryInfo.getName();
					createNewCategory();
				}
			}
		});

	}

	
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Ids not handled below yield null.
		Dialog dialog = null;
		switch (id)
		{
		    case DIALOG_SHOW_CONNECT:
		    	ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setTitle(mQueryTitle);
				progressDialog.setMessage(getString(R.string.sh_system_wait));
				progressDialog.setIndeterminate(true);
				// The progress dialog cannot be dismissed by the user; only the listener callbacks
				// remove it.
				progressDialog.setCancelable(false);
				dialog = (Dialog)progressDialog;
				break;
			case DIALOG_SHOW_ERROR:	
				// The message is read from mErrorMessage when the dialog is built. Every button
				// and cancel calls removeDialog so that the next showDialog builds a fresh dialog
				// with the current message instead of reusing the cached one.
				dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon)
				.setTitle(R.string.flight_error_message)
				.setMessage(mErrorMessage)
				.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						removeDialog(DIALOG_SHOW_ERROR);
						// Retrying repeats the whole request for the current mCode, including the
						// progress dialog.
						initCategory(mCode);
					}
				}).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						removeDialog(DIALOG_SHOW_ERROR);
						FlightInfoBulletin.this.callHotPhone();
					}
				}).setNegativeButton(R.string.flight_cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						removeDialog(DIALOG_SHOW_ERROR);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						removeDialog(DIALOG_SHOW_ERROR);
					}
				}).create();
				break;
			case DIALOG_SHOW_EXIT:
                    dialog = new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.software_notice))
                            .setMessage(getResources().getString(R.string.are_you_sure_to_exit))
                            .setPositiveButton(getString(R.string.software_enter), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Passes this app's package name to
                                    // ActivityManager.restartPackage when the user confirms the
                                    // exit.
                                    ActivityManager  am =  (ActivityManager)getSystemService("activity");
                                    Log.i("Dev_Trace"," MainMenu getPackageName() ="+ FlightInfoBulletin.this.getPackageName());
                                    am.restartPackage(FlightInfoBulletin.this.getPackageName());                                   
                                }
                            }).setNegativeButton(getString(R.string.software_cancel), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.cancel();
                                }
                            }).create();
                    break;
		    default:
		    	break;
		}
		return dialog;
	}
	void callHotPhone()
	{
		// ACTION_CALL places the call to the hotline number from the application data directly,
		// without a dialer step in between.
		Intent mIntent   = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ appData.getHotPhone()));
        startActivity(mIntent);
	}

	void initCategory(String code)
	{
		if(code.equals("7498"))
		{
			mQueryTitle = getString(R.string.sh_info_bulletin);
		}
		else if(code.equals("7499"))
		{
			mQueryTitle = getString(R.string.sh_system_help);
		}
		// Fetched again here because retries from the error dialog also come through this method.
		appData = (ApplicationData)getApplicationContext();
		
		mFlightCategoryQueryBean = new FlightCategoryQueryBean();
		mFlightCategoryQueryBean.setWebId("3");
		mFlightCategoryQueryBean.setCode(code);
		mResultInfo = new ResultInfo();

		mFlightCategoryInfos = new ArrayList<FlightCategoryInfo>();
		mConnectMange = ConnectManage.getInstance();
		Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = "+mConnectMange);	
		// The listener is registered first, then the bean is handed over with request kind 16;
		// results come back through onConnect and onReturnData.
		mConnectMange.setonConnectDataListener(mListener);	
		mConnectMange.setInputData(mFlightCategoryQueryBean, 16);	
		// Clears any message left from an earlier failure before the new request starts.
		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
	/**
	 * Makes a synchronous HTTP call on the calling thread to fetch the content of
	 * mFlightCategoryInfo. A return code of 0 opens the content view with both objects; any other
	 * code, a timeout or any other exception shows a toast instead.
	 */
	void queryContent()
	{
		String connURL = appData.getConnURL();
		String connPath = appData.getConnPath();

		mResultInfo = new ResultInfo();
		mFlightContentInfo = new FlightContentInfo();

		HttpConnection connection = new HttpConnection(this, connURL, connPath);

		try
		{
			mResultInfo = connection.queryContent(mFlightCategoryInfo, mFlightContentInfo);

			if (mResultInfo.getiRtn() == 0)
			{
				changeActivity(); // 获取数据成功，跳转Activity	
			}
			else
			{
				showError(mResultInfo.getMessage()); // 获取数据失败，显示错误信息
			}
		}
		catch (SocketTimeoutException e)
		{
			showError(getResources().getString(R.string.error_connection_time_out));
		}
		catch (Exception e)
		{
			showError(getResources().getString(R.string.error_connection));
		}
	}
	void showError(String errorMessage)
	{
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Starts a new instance of this screen for the chosen child category; the current screen stays
	 * below it.
	 */
	void createNewCategory()
	{
		
		Intent mIntent   = new Intent(IntentAction.FLIGHT_INFO_BULLETIN);
		Bundle mBundle = new Bundle();
		mBundle.putString("code", mCode);
		mBundle.putString("title", mTitle);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	/**
	 * Passes both the selected category and its fetched content to the content view.
	 */
	void changeActivity()
	{
		Intent mIntent = new Intent(IntentAction.FLIGHT_CONTENT_INFO_VIEW);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightCategoryInfo", mFlightCategoryInfo);
		mBundle.putParcelable("flightContentInfo", mFlightContentInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
	
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener()
	{
		// Only what == 1 is treated as a failure: the progress dialog is removed, the connection
		// is closed and the error dialog shows; every other value just clears the message.
		public void onConnect(int what)
		{			
			Log.i("Dev_Trace"," onConnectDataListener onConnect result = "+what);
			// 1: 网络连接失败
			if(what == 1)
			{	
				removeDialog(DIALOG_SHOW_CONNECT);
	
				try
				{
					mConnectMange.closeConnection();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
	               showDialog(DIALOG_SHOW_ERROR);
			}
			else
			{
		           mErrorMessage = null;
			}
		}

		public void onReturnData(Object data, String errorMessage, int result)
		{           		
			Log.i("Dev_Trace"," onConnectDataListener onReturnData data = "+data +" errorMessage = "+ errorMessage + " result = " +result);		    
		    // The cast happens before the result is checked, but the list is only read on the
		    // success path.
		    mFlightCategoryInfos =  (ArrayList<FlightCategoryInfo>)data;
		    
		    // 3: 查询成功
		    if(result == ConnectManage.RETURN_SUCCESS)
		    {
		    	// A successful but empty list is reported through the error dialog with the
		    	// no-info message.
		    	if(mFlightCategoryInfos.size() != 0)
		    	{
		    		removeDialog(DIALOG_SHOW_CONNECT);
		    		try
                    {
                        mConnectMange.closeConnection();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
		    		// Skips binding views when the activity is already closing, since the reply
		    		// can arrive after the user has left.
		    		if(!FlightInfoBulletin.this.isFinishing())
                    {
			    		initCompent();
						valueToCompent();
						initListener();
                    }
		    	}
		    	else
		    	{
		    		removeDialog(DIALOG_SHOW_CONNECT);
		    		try
                    {
                        mConnectMange.closeConnection();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
		    		mErrorMessage = new String(getString(R.string.no_flight_info));
		    		if(!FlightInfoBulletin.this.isFinishing())
                    {
		    			showDialog(DIALOG_SHOW_ERROR);	
                    }	
		    	}
		    }
		    else
		    {
		    	// A failed query shows the error message supplied by the connection manager.
		    	removeDialog(DIALOG_SHOW_CONNECT);
		    	try
                {
                    mConnectMange.closeConnection();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
		    	mErrorMessage = new String(errorMessage);
		    	if(!FlightInfoBulletin.this.isFinishing())
                {
		    		showDialog(DIALOG_SHOW_ERROR);
                }	
		    }		          
		    // After any branch the connection is closed once more, and exceptions are only
		    // printed.
		    try
            {
                mConnectMange.closeConnection();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
		}
	};
	
	/**
	 * Reads the outer list live rather than holding its own copy; item ids are simply row
	 * positions.
	 */
	public class CategoryListAdapter extends BaseAdapter
	{
		private Context mContext;
		private LayoutInflater mInflater;

		public CategoryListAdapter(Context context)
		{
			this.mContext = context;
		}

		public int getCount()
		{
			return mFlightCategoryInfos.size();
		}

		public Object getItem(int position)
		{
			return mFlightCategoryInfos.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new row rather than reusing convertView, and shows only the
			// category name.
			mInflater = LayoutInflater.from(mContext);
			View mView = mInflater.inflate(R.layout.category_list_row, null);

			TextView name = (TextView) mView.findViewById(R.id.category_list_row_content);
			name.setText((mFlightCategoryInfos.get(position)).getName());
			return mView;
		}
	}
}
