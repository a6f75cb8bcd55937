/*
 * Sends debug-panel messages as broadcasts with a single action, and counts cache statistics
 * between sends. Every static method does nothing unless DEBUG is true. Each send builds a Bundle
 * tagged with a DebugConstants PANEL_TYPE and passes it to sendBroadCast. putCacheCounter adds to
 * named counters, and sendCacheMsg reads and zeroes them in one step when it broadcasts.
 */
package android.taobao.windvane.debug;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 调试工具Helper
 *
 */
public class DebugToolsHelper {

    //Debuggable tag
    public static boolean DEBUG = false;

    /**
     * The only action used, both for the IntentFilter and for every Intent that is sent.
     */
    public static final String WV_ACTION_WEBVIEW_MONITOR = "wv_action_webview_monitor";

    /**
     * An instance method that reads the static flag, so it gives the same answer for every
     * instance.
     */
    public boolean isDebuggable() {
        return DEBUG;
    }

    /**
     * 注册广播
     *
     * @param cxt
     * @param BroadcastReceiver void
     */
    public static void registerBroadCast(Context cxt, BroadcastReceiver BroadcastReceiver) {
        // A receiver is only registered in debug mode, and unregistering is gated the same way.
        // Keep DEBUG unchanged between the two calls, or Android will be asked to unregister a
        // receiver it never registered.
        if (DEBUG) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WV_ACTION_WEBVIEW_MONITOR);
            cxt.registerReceiver(BroadcastReceiver, intentFilter);
        }
    }

    /**
     * 取消注册广播
     *
     * @param cxt
     * @param BroadcastReceiver void
     */
    public static void unregisterBroadCast(Context cxt, BroadcastReceiver BroadcastReceiver) {
        if (DEBUG) {
            cxt.unregisterReceiver(BroadcastReceiver);
        }
    }

    /**
     * 发送广播
     *
     * @param cxt
     * @param bundle void
     */
    public static void sendBroadCast(Context cxt, Bundle bundle) {
        if (DEBUG) {
            // Every message goes out on the same action, so receivers must tell kinds apart by the
            // PANEL_TYPE extra.
            Intent intent = new Intent(WV_ACTION_WEBVIEW_MONITOR);
            intent.putExtras(bundle);
            cxt.sendBroadcast(intent);
        }
    }

    /**
     * 服务是否运行
     *
     * @param ctx
     * @param className
     * @return boolean
     */
    public static boolean isServiceRunning(Context ctx, String className) {
        boolean isRunning = false;
        if (DEBUG) {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Checks at most 30 running services by full class name. Returns false for an empty
            // list, and always returns false when DEBUG is off.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 发送页面流程信息
     *
     * @param cxt
     * @param url
     * @param status
     * @param errorData
     * @param count
     */
    public static void sendStatusMsg(Context cxt, String url, String status, String errorData, int count) {
        if (DEBUG) {
            Bundle bundle = new Bundle();
            bundle.putString(DebugConstants.PANEL_TYPE, DebugConstants.PANEL_STATUS_MSG);
            bundle.putString(DebugConstants.PAGE_URL, url);
            bundle.putString(DebugConstants.PAGE_STATUS, status);
            bundle.putString(DebugConstants.PAGE_ERROE_MSG, errorData);
            bundle.putInt(DebugConstants.PAGE_COUNT, count);
            sendBroadCast(cxt, bundle);
        }
    }

    /**
     * 缓存数值计数
     */
    private static Map<String, AtomicLong> cacheCounter = new HashMap<String, AtomicLong>();

    /**
     * The first value for a key creates its counter, and later values add to it; for example, 3
     * and then 2 under "from_cache" leave 5.
     */
    public static void putCacheCounter(String key, long value) {
        if (DEBUG) {
            AtomicLong counter = cacheCounter.get(key);
            if (counter != null) {
                counter.addAndGet(value);
            } else {
                cacheCounter.put(key, new AtomicLong(value));
            }
        }
    }

    // 发送缓存数值，并将计数清零
    public static void sendCacheMsg(Context cxt) {
        if (DEBUG) {
            // put swaps in a zeroed counter and returns the previous one, so each value is read
            // and reset in one step. A key that was never counted reads as 0.
            AtomicLong _totalFiles = cacheCounter.put(DebugConstants.CACHE_IN_CONTROL, new AtomicLong(0));
            AtomicLong _fromCache = cacheCounter.put(DebugConstants.CACHE_FROM_CACHE, new AtomicLong(0));
            AtomicLong _fromNetwork = cacheCounter.put(DebugConstants.CACHE_FROM_NETWORK, new AtomicLong(0));
            long totalFiles = _totalFiles == null ? 0 : _totalFiles.get();
            long fromCache = _fromCache == null ? 0 : _fromCache.get();
            long fromNetwork = _fromNetwork == null ? 0 : _fromNetwork.get();

            // The two traffic counters are reset the same way, so each cache message covers only
            // the activity since the previous send.
            AtomicLong networkFlow = cacheCounter.put(DebugConstants.CACHE_NETWORK_FLOW, new AtomicLong(0));
            AtomicLong savedFlow = cacheCounter.put(DebugConstants.CACHE_SAVED_FLOW, new AtomicLong(0));

            Bundle bundle = new Bundle();
            bundle.putString(DebugConstants.PANEL_TYPE, DebugConstants.PANEL_CACHE_MSG);
            bundle.putLong(DebugConstants.CACHE_IN_CONTROL, totalFiles);
            bundle.putLong(DebugConstants.CACHE_FROM_CACHE, fromCache);
            bundle.putLong(DebugConstants.CACHE_FROM_NETWORK, fromNetwork);
            bundle.putLong(DebugConstants.CACHE_NETWORK_FLOW, networkFlow == null ? 0 : networkFlow.get());
            bundle.putLong(DebugConstants.CACHE_SAVED_FLOW, savedFlow == null ? 0 : savedFlow.get());
            sendBroadCast(cxt, bundle);
        }
    }

    /**
     * 发送规则内容
     *
     * @param cxt
     * @param url
     * @param code
     * @param params void
     */
    public static void sendRuleMsg(Context cxt, String url, String code, String params) {
        if (DEBUG) {
            Bundle bundle = new Bundle();
            // Tags the bundle as a rule message; the three strings are forwarded unchanged.
            bundle.putString(DebugConstants.PANEL_TYPE, DebugConstants.PANEL_RULE_MSG);
            bundle.putString(DebugConstants.RULE_LOAD_URL, url);
            bundle.putString(DebugConstants.RULE_RESULT_CODE, code);
            bundle.putString(DebugConstants.RULE_PARSE_RESULT, params);
            sendBroadCast(cxt, bundle);
        }
    }

    /**
     * 发送WebViewSwitch 信息
     *
     * @param cxt
     * @param type void
     */
    public static void sendWebViewMsg(Context cxt, int type) {
        if (DEBUG) {
            Bundle bundle = new Bundle();
            // The PANEL_TYPE value here is WEBVIEW_OPERATE_MSG, and the int type is stored under
            // WEBVIEW_OPERATE.
            bundle.putString(DebugConstants.PANEL_TYPE, DebugConstants.WEBVIEW_OPERATE_MSG);
            bundle.putInt(DebugConstants.WEBVIEW_OPERATE, type);
            sendBroadCast(cxt, bundle);
        }
    }
}
