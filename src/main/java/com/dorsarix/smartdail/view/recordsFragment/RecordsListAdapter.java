/*
 * Backs the call-record list: each row shows a record's name, either a phone-location label or the
 * formatted number, its date, and a state icon or name colour picked by the record's type. Tapping
 * a row's detail icon opens PersonInfoActivity with that record's call logs. The logs come from
 * DailApplication.singleCallLogMap when already cached. Otherwise the adapter shows a waiting
 * dialog, starts a query and registers a local receiver for "QUERY_SINGLE_CALL_LOG_FINISH". The
 * click listener and the receiver share mIntent and mWaitingDialog, so the receiver always
 * completes the most recently clicked row.
 */
package com.dorsarix.smartdail.view.recordsFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.view.contactsFragment.PersonInfoActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录的 Adapter
 */
public class RecordsListAdapter extends BaseAdapter{
    /**
     * Shared logger; getView writes any exception it swallows here.
     */
    public static DorsaRixLog logger = DorsaRixLog.getLogger(RecordsListAdapter.class.getSimpleName());
    private List<CallLogBean> mContactData;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private LocalBroadcastManager mLocalBroadcastManager;
    private AliDialog mWaitingDialog;
    /**
     * Built by the last detail-icon click and read later by the receiver, so a second click before
     * the query finishes replaces the pending target.
     */
    private Intent mIntent;
    /**
     * Created eagerly, so registerReceiver only builds a new one if this field has been cleared.
     */
    private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();


    private onRightItemClickListener mListener = null;
    private boolean mContactFlag = false;

    /**
     * The list is kept as given, not copied, so changes the caller makes to it show up after the
     * adapter is refreshed.
     */
    public RecordsListAdapter(Activity activity, List<CallLogBean> mData){
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        mInflater = LayoutInflater.from(activity);
        mContactData = mData;
        mActivity = activity;


        mRecordsDetailITT = new Intent(mActivity, PersonInfoActivity.class);
    }

