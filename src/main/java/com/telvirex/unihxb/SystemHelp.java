/*
 * Fetches a list of help categories from the server and shows it so the user can open one.
 * onCreate reads a category code and title from the launching intent, and initCategory hands a
 * query to the shared ConnectManage while a progress dialog is shown. The listener's onReturnData
 * receives the category list, finds the views, appends two fixed guide rows and installs the click
 * handlers. Failures and empty results close the connection and show an error dialog whose retry
 * button runs initCategory again with the current code. Tapping a row opens the content view, a
 * nested category list, or one of the two guide screens.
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

public class SystemHelp extends MyActivity
{

    /**
     * Dialog ids are passed to showDialog and removeDialog, and onCreateDialog builds the matching
     * dialog for each.
     */
    private static final int DIALOG_SHOW_CONNECT = 0; /* 网络连接对话框 */

    private static final int DIALOG_SHOW_ERROR = 1; // 显示错误对话框

    private static final int DIALOG_SHOW_EXIT = 2; /* 退出系统对话框 */

    private static final int REQUEST_CODE_DIALOG = 0x10003; // 对话框界面返回码

    private static final int SPLASH_DISPLAY_TIMER = 3000;

    private ConnectManage mConnectMange;

    private ApplicationData appData;

    private ResultInfo mResultInfo;

    private FlightContentInfo mFlightContentInfo;

    private FlightCategoryInfo mFlightCategoryInfo;

    private FlightCategoryQueryBean mFlightCategoryQueryBean;

    /**
     * Shared by the connect listener, the adapter and the item click handler; onReturnData
     * replaces it with the list the server returned.
     */
    private ArrayList<FlightCategoryInfo> mFlightCategoryInfos;

    /**
     * Filled from the intent extras, then overwritten when the user taps a nested category, so a
     * later retry queries the tapped category's code.
     */
    private String mCode;

    private String mTitle;

    /**
     * Read by onCreateDialog when the error dialog is built, so it must be set before
     * showDialog(DIALOG_SHOW_ERROR).
     */
    private String mErrorMessage;

    /**
     * Set only for the two codes checked in initCategory; for any other code it keeps its previous
     * value, which is null on first use.
     */
    private String mQueryTitle;

    private ImageView mTitleIcon;

    private TextView mTitleNotice;

    private int mQueryType;

    private ListView mListView;

    /**
     * Registered with ConnectManage in initCategory; its callbacks end the progress dialog and
     * either build the screen or report an error.
     */
    ConnectManage.onConnectDataListener mListener = new ConnectManage.onConnectDataListener()
    {

        @Override
        public void onConnect(int result)
        {
            Log.i("DebugTrace", " onConnectDataListener onConnect result = " + result);
            if (result == ConnectManage.CONNECT_FAILURE)
            {
                // removeDialog rather than dismiss, so the next showDialog rebuilds the dialog
                // with the current title.
                removeDialog(DIALOG_SHOW_CONNECT);
                try
                {
                    mConnectMange.closeConnection();
                }
                catch (Exception e)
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

        @Override
        public void onReturnData(Object data, String errorMessage, int result)
        {
            Log
                .i("DebugTrace", " onConnectDataListener onReturnData data = " + data + " errorMessage = "
                    + errorMessage + " result = " + result);
            // Unchecked cast: the data is assumed to be an ArrayList of FlightCategoryInfo for
            // this query.
            mFlightCategoryInfos = (ArrayList<FlightCategoryInfo>) data;

            if (result == ConnectManage.RETURN_SUCCESS)
            {
                // A successful reply with zero categories is handled like a failure and shows the
                // no_flight_info message instead.
                if (mFlightCategoryInfos.size() != 0)
                {
                    removeDialog(DIALOG_SHOW_CONNECT);

                    try
                    {
                        mConnectMange.closeConnection();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // The activity may have been closed while the request was running; building
                    // views or showing dialogs is skipped then.
                    if (!isFinishing())
                    {
                        // Order matters: initCompent finds the views, valueToCompent fills
                        // mListView, and initListener attaches handlers to mTitleIcon and
                        // mListView.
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
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    mErrorMessage = new String(getString(R.string.no_flight_info));

                    if (!isFinishing())
                    {
                        showDialog(DIALOG_SHOW_ERROR);
                    }

                }
            }
            else
            {
                removeDialog(DIALOG_SHOW_CONNECT);
                try
                {
                    mConnectMange.closeConnection();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // errorMessage must not be null here, because new String(null) throws
                // NullPointerException.
                mErrorMessage = new String(errorMessage);

                if (!isFinishing())
                {
                    showDialog(DIALOG_SHOW_ERROR);
                }
            }
            // Runs after every branch; exceptions from closing are printed and ignored.
            try
            {
                mConnectMange.closeConnection();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set here because initCompent later calls findViewById from the
        // listener callback.
        setContentView(R.layout.category_list);
        initValue();
        initCategory(mCode);
    }

    /**
     * Requires intent extras with a "code" key; without extras getExtras returns null and the
     * first getString call throws.
     */
    private void initValue()
    {
        Bundle mBundle = getIntent().getExtras();
        appData = (ApplicationData) getApplicationContext();

        mCode = mBundle.getString("code");
        mTitle = mBundle.getString("title");
    }

    private void initCompent()
    {
        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);

        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(mTitle);
        mListView = (ListView) findViewById(R.id.category_list_listview);
    }

    /**
     * Drops the first server entry and appends two guide rows, so the guides always hold the last
     * two positions. Example: 5 entries from the server become 4, then 6 with the guides at
     * positions 4 and 5.
     */
    private void valueToCompent()
    {
        mFlightCategoryInfos.remove(0);
        FlightCategoryInfo userGuide = new FlightCategoryInfo();
        userGuide.setName(getString(R.string.user_guide));
        mFlightCategoryInfos.add(userGuide);

        FlightCategoryInfo networkGuide = new FlightCategoryInfo();
        networkGuide.setName(getString(R.string.network_setting_guide));
        mFlightCategoryInfos.add(networkGuide);

        CategoryListAdapter adapter = new CategoryListAdapter(this);
        mListView.setAdapter(adapter);
    }
    private void initListener()
    {
        mTitleIcon.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                MyActivityManager.getScreenManager().popAllActivity();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int size = mFlightCategoryInfos.size();
                // With 6 rows, position 4 opens the user guide, position 5 opens the network
                // guide, and positions 0 to 3 are server categories.
                if(position >= (size-2))
                {
                    if(position == size-2)
                    {
                        Intent intent = new Intent(IntentAction.USER_GUIDE);
                        SystemHelp.this.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(IntentAction.NETWORK_GUIDE);
                        SystemHelp.this.startActivity(intent);
                    }

                }
                else
                {
                    mFlightCategoryInfo = new FlightCategoryInfo();
                    mFlightCategoryInfo = mFlightCategoryInfos.get(position);
    
                    // Type 1 opens the category's content view directly; any other number opens a
                    // nested category list. A non-numeric type makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(mFlightCategoryInfo.getType()) == 1)
                    {
                        Intent intent = new Intent(IntentAction.FLIGHT_CONTENT_INFO_VIEW);
    
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("flightCategoryInfo", mFlightCategoryInfo);
    
                        intent.putExtras(bundle);
                        SystemHelp.this.startActivity(intent);
                    }
                    else
                    {
                        // The fields change before createNewCategory reads them into the new
                        // intent's extras.
                        mCode = mFlightCategoryInfo.getId();
                        mTitle = mFlightCategoryInfo.getName();
    
                        createNewCategory();
                    }
                }
            }
        });
    }

    /**
     * Android calls this once per id until removeDialog is called for that id. Because every path
     * removes the dialog, mQueryTitle and mErrorMessage are read again each time a dialog is
     * shown.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {

        case DIALOG_SHOW_CONNECT:
            ProgressDialog mDialog = new ProgressDialog(this);

            mDialog.setTitle(mQueryTitle);
            mDialog.setMessage(getString(R.string.sh_system_wait));

            mDialog.setIndeterminate(true);
            // The user cannot dismiss the wait dialog; only the listener callbacks remove it.
            mDialog.setCancelable(false);
            dialog = mDialog;
            break;

        case DIALOG_SHOW_ERROR:
            dialog = new AlertDialog.Builder(this).setIcon(R.drawable.sh_alert_dialog_icon).setTitle(
                R.string.flight_error_message).setMessage(mErrorMessage).setPositiveButton(R.string.flight_requery,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        removeDialog(DIALOG_SHOW_ERROR);
                        // Resends the query with mCode, which may be a nested category's code if
                        // one was tapped earlier.
                        initCategory(mCode);
                    }
                }).setNeutralButton(R.string.flight_hotline, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    removeDialog(DIALOG_SHOW_ERROR);
                    callHotPhone();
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
            dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.software_notice))
                .setMessage(getResources().getString(R.string.are_you_sure_to_exit)).setPositiveButton(
                    getString(R.string.software_enter), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The confirm button asks ActivityManager to restart this
                            // application's own package.
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            Log.i("DebugTrace", " MainMenu getPackageName() =" + getPackageName());
                            am.restartPackage(getPackageName());
                        }
                    }).setNegativeButton(getString(R.string.software_cancel), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            }).create();
            break;
        default:
            dialog = null;
        }
        return dialog;
    }

    /**
     * ACTION_CALL dials the number from ApplicationData straight away and needs the CALL_PHONE
     * permission.
     */
    void callHotPhone()
    {
        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appData.getHotPhone()));
        startActivity(mIntent);
    }

    /**
     * Builds the query bean, registers the listener, passes the input to the shared ConnectManage,
     * then shows the wait dialog. The title is set first so the dialog picks it up. The list is
     * reset to empty until the reply arrives.
     */
    void initCategory(String code)
    {
        if (code.equals("7498"))
        {
            mQueryTitle = getString(R.string.sh_info_bulletin);
        }
        else if (code.equals("7499"))
        {
            mQueryTitle = getString(R.string.sh_system_help);
        }

        appData = (ApplicationData) getApplicationContext();

        mFlightCategoryQueryBean = new FlightCategoryQueryBean();
        mFlightCategoryQueryBean.setWebId("3");
        mFlightCategoryQueryBean.setCode(code);

        mResultInfo = new ResultInfo();
        mFlightCategoryInfos = new ArrayList<FlightCategoryInfo>();
        mConnectMange = ConnectManage.getInstance();
        Log.i("DebugTrace", " QueryOneWayFlight mConnectMange = " + mConnectMange);
        mConnectMange.setonConnectDataListener(mListener);
        mConnectMange.setInputData(mFlightCategoryQueryBean, 16);
        // Clears any earlier error so a stale message is not carried into this request.
        mErrorMessage = null;
        showDialog(DIALOG_SHOW_CONNECT);
    }

    /**
     * Runs an HTTP content query on the calling thread. A return code of 0 moves to the content
     * view with both parcels; any other code, a timeout or any other exception shows a toast with
     * the matching message.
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
            // 查询是否有内容，并返回内容信息
            mResultInfo = connection.queryContent(mFlightCategoryInfo, mFlightContentInfo);

            if (mResultInfo.getiRtn() == 0)
            {

                changeActivity();
            }// 查询失败，显示错误信息
            else
            {
                showError(mResultInfo.getMessage());
            }

        }
        catch (SocketTimeoutException e)
        {
            // 网络连接超时
            showError(getResources().getString(R.string.error_connection_time_out));
        }
        catch (Exception e)
        {
            // 网络连接失败
            showError(getResources().getString(R.string.error_connection));
        }

    }

    /**
     * Short toast; it does not block and needs no dialog cleanup.
     */
    void showError(String errorMessage)
    {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the new code and title under the same "code" and "title" keys that initValue reads.
     */
    void createNewCategory()
    {
        Intent mIntent = new Intent(IntentAction.FLIGHT_INFO_BULLETIN);

        Bundle mBundle = new Bundle();
        mBundle.putString("code", mCode);
        mBundle.putString("title", mTitle);

        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Sends the selected category and the content fetched by queryContent to the content view as
     * parcelables.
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
    
    /**
     * Reads the outer mFlightCategoryInfos directly, so the rows always reflect that list; the
     * list must be non-null when the ListView asks for its count.
     */
    public class CategoryListAdapter extends BaseAdapter 
    {
        private Context mContext;
        private LayoutInflater mInflater;
        
        public CategoryListAdapter(Context context) 
        {
            mContext = context;
        }
        
        @Override
        public int getCount() 
        {
            return mFlightCategoryInfos.size();
        }
        
        @Override
        public Object getItem(int position) 
        {
            return mFlightCategoryInfos.get(position);
        }
        
        @Override
        public long getItemId(int position) 
        {
            // The row position serves as the id, since the items carry no id of their own.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            // Inflates a new row on every call and never reuses convertView; each row shows only
            // the category name.
            mInflater = LayoutInflater.from(mContext);
            View mView = mInflater.inflate(R.layout.category_list_row, null);
            TextView name = (TextView) mView.findViewById(R.id.category_list_row_content);
            name.setText(mFlightCategoryInfos.get(position).getName());

            return mView;
        }
    }
}
