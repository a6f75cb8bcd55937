// Stands for the TaoSDK's statistic page ids (native web view, request signing, JSON errors, API lock).
package android.taobao.common;

public class SDKConstants {
    public static final int ID_PAGE_NATIVE_WEBVIEW = 65101;
    public static final int ID_PAGE_NW_SSLERROR = 65102;
    public static final int ID_PAGE_SIGN_STAT = 65103;
    public static final int ID_PAGE_JSON_EXCEPTION = 65104;
    public static final int ID_PAGE_SDK_LOCKED = 65105;
}
