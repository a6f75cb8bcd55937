/*
 * Typed get and put of preference values in two scopes, user and app; each getter takes a fallback
 * of the same type.
 */
package com.belrezo.jalrezo.sdk.abstracts.data;

public interface PreferenceHelper {
    <T> T getUserPref(String key, T defaultValue);
    <T> void putUserPref(String key, T value);

    <T> T getAppPref(String key, T defaultValue);
    <T> void putAppPref(String key, T value);
}
