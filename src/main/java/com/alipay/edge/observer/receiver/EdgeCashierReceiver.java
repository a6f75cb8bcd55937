/*
 * Implements a broadcast receiver that starts a background report when the cashier view opens, and
 * builds the request data for that report. A single shared instance is created lazily through
 * double-checked locking. onReceive reads the "proactive_on" switch from the lazily created
 * SecurityConfigProxy singleton. It starts a CashierReportTask thread only when the intent action
 * is "KEnterMiniPayViewNotification" and the switch reads exactly "true". buildRequestInfo fills
 * an EdgeRequestInfo from several sources: the APSecuritySdk token result, package and build
 * fields, a JSON string of locale, cell, location and Wi-Fi values, and EdgeContext.token.
 */
package com.alipay.edge.observer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import edge.core.CashierReportTask;
import edge.core.DeviceEnvCollector;
import edge.core.EdgeContext;
import edge.core.EdgeRequestInfo;
import edge.core.SecurityConfigProxy;
import edge.core.ValueFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EdgeCashierReceiver extends BroadcastReceiver {
    public static volatile boolean initialized = false;
    /**
     * Marked volatile so that a thread passing the unlocked null check in getInstance never sees a
     * partly constructed instance.
     */
    public static volatile EdgeCashierReceiver instance;

    private EdgeCashierReceiver() {}

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static EdgeCashierReceiver getInstance() {
        if (instance == null) {
            synchronized (EdgeCashierReceiver.class) {
                if (instance == null) {
                    instance = new EdgeCashierReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * The request always names "lbs" as its only data type. envData is an empty string when
     * collecting the environment fails.
     */
    public static EdgeRequestInfo buildRequestInfo(EdgeCashierReceiver edgeCashierReceiver, Context context, String sceneId) {
        EdgeRequestInfo requestInfo = new EdgeRequestInfo();
        ArrayList<String> dataTypes = new ArrayList<>();
        dataTypes.add("lbs");
        // apdid and apdidToken both come from the APSecuritySdk token result for this context.
        requestInfo.apdid = APSecuritySdk.getInstance(context).getTokenResult().apdid;
        requestInfo.apdidToken = APSecuritySdk.getInstance(context).getTokenResult().apdidToken;
        String versionName;
        try {
            // Any failure to read the package info, including a missing package, leaves the
            // version as "0.0.0".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionName;
        } catch (Exception e) {
            versionName = "0.0.0";
        }
        requestInfo.appVersion = versionName;
        requestInfo.packageName = context.getPackageName();
        requestInfo.brand = Build.BRAND;
        requestInfo.model = Build.MODEL;
        requestInfo.os = "android";
        requestInfo.sdkVersion = "3.5.0.20211018";
        requestInfo.sceneId = sceneId;
        Map<String, String> cache = DeviceEnvCollector.cache;
        // Stays "" if any step below throws. envJson is only turned into a string at the end, so a
        // partly filled object is thrown away.
        String envData = "";
        try {
            JSONObject envJson = new JSONObject();
            String locale = context.getResources().getConfiguration().locale.toString();
            envJson.put("locale", ValueFormatter.format(locale));
            Map<String, String> cellInfo = DeviceEnvCollector.getCellInfo(context);
            envJson.put("lac", ValueFormatter.format(cellInfo.get("lac")));
            envJson.put("cellId", ValueFormatter.format(cellInfo.get("cellId")));
            HashMap<String, String> locationInfo = (HashMap<String, String>) DeviceEnvCollector.getLocationInfo(context);
            envJson.put("longitude", ValueFormatter.format(locationInfo.get("longitude")));
            envJson.put("latitude", ValueFormatter.format(locationInfo.get("latitude")));
            envJson.put("locationTimestamp", ValueFormatter.format(locationInfo.get("locationTimestamp")));
            envJson.put("locationTimeInterval", ValueFormatter.format(locationInfo.get("locationTimeInterval")));
            HashMap<String, String> wifiInfo = (HashMap<String, String>) DeviceEnvCollector.getWifiInfo(context);
            String wifiName = wifiInfo.get("wifiName");
            // Semicolons and percent signs are removed before encoding, so "Cafe;5G%" becomes
            // "Cafe5G". A null or empty name goes to encode unchanged.
            if (!TextUtils.isEmpty(wifiName)) {
                wifiName = wifiName.replaceAll(";", "").replaceAll("%", "");
            }
            envJson.put("wifiName", DeviceEnvCollector.encode(wifiName));
            envJson.put("wifiMac", DeviceEnvCollector.encode(wifiInfo.get("wifiMac")));
            envData = envJson.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        requestInfo.envData = envData;
        requestInfo.dataTypes = dataTypes;
        String contextToken;
        // The token is read while holding the EdgeContext class lock, so a writer holding the same
        // lock is never observed halfway.
        synchronized (EdgeContext.class) {
            contextToken = EdgeContext.token;
        }
        requestInfo.contextToken = contextToken;
        return requestInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Context applicationContext = context.getApplicationContext();
        // Without an application context there is nothing to hand to the report task, so the
        // broadcast is ignored.
        if (applicationContext == null) {
            return;
        }
        // Same double-checked lazy creation as getInstance, applied to the shared
        // SecurityConfigProxy.
        if (SecurityConfigProxy.instance == null) {
            synchronized (SecurityConfigProxy.class) {
                if (SecurityConfigProxy.instance == null) {
                    SecurityConfigProxy.instance = new SecurityConfigProxy();
                }
            }
        }
        SecurityConfigProxy configProxy = SecurityConfigProxy.instance;
        // Stays "false" when the proxy has no target or method, or when the reflective call
        // throws. A report therefore needs an explicit "true".
        String proactiveOn = "false";
        // Reads the "proactive_on" switch of the security SDK configuration through reflection
        Object target = configProxy.target;
        if (target != null) {
            Method method = configProxy.getConfigMethod;
            if (method != null) {
                try {
                    // The arguments are a config group, a key and a default value that the config
                    // returns when the key is absent.
                    proactiveOn = (String) method.invoke(target, "AliSecSecuritySDK", "proactive_on", "false");
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // Comparing against constant strings means a null action or a null switch value simply
        // fails the test.
        if ("KEnterMiniPayViewNotification".equals(action) && "true".equals(proactiveOn)) {
            // The task runs on its own thread named "APSecuritySdk", so onReceive returns without
            // waiting for it.
            new Thread(new CashierReportTask(this, applicationContext), "APSecuritySdk").start();
        }
    }
}
