package anetwork.channel.cookie;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.verify.Verifier;

import pnf.this_.object.does.not.Exist;

public class CookieMgr {
    public CookieMgr() {
        if (Boolean.FALSE) {
            System.out.println(Verifier.class);
        }
    }

    /**
     * Cookie setup runs on its own named thread so the caller never waits for it. A null context
     * skips setup entirely, and any failure inside the thread is silently swallowed.
     */
    public static void onCreate(final Context ctx) {
        Exist.b(Exist.a() ? 1 : 0);
        if(ctx != null) {
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Verifier.class);
                    }
                }

                @Override
                public void run() {
                    Exist.b(Exist.a() ? 1 : 0);
                    try {
                        // The sync manager must exist before CookieManager is used on older
                        // WebView versions.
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
