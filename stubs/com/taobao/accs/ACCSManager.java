// Stands for the older ACCS static facade: the calls go to the default ACCSClient stand-in.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    private static ACCSClient client() {
        return ACCSClient.getAccsClient("default");
    }

    public static void bindApp(Context context, String appKey, String ttid, IAppReceiver receiver) {
        client().bindApp(context, ttid, receiver);
    }

    /** The server environment (online, pre, daily): there is one local stand-in for all. */
    public static void setMode(Context context, int mode) {
    }

    public static void bindUser(Context context, String userId) {
        client().bindUser(userId);
    }

    public static void unbindUser(Context context) {
        client().unbindUser();
    }
}
