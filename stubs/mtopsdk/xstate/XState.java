// Stand-in for the MTOP SDK's cross-process state store (appKey, sid, ...): an in-memory map.
package mtopsdk.xstate;

import java.util.concurrent.ConcurrentHashMap;

public class XState {

    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    public static void setValue(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public static String getValue(String key) {
        return key == null ? null : values.get(key);
    }
}
