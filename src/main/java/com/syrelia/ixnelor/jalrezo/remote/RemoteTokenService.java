/*
 * Fetches an access token for an RTC id and device id from a remote service and hands it back
 * synchronously as a BaseModel. getToken clears the shared token model and starts the request
 * through RemoteBusiness. It then waits on a one-count latch while a listener callback fills in
 * either the token or an error code and message. Every caller receives the same model instance, so
 * calls are serialized on lock, and a caller that keeps the returned object sees it rewritten by
 * the next call.
 */
package com.syrelia.ixnelor.jalrezo.remote;

import com.belrezo.jalrezo.sdk.abstracts.data.service.TokenService;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoToken;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderTokenGetRequest;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderTokenGetResponse;
import com.syrelia.ixnelor.jalrezo.remote.mtop.MtopDorsarixRtcAppDemoWanderTokenGetResponseData;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

public class RemoteTokenService implements TokenService {
    /**
     * The one model that every call fills and returns; because result, code and message are all
     * cleared at the start of each call, they describe only the latest call.
     */
    public BaseModel<JalreZoToken> token = new BaseModel<>();
    public Object lock = new Object();

    @Override
    public BaseModel<JalreZoToken> getToken(final String rtcId, final String deviceId) {
        synchronized (lock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MtopDorsarixRtcAppDemoWanderTokenGetRequest tokenGetRequest = new MtopDorsarixRtcAppDemoWanderTokenGetRequest();
            tokenGetRequest.setRtcId(rtcId);
            tokenGetRequest.setDeviceId(deviceId);

            // Cleared before sending, so a timeout returns no token rather than the previous call's.
            token.setResult(null);
            token.setCode(null);
            token.setMessage(null);
            RemoteBusiness.build(tokenGetRequest).addListener(new MtopBusinessListener<MtopDorsarixRtcAppDemoWanderTokenGetResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        token.setResult(null);
                        // A failed request leaves the result null and copies the network
                        // response's own return code and message into the model.
                        token.setCode(mtopResponse.getRetCode());
                        token.setMessage(mtopResponse.getRetMsg());
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(MtopDorsarixRtcAppDemoWanderTokenGetResponseData data, Object o) {
                    synchronized (countDownLatch) {
                        // A zero count means the fail callback or the end of the wait has already
                        // settled this call, so this reply must not touch the model.
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        // Only an "OK" code stores the returned token. Other codes leave the result
                        // cleared and store the reply's code and message.
                        if ("OK".equals(data.getCode())) {
                            // On success the code and message stay null from the clearing above,
                            // so in the returned model a non-null result, not an "OK" code, is
                            // what marks success.
                            token.setResult(data.getData());
                        } else {
                            token.setCode(data.getCode());
                            token.setMessage(data.getMessage());
                        }
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(MtopDorsarixRtcAppDemoWanderTokenGetResponse.class);
            try {
                // Waits at most 10 seconds. With no reply by then the model holds no token, and a
                // later reply finds the latch counted down below and leaves the model alone.
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            // Taking the latch's monitor here also waits out a callback that is midway through
            // writing, so the model is complete when it is returned.
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }
            return token;
        }
    }
}
