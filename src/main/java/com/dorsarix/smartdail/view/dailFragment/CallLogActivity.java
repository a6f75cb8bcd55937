/*
 * Shows the full call log in a list, starting from the list DailApplication already holds. When a
 * local broadcast reports that a call-log query has finished, it swaps in a fresh adapter. Tapping
 * a row adds the number, or the cached contact's id, to the virtual group and then dials it if
 * CreateDialog allows calling. The empty-list view doubles as a retry control that starts a new
 * query. On each creation a background check of the read-call-log permission runs until a stored
 * preference records success, and a failure changes the empty-list text.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.SecurityPermissionUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class CallLogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitleBackIV;
    private TextView mTitleTextTV;
    private ImageView mTitleAddIV;
    private ImageView mTitleSearchIV;

    private Activity mActivity;

    private TextView mEmptyView;

    private ListView mRecordsLV;
    private CallRecordListAdapter mRecordsListAdapter;
    private List<CallLogBean> mCallLogList;
    private static DorsaRixLog logger = DorsaRixLog.getLogger(CallLogActivity.class.getSimpleName());
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created at field initialisation so that the first registerReceiver call already has an
     * instance; the null check there only re-creates it if it has been cleared.
     */
    private CallLogQueryFinshReceiver mReceiver = new CallLogQueryFinshReceiver();
    private Intent mPersonInfoIntent;
    private AliDialog mWaitingDialog;

    /**
     * Registers on the app-local bus, not system-wide, for four finished-query actions. The
     * receiver acts only on QUERY_CALL_LOG_FINISH and QUERY_SINGLE_CALL_LOG_FINISH and ignores the
     * other two. mLocalBroadcastManager must already be set, which onCreate does before calling
     * this.
     */
    private void registerReceiver() {

        if (mReceiver == null) {
            mReceiver = new CallLogQueryFinshReceiver();
        }
        logger.info("registerReceiver CallLogQueryFinshReceiver!!");
        IntentFilter intentFilter = new IntentFilter("QUERY_CALL_LOG_FINISH");
        intentFilter.addAction("QUERY_SINGLE_CALL_LOG_FINISH");
        intentFilter.addAction("QUERY_CONTACT_FINISH");
        intentFilter.addAction("QUERY_CONTACT_WHOLE_INFO_FINISH");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Called from onDestroy; until it runs, LocalBroadcastManager keeps a reference to the
     * receiver and, through it, to this activity.
     */
    private void unregisterReceiver() {

        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    private void initTitleView(){
        findViewById(R.id.titleRL).setBackgroundResource(CommonUtils.getBGColor());
        mTitleBackIV=(ImageView) findViewById(R.id.back_iv);
        mTitleTextTV=(TextView) findViewById(R.id.title_tv);
        mTitleAddIV=(ImageView) findViewById(R.id.add_iv);
        mTitleSearchIV=(ImageView) findViewById(R.id.search_iv);
        mTitleBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleTextTV.setText("全部通话记录");
        // INVISIBLE rather than GONE, so the hidden icons still take their space and the title
        // keeps its position.
        mTitleAddIV.setVisibility(View.INVISIBLE);
        mTitleSearchIV.setVisibility(View.INVISIBLE);
        mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
        mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
        mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds a new adapter over the current list reference; it is skipped only when the list is
     * null, which cannot happen after refushCallLog.
     */
    private void setAdapter(){
        if (mCallLogList != null) {
            mRecordsListAdapter = new CallRecordListAdapter(CallLogActivity.this, mCallLogList);
            mRecordsLV.setAdapter(mRecordsListAdapter);
        }
    }

    private void initListView(){
        mRecordsLV=(ListView) findViewById(R.id.recordsLV);
        mEmptyView=(TextView) findViewById(R.id.recent_call_empty_tv);
        // The "searching" text stays until rows arrive or the permission check replaces it;
        // clicking it (see onClick) reruns the query.
        mEmptyView.setText(R.string.call_log_searching);
        mEmptyView.setOnClickListener(this);
        mRecordsLV.setEmptyView(mEmptyView);
        // Must run before setAdapter so mCallLogList is non-null and the adapter is always built.
        refushCallLog();
        setAdapter();
        mRecordsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when isFastDoubleClick(3000) returns false, which
                // throttles repeated taps.
                if (!CommonUtils.isFastDoubleClick(3000)) {
                    if (mRecordsListAdapter != null && mRecordsListAdapter.getItem(position).getNumber() != null) {
                        String mNum = mRecordsListAdapter.getItem(position).getNumber();
                        // The contact cache is keyed by number; for a known contact, its id (as a
                        // string) goes into the virtual group instead of the raw number.
                        ContactBean mContactBean = DailApplication.contactCacheMap.get(mNum);
                        if(mContactBean == null) {
                            VirtualGroupUtils.addNumberToVirtualGroup(mNum);
                        } else {
                            VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(mContactBean.getContactId()));
                        }
                        // Dialing and the click statistic happen only when callAvilible returns
                        // true, so the event counts only calls actually attempted.
                        if (CreateDialog.callAvilible(mActivity, true)) {
                            TBS.Page.ctrlClicked(CT.ListItem, "Dail");
                            call(mNum);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_records1);
        // Order matters: the broadcast manager must exist before registerReceiver, and
        // initListView sets mEmptyView, which the permission check's failure path writes to.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mActivity=this;
        initTitleView();
        initListView();
        registerReceiver();
        checkCallLogPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Reads the application's shared list and replaces null with an empty list, so setAdapter and
     * the adapter's getCount always have a list.
     */
    private void refushCallLog(){
        mCallLogList= DailApplication.getCallLogList();
        if (mCallLogList==null){
            mCallLogList=new ArrayList<>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackIV:
                finish();
                break;
            case R.id.recent_call_empty_tv:
                // Starts the query with the application context and resets the text; the result
                // arrives later as QUERY_CALL_LOG_FINISH.
                QueryCallLogs.queryCallLog(DailApplication.mContext);
                mEmptyView.setText(R.string.call_log_searching);
                break;
            default:
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void checkCallLogPermission() {

        // Runs on the shared executor so the permission check does not block the UI thread. After
        // the preference stores success, later launches skip the check entirely.
        DailApplication.executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (!PreferenceHelper.getCallLogPermissionRet()) {
                    int ret = SecurityPermissionUtils.isReadCallLogOpAllowed(DailApplication.mContext);
                    // Only 0 counts as granted; any other code leaves the preference false, so the
                    // next onCreate checks again.
                    if (ret == 0) { // 授权成功
                        PreferenceHelper.setCallLogPermissionRet(true);
                    } else { // 授权失败
                        // The failure text is posted to the UI thread because views may only be
                        // touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mEmptyView.setText(R.string.call_log_search_null);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * A null or empty number shows a toast instead of dialing. Otherwise the dial string is the
     * stored secret number, a comma, then the target; for example, "A" and "123" give "A,123".
     */
    private void call(String phoneNum) {
        String mUserSecretNum=PreferenceHelper.getUserSecretPhoneNum();
        if (!TextUtils.isEmpty(phoneNum)) {
            CommunicationUtils.call(mActivity, mUserSecretNum+ "," + phoneNum);
        } else {
            new MyToast(this).showinfo(mActivity.getString(R.string.phonenum_null_info));
        }
    }


    public class CallLogQueryFinshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.info("CallLogQueryFinshReceiver onReceive intent.getAction() = " + intent.getAction());
            if (intent.getAction().equals("QUERY_CALL_LOG_FINISH")) {
                // Re-reads the shared list and binds a brand-new adapter rather than notifying the
                // old one, so the view picks up whatever list object the query produced.
                mCallLogList = DailApplication.getCallLogList();
                mRecordsListAdapter = new CallRecordListAdapter(CallLogActivity.this, mCallLogList);
                mRecordsLV.setAdapter(mRecordsListAdapter);
            } else if (intent.getAction().equals("QUERY_SINGLE_CALL_LOG_FINISH")) {
                // Acts only while the waiting dialog is showing. The lookup key follows the
                // adapter's rule: the number for strangers, the name otherwise. A missing entry
                // becomes an empty list, so the person page always receives CONTACT_CALL_LOGS.
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    boolean isStrange = mPersonInfoIntent.getBooleanExtra("CONTACT_IS_STRANGER", false);
                    ArrayList<CallLogBean> callLogList;
                    if(isStrange) {
                        callLogList = DailApplication.singleCallLogMap.get(mPersonInfoIntent .getStringExtra("CONTACT_NUMBER"));
                    }
                    else {
                        callLogList = DailApplication.singleCallLogMap.get(mPersonInfoIntent .getStringExtra("CONTACT_NAME"));
                    }
                    if (callLogList == null) {
                        callLogList = new ArrayList<>();
                    }
                    mPersonInfoIntent .putExtra("CONTACT_CALL_LOGS", callLogList);
                    startActivity(mPersonInfoIntent);
                }
            }
        }
    }

}
