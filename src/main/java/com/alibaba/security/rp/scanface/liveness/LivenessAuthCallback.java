/*
 * Receives the face session's callbacks and hands each one to the controller through its static
 * forwarders. A successful result goes on to image handling and upload, and an error becomes a
 * business errorCode. A retry request is answered from the shared attempt counter and status
 * flags, and a recorded video goes to the upload service.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.rp.trace.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LivenessAuthCallback implements AuthContext.AuthCallback {
    public final LivenessController controller;

    public LivenessAuthCallback(LivenessController controller) {
        this.controller = controller;
    }

    /*
     * 活体引导过程中的状态数据记录
     */
    public void doRecord(Bundle recordData) {
        // Each bundle key is copied as-is into the trace map; a null bundle traces nothing.
        Map<String, Object> props = new HashMap<String, Object>();
        if (null != recordData) {
            for (String key : recordData.keySet()) {
                props.put(key, recordData.get(key));
            }
            TraceLogger.livenessTrace(props);
        }
    }

    public void onMessage(AuthContext authContext, String message, Bundle extra) {
    }

    public void onFinish(Bundle extra) {

    }

    public int onBeforeRetry(AuthContext authContext, Bundle resultData) {
        // 达到重试次数上限时标记为受限
        if (LivenessController.incrementAttemptCount(controller) >=
                LivenessController.getRetryCount(controller)) {
            LivenessController.setVerifyLimited(controller, true);
        }

        // Checked after the increment, so the attempt that reaches retryCount already gets 1: with
        // retryCount 3 the third call counts 3 and returns 1, and with retryCount 0 the first call
        // does. The flags read here are written by reportEvent on another thread, so they can
        // change between calls.
        if (LivenessController.isVerifyLimited(controller)) {
            return 1;
        } else if (LivenessController.isNetworkError(controller)) {
            return 2;
        }

        LivenessController.triggerWorker(controller);

        return 0;
    }

    public void onError(AuthContext authContext, int errorCode, Bundle resultData) {
        LivenessResult livenessResult =
                (LivenessResult) resultData.getSerializable(
                        "K_RESULT_DATA");
        // A missing result entry reaches the dispatcher as null and, unless a flag is set, becomes
        // errorCode 2.
        LivenessController.forwardLivenessError(controller, authContext, livenessResult);
    }

    /**
     * 录制视频的回调
     *
     * @param authContext   活体识别的回话上下文
     * @param videoPath     视频的文件路径
     * @param isSuccessVideo true表示是认证成功视频，false表示是认证失败视频
     */
    public void onRecordVideo(AuthContext authContext, String videoPath,
                              boolean isSuccessVideo) {
        if (null != videoPath) {
            // Path and type sit at the same index of two parallel lists, which the service
            // receives as matching arrays.
            ArrayList<String> videoPaths = new ArrayList<String>();
            ArrayList<String> videoTypes = new ArrayList<String>();
            videoPaths.add(videoPath);
            if (isSuccessVideo) {
                videoTypes.add("success");
            } else {
                videoTypes.add("failure");
            }
            LivenessController.forwardStartUploadService(controller, authContext.getContext(),
                                         videoPaths, videoTypes);
        }
    }

    public void onSuccess(AuthContext context, Bundle resultData) {
        //成功后的结果:
        LivenessResult livenessResult =
                (LivenessResult) resultData.getSerializable(
                        "K_RESULT_DATA");
        LivenessController.forwardLivenessSuccess(controller, context, livenessResult);
    }
}
