/*
 * Runs an authentication by launching an Activity and routing the Activity's results back to the
 * caller's callback. doProcess registers a receiver for a per-instance action, stores the
 * AuthContext in a static map under activityName, and starts the Activity with that action as
 * K_PROCESSOR_NAME. The Activity removes the context from the map with removeAuthContext and later
 * broadcasts result Bundles to the action. The receiver dispatches each Bundle by K_CALLBACK_TYPE
 * to the matching method of the context's callback.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.AuthProcessor;
import com.alibaba.security.biometrics.broadcast.BroadcastRegistry;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 以 Activity 作为 UI 容器的认证流程处理器
 */
public class AuthActivityProcessor extends AuthProcessor {

    /**
     * 人脸图像容器(Activity 形式)name
     */
    public String activityName;

    /**
     * 广播action
     */
    public String actionName = getClass().getName() + "." + System.currentTimeMillis();

    /**
     * 广播接收器，用于接收活体检测的回调值
     */
    public AuthBroadCastReceiver receiver;

    /**
     * 存放认证上下文
     */
    private static ConcurrentHashMap<String, AuthContext> authContextMap;

    /**
     * 设置认证上下文
     *
     * @param key 认证上下文的key
     * @param ac  AuthContext
     */
    public static void putAuthContext(String key, AuthContext ac) {
        LogUtil.debug("AuthActivityProcessor", "[putAuthContext] start ... --key: " + key);
        // The map is created on first use, so removeAuthContext must cope with it still being
        // null.
        if (authContextMap == null) {
            authContextMap = new ConcurrentHashMap<String, AuthContext>();
        }
        authContextMap.put(key, ac);
        LogUtil.debug("AuthActivityProcessor", "[putAuthContext] ... end");
    }

    /**
     * 删除认证上下文
     *
     * @param key 认证上下文的key
     * @return 删除的认证上下文
     */
    public static AuthContext removeAuthContext(String key) {
        LogUtil.debug("AuthActivityProcessor", "[removeAuthContext] start ...");
        AuthContext result = null;
        if (authContextMap != null) {
            // Returns null when no context was stored under the key, or when it was already
            // removed.
            result = authContextMap.remove(key);
            LogUtil.debug("AuthActivityProcessor", "[removeAuthContext] ... end --ctx: " + result);
        } else {
            LogUtil.debug("AuthActivityProcessor", "[removeAuthContext] ... end");
        }
        return result;
    }

    @Override
    public boolean doProcess(AuthContext ctx) {
        LogUtil.debug("AuthActivityProcessor", "[doProcess] start ...");
        // The receiver is registered once per processor, and later doProcess calls reuse it with
        // the same action.
        if (receiver == null) {
            receiver = new AuthBroadCastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(actionName);
            BroadcastRegistry.getInstance(ctx.getContext().getApplicationContext()).registerReceiver(receiver, filter);
        }

        ctx.setActualProcessor(this);
        Intent authIntent = new Intent();
        authIntent.setClassName(ctx.getContext(), activityName);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a context
        // that is not an Activity.
        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        authIntent.putExtra("K_PROCESSOR_NAME", actionName);
        // The context is stored before startActivity, so the entry exists when the Activity's
        // onCreate removes it. activityName must be the fully qualified class name of the launched
        // Activity for that lookup to match.
        putAuthContext(activityName, ctx);
        getContext().startActivity(authIntent);
        LogUtil.debug("AuthActivityProcessor", "[doProcess] ... end");
        // Returns true on every path that does not throw.
        return true;
    }

    /**
     * 参数回调的广播接收器
     */
    public class AuthBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (authContext == null ||
                    authContext.getAuthCallback() == null) { // fail fast
                    return;
                }
                if (intent.hasExtra("K_CALLBACK_RESULTDATA")) {
                    Bundle resultData = intent.getBundleExtra("K_CALLBACK_RESULTDATA");
                    // A Bundle without a type defaults to 1, so it is treated as success. Type 2
                    // goes to onError with code -1 when none is given, type 3 goes to onMessage,
                    // and type 5 reports a video recording. Type 4 and unknown types are ignored.
                    int resultType = resultData.getInt("K_CALLBACK_TYPE", 1);
                    if (resultType == 1) {
                        authContext.getAuthCallback().onSuccess(getContext(), resultData);
                    } else if (resultType == 2) {
                        int errorCode = resultData.getInt("K_CALLBACK_ERRORCODE", -1);
                        authContext.getAuthCallback().onError(getContext(), errorCode,
                            resultData);
                    } else if (resultType == 3) {
                        String message = resultData.getString("K_CALLBACK_MESSAGE", null);
                        authContext.getAuthCallback().onMessage(getContext(), message, resultData);
                    } else if (resultType == 4) {
                        // Note: do nothing actually
                    } else if (resultType == 5) {
                        String filepath = resultData.getString("filepath");
                        // A missing isSuccessful reads as false.
                        boolean isSuccessful = resultData.getBoolean("isSuccessful");
                        authContext.getAuthCallback().onRecordVideo(getContext(), filepath,
                            isSuccessful);
                    }
                }
            } catch (Throwable t) {
                // Errors, including a null result Bundle, are only logged, so the callback is
                // never told about them.
                LogUtil.error("AuthActivityProcessor", t);
            }
        }

        @Override
        public void finalize() throws Throwable {
            // The receiver is unregistered only when it is finalized and a context is still
            // available.
            if (authContext != null &&
                authContext.getContext() != null) {
                BroadcastRegistry.getInstance(
                    authContext.getContext().getApplicationContext())
                    .unregisterReceiver(this);
            }
            super.finalize();
        }
    }
}
