// Stands for the TaoSDK's per-request listener.
package android.taobao.apirequest;

public interface AsyncDataListener {
    void onProgress(String stage, int progress, int progressMax);

    void onDataArrive(ApiResult result);
}
