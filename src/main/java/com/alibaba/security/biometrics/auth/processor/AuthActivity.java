/*
 * Hosts the face image processing screen and sends its outcome back to the processor that launched
 * it. onCreate stores the screen size in the FaceContext singleton, reads the broadcast action
 * from the K_PROCESSOR_NAME extra, takes the AuthContext that AuthActivityProcessor stored under
 * this class's name, and starts a background HandlerThread. notifyCode builds a result Bundle from
 * FaceContext state, reports an analytics event and hands the Bundle to notifyBundle. notifyBundle
 * posts a broadcast to that action on the background thread, where the processor's receiver picks
 * it up. onCreate must run before results are sent, because the handler and context are set there.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.broadcast.BroadcastRegistry;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.liveness.ErrorReporter;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 提供 Activity 容器，用于人脸图像处理场景
 */
public class AuthActivity extends Activity implements AuthEventListener {

    /**
     * Background thread whose looper runs the broadcasts posted by notifyBundle; it is started in
     * onCreate and stopped in onDestroy.
     */
    public HandlerThread handlerThread;

    /**
     * Stays null until onCreate runs, and notifyBundle posts through it without a null check, so
     * results can only be sent after onCreate.
     */
    public Handler handler;

    /**
     * 处理器名称
     */
    public String processorName;

    /**
     * 处理器关联的上下文
     */
    public AuthContext authContext;

    /**
     * Fetched lazily inside notifyBundle's runnable on the first send, then reused.
     */
    public BroadcastRegistry localBroadcast;

    public AuthContext getAuthContext() {
        return authContext;
    }

    /**
     * Returns null when no context was handed over, for example when the processor stored none
     * under this class's name.
     */
    public Bundle getAuthParams() {
        if (authContext != null) {
            return authContext.getAuthParams();
        } else {
            return null;
        }
    }

