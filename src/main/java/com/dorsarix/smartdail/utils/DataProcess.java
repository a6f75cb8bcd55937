package com.dorsarix.smartdail.utils;

public class DataProcess {

    private static final String CHARSET_NAME = "utf-8";

    /**
     * Base64 of the UTF-8 bytes. A null input or any encoding error gives null.
     */
    public static String en(String str) {
        String tmpStr = null;
        if (null != str) {
            try {
                tmpStr = Base64.encode(str.getBytes(CHARSET_NAME));
            } catch (Exception e) {
            }
        }

        return tmpStr;
    }

    /**
     * Decodes what en made back to the text. A null input or any error gives null.
     */
    public static String de(String str) {
        String tmpStr = null;
        if (null != str) {
            try {
                byte[] destBuf = Base64.decode(str);
                tmpStr = new String(destBuf, CHARSET_NAME);
            } catch (Exception e) {
            }
        }

        return tmpStr;
    }
}
