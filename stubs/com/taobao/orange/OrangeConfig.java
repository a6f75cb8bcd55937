// Smallest stand-in for the Orange remote-config SDK (owned by another part): answers each key from
// the setting orange.<namespace>.<key> (system property), else the caller's default. Nothing is
// pushed, so registered listeners are kept but never called.
package com.taobao.orange;

import java.util.ArrayList;
import java.util.List;

public class OrangeConfig {

    private static final OrangeConfig instance = new OrangeConfig();

    private final List<OrangeConfigListenerV1> listeners = new ArrayList<OrangeConfigListenerV1>();

    public static OrangeConfig getInstance() {
        return instance;
    }

    public synchronized void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        listeners.remove(listener);
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return System.getProperty("orange." + namespace + "." + key, defaultValue);
    }
}