    public class CallLogQueryFinshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters on the action string as well as on the registration filter, so only the
            // single-log query result is handled.
            if (intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
                // Acts only while this adapter's waiting dialog is up, which ignores broadcasts
                // that arrive after the dialog was closed some other way.
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    ArrayList<CallLogBean> logList;
                    // Uses the same cache key the click listener used: the number for strangers,
                    // the contact name otherwise.
                    boolean isStrange = mIntent.getBooleanExtra("CONTACT_IS_STRANGER", false);
                    if(isStrange){
                        logList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NUMBER"));}
                    else{
                        logList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NAME"));}
                    // If the query stored nothing under that key, the detail screen still opens,
                    // with an empty log list.
                    if (logList == null) {
                        logList = new ArrayList<>();
                    }
                    mIntent.putExtra("CONTACT_CALL_LOGS", logList);
                    mActivity.startActivity(mIntent);
                    // Unregisters after each use; the next cache miss registers again.
                    unregisterReceiver();
                }
            }
        }
    }



    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new CallLogQueryFinshReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("QUERY_SINGLE_CALL_LOG_FINISH");
        // Registers with LocalBroadcastManager, so only broadcasts sent inside this app reach the
        // receiver.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than a crash.
        return mContactData != null ? mContactData.size() : 0;
    }

    @Override
    public CallLogBean getItem(int position) {
        return mContactData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // Inflates and caches the child views once per recycled row; reused rows take the
            // holder back from the tag.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.list_records_item, parent, false);
                holder = new ViewHolder();
                holder.mRecordsItemNameTV = (TextView) convertView.findViewById(R.id.recordsItemNameTV);
                holder.mRecordsItemPhoneTV = (TextView) convertView.findViewById(R.id.recordsItemPhoneTV);
                holder.mRecordsItemTimeTV = (TextView) convertView.findViewById(R.id.recordsItemTimeTV);
                holder.mRecordsItemPhoneTagTV = (TextView) convertView.findViewById(R.id.recordsItemTagTV);
                holder.mRecordsItemDetailIV = (ImageView)convertView.findViewById (R.id.recordsItemDetailIV);
                holder.recordState = (ImageView)convertView.findViewById(R.id.call_record_state);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            String name = mContactData.get(position).getName();
            String number = mContactData.get(position).getNumber();
            String time = mContactData.get(position).getDate();
            mContactData.get(position).getId();
            boolean isStranger = mContactData.get(position).isStranger();

            holder.mRecordsItemNameTV.setText(name);
            //判断是否来自通信录
            if (name.equals(number)){
                String phoneLocation = getLocation(number);
                if (phoneLocation == null || phoneLocation.equals("")){
                    phoneLocation = "未知归属地";
                }
                holder.mRecordsItemPhoneTV.setText(phoneLocation);
            } else {
                holder.mRecordsItemPhoneTV.setText(CommonUtils.formatPhonenum(number));
            }
            holder.mRecordsItemTimeTV.setText(time);
            //判断通话记录是 来 去 未接
            if(2 == mContactData.get(position).getType()){
                holder.recordState.setVisibility(View.VISIBLE);
                holder.recordState.setImageResource(R.drawable.icon_call_coming);
                holder.mRecordsItemNameTV.setTextColor(mActivity.getResources().getColor(R.color.black));
            } else if (1 == mContactData.get(position).getType()) {
                holder.recordState.setVisibility(View.INVISIBLE);
                holder.mRecordsItemNameTV.setTextColor(mActivity.getResources().getColor(R.color.black));
            } else if (3 == mContactData.get(position).getType()) {
                holder.recordState.setVisibility(View.INVISIBLE);
                holder.mRecordsItemNameTV.setTextColor(mActivity.getResources().getColor(R.color.red));
            } else {
                holder.recordState.setVisibility(View.INVISIBLE);
                holder.mRecordsItemNameTV.setTextColor(mActivity.getResources().getColor(R.color.black));
            }
            // A fresh listener per bind captures this row's values, so a recycled view never opens
            // a previous row's details.
            holder.mRecordsItemDetailIV.setOnClickListener(new ItemDetailIVClickListener(name,number,isStranger));
        } catch (Exception e) {
            logger.error("error: "+e.toString());
        }
        return convertView;
    }

    static class ViewHolder{
        public TextView mRecordsItemNameTV;
        public TextView mRecordsItemPhoneTV;
        public TextView mRecordsItemTimeTV;
        public TextView mRecordsItemPhoneTagTV;
        public ImageView mRecordsItemDetailIV;
        public ImageView recordState;
    }

    class ItemDetailIVClickListener implements View.OnClickListener{
        String name;
        String number;
        boolean isStranger;

        public ItemDetailIVClickListener( String name, String number,  boolean isStranger) {
            this.name = name;
            this.number = number;
            this.isStranger = isStranger;
        }

        @Override
        public void onClick(View paramView) {
            // Builds a new intent on each click and stores it in the shared field so the receiver
            // can finish the launch later.
            mIntent = new Intent(mActivity, PersonInfoActivity.class);
            mIntent.putExtra("CONTACT_NAME",name);
            mIntent.putExtra("CONTACT_NUMBER",number);
            mIntent.putExtra("CONTACT_IS_STRANGER",isStranger);
            // The contact cache is keyed by number; a hit adds the contact id and selects the
            // by-contact query below.
            ContactBean contactBean = DailApplication.contactCacheMap.get(number);
            if (contactBean != null) {
                mIntent.putExtra("CONTACT_ID", contactBean.getContactId());
            }
            ArrayList<CallLogBean> logList ;
            if (isStranger)
                logList = DailApplication.singleCallLogMap.get(number);
            else
                logList = DailApplication.singleCallLogMap.get(name);
            mContactFlag = isStranger;
            // Cache hit: opens the detail screen at once, with no dialog and no receiver.
            if (logList != null) {
                mIntent.putExtra("CONTACT_CALL_LOGS",logList);
                mActivity.startActivity(mIntent);
            } else {
                // Cache miss: the dialog must be showing before the broadcast arrives, because the
                // receiver only acts while it is visible.
                mWaitingDialog = CreateDialog.waitingDialog(mActivity,"");
                registerReceiver();
                if (isStranger) {
                    QueryCallLogs.queryCallLogByNumber(mActivity, number);
                } else {
                    // A non-stranger with no cached contact falls back to the query by number.
                    if (contactBean == null)
                        QueryCallLogs.queryCallLogByNumber(mActivity, number);
                    else {
                        QueryCallLogs.queryCallLogByContact(mActivity, contactBean);
                    }
                }
            }
        }
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener){
        mListener = listener;
    }

    public interface onRightItemClickListener {
        void onRightItemClick(View v, long id, String number, boolean isStrangerNumber);
    }

    /**
     * Returns a location label for a number, or "" when none is found. A number starting with 0
     * looks up its first four digits, for example "0101234567" gives "0101", and one starting with
     * 1 looks up its first seven.
     */
    private String getLocation(String number) {
        String tempNumber = "", location = "";
        String filterNumber = PhoneNumberSPUtil.filterNumber(number);
        if (filterNumber.startsWith("0")) {
            if (filterNumber.length() > 4)
                tempNumber = filterNumber.substring(0, 4);
            else
                tempNumber = filterNumber;
            // A 0-prefixed number shorter than three digits, such as "01", is not looked up and
            // yields "".
            if (tempNumber.length() == 3 || tempNumber.length() == 4)
                location = LocationDBUtils.getInstance().queryNumberLocation(tempNumber);
        } else if (filterNumber.startsWith("1")) {
            // Numbers of seven digits or fewer that start with 1 are looked up whole.
            if (filterNumber.length() > 7)
                tempNumber = filterNumber.substring(0, 7);
            else
                tempNumber = filterNumber;
            location = LocationDBUtils.getInstance().queryNumberLocation(tempNumber);
        }
        // Keeps only the text before the first '(' of the result, so "Abc(xyz)" becomes "Abc".
        if (location != null) {
            int index = location.indexOf('(');
            if (index != -1)
                location = location.substring(0, index);
        }
        // Any other first digit, or a null lookup result, ends as "", which getView replaces with
        // its placeholder text.
        if (location == null)
            location = "";
        return location;
    }

    private Intent mRecordsDetailITT;

}
