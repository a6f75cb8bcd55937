/*
 * Holds a request's URL, its JSON payload and the success and error JS callbacks; toString
 * serializes only the payload, leaving out the URL, callbacks and finished flag.
 */
package app.weex.net.jsbridge;

import com.taobao.weex.bridge.JSCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXRequestParams {
    public JSCallback   successCallback;
    public JSCallback   errorCallback;
    public boolean      finished = false;
    public JSONObject   data     = new JSONObject();
    public String       url;
    public WXRequestParams(JSCallback   successCallback, JSCallback   errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    /**
     * A null array is skipped, and a JSONException from put is printed, leaving the key unset.
     */
    public void putArray(String key, JSONArray array){
        if (array != null) {
            try {
                data.put(key, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
