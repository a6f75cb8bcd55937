package android.taobao.httpresponsecache.compat.java.net;

/**
 * The source of a response.
 */
public enum ResponseSource {

    /**
     * Return the response from a cache of previously stored responses.
     */
    CACHE,

    /**
     * Validate a cached response over the network before using it.
     */
    CONDITIONAL_CACHE,

    /**
     * Don't use a previously-stored response.
     */
    NETWORK;

    /**
     * Only CACHE can be served without a connection. A conditional cache hit still goes to the
     * network to validate.
     */
    public boolean requiresConnection() {
        return this == CONDITIONAL_CACHE || this == NETWORK;
    }
}
