// Stands for the TaoSDK's statistic page ids of the native web view.
package android.taobao.common;

public class SDKConstants {
    public static final int ID_PAGE_NATIVE_WEBVIEW = 65101;
    public static final int ID_PAGE_NW_SSLERROR = 65102;
}
