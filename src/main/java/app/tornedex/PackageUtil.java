/*
 * Looks up installed packages through the context's package manager. getPackageInfo turns any
 * lookup failure into null, and isAppInstalled builds on it. getSignatureMD5ForInstalled hashes
 * the first signing certificate and reuses Crc32Util.toHex for the hex text.
 */
package app.tornedex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Installed-package lookups through the package manager.
 */
public class PackageUtil {

    /** Null when the package is not installed. */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        try {
            // Flags 0 asks for basic package info only, without signatures or components.
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        return getPackageInfo(context, pkgName) != null;
    }

    /** MD5 (lower-case hex) of the package's first signing certificate; "" when unreadable. */
    public static String getSignatureMD5ForInstalled(Context context, String pkgName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, so a package with several certificates gives the
            // hash of whichever one the package manager lists first.
            return Crc32Util.toHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            LogcatLogger.error("MS-SDK", "getSignatureMD5ForInstalled : " + e.getMessage());
            return "";
        }
    }
}
