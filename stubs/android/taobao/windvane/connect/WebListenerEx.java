// Stands for WindVane's download callback with the lock the reader waits on.
package android.taobao.windvane.connect;

import android.taobao.windvane.thread.LockObject;

import java.util.Map;

public interface WebListenerEx {
    void callback(byte[] data, Map<String, String> headers, int token, LockObject lock);
}
