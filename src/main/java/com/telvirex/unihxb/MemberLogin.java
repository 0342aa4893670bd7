/*
 * Runs the member login screen: it checks the typed mobile number and password, sends them through
 * the shared ConnectManage instance, and shows the outcome as dialogs. A click on the login button
 * runs checkValue, which copies the fields when they pass; login then builds a MemberLoginBean,
 * attaches mListener, hands the bean over with request code 4 and shows a progress dialog. The
 * callbacks in mListener remove that dialog. On success they store the member in ApplicationData
 * and DatabaseServer and show a welcome dialog whose button opens the main menu. On failure they
 * put the text in mErrorMessage and show an error dialog that can retry, call the hotline or
 * cancel.
 */
package com.telvirex.unihxb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.util.JavaUtil;

public class MemberLogin extends Activity {

    // ~ Static fields/initializers
    // =========================================

    private static final int DIALOG_SHOW_CONNECT = 0;

    /**
     * The three dialog ids (0, 1, 2) are the keys for showDialog, onCreateDialog and removeDialog,
     * so they must stay distinct.
     */
    private static final int DIALOG_SHOW_ERROR = DIALOG_SHOW_CONNECT + 1;

    private static final int DIALOG_LOGIN_SUCCESS = DIALOG_SHOW_ERROR + 1;

    private static final int REQUEST_CODE_DIALOG = 65539;

    /**
     * The menu item ids are matched in onOptionsItemSelected to choose recovery or registration.
     */
    private static final int MENU_RECOVERY = 1;

    private static final int MENU_REGISTER = 2;

    private static final int FIRST_GROUP = 1;

    private static final int SECOND_GROUP = 2;

    private static final int SUCCESS = 0;

    private static final int SPLASH_DISPLAY_TIMER = 3000;

    private final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟三秒

    // ~ Instance fields
    // ========================================

    private ImageView mTitleIcon;

    private TextView mTitleNotice;

    private TextView mRegister;

    private Button bt_login;

    private EditText et_mobilePhone;

    private EditText et_password;

    /**
     * Filled only by compentToValue after validation passes; login and the retry button in the
     * error dialog both read these stored values.
     */
    private String mobilePhone;

    private String password;

    /**
     * Read when the error dialog is built, so it must be set before showDialog(DIALOG_SHOW_ERROR).
     */
    private String mErrorMessage;

    private LayoutInflater mInflater;

    private MemberLoginBean memberLoginBean;

    /**
     * Replaced by the server's object in onReturnData and read by the welcome dialog to fill the
     * user name, ID type and ID number.
     */
    private MemberInfo memberInfo;

    private ResultInfo resultInfo;

    private ApplicationData appData;

    // 引用ConnectManage类
    private ConnectManage mConnectMange;

    private AlertDialog mLoginSuccessDialog;

    // ~ Methods
    // ================================================================

