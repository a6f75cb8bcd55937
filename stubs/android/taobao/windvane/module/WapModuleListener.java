// Stands for WindVane's listener of a wap module's real URL.
package android.taobao.windvane.module;

public interface WapModuleListener {
    void callback(String moduleName, String url, byte[] data, int resCode, String errorDiscription);
}
