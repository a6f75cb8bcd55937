/*
 * Shared string constants that name the spdy and ssl configuration options.
 */
package mtopsdk.mtop.config;

public class ApiConfigConstants {
    public static final String SPDY="spdy";
    public static final String SSL="ssl";
}
