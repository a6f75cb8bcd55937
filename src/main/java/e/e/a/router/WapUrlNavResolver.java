/*
 * Resolves Nav intents to activities inside this app's own package. Both resolver methods first
 * pass the intent through `rewriteWapHost`, which changes "waptest" or "wapa" in the URL to "m".
 * They then pin the intent to the application's package name before asking the PackageManager.
 * `queryIntentActivities` logs every result it finds, and `resolveActivity` logs only in debug
 * builds.
 */
package e.e.a.router;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.taobao.android.nav.Nav;

import app.common.AppHelper;
import app.common.TLogger;
import util.string.StringHelper;

import java.util.List;

public class WapUrlNavResolver implements Nav.NavResolver {
    // Replaces the first "waptest" or "wapa" in the URL with "m".
    public final Intent rewriteWapHost(Intent intent) {
        String originUrl = intent.getDataString();
        if (originUrl.contains("waptest")) {
            originUrl = originUrl.replaceFirst("waptest", "m");
            // A copy of the intent carries the new data, so the caller's intent keeps its original
            // URL.
            Intent newIntent = new Intent(intent);
            newIntent.setData(Uri.parse(originUrl));
            return newIntent;
        } else if (originUrl.contains("wapa")) {
            originUrl = originUrl.replaceFirst("wapa", "m");
            Intent newIntent = new Intent(intent);
            newIntent.setData(Uri.parse(originUrl));
            return newIntent;
        }
        // When neither marker is present, the same intent object is returned, so the `setPackage`
        // calls that follow change the caller's intent directly.
        return intent;
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        intent = rewriteWapHost(intent);
        // Restricting the intent to this package keeps activities from other apps out of the
        // results.
        intent.setPackage(AppHelper.getApplication().getPackageName());
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, flags);
        if (resolveInfos != null) {
            for (int i=0; i<resolveInfos.size(); i++) {
                ResolveInfo resolveInfo = resolveInfos.get(i);
                if (resolveInfo != null) {
                    TLogger.info("NavResolverProvider", StringHelper.newBuilderFrom("q: ").append(resolveInfo.toString()).toString());
                }
            }
        }
        return resolveInfos;
    }

    @Override
    public ResolveInfo resolveActivity(PackageManager packageManager, Intent intent, int flags) {
        TLogger.info("NavResolverProvider", StringHelper.newBuilderFrom("resolveActivity: ").append(intent.getDataString()).toString());
        intent = rewriteWapHost(intent);
        intent.setPackage(AppHelper.getApplication().getPackageName());

        // On devices whose manufacturer is "HTC" (matched without regard to case), the method
        // returns null after rewriting the intent and never queries the PackageManager.
        if ("HTC".equalsIgnoreCase(Build.MANUFACTURER)) {
            return null;
        }

        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, flags);
        if (AppHelper.isDebug()&&resolveInfo != null) {
            String msg = "resolveActivity: ";
            msg = StringHelper.newBuilderFrom(msg).append(resolveInfo.toString()).toString();
            TLogger.info("NavResolverProvider", msg);
        }
        return resolveInfo;
    }
}
