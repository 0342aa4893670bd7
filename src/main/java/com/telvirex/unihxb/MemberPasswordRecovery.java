/*
 * Runs the password recovery screen: the user enters a user name, picks a recovery type and
 * supplies a mobile number or an email address. The list dialog of types sets mTypePosition and
 * switches which input row is visible. 0 selects the mobile row and any other index the email row,
 * and checkValue and compentToValue follow the same split. After validation, compentToValue builds
 * a PasswordRecoveryBean, and recovery hands it to the shared ConnectManage instance with request
 * code 17 under a progress dialog. The mListener callbacks replace that dialog with a success
 * dialog, which finishes the activity, or with an error dialog offering retry, hotline or cancel.
 */
package com.telvirex.unihxb;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.PasswordRecoveryBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.util.ValidateUtil;

public class MemberPasswordRecovery extends Activity {

    // ~ Static fields/initializers
    // =========================================

    private static final int DIALOG_SHOW_CONNECT = 0;

    /**
     * Dialog ids 0 to 3 are the keys for showDialog, onCreateDialog and removeDialog, so they must
     * stay distinct.
     */
    private static final int DIALOG_SHOW_ERROR = DIALOG_SHOW_CONNECT + 1;

    private static final int DIALOG_SHOW_SUCCESS_INFO = DIALOG_SHOW_ERROR + 1;

    private static final int DIALOG_SHOW_TYPE = DIALOG_SHOW_SUCCESS_INFO + 1;

    // ~ Instance fields
    // ========================================

    private ImageView mTitleIcon;

    private TextView mTitleNotice;

    private EditText mUserName;

    private TextView mType;

    private EditText mMobile;

    private RelativeLayout mMobileLayout;

    private EditText mEmail;

    private RelativeLayout mEmailLayout;

    private Button mRecovery;

    /**
     * Loaded from R.array.password_recovery_type. Its index becomes mTypePosition and the type
     * sent in the bean, and valueToCompent reads entry 0, so the array needs at least one entry.
     */
    private String[] mRecoveryType;

    /**
     * 0 means recovery by mobile number and any other value means recovery by email; it starts at
     * 0 to match the initially visible mobile row.
     */
    private int mTypePosition;

    /**
     * Built only by compentToValue after validation passes; the retry button resends this same
     * object.
     */
    private PasswordRecoveryBean mPasswordRecoveryBean;

    private ResultInfo mResultInfo;

    /**
     * Read when the error dialog is built, so it must be set before showDialog(DIALOG_SHOW_ERROR).
     */
    private String mErrorMessage;

    private ConnectManage mConnectMange;

    private ApplicationData appData;

    // ~ Methods
    // ================================================================

