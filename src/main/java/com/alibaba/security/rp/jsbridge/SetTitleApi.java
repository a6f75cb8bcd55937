/*
 * Sets the RPH5Activity title from the page's navTitle and reports success only when the host
 * context is that activity.
 */
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.util.Log;

import com.alibaba.security.rp.activity.RPH5Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面标题
 */
public class SetTitleApi extends JsApi {

    @Override
    public boolean handle(String jsonString) {
        String navTitle = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            navTitle = jsonObject.getString("navTitle");
        } catch (JSONException e) {
            Log.e("SetTitleApi", e.getLocalizedMessage());
            callback.error();
            // A missing navTitle or bad JSON fails with a false return, while a wrong host context
            // below fails the callback but still returns true.
            return false;
        }
        if (context != null && context instanceof RPH5Activity) {
            RPH5Activity activity = (RPH5Activity) context;
            activity.setTitle(navTitle);
            callback.success();
            return true;
        }
        callback.error();
        return true;
    }
}
