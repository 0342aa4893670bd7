/*
 * Shows the signed-in member's phone-book entries in a list and lets the user open an entry for
 * editing, add one by hand or from contacts, or delete one through the server. Entries come from
 * the member info held by the application object, and the inner adapter reads the activity's
 * mPhoneBooks field directly, so refreshing means reassigning or refilling that list and notifying
 * the adapter. Add and edit screens are started with request code 0, and on an OK result the list
 * is reread from the application object. A delete goes from the confirmation dialog to
 * deletePhoneBook, which hands a request to the ConnectManage singleton and shows a progress
 * dialog. mListener then either copies the server's returned list into the member info and
 * redraws, or shows an error dialog whose retry button repeats the delete for the same row.
 */
package com.telvirex.unihxb.member;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.PhoneBookAddMember;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;

import java.util.ArrayList;

public class PhoneBookList extends MyActivity {

	private ApplicationData appData;

	private MemberInfo mMemberInfo;

	/**
	 * List the adapter and notice text read; it may be the same list object the member info holds,
	 * and it is replaced when an add or edit screen returns.
	 */
	private ArrayList<PhoneBook> mPhoneBooks;

	/**
	 * Server's entry list from the latest delete reply, set by onReturnData and copied into
	 * mPhoneBooks on success.
	 */
	private ArrayList<PhoneBook> mPhoneBooksRet;

	private ImageView mTitleIcon;

	private TextView mTitleNotice;

	private ImageButton mAdd;

	private TextView mNotice;

	private ListView mListView;

	private PhoneBookListAdapter adapter;

	/**
	 * Row index chosen for deletion; set by a row's delete icon and reused by the error dialog's
	 * retry button.
	 */
	private int mDeletePosition;

	private int mPosition;

	/**
	 * Dialog IDs passed to showDialog and removeDialog.
	 */
	private static final int DIALOG_SHOW_CONNECT = 0;

	private static final int DIALOG_SHOW_ERROR = 1;

	private static final int DIALOG_SHOW_DELETE = 2;

	private static final int DIALOG_SHOW_METHOD = 3;

	private static final int REQUEST_CODE_DIALOG = 65539;
	
	private static final int UPDATE = 0;

	/**
	 * Request object reused for every delete; its member and entry fields are overwritten before
	 * each send.
	 */
	private PhoneBookAddMember mPhoneBookAddMember;

	private ConnectManage mConnectMange;

	/**
	 * Read when the error dialog is built; because every exit from that dialog removes it, the
	 * next showing picks up the current message.
	 */
	private String mErrorMessage;

	private ResultInfo mResultInfo;

	/**
	 * initValue must run before valueToCompent, since the notice text and adapter need
	 * mPhoneBooks, and views must be found before listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_book_list);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	/**
	 * A null phone-book list in the member info is swapped for an empty list so later size() and
	 * get() calls work.
	 */
	private void initValue() {
		appData = (ApplicationData) getApplicationContext();
		mMemberInfo = appData.getMemberInfo();
		mPhoneBookAddMember = new PhoneBookAddMember();
		mPhoneBooksRet = new ArrayList<PhoneBook>();
		if (mMemberInfo.getPhoneBooks() == null)
			mPhoneBooks = new ArrayList<PhoneBook>();
		else
			mPhoneBooks = mMemberInfo.getPhoneBooks();
	}

	private void initCompent() {
		mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
		mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
		mTitleNotice.setText(getString(R.string.friends_list));
		mAdd = (ImageButton) findViewById(R.id.phone_book_list_add_button);
		mListView = (ListView) findViewById(R.id.phone_book_list_listview);
		mNotice = (TextView) findViewById(R.id.phone_book_list_notice);
	}

	/**
	 * The notice text depends on whether the list is empty; updateListView repeats this same
	 * choice after changes.
	 */
	private void valueToCompent() {
		if (mPhoneBooks.size() == 0)
			mNotice
					.setText(getResources()
							.getString(R.string.there_is_no_directory_info));
		else
			mNotice
					.setText(getResources()
							.getString(
									R.string.please_choose_a_directory_info));
		adapter = new PhoneBookListAdapter(this);
		mListView.setAdapter(adapter);
	}

