/*
 * Static helpers that convert between maps, strings, bytes and org.json objects; beginVerify uses
 * them, for example, to serialise the verifyToken map. Most conversions fall back instead of
 * throwing: null bytes give "", unparsable JSON gives an empty object, and a null map gives null
 * or "".
 */
package com.alibaba.security.rp.scanface.util;

import android.util.Base64;
import android.util.Log;

import com.alibaba.security.rp.scanface.beans.StepParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static String toBase64String(byte[] bVal) {
        if (bVal == null) {
            return "";
        }
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return Base64.encodeToString(bVal, Base64.NO_WRAP);
    }

    public static JSONObject toJsonObject(String jsonStr) {
        JSONObject params = null;
        try {
            // An invalid string such as "abc" yields {} rather than an exception.
            params = new JSONObject(jsonStr);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        return params;
    }

    public static JSONObject toJsonObject(Map<?, ?> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> object : map.entrySet()) {
            // Keys are cast to String, so a map with other key types throws ClassCastException. An
            // entry whose put fails is logged and skipped, and the remaining entries are still
            // added.
            String key = (String) object.getKey();
            Object value = object.getValue();
            try {
                json.put(key, value);
            } catch (JSONException exception) {
                Log.e("RPSDKLOG", "[toJsonString]" + exception.getMessage());
                exception.printStackTrace();
            }
        }
        return json;
    }

    public static String toJsonString(final Map<?, ?> map) {
        JSONObject json = toJsonObject(map);
        if (json == null) {
            return "";
        }
        return json.toString();
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.isEmpty();
    }

    public static StepParams getLivenessInputParams(final String livenessInputParams) {
        return new StepParams();
    }

    /**
     * Returns the "name" field, or "" when it is absent; null, empty or unparsable input gives
     * null.
     */
    public static String getUserName(final String identityInfoParam) {
        if (identityInfoParam == null || identityInfoParam.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(identityInfoParam);
            return jsonObject.optString("name");
        } catch (final Exception exception) {
            return null;
        }
    }
}
