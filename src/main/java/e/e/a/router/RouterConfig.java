/*
 * Holds router rules as static state that `QueryParamPreprocessor` reads on every navigation.
 * `init` loads four keys from the "dorsarix_router_config" Orange group and registers a listener
 * that reloads all four when the group updates. Each parse helper turns empty or unparsable JSON
 * into an empty collection instead of null. Until `init` runs, all four fields are null, and
 * `bridge`, `delegate`, `isForceH5` and `isForceWeex` then return false or the URL unchanged.
 */
package e.e.a.router;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import app.common.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RouterConfig {
    /**
     * Entries are host+path strings such as "m.x.com/p", or "*" to match every URL.
     */
    private static List<String> h5Pages;
    private static List<String> weexPages;
    /**
     * An array of objects with "oldPage", "newPage" and "parametersToKeep" entries; `delegate`
     * reads it.
     */
    public static JSONArray transformRules;
    /**
     * Maps a URL prefix to the toast text shown when no activity can open a matching URL.
     */
    public static JSONObject bridgeRules;

    public static List setH5Pages(List list) {
        return h5Pages = list;
    }

    public static List setWeexPages(List list) {
        return weexPages = list;
    }

    // Opens a matching URL outside the router; shows the configured message when nothing can handle it.
    public static boolean bridge(String url) {
        if (bridgeRules == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // The first key that matches wins, and true is returned whether the URL was launched
            // or a toast was shown.
            for (String oldPage : bridgeRules.keySet()) {
                if (TextUtils.isEmpty(oldPage)) {
                    continue;
                }
                // A key matches when the URL starts with it, or when the URL ends with "apk"
                // whatever the key is.
                if (!url.startsWith(oldPage) && !url.endsWith("apk")) {
                    continue;
                }
                String toastMsg = bridgeRules.getString(oldPage);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only activities that match `MATCH_DEFAULT_ONLY` count, and those are the ones
                // that `startActivity` would pick for this implicit intent.
                List<ResolveInfo> resolves = AppHelper.getApplication() .getPackageManager() .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolves == null || resolves.isEmpty()) {
                    if (!TextUtils.isEmpty(toastMsg)) {
                        Toast.makeText(AppHelper.getApplication(), toastMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // `FLAG_ACTIVITY_NEW_TASK` was added earlier because this call starts the
                    // activity from the application context.
                    AppHelper.getApplication().startActivity(i);
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static JSONArray parseTransformRules(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static JSONObject parseBridgeRules(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    // Maps an old page to its configured new page, carrying over only the listed query parameters.
    public static String delegate(String url) {
        if (transformRules == null) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            for(int i=0; i < transformRules.size(); i++) {
                JSONObject object = transformRules.getJSONObject(i);
                if(object == null) {
                    continue;
                }

                if((uri.getHost() + uri.getPath()).equals(object.getString("oldPage"))) {
                    Uri.Builder builder = Uri.parse(object.getString("newPage")).buildUpon();
                    // The list goes through a serialize-and-parse round trip to turn the JSON
                    // array into a `List<String>`.
                    List<String> params = JSON.parseArray(JSON.toJSONString(object.getJSONArray("parametersToKeep")), String.class);
                    if (params != null && !params.isEmpty()) {
                        Set<String> keys = uri.getQueryParameterNames();
                        for(String key: keys) {
                            if(TextUtils.isEmpty(key)) {
                                continue;
                            }
                            if(params.contains(key)) {
                                builder.appendQueryParameter(key, uri.getQueryParameter(key));
                            }
                        }
                    }
                    // The first matching rule decides the result; later rules are never consulted.
                    return builder.build().toString();
                }
            }
        } catch (Exception e) {
            return url;
        }
        return url;
    }

    public static List<String> parseStringList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<String>();
        }
        try {
            return JSON.parseArray(json, String.class);
        } catch (Exception e) {
            return  new ArrayList<String>();
        }
    }

    public static void init() {
        setH5Pages(parseStringList(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "h5_page","[]")));
        setWeexPages(parseStringList(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "weex_page", "[]")));
        transformRules = parseTransformRules(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "transform_page", "{}"));
        bridgeRules = parseBridgeRules(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "bridge_page", "{}"));
        // The listener reloads all four keys. Here the defaults for the list and transform keys
        // are empty strings, which the parsers turn into empty collections.
        OrangeConfig.getInstance().registerListener(new String[]{"dorsarix_router_config"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String group, boolean isFromCache) {
                setH5Pages(parseStringList(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "h5_page","")));
                setWeexPages(parseStringList(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "weex_page", "")));
                transformRules = parseTransformRules(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "transform_page", ""));
                bridgeRules = parseBridgeRules(OrangeConfig.getInstance().getConfig("dorsarix_router_config", "bridge_page", "{}"));
            }
        });
    }

    public static boolean isForceH5(String url) {
        if (h5Pages == null) {
            return false;
        }
        // A "*" entry forces H5 for every URL, without parsing it at all.
        if(h5Pages.contains("*")) {
            return true;
        }
        try {
            Uri uri = Uri.parse(url);
            // The lookup uses the same host+path key as `delegate`; any parse failure counts as no
            // match.
            if (h5Pages.contains(uri.getHost() + uri.getPath())) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isForceWeex(String url) {
        if (weexPages == null) {
            return false;
        }
        if(weexPages.contains("*")) {
            return true;
        }
        try {
            Uri uri = Uri.parse(url);
            if (weexPages.contains(uri.getHost() + uri.getPath())) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
