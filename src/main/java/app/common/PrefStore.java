/*
 * Stores typed preference values as encoded strings in two SharedPreferences files, one for user
 * data and one for app data. put turns the value into text with toString, encodes it with
 * StringCodec and commits it. get decodes the text and parses it back into the runtime type of the
 * default passed in. Because the type is recovered only from that default, reads must pass a
 * default of the same type the value was written as.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    private static final String USER_DATA_FILE = "USER_DATA_FILE";
    private static final String APP_DATA_FILE = "APP_DATA_FILE";

    public static void clearUserData () {
        clear(USER_DATA_FILE);
    }

    public static void clear (String file) {
        Context context = AppHelper.getApplication();
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // apply writes asynchronously, unlike put, which commits synchronously.
        editor.apply();
    }

    public static boolean contains(String file, String name) {
        Context context = AppHelper.getApplication();
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.contains(name);
    }

    public static <T> void put(String file, String name, T value) {
        try {
            Context context = AppHelper.getApplication();
            SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // A null value throws here, and the exception is only printed. An empty string encodes
            // to null, and putString with null removes the key.
            String encval = StringCodec.encode(value.toString());
            editor.putString(name, encval).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T get(String file, String name, T defaultValue) {
        try {
            if (contains(file, name)) {
                Context context = AppHelper.getApplication();
                SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
                String value = sp.getString(name, "");
                String decval = StringCodec.decode(value);

                // Only Integer, Boolean, Long and String defaults are handled. Any other type, or
                // a null default, lands in the catch and returns the default. A stored value that
                // fails to parse, such as "abc" read with default 0, also falls back to the
                // default.
                if (defaultValue instanceof Integer) {
                    return (T)Integer.valueOf(decval);
                } else if (defaultValue instanceof Boolean) {
                    return (T)Boolean.valueOf(decval);
                } else if (defaultValue instanceof Long) {
                    return (T)Long.valueOf(decval);
                } else if (defaultValue instanceof String) {
                    return (T)String.valueOf(decval);
                } else {
                    throw new Exception("unsupported type");
                }
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    public static <T> T getUserPref(String name, T defval) {
        return get(USER_DATA_FILE, name, defval);
    }

    public static <T> T getAppPref(String name, T defval) {
        return get(APP_DATA_FILE, name, defval);
    }

    public static <T> void putUsePref(String name, T value) {
        put(USER_DATA_FILE, name, value);
    }

    public static <T> void putAppPref(String name, T value) {
        put(APP_DATA_FILE, name, value);
    }

}
