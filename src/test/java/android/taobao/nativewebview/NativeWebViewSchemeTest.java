/*
 * Checks how the native web view's client handles two kinds of link a page opens. A wtai call link
 * becomes an outside dial intent, while an http link stays in the view.
 */
package android.taobao.nativewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeWebViewSchemeTest {

    @Test
    public void wtaiLinkOfAPageDialsTheNumber() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NativeWebView view = new NativeWebView(page);
        view.setWebViewClient(new WebViewClient());
        // True means the view handled the link itself; the dial intent is then read back from the
        // record of started activities.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wtai://wp/mc;10086"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void httpLinkOfAPageIsLoaded() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NativeWebView view = new NativeWebView(page);
        view.setWebViewClient(new WebViewClient());
        // Here the override also returns true, and the page is loaded into the same view, whose
        // URL then reports it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:1/next.htm"));
        assertEquals("http://127.0.0.1:1/next.htm", view.getUrl());
    }
}
