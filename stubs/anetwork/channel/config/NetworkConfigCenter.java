// Stands for the network SDK's switches (SPDY, SSL, HTTPS certificate validation); the debug page
// turns them off to downgrade MTOP.
package anetwork.channel.config;

public class NetworkConfigCenter {
    private static volatile boolean spdyEnabled = true;
    private static volatile boolean sslEnabled = true;
    private static volatile boolean httpsValidationEnabled = true;

    public static void setSpdyEnabled(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static boolean isSpdyEnabled() {
        return spdyEnabled;
    }

    public static boolean isSSLEnabled() {
        return sslEnabled;
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
        httpsValidationEnabled = enabled;
    }

    public static boolean isHttpsValidationEnabled() {
        return httpsValidationEnabled;
    }
}
