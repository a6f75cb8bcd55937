// Stands for WindVane's package-app download callback.
package android.taobao.windvane.packageapp;

import java.util.Map;

public interface DownLoadListener {
    void callback(String url, byte[] data, Map<String, String> headers, int token, Object obj);
}
