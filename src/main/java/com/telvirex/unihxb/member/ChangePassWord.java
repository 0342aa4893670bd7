/*
 * Changes the signed-in member's password. The old password is checked locally against the stored
 * MD5 hash, and the new one must be 6 to 16 characters long and match its confirmation. The user
 * id and the MD5 hashes of the old and new passwords then go through the shared ConnectManage
 * singleton while a progress dialog waits. The listener either stores the new hash in the member
 * info and the local database and closes the screen, or shows an error dialog that can retry, call
 * the hotline or dismiss.
 */
package com.telvirex.unihxb.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.ChangePasswordBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;
import com.telvirex.unihxb.conenctmanage.ConnectManage;
import com.telvirex.unihxb.database.DatabaseServer;
import com.telvirex.unihxb.util.JavaUtil;

public class ChangePassWord extends MyActivity {

    private final static int REQUEST_CODE_DIALOG = 65539;
    
    /**
     * Equals 65540; onActivityResult finishes this screen when a result arrives for this request
     * code.
     */
    private static final int SHOW_SUCCESS_DIALOG = REQUEST_CODE_DIALOG + 1;

    private static final int DIALOG_SHOW_CONNECT = 0;

    private static final int DIALOG_SHOW_ERROR = 1;

    private ImageView mTitleIcon;// 标题栏的huitravel logo

    private TextView mTitleNotice;// 用于提示当前屏幕

    private EditText mOld;

    private EditText mNew;

    private EditText mCheck;

    private CheckBox mShowPassword;

    private Button mModify;

    private ResultInfo mResultInfo;

    private ChangePasswordBean mChangePasswordBean;

    private MemberInfo mMemberInfo;

    private MemberInfo mMemberInfoRet;

    private ApplicationData appData;

    private ConnectManage mConnectMange;// 数据请求管理者

    private String mErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        
        initValue();// 初始化变量

        initCompent();// 初始化部件

        valueToCompent();// 初始化部件的内容

