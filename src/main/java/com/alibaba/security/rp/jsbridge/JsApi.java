package com.alibaba.security.rp.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * JS bridge 接口基类，具体业务由子类实现
 */
public abstract class JsApi {
    public JsApi() {
    }
    /**
     * 回调句柄
     */
    public WVCallBackContext callback;
    /**
     * android 上下文，作为 startActivity 方法调用时需要的环境
     */
    public Context context;
    /**
     * communicate javascript context
     */
    public IWVWebView webView;

    private BroadcastReceiver resultReceiver;

    /**
     * The callback, context and webView are stored before handle, so subclasses and later
     * asynchronous results use the values from the latest call. Each call overwrites them.
     */
    public boolean executeApi(Context ctx, IWVWebView webView, String param, WVCallBackContext callback) {
        this.callback = callback;
        this.context = ctx;
        this.webView = webView;
        return handle(param);
    }

    /**
     * 需要由子类自行实现
     *
     * @param param 相关业务参数
     */
    public abstract boolean handle(String param);

    /**
     * api 对应的 filter name
     */
    public String getFilterName() {
        // The default is toString(). The same value is put in the FilterName extra and used as the
        // receiver's IntentFilter action, so the two must stay equal.
        return toString();
    }

    @SuppressWarnings("unused")
    public void onActivityResult(Intent data) {
    }

    /**
     * 跳转 activity
     *
     * @param newIntent newIntent
     */
    public void startActivity(Intent newIntent, boolean registerResultReceiver) {
        // 告诉 activity 自己的filter name ，这样 activity 返回时才能回调到对应的 api
        newIntent.putExtra("FilterName", getFilterName());

        if (!(context instanceof Activity)) {
            // 不是 activity 的环境 startActivity 时必须带这个 flag
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // context must be non-null here, since no check guards this call.
        context.startActivity(newIntent);
        // The receiver is registered after the activity starts. Each call with true replaces
        // any receiver still registered by an earlier call.
        if (registerResultReceiver) {
            registerResultReceiver();
        }
    }

    private void registerResultReceiver() {
        final LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        String filterName = getFilterName();
        IntentFilter filter = new IntentFilter(filterName);
        if (resultReceiver != null) {
            localBroadcast.unregisterReceiver(resultReceiver);
        }
        // 注册 broadcast
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcast.unregisterReceiver(this);
                if (resultReceiver == this) {
                    resultReceiver = null;
                }
                // Intents with the filter name as their action are handed to onActivityResult.
                onActivityResult(intent);
            }
        };
        localBroadcast.registerReceiver(resultReceiver, filter);
    }
}
