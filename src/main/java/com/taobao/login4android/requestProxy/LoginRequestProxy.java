/*
 * Runs a signed remote request for a caller and, when the session is invalid or the server returns
 * a session error, starts a login and then retries once. invoke moves the work off the main
 * thread. innerInvoke either builds signed params from the current session and hands them to the
 * invoker with a response processor, or calls login first. login waits for the login result
 * broadcast and re-enters innerInvoke on success. The tryLoginTimes counter, shared by these paths
 * on one instance, limits this to a single login-and-retry round.
 */
package com.taobao.login4android.requestProxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.thread.LoginThreadHelper;

import java.util.Arrays;
import java.util.HashMap;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.security.ISign;

public class LoginRequestProxy {

    private static final String TAG = "login.LoginRequestProxy";

    private IRemoteResponseProcessor processor;

    /**
     * Zero until the first login result broadcast is handled, then 1; the processor only starts a
     * login while it is still zero, so each instance retries after login at most once.
     */
    private int tryLoginTimes;

    private LoginRequestProxy(){
        tryLoginTimes = 0;
    }

    /**
     * Each call gets a fresh instance, so the retry counter and the processor belong to one
     * request.
     */
    public static LoginRequestProxy newInstance(){
        return new LoginRequestProxy();
    }

    public void invoke(final IRemoteInvoker invoker, final IRemoteErrorCallback remoteCallback, final long timeStamp, final boolean showUI, final Bundle extraData){
        // Captured before any thread switch, so time spent waiting for the background task counts
        // toward the request's time value.
        final long startTime = System.currentTimeMillis();
        if (LoginThreadHelper.isMainThread()) {
            if(Debuggable.isDebug()){
                LoginTLogAdapter.i(TAG, "call from main thread. Start new AsyncTask");
            }
            // On the main thread the work runs in an AsyncTask started through CoordinatorWrapper,
            // and invoke returns at once; from any other thread it runs synchronously below.
            new CoordinatorWrapper<>().execute(new AsyncTask<Object, Void, Void>() {
                @Override
                protected Void doInBackground(Object... params) {
                    innerInvoke(invoker, remoteCallback, timeStamp, startTime, showUI, extraData);
                    return null;
                }
            });
        } else {
            if(Debuggable.isDebug()){
                LoginTLogAdapter.i(TAG, "call from subthread. retain current thread");
            }
            innerInvoke(invoker, remoteCallback, timeStamp, startTime, showUI, extraData);
        }
    }

    /**
     * invoke a remote request.
     */
    private void innerInvoke(final IRemoteInvoker invoker, final IRemoteErrorCallback remoteCallback, final long timeStamp, final long startTime, final boolean showUI, final Bundle extraData){
        // A null invoker or callback makes the whole call a silent no-op: no request, no login and
        // no error callback.
        if(invoker != null && remoteCallback != null){
            if(Login.checkSessionValid()){
                // The time value is the caller's timeStamp plus the milliseconds elapsed since
                // invoke began; for example, timeStamp 1000 with 250 ms elapsed gives 1250.
                String requestParams = getRemoteRequestParams(System.currentTimeMillis() + timeStamp - startTime);
                // Each pass replaces this field, so getResponseProcessor returns the processor of
                // the latest request, including the retry after login.
                processor = new IRemoteResponseProcessor() {
                    @Override
                    public void processResponse(Object currentCode, Object[] sessionErrorCodes, IRemoteErrorCallback callback, Object... params) {
                        // Errors go to the remoteCallback captured from invoke, not to the
                        // callback argument; params are passed on to login so a later cancel or
                        // failure reports them.
                        if(tryLoginTimes == 0 && Arrays.asList(sessionErrorCodes).contains(currentCode)){
                            //session过期，尝试登录
                            login(invoker, remoteCallback, timeStamp, startTime, showUI, extraData, params);
                        }else{
                            //其他错误（含session过期，无法登录的场景）
                            remoteCallback.onError(params);
                        }
                    }
                };
                invoker.invoke(requestParams, processor, remoteCallback);
            }else{
                // With no valid session the login runs before any request and without params, so a
                // cancelled or failed login calls onError with an empty array.
                login(invoker, remoteCallback, timeStamp, startTime, showUI, extraData);
            }
        }
    }

    public IRemoteResponseProcessor getResponseProcessor() {
        return processor;
    }

