/*
 * Lets a signed-in member enter or edit a contact (name, mobile, ID type and ID number) and submit
 * it to the server. onCreate runs four setup steps in order: initValue loads defaults and the
 * member, initCompent binds the views, valueToCompent prefills them from the launching intent, and
 * initListener wires the clicks. A submit validates the fields, copies them into mPhoneBook and
 * hands a PhoneBookAddMember request to the shared ConnectManage singleton while a progress dialog
 * blocks the screen. The listener callbacks then either store the returned contact list in the
 * application data and finish with RESULT_OK, or show an error dialog that can retry.
 */
package com.telvirex.unihxb.member;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.PhoneBookAddMember;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

import java.util.ArrayList;

public class AddNewPhoneBook extends MyActivity {
    private final static int REQUEST_CODE_DIALOG = 65539;

    private static final int DIALOG_SHOW_CONNECT = 0;

    private static final int DIALOG_SHOW_ERROR = 1;

    /**
     * Evaluates to 2, which keeps the three dialog ids distinct for onCreateDialog.
     */
    private static final int DIALOG_SHOW_IDTYPE = DIALOG_SHOW_ERROR + 1;

    private ImageView mTitleIcon;// 标题栏的huitravel logo
    
    private TextView mTitleNotice;// 用于提示当前屏幕
    
    private EditText mName;
    
    private EditText mMobile;
    
    private TextView mSpinner;
    
    private EditText mIdNumber;
    
    private TextView mEnter;

    /**
     * Request object sent to the server; updatePhoneBook fills in the member and the contact
     * before each submission.
     */
    private PhoneBookAddMember mPhoneBookAddMember;

    private PassengerInfo mPassengerInfo;
    
    /**
     * Contact being edited. It starts empty, is replaced by the intent's contact in edit mode, and
     * is overwritten by compentToValue just before sending.
     */
    private PhoneBook mPhoneBook;

    /**
     * Holds the list the server returns after a submission; savePhoneBooks writes it into the
     * member info.
     */
    private ArrayList<PhoneBook> mPhoneBooks;

    private Bundle mBundle;
    
    private MemberInfo mMemberInfo;
    
    private ApplicationData appData;

    private ConnectManage mConnectMange;

    private ResultInfo mResultInfo;

    /**
     * Text the error dialog shows; it must be set before showDialog(DIALOG_SHOW_ERROR) because
     * onCreateDialog reads it while building the dialog.
     */
    private String mErrorMessage;
    
    private String []idTypeNames;
    
    /**
     * Index into idTypeNames kept as a decimal string, so "0" selects the first entry; it is sent
     * as the contact's ID type.
     */
    private String mIdType;
    
