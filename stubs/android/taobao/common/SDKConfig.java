// Stands for the TaoSDK's global settings: context, channel (ttid), app key and secret, API base
// URL and the ecode provider.
package android.taobao.common;

import android.content.Context;
import android.taobao.apirequest.IEcodeProvider;

public class SDKConfig {
    private static final SDKConfig instance = new SDKConfig();
    private Context context;
    private String ttid;
    private String appKey;
    private String appSecret;
    private String baseUrl;
    private IEcodeProvider ecodeProvider;

    public static SDKConfig getInstance() {
        return instance;
    }

    public SDKConfig setGlobalTTID(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public SDKConfig setGlobalIEcodeProvider(IEcodeProvider provider) {
        this.ecodeProvider = provider;
        return this;
    }

    public SDKConfig setGlobalContext(Context context) {
        this.context = context;
        return this;
    }

    public SDKConfig setGlobalAppkey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SDKConfig setGlobalBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getGlobalTTID() {
        return ttid;
    }

    public Context getGlobalContext() {
        return context;
    }

    public String getGlobalAppkey() {
        return appKey;
    }

    public String getGlobalAppSecret() {
        return appSecret;
    }

    public String getGlobalBaseUrl() {
        return baseUrl;
    }

    public IEcodeProvider getGlobalIEcodeProvider() {
        return ecodeProvider;
    }
}
