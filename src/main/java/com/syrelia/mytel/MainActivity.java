/*
 * Builds a developer test screen that shows the app's config values in a text view and wires the
 * layout's buttons and switches to test actions. One shared click listener branches on the view
 * id. Its actions are login and logout, a sample mtop request whose reply is shown on screen, page
 * navigation, an SSO launch, a local notification, scanning, sharing and switching the
 * environment. The three switches either add or remove a "*" entry in RouterConfig's private
 * static page lists, reached by reflection, or toggle SPDY and HTTPS validation in
 * NetworkConfigCenter. The switches' starting states are read from those same sources before any
 * listener is attached. SsoRemoteParams supplies the app and device values that the SSO launch
 * reads.
 */
package com.syrelia.mytel;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.alibaba.fastjson.JSON;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.common.MyTelConfig;
import com.syrelia.mytel.page.ScanActivity;
import com.syrelia.mytel.share.ShareContent;
import com.taobao.android.nav.Nav;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import anetwork.channel.config.NetworkConfigCenter;

import app.common.AppHelper;
import app.res.strings.DrawableIds;
import app.res.strings.LayoutIds;
import app.res.strings.ViewIds;
import e.e.a.router.RouterConfig;
import app.share.ShareHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MainActivity extends MytelBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; otherwise every lookup
        // returns null and the casts and listener setup fail.
        setContentView(LayoutIds.activity_main);
        ((TextView)findViewById(ViewIds.fffff)).setText("appKey : " + AppHelper.getAppKey() + "\n" +
                "isDebug : " + AppHelper.isDebug() + "\n" +
                "version : " + AppHelper.getVersion() + "\n" +
                "env : " + AppHelper.getEnv() + "\n" +
                "ttid : " + AppHelper.getTtid());
        // A single listener serves every button registered further down, branching on the clicked
        // view's id; an id with no matching branch does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            // Marks the method for lint as built for API 16 and up, which calls such as
            // Notification.Builder.build() need.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if(v.getId() == ViewIds.login) {
                    Login.login(true);
                } else if(v.getId() == ViewIds.mtop) {
                    // Builds a version 1.0 request whose body is the JSON {"identifier": <mtl
                    // id>}; the replies are written to the hhhhh text view.
                    MtopRequest request = new MtopRequest();
                    request.setApiName("mtop.client.mudp.update");
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("identifier", AppHelper.getMtlId());
                    request.setData(JSON.toJSONString(params));
                    request.setVersion("1.0");
                    // All three callbacks write the server's return message into the same text
                    // view; only onSuccess also appends the response's data JSON on a second line.
                    RemoteBusiness.build(request, "600000").registeListener(new IRemoteBaseListener() {
                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            ((TextView)findViewById(ViewIds.hhhhh)).setText(mtopResponse.getRetMsg());
                        }

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            ((TextView)findViewById(ViewIds.hhhhh)).setText(mtopResponse.getRetMsg() + "\n" + mtopResponse.getDataJsonObject());
                        }

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            ((TextView)findViewById(ViewIds.hhhhh)).setText(mtopResponse.getRetMsg());
                        }
                    }).startRequest();
                } else if(v.getId() == ViewIds.windvane) {
                    Nav.from(MainActivity.this).toUri("https://wapp.m.taobao.com/wv/debug/windvane.html");
                } else if (v.getId() == ViewIds.sso) {
                    // Any exception from the support check or the launch is swallowed, so a failed
                    // SSO attempt leaves the screen unchanged.
                    try {
                        // SSO is launched only when the support check returns true; otherwise the
                        // click has no visible effect.
                        if (SsoLogin.isSupportTBSsoV2(MainActivity.this)) {
                            SsoLogin.launchTao(MainActivity.this, new SsoRemoteParams());
                        }
                    } catch (Exception e) {

                    }
                } else if(v.getId() == ViewIds.logout) {
                    Login.logout();
                } else if(v.getId() == ViewIds.plugin) {
                    Nav.from(MainActivity.this).toUri("https://h5.m.taobao.com/mlapp/olist.html");
                } else if(v.getId() == ViewIds.notify) {
                    Intent pendingIntent = new Intent(MainActivity.this, MainActivity.class);
                    // A per-click action makes each Intent distinct, so PendingIntent.getActivity
                    // with request code 0 creates a new entry instead of matching an earlier one.
                    pendingIntent.setAction(Long.toString(System.currentTimeMillis()));
                    // FLAG_IMMUTABLE is required for PendingIntents on apps targeting API 31 and
                    // higher.
                    PendingIntent pi = PendingIntent.getActivity(MainActivity.this, 0, pendingIntent, PendingIntent.FLAG_IMMUTABLE);
                    NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification.Builder builder = new Notification.Builder(MainActivity.this);
                    // Notification channels exist only from API 26; on older devices the builder
                    // is used without a channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.createNotificationChannel(new NotificationChannel("agoo", "agoo", NotificationManager.IMPORTANCE_DEFAULT));
                        builder.setChannelId("agoo");
                    }
                    Notification notification = builder
                            .setAutoCancel(true)
                            .setSmallIcon(DrawableIds.mytel_app_launcher)
                            .setTicker("message")
                            .setContentTitle("agoo")
                            .setContentText("text")
                            .setContentIntent(pi)
                            .build();
                    // Because the id is always 0, each click replaces the notification posted
                    // before instead of adding a second one.
                    manager.notify(0, notification);
                } else if(v.getId() == ViewIds.scan) {
                    startActivity(new Intent(MainActivity.this, ScanActivity.class));
                } else if (v.getId() == ViewIds.weixin) {
                    ShareHelper.share(MainActivity.this, new ShareContent("", "标题标题标题标题标题标题", "文本文本文本文本文本文本文本文本", "https://www.zhihu.com"));
                } else if (v.getId() == ViewIds.daily) {
                    // The daily, prepare and online buttons each pass one MyTelConfig.ENV value to
                    // AppHelper.switchEnv.
                    AppHelper.switchEnv(MyTelConfig.ENV.daily);
                } else if (v.getId() == ViewIds.prepare) {
                    AppHelper.switchEnv(MyTelConfig.ENV.prepare);
                } else if (v.getId() == ViewIds.online) {
                    AppHelper.switchEnv(MyTelConfig.ENV.online);
                } else if (v.getId() == ViewIds.weex_charge) {
                    Nav.from(MainActivity.this).toUri("https://market.m.taobao.com/apps/recharge/home/home.html?wh_weex=true");
                } else if (v.getId() == ViewIds.weex_test) {
                    Nav.from(MainActivity.this).toUri("https://groups.alidemo.cn/weex/weex-samples/dist/showcase/index.js");
                }
            }
        };

        // Shared by the three switches. Both RouterConfig fields are looked up on every toggle,
        // even for mtop_downgrade. Any exception, such as a missing field, is swallowed, and the
        // toggle then changes nothing.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    Field hf = RouterConfig.class.getDeclaredField("h5Pages");
                    Field wf = RouterConfig.class.getDeclaredField("weexPages");
                    hf.setAccessible(true);
                    wf.setAccessible(true);
                    // Both fields are static, so get(null) reads them without an instance.
                    List<String> hv = (List<String>)hf.get(null);
                    List<String> wv = (List<String>)wf.get(null);
                    // A substituted empty list is not stored back into RouterConfig, so later
                    // add/remove calls on it stay local to this call.
                    hv = hv == null ? new ArrayList<String>() : hv;
                    wv = wv == null ? new ArrayList<String>() : wv;
                    if(buttonView.getId() == ViewIds.force_h5) {
                        if (isChecked) {
                            // Each check adds one "*" and each uncheck removes a single
                            // occurrence, so the counts stay balanced only while these switches
                            // are the lists' only writers.
                            hv.add("*");
                        } else {
                            hv.remove("*");
                        }
                    } else if(buttonView.getId() == ViewIds.force_weex) {
                        if (isChecked) {
                            wv.add("*");
                        } else {
                            wv.remove("*");
                        }
                    } else if (buttonView.getId() == ViewIds.mtop_downgrade) {
                        // Checked means downgraded, with SPDY and HTTPS validation both off;
                        // unchecking turns both back on.
                        if (isChecked) {
                            NetworkConfigCenter.setSpdyEnabled(false);
                            NetworkConfigCenter.setHttpsValidationEnabled(false);
                        } else {
                            NetworkConfigCenter.setSpdyEnabled(true);
                            NetworkConfigCenter.setHttpsValidationEnabled(true);
                        }
                    }
                } catch (Exception e) {}
            }
        };

        // Sets the switches to match the current state before their listener is attached further
        // down, so these setChecked calls do not run the toggle logic.
        try {
            Field hf = RouterConfig.class.getDeclaredField("h5Pages");
            Field wf = RouterConfig.class.getDeclaredField("weexPages");
            hf.setAccessible(true);
            wf.setAccessible(true);
            List<String> hv = (List<String>)hf.get(null);
            List<String> wv = (List<String>)wf.get(null);
            hv = hv == null ? new ArrayList<String>() : hv;
            wv = wv == null ? new ArrayList<String>() : wv;
            ((Switch)findViewById(ViewIds.force_h5)).setChecked(hv.contains("*"));
            ((Switch)findViewById(ViewIds.force_weex)).setChecked(wv.contains("*"));
            // The switch reads off only when SPDY and SSL are both enabled; for example, SPDY on
            // and SSL off shows it checked.
            if (NetworkConfigCenter.isSpdyEnabled() && NetworkConfigCenter.isSSLEnabled()) {
                ((Switch)findViewById(ViewIds.mtop_downgrade)).setChecked(false);
            } else {
                ((Switch)findViewById(ViewIds.mtop_downgrade)).setChecked(true);
            }
        } catch (Exception e) {
            ((Switch)findViewById(ViewIds.force_h5)).setChecked(false);
            ((Switch)findViewById(ViewIds.force_weex)).setChecked(false);
            ((Switch)findViewById(ViewIds.mtop_downgrade)).setChecked(false);
        }

        // Buttons are wired only after the layout and the switch states are in place; every one
        // shares the same dispatcher.
        findViewById(ViewIds.login).setOnClickListener(clickListener);
        findViewById(ViewIds.mtop).setOnClickListener(clickListener);
        findViewById(ViewIds.windvane).setOnClickListener(clickListener);
        findViewById(ViewIds.sso).setOnClickListener(clickListener);
        findViewById(ViewIds.logout).setOnClickListener(clickListener);
        findViewById(ViewIds.plugin).setOnClickListener(clickListener);
        findViewById(ViewIds.notify).setOnClickListener(clickListener);
        findViewById(ViewIds.daily).setOnClickListener(clickListener);
        findViewById(ViewIds.prepare).setOnClickListener(clickListener);
        findViewById(ViewIds.online).setOnClickListener(clickListener);
        findViewById(ViewIds.weex_charge).setOnClickListener(clickListener);
        findViewById(ViewIds.weex_test).setOnClickListener(clickListener);
        findViewById(ViewIds.scan).setOnClickListener(clickListener);
        findViewById(ViewIds.weixin).setOnClickListener(clickListener);
        ((Switch)findViewById(ViewIds.force_h5)).setOnCheckedChangeListener(checkedChangeListener);
        ((Switch)findViewById(ViewIds.force_weex)).setOnCheckedChangeListener(checkedChangeListener);
        ((Switch)findViewById(ViewIds.mtop_downgrade)).setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * An inner, non-static class whose getters are read by SsoLogin.launchTao. Most values come
     * from DataProviderFactory's data provider.
     */
    public class SsoRemoteParams implements ISsoRemoteParam {

        @Override
        public String getAppKey() {
            return DataProviderFactory.getDataProvider().getAppkey();
        }

        @Override
        public String getTtid() {
            return DataProviderFactory.getDataProvider().getTTID();
        }

        @Override
        public String getAtlas() {
            // An environment type of 1 maps to "daily"; every other type gives an empty string.
            if(DataProviderFactory.getDataProvider().getEnvType() == 1) {
                return "daily";
            }
            return "";
        }

        @Override
        public String getUmidToken() {
            return AppInfo.getInstance().getUmidToken();
        }

        @Override
        public String getServerTime() {
            // Returns the four-character string "null", not a null reference.
            return "null";
        }

        @Override
        public String getApdid() {
            // The apdid value reported here is the application's package name.
            return AppHelper.getApplication().getPackageName();
        }

        @Override
        public String getImsi() {
            return DataProviderFactory.getDataProvider().getImsi();
        }

        @Override
        public String getImei() {
            return DataProviderFactory.getDataProvider().getImei();
        }

        @Override
        public String getDeviceId() {
            return DataProviderFactory.getDataProvider().getDeviceId();
        }
    }
}
