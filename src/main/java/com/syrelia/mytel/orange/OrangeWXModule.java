/*
 * Script-facing module that reads remote config values by group and name and lets pages watch them
 * for changes. getConfig answers once. listenConfig answers at once; given a requestKey, it also
 * registers a listener that answers again on updates and is kept in receivers under that key.
 * unlistenConfig removes that listener and unregisters it. All three methods run on the UI thread.
 */
package com.syrelia.mytel.orange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Orange 配置模块
 */
public class OrangeWXModule extends WXModule {
    /**
     * Holds one listener per requestKey. A new listen with the same key replaces the old entry.
     */
    private Map<String, OrangeConfigListenerV1> receivers = new HashMap<String, OrangeConfigListenerV1>();

    /**
     * 获取配置的值
     *
     * @param params:
     *            {group: '', name: '', default: ''}
     * @param successCallback
     * @param errorCallback
     */
    @JSMethod(uiThread = true)
    public void getConfig(JSONObject params, JSCallback successCallback, JSCallback errorCallback) {
        if (params == null) {
            errorCallback.invoke(null);
            return;
        }
        String group = params.getString("group");
        String name = params.getString("name");
        String defaultValue = params.getString("default");
        // Null params, or an empty group or name, fail through errorCallback with no value.
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(name)) {
            errorCallback.invoke(null);
            return;
        } else {
            successCallback.invoke(OrangeConfig.getInstance().getConfig(group, name, defaultValue));
        }
    }

    /**
     * 监听配置的值是否变化
     *
     * @param params:
     *            {group: '', name: '', default: '', requestKey: ''} requestKey用于unlisten，如果没有则不支持unlisten
     * @param successCallback
     * @param errorCallback
     */
    @JSMethod(uiThread = true)
    public void listenConfig(JSONObject params,
                             final JSCallback successCallback,
                             final JSCallback errorCallback) {
        if (params == null) {
            errorCallback.invoke(null);
            return;
        }
        final String group = params.getString("group");
        final String name = params.getString("name");
        final String defaultValue = params.getString("default");
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(name)) {
            errorCallback.invoke(null);
            return;
        } else {
            // 先返回一遍值，监听变化
            successCallback.invoke(OrangeConfig.getInstance().getConfig(group, name, defaultValue));
            // Without a requestKey the caller gets only the current value. No listener is kept,
            // because there would be no key to remove it by.
            String requestKey = params.getString("requestKey");
            if (TextUtils.isEmpty(requestKey)) {
                return;
            }
            // The listener ignores which namespace changed and whether the update was full. It
            // re-reads the same group, name and default, so the value is re-sent even when it
            // hasn't changed.
            OrangeConfigListenerV1 receiver = new OrangeConfigListenerV1() {
                @Override
                public void onConfigUpdate(String namespace, boolean isFullUpdate) {
                    // 获取变化后的值
                    successCallback.invoke(OrangeConfig.getInstance().getConfig(group, name, defaultValue));
                }
            };
            OrangeConfig.getInstance().registerListener(new String[]{group}, receiver);
            // Example: two listens with key "a" on the same group leave just the second listener
            // registered and stored. The first one is unregistered below.
            OrangeConfigListenerV1 previous = receivers.put(requestKey, receiver);
            if (previous != null) {
                OrangeConfig.getInstance().unregisterListener(new String[]{group}, previous);
            }
        }
    }

    /**
     * 取消监听
     *
     * @param params:
     *            {group: '', requestKey: ''}
     * @param successCallback
     * @param errorCallback
     */
    @JSMethod(uiThread = true)
    public void unlistenConfig(JSONObject params, JSCallback successCallback, JSCallback errorCallback) {
        if (params == null) {
            errorCallback.invoke(null);
            return;
        }
        // The group given here is what gets unregistered, so it has to match the group used when
        // listening.
        String group = params.getString("group");
        String requestKey = params.getString("requestKey");
        OrangeConfigListenerV1 receiver = receivers.get(requestKey);
        // An unknown or missing key is not an error: nothing is unregistered, and successCallback
        // still fires with no value.
        receivers.remove(requestKey);
        if (receiver != null) {
            OrangeConfig.getInstance().unregisterListener(new String[]{group}, receiver);
        }
        successCallback.invoke(null);
    }

}
