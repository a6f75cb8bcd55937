/*
 * Lets the user view and change a quiet-hours window for one secret number: an on/off switch plus
 * start and end times, each kept as a four-digit "HHmm" string. onCreate reads the number's
 * details from the launching intent, and initViews fills the switch and time labels from them.
 * Every change, whether toggling the switch or picking either time, goes through updateShutTime,
 * which sends state "1" or "0" with both times to the server behind a progress dialog. On success
 * the stored times and labels take the new values and a local refresh broadcast goes out; on
 * failure the switch falls back to shutEnabled.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponseData;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

public class AutoShutTimeActivity extends EasyTraceActivity implements View.OnClickListener {

    /**
     * Supplies the secret number plus the saved status and times; initViews dereferences it, so
     * the "USER_INFO" extra must be present.
     */
    private SecretNoDetailBean secretNoDetail;
    private ImageView backIcon;
    private TextView titleText, turnOnTimeText, turnOffTimeText;
    /**
     * Both strings are "HHmm". startTime is shown in turnOffTimeText and endTime in
     * turnOnTimeText; for example "2200" is displayed as "22:00".
     */
    private String startTime = "", endTime = "";
    private SwitchButton autoSwitch;
    /**
     * The last switch state known to be accepted: set from the saved status, then only after a
     * successful request.
     */
    private boolean shutEnabled;
    /**
     * Kept in a field so it can be reattached after a failed request detaches it.
     */
    private AutoSwitchListener changeListener;
    private LinearLayout autoSwitchLayout;
    /**
     * Written in handleData and read in updateUI of the same request.
     */
    private MtopDorsarixSecretTimeShutdownResponseData shutdownResponse;
    private RelativeLayout turnOnLayout, turnOffLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_autoshut);
        secretNoDetail = (SecretNoDetailBean) getIntent()
                .getSerializableExtra("USER_INFO");
        initViews();
    }

    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.titleBackIV);
        backIcon.setOnClickListener(this);
        backIcon.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.titleTextTV);
        titleText.setText("勿扰时段");

        autoSwitch = (SwitchButton) findViewById(R.id.autoSwitchBT);
        autoSwitchLayout = (LinearLayout) findViewById(R.id.autoSwitchLL);
        turnOnLayout = (RelativeLayout) findViewById(R.id.autoSwitchTurnOnLL);
        turnOnLayout.setOnClickListener(this);
        turnOffLayout = (RelativeLayout) findViewById(R.id.autoSwitchTurnOffLL);
        turnOffLayout.setOnClickListener(this);
        turnOnTimeText = (TextView) findViewById(R.id.autoSwitchTurnOnTV);
        turnOffTimeText = (TextView) findViewById(R.id.autoSwitchTurnOffTV);
        // The comparison ignores case, and any other status, including null, leaves the switch
        // off.
        if ("OPENED".equalsIgnoreCase(secretNoDetail
                .getAutoShutStatus())) {
            autoSwitch.setCheckState(true);
            shutEnabled = true;
            autoSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            autoSwitch.setCheckState(false);
        }

        // Null or empty saved times fall back to 22:00 to 08:00.
        startTime = TextUtils.isEmpty(secretNoDetail.getUndisturbBeg()) ? "2200"
                : secretNoDetail.getUndisturbBeg();
        endTime = TextUtils.isEmpty(secretNoDetail.getUndisturbEnd()) ? "0800"
                : secretNoDetail.getUndisturbEnd();
        if (!TextUtils.isEmpty(startTime)) {
            turnOffTimeText.setText(startTime.substring(0, 2) + ":"
                    + startTime.substring(2));
        }
        if (!TextUtils.isEmpty(endTime)) {
            turnOnTimeText.setText(endTime.substring(0, 2) + ":"
                    + endTime.substring(2));
        }

        // Registered only after the saved state is applied above, so that setup runs with no
        // listener attached.
        changeListener = new AutoSwitchListener();
        autoSwitch.SetOnChangedListener(changeListener);
    }

    /**
     * state is "1" for on and "0" for off; sTime and eTime must be at least two characters,
     * because the success path splits them with substring(0, 2).
     */
    private void updateShutTime(final String state, final String sTime,
                                final String eTime) {
        new ProgressDialogHandle(AutoShutTimeActivity.this) {

            @Override
            public String[] initialContent() {
                return null;
            }

            @Override
            public void handleData() {
                shutdownResponse = RequestManager.invokeSecretTimeShutdown(
                        secretNoDetail.getSecretNo(), state, sTime, eTime);
            }

            @Override
            public void updateUI() {
                // A null response or a result of exactly "false" counts as failure; any other
                // result, including a null result string, is treated as success.
                if (shutdownResponse == null
                        || (shutdownResponse != null && "false"
                        .equals(shutdownResponse.getResult()))) {
                    new MyToast(AutoShutTimeActivity.this).showinfo("设置失败");
                    // Revert the switch without triggering the listener again
                    autoSwitch.SetOnChangedListener(null);
                    // The switch goes back to the last state the server accepted.
                    autoSwitch.setCheckState(shutEnabled);
                    // Keeps the listener detached for 500 ms after the revert, then restores it so
                    // later toggles reach the server again.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            autoSwitch.SetOnChangedListener(changeListener);
                        }

                    }, 500);

                } else {
                    // The time rows are visible only while the window is on.
                    if ("1".equals(state)) {
                        autoSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        autoSwitchLayout.setVisibility(View.GONE);
                    }
                    // Stored values change only here, so a rejected time pick leaves startTime and
                    // endTime as they were.
                    shutEnabled = "1".equals(state);
                    startTime = sTime;
                    endTime = eTime;
                    // Tells other local receivers of "SERRET_NUMBER_REFRESH" that the number's
                    // settings changed.
                    LocalBroadcastManager.getInstance(AutoShutTimeActivity.this)
                            .sendBroadcast(
                                    new Intent("SERRET_NUMBER_REFRESH"));
                    turnOffTimeText.setText(sTime.substring(0, 2) + ":"
                            + sTime.substring(2));
                    turnOnTimeText.setText(eTime.substring(0, 2) + ":"
                            + eTime.substring(2));
                }
            }

        }.show(0);
    }

    /**
     * Each toggle sends the new state together with the current start and end times.
     */
    private class AutoSwitchListener implements
            SwitchButton.OnChangedListener {

        @Override
        public void OnChanged(boolean CheckState) {
            // Logs "ServiceAutoshutStatusOpen" or "ServiceAutoshutStatusClose".
            TBS.Page.ctrlClicked(CT.Check,
                    "ServiceAutoshutStatus" + (CheckState ? "Open" : "Close"));

            // Turning on first redraws both labels from the stored times before the request is
            // made.
            if (CheckState) {
                turnOffTimeText.setText(startTime.substring(0, 2) + ":"
                        + startTime.substring(2));
                turnOnTimeText.setText(endTime.substring(0, 2) + ":"
                        + endTime.substring(2));

                updateShutTime("1", startTime, endTime);

            } else {
                // Turning off still sends both times, so the request always carries a full window.
                updateShutTime("0", startTime, endTime);

            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.autoSwitchTurnOffLL:
                TBS.Page.ctrlClicked(CT.Button, "ServiceAutoshutOffTime");

                // The turn-off row edits the start time. The dialog opens at the current value in
                // 24-hour mode; for example, "2230" gives hour 22 and minute 30.
                new TimePickerDialog(AutoShutTimeActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay,
                                                  int minute) {
                                // Zero-padded, so 7:05 becomes "0705".
                                String newStart = String.format("%02d", hourOfDay)
                                        + String.format("%02d", minute);
                                // A picked time is always sent with state "1", so choosing a time
                                // also switches the window on.
                                updateShutTime("1", newStart,
                                        endTime);
                            }
                        }, Integer.parseInt(startTime.substring(0, 2)),
                        Integer.parseInt(startTime.substring(2)), true).show();

                break;
            case R.id.autoSwitchTurnOnLL:
                TBS.Page.ctrlClicked(CT.Button, "ServiceAutoshutOnTime");
                // Mirrors the start picker but edits endTime and keeps startTime unchanged.
                new TimePickerDialog(AutoShutTimeActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay,
                                                  int minute) {
                                String newEnd = String.format("%02d", hourOfDay)
                                        + String.format("%02d", minute);
                                updateShutTime("1", startTime,
                                        newEnd);
                            }
                        }, Integer.parseInt(endTime.substring(0, 2)),
                        Integer.parseInt(endTime.substring(2)), true).show();
                break;
            case R.id.titleBackIV:
                finish();
                break;
            default:
                break;
        }

    }
}
