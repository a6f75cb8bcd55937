// Stands for WindVane's download callback.
package android.taobao.windvane.connect;

import java.util.Map;

public interface WebListener {
    void callback(byte[] data, Map<String, String> headers, int token);
}