    @Override
    public void finish() {
        // The activity finishes first; overridePendingTransition(0, 0) then removes the exit
        // animation, and any error from it is only printed so it cannot disturb the finish.
        super.finish();
        try {
            overridePendingTransition(0, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 存储手机屏幕宽高
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        FaceContext.getInstance().setScreenWidth(display.getWidth());
        FaceContext.getInstance().setScreenHeight(display.getHeight());
        // modify stream type
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Both the intent and its extras are checked; without them processorName stays null and
        // notifyBundle builds its Intent with a null action.
        if (null != getIntent() && getIntent().getExtras() != null) {
            processorName = getIntent().getExtras().getString("K_PROCESSOR_NAME");
        }
        // The entry is removed rather than read, so the context is handed over only once. The key
        // is the runtime class name, which must equal the activityName the processor used. If the
        // activity is recreated, the second lookup returns null and notifyBundle sends nothing.
        authContext = AuthActivityProcessor.removeAuthContext(this.getClass().getName());
        //初始化线程
        handlerThread = new HandlerThread("AuthActivity");
        handlerThread.start();
        // The handler is bound to the new thread's looper, so broadcasts are sent off the main
        // thread.
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            // quitSafely still lets messages that are already due run before the thread stops, so
            // a result posted just before destruction can still go out.
            handlerThread.quitSafely();
        }
    }

    /**
     * 发送拍照结果指令
     *
     * @param code 活体检测拍照结果码
     */
    @Override
    public void notifyCode(int code) {
        LogUtil.debug("AuthActivity", "[sendResponse] start ... --resultType: " + code);
        try {
            // FaceContext extras are copied in here and again after the result fields are added.
            // Because of the second copy, an extra with the same key as a result field wins.
            Bundle resultData = new Bundle();
            if (FaceContext.getInstance().getResultExtras() != null) {
                resultData.putAll(FaceContext.getInstance().getResultExtras());
            }
            // Code 0 becomes callback type 1, which the processor's receiver turns into onSuccess.
            // Any other code becomes type 2 and carries the code as K_CALLBACK_ERRORCODE for
            // onError.
            if (code == 0) {
                resultData.putInt("K_CALLBACK_TYPE", 1);
                //埋点
                Bundle report = new Bundle();
                // Analytics event 10031 records success as 1 or 0, the code as the reason, the
                // retry count and the liveness result as JSON.
                report.putInt("succ", 1);
                report.putInt("reason", code);
                report.putInt("retry_tt", FaceContext.getInstance().getRetryTimes());
                if (FaceContext.getInstance().getLivenessResult() != null) {
                    report.putString("r_json", FaceContext.getInstance().getLivenessResult().toJson());
                }
                if (authContext != null && authContext.getAuthParams() != null) {
                    // Missing parameters default to STEP_NAV false and KEY_STEP_ADJUST true,
                    // recorded as 1 or 0.
                    report.putInt("time_show_nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? 1 : 0);
                    report.putInt("time_adj_enable", authContext.getAuthParams().getBoolean("KEY_STEP_ADJUST", true) ? 1 : 0);
                }
                ErrorReporter.getInstance().reportEvent("10031", report);
            } else {
                resultData.putInt("K_CALLBACK_TYPE", 2);
                resultData.putInt("K_CALLBACK_ERRORCODE", code);
                //埋点
                Bundle report = new Bundle();
                report.putInt("succ", 0);
                report.putInt("reason", code);
                report.putInt("retry_tt", FaceContext.getInstance().getRetryTimes());
                if (FaceContext.getInstance().getLivenessResult() != null) {
                    report.putString("r_json", FaceContext.getInstance().getLivenessResult().toJson());
                }
                if (authContext != null && authContext.getAuthParams() != null) {
                    report.putInt("time_show_nav", authContext.getAuthParams().getBoolean("STEP_NAV", false) ? 1 : 0);
                    report.putInt("time_adj_enable", authContext.getAuthParams().getBoolean("KEY_STEP_ADJUST", true) ? 1 : 0);
                }
                ErrorReporter.getInstance().reportEvent("10031", report);
            }
            // One timestamp serves as the end time of both the liveness result and the action
            // result. The action result is only updated when a liveness result exists.
            long currentTimeMillis = System.currentTimeMillis();
            if (FaceContext.getInstance().getLivenessResult() != null) {
                FaceContext.getInstance().getLivenessResult().setEt(currentTimeMillis);
                FaceContext.getInstance().getLivenessResult().setR(code);
                FaceContext.getInstance().getLivenessResult().setRt(FaceContext.getInstance().getRetryTimes());
                if (FaceContext.getInstance().getActionResult() != null) {
                    FaceContext.getInstance().getActionResult().setEt(currentTimeMillis);
                    FaceContext.getInstance().getActionResult().setR(code);
                }
                resultData.putSerializable("K_RESULT_DATA", FaceContext.getInstance().getLivenessResult());
                resultData.putInt("K_RESULT_RETRYTIMES",
                    FaceContext.getInstance().getRetryTimes());
            } else {
                LogUtil.e("sendResponse FaceContext.i().getLivenessResult() is null");
            }
            if (FaceContext.getInstance().getResultExtras() != null) {
                resultData.putAll(FaceContext.getInstance().getResultExtras());
            }
            FaceContext.getInstance().getRecordManager().record(10000);
            if (code == 159) {
                // Only code 159 triggers this extra 10030 event, and it carries no payload.
                ErrorReporter.getInstance().reportEvent("10030", null);
            }

            // The broadcast is only posted here, so this call returns before the processor's
            // callback runs.
            notifyBundle(resultData);
        } catch (Throwable e) {
            ErrorReporter.getInstance().reportError(e);
            LogUtil.e("sendResponse error" + e.getMessage());
        } finally {
            // For any non-zero code, including one where building the result threw, the activity
            // finishes and onFinish gets an empty Bundle. This happens right away, so it can reach
            // the callback before the onError that arrives later by broadcast. On code 0 the
            // activity stays open.
            if (code != 0) {
                finish();
                if (authContext != null && authContext.getAuthCallback() != null) {
                    authContext.getAuthCallback().onFinish(new Bundle());
                }
            }
        }
        LogUtil.debug("AuthActivity", "[sendResponse] ... end");
    }

    /**
     * 发送检测结果广播
     *
     * @param resultData 活体检测结果信息
     */
    @Override
    public void notifyBundle(final Bundle resultData) {
        // Without a context there is no package for the fallback send, so nothing is broadcast.
        if (authContext == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The action is the processor's actionName, which is the only action its
                    // receiver registered for.
                    Intent intent = new Intent(processorName);
                    if (resultData != null) {
                        intent.putExtra("K_CALLBACK_RESULTDATA", resultData);
                    }
                    if (localBroadcast == null) {
                        localBroadcast = BroadcastRegistry.getInstance(getApplicationContext());
                    }
                    // The local broadcast is tried first. When it reports false, the same intent
                    // goes out through the caller's context, limited to the caller's own package.
                    if (!localBroadcast.sendBroadcast(intent)) {
                        intent.setPackage(authContext.getContext().getPackageName());
                        authContext.getContext().sendBroadcast(intent);
                    }
                } catch (Throwable t) {
                    // Failures are logged and reported but not rethrown, so the handler thread
                    // keeps running for later posts.
                    LogUtil.error("AuthActivity", t);
                    ErrorReporter.getInstance().reportError(t);
                }
            }
        });
    }
}
