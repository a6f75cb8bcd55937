/*
 * Each static method fills one MTOP request object from its arguments, wraps it with
 * RemoteBusiness.build, and starts it with the matching response class, so that RemoteBusiness
 * knows which type to parse the reply into. Results reach the caller only through the
 * MtopBusinessListener it passes in, and every method returns void. The class holds no fields and
 * keeps no state between calls. The user-slot query and the call-record query ignore any number
 * argument and instead read the stored real number through IxnelorPrefs. Switch-style flags are
 * sent as the strings "1" or "0", while the alert and USSD setters pass the boolean straight
 * through.
 */
package app.secret.cache;

import android.text.TextUtils;

import app.ixnelor.db.IxnelorPrefs;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.mtop.MtopDorsarixNsMobileVerifyRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixNsMobileVerifyResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixNsMobileVerifyResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretPushCallResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretRecordDelRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretRecordDelResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretRecordsGetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretRecordsGetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretRecordsGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsGetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsGetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsGetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsReadedResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixUserSlotGetRequest;
import com.syrelia.ixnelor.mtop.MtopDorsarixUserSlotGetResponse;
import com.syrelia.ixnelor.mtop.MtopDorsarixUserSlotGetResponseData;
import com.syrelia.ixnelor.mtop.MtopChongzhimobileGetMtsInfoRequest;
import com.syrelia.ixnelor.mtop.MtopChongzhimobileGetMtsInfoResponse;
import com.syrelia.ixnelor.mtop.MtopChongzhimobileGetMtsInfoResponseData;
import com.taobao.tao.remotebusiness.RemoteBusiness;

/**
 * Stateless holder of static request builders; callers never create an instance, and calls to
 * different methods do not depend on one another or on any order.
 */
public class SecretNumberRequests {

