// Stands for WindVane's server-pushed switches; CACHE turns the URL cache on.
package android.taobao.windvane.config;

import org.json.JSONObject;

public class WVServerConfig {
    public static boolean CACHE = true;

    public static void updateGlobalConfig(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("cache")) {
                CACHE = obj.optBoolean("cache", CACHE);
            }
        } catch (Exception ignore) {
        }
    }
}
