// Stands for WindVane's config-server envelope: {"ret": ["SUCCESS::..."], "data": {...}}.
package android.taobao.windvane.connect.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse {
    public boolean success;
    public JSONObject data;

    public ApiResponse parseJsonResult(String json) {
        success = false;
        data = null;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray ret = obj.optJSONArray("ret");
            String code = ret == null || ret.length() == 0 ? obj.optString("ret") : ret.getString(0);
            success = code.startsWith("SUCCESS");
            data = obj.optJSONObject("data");
        } catch (Exception ignore) {
        }
        return this;
    }
}
