// Stands for ANet's SSL modes as sent across its binder interface.
package anetwork.channel.ssl.constant;

public enum SslMode {
    SSL_NOT_ENCRYPT, SSL_0_RTT;

    public int intValue() {
        return ordinal();
    }
}
