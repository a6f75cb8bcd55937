/*
 * Shows a prompt screen built around the phone number passed in the starting intent, and offers
 * two ways out: log out and go to the login screen, or go to the verify screen. onCreate reads the
 * intent extras, then initView finds the views and makes this activity their click listener, and
 * only after that is the hint text filled. Each exit button records a click with the statistics
 * library, starts the next screen, broadcasts a local "FINISH" intent when the GOTO extra is 4,
 * and then closes this screen.
 */
package com.dorsarix.smartdail.view.individualFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.view.enter.LoginActivity;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

public class InvalidActivity extends EasyTraceActivity implements View.OnClickListener {
    public static DorsaRixLog logger = DorsaRixLog.getLogger(InvalidActivity.class.getSimpleName());

    /**
     * Read from the "USER_PHONE_NUM" extra and placed between two string resources to form the
     * hint text.
     */
    private String mUserPhoneNum;

    /**
     * Value of the "GOTO" extra, or -1 when the extra is absent; only the value 4 sends the local
     * FINISH broadcast on exit.
     */
    private int mGotoTag;

    /* layout */
    private ImageView mTitleBackIV;
    private TextView mTitleTextTV;
    private TextView mTrialRemindHintTV;
    private TextView mChangeAccountTV;
    private TextView mChangePhoneTV;

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. The back
     * icon is made visible explicitly and shares the one click handler with both text buttons.
     */
    private void initView() {
        mTitleBackIV = (ImageView)findViewById(R.id.titleBackIV);
        mTitleBackIV.setVisibility(View.VISIBLE);
        mTitleBackIV.setOnClickListener(this);

        mTitleTextTV = (TextView)findViewById(R.id.titleTextTV);
        mTitleTextTV.setText("提示");

        mTrialRemindHintTV = (TextView)findViewById(R.id.trialRemindHintTV);

        mChangeAccountTV = (TextView)findViewById(R.id.change_account_tv);
        mChangePhoneTV = (TextView)findViewById(R.id.change_phone_tv);

        mChangeAccountTV.setOnClickListener(this);
        mChangePhoneTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back icon only finishes this screen: it sends no broadcast, does not log out and
        // records no click.
        switch (view.getId()) {
            case R.id.titleBackIV:
                finish();
                break;
            case R.id.change_account_tv:
                TBS.Page.ctrlClicked(CT.Button, "Logout");
                // The logout happens before LoginActivity is started, so the login screen opens
                // with the user already logged out.
                CommonUtils.loginOut(this, false);//login out
                startActivity(new Intent(this, LoginActivity.class));
                if (mGotoTag == 4) {// ask other listening screens to finish
                    // Sent through LocalBroadcastManager, so it reaches only receivers in this
                    // app's process registered for the "FINISH" action.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FINISH"));
                }
                finish();
                break;
            case R.id.change_phone_tv:
                TBS.Page.ctrlClicked(CT.Button, "ChangePhoneNum");
                startActivity(new Intent(this, RemindVerifyActivity.class));
                if (mGotoTag == 4) {// ask other listening screens to finish
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FINISH"));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_invalid);
        PreferenceHelper.setPageStatus(103);

        mUserPhoneNum = getIntent().getStringExtra("USER_PHONE_NUM");

        mGotoTag = getIntent().getIntExtra("GOTO", -1);

        initView();

        // Has to follow initView, since mTrialRemindHintTV is still null until initView looks it
        // up.
        mTrialRemindHintTV.setText(getString(R.string.warn_invalid_0) + mUserPhoneNum + getString(R.string.warn_invalid_1));
    }
}
