/*
 * Exposes share to Weex scripts: reads the type, thumb, title, text and url keys, shares through
 * ShareHelper, then invokes callback with null.
 */
package com.syrelia.mytel.share;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.share.ShareHelper;

public class ShareWXModule extends WXModule{
    /**
     * uiThread = true runs the method on the main thread; errorCallback fires for null params or
     * an unknown type, and callback fires only after ShareHelper.share returns.
     */
    @JSMethod(uiThread = true)
    public void share(JSONObject params, JSCallback callback, JSCallback errorCallback){
        if(params == null){
            errorCallback.invoke(null);
            return;
        }
        String type = params.getString("type");
        String thumbUrl = params.getString("thumb");
        String title = params.getString("title");
        String desc = params.getString("text");
        String pageUrl = params.getString("url");
        // An absent or empty type uses the untyped ShareHelper.share overload.
        if(!TextUtils.isEmpty(type)) {
            ShareType shareType;
            try {
                shareType = ShareType.valueOf(type);
            } catch (IllegalArgumentException e) {
                errorCallback.invoke(null);
                return;
            }
            ShareHelper.share(mWXSDKInstance.getContext(), shareType, new ShareContent(thumbUrl, title, desc, pageUrl));
        } else {
            ShareHelper.share(mWXSDKInstance.getContext(), new ShareContent(thumbUrl, title, desc, pageUrl));
        }
        callback.invoke(null);
    }
}
