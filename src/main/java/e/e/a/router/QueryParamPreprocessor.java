/*
 * Prepares navigation intents for the Nav router using the rules held in `RouterConfig`.
 * `beforeNavTo` first lets `RouterConfig.delegate` rewrite the URL. It then either lets
 * `RouterConfig.bridge` handle the URL outside the router, or forces the H5 or Weex renderer by
 * setting query parameters through `appendOrReplaceParam`.
 */
package e.e.a.router;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QueryParamPreprocessor implements Nav.NavPreprocessor {
    // Sets the query parameter, dropping any values it already had.
    public final Uri appendOrReplaceParam(Uri uri, String key, String value) {
        if (uri == null) {
            return null;
        }

        String oldValue = uri.getQueryParameter(key);
        // When the key is not present, the parameter is simply appended and all other parameters
        // keep their order.
        if (oldValue == null) {
            return uri.buildUpon().appendQueryParameter(key, value).build();
        } else {
            Iterator<String> keysIterator = uri.getQueryParameterNames().iterator();
            // The map gathers every other key with all its values, so repeated keys such as
            // "a=1&a=2" survive the rebuild.
            Map<String, List<String>> map = new HashMap<String, List<String>>();
            while (keysIterator.hasNext()) {
                String oldKey = keysIterator.next();
                if (key.equals(oldKey)) {
                    continue;
                }
                List<String> oldValues = uri.getQueryParameters(oldKey);
                map.put(oldKey, oldValues);
            }
            // After the query is cleared, the parameters are re-added in HashMap iteration order,
            // so their original order may change. For "a=1&k=2&b=3" with key "k" and value "9",
            // the result has a and b in some order, followed by "k=9".
            Uri.Builder builder = uri.buildUpon().clearQuery();
            Set<Map.Entry<String, List<String>>> entrySet = map.entrySet();
            for (Map.Entry<String, List<String>> next: entrySet) {
                String key1 = next.getKey();
                List<String> oldValues = next.getValue();
                if (key1 != null && oldValues != null) {
                    for (String oldValue1: oldValues) {
                        builder.appendQueryParameter(key1, oldValue1);
                    }
                }
            }
            builder.appendQueryParameter(key, value);
            return builder.build();
        }
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        if(!TextUtils.isEmpty(intent.getDataString())) {
            // The delegate rewrite runs first, so the bridge and force checks below see the
            // rewritten URL.
            intent.setData(Uri.parse(RouterConfig.delegate(intent.getDataString())));
        }

        // A bridged URL has already been opened, or answered with a toast, by `bridge`, and false
        // is returned in that case.
        if (RouterConfig.bridge(intent.getDataString())) {
            return false;
        } else if (RouterConfig.isForceH5(intent.getDataString())) {
            intent.setData(appendOrReplaceParam(intent.getData(), "hybrid", "true"));
        } else if (RouterConfig.isForceWeex(intent.getDataString())) {
            // Forcing Weex takes two parameters: `hybrid` is turned off and `wh_weex` is turned
            // on.
            intent.setData(appendOrReplaceParam(intent.getData(), "hybrid", "false"));
            intent.setData(appendOrReplaceParam(intent.getData(), "wh_weex", "true"));
        }
        return true;
    }
}