    // ===============================================================================================
    // Options menu
    // ===============================================================================================
    /**
     * Adds the password recovery and member register items to the options menu.
     *
     * @param menu The options menu.
     * @return true so that the menu is displayed.
     * @see #onOptionsItemSelected
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(FIRST_GROUP, MENU_RECOVERY, 0, R.string.software_password_recovery).setIcon(
                R.drawable.recovery);
        menu.add(FIRST_GROUP, MENU_REGISTER, 0, R.string.member_register).setIcon(
                R.drawable.member_register);
        return true;
    }

    /**
     * Opens password recovery or member registration for the selected menu item.
     *
     * @param item The menu item that was selected.
     * @return true if the item was handled here.
     * @see #onCreateOptionsMenu
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case MENU_RECOVERY:
                changeToPasswordRecovery();
                result = true;
                break;
            case MENU_REGISTER:
                changeToRegister();
                result = true;
                break;
            default:
                // Ids not added here fall through to the superclass, whose result is returned
                // unchanged.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // ================================================================================================
    // Activity Life circle
    // ================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initCompent looks up views, and initListener runs after
        // initCompent because it attaches to those views.
        setContentView(R.layout.member_login);
        initValue();
        initCompent();
        initHandler();
        valueToCompent();
        initListener();
    }

    // ================================================================================================
    // Init methods
    // ================================================================================================

    void initValue() {
        // The cast requires the application object to be an ApplicationData; any other Application
        // class throws ClassCastException here.
        appData = (ApplicationData) getApplicationContext();

    }

    void initCompent() {
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(getString(R.string.telvirex_welcome));
        et_mobilePhone = (EditText) findViewById(R.id.member_login_user_name_edittext);
        et_password = (EditText) findViewById(R.id.member_login_password_edittext);
        mRegister = (TextView) findViewById(R.id.member_register);
        bt_login = (Button) findViewById(R.id.member_login_button);

        // Kept for onCreateDialog, which inflates the welcome dialog layout with it.
        mInflater = LayoutInflater.from(this);

    }

    void initHandler() {
    }

    void valueToCompent() {

    }

    void initListener() {
        mRegister.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                changeToRegister();
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // login runs only when validation passed, because only then has checkValue copied
                // the fields into mobilePhone and password.
                if (checkValue()) {
                    login();
                }

            }
        });

    }

    // ===============================================================================================
    // checkValue method
    // ===============================================================================================

    boolean checkValue() {
        // Only the first failing rule is reported. The mobile number just has to be non-empty, and
        // the password must be 6 to 16 characters inclusive: 5 characters is rejected and 16 is
        // accepted.
        boolean result = true;
        if (et_mobilePhone.getText().toString().length() == 0) {
            showError(getResources().getString(R.string.error_user_name_is_wrong));
            result = false;
        } else if ((et_password.getText().toString().length() > 16) || (et_password.getText().toString().length() < 6)) {
            showError(getResources().getString(R.string.error_password_length_is_wrong));
            result = false;
        } else {
            compentToValue();
        }

        return result;
    }

    // ===============================================================================================
    // CompentToValue methods
    // ===============================================================================================

    void compentToValue() {
        mobilePhone = et_mobilePhone.getText().toString();
        password = et_password.getText().toString();
    }

    // ===============================================================================================
    // View display methods
    // ===============================================================================================

    void showError(String errorMessage) {
        // Local validation errors go to a short toast; server and network errors use the error
        // dialog instead.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    // ===============================================================================================
    // Dialogs
    // ===============================================================================================
    protected Dialog onCreateDialog(int id) {
        // The framework calls this once per id and caches the result until removeDialog, so every
        // path that closes a dialog also removes it.
        Dialog dialog = null;
        switch (id) {
            case DIALOG_SHOW_CONNECT:
                ProgressDialog mConnectDialog = new ProgressDialog(this);
                mConnectDialog.setTitle(R.string.sh_member_login);
                mConnectDialog.setMessage(getString(R.string.sh_system_wait));
                // Indeterminate and not cancelable, so the user cannot dismiss it; only the
                // listener callbacks remove it.
                mConnectDialog.setIndeterminate(true);
                mConnectDialog.setCancelable(false);
                dialog = mConnectDialog;
                break;
            case DIALOG_SHOW_ERROR:
                // The message is fixed when the dialog is created, so every button and cancel
                // removes the dialog; the next showDialog then rebuilds it with the current
                // mErrorMessage.
                dialog = new AlertDialog.Builder(this).setIcon(
                        R.drawable.sh_alert_dialog_icon).setTitle(R.string.flight_error_message)
                        .setMessage(mErrorMessage).setPositiveButton(R.string.flight_requery,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        removeDialog(DIALOG_SHOW_ERROR);
                                        // Retry resends the stored mobilePhone and password
                                        // without running checkValue again.
                                        login();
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
            case DIALOG_LOGIN_SUCCESS:
                View mView = mInflater.inflate(R.layout.login_success_dialog, null);
                TextView userName = (TextView) mView.findViewById(R.id.welcome_user_name);
                TextView userIdType = (TextView) mView.findViewById(R.id.welcome_certificate);
                TextView userIdNumber = (TextView) mView.findViewById(R.id.welcome_number);

                String[] mIdTypeNames = this.getResources().getStringArray(
                        R.array.idtype);

                userName.setText(memberInfo.getUserName());
                // The ID type string is parsed as an index into R.array.idtype, so "0" shows the
                // first entry; a non-numeric value throws NumberFormatException and an index past
                // the array's end throws ArrayIndexOutOfBoundsException.
                userIdType.setText(mIdTypeNames[Integer.parseInt(memberInfo.getIdType())]);
                userIdNumber.setText(memberInfo.getIdNumber());

                this.mLoginSuccessDialog = new AlertDialog.Builder(this).
                        setTitle(getString(R.string.member_login_success))
                        .setView(mView).setPositiveButton(
                                this.getString(R.string.software_enter),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // changeToMain also finishes this activity, so the login
                                        // screen does not stay behind the main menu.
                                        changeToMain();
                                    }
                                }).create();
                dialog = this.mLoginSuccessDialog;
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    void callHotPhone() {
        // ACTION_CALL places the call directly rather than opening the dialer, which needs the
        // CALL_PHONE permission.
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appData.getHotPhone()));
        startActivity(mIntent);
    }

    // ===============================================================================================
    // Login method
    // ===============================================================================================

    void login() {
        // A new bean is built on every attempt. The password is passed through JavaUtil.toMD5
        // before it is set, and the remaining fields are filled with empty strings.
        memberLoginBean = new MemberLoginBean();
        memberLoginBean.setVersion(appData.getVersion());
        memberLoginBean.setMobile(mobilePhone);
        memberLoginBean.setPassword(JavaUtil.toMD5(password));
        memberLoginBean.setVendorType("");
        memberLoginBean.setVendorId("");
        memberLoginBean.setImei("");
        memberLoginBean.setSim("");
        memberLoginBean.setUserKey("");
        memberLoginBean.setYdsys("");
        memberLoginBean.setDate("");
        memberLoginBean.setTime("");
        memberInfo = new MemberInfo();
        resultInfo = new ResultInfo();
        mConnectMange = ConnectManage.getInstance();
        Log.i("Dev_Trace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
        // mListener is attached before the request is handed over, so the callbacks for this
        // request reach this activity.
        mConnectMange.setonConnectDataListener(mListener);
        // 4: member login request
        mConnectMange.setInputData(memberLoginBean, 4);
        // Clears any message from an earlier attempt before the progress dialog goes up; that
        // dialog stays until a callback removes it.
        mErrorMessage = null;
        showDialog(DIALOG_SHOW_CONNECT);
    }

    /**
     * Handles the connection state and the login result.
     */
    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
        // Only CONNECT_FAILURE is acted on. Any other result just clears the message and leaves
        // the progress dialog showing while onReturnData is awaited.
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

