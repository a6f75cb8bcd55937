/*
 * Pairs a key and value string with a JSON array of items that starts empty.
 */
package app.util.device;

import com.alibaba.fastjson.JSONArray;

public class KeyValueList {
    public String key = "";
    public String value = "";
    public JSONArray items = new JSONArray();

    public KeyValueList(String k, String v) {
        this.key = k;
        this.value = v;
    }
}
