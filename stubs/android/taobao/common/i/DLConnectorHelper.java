// Stands for the TaoSDK request helper: the URL to fetch and the parser of its body.
package android.taobao.common.i;

public interface DLConnectorHelper {
    String getApiUrl();

    Object syncPaser(byte[] data);

    /** Extra request data; helpers that take none ignore it. */
    default void setParam(android.taobao.util.Parameter parameter) {
    }
}
