/*
 * Forwards every app-level and user-level preference read and write from the SDK's preference
 * interface straight to the static PrefStore, passing key, value and default unchanged.
 */
package app.bridge;

import com.belrezo.jalrezo.sdk.abstracts.data.PreferenceHelper;

import app.common.PrefStore;

public class PreferenceHelperAdapter implements PreferenceHelper {

    @Override
    public <T> T getAppPref(String key, T defaultValue) {
        return PrefStore.getAppPref(key,defaultValue);
    }

    @Override
    public <T> T getUserPref(String key, T defaultValue) {
        return PrefStore.getUserPref(key,defaultValue);
    }

    @Override
    public <T> void putAppPref(String key, T value) {
        PrefStore.putAppPref(key,value);
    }

    @Override
    public <T> void putUserPref(String key, T value) {
        // User-level writes go through PrefStore.putUsePref.
        PrefStore.putUsePref(key,value);
    }
}
