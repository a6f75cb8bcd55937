package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UT SDK's event builders: an event is a map of its fields.
 */
public class UTHitBuilders {

    public static class UTHitBuilder {

        protected final Map<String, String> fields = new HashMap<String, String>();

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {

        public UTControlHitBuilder(String pageName, String controlName) {
            fields.put("page", pageName);
            fields.put("control", controlName);
        }
    }
}
