// Stands for the TaoSDK's listener of requests made with a context object.
package android.taobao.apirequest;

public interface MultiTaskAsyncDataListener {
    void onProgress(Object apicontext, String stage, int progress, int progressMax);

    void onDataArrive(Object apicontext, ApiResult result);
}
