// Stands for the native web view's certificate-error listener.
package android.taobao.nativewebview;

public interface NativeWebviewSSLErrorListener {
    void onError(int code);
}
