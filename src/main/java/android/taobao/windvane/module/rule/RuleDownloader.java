/*
 * Fetches one module's rule configuration over HTTP on a worker thread and hands the result to a
 * WebListener. The address is built from the module name at construction. run connects
 * synchronously, tags the response headers with the module name, and passes on the body, only on
 * success, together with the unchanged token.
 */
package android.taobao.windvane.module.rule;

import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.WebListener;
import android.taobao.windvane.util.TaoLog;

import java.util.Map;

/**
 * 负责插件规则的下载
 * 
 * 
 */
public class RuleDownloader implements Runnable {
    private static final String TAG = "RuleDownloader";
    private WebListener listener;
    private int token;
    private String url;
    private String moduleName = null;

    public RuleDownloader(String moduleName, WebListener listener, int token) {
        this.listener = listener;
        this.token = token;
        this.moduleName = moduleName;
        url = ApiUrlManager.getWapModuleConfigUrl(moduleName);// get url
    }

    @Override
    public void run() {
        if(TaoLog.getLogStatus()){
            TaoLog.d(TAG, "url="+url+";token"+token);
        }
        
        HttpConnector connector = new HttpConnector();
        HttpResponse response = connector.syncConnect(url);
        Map<String, String> headers = response.getHeaders();
        byte[] data = null;
        if (headers != null) {
            // Without headers the module name cannot be attached, and ModuleRule then reports an
            // unknown error.
            headers.put("moduleName", moduleName);// 回调必须带的参数
        }
        if (response.isSuccess()) {
            data = response.getData();
        }

        synchronized (this) {
            if (listener != null) {
                listener.callback(data, headers, token);
            }
        }
        // Dropping the listener means any further run delivers nothing.
        listener = null;
    }

}