    /**
     * try to auto login
     */
    private void login(final IRemoteInvoker invoker, final IRemoteErrorCallback remoteCallback, final long timeStamp, final long startTime, final boolean showUI, final Bundle extraData, final Object... params){
        // The receiver is registered before Login.login is called, so a result broadcast that
        // arrives quickly is not missed.
        LoginBroadcastHelper.registerLoginReceiver(DataProviderFactory.getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null){
                    String action = intent.getAction();
                    LoginAction act = null;
                    // valueOf throws for an action that is not a LoginAction name, and for a null
                    // action; the exception is caught and the intent ignored.
                    try {
                        act = LoginAction.valueOf(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(act != null){
                        switch (act) {
                            case NOTIFY_LOGIN_SUCCESS:
                                // Success reruns the whole flow, which rechecks the session and
                                // rebuilds the signed params with a fresh time value.
                                innerInvoke(invoker, remoteCallback, timeStamp, startTime, showUI, extraData);
                                tryLoginTimes = 1;
                                // Each handled result unregisters this receiver, so one login
                                // leads to at most one retry or error; any other action leaves it
                                // registered.
                                LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(), this);
                                break;
                            case NOTIFY_LOGIN_CANCEL:
                            case NOTIFY_LOGIN_FAILED:
                                remoteCallback.onError(params);
                                tryLoginTimes = 1;
                                LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(), this);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        Login.login(showUI, extraData);
    }

    /**
     * Builds the request as a JSON object of string fields, signed with the global sign taken from
     * SDKConfig.
     */
    private String getRemoteRequestParams(long t){
        ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());

        //签名计算
        ISign iSign = SDKConfig.getInstance().getGlobalSign();

        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put(SecurityConstants.KEY_ECODE, session.getEcode());
        reqParams.put(SecurityConstants.KEY_DATA, "{" + "nick=" + session.getNick() + "}");
        reqParams.put(SecurityConstants.KEY_TIME, String.valueOf(t));
        reqParams.put(SecurityConstants.KEY_API, "mtop.user.getUserSimple");
        reqParams.put(SecurityConstants.KEY_VERSION, "1.0");
        reqParams.put(SecurityConstants.KEY_SID, session.getSid());
        reqParams.put(SecurityConstants.KEY_TTID, DataProviderFactory.getDataProvider().getTTID());
        reqParams.put(SecurityConstants.KEY_DEVICEID, DataProviderFactory.getDataProvider().getDeviceId());
        reqParams.put(SecurityConstants.KEY_APPKEY, DataProviderFactory.getDataProvider().getAppkey());

        //计算sign
        String sign = iSign.getMtopSignApi4(reqParams, DataProviderFactory.getDataProvider().getAppkey());
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d(TAG, "getSign sign=" + sign);
        }

        //组数据（去除无需传递的参数）
        reqParams.remove(SecurityConstants.KEY_ECODE);
        // By this point ecode has been part of the signature input and has been dropped from the
        // map, so it is signed but never sent; the sign takes its place in the JSON.
        reqParams.put(SecurityConstants.KEY_SIGN, sign);

        String json = JSON.toJSONString(reqParams);
        if (Debuggable.isDebug()) {
            // 只记录参数名，不记录sid等会话凭证
            LoginTLogAdapter.d(TAG, "requestParams keys=" + reqParams.keySet());
        }

        return json;
    }

    /**
     * Key names for the request fields; getRemoteRequestParams uses only some of them.
     */
    class SecurityConstants {
        public static final String KEY_API = "api";
        public static final String KEY_DATA = "data";
        public static final String KEY_INPUT = "INPUT";
        public static final String KEY_SIGN = "sign";
        public static final String KEY_TIME = "t";
        public static final String KEY_VERSION = "v";
        public static final String KEY_APPKEY = "appKey";
        public static final String KEY_IMEI = "imei";
        public static final String KEY_IMSI = "imsi";
        public static final String KEY_SID = "sid";
        public static final String KEY_TTID = "ttid";
        public static final String KEY_ECODE = "ecode";
        public static final String KEY_DEVICEID = "deviceId";
        public static final String KEY_APPSECRET = "appSecret";
        public static final String KEY_EXTDATA = "extdata";
        public static final String KEY_LNG = "lng";
        public static final String KEY_LAT = "lat";
        public static final String KEY_TDID = "tdid";
        public static final String ACTION_APPKEY = "com.taobao.mtopsdk.security.appKey";
    }
}
