// Stands for WindVane's native failure callback of a bridge call.
package android.taobao.windvane.jsbridge;

public interface IJsApiFailedCallBack {
    void fail(String result);
}
