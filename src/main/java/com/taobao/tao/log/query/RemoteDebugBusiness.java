/*
 * Wraps three Mtop calls used for remote log debugging: two blocking GET queries that return a
 * decoded string, and one non-blocking POST that hands its outcome to a caller-supplied listener.
 * All three build a request object and pass its payload through TLogUtils.encrypt. All three pick
 * the Mtop instance the same way: the stored TTID when it is non-empty, otherwise the default
 * instance with the literal 600000. The context and TTID live in a single lazily created instance,
 * and setTTID changes which branch every later call takes.
 */
package com.taobao.tao.log.query;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLogUtils;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class RemoteDebugBusiness {
    private static final String TAG = RemoteDebugBusiness.class.getSimpleName();
    private static RemoteDebugBusiness mInstance;
    private String mTTID;
    private Context mContext;

    private RemoteDebugBusiness(Context context, String ttid) {
        this.mContext = context;
        this.mTTID = ttid;
    }

    /**
     * Only the first call's context and ttid are used; later calls return that same object and
     * ignore their arguments, so setTTID is the way to change the TTID afterwards.
     */
    public static RemoteDebugBusiness getInstance(Context context, String ttid) {
        if (mInstance == null) {
            mInstance = new RemoteDebugBusiness(context, ttid);
        }
        return mInstance;
    }

    public void setTTID(String ttid) {
        this.mTTID = ttid;
    }

    // 查询是追踪状态
    public String queryTraceStatusInfo(String appVersion, String deviecId, String userID) {
        // Returns null unless the API succeeds and the body holds a data object with a data field;
        // that field is passed through TLogUtils.decode. No exception is caught here, so request
        // or JSON parse failures reach the caller.
        String presetData = null;
        TaskStatusRequest request = new TaskStatusRequest();
        request.setAppVersion(appVersion);
        // The device id argument is sent in the appKey slot of the request.
        request.setAppKey(deviecId);
        request.setData(TLogUtils.encrypt(userID));
        MtopBuilder builder;
        if (TextUtils.isEmpty(mTTID)) {
            builder = Mtop.instance(mContext).build(request, "600000");
        } else {
            builder = Mtop.instance(mContext, mTTID).build(request, mTTID);
        }
        builder.reqMethod(MethodEnum.GET);
        // Blocks the calling thread until the response arrives.
        MtopResponse response = builder.syncRequest();
        if (response.isApiSuccess()) {
            JSONObject jsonObject = JSON.parseObject(new String(response.getBytedata()));
            if (jsonObject != null) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null) {
                    String data = dataObject.getString("data");
                    presetData = TLogUtils.decode(data);
                }
            }

        } else if (response.isSessionInvalid()) {

            // The failure branches only log at debug level, and presetData stays null in every one
            // of them.
            Log.d(TAG, "response isSessionInvalid");
        } else if (response.isSystemError() || response.isNetworkError() || response.isExpiredRequest()
                || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()) {
            Log.d(TAG, "response result = wrong known");
        } else {
            Log.d(TAG, "response unexpect wrong");
        }
        return presetData;
    }

    // 查询任务详情
    public String queryTaskInfo(String appVersion, String appKey, String taskID) {
        // Same flow as queryTraceStatusInfo but with the task id as payload, and any exception is
        // swallowed so the method returns null instead of throwing; an invalid session also
        // returns null, here without logging.
        String presetData = null;
        try {
            GetTaskRequest request = new GetTaskRequest();
            request.setAppVersion(appVersion);
            request.setAppKey(appKey);
            request.setData(TLogUtils.encrypt(taskID));
            MtopBuilder builder;
            if (TextUtils.isEmpty(mTTID)) {
                builder = Mtop.instance(mContext).build(request, "600000");
            } else {
                builder = Mtop.instance(mContext, mTTID).build(request, mTTID);
            }
            builder.reqMethod(MethodEnum.GET);
            MtopResponse response = builder.syncRequest();
            if (response.isApiSuccess()) {
                JSONObject jsonObject = JSON.parseObject(new String(response.getBytedata()));
                if (jsonObject != null) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject != null) {
                        String presetDataTemp = dataObject.getString("data");
                        presetData = TLogUtils.decode(presetDataTemp);
                    }
                }

            } else if (response.isSessionInvalid()) {

            } else if (response.isSystemError() || response.isNetworkError() || response.isExpiredRequest()
                    || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()) {
                Log.d(TAG, "response result = wrong known");
            } else {
                Log.d(TAG, "response unexpect wrong");
            }
        } catch (Exception e) {
        }
        return presetData;
    }

    // 上传数据
    public void responseTask(String appVersion, String appKey, String data, MtopCallback.MtopFinishListener listener) {
        // Sends the encrypted data as a POST and returns at once; the outcome is delivered only
        // through the listener, which runs when Mtop finishes the call.
        PutTaskResRequest request = new PutTaskResRequest();
        request.setAppVersion(appVersion);
        request.setAppKey(appKey);
        request.setData(TLogUtils.encrypt(data));

        MtopBuilder builder;
        if (TextUtils.isEmpty(mTTID)) {
            builder = Mtop.instance(mContext).build(request, "600000");
        } else {
            builder = Mtop.instance(mContext, mTTID).build(request, mTTID);
        }
        builder.reqMethod(MethodEnum.POST);
        builder.addListener(listener).asyncRequest();
    }
}
