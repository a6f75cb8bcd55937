/*
 * Passes a bridge call's action and params to ZCacheManager's dev hook and answers the caller from
 * the hook's callback, turning the returned text into a WVResult.
 */
package android.taobao.windvane.packageapp.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.zcache.ZCacheManager;
import com.taobao.zcachecorewrapper.IZCacheCore;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCacheDev extends WVApiPlugin  {
    @Override
    public boolean execute(String action, String params, final WVCallBackContext context) {
        ZCacheManager.instance().invokeZCacheDev(action, params, new IZCacheCore.DevCallback() {
            @Override
            public void onDevBack(boolean success, String data) {
                WVResult result = new WVResult();
                try {
                    // Text that parses as a JSON object becomes the whole result payload.
                    result.setData(new JSONObject(data));
                }catch (JSONException e){
                    // Not JSON: hand the raw text back as a message
                    result.addData("msg", data);
                }
                // The same payload goes back either way; only the success flag picks the success
                // or error channel.
                if (success){
                    context.success(result);
                }else{
                    context.error(result);
                }
            }
        });
        // Reports true whatever the outcome, since the real answer goes through context in
        // onDevBack.
        return true;
    }
}
