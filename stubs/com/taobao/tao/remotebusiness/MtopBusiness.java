// Stand-in for the MTOP SDK's MtopBusiness: sends on a worker thread, logs in (through RemoteLogin)
// before a request that needs a session and again, with one retry, when the gateway says the session
// expired, maps the body onto the caller's out-class with fastjson and calls the listener on the
// main thread: onSuccess, onSystemError (system/network errors, for an IRemoteBaseListener) or onError.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopBusiness extends MtopBuilder {

    private static Handler mainHandler;

    protected boolean showLoginUI = true;
    protected int requestType;
    protected Class<?> outClass;

    protected MtopBusiness(Mtop mtop, IMTOPDataObject request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject request) {
        return new MtopBusiness(Mtop.instance(null), request, null);
    }

    public static MtopBusiness build(IMTOPDataObject request, String ttid) {
        return new MtopBusiness(Mtop.instance(null), request, ttid);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public MtopBusiness addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outClass) {
        startRequest(0, outClass);
    }

    public void startRequest(int requestType, Class<?> outClass) {
        this.requestType = requestType;
        this.outClass = outClass;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(requestWithSession());
            }
        });
    }

    /** The request, with a login first when it needs a session none is held, and one retry after re-login. */
    private MtopResponse requestWithSession() {
        boolean needSession = request.isNeedSession();
        IRemoteLogin login = RemoteLogin.getLogin();
        if (needSession && !login.isSessionValid() && !login(login)) {
            return loginFailed();
        }
        useSession(login);
        MtopResponse response = syncRequest();
        if (needSession && response.isSessionInvalid()) {
            if (!login(login)) {
                return response;
            }
            useSession(login);
            response = syncRequest();
        }
        return response;
    }

    private void useSession(IRemoteLogin login) {
        LoginContext ctx = login.getLoginContext();
        if (ctx != null && ctx.sid != null) {
            mtop.registerSessionInfo(ctx.sid, ctx.userId);
        }
    }

    private boolean login(IRemoteLogin login) {
        final boolean[] ok = new boolean[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        login.login(new onLoginListener() {
            @Override
            public void onLoginSuccess() {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onLoginFail() {
                done.countDown();
            }

            @Override
            public void onLoginCancel() {
                done.countDown();
            }
        }, showLoginUI);
        try {
            done.await(Integer.getInteger("mtop.loginTimeoutMs", 60000), java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ok[0];
    }

    private MtopResponse loginFailed() {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(),
                MtopResponse.SESSION_EXPIRED, "登录失败");
        response.setResponseCode(-1);
        return response;
    }

    private void deliver(final MtopResponse response) {
        if (!(listener instanceof IRemoteListener)) {
            return;
        }
        final IRemoteListener remoteListener = (IRemoteListener) listener;
        BaseOutDo outDo = null;
        if (response.isApiSuccess() && outClass != null && BaseOutDo.class.isAssignableFrom(outClass)) {
            try {
                outDo = (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), "UTF-8"), outClass);
            } catch (Exception e) {
                response.setRetCode(MtopResponse.JSONDATA_PARSE_ERROR);
                response.setRetMsg("解析JSONDATA错误");
            }
        }
        final BaseOutDo parsed = outDo;
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (response.isApiSuccess()) {
                    remoteListener.onSuccess(requestType, response, parsed, reqContext);
                } else if (remoteListener instanceof IRemoteBaseListener && (response.isSystemError()
                        || response.isNetworkError() || response.isSessionInvalid() || response.isApiLockedResult()
                        || response.is41XResult() || response.isExpiredRequest())) {
                    ((IRemoteBaseListener) remoteListener).onSystemError(requestType, response, reqContext);
                } else {
                    remoteListener.onError(requestType, response, reqContext);
                }
            }
        };
        synchronized (MtopBusiness.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(call);
    }

    /** Requests of this stand-in run to the end; none is ever cancelled. */
    public boolean isTaskCanceled() {
        // Fixed false in this stub, where there is no cancelRequest, unlike MtopBusiness, which
        // reports true once a request has been cancelled.
        return false;
    }
}
