/*
 * Shows three SMS sending modes as rows, each with a check mark, and keeps one mark visible. On
 * open, the mark follows the value read from PreferenceHelper. A row tap writes the new value,
 * moves the mark and sets an OK result carrying the same value, so the opening screen can refresh
 * its label without rereading preferences. Values are -1 for the ask row, 0 for the normal row and
 * 1 for the no-trace row.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

/**
 * Lets the user pick how SMS are sent. Each choice is saved to PreferenceHelper and also returned to
 * the caller as SMS_SEND_TYPE.
 */
public class SMSSettingActivity extends EasyTraceActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private RelativeLayout askTypeRL;
    private RelativeLayout noTraceRL;
    private RelativeLayout normalRL;
    private ImageView askIV;
    private ImageView noTraceIV;
    private ImageView normalIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_sms_setting);
        backImage = (ImageView) findViewById(R.id.titleBackIV);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.titleTextTV);
        askTypeRL = (RelativeLayout) findViewById(R.id.settingSMSAskTypeRL);
        titleText.setText("短信发送设置");
        askTypeRL.setOnClickListener(this);
        noTraceRL = (RelativeLayout) findViewById(R.id.settingSMSNoTraceRL);
        noTraceRL.setOnClickListener(this);
        normalRL = (RelativeLayout) findViewById(R.id.settingSMSNormalRL);
        normalRL.setOnClickListener(this);
        askIV = (ImageView) findViewById(R.id.settingSMSAskIV);
        noTraceIV = (ImageView) findViewById(R.id.settingSMSNoTraceIV);
        normalIV = (ImageView) findViewById(R.id.settingSMSNormalIV);
        // Starts from the stored value, so a mode chosen on an earlier visit is already marked.
        updateSelection(PreferenceHelper.getSMSSentType());
    }

    /**
     * Hides two marks and shows the one for type: -1 ask, 0 normal, 1 no-trace. Any other value
     * matches no case and leaves every mark as the layout set it.
     */
    private void updateSelection(int type) {
        switch (type) {
            case -1:
                askIV.setVisibility(View.VISIBLE);
                noTraceIV.setVisibility(View.GONE);
                normalIV.setVisibility(View.GONE);
                break;
            case 0:
                askIV.setVisibility(View.GONE);
                noTraceIV.setVisibility(View.GONE);
                normalIV.setVisibility(View.VISIBLE);
                break;
            case 1:
                askIV.setVisibility(View.GONE);
                noTraceIV.setVisibility(View.VISIBLE);
                normalIV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Built fresh on each click. Each row tap replaces the pending result, so tapping no-trace
        // and then normal returns 0.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.settingSMSAskTypeRL:
                // The tracking call comes first. The row then updates the mark, the stored value
                // and the result in that order, all with the same number.
                TBS.Page.ctrlClicked(CT.Button, "SMSAskTypeAsk");
                updateSelection(-1);
                PreferenceHelper.setSMSSentType(-1);
                bundle.putInt("SMS_SEND_TYPE", -1);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                break;
            case R.id.settingSMSNoTraceRL:
                TBS.Page.ctrlClicked(CT.Button, "SMSAskTypeNotrace");
                updateSelection(1);
                PreferenceHelper.setSMSSentType(1);
                bundle.putInt("SMS_SEND_TYPE", 1);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                break;
            case R.id.settingSMSNormalRL:
                TBS.Page.ctrlClicked(CT.Button, "SMSAskTypeNormal");
                updateSelection(0);
                PreferenceHelper.setSMSSentType(0);
                bundle.putInt("SMS_SEND_TYPE", 0);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                break;
            // Back sets no result of its own. The caller gets the value from the last row tap, or
            // the platform's default cancelled result if no row was tapped.
            case R.id.titleBackIV:
                finish();
                break;
        }
    }
}
