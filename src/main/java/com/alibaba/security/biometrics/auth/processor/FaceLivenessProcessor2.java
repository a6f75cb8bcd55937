/*
 * Decides whether a face-auth request belongs to this processor and then either reports a failure
 * or launches the face liveness activity. process is the entry point: canProcess gates the
 * request, the context is stored and marked PROCESSING, and doProcess runs. Otherwise the request
 * moves on to the next processor in the chain. doProcess returns true on every path, so once
 * canProcess accepts a request no later processor sees it. The broadcast receiver is registered at
 * most once while non-null and is removed in dismiss. dismiss reads the stored authContext, so it
 * must follow a process call that set it.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.broadcast.BroadcastRegistry;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity2;
import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.check.device.DefaultPreCheck;
import com.alibaba.security.biometrics.face.auth.check.device.PreCheck;
import com.alibaba.security.biometrics.face.auth.liveness.EventReporter;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.util.HardwareSupport;
import com.alibaba.security.biometrics.util.LogUtil;

public class FaceLivenessProcessor2 extends AuthActivityProcessor {

    private static final String TAG = "FaceLivenessProcessor";

    public FaceLivenessProcessor2() {
        LogUtil.debug(TAG, "[FaceLivenessProcessor] --version: 2.4.0.6 20200319");
    }

    @Override
    public boolean canProcess(AuthContext authContext) {
        LogUtil.debug(TAG, "[canProcess] run can process ...");
        return authContext != null
                && authContext.getAuthParams() != null
                && authContext.getAuthType() == AuthContext.AuthType.BIO_FACE
                && !authContext.getAuthParams().getBoolean("K_FACEDETECT_ONLY")
                && authContext.getAuthParams().getInt("K_ACTION_T", 0) == 0;
    }

    @Override
    public boolean doProcess(AuthContext authContext) {
        LogUtil.debug(TAG, "[doProcess] run do process ...");

        // The reporter is bound before either failure branch below sends events.
        EventReporter.getInstance().bindContext(authContext);

        // Unsupported hardware ends the request here: two events go out, 10000 then 10031 with
        // reason 170. The callback's onError then receives the same 170, and true is returned so
        // no other processor is tried.
        if (!HardwareSupport.isSupported()) {
            // 埋点 10000
            Bundle bundle2 = new Bundle();
            // Event 10000 stores nav as the string "1" or "0", while event 10031 below stores the
            // same flag as an int. STEP_NAV defaults to false.
            bundle2.putString("nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? "1" : "0");
            bundle2.putString("code", "10000");
            bundle2.putString("eventId", "10000");
            EventReporter.getInstance().report("10000", bundle2);
            // 埋点 10031
            Bundle bundle = new Bundle();
            bundle.putInt("succ", 0);
            bundle.putInt("reason", 170);
            bundle.putString("code", "10031");
            bundle.putString("eventId", "10031");
            bundle.putInt("retry_tt", 0);
            // Failures while reading the parameters are only logged, so event 10031 is still
            // reported without these keys. KEY_STEP_ADJUST defaults to true.
            try {
                bundle.putInt("time_show_nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? 1 : 0);
                bundle.putInt("time_adj_enable", authContext.getAuthParams().getBoolean("KEY_STEP_ADJUST", true) ? 1 : 0);
            } catch (Throwable e) {
                LogUtil.error(TAG, e);
            }
            EventReporter.getInstance().report("10031", bundle);

            LogUtil.debug(TAG, "... run authCallback.onError ...");
            authContext.getAuthCallback().onError(getContext(), 170, new Bundle());
            LogUtil.debug(TAG, "... run authCallback.onError ... end");
            return true;
        }

        // Theme setup needs params and a context. The theme value is null when absent, and a
        // scheme is prepared only when getSchemes returns a non-empty list.
        if (authContext != null && authContext.getAuthParams() != null && authContext.getContext() != null) {
            String params = authContext.getAuthParams().getString("theme", null);
            ThemeManager.getInstance().initialize(authContext.getContext());
            //获得方案列表
            if (ThemeManager.getInstance().getSchemes(params).size() > 0) {
                ThemeManager.getInstance().prepare(ThemeManager.DEFAULT_SCHEME, 3);
                // The 150 ms pause blocks the calling thread. An interruption or other error is
                // logged and the flow goes on.
                try {
                    //暂停150ms
                    Thread.sleep(150);
                } catch (Throwable e) {
                    LogUtil.error(TAG, e);
                }
            }
        }

        // 可能的背摄配置
        if (authContext == null
                || authContext.getAuthParams() == null
                || !authContext.getAuthParams().containsKey("K_BACK_CAMERA_CFG")) {
            LogUtil.debug(TAG, "... run but no KEY_BACK_CAMERA_CFG");
        } else {
            // The back-camera config string is forwarded only when the key exists; otherwise the
            // display config is left untouched.
            DisplayUtil.setBackCameraConfig(authContext.getAuthParams().getString("K_BACK_CAMERA_CFG"));
        }

        // 如果有接入方跳过上层人脸检测流程，需要兼容性检测
        if (!authContext.getAuthParams().getBoolean("SHOW_CHECK_DIALOG", true)) {
            PreCheck preCheck = new DefaultPreCheck(authContext.getContext());
            // On a failed check, the events and onError carry getFailReason instead of a fixed
            // code. Without a callback nothing is reported, but true is still returned and no
            // activity starts.
            if (!preCheck.check(authContext.getAuthParams())) {
                if (authContext.getAuthCallback() != null) {
                    // 埋点 10000
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? "1" : "0");
                    bundle2.putString("code", "10000");
                    bundle2.putString("eventId", "10000");
                    EventReporter.getInstance().report("10000", bundle2);
                    // 埋点 10031
                    Bundle bundle = new Bundle();
                    bundle.putInt("succ", 0);
                    bundle.putInt("reason", preCheck.getFailReason());
                    bundle.putString("code", "10031");
                    bundle.putString("eventId", "10031");
                    bundle.putInt("retry_tt", 0);
                    try {
                        bundle.putInt("time_show_nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? 1 : 0);
                        bundle.putInt("time_adj_enable", authContext.getAuthParams().getBoolean("KEY_STEP_ADJUST", true) ? 1 : 0);
                    } catch (Throwable e) {
                        LogUtil.error(TAG, e);
                    }
                    EventReporter.getInstance().report("10031", bundle);

                    LogUtil.debug(TAG, "... run authCallback.onError ...");
                    authContext.getAuthCallback().onError(getContext(), preCheck.getFailReason(), new Bundle());
                    LogUtil.debug(TAG, "... run authCallback.onError ... end");
                }
                return true;
            }
        }

        // 注册 Broadcast，用于处理回调
        if (receiver == null) {
            receiver = new AuthBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter(this.actionName);
            BroadcastRegistry.getInstance(authContext.getContext().getApplicationContext()).registerReceiver(receiver, intentFilter);
        }

        // 处理
        authContext.setActualProcessor(this);
        Intent intent = new Intent();
        String activityName = FaceLivenessActivity.class.getName();
        // startNoAffinityAct, false by default, switches the target to FaceLivenessActivity2.
        if (authContext.getAuthParams().getBoolean("startNoAffinityAct", false)) {
            activityName = FaceLivenessActivity2.class.getName();
        }
        intent.setClassName(authContext.getContext(), activityName);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity receives the same action name that the receiver filters on, together with
        // the full auth params.
        intent.putExtra("K_PROCESSOR_NAME", this.actionName);
        intent.putExtra("KEY_FACE_PARAMS", authContext.getAuthParams());
        // The context is stored under the activity class name before startActivity, so it is
        // already in place when the activity starts.
        AuthActivityProcessor.putAuthContext(activityName, authContext);

        getContext().startActivity(intent);
        return true;
    }

    @Override
    public boolean process(AuthContext authContext) {
        LogUtil.debug(TAG, "[process] start ...");
        boolean processed = false;
        if (canProcess(authContext)) {
            setAuthContext(authContext);
            authContext.setAuthState(AuthContext.AuthState.PROCESSING);
            processed = doProcess(authContext);
        }
        // 若未能进行处理，则交由下一个 Processor 处理
        if (!processed && getNext() != null) {
            LogUtil.debug(TAG, "... has next processor");
            processed = getNext().process(authContext);
            LogUtil.debug(TAG, "[process] ... end --processed: " + processed);
            return processed;
        }
        LogUtil.debug(TAG, "[process] ... end --processed: " + processed);
        return processed;
    }

    @Override
    public void dismiss() {
        // The superclass is dismissed first. The receiver is then unregistered through the stored
        // context's application context, and the registry is released only after that removal.
        super.dismiss();
        LogUtil.debug(TAG, "[dismiss] start ...");
        if (receiver != null) {
            BroadcastRegistry.getInstance(authContext.getContext().getApplicationContext()).unregisterReceiver(receiver);
            receiver = null;
            BroadcastRegistry.release();
        }
        LogUtil.debug(TAG, "[dismiss] ... end");
    }

}
