/*
 * Wraps each backend call the app makes in a static helper that fills a typed request object,
 * sends it through an MTOP proxy and hands back the typed data, a flag, a status string or an int
 * code. Most helpers go through the five-argument request, which first registers the stored
 * session on the Mtop instance, then builds a synchronous proxy, blocks on the call and retries
 * after a successful auto-login when the server reports an invalid session. dealResult and
 * dealResultToBoolean reduce a Result to its data or null, or to a success flag. Several helpers
 * also refill static caches on DailApplication and in preferences, so later readers of those
 * caches depend on these calls having run. The two SMS methods instead run asynchronously through
 * RemoteBusiness listeners and call each other to page through unread messages.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.Result;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.network.ComTaobaoClientUserFeedback2Response;
import com.dorsarix.smartdail.network.ComTaobaoClientUserFeedback2ResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixMsgCountRequest;
import com.dorsarix.smartdail.network.MtopDorsarixCouponExistRequest;
import com.dorsarix.smartdail.network.MtopDorsarixCouponExistResponse;
import com.dorsarix.smartdail.network.MtopDorsarixCouponExistResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretItemInfoRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretItemInfoResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretItemInfoResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretStateMsgRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretStateMsgResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretStateMsgResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixMsgCountResponse;
import com.dorsarix.smartdail.network.MtopDorsarixMsgCountResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixPhoneIsBindedRequest;
import com.dorsarix.smartdail.network.MtopDorsarixPhoneIsBindedResponse;
import com.dorsarix.smartdail.network.MtopDorsarixPhoneIsBindedResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretBindDeviceSendRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretBindDeviceSendResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretBindDeviceSendResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCallGatherSendRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCallGatherSendResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCallGatherSendResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCalledGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCalledGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCalledGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConfigGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConfigGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConfigGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConstantResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretExsitRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretExsitResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretExsitResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretLwzdUrlRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretLwzdUrlResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretLwzdUrlResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretNoGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretRandomNoRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretRandomNoResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretRandomNoResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignSwitchRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignSwitchResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignSwitchResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignTemplatesGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignTemplatesGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignTemplatesGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSmsGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSmsGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSmsGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretTryAbilityRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretTryAbilityResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretTryAbilityResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUicMobileGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUicMobileGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUicMobileGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUserCouponRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUserCouponResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUserCouponResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretVariableRequest;
import com.dorsarix.smartdail.network.MtopDorsarixSecretVariableResponse;
import com.dorsarix.smartdail.network.MtopDorsarixSecretVariableResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixUserSlotGetRequest;
import com.dorsarix.smartdail.network.MtopDorsarixUserSlotGetResponse;
import com.dorsarix.smartdail.network.MtopDorsarixUserSlotGetResponseData;
import com.dorsarix.smartdail.network.login.MtopSysNewDeviceIdRequest;
import com.dorsarix.smartdail.network.login.MtopSysNewDeviceIdResponse;
import com.dorsarix.smartdail.network.login.MtopSysNewDeviceIdResponseData;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.ta.utdid2.device.UTDevice;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EntranceEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * Holds no instance state. All shared state lives in DailApplication statics and preference
 * storage, which several helpers below overwrite.
 */
public class RequestManager {
   
    /**
     * Used only by sendBindDeviceInfo, to log whether the bind request succeeded.
     */
    private static DorsaRixLog logger = DorsaRixLog.getLogger(RequestManager.class.getName());
    
    /**
     * Return codes of invokeTurboCall. 0 means the server answered with result "true". 2 means the
     * error code was FAIL_BIZ_FORBIDDEN. 1 covers every other outcome, including a null Result.
     */
    public static final int TUBRO_SUCCESS = 0;
    public static final int TUBRO_FAIL = 1;
    public static final int TUBRO_FORBIDDEN = 2;

