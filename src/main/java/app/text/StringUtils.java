/*
 * Maps null to "" and returns any other string unchanged, blank ones included.
 */
package app.text;

/**
 * String helpers.
 */
public class StringUtils {

    public static String stringNull2Empty(String str) {
        return str == null ? "" : str;
    }
}
