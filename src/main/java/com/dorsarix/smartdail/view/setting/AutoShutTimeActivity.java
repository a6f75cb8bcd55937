/*
 * Lets the user turn a daily scheduled power-off and power-on on or off for the secret number, and
 * pick the two times. The bean loaded from preferences sets the starting switch state and the HHmm
 * times. Each switch change or time pick calls secretNoAutoShut, which sends the on/off flag and
 * both times to the server and, when the reply is accepted, stores them. When the reply is not
 * accepted, the switch goes back to the bean's stored status. When the screen is left by the back
 * key or the title button, returnData hands the switch state to the caller.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponseData;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.dorsarix.smartdail.widget.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

public class AutoShutTimeActivity extends EasyTraceActivity implements View.OnClickListener {

	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;
	private SwitchButton mAutoSwitchBT;
	private LinearLayout mAutoSwitchLL;
	private RelativeLayout mAutoSwitchTurnOnLL, mAutoSwitchTurnOffLL;
	private TextView mAutoSwitchTurnOnTV, mAutoSwitchTurnOffTV;

	private SecretNoDetailBean mSecretNoDetailBean;  //安心号详情
	/**
	 * Written by handleData and read by updateUI of the same request, so each new request replaces
	 * the previous response.
	 */
	private MtopDorsarixSecretTimeShutdownResponseData mAutoSwitchResponseData;
	private AutoSwitchOnChangedListener mAutoSwitchOnChangedListener;
	/**
	 * Shutdown time (mSTime) and power-on time (mETime) as four-digit HHmm strings, e.g. "2200"
	 * shown as "22:00"; a time pick replaces one of them in the request and sends the other
	 * unchanged.
	 */
	private String mSTime = "", mETime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_autoshut);
		// initView reads this bean without a null check, so stored user info must exist before
		// this screen opens.
		mSecretNoDetailBean = PreferenceHelper.getUserInfo();

		initView();
	}

    public void initView()
    {
        mTitleBackIV = (ImageView) findViewById(R.id.titleBackIV);
        mTitleBackIV.setOnClickListener(this);
        mTitleBackIV.setVisibility(View.VISIBLE);
        mTitleTextTV = (TextView)findViewById(R.id.titleTextTV);
        mTitleTextTV.setText(getString(R.string.auto_turn_onoff));

        mAutoSwitchBT = (SwitchButton) findViewById(R.id.autoSwitchBT);
        mAutoSwitchBT.setBackgroundImg(R.drawable.bt_open_bg,R.drawable.bt_close_bg,58,33,0);
        mAutoSwitchBT.setThumbImg(R.drawable.pw_switch_thumb,33,33);
        mAutoSwitchLL = (LinearLayout) findViewById(R.id.autoSwitchLL);

        mAutoSwitchTurnOnLL = (RelativeLayout) findViewById(R.id.autoSwitchTurnOnLL);
        mAutoSwitchTurnOnLL.setOnClickListener(this);
        mAutoSwitchTurnOffLL = (RelativeLayout) findViewById(R.id.autoSwitchTurnOffLL);
        mAutoSwitchTurnOffLL.setOnClickListener(this);
        mAutoSwitchTurnOnTV = (TextView) findViewById(R.id.autoSwitchTurnOnTV);
        mAutoSwitchTurnOffTV = (TextView) findViewById(R.id.autoSwitchTurnOffTV);

        // Any other status, including null, leaves the switch off, and the time rows container is
        // made visible only in the opened case.
        if("OPENED".equalsIgnoreCase(mSecretNoDetailBean.getAutoShutStatus()))
        {
            mAutoSwitchBT.setCheckState(true);
            mAutoSwitchLL.setVisibility(View.VISIBLE);
        }
        else
        {
            mAutoSwitchBT.setCheckState(false);
        }

        // Empty or null stored times fall back to 22:00 for shutdown and 08:00 for power-on.
        mSTime = TextUtils.isEmpty(mSecretNoDetailBean.getUndisturbBeg())?"2200":mSecretNoDetailBean.getUndisturbBeg();
        mETime = TextUtils.isEmpty(mSecretNoDetailBean.getUndisturbEnd())?"0800":mSecretNoDetailBean.getUndisturbEnd();

        if(!TextUtils.isEmpty(mSTime))
            mAutoSwitchTurnOffTV.setText(mSTime.substring(0,2)+":"+mSTime.substring(2));

        if(!TextUtils.isEmpty(mETime))
            mAutoSwitchTurnOnTV.setText(mETime.substring(0,2)+":"+mETime.substring(2));

        // Kept in a field so the failure path can detach and later reattach this same instance.
        mAutoSwitchOnChangedListener = new AutoSwitchOnChangedListener();
        mAutoSwitchBT.SetOnChangedListener(mAutoSwitchOnChangedListener);
    }

	@Override
	public void onBackPressed() {

		// The result is set before super.onBackPressed finishes the activity, so the caller still
		// receives it.
		returnData();
		super.onBackPressed();
	}

	/**
	 * 将自动开关机状态作为结果返回
	 */
	private void returnData() {

	    // The result code is 1 in both branches; only the boolean extra tells the caller whether
	    // scheduling is on.
	    if (mAutoSwitchBT.getCheckState()) {
            setResult(1, new Intent().putExtra("SERRET_AUTOSHUT", true));
        } else {
            setResult(1, new Intent().putExtra("SERRET_AUTOSHUT", false));
        }

	}

    /**
     * 安心号定时开关机
     *
     * @param timestartis "1" 开启定时开关机，"0" 关闭
     * @param starttime   自动关机时间
     * @param endtime     自动开机时间
     */
    private void secretNoAutoShut(final String timestartis, final String starttime, final String endtime)
    {
        // The request is made in handleData and its outcome is applied in updateUI; the two share
        // state only through mAutoSwitchResponseData.
        new ProgressDialogHandle(this)
        {
            @Override
            public void handleData()
            {
                mAutoSwitchResponseData = RequestManager.invokeSecretTimeShutdown(mSecretNoDetailBean.getSecretNo(),
                        timestartis, starttime, endtime);
            }

            @Override
            public void updateUI()
            {
                // Success means a non-null response whose result is anything but the exact string
                // "false", so a null result also counts as success.
                if (mAutoSwitchResponseData != null && !("false".equals(mAutoSwitchResponseData.getResult()))) {
                    // "1" means enabling, so the time rows are shown and OPENED is saved; "0"
                    // hides them and saves CLOSED.
                    if ("1".equals(timestartis)) {
                        mAutoSwitchLL.setVisibility(View.VISIBLE);
                        mSecretNoDetailBean.setAutoShutStatus("OPENED");
                    } else {
                        mAutoSwitchLL.setVisibility(View.GONE);
                        mSecretNoDetailBean.setAutoShutStatus("CLOSED");
                    }
                    // The bean, preferences and the mSTime/mETime fields change only on success.
                    mSTime = starttime;
                    mETime = endtime;
                    mSecretNoDetailBean.setUndisturbBeg(starttime);
                    mSecretNoDetailBean.setUndisturbEnd(endtime);
                    PreferenceHelper.setUserInfo(AutoShutTimeActivity.this, mSecretNoDetailBean);
                    // Both times must have at least two characters, as HHmm values do; "0705" is
                    // shown as "07:05".
                    mAutoSwitchTurnOffTV.setText(starttime.substring(0, 2) + ":" + starttime.substring(2));
                    mAutoSwitchTurnOnTV.setText(endtime.substring(0, 2) + ":" + endtime.substring(2));
                }
                else{
                    new MyToast(AutoShutTimeActivity.this).showinfo("设置失败");
                    // 还原开关状态，期间不触发回调
                    mAutoSwitchBT.SetOnChangedListener(null);
                    // Restores the last state the server accepted, as kept in the bean.
                    mAutoSwitchBT.setCheckState("OPENED".equalsIgnoreCase(mSecretNoDetailBean.getAutoShutStatus()));
                    // The listener is reattached after 500 ms through a Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAutoSwitchBT.SetOnChangedListener(mAutoSwitchOnChangedListener);
                        }
                    }, 500);

                }
            }

            @Override
            public String[] initialContent()
            {
                return null;
            }

        }.show(0);
    }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 返回
		case R.id.titleBackIV:
			returnData();
			finish();
			break;
		// 每日自动开机时间选择
		case R.id.autoSwitchTurnOnLL:
			// Logs the tap to the statistics page before the picker opens.
			TBS.Page.ctrlClicked(CT.Button, "ServiceAutoshutOnTime");
			// The picker opens in 24-hour mode at the current mETime, with hours taken from its
			// first two digits and minutes from the rest.
			new TimePickerDialog(AutoShutTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

					// Builds the new power-on time as zero-padded HHmm, e.g. 7:05 becomes "0705",
					// and sends it with the current shutdown time and the enable flag "1" whatever
					// the switch shows.
					String eTime = String.format("%02d", hourOfDay) + String.format("%02d", minute);
					secretNoAutoShut("1", mSTime, eTime);

				}
			}, Integer.parseInt(mETime.substring(0, 2)), Integer.parseInt(mETime.substring(2)), true).show();
			break;
		// 每日自动关机时间选择
		case R.id.autoSwitchTurnOffLL:
			TBS.Page.ctrlClicked(CT.Button, "ServiceAutoshutOffTime");
			// The picker starts at the current mSTime, split the same way as mETime above.
			new TimePickerDialog(AutoShutTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

					// Works like the power-on case but replaces the shutdown time and keeps
					// mETime.
					String sTime = String.format("%02d", hourOfDay) + String.format("%02d", minute);
					secretNoAutoShut("1", sTime, mETime);

				}
			}, Integer.parseInt(mSTime.substring(0, 2)), Integer.parseInt(mSTime.substring(2)), true).show();
			break;
		default:
			break;
		}
	}

    /**
     * 自动开关机使能回调接口
     */
    private class AutoSwitchOnChangedListener implements SwitchButton.OnChangedListener
    {
        @Override
        public void OnChanged(boolean CheckState) {
            // The event name ends in Open or Close according to the new state.
            TBS.Page.ctrlClicked(CT.Check,"ServiceAutoshutStatus"+(CheckState?"Open":"Close"));

            if (CheckState)
            {
                // The labels are refreshed before the request so they show the times about to be
                // sent.
                mAutoSwitchTurnOffTV.setText(mSTime.substring(0, 2) + ":" + mSTime.substring(2));
                mAutoSwitchTurnOnTV.setText(mETime.substring(0, 2) + ":" + mETime.substring(2));
                secretNoAutoShut("1", mSTime, mETime);
            } else {
                // Turning off still sends the current times with "0", so success writes the same
                // times back unchanged.
                secretNoAutoShut("0", mSTime, mETime);
            }
        }
    }
}
