/*
 * Turns a network quality code into the text shown to the user about call quality.
 */
package app.jalrezo.ui.util;

public class NetworkQualityTexts {
    public static String convertNetworkQuality(int netWorkQuality) {
        // 只有质量为 2 时给出提示
        switch (netWorkQuality) {
            case 2:
                return "当前网络信号差，可能会影响通话质量";
        }
        return "";
    }
}
