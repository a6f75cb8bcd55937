// Stands for WindVane's bridge result: {"ret": code, ...data} sent back to the page.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String NO_METHOD = "HY_NO_HANDLER";

    private String ret;
    private final JSONObject data = new JSONObject();

    public WVResult() {
        this(FAIL);
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public void setSuccess() {
        this.ret = SUCCESS;
    }

    public void setData(JSONObject values) {
        java.util.Iterator<String> it = values.keys();
        while (it.hasNext()) {
            String k = it.next();
            try {
                data.put(k, values.get(k));
            } catch (JSONException ignore) {
            }
        }
    }

    public void addData(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException ignore) {
        }
    }

    public void addData(String key, JSONObject value) {
        try {
            data.put(key, value);
        } catch (JSONException ignore) {
        }
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(data.toString());
            json.put("ret", ret);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
