// Stands for WindVane's config storage: values in the app's SharedPreferences once WindVane has
// a context, in memory before.
package android.taobao.windvane.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.windvane.config.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigStorage {
    private static final Map<String, Object> memory = new HashMap<String, Object>();

    private static SharedPreferences prefs(String name) {
        return GlobalConfig.context == null ? null : GlobalConfig.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized long getLongVal(String name, String key) {
        SharedPreferences p = prefs(name);
        if (p != null) {
            return p.getLong(key, 0L);
        }
        Object v = memory.get(name + "/" + key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public static synchronized void putLongVal(String name, String key, long value) {
        SharedPreferences p = prefs(name);
        if (p != null) {
            p.edit().putLong(key, value).apply();
        } else {
            memory.put(name + "/" + key, value);
        }
    }

    public static synchronized String getStringVal(String name, String key) {
        SharedPreferences p = prefs(name);
        if (p != null) {
            return p.getString(key, "");
        }
        Object v = memory.get(name + "/" + key);
        return v instanceof String ? (String) v : "";
    }

    public static synchronized void putStringVal(String name, String key, String value) {
        SharedPreferences p = prefs(name);
        if (p != null) {
            p.edit().putString(key, value).apply();
        } else {
            memory.put(name + "/" + key, value);
        }
    }
}
