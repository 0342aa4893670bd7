/*
 * Shows the hotels of a search result, handed over in the starting Intent, as a list that fetches
 * more pages of 20 as the user nears its end. The user can also sort the loaded hotels, rerun the
 * search with another proName, or open a hotel's rooms. onCreate reads the result and the query
 * bean, sorts by price and seeds a separate page bean. The scroll listener then runs QueryAuto on
 * a background thread, whose close callback posts to mHandler so the list grows on the main
 * thread. A proName search and a room query go through the ConnectManage singleton; mListener and
 * mListenerRoom then either replace this screen or open the room list.
 */
package com.telvirex.unihxb.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.bean.HotelPictureInfo;
import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomQueryBean;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.conenctmanage.ImageLoader;
import com.telvirex.unihxb.conenctmanage.QueryAuto;

import java.util.ArrayList;

/**
 * isBusy is the one guard shared by the scroll trigger, the page-load callback and the proName
 * dialog.
 */
public class HotelList extends MyActivity {
	
	/**
	 * Dialog ids for showDialog and onCreateDialog; each error dialog pairs with its progress
	 * dialog, 3 with 2 and 5 with 4.
	 */
	private static final int DIALOG_SHOW_MORE = 1;
	private static final int DIALOG_SHOW_CONNECT = 2;
	private static final int DIALOG_SHOW_ERROR = 3;
	private static final int DIALOG_SHOW_CONNECT_ROOM = 4;
	private static final int DIALOG_SHOW_ERROR_ROOM = 5;
	private static final int DIALOG_SHOW_SORT_METHOD = 6;
	private static final int DIALOG_SHOW_NO_ROOM = 7;
	
	private static final int MENU_QUERY_MORE = 1;
	private static final int MENU_SORT = 2;
	private static final int MENU_MAIN = 3;
	
	
	private static final int FIRST_GROUP = 1;
	private static final int SECOND_GROUP = 2;
	
	private ImageView mTitleIcon;
	private ListView mHotelListView;
	private TextView mTitleNotice;
	private TextView mTitleNoticeTwo;
	private View mQueryNotice;
	private MyListAdapter adapter;
	private LayoutInflater mInflater;
	/**
	 * The two message codes connectionCloseListener sends to mHandler.
	 */
	private static final int UPDATE_LIST_SUCCESS = 0;
	private static final int UPDATE_LIST_FAILURE = 1;
	/**
	 * True while a page load runs; it blocks a second scroll trigger and the proName dialog. It is
	 * set and cleared on the main thread only.
	 */
	private boolean isBusy = false;
	/**
	 * The first page's hotels from the Intent; mAdapterHotel starts as this list, but the first
	 * sort swaps in a new list and leaves this one as received.
	 */
	private ArrayList<HotelInfoNew> mHotelInfos;
	private ResultInfo mResultInfo;
	private String mErrorMessage;
	private ConnectManage mConnectMange;
	private Handler mHandler;

	private HotelQueryNewBean mHotelQueryBean;
	private HotelQueryResult mHotelQueryResult;
	/**
	 * mHotelQueryResultNew holds the reply to a proName requery and is handed to the next
	 * HotelList.
	 */
	private HotelQueryNewBean mHotelQueryBeanNew;
	private HotelQueryResult mHotelQueryResultNew;
	
	private ImageLoader mLoader;

	private MemberInfo memberInfo;

	private RoomQueryBean mRoomQueryBean;
	private HotelRoomInfoNew mHotelRoomInfo;
	private ApplicationData appData;
	
	private String[] mProNameArray;
	private String[] mSortMethods;
	
	/**
	 * Index into mProNameArray that queryHotel reads.
	 */
	private int mProNamePosition;
	
	/**
	 * The rows the adapter shows, in display order. Sorting swaps in a new list and page loads
	 * append to it, so code must read this field each time rather than keep a reference.
	 */
	private ArrayList<HotelInfoNew> mAdapterHotel;
	
	/**
	 * Page requests use this copy, so their page-number changes never touch mHotelQueryBean, which
	 * queryRoom and queryHotel read.
	 */
	private HotelQueryNewBean mHotelQueryNewPageBean;
	private HotelQueryResult mHotelQueryNewPageResult;
	private ResultInfo mNewPageResultInfo;
	