        public void onReturnData(Object data, String errorMessage, int result) {
            Log.i("Dev_Trace", " onConnectDataListener onReturnData data = "
                    + data + " errorMessage = " + errorMessage + " result = "
                    + result);
            // data is cast before result is checked, so memberInfo is replaced on the failure path
            // as well.
            memberInfo = (MemberInfo) data;
            // 3: request succeeded
            if (result == ConnectManage.RETURN_SUCCESS) {
                removeDialog(DIALOG_SHOW_CONNECT);
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the member is stored in the app-wide ApplicationData, and its type
                // and id are copied into the common bean. The user name and password are then
                // saved through DatabaseServer.
                appData.setMemberInfo(memberInfo);
                appData.getCommonBean().setUserType(memberInfo.getUserType());
                appData.getCommonBean().setUserId(memberInfo.getUserId());
                DatabaseServer.saveMobile(MemberLogin.this, memberInfo.getUserName());
                DatabaseServer.savePassword(MemberLogin.this, memberInfo.getPassword());
                // Skips the dialog when the activity is already finishing, because a dialog cannot
                // be shown for it any more.
                if (!isFinishing()) {
                    changeActivity();
                }
            } else {
                removeDialog(DIALOG_SHOW_CONNECT);
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mErrorMessage = new String(errorMessage);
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

    // ===============================================================================================
    // Activity change methods
    // ===============================================================================================

    void changeActivity() {
        // The activity does not switch yet; the switch happens when the user presses the welcome
        // dialog's button.
        showDialog(DIALOG_LOGIN_SUCCESS);
    }

    void changeToRegister() {

        // finish removes the login screen from the back stack, so Back from registration does not
        // return here.
        Intent mIntent = new Intent(IntentAction.REGISTER);
        startActivity(mIntent);
        finish();
    }

    void changeToMain() {
        Intent i = new Intent(IntentAction.MAIN_MENU);
        // REORDER_TO_FRONT brings an existing main menu instance forward instead of stacking a new
        // one.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(i);
        finish();
    }

    void changeToPasswordRecovery() {
        Intent mIntent = new Intent(IntentAction.MEMBER_PASSWORD_RECOVERY);
        // Unlike registration, this does not finish, so Back from password recovery returns to the
        // login screen.
        startActivity(mIntent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 opens the MAINMENU action with the same flags as changeToMain and
        // then finishes; every result is still passed to the superclass.
        switch (requestCode) {
            case 0:
                Intent intent = new Intent(IntentAction.MAINMENU);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
