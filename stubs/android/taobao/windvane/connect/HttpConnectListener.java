// Stands for WindVane's HTTP progress listener.
package android.taobao.windvane.connect;

public abstract class HttpConnectListener<T> {

    public void onStart() {
    }

    public void onProcess(int progress) {
    }

    public abstract void onFinish(T data, int token);

    public void onError(int code, String message) {
    }
}
