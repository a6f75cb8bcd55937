/*
 * Runnable that uploads one biometric result for a liveness session and reports the outcome
 * through the session's callback. It wraps biometricData in a one-element "elements" array named
 * Biometric and adds the session's verifyToken. It then picks an upload API from mode and
 * sessionless and calls it synchronously, so run blocks for the whole network call. An API failure
 * or a rejected upload goes to onError, and an accepted upload goes to onSuccess with errorCode 0.
 */
package com.alibaba.security.rp.scanface.liveness;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.trace.TraceLogger;
import com.alibaba.security.rp.utils.MtopHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传Task
 */
public class UploadTask implements Runnable {

    /**
     * 所属Session
     */
    public final LivenessController session;

    /**
     * 参数对象
     */
    public final JSONObject biometricData;

    /**
     * SDK模式
     */
    public final int mode;

    /**
     * 是否sessionless
     */
    public final boolean sessionless;

    /**
     * 上下文对象
     */
    public final AuthContext authContext;

    /**
     * 构造函数
     * @param session 所属Session
     * @param biometricData 参数对象
     * @param mode SDK模式
     * @param sessionless 是否sessionless
     * @param authContext 上下文对象
     */
    public UploadTask(final LivenessController session,
                      final JSONObject biometricData,
                      final int mode,
                      final boolean sessionless,
                      final AuthContext authContext) {
        this.session = session;
        this.biometricData = biometricData;
        this.mode = mode;
        this.sessionless = sessionless;
        this.authContext = authContext;
    }

    @Override
    public void run() {
        // Start of the api_upload timing, which covers building the request, the synchronous call
        // and the callback dispatch.
        long beginTime = System.currentTimeMillis();
        JSONObject element = new JSONObject();
        try {
            element.put("name", "Biometric");
            element.put("valueMeta", "JsonType");
            element.put("value", biometricData);
            Map<String, String> params = new HashMap<>();
            params.put("verifyToken", LivenessController.getParams(session).verifyToken);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(element);
            params.put("elements", jsonArray.toString());
            // Any nonzero mode uses the cloud upload API whatever sessionless is. Mode 0 with
            // sessionless true uses the sessionless API, and mode 0 with sessionless false keeps
            // the plain one.
            String apiName = "mtop.verifycenter.rp.upload";
            // 区分API
            if (mode != 0) {
                apiName = "mtop.verifycenter.rp.cloud.upload";
            } else {
                if (sessionless) {
                    apiName = "mtop.verifycenter.rp.upload.sessionless";
                }
            }
            MtopResponse mtopResponse = MtopHelper.callMtopSync(LivenessController.getContext(session), apiName, "1.0", false,
                    params);
            JSONObject callback = new JSONObject();
            // On an API-level failure, the response code and message go to onError, and the early
            // return skips the api_upload trace.
            if (!mtopResponse.isApiSuccess()) {
                callback.put("errorCode", mtopResponse.getResponseCode());
                callback.put("errorMsg", mtopResponse.getRetMsg());
                LivenessController.getCallback(session).onError(authContext, callback);
                return;
            } else {
                // The API call can succeed while the upload itself is rejected; isUploadSuccess
                // decides this from the response data, and a rejection reports errorCode 2.
                if (LivenessController.isUploadSuccess(mtopResponse.getDataJsonObject())) {
                    callback.put("errorCode", 0);
                    LivenessController.getCallback(session).onSuccess(authContext, callback);
                } else {
                    // 上传失败
                    callback.put("errorCode", 2);
                    LivenessController.getCallback(session).onError(authContext, callback);
                }
            }
            // 时间
            long endTime = System.currentTimeMillis();
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("api_upload", String.valueOf((endTime - beginTime)));
            TraceLogger.sdkTrace("api_upload", null, null, null, null, eventMap);
        } catch (JSONException exception) {
            // 将结果容错处理
        }
    }
}
