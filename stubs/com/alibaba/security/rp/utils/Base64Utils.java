// Stands for the RP SDK's Base64 and verification-cache file helpers.
package com.alibaba.security.rp.utils;

import android.util.Base64;

import java.io.File;

public class Base64Utils {
    private static String verifyCacheDir;

    public static byte[] base64Decode(String data) {
        return data == null ? new byte[0] : Base64.decode(data, Base64.DEFAULT);
    }

    public static String getVerifyCacheDir() {
        return verifyCacheDir;
    }

    public static void setVerifyCacheDir(String dir) {
        verifyCacheDir = dir;
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
