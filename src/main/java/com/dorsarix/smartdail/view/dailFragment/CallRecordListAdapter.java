/*
 * Binds call-log rows to list items. Each row shows the name, then either the number's region
 * (when the name is just the number) or the formatted number, plus the time, a type-dependent icon
 * and colour, and a SIM alias tag. A row's detail icon opens PersonInfoActivity with that
 * contact's history. If the history is already in DailApplication.singleCallLogMap, the page opens
 * at once. Otherwise a waiting dialog appears, a per-contact query starts, and a receiver
 * registered for that click opens the page when QUERY_SINGLE_CALL_LOG_FINISH arrives, then
 * unregisters itself. mIntent and mWaitingDialog are shared between the click listener and that
 * receiver, so the most recent click decides which page opens.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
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
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.view.contactsFragment.PersonInfoActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

import java.util.ArrayList;
import java.util.List;

public class CallRecordListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CallLogBean> mCallLogBean;
    /**
     * Holds the intent built by the latest detail click; the receiver reads the stranger flag,
     * name and number back from its extras.
     */
    private Intent mIntent;
    private LocalBroadcastManager mLocalBroadcastManager;
    private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
    private AliDialog mWaitingDialog;

    public CallRecordListAdapter(Context context, List<CallLogBean> mData) {
        this.mContext=context;
        this.mCallLogBean=mData;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view shows its empty view instead of failing.
        return mCallLogBean == null ? 0 : mCallLogBean.size();
    }

    @Override
    public CallLogBean getItem(int position) {
        // No bounds or null check, so callers must pass a position below getCount.
        return mCallLogBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Captures the row's name, number and stranger flag at bind time. getView sets a fresh
     * instance on every bind, so a recycled view never opens an earlier row's contact.
     */
    class ItemDetailIVClickListener implements View.OnClickListener {

        String name, number;
        boolean isStranger;
        public ItemDetailIVClickListener(String name, String number, boolean isStranger) {
            this.name = name;
            this.number = number;
            this.isStranger = isStranger;
        }
        @Override
        public void onClick(View view) {
            mIntent=new Intent(mContext, PersonInfoActivity.class);
            mIntent.putExtra("CONTACT_NAME", name);
            mIntent.putExtra("CONTACT_NUMBER", number);
            mIntent.putExtra("CONTACT_IS_STRANGER", isStranger);
            //获取缓存号码信息
            ContactBean cb = DailApplication.contactCacheMap.get(number);
            // The contact id extra is added only when the number is in the contact cache.
            if (cb != null) mIntent.putExtra("CONTACT_ID", cb.getContactId());
            ArrayList<CallLogBean> callLogList;
            // The history cache is keyed by number for strangers and by name for contacts; the
            // receiver repeats this rule.
            if(isStranger) {
                callLogList = DailApplication.singleCallLogMap.get(number);
            }
            else {
                callLogList = DailApplication.singleCallLogMap.get(name);
            }
            // A cached history opens the page straight away, with no dialog and no query.
            if (callLogList != null) {
                mIntent.putExtra("CONTACT_CALL_LOGS", callLogList);
                mContext.startActivity(mIntent);
            } else {
                // Casts the context to Activity, so the adapter must be created with an Activity
                // context.
                mWaitingDialog = CreateDialog.waitingDialog((Activity) mContext, "");
                // The receiver is registered before the query starts so its finished broadcast
                // cannot be missed.
                registerReceiver();
                if(isStranger) {
                    QueryCallLogs.queryCallLogByNumber((Activity) mContext, number);
                }
                else {
                    // A non-stranger with no cached contact falls back to a query by number.
                    if (cb == null) {
                        QueryCallLogs.queryCallLogByNumber((Activity) mContext, number);
                    }
                    else {
                        QueryCallLogs.queryCallLogByContact((Activity) mContext, cb);
                    }
                }
            }
        }
    }

    class ViewHolder{
        TextView mRecordsItemNameTV;
        TextView mRecordsItemPhoneTV;
        TextView mRecordsItemTimeTV;
        TextView mRecordsItemPhoneTagTV;
        ImageView mRecordsItemDetailIV;
        ImageView mRecordStateIV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // ViewHolder pattern: views are looked up only when a row is first inflated, then reused
        // through the tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.list_all_callrecord_item,
                    null);
            holder.mRecordsItemNameTV=(TextView) convertView.findViewById(R.id.recordnameTV);
            holder.mRecordsItemPhoneTV=(TextView) convertView.findViewById(R.id.recordphoneTV);
            holder.mRecordsItemTimeTV=(TextView) convertView.findViewById(R.id.recordtimeTV);
            holder.mRecordsItemPhoneTagTV=(TextView) convertView.findViewById(R.id.tv_category);
            holder.mRecordStateIV = (ImageView) convertView.findViewById(R.id.call_record_state);
            holder.mRecordsItemDetailIV=(ImageView) convertView.findViewById(R.id.recordmarkIV);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        String name = mCallLogBean.get(position).getName();
        String number = mCallLogBean.get(position).getNumber();
        String time = mCallLogBean.get(position).getDate();
        holder.mRecordsItemNameTV.setText(name);
        // Matching name and number marks a row without a contact name. For example, with both
        // equal to "13812345678", the region lookup replaces the number, and an empty result shows
        // the fixed unknown-region text.
        if (name.equals(number)) {
            String location = getLocation(number);
            if(TextUtils.isEmpty(location)) location = "未知归属地";
            holder.mRecordsItemPhoneTV.setText(location);
        } else {
            holder.mRecordsItemPhoneTV.setText(CommonUtils.formatPhonenum(number));
        }

        // status
        holder.mRecordsItemTimeTV.setText(time);
        // Type 2 shows the state icon, type 3 turns the name red, and every other value hides the
        // icon with black text. Each branch sets both the visibility and the colour because
        // recycled views keep their previous state.
        if (2 == mCallLogBean.get(position).getType()) {
            holder.mRecordStateIV.setVisibility(View.VISIBLE);
            holder.mRecordStateIV.setImageResource(R.drawable.icon_call_coming);
            holder.mRecordsItemNameTV.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (1 == mCallLogBean.get(position).getType()) {
            holder.mRecordStateIV.setVisibility(View.INVISIBLE);
            holder.mRecordsItemNameTV.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (3 == mCallLogBean.get(position).getType()) {
            holder.mRecordStateIV.setVisibility(View.INVISIBLE);
            holder.mRecordsItemNameTV.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.mRecordStateIV.setVisibility(View.INVISIBLE);
            holder.mRecordsItemNameTV.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // sim卡标识
        int slotID = mCallLogBean.get(position).getXhCallLogSlotIndex();
        // The alias is looked up by the row's SIM slot index. An empty alias hides the tag;
        // otherwise the tag's background colour is chosen by slot.
        String alias = DailApplication.alias.get(slotID);
        if (TextUtils.isEmpty(alias)) {
            holder.mRecordsItemPhoneTagTV.setVisibility(View.INVISIBLE);
        } else {
            holder.mRecordsItemPhoneTagTV.setVisibility(View.VISIBLE);
            int colorID = CommonUtils.getBGColorBySlotId(slotID);
            holder.mRecordsItemPhoneTagTV.setBackgroundResource(colorID);
            holder.mRecordsItemPhoneTagTV.setText(alias);
        }

        boolean isStranger = mCallLogBean.get(position).isStranger();
        holder.mRecordsItemDetailIV.setOnClickListener(new ItemDetailIVClickListener(name, number, isStranger));
        return convertView;
    }

    /**
     * Takes a prefix of the filtered number and looks it up in the location database. A number
     * starting with "0" is cut to four characters ("01012345678" becomes "0101") and is queried
     * only if three or four characters remain, so "01" returns "". A number starting with "1" is
     * cut to seven ("13812345678" becomes "1381234"). Any other start returns "".
     */
    private String getLocation(String number) {

        String phoneNumber = PhoneNumberSPUtil.filterNumber(number);
        String location = "";
        // 本地号码
        if (phoneNumber.startsWith("0")) {
            if (phoneNumber.length() > 4)
                phoneNumber = phoneNumber.substring(0, 4);
            if (phoneNumber.length() == 3 || phoneNumber.length() == 4)
                location = LocationDBUtils.getInstance().queryNumberLocation(phoneNumber);
        }
        // 手机号码
        else if (phoneNumber.startsWith("1")) {
            if (phoneNumber.length() > 7)
                phoneNumber = phoneNumber.substring(0, 7);
            location = LocationDBUtils.getInstance().queryNumberLocation(phoneNumber);
        }
        // Keeps only the text before the first '(' (so "X(Y)" becomes "X") and turns a null result
        // into "".
        if (location != null) {
            int index = location.indexOf('(');
            if (index != - 1) {
                location = location.substring(0, index);
            }
        }
        if (location == null) {
            location = "";
        }
        return  location;
    }
    /**
     * Listens only for the single-contact query action; it is called once for each uncached detail
     * click.
     */
    private void registerReceiver() {

        if (mReceiver == null) {
            mReceiver = new CallLogQueryFinshReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("QUERY_SINGLE_CALL_LOG_FINISH");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {

        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    public class CallLogQueryFinshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
                // Handles the broadcast only while the waiting dialog is showing. After opening
                // the page it unregisters, so the next uncached click registers again.
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    boolean isStrange = mIntent.getBooleanExtra("CONTACT_IS_STRANGER", false);
                    ArrayList<CallLogBean> callLogList;
                    if(isStrange) {
                        callLogList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NUMBER"));
                    }
                    else {
                        callLogList = DailApplication.singleCallLogMap.get(mIntent.getStringExtra("CONTACT_NAME"));
                    }
                    // A missing cache entry becomes an empty list, so PersonInfoActivity always
                    // receives a call-log extra.
                    if (callLogList == null) {
                        callLogList = new ArrayList<>();
                    }
                    mIntent.putExtra("CONTACT_CALL_LOGS", callLogList);
                    mContext.startActivity(mIntent);
                    unregisterReceiver();
                }
            }
        }
    }

}
