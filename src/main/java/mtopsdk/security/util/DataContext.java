/*
 * Carries one app key, its secret and the index it is registered under, as passed between SignImpl
 * and SecretUtilImpl for signing.
 */
package mtopsdk.security.util;

public class DataContext {

    private String appKey;
    private String appSecret;

    private int index;

    /**
     * Index -1 with a null key and secret marks an empty context.
     */
    public DataContext() {

        this.index = -1;
        this.appKey = null;
        this.appSecret = null;
    }

    /**
     * Leaves appSecret null, which SecretUtilImpl treats as blank and refuses to sign with.
     */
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
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public int getIndex() {
        return this.index;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // the secret is masked so it never ends up in logs
        return "DataContext [index=" + index + ", appKey=" + appKey + ", appSecret="
                + (appSecret == null ? null : "****") + "]";
    }
}
