/*
 * Static entry points for a face verification run and the server calls it makes. startVerify
 * resets the verifying flag, resolves the model path and starts a VerifyStarter thread, which
 * calls beginVerify. beginVerify collects device info and hands over a StartCallback, which in
 * turn calls requestStart and later, through LivenessCallback, submit. callStartApi turns the
 * start API response into a StartResponse with retCode, step items and extra config, and submit
 * maps the submit response to an audit code. The static verifying flag is shared by all callbacks,
 * so only the first final status of a run reaches the caller.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.ScanFaceConstants;
import com.alibaba.security.rp.scanface.beans.StartResponse;
import com.alibaba.security.rp.scanface.beans.StepItem;
import com.alibaba.security.rp.scanface.beans.StepType;
import com.alibaba.security.rp.scanface.liveness.DeviceInfoReporter;
import com.alibaba.security.rp.scanface.util.JsonHelper;
import com.alibaba.security.rp.utils.MtopHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RPVerifyMananger {

    /**
     * startVerify sets this false at the start of each run, and the first callback to report a
     * final status sets it true. It is a plain static field written from the verify thread.
     */
    private static boolean verifying = false;

    /**
     * 请求开始接口 启动认证
     * @param context Context
     * @param clientParams clientParams
     * @return StartResponse
     */
    public static StartResponse requestStart(final Context context, final Map clientParams) {
        return callStartApi(context, clientParams);
    }

    /**
     * 检测是否显示其他按钮
     * @param list list
     * @return boolean
     */
    public static boolean checkShowOtherButton(List<StepItem> list) {
        // Only the first BIOMETRIC_CHECK step's jsonAssist is read. A null list, no such step or
        // invalid JSON all give false; for example, {"showOtherButton":true} gives true.
        if (list == null) {
            return false;
        }
        for (StepItem stepItem : list) {
            StepType stepType = stepItem.stepType;
            if (stepType == null) {
                continue;
            }
            String name = stepType.name;
            if (!"BIOMETRIC_CHECK".equals(name)) {
                continue;
            }
            try {
                return new JSONObject(stepItem.jsonAssist).optBoolean("showOtherButton", false);
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 获取设备信息后启动认证
     * @param context ApplicationContext
     * @param verifyToken 验证凭证
     * @param localModelPath 本地模型文件
     * @param callback callback
     */
    public static void beginVerify(final Context context, final String verifyToken,
                                   final String localModelPath, final AuditResultCallback callback) {

        // getDeviceInfo receives the token as a JSON string such as {"verifyToken":"..."}. The
        // StartCallback carries the token, context, model path and audit callback that later
        // stages need.
        Map<String, String> map = new HashMap<>();
        map.put("verifyToken", verifyToken);
        DeviceInfoReporter.getDeviceInfo(JsonHelper.toJsonString(map),
                        new StartCallback(callback, verifyToken, context, localModelPath));
    }

    /**
     * Walks result.rpAuditResult.auditStatus.code; null input, a missing level or a non-integer
     * code gives -2. For example, {"result":{"rpAuditResult":{"auditStatus":{"code":1}}}} gives 1.
     */
    private static int parseAuditStatus(JSONObject result) {
        if (result == null) {
                return -2;
        }
        try {
            JSONObject resultObject = result.getJSONObject("result");
            if (resultObject == null) {
                return -2;
            }
            JSONObject rpAuditResult = resultObject.getJSONObject("rpAuditResult");
            if (rpAuditResult == null) {
                return -2;
            }
            JSONObject auditStatus = rpAuditResult.getJSONObject("auditStatus");
            if (auditStatus == null) {
                return -2;
            }
            return auditStatus.getInt("code");
        } catch (JSONException e) {
            return -2;
        }
    }


    /**
     * 判断审核结果是否已经回调
     * @return boolean
     */
    public static boolean isVerifying() {
        return verifying;
    }

    /**
     * 校验
     * @param clientParams clientParams
     * @param context context
     * @param callback callback
     */
    public static void submit(final AuthContext authContext, final Context context,
                              final Map<String, String> clientParams, final RpCallback callback) {
        // The sessionless marker is removed from the caller's map before the call, so it selects
        // the API but is not sent as a parameter. Only the exact string "true" selects the
        // sessionless submit API.
        boolean sessionless = "true".equals(clientParams.remove(ScanFaceConstants.KEY_MTOP_SESSIONLESS));
        MtopResponse response = MtopHelper.callMtopSync(context, sessionless
                ? ScanFaceConstants.API_MTOP_SUBMIT_SESSIONLESS : ScanFaceConstants.API_MTOP_SUBMIT, "1.0",
                false, clientParams);
                // A null or failed response calls onError with null data. Otherwise onSuccess
                // always gets retCode, which is -2 when the audit status cannot be parsed.
                if (response == null || !response.isApiSuccess()) {
                    callback.onError(authContext, null);
                } else {
                    int code = parseAuditStatus(response.getDataJsonObject());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("retCode", code);
                    } catch (JSONException exception) {
                    }
                    callback.onSuccess(authContext, object);
                }
    }

    /**
     * 启动验证
     * @param context Context
     * @param verifyToken verifyToken
     * @param localModelPath localModelPath
     * @param callback callback
     */
    public static void startVerify(final Context context, final String verifyToken,
                                   final String localModelPath, final AuditResultCallback callback) {
        // The reset comes before the thread starts, so a new run can report a status even after an
        // earlier run already did.
        verifying = false;
        String modelPath = localModelPath;
        // The caller's non-empty path wins. Next comes tbrpsdk/ under the app files directory if
        // it exists, and otherwise the default constant.
        if (modelPath == null || modelPath.isEmpty()) {
            // 模型文件路径
            modelPath = context.getFilesDir().getAbsolutePath() + File.separator + "tbrpsdk/";
            if (!new File(modelPath).exists()) {
                modelPath = ScanFaceConstants.DEFAULT_LOCAL_MODEL_PATH;
            }
        }
        // Runs on a new thread because the start and submit calls further along are synchronous
        // network calls.
        Thread localThread = new Thread(new VerifyStarter(context, verifyToken, modelPath, callback));
        localThread.start();
    }

    /**
     * Returns the value it was given, so a caller can use the call as an expression.
     */
    public static boolean setVerifying(boolean verif) {
        verifying = verif;
        return verif;
    }

    public static String extractUserName(String identityInfoParam) {
        return parseUserName(identityInfoParam);
    }

    /**
     * Returns the "name" field of the identity JSON, or "" when the field is absent. Null, empty
     * or unparsable input gives null.
     */
    private static String parseUserName(final String identityInfoParam) {
        if (identityInfoParam == null || identityInfoParam.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(identityInfoParam);
            return jsonObject.optString("name");
        } catch (final Exception exception) {
            return null;
        }
    }

    /**
     * On a failed call, retCode is the server's code, steps are null and result.extraInfo is kept
     * when present. A null response, or success with null data, gives MTOP_UNKNOWN_ERROR.
     */
    private static StartResponse callStartApi(Context context, Map<String, String> clientParams) {
        MtopResponse startResponse = MtopHelper.callMtopSync(context, "mtop.verifycenter.rp.start", "1.0", true,
             clientParams);
        StartResponse startElement = new StartResponse();
        if (startResponse != null) {
            if (!startResponse.isApiSuccess()) {
                startElement.retCode = startResponse.getRetCode();
                startElement.mStepItems = null;
                JSONObject errorObject = startResponse.getDataJsonObject();
                if (errorObject != null) {
                    try {
                        String extraInfo;
                        JSONObject jsonObject = errorObject.getJSONObject("result");
                        if (jsonObject != null) {
                            extraInfo = jsonObject.getString("extraInfo");
                            startElement.extraInfo = extraInfo;
                        }
                    } catch (JSONException e) {
                    }
                }
                if (startResponse.getRetCode().equals("FAIL_BIZ_LOGIN_OUT")) {
                    startElement.retCode = "FAIL_BIZ_LOGIN_OUT";
                    return startElement;
                }
            } else {
                JSONObject dataJsonObject = startResponse.getDataJsonObject();
                if (dataJsonObject != null) {
                    try {
                        JSONObject resultJsonObject = dataJsonObject.getJSONObject("result");
                        if (resultJsonObject == null) {
                            return startElement;
                        }
                        String steps = resultJsonObject.getString("steps");
                        try {
                            // A steps string that fastjson cannot parse sets MTOP_UNKNOWN_ERROR,
                            // but extraInfo is still read below and returned with it.
                            startElement.mStepItems = JSON.parseArray(steps, StepItem.class);
                            startElement.retCode = "SUCCESS";
                        } catch (Exception parseError) {
                            startElement.retCode = "MTOP_UNKNOWN_ERROR";
                            startElement.mStepItems = null;
                        }
                        // localAccelerateOpen and livenessConfig are copied out of extraInfo only
                        // when present, and the raw string is kept for StartCallback. org.json
                        // getString throws if extraInfo is absent, and the catch below then
                        // replaces a SUCCESS retCode with MTOP_UNKNOWN_ERROR.
                        String extraInfo = resultJsonObject.getString("extraInfo");
                        if (extraInfo != null) {
                            com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(extraInfo);
                            if (jSONObject != null && jSONObject.containsKey("localAccelerateOpen")) {
                                startElement.localAccelerateOpen = jSONObject.getBoolean("localAccelerateOpen");
                            }
                            if (jSONObject != null && jSONObject.containsKey("livenessConfig")) {
                                startElement.livenessConfig = jSONObject.getString("livenessConfig");
                            }
                            startElement.extraInfo = extraInfo;
                        }
                        return startElement;
                    } catch (JSONException e) {
                        startElement.retCode = "MTOP_UNKNOWN_ERROR";
                        startElement.mStepItems = null;
                    }
                } else {
                    startElement.retCode = "MTOP_UNKNOWN_ERROR";
                    startElement.mStepItems = null;
                }
            }
        } else {
            startElement.retCode = "MTOP_UNKNOWN_ERROR";
            startElement.mStepItems = null;
        }
        return startElement;
    }
}
