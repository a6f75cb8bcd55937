package com.taobao.orange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Orange remote-configuration SDK. There is no configuration server here: each
 * namespace answers from a local configuration the app can set (setLocalConfig), and a key it
 * lacks answers the caller's default. Setting a namespace tells its listeners, as a pushed update
 * would.
 */
public class OrangeConfig {

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> configs = new HashMap<String, Map<String, String>>();

    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    /** Start-up of the config client (the configs here are local). */
    public void init(android.content.Context context) {
    }

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        synchronized (configs) {
            Map<String, String> config = configs.get(namespace);
            String value = config == null ? null : config.get(key);
            return value == null ? defaultValue : value;
        }
    }

    public Map<String, String> getConfigs(String namespace) {
        synchronized (configs) {
            Map<String, String> config = configs.get(namespace);
            return config == null ? null : new HashMap<String, String>(config);
        }
    }

    public void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        if (namespaces != null && listener != null) {
            registrations.add(new Registration(namespaces, listener));
        }
    }

    public void unregisterListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        for (Registration registration : registrations) {
            if (registration.listener == listener) {
                registrations.remove(registration);
            }
        }
    }

    /** Sets (or, with null, clears) the local configuration of a namespace. */
    public void setLocalConfig(String namespace, Map<String, String> config) {
        synchronized (configs) {
            if (config == null) {
                configs.remove(namespace);
            } else {
                configs.put(namespace, new HashMap<String, String>(config));
            }
        }
        for (Registration registration : registrations) {
            for (String name : registration.namespaces) {
                if (namespace.equals(name)) {
                    registration.listener.onConfigUpdate(namespace, false);
                }
            }
        }
    }

    private static final class Registration {
        final String[] namespaces;
        final OrangeConfigListenerV1 listener;

        Registration(String[] namespaces, OrangeConfigListenerV1 listener) {
            this.namespaces = namespaces;
            this.listener = listener;
        }
    }
}