	/**
	 * Kept so the room error dialog's requery repeats the same hotel.
	 */
	private HotelInfoNew mSelectedHotel;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP,MENU_QUERY_MORE, 0, R.string.hotel_proname_query)
				.setIcon(R.drawable.screening);
		menu.add(FIRST_GROUP,MENU_SORT,0,R.string.hotel_sort).setIcon(R.drawable.sort);
		menu.add(FIRST_GROUP,MENU_MAIN,0,R.string.software_main).setIcon(R.drawable.ic_menu_home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case MENU_QUERY_MORE:
			showDialog(DIALOG_SHOW_MORE);
			break;
		case MENU_SORT:
			showDialog(DIALOG_SHOW_SORT_METHOD);
			break;
		// Same action as a click on the title logo.
		case MENU_MAIN:
			MyActivityManager.getScreenManager().popAllActivity();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * The order matters: initValue fills the data the adapter reads, initCompent finds the views
	 * that valueToCompent and initListener use, and mLoader must exist before the scroll listener
	 * can fire.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list);
		initValue();	
		initHandler();
		initCompent();
		valueToCompent();
		initListener();
		listScroll();
	}

	private void initValue() {
		// Requires extras that hold both hotelQueryResult and hotelQueryBean.
		Bundle bundle = getIntent().getExtras();
		mHotelQueryResult = (HotelQueryResult)bundle.getParcelable("hotelQueryResult");
		mHotelQueryBean = (HotelQueryNewBean)bundle.getParcelable("hotelQueryBean");
		appData = (ApplicationData)getApplicationContext();
		memberInfo = appData.getMemberInfo();
		mHotelInfos = mHotelQueryResult.getHotelInfos();
		mRoomQueryBean = new RoomQueryBean();
		mProNamePosition = 0;
		// The proName choices come from the first result and stay fixed for this screen.
		mProNameArray = mHotelQueryResult.getProName();
		mSortMethods = getResources().getStringArray(R.array.hotel_sort_methods);
		
		// Sorting here makes price-ascending the starting order.
		mAdapterHotel = mHotelInfos;
		sortByPriceAsc();
		
		// setNewPageBean needs these three objects to exist already.
		mHotelQueryNewPageBean = new HotelQueryNewBean();
		mHotelQueryNewPageResult = new HotelQueryResult();
		mNewPageResultInfo = new ResultInfo();
		setNewPageBean();
	}
	
	void initHandler() {
		// Built on the main thread in onCreate, so its messages run there even though
		// connectionCloseListener sends them from QueryAuto's thread.
		mHandler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_LIST_SUCCESS:
					isBusy = false;
					mQueryNotice.setVisibility(View.GONE);
					AddNewHotelInfo();
					break;
				case UPDATE_LIST_FAILURE:
					// Steps the page number back, because queryNewPageHotel advanced it before the
					// request; the next idle scroll retries that page. Example: page 2 fails,
					// pageNo returns to 1, and the next trigger asks for 2 again.
					mHotelQueryNewPageBean.setPageNo(mHotelQueryNewPageBean.getPageNo() - 1);
					isBusy = false;
					mQueryNotice.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

		};
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNoticeTwo = (TextView) findViewById(R.id.title_bar_notice_two);
		mHotelListView = (ListView)findViewById(R.id.hotel_list_listview);
		mQueryNotice = findViewById(R.id.query_notice_layout);
		mQueryNotice.setVisibility(View.GONE);
		mInflater = this.getLayoutInflater();
	}
	
	private void valueToCompent() {
		adapter = new MyListAdapter(this);
		mHotelListView.setAdapter(adapter);
		updateTitleNotice();	
		mLoader = new ImageLoader(adapter,this);
		// Starts images for range 0..5 before any scroll event; later ranges come from the
		// idle-scroll handler.
		mLoader.loadImage(0, 5);
	}

	/**
	 * Shows loaded over total as adapter.getCount() against the first result's rowCount, e.g.
	 * 20/45 after one page and 40/45 after two. inDate and outDate must have at least 8
	 * characters; characters 4–5 and 6–7 of each are joined with a dash.
	 */
	private void updateTitleNotice() {
		mTitleNotice.setText(mHotelQueryResult.getCityName() + "      " + getString(R.string.total_hotels_notice_first)+adapter.getCount()+"/"
				+mHotelQueryResult.getRowCount()+getString(R.string.total_hotels_notice_second));
		mTitleNoticeTwo.setText(getString(R.string.check_in) +":"
				+mHotelQueryBean.getInDate().substring(4,6)+"-"
				+mHotelQueryBean.getInDate().substring(6,8)+"  "
				+getString(R.string.leave_out) +":"
				+mHotelQueryBean.getOutDate().substring(4,6)+"-"
				+mHotelQueryBean.getOutDate().substring(6,8));
	}
	
	private void initListener() {
		
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		
		mHotelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Images are requested only once scrolling stops, and only for the visible
					// positions.
					mLoader.loadImage(view.getFirstVisiblePosition(), view.getLastVisiblePosition());    
					Log.v("HotelDebug", "view.getLastVisiblePosition() =" + view.getLastVisiblePosition());
					Log.v("HotelDebug", "mAdapterHotel.size() =" + mAdapterHotel.size());
					// Loads the next page when the last visible row is within the last three
					// loaded rows, no load is running and pages remain. Example: 20 rows loaded
					// and last visible position 17 gives 17 >= 17, so with pageNo 1 of 3 it asks
					// for page 2.
					if(view.getLastVisiblePosition()>=mAdapterHotel.size()-3 && !isBusy && mHotelQueryNewPageBean.getPageNo()<getTotalPage()) {
						isBusy = true;
						mQueryNotice.setVisibility(View.VISIBLE);
						int queryPage = mHotelQueryNewPageBean.getPageNo() + 1;
						queryNewPageHotel(queryPage);
					}
					break;
				default:
					break;
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {}
		});
		
		mHotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position indexes mAdapterHotel, the same list the adapter draws, so the hotel
				// matches the tapped row under any sort.
				mSelectedHotel = mAdapterHotel.get(position);
				queryRoom(mSelectedHotel);		
			}
			
		});
	}
	
	/**
	 * Ceiling of rowCount / 20, matching the page size set in setNewPageBean: 45 rows is 2 full
	 * pages plus 5 rows, giving 3; 40 gives 2; 0 gives 0, which stops every page load.
	 */
	int getTotalPage() {
		int ret = mHotelQueryNewPageResult.getRowCount() / 20;
		if(mHotelQueryNewPageResult.getRowCount() % 20 != 0) {
			ret ++;
		}
		return ret;
	}
	
	/**
	 * Copies the original query's filters into the page bean and the first result's paging counts
	 * into the page result, whose rowCount getTotalPage reads. Every other filter becomes "", the
	 * order becomes PRICELTH and the page size 20. pageNo starts at the original query's page, so
	 * the first load asks for the one after it.
	 */
	void setNewPageBean() {
		mHotelQueryNewPageResult.setPageCount(mHotelQueryResult.getPageCount());
		mHotelQueryNewPageResult.setPageNo(mHotelQueryResult.getPageNo());
		mHotelQueryNewPageResult.setPageSize(mHotelQueryResult.getPageSize());
		mHotelQueryNewPageResult.setRowCount(mHotelQueryResult.getRowCount());
		mHotelQueryNewPageBean.setSearchType(mHotelQueryBean.getSearchType());
		mHotelQueryNewPageBean.setInDate(mHotelQueryBean.getInDate());
		mHotelQueryNewPageBean.setOutDate(mHotelQueryBean.getOutDate());
		mHotelQueryNewPageBean.setCityCode(mHotelQueryBean.getCityCode());
		mHotelQueryNewPageBean.setMinRate(mHotelQueryBean.getMinRate());
		mHotelQueryNewPageBean.setMaxRate(mHotelQueryBean.getMaxRate());
		mHotelQueryNewPageBean.setRank(mHotelQueryBean.getRank());
		mHotelQueryNewPageBean.setHotelName(mHotelQueryBean.getHotelName());
		mHotelQueryNewPageBean.setProName(mHotelQueryBean.getProName());
		mHotelQueryNewPageBean.setAddress("");
		mHotelQueryNewPageBean.setRadius("");
		mHotelQueryNewPageBean.setDistrict("");
		mHotelQueryNewPageBean.setLatitudeMin("");
		mHotelQueryNewPageBean.setLatitudeMax("");
		mHotelQueryNewPageBean.setLongitudeMin("");
		mHotelQueryNewPageBean.setLongitudeMax("");
		mHotelQueryNewPageBean.setOfficeCode("");
		mHotelQueryNewPageBean.setFitmentYear("");
		mHotelQueryNewPageBean.setPayment("");
		mHotelQueryNewPageBean.setRoomTypeCode("");
		mHotelQueryNewPageBean.setRoomNum("");
		mHotelQueryNewPageBean.setSupplierCode(mHotelQueryBean.getSupplierCode());
		mHotelQueryNewPageBean.setBrandCode("");
		mHotelQueryNewPageBean.setFlagReceiveFlight("");
		mHotelQueryNewPageBean.setFlagInternet("");
		mHotelQueryNewPageBean.setFlagFavorPolicy("");
		mHotelQueryNewPageBean.setRoomStatus("");
		mHotelQueryNewPageBean.setOnline("");
		mHotelQueryNewPageBean.setBedType("");
		mHotelQueryNewPageBean.setInstantConfirm("");
		mHotelQueryNewPageBean.setCommend("");
		mHotelQueryNewPageBean.setAroundHotel("");
		mHotelQueryNewPageBean.setOrderBy("PRICELTH");
		mHotelQueryNewPageBean.setPageNo(mHotelQueryBean.getPageNo());
		mHotelQueryNewPageBean.setPageSize(20);
		mHotelQueryNewPageBean.setPageCount(0);
		mHotelQueryNewPageBean.setRowCount(0);
	}
	
	/**
	 * Reuses mHotelQueryBean with the chosen proName and page 1, so later room queries also carry
	 * that proName. ConnectManage is the singleton queryRoom also uses; the listener set here
	 * decides which callbacks handle the reply. The bean is sent with code 19, while queryRoom
	 * sends code 20.
	 */
	private void queryHotel() {
		mHotelQueryBean.setProName(mProNameArray[mProNamePosition]);
		mHotelQueryBean.setPageNo(1);
		mResultInfo = new ResultInfo();
		mHotelQueryResultNew = new HotelQueryResult();
		mConnectMange = ConnectManage.getInstance();
		Log.i("HotelTrace"," QueryOneWayFlight mConnectMange = "  +mConnectMange);
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mHotelQueryBean, 19);	
		mErrorMessage = null;
		// The progress dialog cannot be cancelled; only a mListener callback removes it.
		showDialog(DIALOG_SHOW_CONNECT);		
	}
	
	/**
	 * The page number is stored in the bean before the background query starts, so the next scroll
	 * trigger asks for the page after this one. A failed page load steps it back in mHandler.
	 */
	private void queryNewPageHotel(int pageNo) {
		mHotelQueryNewPageBean.setPageNo(pageNo);
		// connectionCloseListener later reads mHotelQueryNewPageResult, the object handed to
		// QueryAuto here.
		QueryAuto queryAuto=new QueryAuto(this, appData.getConnURL(), appData.getConnPath(), mHotelQueryNewPageResult,mHotelQueryNewPageBean,mNewPageResultInfo);
		queryAuto.setOnConnectionClosedListener(connectionCloseListener);
		Thread thread=new Thread(queryAuto);
		thread.start();
		isBusy = true;
		mQueryNotice.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Appends the fetched page after the current rows without re-sorting, so a chosen sort order
	 * covers only the rows loaded before it. Runs on the main thread through mHandler.
	 */
	void AddNewHotelInfo() {
		int count = mHotelQueryNewPageResult.getHotelInfos().size();
		for(int i = 0; i< count; i++ ) {
			mAdapterHotel.add(mHotelQueryNewPageResult.getHotelInfos().get(i));
		}
		adapter.notifyDataSetChanged();
		updateTitleNotice();
		mQueryNotice.setVisibility(View.GONE);
		isBusy = false;
	}
	
	/**
	 * Callbacks for the proName requery. On success with hotels this screen is replaced. With no
	 * hotels or an error, mErrorMessage is set before showDialog so the newly built error dialog
	 * shows it.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {	
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("HotelTrace"," onConnectDataListener onReturnData data = "  +data
					+" errorMessage = " +errorMessage
					+" result = " +result);	
			mHotelQueryResultNew = (HotelQueryResult)data;
			if(result==ConnectManage.RETURN_SUCCESS){
				if (mHotelQueryResultNew.getHotelInfos().size() != 0) {
					removeDialog(DIALOG_SHOW_CONNECT);
					
					try {
						mConnectMange.closeConnection();
					}
					catch (Exception e){
						e.printStackTrace();
					}
					
					// isFinishing stops a new screen or dialog from opening once this activity is
					// closing.
					if(!HotelList.this.isFinishing()){
						changeToNewHotelList();
					}
				} else {
					removeDialog(DIALOG_SHOW_CONNECT);
					
					try {
						mConnectMange.closeConnection();
					}
					catch (Exception e){
						e.printStackTrace();
					}
					
					mErrorMessage = new String(getString(R.string.error_there_is_no_hotel));
					if(!HotelList.this.isFinishing()){
						showDialog(DIALOG_SHOW_ERROR);
					}
				}
			}else{
				mErrorMessage = new String(errorMessage);

				removeDialog(DIALOG_SHOW_CONNECT);
				
				try {
					mConnectMange.closeConnection();
				}
				catch (Exception e){
					e.printStackTrace();
				}
				
				if(!HotelList.this.isFinishing()){
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			
			// closeConnection runs once more after whichever branch above ran; any exception from
			// it is only logged.
			try {
				mConnectMange.closeConnection();
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		
		// A connect failure shows the error dialog; any other result only clears mErrorMessage.
		public void onConnect(int result) {
			Log.i("HotelTrace"," onConnectDataListener onConnect result = "  +result);
			if (result == ConnectManage.CONNECT_FAILURE) {
				
				removeDialog(DIALOG_SHOW_CONNECT);
				
				try {
					mConnectMange.closeConnection();
				}
				catch (Exception e){
					e.printStackTrace();
				}
				
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}

		}
	};
	
	/**
	 * Same flow as mListener, for room queries. Finding rooms opens the room list and keeps this
	 * screen. No rooms, or an error, shows DIALOG_SHOW_ERROR_ROOM, whose retry repeats queryRoom
	 * for mSelectedHotel.
	 */
	ConnectManage.onConnectDataListener mListenerRoom = new ConnectManage.onConnectDataListener() {	
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("HotelTrace"," onConnectDataListener onReturnData data = "  +data
					+" errorMessage = " +errorMessage
					+" result = " +result);	
			mHotelRoomInfo = (HotelRoomInfoNew)data;
			if(result==ConnectManage.RETURN_SUCCESS){
				if (mHotelRoomInfo.getRoomInfos().size() != 0) {
					removeDialog(DIALOG_SHOW_CONNECT_ROOM);
					
					try {
						mConnectMange.closeConnection();
					}
					catch (Exception e){
						e.printStackTrace();
					}
					
					if(!HotelList.this.isFinishing()){
						changeActivity();
					}
				} else {
					removeDialog(DIALOG_SHOW_CONNECT_ROOM);
					
					try {
						mConnectMange.closeConnection();
					}
					catch (Exception e){
						e.printStackTrace();
					}
					
					mErrorMessage = new String(getString(R.string.error_there_is_no_room));
					if(!HotelList.this.isFinishing()){
						showDialog(DIALOG_SHOW_ERROR_ROOM);
					}
				}
			}else{
				mErrorMessage = new String(errorMessage);

				removeDialog(DIALOG_SHOW_CONNECT_ROOM);
				
				try {
					mConnectMange.closeConnection();
				}
				catch (Exception e){
					e.printStackTrace();
				}
				
				if(!HotelList.this.isFinishing()){
					showDialog(DIALOG_SHOW_ERROR_ROOM);
				}
			}
			
			try {
				mConnectMange.closeConnection();
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		
		public void onConnect(int result) {
			Log.i("HotelTrace"," onConnectDataListener onConnect result = "  +result);
			if (result == ConnectManage.CONNECT_FAILURE) {
				
				removeDialog(DIALOG_SHOW_CONNECT_ROOM);
				
				try {
					mConnectMange.closeConnection();
				}
				catch (Exception e){
					e.printStackTrace();
				}
				
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR_ROOM);
			} else {
				mErrorMessage = null;
			}

		}
	};
	
	/**
	 * Called on QueryAuto's background thread, so it only posts to mHandler. Result 0 with at
	 * least one hotel counts as success; an empty page is handled like an error, which rolls the
	 * page number back.
	 */
	QueryAuto.OnConnectionClosedListener connectionCloseListener = new QueryAuto.OnConnectionClosedListener() { 
		
		public void onConnectionClosed(int result) {
			if(result==0){
				if(mHotelQueryNewPageResult.getHotelInfos().size()!=0){	
					mHandler.sendEmptyMessage(UPDATE_LIST_SUCCESS);
				}else{				
					mHandler.sendEmptyMessage(UPDATE_LIST_FAILURE);
				}
			} else{			
				mHandler.sendEmptyMessage(UPDATE_LIST_FAILURE);
			}							
			
		}
	};
	
	/**
	 * Builds the room request from the member, the original search's city, dates, rank and
	 * proName, and the chosen hotel's code, source, rank, rate plan and vendor, with the room
	 * count fixed at 1. Needs a non-null memberInfo from ApplicationData.
	 */
	void queryRoom(HotelInfoNew hotelInfo) {
		mRoomQueryBean.setUserType(memberInfo.getUserType());
		mRoomQueryBean.setUserId(memberInfo.getUserId());
		mRoomQueryBean.setCityCode(mHotelQueryBean.getCityCode());
		mRoomQueryBean.setRate("");
		mRoomQueryBean.setInDate(mHotelQueryBean.getInDate());
		mRoomQueryBean.setOutDate(mHotelQueryBean.getOutDate());
		mRoomQueryBean.setRank(mHotelQueryBean.getRank());
		mRoomQueryBean.setHotelName(hotelInfo.getHotelCn());
		mRoomQueryBean.setProName(mHotelQueryBean.getProName());
		mRoomQueryBean.setHotelId(hotelInfo.getHotelCode());
		mRoomQueryBean.setSourceId(hotelInfo.getSource());
		mRoomQueryBean.setHotelRank(hotelInfo.getRankCode());
		mRoomQueryBean.setRoomCode("");
		mRoomQueryBean.setRoomNum("1");
		mRoomQueryBean.setInternet("");
		mRoomQueryBean.setRatePlanCode(hotelInfo.getRatePlanCode());
		mRoomQueryBean.setVendorCode(hotelInfo.getVendorCode());
		Log.v("HotelDebug", "hotelInfo.getVendorCode() =" + hotelInfo.getVendorCode());
		mResultInfo = new ResultInfo();
		mHotelRoomInfo = new HotelRoomInfoNew();
		mConnectMange = ConnectManage.getInstance();
		Log.i("HotelTrace"," QueryOneWayFlight mConnectMange = "  +mConnectMange);
    	mConnectMange.setonConnectDataListener(mListenerRoom);
    	mConnectMange.setInputData(mRoomQueryBean, 20);	
    	mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT_ROOM);
	}
	
	/**
	 * Reads mAdapterHotel on every call, so swapping that field during a sort needs only
	 * notifyDataSetChanged.
	 */
	public class MyListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		public MyListAdapter(Context context) {
			this.mContext = context;
		}
		
		public int getCount() {
			return mAdapterHotel.size();
		}

		public Object getItem(int arg0) {
			return mAdapterHotel.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the view's tag, which is why the
		 * price branch below sets visibility both ways.
		 */
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			mInflater = LayoutInflater.from(mContext);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.hotel_list_row, null);
				viewHolder.hotelName = (TextView) convertView.findViewById(R.id.hotel_list_row_name);
				viewHolder.hotelAddress = (TextView) convertView.findViewById(R.id.hotel_list_row_address);
				viewHolder.hotelRank = (RatingBar) convertView.findViewById(R.id.hotel_list_row_rating);
				viewHolder.hotelPrice = (TextView)convertView.findViewById(R.id.hotel_price);
				viewHolder.hotelFrom = (TextView)convertView.findViewById(R.id.hotel_price_from);
				viewHolder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_list_row_image);
				convertView.setTag(viewHolder);				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.hotelName.setText(mAdapterHotel.get(position).getHotelCn());
			viewHolder.hotelAddress.setText(mAdapterHotel.get(position).getAddress());
			// An empty rateMin hides both price views.
			if(!mAdapterHotel.get(position).getRateMin().equals("")) {
				viewHolder.hotelPrice.setText(getResources().getString(R.string.yuan)+mAdapterHotel.get(position).getRateMin());
				// recycled rows may have had the price hidden
				viewHolder.hotelPrice.setVisibility(View.VISIBLE);
				viewHolder.hotelFrom.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.hotelPrice.setVisibility(View.GONE);
				viewHolder.hotelFrom.setVisibility(View.GONE);
			}
			// The first character of rankCode picks the star count. A code containing 'S' gets
			// full stars; any other gets half a star less. Example: "4S" shows 4 of 4 and "4"
			// shows 3.5 of 4; a non-digit first character shows 0 of 5. An empty code skips this
			// step.
			if((mAdapterHotel.get(position).getRankCode().length()==0)) {}
			else {
				switch(mAdapterHotel.get(position).getRankCode().charAt(0)) {
				case '5':
					viewHolder.hotelRank.setNumStars(5);
					if(mAdapterHotel.get(position).getRankCode().contains("S"))
						viewHolder.hotelRank.setRating(5);
					else viewHolder.hotelRank.setRating((float)4.5);
					break;
				case '4':
					viewHolder.hotelRank.setNumStars(4);
					if(mAdapterHotel.get(position).getRankCode().contains("S"))
						viewHolder.hotelRank.setRating(4);
					else viewHolder.hotelRank.setRating((float)3.5);
					break;
				case '3':
					viewHolder.hotelRank.setNumStars(3);
					if(mAdapterHotel.get(position).getRankCode().contains("S"))
						viewHolder.hotelRank.setRating(3);
					else viewHolder.hotelRank.setRating((float)2.5);
					break;
				case '2':
					viewHolder.hotelRank.setNumStars(2);
					if(mAdapterHotel.get(position).getRankCode().contains("S"))
						viewHolder.hotelRank.setRating(2);
					else viewHolder.hotelRank.setRating((float)1.5);
					break;
				case '1':
					viewHolder.hotelRank.setNumStars(1);
					if(mAdapterHotel.get(position).getRankCode().contains("S"))
						viewHolder.hotelRank.setRating(1);
					else viewHolder.hotelRank.setRating((float)0.5);
					break;
				default :
					viewHolder.hotelRank.setNumStars(5);
					viewHolder.hotelRank.setRating(0);
					break;
				}
			}
			
			// Only the first picture is used; with none, url stays "" and is still passed to
			// mLoader.
			String url = "";
			if(mAdapterHotel.get(position).getPictureInfos().size() != 0) {
				url = mAdapterHotel.get(position).getPictureInfos().get(0).getPictureUrl();
			}
			viewHolder.hotelImage.setImageDrawable(mLoader.getDrawble(url));	
			return convertView;
		}
	}
	
	static class ViewHolder {
		TextView hotelName;
		TextView hotelAddress;
		RatingBar hotelRank;
		TextView hotelFrom;
		TextView hotelPrice;
		ImageView hotelImage;
	}
	
	void listScroll() {}
	
	/**
	 * Opens a new HotelList with the requery result and the updated bean, then finishes this one
	 * so it is not left behind the new list.
	 */
	void changeToNewHotelList() {
		Intent intent = new Intent(IntentAction.HOTEL_LIST);
		Bundle bundle = new Bundle();
		bundle.putParcelable("hotelQueryResult", mHotelQueryResultNew);
		bundle.putParcelable("hotelQueryBean", mHotelQueryBean);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Unlike changeToNewHotelList, this keeps the screen open, so Back returns to the list.
	 */
	void changeActivity() {
		Intent intent = new Intent(IntentAction.HOTEL_ROOM_LIST);
		Bundle bundle = new Bundle();
		bundle.putParcelable("roomQueryBean", mRoomQueryBean);
		bundle.putParcelable("hotelRoomInfo", mHotelRoomInfo);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	void updateAdapter() {
		adapter.notifyDataSetChanged();
	}
	
	void updateList() {
		mHotelListView.setAdapter(adapter);
		mHotelListView.invalidate();
	}
	
	/**
	 * Android builds each id once and then reuses that dialog. The error dialogs read
	 * mErrorMessage when built, which is why every button and cancel path calls removeDialog,
	 * forcing a rebuild with the next message.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DIALOG_SHOW_MORE:
			dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.please_select_a_proname))
				.setItems(mProNameArray,
			new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// Ignored while a page load runs.
					if(!isBusy) {
						mProNamePosition = which;
						queryHotel();
					}
				}
				
			})
			.create();
			break;
		case DIALOG_SHOW_CONNECT:
			ProgressDialog proDialog = new ProgressDialog(this);
			proDialog.setTitle(R.string.sh_find_hotel);
			proDialog.setMessage(getString(R.string.sh_system_wait));
			proDialog.setCancelable(false);
			dialog = proDialog;
			break;
		case DIALOG_SHOW_ERROR:
			Log.i("HotelTrace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "  +mErrorMessage);
			dialog = new AlertDialog.Builder(HotelList.this)
			.setIcon(R.drawable.sh_alert_dialog_icon)
			.setTitle(R.string.flight_error_message)
			.setMessage(mErrorMessage)
			.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    	removeDialog(DIALOG_SHOW_ERROR);
			    	queryHotel();
				}
			})
			.setNeutralButton(R.string.flight_hotline,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    	removeDialog(DIALOG_SHOW_ERROR);
			    	callHotPhone();
				}
			})
			.setNegativeButton(R.string.flight_cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    	removeDialog(DIALOG_SHOW_ERROR);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
			    	removeDialog(DIALOG_SHOW_ERROR);
				}
			})
			.create();
			break;
		case DIALOG_SHOW_CONNECT_ROOM:
			ProgressDialog proDialogRoom = new ProgressDialog(this);
			proDialogRoom.setTitle(R.string.sh_find_room);
			proDialogRoom.setMessage(getString(R.string.sh_system_wait));
			proDialogRoom.setCancelable(false);
			dialog = proDialogRoom;
			break;
		case DIALOG_SHOW_ERROR_ROOM:
			Log.i("HotelTrace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "  +mErrorMessage);
			dialog = new AlertDialog.Builder(HotelList.this)
			.setIcon(R.drawable.sh_alert_dialog_icon)
			.setTitle(R.string.flight_error_message)
			.setMessage(mErrorMessage)
			.setPositiveButton(R.string.flight_requery, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    	removeDialog(DIALOG_SHOW_ERROR_ROOM);
			    	queryRoom(mSelectedHotel);
				}
			})
			.setNeutralButton(R.string.flight_hotline,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    	removeDialog(DIALOG_SHOW_ERROR_ROOM);
			    	callHotPhone();
				}
			})
			.setNegativeButton(R.string.flight_cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    	removeDialog(DIALOG_SHOW_ERROR_ROOM);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
			    	removeDialog(DIALOG_SHOW_ERROR_ROOM);
				}
			})
			.create();
			break;
		case DIALOG_SHOW_SORT_METHOD:
			dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.please_select_a_sort_method))
			.setItems(mSortMethods, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					// Indexes 0 to 3 pick price ascending, price descending, star ascending and
					// star descending; any other index only refreshes.
					switch(which) {
					case 0:
						sortByPriceAsc();
						break;
					case 1:
						sortByPriceDes();
						break;
					case 2:
						sortByStarAsc();
						break;
					case 3:
						sortByStarDes();
						break;
					default:
						break;
					}
					updateAdapter();
				}
			})
			.create();
			break;
	
		case DIALOG_SHOW_NO_ROOM:
			dialog = new AlertDialog.Builder(this)
			.setTitle(this.getString(R.string.software_notice))
			.setMessage(this.getString(R.string.the_hotel_noavalid_room))
			.setPositiveButton(this.getString(R.string.software_enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	private void callHotPhone() {
		
    	// ACTION_CALL dials the hotline number directly and needs the CALL_PHONE permission.
    	Intent  mIntent = new Intent( "android.intent.action.CALL",  Uri.parse("tel:"+appData.getHotPhone()));
    	startActivity(mIntent);
	}
	
	/**
	 * Bubble-sorts (index, key) pairs, then rebuilds a new list from the indexes. Keys are rateMin
	 * truncated to int, with "" counting as 0. The strict > keeps equal prices in their earlier
	 * order. Example: rates "99.9", "", "120" give keys 99, 0, 120 and the order 120, 99.9, "".
	 */
	void sortByPriceDes() {
		ArrayList<HotelInfoNew> mList = new ArrayList<HotelInfoNew>();
		int [][] mIntArray = new int [mAdapterHotel.size()][2];
		for(int i = 0; i < mAdapterHotel.size(); i++) {
			mIntArray[i][0] = i;
			// rateMin must be "" or parse as a float; any other text makes Float.parseFloat throw.
			if(mAdapterHotel.get(i).getRateMin().equals(""))
				mIntArray[i][1] = 0;
			else
				mIntArray[i][1] = (int)Float.parseFloat(mAdapterHotel.get(i).getRateMin());
		}
		
		// Each pass walks from the end down to i and carries the largest remaining key to position
		// i.
		for(int i = 0; i < mAdapterHotel.size() - 1; i++) {
			int mTemp[][] = new int [1][2];
			for(int j = mAdapterHotel.size() - 1; j > i; j--) {
				if(mIntArray[j][1] > mIntArray[j - 1][1]) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		
		for(int i = 0 ; i < mAdapterHotel.size(); i++) {
			mList.add(mAdapterHotel.get(mIntArray[i][0]));
		}
		
		mAdapterHotel = mList;
	}
	
	/**
	 * The key is the first digit of rankCode, or 0 when it is empty or its first character is
	 * not a digit. Because of >=, equal ranks are also swapped, so their
	 * relative order can change.
	 */
	void sortByStarDes() {
		ArrayList<HotelInfoNew> mList = new ArrayList<HotelInfoNew>();
		int [][] mIntArray = new int [mAdapterHotel.size()][2];
		for(int i = 0; i < mAdapterHotel.size(); i++) {
			mIntArray[i][0] = i;
			if(mAdapterHotel.get(i).getRankCode().length() == 0) mIntArray[i][1] = 0;
			else if(!Character.isDigit(mAdapterHotel.get(i).getRankCode().charAt(0))) mIntArray[i][1] = 0;
			else
				mIntArray[i][1] = Integer.parseInt(mAdapterHotel.get(i).getRankCode().substring(0, 1));
		}
		
		// Each pass carries the highest remaining rank to position i.
		for(int i = 0; i < mAdapterHotel.size() - 1; i++) {
			int mTemp[][] = new int [1][2];
			for(int j = mAdapterHotel.size() - 1; j > i; j--) {
				if(mIntArray[j][1] >= mIntArray[j - 1][1]) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		
		for(int i = 0 ; i < mAdapterHotel.size(); i++) {
			mList.add(mAdapterHotel.get(mIntArray[i][0]));
		}
		
		mAdapterHotel = mList;
	}
	
	/**
	 * Same scheme as sortByPriceDes with <, so unpriced hotels (key 0) come first. Truncation
	 * makes 99.2 and 99.8 tie at 99, and they keep their earlier order. Example: keys 120, 0, 99
	 * end as 0, 99, 120.
	 */
	void sortByPriceAsc() {
		ArrayList<HotelInfoNew> mList = new ArrayList<HotelInfoNew>();
		int [][] mIntArray = new int [mAdapterHotel.size()][2];
		for(int i = 0; i < mAdapterHotel.size(); i++) {
			mIntArray[i][0] = i;
			Log.v("HotelDebug", "mAdapterHotel.get(i).getRateMin() =" + mAdapterHotel.get(i).getRateMin());
			if(mAdapterHotel.get(i).getRateMin().equals(""))
				mIntArray[i][1] = 0;
			else
				mIntArray[i][1] = (int)Float.parseFloat(mAdapterHotel.get(i).getRateMin());
		}
		
		for(int i = 0; i < mAdapterHotel.size() - 1; i++) {
			int mTemp[][] = new int [1][2];
			for(int j = mAdapterHotel.size() - 1; j > i; j--) {
				if(mIntArray[j][1] < mIntArray[j - 1][1]) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		
		for(int i = 0 ; i < mAdapterHotel.size(); i++) {
			mList.add(mAdapterHotel.get(mIntArray[i][0]));
		}
		
		mAdapterHotel = mList;
	}
	
	/**
	 * Same keys as sortByStarDes, but <= also swaps equal ranks, so ties can change order.
	 * Example: rank codes "4S", "", "3" give keys 4, 0, 3 and end as "", "3", "4S".
	 */
	void sortByStarAsc() {
		ArrayList<HotelInfoNew> mList = new ArrayList<HotelInfoNew>();
		int [][] mIntArray = new int [mAdapterHotel.size()][2];
		for(int i = 0; i < mAdapterHotel.size(); i++) {
			mIntArray[i][0] = i;
			if(mAdapterHotel.get(i).getRankCode().length() == 0) mIntArray[i][1] = 0;
			else if(!Character.isDigit(mAdapterHotel.get(i).getRankCode().charAt(0))) mIntArray[i][1] = 0;
			else
				mIntArray[i][1] = Integer.parseInt(mAdapterHotel.get(i).getRankCode().substring(0, 1));
		}
		
		for(int i = 0; i < mAdapterHotel.size() - 1; i++) {
			int mTemp[][] = new int [1][2];
			for(int j = mAdapterHotel.size() - 1; j > i; j--) {
				if(mIntArray[j][1] <= mIntArray[j - 1][1]) {
					mTemp[0][0] = mIntArray[j][0];
					mTemp[0][1] = mIntArray[j][1];
					mIntArray[j][0] = mIntArray[j - 1][0];
					mIntArray[j][1] = mIntArray[j - 1][1];
					mIntArray[j - 1][0] = mTemp[0][0];
					mIntArray[j - 1][1] = mTemp[0][1];
				}
			}
		}
		
		for(int i = 0 ; i < mAdapterHotel.size(); i++) {
			mList.add(mAdapterHotel.get(mIntArray[i][0]));
		}
		
		mAdapterHotel = mList;
	}
	
	@Override
	protected void onDestroy() {
		Log.v("HotelDebug", "activity destroy");
		// Stops pending image loads before teardown, since mLoader holds both the adapter and this
		// activity.
		mLoader.cancelLoadImage();
		super.onDestroy();
	}
	
}
