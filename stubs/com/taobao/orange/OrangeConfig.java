// Stands for the Orange remote config SDK. The config server can't be had: no group has values,
// so every read gets the caller's default; listeners are kept per group.
package com.taobao.orange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig instance = new OrangeConfig();

    private final Map<String, Map<String, String>> groups = new HashMap<String, Map<String, String>>();
    private final Map<String, List<OrangeConfigListenerV1>> listeners = new HashMap<String, List<OrangeConfigListenerV1>>();

    public static OrangeConfig getInstance() {
        return instance;
    }

    public synchronized String getConfig(String group, String key, String defaultValue) {
        Map<String, String> values = groups.get(group);
        String value = values == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void registerListener(String[] groupNames, OrangeConfigListenerV1 listener) {
        for (String g : groupNames) {
            List<OrangeConfigListenerV1> list = listeners.get(g);
            if (list == null) {
                list = new ArrayList<OrangeConfigListenerV1>();
                listeners.put(g, list);
            }
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(String[] groupNames, OrangeConfigListenerV1 listener) {
        for (String g : groupNames) {
            List<OrangeConfigListenerV1> list = listeners.get(g);
            if (list != null) {
                list.remove(listener);
            }
        }
    }
}
