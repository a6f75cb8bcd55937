package com.alibaba.security.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.rp.activity.RPH5Activity;
import com.syrelia.mytel.StartApp;
import com.syrelia.mytel.common.Initializer;
import com.syrelia.mytel.windvane.WindvaneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.common.Navigator;
import gateway.MtopGateway;
import gateway.RpApis;

/**
 * A page asks for real-person verification (Base.startPR); the RP SDK opens its verification page,
 * whose bridge call (RP.nativeVerify) runs rp.start, the face liveness run on the camera's frames,
 * the image upload, rp.upload and rp.submit against the local gateway, and answers the page.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RpVerificationTest {

    private Application app;
    private MtopGateway gateway;
    private RpApis rp;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Initializer.init(false, null);
        gateway = StartApp.startGateway();
        rp = gateway.rp();
        // Every test starts with a visible person in front of the camera; tests that need a
        // covered lens switch the scene after this.
        CameraMgr.getInstance().setScene(CameraMgr.PERSON);
    }

    @After
    public void stop() {
        gateway.stop();
        // Clears both system properties so the next test starts without them, and resets the scene
        // in case a test covered the camera.
        System.clearProperty("mtop.domain.online");
        System.clearProperty("uploader.endpoint");
        CameraMgr.getInstance().setScene(CameraMgr.PERSON);
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        // Polls against wall-clock time. Each round runs 66 ms of main-looper tasks, then sleeps 5
        // ms so gateway and worker threads make progress. After 30 s the assertion fails, naming
        // what was awaited.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(66, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private static WebView web(Activity activity) {
        // Handles only the two page types used here; the Windvane page keeps its WebView inside
        // its web fragment.
        return activity instanceof RPH5Activity ? ((RPH5Activity) activity).webView
                : (WebView) ((WindvaneActivity) activity).webFragment.webView;
    }

    private static void call(Activity page, String bridgeUrl, String json) {
        WebView view = web(page);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, bridgeUrl + "?" + Uri.encode(json));
    }

    private static String lastJs(Activity page) {
        // String.valueOf turns a missing script into "null", so the contains checks inside await
        // don't throw before anything has been evaluated.
        return String.valueOf(shadowOf(web(page)).getLastEvaluatedJavascript());
    }

    private <T extends Activity> T next(Class<T> type) throws Exception {
        // A one-slot array lets the lambda hand out the matching intent. Each
        // getNextStartedActivity call removes an intent, so intents for other activities seen
        // while waiting are dropped.
        final Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // The activity is built from the matching intent, so it sees the same extras and data the
        // app sent.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The page asks for verification; returns the verification page the SDK opened. */
    private RPH5Activity startPR(WindvaneActivity page, String token) throws Exception {
        call(page, "hybrid://Base:3/startPR", "{\"prToken\":\"" + token + "\"}");
        RPH5Activity rpPage = next(RPH5Activity.class);
        // The SDK must pass the token on as the token query parameter of the verification page's
        // data URI.
        assertEquals(token, Uri.parse(rpPage.getIntent().getDataString()).getQueryParameter("token"));
        // The verification page then asks for the native run with callback id 1, the id under
        // which its audit status comes back.
        call(rpPage, "hybrid://RP:1/nativeVerify", "{\"verifyToken\":\"" + token + "\"}");
        return rpPage;
    }

    private WindvaneActivity openPage() {
        // Navigating only starts an intent; the Windvane activity is then built from that intent.
        Navigator.from(app).navigateTo("https://portal.example/ixnelor/realname.htm");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WindvaneActivity.class, intent).setup().get();
    }

    @Test
    public void livePersonIsVerifiedAndThePageGetsAuditPass() throws Exception {
        // The token allows three liveness tries with a single step. The step 1 run shows up as a
        // Blink movement in the stored biometric data.
        rp.issue("tok-live", JSON.parseObject("{\"retryCount\":3,\"bioSteps\":[1]}"), 3);
        WindvaneActivity page = openPage();
        RPH5Activity rpPage = startPR(page, "tok-live");

        FaceLivenessActivity liveness = next(FaceLivenessActivity.class);
        await("the audit status on the verification page", () -> lastJs(rpPage).contains("auditStatus"));
        assertEquals("javascript:window.WindVane&&window.WindVane.onSuccess(1,{\"auditStatus\":1,\"ret\":\"HY_SUCCESS\"});",
                lastJs(rpPage));
        // One more idle lets the liveness activity finish after it has reported.
        ShadowLooper.idleMainLooper();
        assertTrue(liveness.isFinishing());
        assertEquals(Integer.valueOf(1), rp.verification("tok-live").auditStatus);
        assertTrue(rp.verification("tok-live").biometric.getString("bigImage").startsWith("oss://rp-asset:"));
        assertEquals("Blink", rp.verification("tok-live").biometric.getJSONObject("movement_1").getString("type"));

        // Reporting AUDIT_PASS makes the verification page answer the original startPR call (id 3)
        // with success and then close.
        call(rpPage, "hybrid://RP:2/rpAuditResult", "{\"auditStatus\":\"AUDIT_PASS\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(lastJs(page).startsWith("javascript:window.WindVane&&window.WindVane.onSuccess(3,"));
        assertTrue(lastJs(page).contains("\"msg\":\"认证通过\""));
        assertTrue(rpPage.isFinishing());
    }

    @Test
    public void livePersonWithFiveActionsIsVerified() throws Exception {
        // Five steps give movement_1 to movement_5. The fifth step is 1 again, so it is recorded
        // as Blink, like the single step in the first test.
        rp.issue("tok-five", JSON.parseObject("{\"retryCount\":3,\"bioSteps\":[1,2,3,10,1]}"), 3);
        RPH5Activity rpPage = startPR(openPage(), "tok-five");

        next(FaceLivenessActivity.class);
        await("the audit status on the verification page", () -> lastJs(rpPage).contains("auditStatus"));
        assertTrue(lastJs(rpPage).contains("\"auditStatus\":1"));
        assertEquals("Blink", rp.verification("tok-five").biometric.getJSONObject("movement_5").getString("type"));
    }

    @Test
    public void coveredCameraFailsLivenessUpToTheRetryLimit() throws Exception {
        rp.issue("tok-dark", JSON.parseObject("{\"retryCount\":2,\"bioSteps\":[1]}"), 5);
        // With the lens covered no try can pass, so the page gets auditStatus -2 once the two
        // allowed tries are spent.
        CameraMgr.getInstance().setScene(CameraMgr.COVERED);
        WindvaneActivity page = openPage();
        RPH5Activity rpPage = startPR(page, "tok-dark");

        FaceLivenessActivity liveness = next(FaceLivenessActivity.class);
        await("the audit status on the verification page", () -> lastJs(rpPage).contains("auditStatus"));
        assertEquals("javascript:window.WindVane&&window.WindVane.onSuccess(1,{\"auditStatus\":-2,\"ret\":\"HY_SUCCESS\"});",
                lastJs(rpPage));
        assertTrue(liveness.isFinishing());
        // one failed try was reported before the retry; nothing was uploaded or audited
        assertEquals(1, rp.verification("tok-dark").failures);
        assertTrue(rp.files.isEmpty());
        assertNull(rp.verification("tok-dark").auditStatus);

        // AUDIT_FAIL reaches the startPR caller as onFailure under the same id 3.
        call(rpPage, "hybrid://RP:2/rpAuditResult", "{\"auditStatus\":\"AUDIT_FAIL\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(lastJs(page).startsWith("javascript:window.WindVane&&window.WindVane.onFailure(3,"));
        assertTrue(lastJs(page).contains("\"msg\":\"认证失败\""));
    }

    @Test
    public void overTheServiceLimitTheFirstFailedTryEndsTheVerification() throws Exception {
        // issue returns the verification record. Presetting one recorded failure with a last
        // argument of 1 puts the first failed try over the limit.
        rp.issue("tok-over", JSON.parseObject("{\"retryCount\":3,\"bioSteps\":[1]}"), 1).failures = 1;
        CameraMgr.getInstance().setScene(CameraMgr.COVERED);
        RPH5Activity rpPage = startPR(openPage(), "tok-over");

        FaceLivenessActivity liveness = next(FaceLivenessActivity.class);
        await("the audit status on the verification page", () -> lastJs(rpPage).contains("auditStatus"));
        assertTrue(lastJs(rpPage).contains("\"auditStatus\":-2"));
        assertTrue(liveness.isFinishing());
        // FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT left no retry: no further try was reported
        assertEquals(1, rp.verification("tok-over").failures);
    }
}
