/*
 * Bridges the "share" action of a WindVane page to ShareHelper. execute parses params as JSON and
 * builds a ShareContent from its thumbUrl, title, desc and pageUrl keys. It calls the typed
 * ShareHelper.share overload when a non-empty type is given, and the untyped one otherwise.
 */
package com.syrelia.mytel.share;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.share.ShareHelper;

public class ShareWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Returning false reports the call as not handled: null params, a null parse result or any
        // action other than "share".
        if(params == null){
            return false;
        }
        JSONObject paramsObject = JSON.parseObject(params);

        if(paramsObject == null){
            return false;
        }

        if("share".equals(action)){
            if (paramsObject.containsKey("type") && !TextUtils.isEmpty(paramsObject.getString("type"))) {
                ShareType shareType;
                try {
                    // Type names must match a ShareType constant exactly: "copy" gives
                    // ShareType.copy, while "qq" throws, reports an error and still returns true
                    // because the action was handled.
                    shareType = ShareType.valueOf(paramsObject.getString("type"));
                } catch (IllegalArgumentException e) {
                    callback.error();
                    return true;
                }
                // Missing keys read as null, which the ShareContent constructor turns into empty
                // strings; note that "desc" fills the text field.
                ShareHelper.share(mContext, shareType, new ShareContent(
                        paramsObject.getString("thumbUrl"),
                        paramsObject.getString("title"),
                        paramsObject.getString("desc"),
                        paramsObject.getString("pageUrl")
                ));
            } else {
                ShareHelper.share(mContext,  new ShareContent(
                        paramsObject.getString("thumbUrl"),
                        paramsObject.getString("title"),
                        paramsObject.getString("desc"),
                        paramsObject.getString("pageUrl")
                ));
            }
            callback.success();
            return true;
        } else {
            return false;
        }
    }
}
