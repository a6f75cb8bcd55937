/*
 * Parses sampling text of the form key^value&key^value into a map of business names to integer
 * thresholds, so a^100&b^0 gives {a=100, b=0}. A repeated key keeps its last value.
 */
package crash.adapter;

import java.util.HashMap;
import java.util.Map;

public class ConfigParser {
    public Map<String, Integer> parseSampleMap(String configString) {
        try {
            String[] configValues = configString.split("\\&");
            if (configValues.length > 0) {
                Map<String, Integer> sampleMap = new HashMap<String, Integer>();
                for (int i = 0; i < configValues.length; i++) {
                    String value = configValues[i];
                    String[] values = value.split("\\^");
                    if (values.length > 0) {
                        String key = values[0];
                        // A pair with no ^ makes this index throw, and a non-numeric value makes
                        // valueOf throw. Both are caught below, and the whole parse then returns
                        // null.
                        String valueStr = values[1];
                        if (key != null && valueStr != null) {
                            sampleMap.put(key, Integer.valueOf(valueStr));
                        }
                    }
                }
                return sampleMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
