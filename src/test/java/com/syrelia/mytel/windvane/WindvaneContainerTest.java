package com.syrelia.mytel.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.syrelia.mytel.common.Initializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.common.Navigator;

@RunWith(RobolectricTestRunner.class)
public class WindvaneContainerTest {

    /**
     * The Robolectric application. Its shadow records started activities, which open() and
     * openWindowOpensTheUrl read back in start order.
     */
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each activity is built after the same initialization.
        Initializer.init(false, null);
    }

    /** Opens url as the program does (Navigator, then the activity its manifest filter names). */
    private WindvaneActivity open(String url) {
        // Navigator starts the activity on the application, and getNextStartedActivity removes
        // that intent from the shadow's list. A later read therefore sees only activities started
        // after this one.
        Navigator.from(app).navigateTo(url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // resolveActivity matches the intent against the manifest, so the assert checks where the
        // intent Navigator built actually lands, not just which class the test builds.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WindvaneActivity.class.getName(), info.activityInfo.name);
        // setup() runs create, start and resume. Draining the looper afterwards lets work posted
        // during them reach the web view before a test inspects it.
        WindvaneActivity activity = Robolectric.buildActivity(WindvaneActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ShadowWebView web(WindvaneActivity activity) {
        // The fragment's field is cast to WebView so its ShadowWebView can report the loaded URL,
        // the evaluated scripts and the clients installed on the view.
        return shadowOf((WebView) activity.webFragment.webView);
    }

    @Test
    public void pageOpenedFromTheProgramLoadsItsUrl() {
        WindvaneActivity activity = open("https://portal.example/ixnelor/buy.htm?slotId=2");
        assertEquals("https://portal.example/ixnelor/buy.htm?slotId=2", web(activity).getLastLoadedUrl());
    }

    @Test
    public void weexUrlOpensInTheContainer() {
        WindvaneActivity activity = open("https://market.example/apps/recharge/home.html?wh_weex=true");
        assertEquals("https://market.example/apps/recharge/home.html?wh_weex=true", web(activity).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallReachesPluginAndAnswersPage() {
        WindvaneActivity activity = open("https://portal.example/page.htm");
        WebView view = activity.webFragment.webView;
        JsPromptResult result = new JsPromptResult(r -> { });
        // Traced: object Base, callback id 7, method copyToClipboard, raw JSON params with text
        // "123 456". The expected outcome is the text on the clipboard and onSuccess(7, ret
        // HY_SUCCESS).
        boolean handled = web(activity).getWebChromeClient().onJsPrompt(view, view.getUrl(),
                "hybrid://Base:7/copyToClipboard?{\"text\":\"123 456\"}", "", result);
        assertTrue(handled);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123 456", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("javascript:window.WindVane&&window.WindVane.onSuccess(7,{\"ret\":\"HY_SUCCESS\"});",
                web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void unknownPluginGetsNoHandlerError() {
        WindvaneActivity activity = open("https://portal.example/page.htm");
        WebView view = activity.webFragment.webView;
        // The view client returns true for the hybrid: URL, so the page does not navigate. The
        // unknown object NoSuchPlugin with id 9 is answered with onFailure(9, ret HY_NO_HANDLER).
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "hybrid://NoSuchPlugin:9/run?{}"));
        assertEquals("javascript:window.WindVane&&window.WindVane.onFailure(9,{\"ret\":\"HY_NO_HANDLER\"});",
                web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void shareWithUnknownTypeAnswersFailure() {
        WindvaneActivity activity = open("https://portal.example/page.htm");
        WebView view = activity.webFragment.webView;
        // Here the params are Uri.encode'd JSON. Only the callback name and id 6 are checked, not
        // the answer's body.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view,
                "hybrid://Share:6/share?" + android.net.Uri.encode("{\"type\":\"weibo\",\"title\":\"T\"}"));
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("onFailure(6,"));
    }

    @Test
    public void badParamsGetThePluginsParamError() {
        WindvaneActivity activity = open("https://portal.example/page.htm");
        WebView view = activity.webFragment.webView;
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "hybrid://Base:4/startPR?{}");
        // Draining the main looper lets any answer posted to it reach the web view before the
        // check. The failure body for startPR with empty params carries HY_PARAM_ERR as both msg
        // and ret.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.WindVane&&window.WindVane.onFailure(4,{\"msg\":\"HY_PARAM_ERR\",\"ret\":\"HY_PARAM_ERR\"});",
                web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void openWindowOpensTheUrl() {
        WindvaneActivity activity = open("https://portal.example/page.htm");
        WebView view = activity.webFragment.webView;
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view,
                "hybrid://Base:5/openWindow?" + android.net.Uri.encode("{\"url\":\"https://portal.example/next.htm\"}"));
        // open() already took the container's own intent, so the next started activity is the one
        // openWindow launched. Its data string is the url param.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("https://portal.example/next.htm", next.getDataString());
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("onSuccess(5,"));
    }

    @Test
    public void resultOfAnOpenedWindowResumesThePage() {
        WindvaneActivity activity = open("https://portal.example/page.htm");
        Intent result = new Intent().putExtra("script", "{\"paid\":true}");
        // An activity result carrying a "script" extra is expected to be wrapped into a 'resume'
        // CustomEvent whose detail is the extra's JSON. That event is loaded as a javascript: URL,
        // which is why getLastLoadedUrl is read here rather than getLastEvaluatedJavascript.
        activity.onActivityResult(0x6f, android.app.Activity.RESULT_OK, result);
        assertEquals("javascript:(function(){var event = new CustomEvent('resume', { 'detail': {\"paid\":true} });window.dispatchEvent(event);})()",
                web(activity).getLastLoadedUrl());
    }

    @Test
    public void cashierUrlIsPaidNativelyAndAnswered() {
        // Built with an explicit intent instead of through Navigator. The expected ending is the
        // toast text asserted below followed by the activity finishing.
        Intent intent = new Intent(app, TranslucentWindvaneActivity.class);
        intent.setData(android.net.Uri.parse("https://mclient.alipay.com/cashier/mobilepay.htm?return_url=https%3A%2F%2Fportal.example%2Fdone.htm"));
        TranslucentWindvaneActivity activity = Robolectric.buildActivity(TranslucentWindvaneActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
