/*
 * Shows a two-entry menu of order kinds and routes a tap to the order query screen. onCreate loads
 * the string arrays and icon ids, binds the views, attaches OrderTypeListAdapter with a staggered
 * entry animation, and then installs the click handlers. The adapter reads the activity's arrays
 * directly, so they must be filled before the adapter is set. Tapping row 0 or 1 starts the
 * ORDER_QUERY action with an orderQueryType extra of 0 or 1 and closes this screen. Tapping the
 * title logo clears the activity stack through MyActivityManager.
 */
package com.telvirex.unihxb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.unihxb.common.IntentAction;
import com.telvirex.unihxb.common.MyActivity;
import com.telvirex.unihxb.common.MyActivityManager;

public class OrderMenuList extends MyActivity {

    private ImageView mTitleIcon;
    private TextView mTitleNotice;
    private ListView mListView;

    /**
     * Row labels and subtitles, read by the adapter at the row's position; the row count is taken
     * from the name array alone.
     */
    private String[] mOrderTypeNameArray;
    private String[] mOrderTypeNoticeArray;
    /**
     * Drawable ids for the row icons, indexed by the same row position as the two string arrays.
     */
    private int[] mMemberServicesIcon;
    private OrderTypeListAdapter mOrderTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_menu_list);

        // Order matters: the arrays come first because the adapter built in valueToCompent reads
        // them, and the views must exist before initListener attaches handlers to them.
        initValue();
        initCompent();
        valueToCompent();
        initListener();

    }

    private void initValue() {

        mOrderTypeNameArray = getResources().getStringArray(R.array.order_type);
        mOrderTypeNoticeArray = getResources().getStringArray(
                R.array.order_type_notice);
        mMemberServicesIcon = new int[2];
        mMemberServicesIcon[0] = R.drawable.ticket_sales;
        mMemberServicesIcon[1] = R.drawable.hotel_reservation;

    }

    private void initCompent() {

        mTitleIcon = (ImageView) findViewById(R.id.huitravel_logo);
        mTitleNotice = (TextView) findViewById(R.id.title_bar_notice);
        mTitleNotice.setText(getString(R.string.order_query));
        mListView = (ListView) findViewById(R.id.order_menu_list_listview);

    }

    private void valueToCompent() {
        mOrderTypeListAdapter = new OrderTypeListAdapter(this);
        mListView.setAdapter(mOrderTypeListAdapter);

        initAnim();
    }

    void initAnim() {

        // Passing true makes the fade and the slide share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(150);
        set.addAnimation(animation);

        // Slides each row from one of its own heights above its place down to its final position
        // while the fade runs.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        // The 0.5 delay is a fraction of the set's duration, which is its longest child at 300 ms,
        // so each row starts about 150 ms after the one above it: row 0 at 0 ms and row 1 at 150
        // ms.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        mListView.setLayoutAnimation(controller);

    }

    private void initListener() {
        mTitleIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A logo tap closes every activity tracked by the screen manager, not just this
                // one.
                MyActivityManager.getScreenManager().popAllActivity();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Positions follow the order of the resource arrays; any position other than 0 or
                // 1 does nothing.
                switch (position) {
                case 0:
                    changeToFlihgtOrderQuery();
                    break;
                case 1:
                    changeToHotelOrderQuery();
                    break;
                }
            }
        });
    }

    /**
     * Passes orderQueryType 0, matching row 0, and finishes so this menu is no longer on the back
     * stack behind the query screen.
     */
    private void changeToFlihgtOrderQuery() {
        Intent intent = new Intent(IntentAction.ORDER_QUERY);
        Bundle bundle = new Bundle();
        bundle.putInt("orderQueryType", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Same as the flight variant, but with orderQueryType 1 for row 1.
     */
    private void changeToHotelOrderQuery() {
        Intent intent = new Intent(IntentAction.ORDER_QUERY);
        Bundle bundle = new Bundle();
        bundle.putInt("orderQueryType", 1);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Declared as an inner class so it reads the activity's arrays without copying them; getCount,
     * getItem and getView all index by list position.
     */
    public class OrderTypeListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public OrderTypeListAdapter(Context context) {

            mContext = context;

        }

        public int getCount() {
            return mOrderTypeNameArray.length;
        }

        /**
         * Returns the row's name string; the item id is just the position.
         */
        public Object getItem(int position) {
            return mOrderTypeNameArray[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // The inflater is rebuilt from the stored context on every call.
            mInflater = LayoutInflater.from(mContext);

            // Reuses the recycled row when the list offers one; every field is reset below, so no
            // stale text or icon remains.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.order_menu_list_row, null);
            } else {
                view = convertView;
            }

            ImageView icon = (ImageView) view
                    .findViewById(R.id.menu_list_row_icon);

            TextView name = (TextView) view
                    .findViewById(R.id.menu_list_row_name);

            TextView notice = (TextView) view
                    .findViewById(R.id.menu_list_row_notice);

            name.setText(mOrderTypeNameArray[position]);
            notice.setText(mOrderTypeNoticeArray[position]);
            // The icon is applied as the view's background rather than as its image source.
            icon.setBackgroundResource(mMemberServicesIcon[position]);

            return view;
        }

    }
}