    // ================================================================================================
    // Activity Life circle
    // ================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initCompent looks up views, and initValue runs first
        // because valueToCompent reads mRecoveryType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_password_recovery);
        initValue();
        initCompent();
        valueToCompent();
        initListener();
    }

    // ================================================================================================
    // Init methods
    // ================================================================================================

    private void initValue() {
        // The cast requires the application object to be an ApplicationData; callHotPhone reads
        // the hotline number from it.
        appData = (ApplicationData) this.getApplicationContext();
        mRecoveryType = this.getResources().getStringArray(R.array.password_recovery_type);
        mTypePosition = 0;
    }

    private void initCompent() {
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(getString(R.string.software_password_recovery));
        mUserName = (EditText) findViewById(R.id.password_recovery_user_name_edittext);
        mType = (TextView) findViewById(R.id.password_recovery_type);
        mMobile = (EditText) findViewById(R.id.password_recovery_mobile);
        mMobileLayout = (RelativeLayout) findViewById(R.id.password_recovery_mobile_layout);
        mEmail = (EditText) findViewById(R.id.password_recovery_email);
        mEmailLayout = (RelativeLayout) findViewById(R.id.password_recovery_email_layout);
        // The email row starts hidden so the screen matches the default type 0, where only the
        // mobile row shows.
        mEmailLayout.setVisibility(View.GONE);
        mRecovery = (Button) findViewById(R.id.member_password_recovery_button);
    }

    private void valueToCompent() {
        mType.setText(mRecoveryType[0]);
    }

    /**
     * The user name must be non-empty in both modes. Type 0 then requires
     * ValidateUtil.mobilePhoneValidate to accept the mobile field, and other types require a
     * non-empty email that ValidateUtil.emailValidate accepts. Only the first failure is toasted,
     * and the bean is built only when all checks pass.
     */
    private boolean checkValue() {
        boolean result = true;
        if (mTypePosition == 0) {
            if (mUserName.getText().toString().length() == 0) {
                showError(getResources().getString(R.string.error_user_name_is_wrong));
                result = false;
            } else if (!ValidateUtil.mobilePhoneValidate(mMobile.getText().toString())) {
                showError(getResources().getString(R.string.error_moblie_phone_is_wrong));
                result = false;
            } else {
                compentToValue();
            }
        } else {
            if (mUserName.getText().toString().length() == 0) {
                showError(getResources().getString(R.string.error_user_name_is_wrong));
                result = false;
            } else if ((mEmail.getText().toString().length() == 0)
                    || (!ValidateUtil.emailValidate(mEmail.getText().toString()))) {
                showError(getResources().getString(R.string.error_email_is_wrong));
                result = false;
            } else {
                compentToValue();
            }
        }

        return result;
    }

    private void initListener() {
        mType.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The type list is created once by onCreateDialog and cached, so later clicks
                // reuse the same list.
                showDialog(DIALOG_SHOW_TYPE);
            }
        });
        mRecovery.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // recovery runs only after checkValue has built mPasswordRecoveryBean from the
                // current fields.
                if (checkValue()) {
                    recovery();
                }
            }
        });
    }

    // ===============================================================================================
    // Dialogs
    // ===============================================================================================
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // connect to server
            case DIALOG_SHOW_CONNECT:
                // Not cancelable, so only the listener callbacks remove it.
                ProgressDialog mConnectDialog = new ProgressDialog(this);
                mConnectDialog.setTitle(R.string.software_password_recovery);
                mConnectDialog.setMessage(getString(R.string.sh_system_wait));
                mConnectDialog.setCancelable(false);
                dialog = mConnectDialog;
                break;
            // error occurred
            case DIALOG_SHOW_ERROR:
                Log.i("Dev_Trace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "
                        + mErrorMessage);
                // The message is fixed at creation, so every button and cancel removes the dialog;
                // the next error then rebuilds it with the current mErrorMessage.
                dialog = new AlertDialog.Builder(this).setIcon(
                        R.drawable.sh_alert_dialog_icon).setTitle(R.string.forget_password)
                        .setMessage(mErrorMessage).setPositiveButton(R.string.flight_requery,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                        // Retry resends the stored bean without revalidating the
                                        // fields.
                                        recovery();
                                    }
                                }).setNeutralButton(R.string.flight_hotline,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                        callHotPhone();
                                    }
                                }).setNegativeButton(R.string.flight_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                    }
                                }).create();
                break;
            // recovery password success info
            case DIALOG_SHOW_SUCCESS_INFO:
                Log.i("Dev_Trace", " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "
                        + mErrorMessage);
                dialog = new AlertDialog.Builder(this).setTitle(
                        R.string.recovery_password_success).setMessage(
                        getString(R.string.recovery_password_success_content))
                        .setPositiveButton(
                                this.getString(R.string.software_enter),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // finish closes recovery and returns to the activity that
                                        // started it; the dialog is removed first so it is not
                                        // kept for this id.
                                        removeDialog(DIALOG_SHOW_SUCCESS_INFO);
                                        finish();
                                    }
                                }).create();
                break;
            case DIALOG_SHOW_TYPE:
                // Choosing an item from setItems also dismisses the list, and its index is handled
                // in the click callback.
                dialog = new AlertDialog.Builder(this).setTitle(
                        this.getString(R.string.please_select_a_recovery_type)).setItems(mRecoveryType,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                mType.setText(mRecoveryType[which]);
                                mTypePosition = which;
                                // Index 0 shows the mobile row and hides the email row; index 1 or
                                // higher does the reverse. For example, choosing index 1 shows
                                // only the email row and makes checkValue test the email.
                                if (which == 0) {
                                    mMobileLayout.setVisibility(View.VISIBLE);
                                    mEmailLayout.setVisibility(View.GONE);
                                } else {
                                    mMobileLayout.setVisibility(View.GONE);
                                    mEmailLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }).create();
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    private void callHotPhone() {
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appData.getHotPhone()));
        startActivity(mIntent);
    }

    // ===============================================================================================
    // CompentToValue methods
    // ===============================================================================================

    void compentToValue() {
        // The bean's type is the list index, and its content is the mobile text for type 0 or the
        // email text otherwise.
        mPasswordRecoveryBean = new PasswordRecoveryBean();
        mPasswordRecoveryBean.setType(mTypePosition);
        if (mTypePosition == 0) {
            mPasswordRecoveryBean.setContent(mMobile.getText().toString());
        } else {
            mPasswordRecoveryBean.setContent(mEmail.getText().toString());
        }
        mPasswordRecoveryBean.setUserName(mUserName.getText().toString());
    }

    // ===============================================================================================
    // View display methods
    // ===============================================================================================

    void showError(String errorMessage) {
        // Local validation errors go to a short toast; server and network errors use the error
        // dialog.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    // ===============================================================================================
    // Recovery method
    // ===============================================================================================

    void recovery() {
        mResultInfo = new ResultInfo();
        mConnectMange = ConnectManage.getInstance();
        Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
        // mListener is attached before the request is handed over, so the callbacks for this
        // request reach this activity.
        mConnectMange.setonConnectDataListener(mListener);
        // 17: password recovery request
        mConnectMange.setInputData(mPasswordRecoveryBean, 17);
        // Clears any earlier message before the progress dialog goes up; that dialog stays until a
        // callback removes it.
        mErrorMessage = null;
        showDialog(DIALOG_SHOW_CONNECT);
    }

    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
        // Only CONNECT_FAILURE is acted on; other results leave the progress dialog up while
        // onReturnData is awaited.
        public void onConnect(int result) {
            Log
                    .i("Dev_Trace", " onConnectDataListener onConnect result = "
                            + result);
            // 1: connection failed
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

        // On success the progress dialog is swapped for the success dialog. On failure the
        // server's message is copied into mErrorMessage before the error dialog is built from it.
        public void onReturnData(Object data, String errorMessage, int result) {
            Log.i("Dev_Trace", " onConnectDataListener onReturnData data = "
                    + data + " errorMessage = " + errorMessage + " result = "
                    + result);
            // 3: request succeeded
            if (result == ConnectManage.RETURN_SUCCESS) {
                removeDialog(DIALOG_SHOW_CONNECT);
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showDialog(DIALOG_SHOW_SUCCESS_INFO);
            } else {
                mErrorMessage = new String(errorMessage);
                removeDialog(DIALOG_SHOW_CONNECT);
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skips the dialog when the activity is already finishing, because a dialog cannot
                // be shown for it any more.
                if (!isFinishing()) {
                    showDialog(DIALOG_SHOW_ERROR);
                }
            }
            try {
                mConnectMange.closeConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Adapter over mRecoveryType: one row per entry, and each item's id is its position.
     */
    public class MyArrayAdapter extends BaseAdapter {

        private Context mContext;

        private LayoutInflater mInflater;

        public MyArrayAdapter(Context context) {
            mContext = context;
        }

        public int getCount() {
            return mRecoveryType.length;
        }

        public Object getItem(int position) {
            return mRecoveryType[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a fresh spinner_row view and ignores convertView, then sets the row
         * text to the entry at position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            mInflater = LayoutInflater.from(mContext);
            View view = mInflater.inflate(R.layout.spinner_row, null);
            TextView mTypeName = (TextView) view.findViewById(R.id.spinner_row_item);

            mTypeName.setText(mRecoveryType[position]);
            return view;
        }

    }
}
