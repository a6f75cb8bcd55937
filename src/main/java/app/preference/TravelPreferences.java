/*
 * Wraps a PreferenceHelper in a process-wide instance and reads stored JSON maps of string to
 * integer from it. createInstance must run before getInstance; until then getInstance returns
 * null.
 */
package app.preference;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.belrezo.jalrezo.sdk.abstracts.data.PreferenceHelper;

import java.util.Map;

public class TravelPreferences {

    /**
     * Prefixing the class name gives keys such as
     * app.preference.TravelPreferences.KEY_USER_TRAVEL_CALL.
     */
    public static final String USER_TRAVEL_CALL_KEY = TravelPreferences.class.getName() + ".KEY_USER_TRAVEL_CALL";
    public static final String APP_AUTH_CODE_KEY = TravelPreferences.class.getName() + ".KEY_APP_AUTH_CODE_KEY";
    public static TravelPreferences sInstance;
    public PreferenceHelper preferences;

    public TravelPreferences(PreferenceHelper preferences) {
        this.preferences = preferences;
    }

    public static void createInstance(PreferenceHelper preferences) {
        sInstance = new TravelPreferences(preferences);
    }

    public static TravelPreferences getInstance() {
        return sInstance;
    }

    /**
     * A missing or empty stored value yields null, never an empty map. Otherwise the anonymous
     * TypeReference subclass keeps the Map<String, Integer> type at runtime, so fastjson builds
     * Integer values rather than generic numbers.
     */
    public Map<String, Integer> loadCodeMap(String key) {
        String map = preferences.getAppPref(key, "");
        if (!TextUtils.isEmpty(map)) {
            return JSON.parseObject(map,
                    new TypeReference<Map<String, Integer>>(
                    ) {
                    }
            );
        } else {
            return null;
        }
    }
}
