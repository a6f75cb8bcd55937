/*
 * Sends a user's feedback text to a remote service and reports, as a boolean, whether the service
 * accepted it. feedback fills a request with the app type, the device summary built by
 * buildAppInfo, and the caller's content and extra text, then starts it through RemoteBusiness. It
 * then blocks the calling thread on a one-count latch until a listener callback records the
 * outcome or the wait ends. The outcome comes back through the shared feedbackSucceeded field, so
 * calls are serialized on lock and each call resets the field before sending.
 */
package com.syrelia.ixnelor.jalrezo.remote;

import android.os.Build;

import com.belrezo.jalrezo.sdk.abstracts.data.service.FeedbackService;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.jalrezo.remote.mtop.ComTaobaoClientUserFeedback2Request;
import com.syrelia.ixnelor.jalrezo.remote.mtop.ComTaobaoClientUserFeedback2Response;
import com.syrelia.ixnelor.jalrezo.remote.mtop.ComTaobaoClientUserFeedback2ResponseData;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.ut.device.UTDevice;

import app.common.AppHelper;
import app.common.DeviceInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

public class RemoteFeedbackService implements FeedbackService {
    /**
     * Written by the listener callbacks and read by feedback after the wait; every call shares it,
     * which is why feedback holds lock for its whole run.
     */
    public boolean feedbackSucceeded = false;
    public Object lock = new Object();

    /**
     * Joins app and device details into one colon-separated string of twelve fields; empty fields
     * show up as adjacent colons. Fields four, seven, eight and eleven are always empty, so with
     * app version 1.2 on OS release 11 the string starts "1.2:11:" and then the model, followed
     * directly by "::" and the network type.
     */
    public final String buildAppInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.getVersion()); // app_version
        sb.append(":"); // 分隔符
        sb.append(Build.VERSION.RELEASE); // os_version 系统版本
        sb.append(":"); // 分隔符
        sb.append(Build.MODEL); // 机型
        sb.append(":"); // 分隔符
        sb.append(""); // reserve
        sb.append(":"); // 分隔符
        sb.append(DeviceInfo.getNetWorkType(AppHelper.getApplication())); // 网络类型
        sb.append(":"); // 分隔符
        sb.append(DeviceInfo.getResolution()); // 解析度
        sb.append(":"); // 分隔符
        sb.append(":"); // 分隔符
        sb.append(":"); // 分隔符
        sb.append("windvane");
        sb.append(":"); // 分隔符
        sb.append(UTDevice.getUtdid(AppHelper.getApplication())); // utdid
        sb.append(":"); // 分隔符
        sb.append(":"); // 分隔符
        sb.append("反馈建议"); // 反馈建议

        return sb.toString();
    }

    @Override
    public boolean feedback(final String content, final String extra) {
        synchronized (lock) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            ComTaobaoClientUserFeedback2Request feedbackRequest = new ComTaobaoClientUserFeedback2Request();
            feedbackRequest.setApptype(AppHelper.getMtlId());
            feedbackRequest.setAppInfo(buildAppInfo());
            feedbackRequest.setSemanticCategory("travel_call");
            feedbackRequest.setContent(content);
            feedbackRequest.setExtra(extra);
            // Reset before sending, so a timeout or an interrupted wait returns false rather than
            // the previous call's outcome.
            feedbackSucceeded = false;

            // Each callback checks the count under the latch's monitor, so only the first one to
            // arrive writes the field and counts down; a count of zero means the other callback or
            // the end of the wait has already settled this call.
            RemoteBusiness.build(feedbackRequest).addListener(new MtopBusinessListener<ComTaobaoClientUserFeedback2ResponseData>() {
                @Override
                public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        feedbackSucceeded = false;
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onBusinessSucceed(ComTaobaoClientUserFeedback2ResponseData comTaobaoClientUserFeedback2ResponseData, Object o) {
                    synchronized (countDownLatch) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        feedbackSucceeded = true;
                        countDownLatch.countDown();
                    }
                }
            }).startRequest(ComTaobaoClientUserFeedback2Response.class);

            try {
                // Blocks the caller for at most 10 seconds. Either callback releases the latch,
                // since its count is 1; one that comes after the count-down below is dropped.
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // ignore
            }
            // Counting down under the same monitor the callbacks use means a callback already
            // inside its block finishes its write first. Any callback that enters afterwards sees
            // zero and returns, so the field cannot change between here and the return.
            synchronized (countDownLatch) {
                countDownLatch.countDown();
            }

            return feedbackSucceeded;
        }
    }
}
