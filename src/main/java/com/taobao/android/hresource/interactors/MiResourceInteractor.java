/*
 * Requests and cancels CPU high-frequency boosts through the a_2 helper. Access depends on a
 * permission result cached in a static AtomicInteger that all instances share. works, submit and
 * cancel each run the check only while the cached value is negative, so the first call of any of
 * them can store a result that the others reuse. Permission denial maps to code -23 and any
 * Throwable to -2. The remaining interface methods do nothing or return false or empty values.
 */
package com.taobao.android.hresource.interactors;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.taobao.android.hresource.callback.SystemStatusCallback;
import com.taobao.android.hresource.model.ResourceInfo;
import com.taobao.android.hresource.model.SceneStatus;
import com.taobao.tao.log.TLog;

import e.i.a.a_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 小米系统资源调度器
 */
public class MiResourceInteractor implements ResourceInteractor {
    private static final String TAG = "MiResource";
    /**
     * Value 10 * 1000 = 10000, read on every submit as the fourth argument to requestCpuHighFreq,
     * so changing it affects only later submits.
     */
    public static int TIME_OUT_TS = 10 * 1000;

    /**
     * Cached result of the permission check; negative until a check grants access.
     */
    private static final AtomicInteger permissionCheck = new AtomicInteger(-1);

    @Override
    public boolean works() {
        try {
            // A negative cached value is never kept as final: each call retries the check until it
            // stores a value of zero or more.
            if (permissionCheck.get() < 0) {
                permissionCheck.set(a_2.checkPermission(Process.myPid(), Process.myUid(), Process.myTid(), SystemClock.elapsedRealtimeNanos()));
            }
            if (permissionCheck.get() < 0) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public ErrorCodeMsg submit(int level, String biz, String page, String info, Object... args) {
        try {
            TLog.logd("MiResource", "", "submit sceneId :" + level);
            if (permissionCheck.get() < 0) {
                permissionCheck.set(a_2.checkPermission(Process.myPid(), Process.myUid(), Process.myTid(), SystemClock.elapsedRealtimeNanos()));
                Log.e(TAG, "checkPermission = " + permissionCheck.get());
            }
            TLog.logd("MiResource", "", "submit permission = " + permissionCheck.get());
            if (permissionCheck.get() < 0) {
                // The message carries the raw check value, e.g. a check result of -1 yields
                // ErrorCodeMsg(-23, "-1").
                return new ErrorCodeMsg(-23, permissionCheck.get() + "");
            }
            int ret = a_2.requestCpuHighFreq(level, level, 1, TIME_OUT_TS, Process.myPid(), SystemClock.elapsedRealtimeNanos());
            Log.e(TAG, "requestCpuHighFreq = " + ret);
            // Code 1 means only that the call returned. The helper's own result travels as the
            // message, so callers must read the message to judge the outcome.
            return new ErrorCodeMsg(1, ret + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached only when the try block threw.
        return new ErrorCodeMsg(-2);
    }

    @Override
    public ErrorCodeMsg cancel(int level, Object... args) {
        try {
            if (permissionCheck.get() < 0) {
                permissionCheck.set(a_2.checkPermission(Process.myPid(), Process.myUid(), Process.myTid(), SystemClock.elapsedRealtimeNanos()));
                Log.e(TAG, "checkPermission = " + permissionCheck.get());
            }
            if (permissionCheck.get() < 0) {
                return new ErrorCodeMsg(-23, permissionCheck.get() + "");
            }
            // Runs only after the same cached permission gate as submit, and reports the result
            // the same way as code 1 plus the raw value.
            int ret = a_2.cancelCpuHighFreq(android.os.Process.myTid(), SystemClock.elapsedRealtimeNanos());
            return new ErrorCodeMsg(1, ret + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new ErrorCodeMsg(-2);
    }

    @Override
    public boolean applyResource(ResourceInfo info) {
        // Not supported here; callers always get false.
        return false;
    }

    @Override
    public void updateSceneStatus(SceneStatus status) {

    }

    @Override
    public void querySystemStatus(SystemStatusCallback callback) {

    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getName() {
        return "MiResourceInteractor";
    }

    @Override
    public String getSimpleName() {
        return "mi";
    }
}
