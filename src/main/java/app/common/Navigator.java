/*
 * Wraps a Nav router built from a context, so each navigation is first logged through TLogger and
 * can also be recorded as a control event before the jump.
 */
package app.common;

import android.content.Context;
import android.net.Uri;

import com.taobao.android.nav.Nav;


public class Navigator {

    public Nav nav;

    public Navigator(Context context) {
        this.nav = Nav.from(context);
    }

    public static Navigator from(Context context) {
        return new Navigator(context);
    }

    public boolean navigateTo(Uri uri) {
        TLogger.i("Nav", "toUrl: " + uri.toString());
        return nav.toUri(uri);
    }

    public boolean navigateTo(String url) {
        TLogger.i("Nav", "toUrl: " + url);
        return nav.toUri(url);
    }


    /**
     * Returns what Nav reports for the URL. The event is committed first, even when the navigation
     * then fails.
     */
    public boolean navigateWithEvent(String url, String controlName, String pageName) {
        ControlEventTracker.commitControlEventWithUrlAndControl(controlName, pageName, url);
        return navigateTo(url);
    }

}
