/*
 * Prepares the WebView cookie store on a background thread named COOKIEMGR_INIT_THREAD, so the
 * caller never waits on it: it creates the CookieSyncManager, turns cookie acceptance on and drops
 * expired cookies, swallowing any Throwable.
 */
package anetwork.channel.cookie;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;


public class CookieMgr {

    public static void onCreate(final Context ctx) {
        if(ctx != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CookieSyncManager.createInstance(ctx);
                        CookieManager.getInstance().setAcceptCookie(true);
                        CookieManager.getInstance().removeExpiredCookie();
                    } catch(Throwable e) {
                    }
                }

            }, "COOKIEMGR_INIT_THREAD").start();
        }
    }

}