    /**
     * Verifies a number against the remote service: callee is sent as the number, featCode as the
     * token, and a fixed customer id literal is sent along with them.
     */
    public static void verifyNumberDirectly(String callee, String featCode, MtopBusinessListener<MtopDorsarixNsMobileVerifyResponseData> listener) {
        MtopDorsarixNsMobileVerifyRequest req = new MtopDorsarixNsMobileVerifyRequest();
        req.setNumber(callee);
        req.setCustomerId("YOUR_CUSTOMER_ID");
        req.setToken(featCode);
        // The out id is just the decimal digits of System.currentTimeMillis(), since appending a
        // long to an empty builder adds nothing else. For example, a clock value of 1234567
        // becomes "1234567". Two calls made in the same millisecond therefore send the same out
        // id.
        req.setOutId(new StringBuilder("").append(System.currentTimeMillis()).toString());
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        // The listener is attached before startRequest so that it is registered when the reply
        // arrives. If listener is null, what happens is decided by RemoteBusiness, not by this
        // code.
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixNsMobileVerifyResponse.class);
    }

    /**
     * 发送验证码
     * 
     * @param number
     * @param listener
     */
    public static void sendVerifyCode(String number, MtopBusinessListener<MtopDorsarixSecretCodeSendResponseData> listener) {
        MtopDorsarixSecretCodeSendRequest req = new MtopDorsarixSecretCodeSendRequest();
        req.setPhoneNo(number);
        // The VV field is always set to the literal "1"; no argument can change it.
        req.setVV("1");
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretCodeSendResponse.class);
    }

    /**
     * 验证验证码
     * 
     * @param number
     * @param code
     * @param listener
     */
    public static void verifyCode(String number, String code, MtopBusinessListener<MtopDorsarixSecretCodeVerifyResponseData> listener) {
        MtopDorsarixSecretCodeVerifyRequest req = new MtopDorsarixSecretCodeVerifyRequest();
        req.setPhoneNo(number);
        // The code the user typed is sent as ackCode together with the same phoneNo used in
        // sendVerifyCode. The server matches the two, so the number passed here must be the one
        // the code was sent to.
        req.setAckCode(code);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretCodeVerifyResponse.class);
    }

    /**
     * 获取Sp服务提供商信息
     * 
     * @param number
     * @param listener
     */
    public static void getPhoneSPInfo(String number, MtopBusinessListener<MtopChongzhimobileGetMtsInfoResponseData> listener) {
        MtopChongzhimobileGetMtsInfoRequest req = new MtopChongzhimobileGetMtsInfoRequest();
        // Only the mobile field is set; the SP information comes back in the response data that is
        // delivered to the listener.
        req.setMobile(number);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopChongzhimobileGetMtsInfoResponse.class);
    }

    /**
     * 获取插槽信息
     * 
     * @param listener
     */
    public static void updateUserSlot(MtopBusinessListener<MtopDorsarixUserSlotGetResponseData> listener) {
        // Convenience overload that always asks for the login UI by passing true to the
        // two-argument form.
        updateUserSlot(true, listener);
    }

    /**
     * 更新用户插槽信息
     * 
     * @param showLogin
     * @param listener
     */
    public static void updateUserSlot(boolean showLogin, MtopBusinessListener<MtopDorsarixUserSlotGetResponseData> listener) {
        MtopDorsarixUserSlotGetRequest req = new MtopDorsarixUserSlotGetRequest();
        // The instance returned here is discarded, so only side effects of getInstance, if any,
        // matter. The number on the next line is read statically from IxnelorPrefs, not from the
        // manager.
        SecretNumberManager.getInstance();
        // The slot lookup always uses the stored real number rather than any argument. If nothing
        // has been stored yet, whatever IxnelorPrefs returns is sent as is.
        req.setPhoneNo(IxnelorPrefs.getIxnelorRealNumber());
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        // showLogin is forwarded to showLoginUI; the no-argument-flag overload passes true, and
        // callers that must not trigger the login screen pass false.
        mtopBusiness.addListener(listener).showLoginUI(showLogin).startRequest(MtopDorsarixUserSlotGetResponse.class);
    }

    /**
     * 呼出接口
     * 
     * @param callerNo
     * @param dorsarixNumber
     * @param calleeNo
     * @param listener
     */
    public static void invokeTurboCall(String callerNo, String dorsarixNumber, String calleeNo,
            MtopBusinessListener<MtopDorsarixSecretPushCallResponseData> listener) {
        // Arguments map onto the request as follows: callerNo goes to phoneNo, dorsarixNumber to
        // secretNo and calleeNo to peerNo. Swapping the two String arguments at a call site
        // compiles without error but sends the wrong roles to the server.
        MtopDorsarixSecretPushCallRequest req = new MtopDorsarixSecretPushCallRequest();
        req.setPhoneNo(callerNo);
        req.setSecretNo(dorsarixNumber);
        req.setPeerNo(calleeNo);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretPushCallResponse.class);
    }

    /**
     * 读取106短信
     * 
     * @param dorsarixNumber
     * @param id
     * @param listener
     */
    public static void readSecretNumber106Message(String dorsarixNumber, long id, MtopBusinessListener<MtopDorsarixSecretSmsReadedResponseData> listener) {
        MtopDorsarixSecretSmsReadedRequest req = new MtopDorsarixSecretSmsReadedRequest();
        req.setSecretNo(dorsarixNumber);
        // The long id is sent as maxId. Each call marks the messages of that secret number up to
        // this id as read, instead of marking a single message.
        req.setMaxId(id);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretSmsReadedResponse.class);
    }

    /**
     * 获取106短信
     * 
     * @param dorsarixNumber
     * @param rows
     * @param listener
     */
    public static void getSecretNumber106Message(String dorsarixNumber, int rows, MtopBusinessListener<MtopDorsarixSecretSmsGetResponseData> listener) {
        MtopDorsarixSecretSmsGetRequest req = new MtopDorsarixSecretSmsGetRequest();
        req.setSecretNo(dorsarixNumber);
        // rows is passed through unchanged as the page size; no bounds are checked here, so zero
        // or negative values reach the server as given.
        req.setRows(rows);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretSmsGetResponse.class);
    }

    /**
     * 修改秘密号码别名
     * 
     * @param dorsarixNumber
     * @param alias
     * @param listener
     */
    public static void setSecretNumberAlias(String dorsarixNumber, String alias,
            MtopBusinessListener<MtopDorsarixSlotAliasSetResponseData> listener) {
        MtopDorsarixSlotAliasSetRequest req = new MtopDorsarixSlotAliasSetRequest();
        req.setSecretNo(dorsarixNumber);
        req.setAlias(alias);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSlotAliasSetResponse.class);
    }

    /**
     * 修改秘密号码的来电提醒
     * 
     * @param dorsarixNumber
     * @param alert
     * @param listener
     */
    public static void updateUserSlotUccd(String dorsarixNumber, boolean alert, MtopBusinessListener<MtopDorsarixSlotAlertSetResponseData> listener) {
        // Builds exactly the same alert-set request as updateUserSlotAlert below, with secretNo
        // and alert. Both methods hit the same endpoint and are interchangeable.
        MtopDorsarixSlotAlertSetRequest req = new MtopDorsarixSlotAlertSetRequest();
        req.setSecretNo(dorsarixNumber);
        req.setAlert(alert);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSlotAlertSetResponse.class);
    }

    /**
     * 修改号码的USSD设置
     * 
     * @param dorsarixNumber
     * @param ussd
     * @param listener
     */
    public static void updateUserSlotUssd(String dorsarixNumber, boolean ussd, MtopBusinessListener<MtopDorsarixSlotUssdSetResponseData> listener) {
        MtopDorsarixSlotUssdSetRequest req = new MtopDorsarixSlotUssdSetRequest();
        // Unlike the other slot setters, the number goes into phoneNo instead of secretNo. The
        // ussd flag is carried through setAlert on the USSD request.
        req.setPhoneNo(dorsarixNumber);
        req.setAlert(ussd);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSlotUssdSetResponse.class);
    }

    /**
     * 修改秘密号码的来电提醒
     * 
     * @param dorsarixNumber
     * @param alert
     * @param listener
     */
    public static void updateUserSlotAlert(String dorsarixNumber, boolean alert, MtopBusinessListener<MtopDorsarixSlotAlertSetResponseData> listener) {
        // Sets the incoming-call alert flag for one secret number, passing the boolean directly
        // rather than as "1"/"0".
        MtopDorsarixSlotAlertSetRequest req = new MtopDorsarixSlotAlertSetRequest();
        req.setSecretNo(dorsarixNumber);
        req.setAlert(alert);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSlotAlertSetResponse.class);
    }

    /**
     * 删除秘密号码通话记录
     * 
     * @param recordId
     */
    public static void deleteCallLog(String recordId) {
        MtopDorsarixSecretRecordDelRequest req = new MtopDorsarixSecretRecordDelRequest();
        req.setRecordId(recordId);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        // No listener is attached, so success or failure is never reported to the caller. A
        // deleted record only disappears from local views once the records are fetched again.
        mtopBusiness.startRequest(MtopDorsarixSecretRecordDelResponse.class);
    }

    /**
     * 获取秘密号码通话记录
     * 
     * @param minId
     * @param listener
     */
    public static void getSecretNumberCalllog(String minId, MtopBusinessListener<MtopDorsarixSecretRecordsGetResponseData> listener) {
        MtopDorsarixSecretRecordsGetRequest req = new MtopDorsarixSecretRecordsGetRequest();

        // As in updateUserSlot, the manager instance is fetched and dropped, and the phone number
        // comes from IxnelorPrefs.
        SecretNumberManager.getInstance();
        String phoneNo = IxnelorPrefs.getIxnelorRealNumber();

        req.setPhoneNo(phoneNo);
        // A null or empty minId leaves minRecordId unset, which asks for records without a lower
        // bound. Passing the smallest id already held fetches the next page; for example, minId
        // "500" sends minRecordId "500".
        if (!TextUtils.isEmpty(minId)) {
            // Concatenating with an empty string yields the same text as minId, since minId is
            // already known to be non-empty here.
            req.setMinRecordId("" + minId);
        }

        // Page size is fixed at the string "300" for every call and cannot be changed by the
        // caller.
        req.setNum("300");
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretRecordsGetResponse.class);
    }

    /**
     * 删除黑名单
     * 
     * @param dorsarixNumber
     * @param blacks
     * @param listener
     */
    public static void delSecretBlacklist(String dorsarixNumber, String blacks, MtopBusinessListener<MtopDorsarixSecretBlacklistDelResponseData> listener) {
        MtopDorsarixSecretBlacklistDelRequest req = new MtopDorsarixSecretBlacklistDelRequest();
        req.setSecretNo(dorsarixNumber);
        // blacks is sent as a single string, so any list must already be joined by the caller in
        // the form the server expects. addSecretBlacklist takes the same form.
        req.setBlacks(blacks);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretBlacklistDelResponse.class);
    }

    /**
     * 获取黑名单
     * 
     * @param dorsarixNumber
     * @param listener
     */
    public static void getSecretBlacklist(String dorsarixNumber, MtopBusinessListener<MtopDorsarixSecretBlacklistGetResponseData> listener) {
        MtopDorsarixSecretBlacklistGetRequest req = new MtopDorsarixSecretBlacklistGetRequest();
        // Only the secret number is sent; the blacklist entries come back in the response data
        // delivered to the listener.
        req.setSecretNo(dorsarixNumber);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretBlacklistGetResponse.class);
    }

    /**
     * 添加黑名单
     * 
     * @param dorsarixNumber
     * @param blacks
     * @param listener
     */
    public static void addSecretBlacklist(String dorsarixNumber, String blacks,
            MtopBusinessListener<MtopDorsarixSecretBlacklistAddResponseData> listener) {
        MtopDorsarixSecretBlacklistAddRequest req = new MtopDorsarixSecretBlacklistAddRequest();
        req.setSecretNo(dorsarixNumber);
        req.setBlacks(blacks);
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretBlacklistAddResponse.class);
    }

    /**
     * 设置秘密号码开关 true为开，false为关
     * 
     * @param dorsarixNumber
     * @param open
     * @param listener
     */
    public static void setSecretNoSwitch(String dorsarixNumber, boolean open, MtopBusinessListener<MtopDorsarixSecretSwitchResponseData> listener) {
        MtopDorsarixSecretSwitchRequest req = new MtopDorsarixSecretSwitchRequest();
        req.setSecretNo(dorsarixNumber);
        // The boolean becomes a string flag: open true sends "1", and false sends "0".
        req.setSwitchStatus(open ? "1" : "0");
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretSwitchResponse.class);
    }

    /**
     * 设置秘密号码自动开关
     * 
     * @param dorsarixNumber
     * @param open
     * @param beg
     * @param end
     * @param listener
     */
    public static void setSecretNoAutoOnAndOff(String dorsarixNumber, boolean open, String beg, String end,
            MtopBusinessListener<MtopDorsarixSecretTimeShutdownResponseData> listener) {
        MtopDorsarixSecretTimeShutdownRequest req = new MtopDorsarixSecretTimeShutdownRequest();
        req.setSecretNo(dorsarixNumber);
        // The auto-shutdown status uses the same "1"/"0" encoding as setSecretNoSwitch.
        req.setAutoShutStatus(open ? "1" : "0");

        // The begin and end times are each set only when non-empty, so either one can be left out
        // on its own. For example, open false with beg "" and end null sends status "0" and no
        // times at all.
        if (!TextUtils.isEmpty(beg)) {
            req.setBeg(beg);
        }

        if (!TextUtils.isEmpty(end)) {
            req.setEnd(end);
        }

        // The request is started whatever combination of beg and end was set; no check here
        // requires both times when open is true.
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretTimeShutdownResponse.class);
    }

    /**
     * 设置短信的APP推送开关
     * <p>
     * true为打开，false为关闭
     * 
     * @param open
     * @param listener
     */
    public static void setSmsAppPushSwitch(boolean open, MtopBusinessListener<MtopDorsarixSecretSmsAgreeResponseData> listener) {
        MtopDorsarixSecretSmsAgreeRequest req = new MtopDorsarixSecretSmsAgreeRequest();
        // Only the type flag is set, "1" for open and "0" for closed. No number is sent, so the
        // request does not name a specific secret number.
        req.setType(open ? "1" : "0");
        RemoteBusiness mtopBusiness = RemoteBusiness.build(req);
        mtopBusiness.addListener(listener).startRequest(MtopDorsarixSecretSmsAgreeResponse.class);
    }
}
