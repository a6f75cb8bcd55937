/*
 * Shows the About screen: a version line, entries that open web pages, a manual update check, and,
 * only when CommonUtils.getLogSwitch() is true, a row for switching the backend environment.
 * onCreate wires every row to the single onClick, which dispatches on the view id. getAppVersion
 * fetches update info through a ProgressDialogHandle and keeps it in mUpdateResponseData; its
 * updateUI picks the dialog to show. The two listener classes close that dialog through the shared
 * mAlertDialog field, and in forced mode also finish the screen and send the local "FINISH"
 * broadcast.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.ParamsParcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoResponseData;
import com.dorsarix.smartdail.service.UpdateService;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

//关于产品
public class AboutActivity extends BaseActivity implements View.OnClickListener {

        //条目的对象
        private RelativeLayout mAboutCheckRL;
        private RelativeLayout mAboutIntroduceRL;
        private RelativeLayout mAboutRL;
        private RelativeLayout mSwitchRL;
        private RelativeLayout mH5SwitchRL;

        //标题栏控件
        private ImageView mTitleBackIV;
        private TextView mTitleTextTV;

        private TextView mVersionTV;
        private RelativeLayout mAboutVersion;

        /**
         * Holds this activity so the anonymous and inner listener classes can pass it as a Context
         * without writing AboutActivity.this.
         */
        private Activity mActivity;

        /**
         * The current update dialog, assigned in updateUI and dismissed by CancelUpdateClickListen
         * and UpdateConfirmClickListen, so a new check replaces the one they close.
         */
        private Dialog mAlertDialog;
        /**
         * Written by handleData and read by updateUI; it is the only channel between the fetch and
         * the dialog choice.
         */
        private MtopDorsarixSecretUpgradeInfoResponseData mUpdateResponseData;

        private TextView mSwitchTV;
        private TextView mH5SwitchTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_activity_about);

            mActivity = this;

            mTitleBackIV = (ImageView) this.findViewById(R.id.back_iv);
            mTitleBackIV.setOnClickListener(this);

            mTitleTextTV = (TextView) this.findViewById(R.id.title_tv);
            mTitleTextTV.setText("关于产品");

            //各Item的对象
            mAboutCheckRL = (RelativeLayout) findViewById(R.id.AboutCheckRL);
            mAboutCheckRL.setOnClickListener(this);
            mAboutIntroduceRL = (RelativeLayout) findViewById(R.id.AboutIntroduceRL);
            mAboutIntroduceRL.setOnClickListener(this);
            mAboutRL = (RelativeLayout) findViewById(R.id.AboutRL);
            mAboutRL.setOnClickListener(this);
            mSwitchRL = (RelativeLayout) findViewById(R.id.SwitchRL);
            mSwitchRL.setOnClickListener(this);
            mH5SwitchRL = (RelativeLayout) findViewById(R.id.H5SwitchRL);
            mH5SwitchRL.setOnClickListener(this);
            // The environment rows and their divider lines are made visible only when the log
            // switch is on; otherwise they keep whatever visibility the layout gives them.
            if (CommonUtils.getLogSwitch()) {
                mSwitchRL.setVisibility(View.VISIBLE);
                findViewById(R.id.line_below_switchTV).setVisibility(View.VISIBLE);
                mH5SwitchRL.setVisibility(View.VISIBLE);
                findViewById(R.id.line_below_H5WwitchTV).setVisibility(View.VISIBLE);
            }

            mSwitchTV = (TextView) findViewById(R.id.SwitchTV);
            mH5SwitchTV = (TextView) findViewById(R.id.H5SwitchTV);
            // Must run after mSwitchTV and mH5SwitchTV are looked up, since it writes to both.
            setEnvTextView();

            //版本号
            mVersionTV = (TextView) this.findViewById(R.id.versionTV);
            // append adds the version after any text the layout already holds in versionTV.
            mVersionTV.append(PhoneInfoHelper.getVersion_number());

            //Version链接
            mAboutVersion = (RelativeLayout) findViewById(R.id.AboutVersion);
            mAboutVersion.setOnClickListener(this);
        }

        /**
         * Labels the two switch rows with the stored choices: env 0, 1, 2 map to 线上, 预发, 日常 (the
         * same order as the picker in onClick), and the H5 value 0, 1 maps to 在线, 离线. For example,
         * a stored env of 1 gives the switch_env string followed by "(预发)". Any other value leaves
         * the text unchanged, and nothing is written when the log switch is off.
         */
        private void setEnvTextView() {
            if (CommonUtils.getLogSwitch()) {
                int env = PreferenceHelper.getEnvValue();
                switch (env) {
                    case 0:
                    {
                        mSwitchTV.setText(getResources().getString(R.string.switch_env) + "(线上)");
                        break;
                    }
                    case 1:
                    {
                        mSwitchTV.setText(getResources().getString(R.string.switch_env) + "(预发)");
                        break;
                    }
                    case 2:
                    {
                        mSwitchTV.setText(getResources().getString(R.string.switch_env) + "(日常)");
                        break;
                    }
                }

                int h5Env = PreferenceHelper.getH5EnvValue();
                switch (h5Env) {
                    case 0:
                    {
                        mH5SwitchTV.setText(getResources().getString(R.string.H5_switch_env) + "(在线)");
                        break;
                    }
                    case 1:
                    {
                        mH5SwitchTV.setText(getResources().getString(R.string.H5_switch_env) + "(离线)");
                        break;
                    }
                }
            }
        }


        @Override
        protected void onDestroy() {
            super.onDestroy();
        }


        @Override
        public void onClick(View v) {
            // Built on every click but used only by the version-intro and protocol branches, which
            // send it to HybridActivity.
            Intent mIntent = new Intent(mActivity, HybridActivity.class);

            switch (v.getId()) {
                //Version链接
                case R.id.AboutVersion:
                    // The last argument false is passed to openWV as frompush, so WVActivity
                    // receives FLAG false from this screen.
                    openWV(getString(R.string.aboutversion), CommonUtils.getAboutVersionUrl(), false);
                    break;

                //检查更新
                case R.id.AboutCheckRL:
                    TBS.Page.ctrlClicked(CT.Button, "UpdateVersion");
                    // The click is recorded with TBS before the check starts.
                    getAppVersion();
                    break;

                // 版本介绍
                case R.id.AboutIntroduceRL:
                    mIntent.putExtra("INTENT_EXTRA_URL", getString(R.string.version_intro_url));
                    // Intent extras keep the last value put under a key, so this screen delivers
                    // INTENT_EXTRA_TAG 3 to HybridActivity; the protocol branch below delivers 4.
                    mIntent.putExtra("INTENT_EXTRA_TAG", 2);
                    mIntent.putExtra("INTENT_EXTRA_TAG", 3);
                    startActivity(mIntent);
                    break;

                // 服务协议
                case R.id.AboutRL:
                    mIntent.putExtra("INTENT_EXTRA_URL", getString(R.string.version_protocol_url));
                    mIntent.putExtra("INTENT_EXTRA_TAG", 2);
                    mIntent.putExtra("INTENT_EXTRA_TAG", 4);
                    startActivity(mIntent);
                    break;

                // 环境切换
                case R.id.SwitchRL:
                    String[] envStr = new String[]{"线上", "预发", "日常"};
                    // The item index which is used directly as the env value, so envStr must stay
                    // in the order 0 线上, 1 预发, 2 日常 that setEnvTextView and PreferenceHelper
                    // share.
                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.btn_star)
                            .setTitle("环境设置")
                            .setItems(envStr, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 获取当前应用环境
                                    int env = PreferenceHelper.getEnvValue();
                                    // Picking the current environment only shows a toast; nothing
                                    // is stored and the screen stays open.
                                    if (env == which) {
                                        Toast.makeText(AboutActivity.this, "环境相同，不做更改！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        switch (which) {
                                            case 0:
                                                Toast.makeText(AboutActivity.this, "你选择了线上环境，请手动结束程序后重启程序", Toast.LENGTH_SHORT).show();
                                                PreferenceHelper.setEnvValue(0);
                                                mSwitchTV.setText(getResources().getString(R.string.switch_env) + "(线上)");
                                                break;
                                            case 1:
                                                Toast.makeText(AboutActivity.this, "你选择了预发环境，请手动结束程序后重启程序", Toast.LENGTH_SHORT).show();
                                                PreferenceHelper.setEnvValue(1);
                                                mSwitchTV.setText(getResources().getString(R.string.switch_env) + "(预发)");
                                                break;
                                            case 2:
                                                Toast.makeText(AboutActivity.this, "你选择了日常环境，请手动结束程序后重启程序", Toast.LENGTH_SHORT).show();
                                                PreferenceHelper.setEnvValue(2);
                                                mSwitchTV.setText(getResources().getString(R.string.switch_env) + "(日常)");
                                                break;
                                        }
                                        // After a change the new value is already stored; the app
                                        // then sends the local FINISH broadcast, logs out through
                                        // loginOut and closes this screen. Example: from env 0,
                                        // tapping 日常 stores 2, relabels the row "(日常)", then runs
                                        // these three steps.
                                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));
                                        CommonUtils.loginOut(mActivity, true);    //环境切换之后直接退出
                                        finish();
                                    }

                                }
                            }).create();
                    dialog.show();
                    break;

                // H5环境切换
                case R.id.H5SwitchRL:
                    String[] h5envStr = new String[]{"在线", "离线"};
                    break;

                case R.id.back_iv:
                    finish();
                    break;

                default:
                    break;
            }
        }

        /**
         * Shows a hint toast, then runs the request in a ProgressDialogHandle started with 0.
         * isNeedUpdate turns the response into a code: 1 and 3 both build the optional dialog
         * (forceUpdate false), 2 builds the forced one with need_force_update_hint, and any other
         * code shows not_need_update_hint.
         */
        private void getAppVersion(){
            new MyToast(mActivity).showinfo(getString(R.string.update_hint));
            new ProgressDialogHandle(mActivity) {
                @Override
                public String[] initialContent() {
                    return null;
                }

                @Override
                public void handleData() {
                    mUpdateResponseData = RequestManager.getAPPUpdateInfo();

                }

                @Override
                public void updateUI() {
                    int needUpdate = CommonUtils.isNeedUpdate(mUpdateResponseData);
                    switch (needUpdate){
                        case 1:
                            // Cases 1 to 3 call getters on mUpdateResponseData, so they rely on
                            // isNeedUpdate returning these codes only for a non-null response.
                            mAlertDialog = CreateDialog.updateDialog(mActivity, getString(R.string.update_title),getString(R.string.need_update_hint), new CancelUpdateClickListen(false),new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(),false),mUpdateResponseData.getAndroidHint());
                            break;
                        case 2:
                            mAlertDialog = CreateDialog.updateDialog(mActivity, getString(R.string.update_title),getString(R.string.need_force_update_hint), new CancelUpdateClickListen(true),new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(),true),mUpdateResponseData.getAndroidHint());
                            break;
                        case 3:
                            mAlertDialog = CreateDialog.updateDialog(mActivity, getString(R.string.update_title),getString(R.string.need_update_hint), new CancelUpdateClickListen(false),new UpdateConfirmClickListen(mUpdateResponseData.getAndroidUpdateUrl(),false),mUpdateResponseData.getAndroidHint());
                            break;
                        default:
                            new MyToast(mActivity).showinfo(getString(R.string.not_need_update_hint));
                            break;
                    }

                }
            }.start(0);
        }

        /**
         * Cancel button of the update dialog. In forced mode declining closes this screen and
         * sends the local FINISH broadcast; otherwise it only dismisses the dialog.
         */
        private class CancelUpdateClickListen implements View.OnClickListener {

            private boolean forceUpdate = false;

            public CancelUpdateClickListen(boolean isForceUpdate) {
                this.forceUpdate = isForceUpdate;
            }

            @Override
            public void onClick(View v) {
                AliDialog.dismiss(mActivity, mAlertDialog);
                if (forceUpdate) {
                    finish();
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));
                }
            }
        }

        /**
         * Confirm button of the update dialog: hands the download URL to UpdateService under the
         * key "url", then dismisses the dialog. In forced mode it also finishes and sends the
         * local FINISH broadcast.
         */
        private class UpdateConfirmClickListen implements View.OnClickListener {

            String mUrl = "";
            private boolean forceUpdate = false;

            public UpdateConfirmClickListen(String url, boolean isForceUpdate) {
                this.mUrl = url;
                this.forceUpdate = isForceUpdate;
            }

            @Override
            public void onClick(View v) {
                Intent updateIntent = new Intent(mActivity, UpdateService.class);
                updateIntent.putExtra("url", mUrl);
                startService(updateIntent);
                AliDialog.dismiss(mActivity, mAlertDialog);

                if (forceUpdate) {
                    finish();
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("FINISH"));
                }
            }
        }

        /**
         * Opens url in WVActivity with the JS bridge on and the nav bar and loading icon off; the
         * title and frompush travel as the H5_TITLE and FLAG extras.
         */
        private void openWV(String title, String url, boolean frompush){
            ParamsParcelable params = new ParamsParcelable();
            params.setJsbridgeEnabled(true);// 使用JSBridge
            params.setNavBarEnabled(false);// 不使用导航栏
            params.setShowLoading(false);// 不显示Loading图标

            Intent mIntent = new Intent(this, WVActivity.class);
            mIntent.putExtra("URL", url);
            mIntent.putExtra("PARAMS", params);
            mIntent.putExtra("H5_TITLE", title);
            mIntent.putExtra("FLAG", frompush);
            startActivity(mIntent);
        }

}
