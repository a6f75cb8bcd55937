package anetwork.channel.config;

/**
 * Stand-in for the network SDK's switch centre (d.a.b.a_2 in the debug page): whether requests
 * may go over SPDY and whether HTTPS certificates are validated.
 */
public class NetworkConfigCenter {

    private static volatile boolean spdyEnabled = true;
    private static volatile boolean httpsValidationEnabled = true;

    public static void setSpdyEnabled(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static boolean isSpdyEnabled() {
        return spdyEnabled;
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
        httpsValidationEnabled = enabled;
    }

    public static boolean isSSLEnabled() {
        return httpsValidationEnabled;
    }
}
