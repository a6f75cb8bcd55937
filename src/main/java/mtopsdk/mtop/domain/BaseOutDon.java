/*
 * Native resource-id lookup plus a Java variant subtracting 65536, e.g. 65537 becomes 1.
 */
package mtopsdk.mtop.domain;

public class BaseOutDon {
    public static native int getResId_native(String str);
    public static int getResId_java(int resId){
        return resId-65536;
    }

    static void justforfun() {
        System.loadLibrary("mobisec");
    }
}
