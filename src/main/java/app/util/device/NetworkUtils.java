/*
 * Tells whether the active network is a connected Wi-Fi network. It returns false when there is no
 * ConnectivityManager or no active network, or when the active network is of another type.
 */
package app.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks of the log queue.
 */
public class NetworkUtils {
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
