/*
 * Drives Weex modules and components through WXSDKEngine inside Robolectric and checks what they
 * do on the Android side. Each test gets a fresh WXSDKInstance bound to a set-up Activity. Module
 * calls go through callModuleMethod with a callback that records every reply in one list, and
 * component() builds components from a BasicComponentData. Results are read back from started
 * intents, host views, shadow WebViews and the recorded replies.
 */
package app.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.aliweex.adapter.component.AliGifImage;
import com.alibaba.aliweex.adapter.component.AliWXImageView;
import com.alibaba.aliweex.adapter.component.WXCountdown;
import com.alibaba.aliweex.adapter.component.WXElevator;
import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.mytel.common.Initializer;
import com.syrelia.mytel.share.ShareActivity;
import com.syrelia.mytel.share.ShareContent;
import com.syrelia.mytel.windvane.WindvaneActivity;
import com.taobao.orange.OrangeConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeexGlueTest {

    private Application app;
    private WXSDKInstance instance;
    /**
     * Every reply the modules send, in arrival order; tests count its size to see how many times a
     * module answered.
     */
    private final List<Object> answers = new ArrayList<Object>();
    /**
     * Both invoke and invokeAndKeepAlive record the data, so a reply is counted the same whether
     * or not the module keeps the callback alive.
     */
    private final JSCallback answer = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        Initializer.init(false, null);
        // setup() takes the Activity through create, start and resume, so the instance has a live
        // context for host views and content views.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(page);
    }

    /**
     * Builds a component with ref "1" and at most one attribute. The result is cast unchecked to
     * whatever type the caller assigns it to, so a type mismatch fails as a ClassCastException at
     * the call site.
     */
    private <T> T component(String type, String attr, Object value) {
        BasicComponentData data = new BasicComponentData("1", type);
        if (attr != null) {
            data.attrs.put(attr, value);
        }
        return (T) WXSDKEngine.createComponent(instance, type, null, data);
    }

    @Test
    public void shareModuleOpensTheShareScreenAndAnswers() {
        JSONObject params = new JSONObject();
        params.put("title", "T");
        params.put("url", "https://portal.example/share.htm");
        // The started intent carries the url param as the ShareContent pageUrl, and the module
        // must answer exactly once.
        assertTrue(WXSDKEngine.callModuleMethod(instance, "share", "share", params, answer, answer));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://portal.example/share.htm", ((ShareContent) started.getSerializableExtra("content")).pageUrl);
        assertEquals(1, answers.size());
    }

    @Test
    public void windvaneModuleRunsAPluginForThePage() {
        // Parameters go in as a JSON string naming a plugin class and method. The first recorded
        // reply is a JSONObject carrying the platform and a HY_SUCCESS result.
        WXSDKEngine.callModuleMethod(instance, "windvane", "call", "{\"class\":\"Base\",\"method\":\"isWindVaneSDK\"}", answer, answer);
        assertEquals("android", ((JSONObject) answers.get(0)).getString("os"));
        assertEquals("HY_SUCCESS", ((JSONObject) answers.get(0)).getString("ret"));
    }

    @Test
    public void orangeModuleStopsUpdatesAfterUnlisten() {
        JSONObject params = new JSONObject();
        params.put("group", "weex_glue_test");
        params.put("name", "k");
        params.put("requestKey", "r1");
        // Listening plus one local config change yields two replies. Unlisten adds one more, and a
        // second change after that must add none.
        WXSDKEngine.callModuleMethod(instance, "orange", "listenConfig", params, answer, answer);
        OrangeConfig.getInstance().setLocalConfig("weex_glue_test", null);
        assertEquals(2, answers.size());
        WXSDKEngine.callModuleMethod(instance, "orange", "unlistenConfig", params, answer, answer);
        // unlisten answers once
        assertEquals(3, answers.size());
        OrangeConfig.getInstance().setLocalConfig("weex_glue_test", null);
        assertEquals(3, answers.size());
    }

    @Test
    public void gifImageKeepsOriginalQuality() {
        // Even with resize set to cover, the gif keeps ORIGINAL image quality and its host view
        // stays FIT_CENTER.
        AliGifImage gif = component("gif", "resize", "cover");
        assertEquals(WXImageQuality.ORIGINAL, gif.getImageQuality());
        assertTrue(gif.getHostView() instanceof AliWXImageView);
        assertEquals(ImageView.ScaleType.FIT_CENTER, gif.getHostView().getScaleType());
    }

    @Test
    public void countdownShowsTheRemainingTime() {
        WXCountdown countdown = component("countdown", "remainingTime", "90062");
        android.widget.FrameLayout root = new android.widget.FrameLayout(instance.getContext());
        ((Activity) instance.getContext()).setContentView(root);
        // The host view is attached inside the Activity's content, with -1 meaning MATCH_PARENT
        // for both sides.
        root.addView(countdown.getHostView(), -1, -1);
        // Two seconds of main-looper time let the ticks run. The count must have dropped from
        // 90062 but stay at or above 90000, which is one day (86400) plus one hour (3600).
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        long left = countdown.countdown.remainingSeconds;
        assertTrue(left < 90062 && left >= 90000);
        assertEquals(String.format("01天 01时 00分 %02d秒 ", left - 90000), countdown.getHostView().getText().toString());
    }

    @Test
    public void countdownPausesWhileRemovedAndCatchesUpWhenReAdded() {
        WXCountdown countdown = component("countdown", "remainingTime", "90062");
        android.widget.FrameLayout root = new android.widget.FrameLayout(instance.getContext());
        ((Activity) instance.getContext()).setContentView(root);
        root.addView(countdown.getHostView(), -1, -1);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        root.removeView(countdown.getHostView());
        // The count read just after removal is the baseline; five more seconds of looper time
        // while detached must leave it unchanged.
        long left = countdown.countdown.remainingSeconds;
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(left, countdown.countdown.remainingSeconds);
        root.addView(countdown.getHostView(), -1, -1);
        ShadowLooper.idleMainLooper();
        // the 5 s away and the tick on re-adding
        assertEquals(left - 6, countdown.countdown.remainingSeconds);
    }

    @Test
    public void elevatorMakesOneTabPerItem() {
        WXElevator elevator = component("elevator", "items", "[\"A\",\"B\",\"C\"]");
        // Called only for its effect of creating the elevator view, which builds one tab per item
        // of the JSON array and selects the first.
        elevator.getHostView();
        assertEquals(3, elevator.elevator.textViews.size());
        assertTrue(elevator.elevator.items.get(0).selected);
    }

    @Test
    public void webComponentLoadsItsSrcAndOpensOtherLinksInTheContainer() {
        WXWVWeb web = component("web", "src", "https://portal.example/weex/page.html");
        web.getHostView();
        // The WebView is reached through the component's webView.d; its shadow records the src as
        // the last loaded URL.
        assertEquals("https://portal.example/weex/page.html", shadowOf(web.webView.d).getLastLoadedUrl());
        // A link to another page marked wh_weex=true is taken over (true) and started as an intent
        // that resolves to WindvaneActivity instead of being loaded in place.
        assertTrue(shadowOf(web.webView.d).getWebViewClient().shouldOverrideUrlLoading(web.webView.d,
                "https://portal.example/other.html?wh_weex=true"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WindvaneActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}
