/*
 * Shows the flight orders handed in by the launching intent as a list, one row per order with its
 * route, trip type, a status icon and the order date. Tapping a row branches on the order's pay
 * status. Paid or in-progress orders open a detail screen. Unpaid or failed orders are first
 * checked against the payment deadline, then a bank query goes out through the shared connection
 * manager. The connection listener closes the progress dialog and then either opens the payment
 * screen or shows an error dialog offering retry, hotline or cancel, all acting on the stored
 * order.
 */
package com.telvirex.unihxb;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.util.ArrayList;

/**
 * List screen for flight orders; it keeps the tapped order in a field so the asynchronous bank
 * reply and the retry button can act on it later.
 */
public class FlightOrderList extends MyActivity{

	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	private ListView mListView;
	private OrderAdapter adapter;
	private ArrayList<FlightOrderInfo> mFlightOrderInfos;
	/**
	 * Order from the most recent row tap; it is read by the bank listener and by the error
	 * dialog's retry button.
	 */
	private FlightOrderInfo	mFlightOrderInfo;
	private ApplicationData appData;
	/**
	 * Overwritten by getView with the position of the row it is currently building.
	 */
	private int mPosition;
	private ResultInfo mResultInfo;
	private ConnectManage mConnectMange;

	/**
	 * Text for the error dialog; it must be set before showDialog(DIALOG_SHOW_ERROR), because
	 * onCreateDialog reads it only when that dialog is built.
	 */
	private String mErrorMessage;

	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_INVALID = 2;// 如果订单超过付款截止时间不能支付
	/**
	 * Only MENU_MAIN is added to the options menu.
	 */
	private static final int MENU_MAIN = Menu.FIRST + 2;
	private static final int MENU_IS_PAYED = Menu.FIRST;
	private static final int MENU_NOT_PAYED = Menu.FIRST + 1;
	private static final int FIRST_GROUP = 1;
	private static final int SECOND_GROUP = 2;
	private static final int SPLASH_DISPLAY_TIMER = 3000;
	private static final int REQUEST_CODE_DIALOG = 65539;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The init steps run in order: the list must be loaded before the adapter reads it, and
		// the views must be found before they are filled or get listeners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_list);
		
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(FIRST_GROUP, MENU_MAIN, 0, R.string.software_main)
				.setIcon(R.drawable.ic_menu_home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_MAIN:
			// Same action as tapping the title icon.
			MyActivityManager.getScreenManager().popAllActivity();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	void changeToMain()
	{
		finish();
	}
	
	void initValue()
	{
		// The intent extras must be present and hold this list; the adapter and click handler
		// index into it directly.
		mFlightOrderInfos = getIntent().getExtras().getParcelableArrayList("flightOrderInfos");
		appData = (ApplicationData) getApplicationContext();
	}
	
	void initCompent()
	{
		mTitleIcon = (ImageView)findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView)findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.flight_order_list));
		mListView = (ListView)findViewById(R.id.flight_order_list_listview);
	}
	
	void valueToCompent()
	{
		adapter = new OrderAdapter(this);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(adapter);
	}
	
	void initListener()
	{
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, which is also the list index because getItemId returns
				// the position.
				mFlightOrderInfo = mFlightOrderInfos.get(arg2);
				Log.i("Gaoxusong_Trace"," FlightOrderList mFlightOrderInfo = "+String.valueOf(mFlightOrderInfo));
				// Pay status "1" or "2" opens the detail view, "0" or "3" goes through the
				// deadline check, and any other value does nothing.
				if(mFlightOrderInfo.getPayStatus().equals("1") || mFlightOrderInfo.getPayStatus().equals("2")){ //在支付中，支付成功
					changeToPayForTicketResult(mFlightOrderInfo);
				}else if(mFlightOrderInfo.getPayStatus().equals("0") || mFlightOrderInfo.getPayStatus().equals("3")){ //未支付   或 支付失败
					
					//如果超过付款截止时间不能支付
					String mEndPayTime = mFlightOrderInfo.getEndPayTime().substring(0, 10).replace("-", "")
							+mFlightOrderInfo.getEndPayTime().substring(11, 16).replace(":", "")+"00";			// 取订单付款时间
					// The deadline string is yyyy-MM-dd HH:mm reduced to the digits yyyyMMddHHmm
					// followed by "00". The server string joins the server date with the server
					// time minus its colons. Both are compared as numbers, so they need the same
					// digit layout, most significant field first.
					String mServerTime = appData.getMemberInfo().getServerDate()
							+appData.getMemberInfo().getServerTime().replace(":", "");		// 取服务器日期
					
					Log.v("cemlyzone", "endPayTime ="+mEndPayTime);
					Log.v("cemlyzone", "serverTime ="+mServerTime);
					
					// Payment is allowed only while the deadline is strictly later than server
					// time; an equal value counts as expired. A non-digit character makes
					// parseLong throw.
					if(Long.parseLong(mEndPayTime)>Long.parseLong(mServerTime))						
						queryBank(mFlightOrderInfo);
					else
						showDialog(DIALOG_SHOW_INVALID);
				}
			}
		});
	}
	
	/**
	 * Registers mListener on the singleton connection manager, sends the user id with request code
	 * 14, clears any old error text, and shows the progress dialog. The reply comes back through
	 * mListener.
	 */
	void queryBank(FlightOrderInfo flightOrderInfo){
		
		mResultInfo = new ResultInfo();
		mConnectMange = ConnectManage.getInstance();
		Log.i("Gaoxusong_Trace"," QueryOneWayFlight mConnectMange = "+mConnectMange);
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(appData.getMemberInfo().getUserId(), 14);
		mErrorMessage =null;
		showDialog(DIALOG_SHOW_CONNECT);
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT: {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.sh_order_payment);
			progressDialog.setMessage(getString(R.string.sh_system_wait));
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the progress dialog stays up until the listener removes it.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		}
		case DIALOG_SHOW_ERROR:
			dialog = new AlertDialog.Builder(FlightOrderList.this).setIcon(
					R.drawable.sh_alert_dialog_icon).setTitle(
					R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(R.string.flight_requery,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									// Retry reruns the bank query for the order stored at tap
									// time.
									queryBank(mFlightOrderInfo);
								}
							}).setNeutralButton(R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									callHotPhone();
								}
							}).setNegativeButton(R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			break;
		case DIALOG_SHOW_INVALID://订单超过付款截止时间
			dialog = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.software_notice))
						.setMessage(getString(R.string.order_is_invalid))
						.setPositiveButton(
										getString(R.string.software_enter),
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
			break;
		default:
			break;
		}
		return dialog;
	}
	
	/**
	 * Callback registered in queryBank. A connection failure is reported through onConnect, and a
	 * server reply through onReturnData.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {

			Log.i("Gaoxusong_Trace", " onConnectDataListener onConnect result = " + result);

			if (result == ConnectManage.CONNECT_FAILURE) {

				// On failure the progress dialog is removed and the connection closed before the
				// network error dialog appears. Close errors are only printed.
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}
		}

		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Gaoxusong_Trace", " onConnectDataListener onReturnData data = " + data
					+ " errorMessage = " + errorMessage + " result = " + result);
			// The reply is cast to an order, and its bank is copied onto the stored order before
			// the result code is checked.
			FlightOrderInfo flightOrderInfo = (FlightOrderInfo) data;
			mFlightOrderInfo.setBank(flightOrderInfo.getBank());
			if (result == ConnectManage.RETURN_SUCCESS) {

				// On success the payment screen opens only when the activity is not finishing and
				// the bank is non-null and non-empty; otherwise the dialog simply closes.
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				//没有银行的ID 值时，则不跳入支付界面
				if (!isFinishing() && mFlightOrderInfo.getBank() != null && !mFlightOrderInfo.getBank().equals("")) {
					changeToPay(mFlightOrderInfo);
				}
			} else {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any other result shows the server's error message in the error dialog.
				mErrorMessage = new String(errorMessage);
				// Skipped when the activity is finishing, since a dialog cannot be shown then.
				if (!isFinishing()) {
					showDialog(DIALOG_SHOW_ERROR);
				}
			}
			// Closes the connection once more on every path, with exceptions printed and ignored.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	void callHotPhone() {
		// ACTION_CALL dials the hotline number directly, which needs the CALL_PHONE permission.
		Intent mIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}
	
	void showError(String errorMessage)
	{
		Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	void changeToPayForTicketResult(FlightOrderInfo flightOrderInfo)
	{
		// Passes the order as a Parcelable under the key "flightOrderInfo".
		Intent mIntent = new Intent(IntentAction.FLIGHT_ORDER_INFO_VIEW);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightOrderInfo", flightOrderInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
	
	void changeToPay(FlightOrderInfo flightOrderInfo)
	{
		Intent mIntent = new Intent(IntentAction.PAYFORTICKET);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("flightOrderInfo", flightOrderInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
		// Finishes after starting payment, so Back does not return to this list.
		finish();
	}
	

	/**
	 * Reads the outer activity's order list directly, so the counts and rows follow that list.
	 */
	public class OrderAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		public OrderAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			return mFlightOrderInfos.size();
		}

		public Object getItem(int position) {
			return mFlightOrderInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			mPosition = position;
			FlightOrderInfo flightOrderInfo = mFlightOrderInfos.get(position);
			ViewHolder holder;
			// A new inflater is fetched from the context on each call.
			mInflater = LayoutInflater.from(mContext);
			// A new row is inflated only when no view is offered for reuse. Its child views are
			// cached in a ViewHolder tag, and recycled rows read them back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.flight_order_list_row, null);
				holder.isOutTicket = (ImageView) convertView
						.findViewById(R.id.flight_refund_row_ticket);
				holder.orderDate = (TextView) convertView.findViewById(R.id.flight_refund_list_row_date);
				holder.orderType = (TextView) convertView
						.findViewById(R.id.flight_refund_list_type);
				holder.orderTo = (TextView) convertView.findViewById(R.id.flight_refund_go);
				holder.orderCome = (TextView) convertView
						.findViewById(R.id.flight_refund_come);
				holder.overGo = (TextView) convertView.findViewById(R.id.refund_system_go);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The route is taken from the first ticket, so every order needs at least one ticket.
			holder.orderTo.setText(flightOrderInfo.getFlightTicketInfos().get(0).getaFrom());
			holder.orderCome.setText(flightOrderInfo.getFlightTicketInfos().get(0).getaTo());
			holder.overGo.setText(getResources().getString(R.string.system_to));
			// Only the first character of the order type chooses the label. For any other
			// character the text is not set, and a recycled row keeps its earlier label.
			if (flightOrderInfo.getOrderType().substring(0, 1).equals("0")) {

				holder.orderType.setText(R.string.refund_one_way);
			} else if (flightOrderInfo.getOrderType().substring(0, 1).equals("1")) {
				holder.orderType.setText(R.string.refund_from);
			}

			// Status "1" picks the icon by pay status, while statuses "2" and "3" each have one
			// fixed icon. Other values leave the icon unchanged.
			if(flightOrderInfo.getStatus().equals("1"))
			{
				if(flightOrderInfo.getPayStatus().equals("0"))
				{
					holder.isOutTicket.setImageDrawable(getResources().getDrawable(
						R.drawable.book_no_pay));				
				}
				else if(flightOrderInfo.getPayStatus().equals("1"))
				{
					holder.isOutTicket.setImageDrawable(getResources().getDrawable(
						R.drawable.book_paying));
				}
				else if(flightOrderInfo.getPayStatus().equals("2"))
				{
					holder.isOutTicket.setImageDrawable(getResources().getDrawable(
						R.drawable.book_pay_success));
				}
				else if(flightOrderInfo.getPayStatus().equals("3"))
				{
					holder.isOutTicket.setImageDrawable(getResources().getDrawable(
						R.drawable.book_pay_failure));
				}
			}
			else if(flightOrderInfo.getStatus().equals("2"))
			{
				holder.isOutTicket.setImageDrawable(getResources().getDrawable(
						R.drawable.ticket_pay_success));
			}
			else if(flightOrderInfo.getStatus().equals("3"))
			{
				holder.isOutTicket.setImageDrawable(getResources().getDrawable(
						R.drawable.ticket_failure_pay_success));
			}
			// The order date is expected as at least 8 digits yyyyMMdd and is shown as yyyy-MM-dd.
			holder.orderDate.setText(flightOrderInfo.getOrderDate()
					.substring(0, 4)
					+ "-"
					+ flightOrderInfo.getOrderDate().substring(4, 6)
					+ "-"
					+ flightOrderInfo.getOrderDate().substring(6, 8));

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView isOutTicket;
		TextView orderType;
		TextView orderTo;
		TextView orderCome;
		TextView orderDate;
		TextView overGo;
	}
	
}
