/*
 * Collects what the cloud calls need to know about the client and device. getClientInfo fills a
 * ClientInfo from the caller's identifiers, the SDK's GlobalConfig values, the Build fields and
 * the package manager. isNetWorkConnect reports whether an active network is connected, and
 * getDateStr formats a timestamp for reports. Every method is static and keeps no state.
 */
package app.tornedex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ali.money.shield.tornedex.util.GlobalConfig;

import app.client.ClientInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Client info for the cloud calls, the network state and the date text the reports use.
 */
public class ClientInfoProvider {

    public static ClientInfo getClientInfo(Context context, String userId, String userNick,
            String umid, String utdid) {
        ClientInfo info = new ClientInfo();
        info.userId = userId;
        info.userNick = userNick;
        info.umid = umid;
        info.utdid = utdid;
        info.ttid = GlobalConfig.sTtid;
        info.appKey = GlobalConfig.sAppKey;
        info.sdkVersion = GlobalConfig.SDK_VERSION;
        info.osVersion = Build.VERSION.RELEASE;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        // Without a context, pkgName and appVersion stay unset; everything else is filled either
        // way.
        if (context != null) {
            info.pkgName = context.getPackageName();
            PackageInfo pkg = PackageUtil.getPackageInfo(context, info.pkgName);
            // If the package manager can't find the package, appVersion is left null instead of
            // the call failing.
            info.appVersion = pkg != null ? pkg.versionName : null;
        }
        return info;
    }

    public static boolean isNetWorkConnect(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
            return network != null && network.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** Local time as yyyy-MM-dd HH:mm:ss. */
    public static String getDateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