        initListener();// 初始化监听器
    }

    /**
     * 初始化变量
     * 
     */
    private void initValue() {
        appData = (ApplicationData)getApplicationContext();
        // Member read from the application data. checkValue compares against its stored password
        // hash, and saveMemberInfo writes it back.
        mMemberInfo = appData.getMemberInfo();
        mMemberInfoRet = new MemberInfo();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code closes the screen, whatever resultCode is.
        if (requestCode == SHOW_SUCCESS_DIALOG) {
            finish();
        }
    }

    /**
     * 初始化各部件
     *
     */
    private void initCompent() {
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(getString(R.string.change_password));
        mOld = (EditText)findViewById(R.id.change_password_old_edittext);
        mNew = (EditText)findViewById(R.id.change_password_new_edittext);
        mCheck = (EditText)findViewById(R.id.change_password_new_check_edittext);
        mModify = (Button)findViewById(R.id.change_password_button);
        mShowPassword = (CheckBox) findViewById(R.id.show_my_password);
    }

    /**
     * 初始化部件的内容
     * 
     */
    private void valueToCompent() {
    }

    /**
     * 初始化所有部件的监听器
     * 
     */
    private void initListener() {
        mTitleIcon.setOnClickListener(new View.OnClickListener() {// 返回按钮的单击事件
                    public void onClick(View v) {
                        MyActivityManager.getScreenManager().popAllActivity();
                    }
                });
        mModify.setOnClickListener(new View.OnClickListener() {// 修改密码按钮的单击事件
                    public void onClick(View v) {
                        if(checkValue()){
                            changePassword();
                        }
                    }
                });
        mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // HideReturnsTransformationMethod shows the typed characters and
                // PasswordTransformationMethod masks them; all three fields switch together.
                if(isChecked){
                    mOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mCheck.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mCheck.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Requests a redraw of each field so that the new transformation shows at once.
                mOld.postInvalidate();
                mNew.postInvalidate();
                mCheck.postInvalidate();
            }
            
        });
    }

    /**
     * Dialogs are created once per id and then reused by showDialog. The error paths call
     * removeDialog, so each error rebuilds the dialog with the current mErrorMessage.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case DIALOG_SHOW_CONNECT:/* 数据加载提示。 */
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.sh_change_password);
            progressDialog.setMessage(getString(R.string.sh_system_wait));
            progressDialog.setCancelable(false);
            dialog = progressDialog;
            break;
        case DIALOG_SHOW_ERROR:
            Log.i("Gaoxusong_Trace",
                    " onCreateDialog DIALOG_SHOW_ERROR mErrorMessage = "
                            + mErrorMessage);
            dialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.sh_alert_dialog_icon)
                    .setTitle(R.string.flight_error_message)
                    .setMessage(mErrorMessage)
                    .setPositiveButton(R.string.flight_requery,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    removeDialog(DIALOG_SHOW_ERROR);
                                    // Resends with whatever the fields hold now, without running
                                    // checkValue again.
                                    changePassword();
                                }
                            })
                    .setNeutralButton(R.string.flight_hotline,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    removeDialog(DIALOG_SHOW_ERROR);
                                    callHotPhone();
                                }
                            })
                    .setNegativeButton(R.string.flight_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    removeDialog(DIALOG_SHOW_ERROR);
                                }
                            })
                    .setOnCancelListener(
                            new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    removeDialog(DIALOG_SHOW_ERROR);
                                }
                            }).create();
            break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }
    
    private void callHotPhone(){
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+appData.getHotPhone()));
        startActivity(mIntent);
    }
    
    private void changePassword(){
        mChangePasswordBean = new ChangePasswordBean();
        mChangePasswordBean.setUserId(mMemberInfo.getUserId());
        // Only MD5 hashes of the passwords are sent, which matches the hashed form kept in the
        // member info.
        mChangePasswordBean.setOldPassword(JavaUtil.toMD5(mOld.getText().toString()));
        mChangePasswordBean.setNewPassword(JavaUtil.toMD5(mNew.getText().toString()));
        mResultInfo = new ResultInfo();
        
        mMemberInfoRet = mMemberInfo;
        
        mConnectMange = ConnectManage.getInstance();
        Log.i("Gaoxusong_Trace", " QueryOneWayFlight mConnectMange = "
                + mConnectMange);

        // The listener is set before setInputData so that the reply reaches this screen; the
        // numeric argument goes to ConnectManage with the request.
        mConnectMange.setonConnectDataListener(mListener);
        mConnectMange.setInputData(mChangePasswordBean, 12);

        mErrorMessage = null;
        // The progress dialog cannot be cancelled, so it stays until a listener callback removes
        // it.
        showDialog(DIALOG_SHOW_CONNECT); 
    }

    /**
     * 联网提示层需要用到得监听类
     * 
     */
    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener() {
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
            Log.i("Gaoxusong_Trace",
                    " onConnectDataListener onReturnData data = " + data
                            + " errorMessage = " + errorMessage + " result = "
                            + result);
            // The reply is cast to MemberInfo before result is checked.
            mMemberInfoRet = (MemberInfo) data;
            if (result == ConnectManage.RETURN_SUCCESS) {
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Removes the progress dialog. saveMemberInfo(0) then stores the new hash locally
                // before finish closes the screen.
                removeDialog(DIALOG_SHOW_CONNECT);
                //修改密码成功
                saveMemberInfo(0);

                finish();
            } else if(result == 6){
                 try {
                     mConnectMange.closeConnection();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 mErrorMessage = getString(R.string.error_the_old_password_is_wrong);
                 removeDialog(DIALOG_SHOW_CONNECT);
                 if(!isFinishing())
                    showDialog(DIALOG_SHOW_ERROR);
                 //密码是错误的
                 saveMemberInfo(1);
            } else {
                try {
                    mConnectMange.closeConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any other result shows the server's own error text.
                mErrorMessage = new String(errorMessage);

                removeDialog(DIALOG_SHOW_CONNECT);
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
    
    void saveMemberInfo(int iRtn){
        // Mode 0 stores the MD5 of the confirmation field in both the member info and the local
        // database; checkValue has ensured it equals the new password. Any other mode only
        // publishes the unchanged member again.
        if(iRtn == 0){
            mMemberInfo.setPassword(JavaUtil.toMD5(mCheck.getText().toString()));
            DatabaseServer.savePassword(this, JavaUtil.toMD5(mCheck.getText().toString())); 
        }
        appData.setMemberInfo(mMemberInfo);        
    }

    boolean checkValue() {
        boolean ret = false;

        // Compares hashes, so a wrong old password is caught here before any request is sent; the
        // server's result 6 covers the same case.
        if (!JavaUtil.toMD5(mOld.getText().toString()).equals(mMemberInfo.getPassword())) {
            showError(getResources().getString(
                    R.string.error_the_old_password_is_wrong));
            ret = false;
        } else if (mNew.getText().toString().length() > 16
                || mNew.getText().toString().length() < 6) {// 密码长度是否处于正确范围内
            showError(getResources().getString(
                    R.string.error_password_length_is_wrong));
            ret = false;
        } else if (!mNew.getText().toString().equals(mCheck.getText().toString())) {// 输入密码与确认密码是否一致
            showError(getResources().getString(
                    R.string.error_password_check_is_wrong));
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    void showError(String errorMessage){
        Toast.makeText(this,
                errorMessage,
                Toast.LENGTH_SHORT).show();
    }
}
