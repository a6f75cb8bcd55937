/*
 * Keeps a shared, thread-safe map from an IP string to a port; only non-blank IPs with positive
 * ports are stored, and a later call for the same IP replaces the earlier port.
 */
package anetwork.channel.policy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;

public class SpdyDefaultPortCache {
    private static Map<String, Integer> defaultPortMap = new ConcurrentHashMap();

    public static void setDefaultPort(String ip, int port) {
        if (!(StringUtils.isBlank(ip) || port <= 0)) {
            defaultPortMap.put(ip, Integer.valueOf(port));
        }
    }

    public static int getDefaultPort(String ip) {
        Integer port = defaultPortMap.get(ip);
        if (port != null) {
            return port.intValue();
        }
        // Zero means no port was recorded for this IP.
        return 0;
    }
}