	private void initListener() {
		// Tapping the title logo pops every activity tracked by the screen manager.
		mTitleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MyActivityManager.getScreenManager().popAllActivity();
			}

		});
		mAdd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DIALOG_SHOW_METHOD);
			}

		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				modifyPhoneBook(position);
			}

		});
	}
	
	/**
	 * Android caches a dialog per ID after its first creation, so callers use removeDialog before
	 * showDialog when a dialog must be rebuilt with fresh content.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case DIALOG_SHOW_CONNECT:
			ProgressDialog dialog = new ProgressDialog(PhoneBookList.this);
			dialog.setTitle(R.string.sh_delete_friends_list);
			dialog.setMessage(getString(R.string.sh_system_wait));
			// Not cancelable; only mListener closes it through removeDialog.
			dialog.setCancelable(false);
			result = dialog;
			break;
		// Retry repeats deletePhoneBook for mDeletePosition, the neutral button dials the hotline,
		// and cancel or back simply discards the dialog.
		case DIALOG_SHOW_ERROR:
			Log.i("Gaoxusong_Trace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "
					+ mErrorMessage);
			result = new AlertDialog.Builder(PhoneBookList.this)
					.setIcon(R.drawable.sh_alert_dialog_icon)
					.setTitle(R.string.flight_error_message).setMessage(
							mErrorMessage).setPositiveButton(
							R.string.flight_requery,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									removeDialog(DIALOG_SHOW_ERROR);
									deletePhoneBook(mDeletePosition);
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
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									removeDialog(DIALOG_SHOW_ERROR);
								}
							}).create();
			break;
		// Confirming starts the server delete for mDeletePosition; the negative button only closes
		// the dialog.
		case DIALOG_SHOW_DELETE:
			result = new AlertDialog.Builder(PhoneBookList.this)
					.setTitle(
							getResources().getString(
									R.string.software_notice)).setMessage(
							getResources()
									.getString(
											R.string.are_you_sure_delete_the_directory))
					.setPositiveButton(
							getResources().getString(
									R.string.software_enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									deletePhoneBook(mDeletePosition);
								}
							})
					.setNegativeButton(
							getResources().getString(
									R.string.software_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			break;
		case DIALOG_SHOW_METHOD:
			// The array order matches the switch below: index 0 adds by hand, 1 adds from
			// contacts, 2 closes.
			String[] methodName = { getString(R.string.add_new_directory),
					getString(R.string.contact_people),
					getString(R.string.software_back) };
			result = new AlertDialog.Builder(this).setTitle(
					getString(R.string.please_chose_one_method_to_add_directory))
					.setItems(methodName, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:// add_new_directory
								changeToFriend();
								break;
							case 1:// contact_people
								changeToContact();
								break;
							case 2:// software_back
								dialog.dismiss();
								break;
							}
						}
					}).create();
			break;
		default:
			result = super.onCreateDialog(id);
		}
		return result;
	}

	/**
	 * Reads the outer mPhoneBooks on every call, so notifyDataSetChanged after a change to that
	 * field is enough to refresh the rows.
	 */
	public class PhoneBookListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private Context mContext;

		public PhoneBookListAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			Log.i("Gaoxusong_Trace", " PhoneBookListAdapter mPhoneBooks.size() = "
					+ mPhoneBooks.size());
			return mPhoneBooks.size();
		}

		public Object getItem(int position) {
			return mPhoneBooks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row view is inflated for each call and convertView is not reused. The row index is
		 * stored as a string tag on the delete icon, and its click parses it back, so for example
		 * the third row's tag "2" sets mDeletePosition to 2 before the confirmation dialog opens.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Log.i("Gaoxusong_Trace", " PhoneBookListAdapter position = " + position);
			final PhoneBook phoneBook = mPhoneBooks.get(position);
			mPosition = position;
			mInflater = LayoutInflater.from(mContext);
			View mView = mInflater.inflate(R.layout.phone_book_list_row, null);
			TextView mName = (TextView) mView
					.findViewById(R.id.phone_book_list_row_name);
			ImageView mDelete = (ImageView) mView
					.findViewById(R.id.phone_book_list_row_delete);
			mDelete.setTag(new StringBuilder(String.valueOf(position))
					.toString());
			mName.setText(phoneBook.getName());
			mDelete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					mDeletePosition = Integer.parseInt((String) v.getTag());
					removeDialog(DIALOG_SHOW_DELETE);
					showDialog(DIALOG_SHOW_DELETE);
				}

			});
			return mView;
		}
	}

	/**
	 * ACTION_CALL dials the application's hotline number directly from a tel: URI instead of only
	 * opening the dialer, which Android allows only with the call-phone permission.
	 */
	private void callHotPhone() {
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ appData.getHotPhone()));
		startActivity(mIntent);
	}

	/**
	 * Every add and edit screen uses request code 0, which is the only code onActivityResult
	 * handles.
	 */
	void changeToFriend() {
		Intent mIntent = new Intent(IntentAction.ADD_NEW_PHONE_BOOK);
		startActivityForResult(mIntent, 0);
	}

	/**
	 * Opens the contact picker with flag 2 in its extras; modifyPhoneBook sends flag 1 instead.
	 */
	void changeToContact() {
		Intent mIntent = new Intent(IntentAction.ADD_FROM_CONTACT);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", 2);
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, 0);
	}

	/**
	 * Reloads only for RESULT_OK, request code 0 and a non-null intent, rereading the list from
	 * the application's member info instead of from the returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				if (data != null) {
					mPhoneBooks = appData.getMemberInfo().getPhoneBooks();
					updateListView();
				}
			}
		}
	}

	void updateListView() {
		adapter.notifyDataSetChanged();
		if (mPhoneBooks.size() == 0)
			mNotice
					.setText(getResources()
							.getString(R.string.there_is_no_directory_info));
		else
			mNotice
					.setText(getResources()
							.getString(
									R.string.please_choose_a_directory_info));
	}

	/**
	 * Builds a fresh entry that keeps the selected row's id, mobile, id type and id number, sets
	 * the name to "-4" and blanks the other text fields, then sends it with the member as
	 * operation 13. The listener is registered before the input is handed over, and the error
	 * message is cleared before the progress dialog appears.
	 */
	void deletePhoneBook(int position) {
		if (mPhoneBooksRet != null)
			mPhoneBooksRet.clear();
		PhoneBook mPhoneBook = new PhoneBook();
		mPhoneBook.setId(mPhoneBooks.get(position).getId());
		mPhoneBook.setName("-4");
		mPhoneBook.setMobile(mPhoneBooks.get(position).getMobile());
		mPhoneBook.setIdType(mPhoneBooks.get(position).getIdType());
		mPhoneBook.setIdNumber(mPhoneBooks.get(position).getIdNumber());
		mPhoneBook.setFax("");
		mPhoneBook.setEmail("");
		mPhoneBook.setBirthday("");
		mPhoneBook.setPhone("");
		mResultInfo = new ResultInfo();

		mConnectMange = ConnectManage.getInstance();
		Log.i("Gaoxusong_Trace", " QueryOneWayFlight mConnectMange = "
				+ mConnectMange);

		mPhoneBookAddMember.memberInfo = mMemberInfo;
		mPhoneBookAddMember.phoneBook = mPhoneBook;
		mConnectMange.setonConnectDataListener(mListener);
		mConnectMange.setInputData(mPhoneBookAddMember, 13);

		mErrorMessage = null;
		showDialog(DIALOG_SHOW_CONNECT);
	}

	/**
	 * Clears mPhoneBooks and refills it with field-by-field copies of the server's entries, then
	 * stores that list in the member info and the application object so other screens see it.
	 */
	void savePhoneBooks() {
		mPhoneBooks.clear();
		for (int i = 0; i < mPhoneBooksRet.size(); i++) {
			PhoneBook phoneBook = new PhoneBook();
			phoneBook.setId(mPhoneBooksRet.get(i).getId());
			phoneBook.setName(mPhoneBooksRet.get(i).getName());
			phoneBook.setMobile(mPhoneBooksRet.get(i).getMobile());
			phoneBook.setIdType(mPhoneBooksRet.get(i).getIdType());
			phoneBook.setIdNumber(mPhoneBooksRet.get(i).getIdNumber());
			phoneBook.setBirthday(mPhoneBooksRet.get(i).getBirthday());
			phoneBook.setEmail(mPhoneBooksRet.get(i).getEmail());
			phoneBook.setFax(mPhoneBooksRet.get(i).getFax());
			phoneBook.setPhone(mPhoneBooksRet.get(i).getPhone());
			mPhoneBooks.add(phoneBook);
		}
		mMemberInfo.setPhoneBooks(mPhoneBooks);
		appData.setMemberInfo(mMemberInfo);
	}

	/**
	 * Opens the add screen in edit mode with flag 1 and the tapped entry as a parcelable extra.
	 */
	void modifyPhoneBook(int position) {
		Intent mIntent = new Intent(IntentAction.ADD_NEW_PHONE_BOOK);
		Bundle mBundle = new Bundle();
		mBundle.putInt("flag", 1);
		mBundle.putParcelable("phoneBook", mPhoneBooks
				.get(position));
		mIntent.putExtras(mBundle);
		startActivityForResult(mIntent, 0);
	}

	
	/**
	 * Receives the delete request's connection and reply callbacks from ConnectManage.
	 */
	ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {

		public void onConnect(int result) {
			Log.i("Gaoxusong_Trace", " onConnectDataListener onConnect result = "
					+ result);
			// A result of 1 from onConnect ends the attempt: the connection is closed, the
			// progress dialog removed and the network error shown; any other value only clears the
			// message.
			if (1 == result) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				removeDialog(DIALOG_SHOW_CONNECT);
				mErrorMessage = getString(R.string.network_can_not_connect);
				showDialog(DIALOG_SHOW_ERROR);
			} else {
				mErrorMessage = null;
			}

		}

		// The reply data is cast to a list of entries before the result is checked. On success the
		// list is saved and the view refreshed; otherwise a fixed error message is shown unless
		// the activity is finishing. The connection is closed once more at the end in both cases,
		// with exceptions only printed.
		@SuppressWarnings("unchecked")
		public void onReturnData(Object data, String errorMessage, int result) {
			Log.i("Gaoxusong_Trace", " onConnectDataListener onReturnData data = "
					+ data + " errorMessage = " + errorMessage + " result = "
					+ result);
			mPhoneBooksRet = (ArrayList<PhoneBook>) data;
			if (result == ConnectManage.RETURN_SUCCESS) {
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				removeDialog(DIALOG_SHOW_CONNECT);
				savePhoneBooks();
				updateListView();
			} else {
				try {
					mConnectMange.closeConnection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mErrorMessage = new String(getResources().getString(
						R.string.error_no_flight));
				removeDialog(DIALOG_SHOW_CONNECT);
				if (!isFinishing())
					showDialog(DIALOG_SHOW_ERROR);
			}
			try {
				mConnectMange.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Shows the given message as a short toast.
	 */
	void showError(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

}
