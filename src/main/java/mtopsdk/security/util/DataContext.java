package mtopsdk.security.util;

import android.taobao.chardet.nsCP1252Verifiern;

public class DataContext {

    private String appKey;
    private String appSecret;

    private int index;

    public DataContext() {

        this.index = -1;
        this.appKey = null;
        this.appSecret = null;
    }

    public DataContext(int index, String appkey) {
        this.index = index;
        this.appKey = appkey;
    }

    public DataContext(int index, String appkey, String appsecret) {
        this.index = index;
        this.appKey = appkey;
        this.appSecret = appsecret;
    }

    public String getAppKey() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        return this.appKey;
    }

    public String getAppSecret() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        return this.appSecret;
    }

    public int getIndex() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        return this.index;
    }

    public void setAppKey(String appKey) {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        this.appSecret = appSecret;
    }

    public void setIndex(int index) {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        this.index = index;
    }

    @Override
    public String toString() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        // the secret is masked so it never ends up in logs
        return "DataContext [index=" + index + ", appKey=" + appKey + ", appSecret="
                + (appSecret == null ? null : "****") + "]";
    }
}
