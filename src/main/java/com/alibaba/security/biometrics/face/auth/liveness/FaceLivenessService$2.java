/*
 * Handles the recap detector's result at the end of a run. It first records the code, scores, log,
 * frame count and average time into the shared LivenessResult, then takes one of three paths. If
 * the params allow a retry after a recap or reflection failure, it rewrites the params into a new
 * action plan, rebuilds the detect strategy and calls the service's g(). If recapMode is 0 and the
 * recap failed, it raises error 1063. Otherwise it posts a finish to the main thread that calls
 * onSuccess and then finishDetect(0).
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import com.alibaba.security.biometrics.face.FaceDetectorFactory;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.callback.listener.FaceLivenessCallback;
import com.alibaba.security.biometrics.recap.FaceRecapDetector;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 人脸翻拍检测的结果回调
 */
public class FaceLivenessService$2
        implements FaceRecapDetector.RecapListener {
    public final FaceLivenessService service;

    public FaceLivenessService$2(FaceLivenessService service) {
        this.service = service;
    }

    @Override
    public void onRecapResult(int ret, float[] recapScores, String recapLog) {
        LogUtil.debug("FaceLivenessService",
                "... FaceRecapDetector.getInstance().getRecapResult onResult ret=" + ret + ", recapScores=" + recapScores);
        // These results are written before any branch, so the retry and error paths also leave the
        // recap data in the result.
        FaceContext.getInstance().getLivenessResult().setRecapResult(ret);
        FaceContext.getInstance().getLivenessResult().setRecapScore(recapScores);
        FaceContext.getInstance().getLivenessResult().setRecapLog(recapLog);
        FaceContext.getInstance().getLivenessResult()
                .setRecapFrames(FaceRecapDetector.getInstance().getRecapFrames());
        // The average is total time divided by frame count, cast to int. For example, a total of
        // 450 over 4 frames gives 112. The guard prevents a division by zero when no frames were
        // scored.
        if (FaceRecapDetector.getInstance().getRecapFrames() > 0) {
            FaceContext.getInstance().getLivenessResult()
                    .setRecapAvgTime((int) (FaceRecapDetector.getInstance().getRecapTotalTime()
                    / FaceRecapDetector.getInstance().getRecapFrames()));
        }
        // A recap failure needs recap enabled, a recapThreshold key present and a first score
        // strictly above the threshold. With a threshold of 60, a first score of 72.5 fails and
        // 60.0 passes. Only element 0 of the scores is compared.
        boolean isRecapFail = FaceLivenessService.getParamsHelper(service).getParams().getBoolean("enableRecap", false)
                && FaceLivenessService.getParamsHelper(service).getParams().containsKey("recapThreshold")
                && recapScores != null && recapScores.length > 0
                && recapScores[0] > FaceLivenessService.getParamsHelper(service).getParams().getFloat("recapThreshold", 60.0F);
        // A reflection failure needs reflection enabled, a nonzero reflect result and an adjust
        // code of zero or less. These values are read from FaceContext, so they must already be
        // stored when this callback fires.
        boolean isReflectFail = FaceLivenessService.getParamsHelper(service).getParams().getBoolean("enableReflect", false)
                && FaceContext.getInstance().getLivenessResult().getReflectResult() != 0
                && FaceContext.getInstance().getLivenessResult().getReflectAdjustCode() <= 0;
        LogUtil.debug("FaceLivenessService",
                "... FaceContext.i().getLivenessResult()=" + FaceContext.getInstance().getLivenessResult());
        LogUtil.debug("FaceLivenessService",
                "[doDetectSuccess] ... xxxxxxxxxxxxxxxxxxxxxxx+++++++++++++++ checkfaile: "
                + FaceLivenessService.getParamsHelper(service).getParams().getInt("actionWhileCheckFail", -1));
        LogUtil.debug("FaceLivenessService",
                "[doDetectSuccess] ... xxxxxxxxxxxxxxxxxxxxxxx+++++++++++++++ isFail: "
                + (isRecapFail || isReflectFail));
        // An actionWhileCheckFail value of 0 or more turns a failure into a retry instead of an
        // error or success. The default of -1 disables the retry.
        if (FaceLivenessService.getParamsHelper(service).getParams().getInt("actionWhileCheckFail", -1) >= 0
                && (isRecapFail || isReflectFail)) {
            int actionCount = FaceLivenessService.getParamsHelper(service).getParams().getInt("actionWhileCheckFail", -1);
            // The count is copied into KEY_ACTION_COUNT and, when present, strategyWhileCheckFail
            // replaces K_STRATEGY. The factory call below reads these keys to build the retry
            // plan.
            FaceLivenessService.getParamsHelper(service).getParams().putInt("KEY_ACTION_COUNT", actionCount);
            if (FaceLivenessService.getParamsHelper(service).getParams().containsKey("strategyWhileCheckFail")) {
                FaceLivenessService.getParamsHelper(service).getParams().putIntArray("K_STRATEGY",
                        FaceLivenessService.getParamsHelper(service).getParams().getIntArray("strategyWhileCheckFail"));
            }
            // Reflection is switched off and actionWhileCheckFail is reset to -1, so the next
            // result cannot start another retry through this branch.
            FaceLivenessService.getParamsHelper(service).getParams().putBoolean("enableReflect", false);
            FaceLivenessService.getParamsHelper(service).getParams().putInt("actionWhileCheckFail", -1);
            // A positive action count turns KEY_STEP_ADJUST off. A count of 0 leaves that key as
            // it was.
            if (FaceLivenessService.getParamsHelper(service).getParams().getInt("KEY_ACTION_COUNT", 0) > 0) {
                FaceLivenessService.getParamsHelper(service).getParams().putBoolean("KEY_STEP_ADJUST", false);
            }
            // The strategy must be rebuilt after the param writes above, because the factory reads
            // the same params helper that was just changed.
            FaceLivenessService.setDetectStrategy(service,
                    FaceDetectorFactory.createDetectStrategy(FaceLivenessService.getParamsHelper(service)));
            LogUtil.debug("FaceLivenessService", "[doDetectSuccess] ... xxxxxxxxxxxxxxxxxxxxxxx+++++++++++++++");
            service.g();
            return;
        }
        // Only recapMode 0 makes a recap failure fatal. With the default of 1, or with a
        // reflection failure alone and no retry configured, the run continues to the success
        // finish below.
        if (FaceLivenessService.getParamsHelper(service).getParams().getInt("recapMode", 1) == 0 && isRecapFail
                && FaceLivenessService.getParamsHelper(service).getParams().getInt("recapMode", 1) == 0) {
            LogUtil.debug("FaceLivenessService", "... onDetectError(FaceDetect.FACE_ERROR_RECAP_FAIL);");
            // The code 1063 is the one the log names FACE_ERROR_RECAP_FAIL.
            FaceLivenessService.onDetectError(service, 1063);
            return;
        }
        // The finish is posted to the main looper. In the callback handed to finishWithCallback,
        // onSuccess, if a listener is set, runs before finishDetect(0).
        FaceLivenessService.getMainHandler(service).post(new Runnable() {
            @Override
            public void run() {
                FaceLivenessService.finishWithCallback(FaceLivenessService$2.this.service, new FaceLivenessCallback() {
                    @Override
                    public void onComplete() {
                        if (FaceLivenessService.getCallback(FaceLivenessService$2.this.service) != null) {
                            FaceLivenessService.getCallback(FaceLivenessService$2.this.service).onSuccess();
                        }
                        FaceLivenessService.finishDetect(FaceLivenessService$2.this.service, 0);
                    }
                });
            }
        });
    }
}
