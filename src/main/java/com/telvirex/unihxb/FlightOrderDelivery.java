/*
 * Lets the user enter delivery details for a flight order received in the intent extras, together
 * with an int flag. The address and postcode are prefilled from stored member info. A dialog lets
 * the user pick a delivery method from a string array, storing the chosen index as a string. Once
 * both fields are non-blank, an OrderDeliveryBean is built and sent through ConnectManage with
 * request code 30 while a progress dialog waits. On success the chosen delivery type is written
 * onto the order and its tickets, then the order info view opens with the order and flag and this
 * screen finishes. On failure an error dialog offers retry, hotline or cancel.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.OrderDeliveryBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

public class FlightOrderDelivery extends MyActivity {

	private static final int SPLASH_DISPLAY_TIMER = 3000;
	private static final int DIALOG_SHOW_CONNECT = 0;
	private static final int DIALOG_SHOW_ERROR = 1;
	private static final int DIALOG_SHOW_EXIT = 2;
	private static final int DIALOG_SHOW_DELIVERYTYPE = 3;
	
	private ApplicationData appData;
	private MemberInfo mMemberInfo;
	/**
	 * Read from the extras and passed unchanged to the next screen.
	 */
	private int flag;
	/**
	 * Zero-based index into deliveryNames, kept as a string. It starts at "0" to match the first
	 * name shown; picking the third item gives "2".
	 */
	private String deliveryType;
	private String[] deliveryNames;
	private OrderDeliveryBean mOrderDeliveryBean;
	private FlightOrderInfo mFlightOrderInfo;
	private ResultInfo mResultInfo;
	
	private EditText mAddress;
	private EditText mPostcode;
	private TextView mSpinner;
	private CheckBox mIsSave;
	private Button mDelivery;
	private String mErrorMessage;
	private ConnectManage mConnectMange;
	private ImageView mTitleIcon;
	private TextView mTitleNotice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_delivery);

		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	private void initValue() {
		// getExtras must not be null, or the next line throws NullPointerException. getInt returns
		// 0 if "flag" is absent.
		Bundle mBundle = this.getIntent().getExtras();
		mFlightOrderInfo = (FlightOrderInfo) mBundle.getParcelable("flightOrderInfo");
		flag = mBundle.getInt("flag");
		appData = (ApplicationData) this.getApplicationContext();
		mMemberInfo = appData.getMemberInfo();		
		deliveryType = "0";
		// This array supplies both the picker items and the label. It needs at least one entry
		// because valueToCompent reads index 0.
		deliveryNames = this.getResources().getStringArray(R.array.deliverymethod);
	}

	private void initCompent() {
		mTitleIcon = (ImageView)this.findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView)this.findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.delivery_service));
		mAddress = (EditText)this.findViewById(R.id.flight_order_delivery_address_edittext);
		mPostcode = (EditText)this.findViewById(R.id.flight_order_delivery_postcode_edittext);
		mSpinner = (TextView)this.findViewById(R.id.flight_order_delivery_type_spinner);
		mIsSave = (CheckBox)this.findViewById(R.id.flight_order_delivery_save);
		mDelivery = (Button)findViewById(R.id.flight_order_delivery_button);
	}
	
	private void valueToCompent() {
		// Showing entry 0 keeps the label consistent with the initial deliveryType "0".
		mSpinner.setText(deliveryNames[0]);
		mAddress.setText(mMemberInfo.getAddress());
		mPostcode.setText(mMemberInfo.getPostCode());
		// Checked by default, so unless the user unticks it the bean sends isUpdate "1".
		mIsSave.setChecked(true);
	}
	private void initListener() {
		mTitleIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The title logo clears every activity through the shared activity manager.
				MyActivityManager.getScreenManager().popAllActivity();
			}
		});
		mSpinner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_DELIVERYTYPE);
			}
		});
		mDelivery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkValue())
					delivery();
			}

		});
	}
	/**
	 * Sends mOrderDeliveryBean, which compentToValue builds during a successful checkValue. Retry
	 * from the error dialog resends that same bean without re-reading the fields.
	 */
	void delivery() {
		mConnectMange = ConnectManage.getInstance();
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mOrderDeliveryBean,
				30);
		showDialog(DIALOG_SHOW_CONNECT);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG_SHOW_CONNECT:
			ProgressDialog mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(getString(R.string.flight_order_delivery));
			mProgressDialog.setMessage(getString(R.string.sh_system_wait));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			dialog = mProgressDialog;
			break;
		case DIALOG_SHOW_ERROR:
			// Cancel here finishes the whole screen. Backing out instead only removes the dialog
			// and keeps the user on the form.
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon).setTitle(R.string.flight_error_message).setMessage(mErrorMessage)
					.setPositiveButton(
							R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									delivery();
								}
							})
					.setNeutralButton(
							R.string.flight_hotline,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									callHotPhone();
								}
							})
					.setNegativeButton(
							R.string.flight_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									finish();
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			break;
		case DIALOG_SHOW_DELIVERYTYPE:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.please_select_a_delivery_type))
					.setItems(deliveryNames, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// which is the zero-based position of the tapped item. It updates both
							// the stored type and the label.
							deliveryType = String.valueOf(which);
							mSpinner.setText(deliveryNames[which]);
						}
					}).create();
			break;
		}
		return dialog;
	}

	void callHotPhone() {
		Intent mIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + appData.getHotPhone()));
		startActivity(mIntent);
	}

	 ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {
			Log.i("App_Trace", " onConnectDataListener onConnect result = "
							+ result);
			if (result == ConnectManage.CONNECT_FAILURE) {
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
			// Success removes the progress dialog and closes the connection. The order is updated
			// only if the activity is not finishing.
			if (result == ConnectManage.RETURN_SUCCESS) {
				//set order info
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isFinishing()) {
					// The chosen type is written onto the order and onto each of its tickets
					// before the order is handed to the next screen, so that screen sees the new
					// delivery method.
					mFlightOrderInfo.setDelivery(deliveryType);
					// getFlightTicketInfos is called on every iteration and must return a non-null
					// list.
					for (int i = 0; i < mFlightOrderInfo.getFlightTicketInfos().size(); i++) {
						mFlightOrderInfo.getFlightTicketInfos().get(i).setDelivery(deliveryType);
					}
					changeActivity();
				}
			} else {
				removeDialog(DIALOG_SHOW_CONNECT);
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Precondition: errorMessage is non-null on failure, because copying a null String
				// throws NullPointerException.
				mErrorMessage = new String(errorMessage);
				if (!isFinishing())
					showDialog(DIALOG_SHOW_ERROR);
			}
			// Closes the connection after either branch. Exceptions are only printed.
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Adapter over deliveryNames. Each position's id is the position itself, and getItem returns
	 * that entry's name.
	 */
	public class MyArrayAdapter extends BaseAdapter{
		
		 private Context mContext;
		 private LayoutInflater mInflater;
		 public MyArrayAdapter(Context context){
			 this.mContext = context;
		 }
		 public int getCount() {
			 return deliveryNames.length;
		 }

		 public Object getItem(int position) {
			 return deliveryNames[position];
		 }

		 public long getItemId(int position) {
			 return position;
		 }

		 public View getView(int position, View convertView, ViewGroup parent) {
			 mInflater = LayoutInflater.from(mContext);
			 // A fresh spinner_row is inflated on every call. The passed-in convertView is
			 // overwritten, not reused.
			 convertView = mInflater.inflate(R.layout.spinner_row, null);
			 TextView mTypeName = (TextView)convertView.findViewById(R.id.spinner_row_item);
			 mTypeName.setText(deliveryNames[position]);
			 
			 return convertView;
		 }

	}
	 /**
	  * The address is checked before the postcode, and a toast names the first blank one. The bean
	  * is built only when both have text, so it captures the form as it was at the click.
	  */
	 boolean checkValue() {
		 boolean pass = true;
		 if (!ValidateUtil.notNullOrBlank(mAddress.getText().toString())) {
			 pass = false;
			 showError(getResources().getString(R.string.please_input_delivery_address));
		 } else if (!ValidateUtil.notNullOrBlank(mPostcode.getText().toString())) {
			 pass = false;
			 showError(getResources().getString(R.string.please_input_delivery_postcode));
		 } else {
			 compentToValue();
		 }
		 return pass;
	 }
	 void compentToValue() {
		 mOrderDeliveryBean = new OrderDeliveryBean();
		 mOrderDeliveryBean.setUserId(mMemberInfo.getUserId());
		 mOrderDeliveryBean.setAddress(mAddress.getText().toString());
		 mOrderDeliveryBean.setPostcode(mPostcode.getText().toString());
		 mOrderDeliveryBean.setDelivery(deliveryType);
		 mOrderDeliveryBean.setOrderId(mFlightOrderInfo.getOrderId());
		 // An unticked box sends isUpdate "0". A ticked box sends "1".
		 if (!mIsSave.isChecked()){
			 mOrderDeliveryBean.setIsUpdate("0");
		 } else {
			 mOrderDeliveryBean.setIsUpdate("1");
		 }
	 }
	 void showError(String errorMessage) {
		 Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
	 }
	 void changeActivity() {
		 Intent mIntent = new Intent(IntentAction.FLIGHT_ORDER_INFO_VIEW);
		 Bundle mBundle = new Bundle();
		 mBundle.putParcelable("flightOrderInfo", mFlightOrderInfo);
		 mBundle.putInt("flag", flag);
		 mIntent.putExtras(mBundle);
		 startActivity(mIntent);
		 // Finishing means that going back from the order info screen does not return to this
		 // form.
		 this.finish();
	 }
}
