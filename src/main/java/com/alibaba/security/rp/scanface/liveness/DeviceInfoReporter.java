/*
 * Gathers client environment details and hands them to an RpCallback as JSON. getDeviceInfo first
 * refreshes EnvInfo, then checks whether the liveness SDK answers a version call. If it does, the
 * report is built at once. If not, it asks OverLoad by reflection whether to connect to a remote
 * liveness service, and if so connects through ClientInfoBuilder with a LivenessConnCallback and
 * starts a ServiceTimeoutTask as a five-second fallback. The static reported flag is shared with
 * that task so it can skip reporting once a report has been built.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.facelivenessjni.LivenessJni;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.ScanFaceConstants;
import com.alibaba.security.rp.scanface.util.JsonHelper;
import com.alibaba.security.rp.utils.ClientInfoBuilder;
import com.alibaba.security.rp.utils.EnvInfo;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息收集
 */
public class DeviceInfoReporter {

    private static boolean ready = true;

    /**
     * Set true when a report build starts; ServiceTimeoutTask reads it through isReported.
     */
    private static boolean reported = false;

    public static void report(final String paramsStr, final RpCallback callback) {
        buildReport(paramsStr, callback);
    }

    /**
     * 获取设备信息
     *
     */
    private static void buildReport(String paramsStr, RpCallback callback) {
        // Set before any work, so the timeout thread sees the report as taken as soon as a build
        // begins.
        reported = true;
        JSONObject params = null;
        try {
            // An empty or malformed parameter string leaves params null, and the token then falls
            // back to "".
            if (!JsonHelper.isEmptyString(paramsStr)) {
                params = new JSONObject(paramsStr);
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        String tokenStr = "";
        if (null != params) {
            tokenStr = params.optString(ScanFaceConstants.KEY_INPUT_VERIFY_TOKEN, "");
        }
        JSONObject ret = new JSONObject();
        JSONObject clientInfo = new JSONObject();
        Map<String, String> infoMap = EnvInfo.getInstance().toMap();
        Set set = infoMap.entrySet();
        // Copies every EnvInfo entry as a string pair; a failed put is logged and only that entry
        // is dropped.
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> en = (Map.Entry<String, String>) it.next();
            String key = en.getKey();
            String value = en.getValue();
            try {
                clientInfo.put(key, value);
            } catch (JSONException e) {
                Log.e(ScanFaceConstants.TAG, e.getMessage(), e);
            }
        }
        // Catching Throwable means even an Error from getVersionTag only drops versionTag, and the
        // report still goes out.
        try {
            clientInfo.put("versionTag", JsonHelper.toBase64String(LivenessJni.getVersionTag(tokenStr)));
        } catch (Throwable t) {
            Log.e(ScanFaceConstants.TAG, t.getMessage(), t);
        }
        if (TextUtils.isEmpty(clientInfo.toString())) {
            try {
                // The error result carries only errorMsg "NO_INFO" and no clientInfo.
                ret.put("errorMsg", "NO_INFO");
            } catch (JSONException e) {
                Log.e(ScanFaceConstants.TAG, e.getMessage(), e);
            }
            callback.onError(null, ret);
        } else {
            try {
                // The success result has the shape {"clientInfo": {...env pairs..., "versionTag":
                // ...}} and is passed with a null first argument.
                ret.put("clientInfo", clientInfo);
            } catch (JSONException e) {
                Log.e(ScanFaceConstants.TAG, e.getMessage(), e);
            }
            ret.toString();
            callback.onSuccess(null, ret);
        }
    }

    /**
     * 获取设备信息
     *
     */
    public static boolean getDeviceInfo(final String paramsStr, final RpCallback callback) {
        // Must run before any buildReport call, since buildReport reads EnvInfo's map.
        EnvInfo.getInstance().collect();
        final ClientInfoBuilder connector = new ClientInfoBuilder();
        boolean isSdkInited = false;
        try {
            // 未完成时抛出异常
            AuthContext.getVersion();
            isSdkInited = true;
        } catch (Throwable e) {
            isSdkInited = false;
        }
        if (isSdkInited) {
            // 如果活体SDK返回了版本号，视为业务面板或者业务面板之前的某个界面已经使用了活体SDK，也就是已经将活体SDK初始化
            // 则此时可以直接采集设备信息并上报
            buildReport(paramsStr, callback);
            return true;
        }
        // 如果活体SDK没有返回了版本号，那么需要执行是否需要进行连接的判定
        EnvInfo.getInstance().livenessSdkName = "";
        EnvInfo.getInstance().livenessSdkVersion = "";
        boolean needConn = false;
        try {
            Class<?> s_overLoad;
            // Any failure here, such as a missing class or method or a null result that fails
            // unboxing, leaves needConn false. invoke(null) needs isLivenessReady to be static.
            s_overLoad = Class.forName("com.alibaba.security.rp.service.OverLoad");
            Method method_isLivenessReady = s_overLoad.getMethod("isLivenessReady");
            needConn = (Boolean) method_isLivenessReady.invoke(null);
        } catch (Exception e) {
            e.toString();
        }
        if (needConn) {
            // 调用连接成功的回调
            if (!connector.connectService(new LivenessConnCallback(connector, paramsStr, callback))) {
                buildReport(paramsStr, callback);
            } else {
                new Thread(new ServiceTimeoutTask(paramsStr, callback, connector)).start();
            }
        } else {
            buildReport(paramsStr, callback);
        }
        // Returns true on every path; the outcome is reported only through the callback.
        return true;
    }

    public static boolean isReported() {
        return reported;
    }

}
