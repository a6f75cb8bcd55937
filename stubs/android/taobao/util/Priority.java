// Stand-in for the TaoSDK's prioritised-item interface.
package android.taobao.util;

public interface Priority {
    int getPriority();
}
