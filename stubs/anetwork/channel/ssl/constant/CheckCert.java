// Stands for ANet's answers to a server certificate check.
package anetwork.channel.ssl.constant;

public enum CheckCert {
    USEABLE, NOT_USEABLE;

    public int intValue() {
        return ordinal();
    }
}
