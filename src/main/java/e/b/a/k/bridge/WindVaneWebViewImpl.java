/*
 * Adapts a Weex page instance to the WindVane web view interface so that WindVane bridge code can
 * run against it. Only fireEvent, getContext, getUrl, getUserAgentString and getView reach the
 * instance. The other overrides do nothing or return false or null, and the setter for
 * dataOnActive always stores null.
 */
package e.b.a.k.bridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.http.WXHttpUtil;

import java.util.HashMap;

public class WindVaneWebViewImpl implements IWVWebView {

    /**
     * getContext and getUrl fall back to fixed values when this is null.
     */
    public WXSDKInstance instance;
    /**
     * 安卓不处理dataOnAcitvie,此处设置为null
     */
    public String dataOnActive = null;

    public WindVaneWebViewImpl(WXSDKInstance instance){
        this.instance = instance;
    }

    @Override
    public boolean _post(Runnable runnable) {
        return false;
    }

    @Override
    public void addJsObject(String name, Object object) {

    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void evaluateJavascript(String url) {

    }

    @Override
    public void evaluateJavascript(String url, ValueCallback<String> callback) {

    }

    /**
     * Parses data as a JSON object and copies each top-level entry in its string form, so {"a":1}
     * arrives as "a" -> "1". The map is then fired on the instance as a global event named type.
     */
    @Override
    public void fireEvent(String type, String data) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        JSONObject dataJsonObject = (JSONObject) JSON.parse(data);
        for (String key : dataJsonObject.keySet()) {
            String value = dataJsonObject.getString(key);
            dataMap.put(key, value);
        }
        this.instance.fireGlobalEventCallback(type, dataMap);
    }

    @Override
    public Context getContext() {
        // Without an instance, falls back to the application object from WXEnvironment.
        if (this.instance == null) {
            return WXEnvironment.getApplication();
        } else {
            return this.instance.getContext();
        }
    }

    @Override
    public String getDataOnActive() {
        return dataOnActive;
    }

    @Override
    public Object getJsObject(String name) {
        return null;
    }

    @Override
    public String getUrl() {
        if (this.instance != null) {
            return this.instance.getBundleUrl();
        }

        // Fixed name returned when no instance is attached.
        return "WXWindVaneWebView";
    }


    @Override
    public String getUserAgentString() {
        // Built from the instance's context and the global Weex config each time, so
        // setUserAgentString has no effect on it.
        return WXHttpUtil.assembleUserAgent(instance.getContext(), WXEnvironment.getConfig());
    }

    @Override
    public View getView() {
        return instance.getContainerView();
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setDataOnActive(String dataOnActive) {
        // 安卓不处理dataOnAcitvie,此处设置为null
        this.dataOnActive = null;
    }

    @Override
    public void setUserAgentString(String userAgent) {

    }

    @Override
    public void showLoadingView() {

    }
}
