/*
 * Runnable that launches liveness detection from the start response, creating a new
 * LivenessController for each launch and calling start with the context, global params and
 * callback. If the server reported FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT, or no step list came back, one
 * controller starts with null step config. Otherwise each BIOMETRIC_CHECK step starts its own
 * controller, with that step's jsonAssist parsed as JSON.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.content.Context;

import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.beans.StepItem;
import com.alibaba.security.rp.scanface.beans.StepType;

import java.util.List;

import org.json.JSONObject;

public final class StartLivenessTask implements Runnable {
    
    /**
     * 全局参数
     */
    public final GlobalParams params;

    /**
     * 步骤列表
     */
    public final List steps;

    /**
     * Context
     */
    public final Context context;

    /**
     * 回调
     */
    public final RpCallback callback;

    public StartLivenessTask(final GlobalParams params,
                             final List steps,
                             final Context context,
                             final RpCallback callback) {
        this.params = params;
        this.steps = steps;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 重试后台次数已经到上限
        if (params.statusCode.equals("FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT") || steps == null) {
            LivenessController session = new LivenessController();
            // 启动
            try {
                session.start(context, null, params, callback);
            } catch (Exception e) {
                return;
            }
            return;
        }
        // steps is a raw List, so each element is cast to StepItem, and any other element type
        // throws out of run. Steps with a null type or another name are skipped, and each
        // BIOMETRIC_CHECK step present starts a controller in turn.
        for (Object object : steps) {
            StepItem stepItem = (StepItem) object;
            StepType stepType = stepItem.stepType;
            if (stepType == null || !"BIOMETRIC_CHECK".equals(stepType.name)) {
                continue;
            }
            // 开始进行活体检测，调用算法
            LivenessController session = new LivenessController();
            // A malformed jsonAssist or a failing start is swallowed, so the loop goes on to the
            // next step.
            try {
                session.start(context, new JSONObject(stepItem.jsonAssist), params, callback);
            } catch (Exception e) {
            }
        }
    }
}
