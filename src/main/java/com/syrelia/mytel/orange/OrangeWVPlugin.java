/*
 * Web-view bridge plugin that answers the "getConfig" action with a remote config value looked up
 * by group and name, with a fallback default. Params arrive as a JSON string. Returning false
 * tells the bridge the call was not handled. That happens for null params, params that parse to
 * null, a missing group or name, or any other action.
 */
package com.syrelia.mytel.orange;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

public class OrangeWVPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (params == null) {
            return false;
        }
        JSONObject object = JSON.parseObject(params);
        if (object == null) {
            return false;
        }
        if ("getConfig".equals(action)) {
            String group = object.getString("group");
            String name = object.getString("name");
            String defaultValue = object.getString("default");
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(name)) {
                return false;
            } else {
                callback.success(OrangeConfig.getInstance().getConfig(group, name, defaultValue));
                return true;
            }
        }
        return false;
    }
}