    /**
     * Contact id carried through an edit; it stays empty for a new contact.
     */
    private String mId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_phone_book);
        
        initValue();// 初始化变量
        
        initCompent();
        
        valueToCompent();
        
        initListener();
    }

    /**
     * 初始化变量
     * 
     */
    void initValue() {
        // Defaults for a new contact are the first ID type and no id; valueToCompent may override
        // both in edit mode.
        mIdType = "0";
        mId = "";
        mBundle = this.getIntent().getExtras();
        mPhoneBookAddMember = new PhoneBookAddMember();
        mPhoneBook = new PhoneBook();
        mPhoneBooks = new ArrayList<PhoneBook>();
        // The application object holds the signed-in member shared across screens; this screen
        // reads it here and writes it back in savePhoneBooks.
        appData = (ApplicationData)getApplicationContext();
        mMemberInfo = appData.getMemberInfo();
        idTypeNames = getResources().getStringArray(R.array.idtype);
    }
    
    /**
     * 初始化各部件
     *
     */
    void initCompent(){
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(getString(R.string.friend_info));

        mName = (EditText)findViewById(R.id.add_new_phone_book_name_edittext);
        mMobile = (EditText)findViewById(R.id.add_new_phone_book_mobile_phone_edittext);
        mIdNumber = (EditText)findViewById(R.id.add_new_phone_book_id_number_edittext);
        mSpinner = (TextView)findViewById(R.id.add_new_phone_book_id_type_spinner);
        mEnter = (TextView)findViewById(R.id.add_new_phone_book_enter_textview);
    }
    
    /**
     * 从变量到部件
     * 
     */
    void valueToCompent() {
        if(mBundle != null){
            // Bundle.getInt returns 0 when the key is absent, so an intent without a flag prefills
            // nothing. Flag 1 edits an existing contact, and flag 2 starts a new contact from
            // passenger data.
            int flag = mBundle.getInt("flag");
            if(flag == 1){
                mPhoneBook = (PhoneBook)mBundle.getParcelable("phoneBook");
                // Keeping the existing id lets compentToValue send it back with the edited fields.
                mId = mPhoneBook.getId();
                mName.setText(mPhoneBook.getName());
                mMobile.setText(mPhoneBook.getMobile());
                mIdType = mPhoneBook.getIdType();
                mIdNumber.setText(mPhoneBook.getIdNumber());
            }else if(flag == 2){
                mPassengerInfo = (PassengerInfo)mBundle.getParcelable("newPassenger");
                // Removes every hyphen and keeps at most the last 11 digits. For example,
                // "86-138-0013-8000" joins to the 13 digits "8613800138000" and becomes
                // "13800138000".
                String str[] = mPassengerInfo.getMobile().split("-");
                String mobile = "";
                for(int i = 0; i < str.length; i++){
                    mobile += str[i];
                }
                if(mobile.length() > 11){
                    mMobile.setText(mobile.substring(mobile.length() - 11, mobile.length()));
                }else{
                    mMobile.setText(mobile);
                }
                
                // Flag 2 sets no id and no ID type, so the contact stays new and keeps the default
                // ID type.
                mName.setText(mPassengerInfo.getName());
            }
        }
        MyArrayAdapter mAdapter = new MyArrayAdapter(this);
        // Shows the name of the current ID type; parseInt needs mIdType to be a valid index into
        // idTypeNames.
        mSpinner.setText(idTypeNames[Integer.parseInt(mIdType)]);
    }
    
    /**
     * 初始化所有部件的监听器
     * 
     */
    void initListener() {
        mTitleIcon.setOnClickListener(new View.OnClickListener() {// 返回按钮的单击事件
                    public void onClick(View v) {
                        // Pops every activity held by the shared screen manager, not just this
                        // one.
                        MyActivityManager.getScreenManager().popAllActivity();
                    }
                });
        mSpinner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DIALOG_SHOW_IDTYPE);
            }
        });
        
        mEnter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends only when every field passes; on success checkValue has also copied the
                // fields into mPhoneBook.
                if(checkValue()){
                    updatePhoneBook();
                }
            }
        });
    }

    void cancel(){
        this.setResult(RESULT_CANCELED,null);
        finish();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Android calls this once per id, the first time showDialog uses that id, and then reuses
        // the dialog. removeDialog discards it so that the next showDialog builds it again.
        Dialog dialog;
        switch (id) {
        case DIALOG_SHOW_CONNECT:/* 数据加载提示。 */
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.sh_friends_list);
            progressDialog.setMessage(getString(R.string.sh_system_wait));
            // Not cancelable, so the user waits until a listener callback removes it.
            progressDialog.setCancelable(false);
            dialog = progressDialog;
            break;
        case DIALOG_SHOW_ERROR:
            Log.i("Gaoxusong_Trace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = " + mErrorMessage);
            // Built with the current mErrorMessage. Every button and the cancel path call
            // removeDialog, so a later error is rebuilt with its own text.
            dialog = new AlertDialog.Builder(this).setIcon(
                    R.drawable.sh_alert_dialog_icon).setTitle(
                    R.string.flight_error_message).setMessage(mErrorMessage)
                    .setPositiveButton(R.string.flight_requery,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    removeDialog(DIALOG_SHOW_ERROR);
                                    // Resends the same mPhoneBook, which checkValue has already
                                    // filled, without validating again.
                                    updatePhoneBook();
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
        case DIALOG_SHOW_IDTYPE:
            dialog = new AlertDialog.Builder(this)
            .setTitle(this.getString(R.string.please_select_a_id_type))
            .setItems(idTypeNames,new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    // Stores the picked index as a string so that it matches the format read by
                    // parseInt and sent with the contact.
                    mIdType = Integer.toString(which);
                    mSpinner.setText(idTypeNames[which]);
                }    
            })
            .create();
            break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }

    private void callHotPhone(){
        // ACTION_CALL calls the hotline number from the application data directly instead of
        // opening the dialer.
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+appData.getHotPhone()));
        startActivity(mIntent);
    }
    
    /**
     * 提交联系人信息，Internet方式
     * 
     */
    void updatePhoneBook() {

        mResultInfo = new ResultInfo();

        mConnectMange = ConnectManage.getInstance();
        Log.i("Gaoxusong_Trace", " QueryOneWayFlight mConnectMange = "
                + mConnectMange);

        // Attaches the signed-in member and the filled contact. The listener is registered before
        // setInputData so that the callbacks reach this screen.
        mPhoneBookAddMember.memberInfo = mMemberInfo;
        mPhoneBookAddMember.phoneBook = mPhoneBook;
        mConnectMange.setonConnectDataListener(mListener);
        // The numeric argument goes to ConnectManage with the request; the reply comes back later
        // through mListener.
        mConnectMange.setInputData(mPhoneBookAddMember, 13);

        // Cleared so that a message left from an earlier failure is not shown.
        mErrorMessage = null;
        showDialog(DIALOG_SHOW_CONNECT);
    }

    boolean checkValue(){
        boolean ret = false;
        
        // Checks run in the order name, mobile, ID number. The first failure shows a toast and
        // stops, so each tap gives at most one message.
        if (!ValidateUtil.notNullOrBlank(mName.getText().toString())) {
            showError(getResources().getString(R.string.error_please_input_your_name));
            ret = false;
        }else if (!ValidateUtil.mobilePhoneValidate(mMobile.getText()
                .toString())) {
            showError(getResources().getString(
                    R.string.error_moblie_phone_is_wrong));
            ret = false;
        }else if (!ValidateUtil.notNullOrBlank(mIdNumber.getText().toString())) {
            showError(getResources().getString(R.string.error_please_input_your_id_number));
            ret = false;
        }else{
            // Reached only when every check passes.
            compentToValue();
            ret = true;
        }
        return ret;
    }
    
    void showError(String errorMessage){
        Toast.makeText(this,
                errorMessage,
                Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 从部件到变量
     * 
     */
    void compentToValue() {
        mPhoneBook.setId(mId);
        mPhoneBook.setName(mName.getText().toString());
        mPhoneBook.setMobile(mMobile.getText().toString());
        mPhoneBook.setIdType(mIdType);
        mPhoneBook.setIdNumber(mIdNumber.getText().toString());
        // Fields this screen does not collect are always sent as empty strings, replacing whatever
        // the edited contact held.
        mPhoneBook.setFax("");
        mPhoneBook.setEmail("");
        mPhoneBook.setBirthday("");
        mPhoneBook.setPhone("");
    }

    void savePhoneBooks(){
        // Replaces the member's whole contact list with the server's reply and publishes the
        // member back to the application data for other screens.
        mMemberInfo.setPhoneBooks(mPhoneBooks);
        appData.setMemberInfo(mMemberInfo);
    }

    void returnPhoneBook(){
        // Returns the launching intent unchanged with RESULT_OK, so the caller gets no contact
        // data in it.
        setResult(RESULT_OK, getIntent());
        finish();
    }
    
    /**
     * Adapter over idTypeNames that inflates one spinner_row view per position and shows that
     * position's name.
     */
    public class MyArrayAdapter extends BaseAdapter{
        private Context mContext;
        private LayoutInflater mInflater;
        
        public MyArrayAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        public int getCount() {
            return idTypeNames.length;
        }

        public Object getItem(int position) {
            return idTypeNames[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            mInflater = LayoutInflater.from(mContext);
            View view = mInflater.inflate(R.layout.spinner_row, null);
            TextView mTypeName = (TextView)view.findViewById(R.id.spinner_row_item);
            mTypeName.setText(idTypeNames[position]);
            return view;
        }
        
    }
    
    /**
     * 联网提示层需要用到得监听类
     * 
     */
    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
        // Receives the connection outcome. On failure it closes the connection, removes the
        // progress dialog and shows the error dialog with a network message.
        public void onConnect(int result) {
            Log.i("Gaoxusong_Trace", " onConnectDataListener onConnect result = " + result);
            if (result == ConnectManage.CONNECT_FAILURE) {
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

        public void onReturnData(Object data, String errorMessage, int result) {
            Log.i("Gaoxusong_Trace", " onConnectDataListener onReturnData data = " + data + 
                    " errorMessage = " + errorMessage +
                    " result = " + result);
            // The reply is taken as the contact list before result is checked, but it is saved
            // only on success.
            mPhoneBooks = (ArrayList<PhoneBook>)data;
            if (result == ConnectManage.RETURN_SUCCESS) {
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                removeDialog(DIALOG_SHOW_CONNECT);
                
                // The member info is saved before returnPhoneBook finishes the activity, so the
                // caller sees the updated list.
                savePhoneBooks();// 存储PhoneBook结果
                returnPhoneBook();// 返回上一个层
            } else {
                mErrorMessage = new String(errorMessage);
                removeDialog(DIALOG_SHOW_CONNECT);
                  try {
                        mConnectMange.closeConnection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
 
                 // mPhoneBook stays filled after a failure, so the error dialog's retry button can
                 // resend it. No dialog is shown once the activity is finishing.
                 if(!isFinishing())
                    showDialog(DIALOG_SHOW_ERROR);
            }
            
            try {
                mConnectMange.closeConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    
}
