// Stand-in for the connection library's network helper, read from ConnectivityManager.
package org.garnevio.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectInternet(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** {type name, sub-type name} of the connected network, or null when none is connected. */
    public static String[] getNetworkState(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return null;
        }
        return new String[]{info.getTypeName(), String.valueOf(info.getSubtypeName())};
    }
}
