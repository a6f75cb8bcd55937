/*
 * Keeps string key/value pairs in a Hashtable and drops any pair whose key or value is null.
 * Callers can add pairs one at a time or from a map, then look up, test, remove or clear keys, or
 * read every entry as an array or as one concatenated string.
 */
package android.taobao.util;

import java.util.Hashtable;
import java.util.Map;

public class Parameter {
    private Hashtable<String, String> param = new Hashtable();

    public void putParam(String key, String value) {
        if (key == null || value == null) {
            // Hashtable rejects nulls, so a null pair is logged and dropped instead of throwing.
            TaoLog.Loge(getClass().getName(), "putParam() key == null || value == null");
        } else {
            this.param.put(key, value);
        }
    }

    public void putParam(Map<String, String> map) {
        Object[] kvs = map.entrySet().toArray();
        for (int i = 0; i < kvs.length; i++) {
            String key = (String) ((Map.Entry) kvs[i]).getKey();
            String value = (String) ((Map.Entry) kvs[i]).getValue();
            // Unlike the single-pair method, this drops null pairs silently without logging.
            if (!(key == null || value == null)) {
                this.param.put(key, value);
            }
        }
    }

    public void clearParam() {
        this.param.clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Object[] kvs = this.param.entrySet().toArray();
        for (int i = 0; i < kvs.length; i++) {
            // Keys and values are joined with no separator, in Hashtable iteration order; for
            // example, {a=1} gives "a1".
            builder.append((String) ((Map.Entry) kvs[i]).getKey()).append((String) ((Map.Entry) kvs[i]).getValue());
        }
        return builder.toString();
    }

    public Object[] getKeyValueArray() {
        return this.param.entrySet().toArray();
    }

    public String getValue(String name) {
        return (String) this.param.get(name);
    }

    public boolean containsKey(String key) {
        return this.param.containsKey(key);
    }

    public void remove(String name) {
        this.param.remove(name);
    }
}