    /**
     * 在使用同步RPC请求接口前 先执行此方法
     */
    private static void requestBefore() {
        //将UserSessionInfo注册到mtop
        UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
        // With no stored session, nothing is registered and the request goes out without a fresh
        // sid, ecode or user ID from here.
        if (userSessionInfo != null) {
            // The instance key is the ttid string resource, "@", the group string resource, "_"
            // and the app version number. getDeviceId builds the same key, so change both
            // together.
            Mtop mtopInstance = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)
                    + "@"
                    + DailApplication.mContext.getString(R.string.group) + "_"
                    + PhoneInfoHelper.getVersion_number());
            // Registers the sid, ecode and user ID from the stored session. Because the retry
            // below re-enters this method, a session refreshed by auto-login is registered before
            // the repeated call.
            mtopInstance.registerSessionInfo(userSessionInfo.getSid(), userSessionInfo.getEcode(),
                    userSessionInfo.getUserID());
        }
    }
    
    /**
     * 发送同步rpc请求,如果返回session非法，则进行自动登录并发送之前的rpc请求
     * 
     * @param inputDO 构建的请求参数对象
     * @param outDoClass MTOPApi对应的输出参数类
     * @param dataClass MTOPApi对应的data类
     * @param method 请求类型 POST or GET
     * @return 响应
     */
    public static <T> Result<T> request(IMTOPDataObject inputDO, Class outDoClass,
            Class<T> dataClass, //dataClass会直接作为生成的MTOP API返回参数的data字段类型。
            MethodEnum method, boolean isNeedAuth) {
        //对于同步rpc接口，在每次请求前，需要调用先将UserSessionInfo注册到mtop
        requestBefore();

        // Always uses the application context and a null entrance, so the proxy keeps whatever
        // entrance MtopProxyHelper gave it.
        Result<T> response = request(DailApplication.mContext, inputDO, outDoClass, dataClass,
                null, method, isNeedAuth);
        //session失效的时候进行重试
        if (!response.isSuccess()) {
            // Only a session-invalid failure triggers the retry. Every other failure is returned
            // unchanged.
            if (response.isSessionInvalid()) {
                // The invalid-session event is committed before auto-login is tried, so it is
                // recorded even when login then fails.
                CommitEventWDMUtils.sessionInvalidcommitEventForWDM();
                // Retries only when auto-login returns the exact string "SUCCESS". Any other
                // value, null included, returns the original failed response.
                if ("SUCCESS".equals(LoginUtils.invokeAutoLogin())) {
                    // Recursive call: it re-runs requestBefore with the new session and can itself
                    // retry again if the session is still reported invalid.
                    response =
                            request(inputDO, outDoClass, dataClass, method, isNeedAuth);
                }
            }
        }
        return response;
    }
    /**
     * 发送同步rpc请求
     * 
     * @param context 上下文
     * @param inputDO 构建的请求参数对象
     * @param outDoClass MTOPApi对应的输出参数类
     * @param dataClass MTOPApi对应的data类
     * @param entrance 请求的接口
     * @param method 请求类型 POST or GET
     * @return 响应
     */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> request(Context context, IMTOPDataObject inputDO, Class outDoClass,
            Class<T> dataClass, EntranceEnum entrance, MethodEnum method, boolean isNeedAuth) {
        // A null request object returns an error Result with a fixed message and sends nothing.
        if (inputDO == null) {
            return Result.errorResult("\u53c2\u6570\u9519\u8bef");
        }
        // The proxy carries the request, the GET/POST method and the auth flag. The entrance is
        // set on it afterwards only when one is given.
        MtopProxy mtopProxy =
                MtopProxyHelper.createSyncMtopProxy(context, inputDO, method,
                        isNeedAuth);
        if (entrance != null) {
            mtopProxy.setEntrance(entrance);
        }
        // Hands the configured proxy to the overload that performs the call, so entrance and
        // method choices stay in this method.
        return request(context, inputDO, outDoClass, dataClass, mtopProxy);
    }
    @SuppressWarnings("unchecked")
    public static <T> Result<T> request(Context context, IMTOPDataObject inputDO, Class outDoClass,
            Class<T> dataClass, MtopProxy mtopProxy) {
        // Repeated here because this overload is public and can be called directly with a proxy
        // built elsewhere.
        if (inputDO == null) {
            return Result.errorResult("\u53c2\u6570\u9519\u8bef");
        }

        // Synchronous call. The calling thread waits here for the response, so every helper that
        // reaches this line blocks its caller.
        MtopResponse response = mtopProxy.syncApiCall();
        // A null response becomes an error Result with a fixed message, without any response
        // codes.
        if (response == null) {
            return Result.errorResult("MTOP\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5");
        }
        // On API success, the raw response is converted into an instance of outDoClass. Its data
        // field is cast unchecked to T, so dataClass must match the data type of outDoClass, or a
        // ClassCastException appears only where the caller uses the value.
        if (response.isApiSuccess()) {
            BaseOutDo moutDo = MtopConvert.mtopResponseToOutputDO(response, outDoClass);
            if (moutDo != null) {
                T data = (T) moutDo.getData();
                return Result.successResult(response, data);
            } else {
                // A failed conversion still yields a success Result with null data. dealResult
                // then returns null, the same as for a failed call.
                return Result.successResult(response, null);
            }

        } else {
            // The failure keeps the raw response together with its response code, ret code and ret
            // message, so callers can read isSessionInvalid, getErrCode or getErrMsg from it.
            return Result.errorResult(response, response.getResponseCode(), response.getRetCode(),
                    response.getRetMsg());
        }
    }
    /**
     * 成功获取data对象
     */
    private static <T> T dealResult(Result<T> baseResult) {
        // Returns null in three cases: a null Result, a failed Result, or a successful Result
        // whose data is null. Callers therefore cannot tell these cases apart.
        T data = null;
        if (baseResult != null && baseResult.isSuccess()) {
            data = baseResult.getData();
        }
        return data;
    }
    /**
     * 成功获取boolean对象
     */
    private static <T> boolean dealResultToBoolean(Result<T> baseResult) {
        // 判断下相应
        if (null != baseResult && baseResult.isSuccess()) {
            // Only the success flag counts. The data is not inspected, so a success carrying null
            // data still yields true.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps areaCode to the type field, ismp to phoneNo and secretCount to num, with no checks.
     * Returns the data, or null on any failure.
     */
    public static MtopDorsarixSecretRandomNoResponseData invokeGetRandomSecretNum(String areaCode,
            String ismp, String secretCount) {
        MtopDorsarixSecretRandomNoRequest inData = new MtopDorsarixSecretRandomNoRequest();
        inData.setType(areaCode);
        inData.setPhoneNo(ismp);
        inData.setNum(secretCount);
        Result<MtopDorsarixSecretRandomNoResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretRandomNoResponse.class,
                        MtopDorsarixSecretRandomNoResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Empty or null arguments are left unset rather than sent as empty strings. The userId
     * argument goes into the phoneNo field.
     */
    public static MtopDorsarixSecretNoGetResponseData invokeGetSecretNoDetail(String userId,
            String secretNo) {
        MtopDorsarixSecretNoGetRequest inData = new MtopDorsarixSecretNoGetRequest();
        if (!TextUtils.isEmpty(userId)) {
            inData.setPhoneNo(userId);
        }
        if (!TextUtils.isEmpty(secretNo)) {
            inData.setSecretNo(secretNo);
        }

        Result<MtopDorsarixSecretNoGetResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretNoGetResponse.class,
                        MtopDorsarixSecretNoGetResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Both values are sent unchecked. Returns the server data, or null when the call fails or
     * carries no data.
     */
    public static MtopDorsarixSecretSwitchResponseData invokeSecretNoSwitch(String secretNo,
            String switchStatus) {

        MtopDorsarixSecretSwitchRequest inData = new MtopDorsarixSecretSwitchRequest();
        inData.setSecretNo(secretNo);
        inData.setSwitchStatus(switchStatus);

        Result<MtopDorsarixSecretSwitchResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretSwitchResponse.class,
                        MtopDorsarixSecretSwitchResponseData.class, MethodEnum.GET, true);

        return dealResult(result);
    }

    /**
     * autoShutStatus is always sent. beg and end are set only when non-empty, so a request can
     * carry just the status.
     */
    public static MtopDorsarixSecretTimeShutdownResponseData invokeSecretTimeShutdown(
            String secretNo, String autoShutStatus, String beg, String end) {

        MtopDorsarixSecretTimeShutdownRequest inData = new MtopDorsarixSecretTimeShutdownRequest();
        inData.setSecretNo(secretNo);
        inData.setAutoShutStatus(autoShutStatus);
        if (!TextUtils.isEmpty(beg)) {
            inData.setBeg(beg);
        }
        if (!TextUtils.isEmpty(end)) {
            inData.setEnd(end);
        }
        Result<MtopDorsarixSecretTimeShutdownResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretTimeShutdownResponse.class,
                        MtopDorsarixSecretTimeShutdownResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Returns "SUCCESS" after caching the blacklist, "FAIL" for a null Result, and otherwise the
     * Result's error message.
     */
    public static String invokeSceretBlacklistGet(String secretNo) {
        MtopDorsarixSecretBlacklistGetRequest inData = new MtopDorsarixSecretBlacklistGetRequest();
        inData.setSecretNo(secretNo);
        Result<MtopDorsarixSecretBlacklistGetResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretBlacklistGetResponse.class,
                        MtopDorsarixSecretBlacklistGetResponseData.class, MethodEnum.GET, true);
        MtopDorsarixSecretBlacklistGetResponseData data = dealResult(result);
        if (data != null && data.result != null) {
            // The parsed list is stored under DailApplication.mSceretNumber, not under the
            // secretNo argument. Delete and add below key by secretNo.
            DailApplication.blacklistCache.put(DailApplication.mSceretNumber,
                    CommonUtils.getBlackList(data.result));
            return "SUCCESS";
        } else {
            if (result == null) {
                return "FAIL";
            }
            // Also reached when the call succeeded but returned no data or a null result field;
            // the message then comes from a successful Result.
            return result.getErrMsg();
        }
    }

    /**
     * The server replies with the updated blacklist, which replaces the cached entry for secretNo.
     * The return values follow the same scheme as invokeSceretBlacklistGet.
     */
    public static String invokeSecretBlacklistDel(String secretNo, String blackList) {
        MtopDorsarixSecretBlacklistDelRequest inData = new MtopDorsarixSecretBlacklistDelRequest();
        inData.setSecretNo(secretNo);
        inData.setBlacks(blackList);
        Result<MtopDorsarixSecretBlacklistDelResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretBlacklistDelResponse.class,
                        MtopDorsarixSecretBlacklistDelResponseData.class, MethodEnum.GET, true);
        MtopDorsarixSecretBlacklistDelResponseData data = dealResult(result);
        if (data != null && data.result != null) {
            DailApplication.blacklistCache.put(secretNo, CommonUtils.getBlackList(data.result));
            return "SUCCESS";
        } else {
            if (result == null) {
                return "FAIL";
            }
            return result.getErrMsg();
        }
    }

    /**
     * Mirrors invokeSecretBlacklistDel. The list the server returns after adding replaces the
     * cache entry for secretNo, and the same status strings are returned.
     */
    public static String invokeSecretBlacklistAdd(String secretNo, String blackList) {
        MtopDorsarixSecretBlacklistAddRequest inData = new MtopDorsarixSecretBlacklistAddRequest();
        inData.setSecretNo(secretNo);
        inData.setBlacks(blackList);
        Result<MtopDorsarixSecretBlacklistAddResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretBlacklistAddResponse.class,
                        MtopDorsarixSecretBlacklistAddResponseData.class, MethodEnum.GET, true);
        MtopDorsarixSecretBlacklistAddResponseData data = dealResult(result);
        if (data != null && data.result != null) {
            DailApplication.blacklistCache.put(secretNo, CommonUtils.getBlackList(data.result));
            return "SUCCESS";
        } else {
            if (result == null) {
                return "FAIL";
            }
            return result.getErrMsg();
        }
    }

    /**
     * Sends only the phone number. Returns the data, or null on failure.
     */
    public static MtopDorsarixSecretTryAbilityResponseData invokeSecretTryAbility(String phoneNo) {
        MtopDorsarixSecretTryAbilityRequest inData = new MtopDorsarixSecretTryAbilityRequest();
        inData.setPhoneNo(phoneNo);
        Result<MtopDorsarixSecretTryAbilityResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretTryAbilityResponse.class,
                        MtopDorsarixSecretTryAbilityResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Both arguments must be non-empty. The user ID sent comes from the stored session, not from
     * the userId argument, which is sent as phoneNo while secretNo is sent as peerNo.
     */
    public static MtopDorsarixSecretCalledGetResponseData invokeGetSecretRecord(String userId,
            String secretNo) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(secretNo)) {
            return null;
        }
        MtopDorsarixSecretCalledGetRequest inData = new MtopDorsarixSecretCalledGetRequest();
        UserSessionInfo userSessionInfo =
                SessionManager.getUserSessionInfo(DailApplication.mContext);
        String userID = null;
        // Without a stored session, or with an empty user ID in it, the method returns null before
        // any request is made.
        if (userSessionInfo != null) {
            userID = userSessionInfo.getUserID();
            if (TextUtils.isEmpty(userID)) {
                return null;
            }
            // The session user ID is sent as a long, so it must be a decimal number that fits in a
            // long.
            inData.setUserId(Long.parseLong(userID));
        } else {
            return null;
        }
        inData.setPhoneNo(userId);
        inData.setPeerNo(secretNo);
        Result<MtopDorsarixSecretCalledGetResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretCalledGetResponse.class,
                        MtopDorsarixSecretCalledGetResponseData.class, MethodEnum.GET, true);
        // Guards against a null Result before unwrapping. dealResult would also return null in
        // that case.
        if (result == null) {
            return null;
        }
        return dealResult(result);
    }

    /**
     * Sends the phone number and returns the existence data, or null on failure.
     */
    public static MtopDorsarixSecretExsitResponseData invokeSecretExsit(String phoneNo) {
        MtopDorsarixSecretExsitRequest inData = new MtopDorsarixSecretExsitRequest();
        inData.setPhoneNo(phoneNo);
        Result<MtopDorsarixSecretExsitResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretExsitResponse.class,
                        MtopDorsarixSecretExsitResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Sends the phone number with a fixed VV value of "1". Returns the data, or null on failure.
     */
    public static MtopDorsarixSecretCodeSendResponseData invokeSecretCodeSend(String phoneNo) {
        MtopDorsarixSecretCodeSendRequest inData = new MtopDorsarixSecretCodeSendRequest();
        inData.setPhoneNo(phoneNo);
        inData.setVV("1");
        Result<MtopDorsarixSecretCodeSendResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretCodeSendResponse.class,
                        MtopDorsarixSecretCodeSendResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * userid is sent as the phone number and token as the acknowledgment code.
     */
    public static MtopDorsarixSecretCodeVerifyResponseData invokeVerifySecretCode(String userid,
            String token) {
        MtopDorsarixSecretCodeVerifyRequest inData = new MtopDorsarixSecretCodeVerifyRequest();
        inData.setPhoneNo(userid);
        inData.setAckCode(token);
        Result<MtopDorsarixSecretCodeVerifyResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretCodeVerifyResponse.class,
                        MtopDorsarixSecretCodeVerifyResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Sends no fields, so the server can only identify the user through the session registered in
     * requestBefore.
     */
    public static MtopDorsarixSecretUicMobileGetResponseData invokeSecretUicMobileNo() {
        MtopDorsarixSecretUicMobileGetRequest inData = new MtopDorsarixSecretUicMobileGetRequest();
        Result<MtopDorsarixSecretUicMobileGetResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretUicMobileGetResponse.class,
                        MtopDorsarixSecretUicMobileGetResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Returns the binding data for phoneNum, or null on failure.
     */
    public static MtopDorsarixPhoneIsBindedResponseData invokePhoneIsBinded(String phoneNum) {
        MtopDorsarixPhoneIsBindedRequest inData = new MtopDorsarixPhoneIsBindedRequest();
        inData.setPhoneNo(phoneNum);
        Result<MtopDorsarixPhoneIsBindedResponseData> result =
                RequestManager.request(inData, MtopDorsarixPhoneIsBindedResponse.class,
                        MtopDorsarixPhoneIsBindedResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * The caller's own number comes from preferences and is sent only when stored. Otherwise
     * phoneNo stays unset.
     */
    public static int invokeTurboCall(String sceretNo, String calledNo) {
        MtopDorsarixSecretPushCallRequest inData = new MtopDorsarixSecretPushCallRequest();
        inData.setSecretNo(sceretNo);
        inData.setPeerNo(calledNo);
        String userNum = PreferenceHelper.getUserPhoneNum();
        if (!TextUtils.isEmpty(userNum)) {
            inData.setPhoneNo(userNum);
        }
        Result<MtopDorsarixSecretPushCallResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretPushCallResponse.class,
                        MtopDorsarixSecretPushCallResponseData.class, MethodEnum.GET, true);
        // A null Result maps to TUBRO_FAIL. A non-null one is checked first for data result
        // "true", then for the forbidden error code.
        if (result != null) {
            MtopDorsarixSecretPushCallResponseData data =
                    (MtopDorsarixSecretPushCallResponseData) dealResult(result);
            if (data != null && "true".equals(data.getResult())) {
                return TUBRO_SUCCESS;
            } else {
                // Case-insensitive, so "fail_biz_forbidden" also yields TUBRO_FORBIDDEN. A
                // successful Result whose data is not "true" has no such code and yields
                // TUBRO_FAIL.
                if ("FAIL_BIZ_FORBIDDEN".equalsIgnoreCase(result.getErrCode())) {
                    return TUBRO_FORBIDDEN;
                } else {
                    return TUBRO_FAIL;
                }
            }
        } else {
            return TUBRO_FAIL;
        }
    }
    /**
     * 提交意见反馈
     * 
     * @return true：提交成功 false：提交失败
     */
    public static boolean submitFeedback(String edit) {
        // The input object comes from MtopProxyHelper. If it is null, request returns an error
        // Result and this method returns false.
        IMTOPDataObject inputDO = MtopProxyHelper.initUserFeedbackInputDO(edit);
        Result<ComTaobaoClientUserFeedback2ResponseData> baseResult =
                RequestManager.request(inputDO, ComTaobaoClientUserFeedback2Response.class,
                        ComTaobaoClientUserFeedback2ResponseData.class, MethodEnum.GET,
                        true);
        return dealResultToBoolean(baseResult);
    }

    /**
     * Returns the result string only when the call succeeded and carried data. Otherwise it
     * returns null, and the result string itself may also be null.
     */
    public static String getLWZDURL() {
        MtopDorsarixSecretLwzdUrlRequest inData = new MtopDorsarixSecretLwzdUrlRequest();
        Result<MtopDorsarixSecretLwzdUrlResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretLwzdUrlResponse.class,
                        MtopDorsarixSecretLwzdUrlResponseData.class, MethodEnum.GET, true);
        if (result != null && result.isSuccess() && result.getData() != null) {
            return result.getData().getResult();
        }
        return null;

    }

    /**
     * An explicit PhoneNo wins. An empty one falls back to the stored number in preferences.
     */
    public static void sendBindDeviceInfo(String PhoneNo) {
        MtopDorsarixSecretBindDeviceSendRequest inData =
                new MtopDorsarixSecretBindDeviceSendRequest();
        if (!TextUtils.isEmpty(PhoneNo)) {
            inData.setPhoneNo(PhoneNo);
        } else {
            if (!TextUtils.isEmpty(PreferenceHelper.getUserPhoneNum())) {
                inData.setPhoneNo(PreferenceHelper.getUserPhoneNum());
            }
        }
        // If neither source gives a number, nothing is sent and the method returns silently.
        if (!TextUtils.isEmpty(inData.getPhoneNo())) {
            // Device model, system version and app version are filled only once a phone number is
            // known.
            inData.setDeviceName(PhoneInfoHelper.getHstype());
            inData.setDeviceVersion(PhoneInfoHelper.getSystemVersion());
            inData.setAppVersion(PhoneInfoHelper.getVersion_number());
            Result<MtopDorsarixSecretBindDeviceSendResponseData> result =
                    RequestManager.request(inData, MtopDorsarixSecretBindDeviceSendResponse.class,
                            MtopDorsarixSecretBindDeviceSendResponseData.class, MethodEnum.GET,
                            true);
            // A null Result logs nothing. Otherwise the outcome is only logged, and nothing is
            // returned.
            if (null != result) {
                if (result.isSuccess()) {
                    logger.info("sendBindDeviceInfo success! ");
                } else {
                    logger.info("sendBindDeviceInfo fail! ");
                }
            }
        }
    }

    /**
     * Sent as POST with isNeedAuth false; only the success flag is read.
     */
    public static boolean sendErrorCallLogInfo(String jsonStr) {
        MtopDorsarixSecretCallGatherSendRequest inData =
                new MtopDorsarixSecretCallGatherSendRequest();
        // The JSON string goes into the records field unchanged.
        inData.setRecords(jsonStr);
        Result<MtopDorsarixSecretCallGatherSendResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretCallGatherSendResponse.class,
                        MtopDorsarixSecretCallGatherSendResponseData.class, MethodEnum.POST, false);
        return dealResultToBoolean(result);
    }

    /** mtop.dorsarix.secret.state.msg: the hint line of the oldest "my number" screen. */
    public static MtopDorsarixSecretStateMsgResponseData getStateMsg(String phoneNo) {
        // Returns the state data for phoneNo, or null on failure.
        MtopDorsarixSecretStateMsgRequest inData = new MtopDorsarixSecretStateMsgRequest();
        inData.setPhoneNo(phoneNo);
        Result<MtopDorsarixSecretStateMsgResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretStateMsgResponse.class,
                        MtopDorsarixSecretStateMsgResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /** mtop.dorsarix.coupon.exist: whether the user holds a coupon ("true"/"false"). */
    public static MtopDorsarixCouponExistResponseData getCouponExist() {
        // Sends no fields and relies on the registered session. Returns the data, or null on
        // failure.
        MtopDorsarixCouponExistRequest inData = new MtopDorsarixCouponExistRequest();
        Result<MtopDorsarixCouponExistResponseData> result =
                RequestManager.request(inData, MtopDorsarixCouponExistResponse.class,
                        MtopDorsarixCouponExistResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /** mtop.dorsarix.secret.item.info: price pictures and the offered Android update. */
    public static MtopDorsarixSecretItemInfoResponseData getItemInfo() {
        // The only GET call here with isNeedAuth false.
        MtopDorsarixSecretItemInfoRequest inData = new MtopDorsarixSecretItemInfoRequest();
        Result<MtopDorsarixSecretItemInfoResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretItemInfoResponse.class,
                        MtopDorsarixSecretItemInfoResponseData.class, MethodEnum.GET, false);
        return dealResult(result);
    }

    /**
     * The type field is fixed to "android". Returns the upgrade data, or null on failure.
     */
    public static MtopDorsarixSecretUpgradeInfoResponseData getAPPUpdateInfo() {
        MtopDorsarixSecretUpgradeInfoRequest inData =
                new MtopDorsarixSecretUpgradeInfoRequest();
        inData.setType("android");
        Result<MtopDorsarixSecretUpgradeInfoResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretUpgradeInfoResponse.class,
                        MtopDorsarixSecretUpgradeInfoResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Always sends type "android". The phone number is added only when preferences hold one.
     */
    public static MtopDorsarixSecretVariableResponseData getAPPVariableInfo() {
        MtopDorsarixSecretVariableRequest inData = new MtopDorsarixSecretVariableRequest();
        inData.setType("android");
        String number = PreferenceHelper.getUserPhoneNum();
        if (!TextUtils.isEmpty(number)) {
            inData.setPhoneNo(number);
        }
        Result<MtopDorsarixSecretVariableResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretVariableResponse.class,
                        MtopDorsarixSecretVariableResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Reads the "androidConstant" key through invokeGetConfig and caches the value in preferences
     * only when present. On failure it returns null and leaves any earlier cached value as it is.
     */
    public static MtopDorsarixSecretConstantResponseData getAPPConstonInfo() {
        MtopDorsarixSecretConstantResponseData data = null;
        MtopDorsarixSecretConfigGetResponseData configData =
                RequestManager.invokeGetConfig("androidConstant");
        if (configData != null && configData.getAndroidConstant() != null) {
            data = configData.getAndroidConstant();
            PreferenceHelper.setCacheInfo(data);
        }

        return data;
    }

    /**
     * Sends type "android" and returns the coupon data, or null on failure.
     */
    public static MtopDorsarixSecretUserCouponResponseData getCouponInfo() {
        MtopDorsarixSecretUserCouponRequest inData = new MtopDorsarixSecretUserCouponRequest();
        inData.setType("android");
        Result<MtopDorsarixSecretUserCouponResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretUserCouponResponse.class,
                        MtopDorsarixSecretUserCouponResponseData.class, MethodEnum.GET,
                        true);
        return dealResult(result);
    }

    /**
     * Sends no fields. Returns the count data, or null on failure.
     */
    public static MtopDorsarixMsgCountResponseData getMsgCount() {
        MtopDorsarixMsgCountRequest inData = new MtopDorsarixMsgCountRequest();
        Result<MtopDorsarixMsgCountResponseData> result =
                RequestManager.request(inData, MtopDorsarixMsgCountResponse.class,
                        MtopDorsarixMsgCountResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Returns the device ID cached in preferences when present. Otherwise it asks the server using
     * the UTDevice id, then stores and registers the answer.
     */
    public static String getDeviceId() {
        String deviceId = PreferenceHelper.getUserPref("USER_DATA_FILE",
                "deviceId", null);
        // Same instance key as in requestBefore. Whichever branch runs, the ID is registered on
        // this instance before being returned.
        Mtop mtopInstance = Mtop.instance(DailApplication.mContext, DailApplication.mContext.getString(R.string.ttid)
                + "@"
                + DailApplication.mContext.getString(R.string.group) + "_"
                + PhoneInfoHelper.getVersion_number());
        // Cache hit: no request is made, but the ID is still registered on the Mtop instance.
        if (!TextUtils.isEmpty(deviceId)) {
            mtopInstance.registerDeviceId(deviceId);
            return deviceId;
        } else {
            MtopSysNewDeviceIdRequest inData = new MtopSysNewDeviceIdRequest();
            inData.setDevice_global_id(UTDevice.getUtdid(DailApplication.mContext));
            Result<MtopSysNewDeviceIdResponseData> result =
                    RequestManager.request(inData, MtopSysNewDeviceIdResponse.class,
                            MtopSysNewDeviceIdResponseData.class, MethodEnum.GET, true);
            // Only a non-empty ID from a successful call is persisted. Every other outcome returns
            // null, so the next call asks the server again.
            if (result != null) {
                if (result.isSuccess() && result.getData() != null) {
                    deviceId = result.getData().getDevice_id();
                    if (!TextUtils.isEmpty(deviceId)) {
                        PreferenceHelper.setUserPref("USER_DATA_FILE",
                                "deviceId", deviceId);
                        mtopInstance.registerDeviceId(deviceId);
                        return deviceId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An empty phone number returns null without a request.
     */
    public static MtopDorsarixUserSlotGetResponseData invokeGetSlotDetail(String phoneNo) {
        MtopDorsarixUserSlotGetResponseData data = null;
        if (TextUtils.isEmpty(phoneNo)) {
            return null;
        }
        MtopDorsarixUserSlotGetRequest inData = new MtopDorsarixUserSlotGetRequest();
        inData.setPhoneNo(phoneNo);
        Result<MtopDorsarixUserSlotGetResponseData> result =
                RequestManager.request(inData, MtopDorsarixUserSlotGetResponse.class,
                        MtopDorsarixUserSlotGetResponseData.class, MethodEnum.GET, true);
        data = dealResult(result);
        // Both caches are cleared only after a successful reply with a slot list, so a failed call
        // keeps the old contents.
        if (data != null && data.getSlots() != null) {
            DailApplication.slotInfoCacheMap.clear();
            // The blacklist cache is rebuilt from slot data only, which drops entries added by the
            // blacklist helpers for numbers not found in any slot's data.
            DailApplication.blacklistCache.clear();
            for (int i = 0; i < data.getSlots().size(); i++) {
                // Null slots are skipped. Each other slot is stored under its slot ID, and an
                // existing blacklist is stored under its secret number.
                if (data.getSlots().get(i) != null) {
                    DailApplication.slotInfoCacheMap.put(data.getSlots().get(i).getSlotId(), data
                            .getSlots().get(i));
                    if (data.getSlots().get(i).getSecretNoDTO() != null
                            && data.getSlots().get(i).getSecretNoDTO().getBlackList() != null) {
                        DailApplication.blacklistCache.put(
                                data.getSlots().get(i).getSecretNoDTO().getSecretNo(),
                                CommonUtils.getBlackList(data.getSlots().get(i).getSecretNoDTO()
                                        .getBlackList()));
                    }
                }
            }
            // The app-wide USSD flag mirrors the server value on every successful refresh.
            DailApplication.isOpenUssd = data.getUssdAlert();
        } else {
            // Data without a slot list is returned as null, just like a failed call.
            return null;
        }
        return data;
    }

    /**
     * 设置小号别名
     * 
     * @param phoneString 小号
     * @param alias 别名
     * @return 是否设置成功
     */
    public static boolean invokeSetSlotAlias(String phoneString, String alias) {
        // Empty number or alias returns false without a request.
        if (TextUtils.isEmpty(phoneString) || TextUtils.isEmpty(alias)) {
            return false;
        }
        boolean result = false;
        MtopDorsarixSlotAliasSetRequest inData = new MtopDorsarixSlotAliasSetRequest();
        inData.setAlias(alias);
        inData.setSecretNo(phoneString);
        // Sent as POST with auth, unlike most setters here, which use GET.
        Result<MtopDorsarixSlotAliasSetResponseData> baseResult =
                RequestManager.request(inData, MtopDorsarixSlotAliasSetResponse.class,
                        MtopDorsarixSlotAliasSetResponseData.class, MethodEnum.POST, true);
        if (baseResult != null) {
            // True only when the call succeeded, data is present and its result is exactly "true".
            // For example, a success whose result is "TRUE" yields false.
            result = baseResult.isSuccess()
                    && baseResult.getData() != null
                    && "true"
                            .equals(baseResult.getData().getResult());
        }
        return result;
    }

    public static MtopDorsarixSecretSignTemplatesGetResponseData invokeGetSignTemplates() {
        MtopDorsarixSecretSignTemplatesGetRequest inData =
                new MtopDorsarixSecretSignTemplatesGetRequest();
        Result<MtopDorsarixSecretSignTemplatesGetResponseData> result =
                RequestManager.request(inData, MtopDorsarixSecretSignTemplatesGetResponse.class,
                        MtopDorsarixSecretSignTemplatesGetResponseData.class, MethodEnum.GET, true);
        return dealResult(result);
    }

    /**
     * Only the secret number and the switch value are checked. showName and selectedStyle are sent
     * as given, even when empty or null.
     */
    public static boolean invokeSignSwitch(String secertString, String signOpen, String showName,
            String selectedStyle) {
        if (TextUtils.isEmpty(secertString) || TextUtils.isEmpty(signOpen)) {
            return false;
        }
        boolean result = false;
        MtopDorsarixSecretSignSwitchRequest inData = new MtopDorsarixSecretSignSwitchRequest();
        inData.setSecretNo(secertString);
        inData.setSignSwitch(signOpen);
        inData.setShowName(showName);
        inData.setTemplateId(selectedStyle);
        // Sent as GET with auth. The outcome rule matches invokeSetSlotAlias: success, data
        // present and result exactly "true".
        Result<MtopDorsarixSecretSignSwitchResponseData> baseResult =
                RequestManager.request(inData, MtopDorsarixSecretSignSwitchResponse.class,
                        MtopDorsarixSecretSignSwitchResponseData.class, MethodEnum.GET, true);
        if (baseResult != null) {
            result = baseResult.isSuccess()
                    && baseResult.getData() != null
                    && "true"
                            .equals(baseResult.getData().getResult());
        }
        return result;
    }

    /**
     * Preferences are read first. The server is asked only on a miss, so once templates are cached
     * this method never refreshes them.
     */
    public static MtopDorsarixSecretSignTemplatesGetResponseData getUserSignTemplateData() {
        MtopDorsarixSecretSignTemplatesGetResponseData data =
                PreferenceHelper.getCacheSignTemplateInfo();
        if (data == null) {
            data = RequestManager.invokeGetSignTemplates();
            if (data != null) {
                PreferenceHelper.setCacheSignTemplateInfo(data);
            }
        }
        return data;
    }

    /**
     * The key goes into the keys field. getAPPConstonInfo calls this with "androidConstant".
     */
    public static MtopDorsarixSecretConfigGetResponseData invokeGetConfig(String key) {
        MtopDorsarixSecretConfigGetRequest inData = new MtopDorsarixSecretConfigGetRequest();
        inData.setKeys(key);
        Result<MtopDorsarixSecretConfigGetResponseData> baseResult =
                RequestManager.request(inData, MtopDorsarixSecretConfigGetResponse.class,
                        MtopDorsarixSecretConfigGetResponseData.class, MethodEnum.GET, true);
        return dealResult(baseResult);
    }

    /**
     * An empty secret number returns false without a request.
     */
    public static boolean invokeSetIncomeCallAlert(String secretPhoneNo, boolean isInConmeAlert) {
        if (TextUtils.isEmpty(secretPhoneNo)) {
            return false;
        }
        boolean result = false;
        MtopDorsarixSlotAlertSetRequest inData = new MtopDorsarixSlotAlertSetRequest();
        inData.setAlert(isInConmeAlert);
        inData.setSecretNo(secretPhoneNo);
        Result<MtopDorsarixSlotAlertSetResponseData> baseResult =
                RequestManager.request(inData, MtopDorsarixSlotAlertSetResponse.class,
                        MtopDorsarixSlotAlertSetResponseData.class, MethodEnum.GET, true);
        if (baseResult != null) {
            result = baseResult.isSuccess()
                    && baseResult.getData() != null
                    && "true"
                            .equals(baseResult.getData().getResult());
            // The cached slot is updated only after the server confirms the change with result
            // "true".
            if (result) {
                dealUSSDCache(secretPhoneNo, isInConmeAlert);
            }
        }
        return result;
    }

    /**
     * Linear scan by index over the slot cache. It stops at the first slot whose secret number
     * equals secretPhoneNo and writes the changed object back under the same key.
     */
    private static void dealUSSDCache(String secretPhoneNo, boolean isInConmeAlert) {
        for (int i = 0; i < DailApplication.slotInfoCacheMap.size(); i++) {
            SlotDTO slotInfo = DailApplication.slotInfoCacheMap.valueAt(i);
            if (slotInfo != null && slotInfo.getSecretNoDTO() != null
                    && slotInfo.getSecretNoDTO().getSecretNo().equals(secretPhoneNo)) {
                slotInfo.setCalledAlert(isInConmeAlert);
                DailApplication.slotInfoCacheMap.put(DailApplication.slotInfoCacheMap.keyAt(i), slotInfo);
                break;
            }
        }
    }

    /**
     * The phone number comes from preferences and is sent even when empty.
     */
    public static boolean invokeSetIncomeUSSD(boolean isInConmeAlert) {
        boolean result = false;
        MtopDorsarixSlotUssdSetRequest inData = new MtopDorsarixSlotUssdSetRequest();
        inData.setAlert(isInConmeAlert);
        inData.setPhoneNo(PreferenceHelper.getUserPhoneNum());
        Result<MtopDorsarixSlotUssdSetResponseData> baseResult =
                RequestManager.request(inData, MtopDorsarixSlotUssdSetResponse.class,
                        MtopDorsarixSlotUssdSetResponseData.class, MethodEnum.GET, true);
        if (baseResult != null) {
            result = baseResult.isSuccess()
                    && baseResult.getData() != null
                    && "true"
                            .equals(baseResult.getData().getResult());
            // DailApplication.isOpenUssd changes only after a confirmed success. On failure it
            // keeps its earlier value.
            if (result) {
                if (isInConmeAlert) {
                    DailApplication.isOpenUssd = true;
                } else {
                    DailApplication.isOpenUssd = false;
                }
            }
        }
        return result;
    }

    /**
     * Asynchronous. It asks for up to 50 messages for secretNum and returns at once. phoneNum is
     * used only to pass on to read106Sms.
     */
    public static void get106Sms(final String phoneNum, final String secretNum) {
        MtopDorsarixSecretSmsGetRequest request = new MtopDorsarixSecretSmsGetRequest();
        request.setRows(50l);
        request.setSecretNo(secretNum);
        // onSystemError and onError are empty, so any failure ends the fetch chain without notice.
        IRemoteBaseListener listener = new IRemoteBaseListener() {
            @Override
            public void onSystemError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
            }
            @Override
            public void onSuccess(int paramInt, MtopResponse paramMtopResponse, BaseOutDo paramT, Object paramObject) {
                MtopDorsarixSecretSmsGetResponseData data = (MtopDorsarixSecretSmsGetResponseData) paramT.getData();
                // An empty or missing page ends the chain, because read106Sms is called only
                // inside this branch.
                if (data != null && data.result != null && data.result.size() > 0) {
                    // Starts at -1 and becomes the largest numeric id on the page. For example,
                    // ids "12", "40" and "7" leave 40.
                    long maxMsgId = -1;
                    for (MtopDorsarixSecretSmsGetResponseData.Message m : data.result) {
                        if (m != null) {
                            long time = -1;
                            try {
                                // gmtCreate is parsed as "yyyy-MM-dd HH:mm:ss". An unparsable or
                                // missing value falls back to the current time, so the message is
                                // still stored.
                                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(m.gmtCreate).getTime();
                            } catch (Exception e) {
                                time = System.currentTimeMillis();
                            }
                            // Each message is written to the local SMS store with the sender's
                            // number, the secret number, the content and the derived timestamp.
                            AppUtils.handleSmsDB(m.callingNo, secretNum, m.smsContent, 0, 1, 0, time);
                            // One refresh broadcast per stored message, so a full page of 50 sends
                            // 50 broadcasts.
                            LocalBroadcastManager.getInstance(DailApplication.getInstanse()).sendBroadcast(new Intent("SENT_SMS_ACTION_REFLUSH"));
                            // Messages with empty ids are stored but do not move maxMsgId.
                            if (!TextUtils.isEmpty(m.id) && Long.valueOf(m.id) > maxMsgId) {
                                maxMsgId = Long.valueOf(m.id);
                            }
                        }
                    }
                    // 一页取满时还有未读短信，标记已读后继续拉取
                    read106Sms(phoneNum, secretNum, maxMsgId, data.result.size() >= 50);
                }
            }
            @Override
            public void onError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
            }
        };
        // Starts the request in the background. The listener above receives the converted response
        // of the given class.
        RemoteBusiness.build(request).registeListener(listener).startRequest(MtopDorsarixSecretSmsGetResponse.class);
    }

    /**
     * Marks messages up to maxId as read. When hasNext is true and the server answers "true", it
     * fetches the next page again. For example, a page of 50 continues, while a page of 49 stops
     * after marking.
     */
    public static void read106Sms(final String phoneNum, final String secretNum, final long maxId, final boolean hasNext) {
        MtopDorsarixSecretSmsReadedRequest request = new MtopDorsarixSecretSmsReadedRequest();
        request.setSecretNo(secretNum);
        request.setMaxId(maxId);
        IRemoteBaseListener listener = new IRemoteBaseListener() {
            @Override
            public void onSystemError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
            }
            @Override
            public void onSuccess(int paramInt, MtopResponse paramMtopResponse, BaseOutDo paramT, Object paramObject) {
                // A null output object ends the chain without fetching again.
                if (paramT != null) {
                    MtopDorsarixSecretSmsReadedResponseData data = (MtopDorsarixSecretSmsReadedResponseData) paramT.getData();
                    // Both conditions are required. A failed mark stops the paging even when more
                    // messages remain.
                    if ("true".equals(data.result) && hasNext) {
                        RequestManager.get106Sms(phoneNum, secretNum);
                    }
                }
            }
            @Override
            public void onError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
            }
        };
        // Asynchronous like get106Sms. Its listeners also ignore errors, so paging simply stops on
        // any failure.
        RemoteBusiness.build(request).registeListener(listener).startRequest(MtopDorsarixSecretSmsReadedResponse.class);
    }
}
