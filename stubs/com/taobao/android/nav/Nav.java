package com.taobao.android.nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Nav SDK (URL navigation): turns a URL into an ACTION_VIEW Intent, runs it
 * through the registered preprocessors (any of them may rewrite it, or stop the navigation by
 * returning false), then starts the activity of this app whose manifest intent-filter matches it.
 * A preprocessor of a kind is registered once.
 * Like the SDK without allowEscape(), a URL no activity of the app takes is not navigated and
 * toUri answers false.
 */
public class Nav {

    /** Sees, and may rewrite, every navigation Intent before it is resolved. */
    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent);
    }

    /** Replaces the package manager's lookup of the activity for a navigation Intent. */
    public interface NavResolver {
        List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags);

        ResolveInfo resolveActivity(PackageManager packageManager, Intent intent, int flags);
    }

    private static final List<NavPreprocessor> preprocessors = new CopyOnWriteArrayList<NavPreprocessor>();

    private static volatile NavResolver resolver;

    private final Context context;

    private int requestCode = -1;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public static void registerPreprocessor(NavPreprocessor preprocessor) {
        if (preprocessor == null) {
            return;
        }
        for (NavPreprocessor registered : preprocessors) {
            if (registered.getClass() == preprocessor.getClass()) {
                return;
            }
        }
        preprocessors.add(preprocessor);
    }

    public static void unregisterPreprocessor(NavPreprocessor preprocessor) {
        preprocessors.remove(preprocessor);
    }

    public static void setNavResolver(NavResolver navResolver) {
        resolver = navResolver;
    }

    /** The next navigation from an Activity starts for a result with this request code. */
    public Nav forResult(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public boolean toUri(String url) {
        return url != null && toUri(Uri.parse(url));
    }

    public boolean toUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        for (NavPreprocessor preprocessor : preprocessors) {
            if (!preprocessor.beforeNavTo(intent)) {
                return false;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        Intent query = new Intent(intent);
        query.setPackage(context.getPackageName());
        NavResolver navResolver = resolver;
        ResolveInfo info = navResolver != null
                ? navResolver.resolveActivity(packageManager, query, PackageManager.MATCH_DEFAULT_ONLY)
                : packageManager.resolveActivity(query, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null
                || !context.getPackageName().equals(info.activityInfo.packageName)) {
            return false;
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
