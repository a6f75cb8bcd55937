/*
 * Process-wide holder, created lazily through a nested class, for an ISslCallback and a
 * ParcelableSslPublickey. The callback is created on the first request that passes a non-null
 * Context and is then shared by all callers, while the key is a plain get/set field.
 */
package mtopsdk.mtop.network.ssl;

import android.content.Context;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;

import anetwork.channel.ssl.ISslCallback;

public class SslConfig {
    /**
     * Static, so one callback exists per class loader. The Context only decides whether a callback
     * is returned and is never stored.
     */
    private static ISslCallback sslCallback = null;
    private ParcelableSslPublickey pubkey;
    /**
     * 私有构造器
     */
    private SslConfig(){
    }

    /**
     * 获取 SslConfig 单例（内部类实现单例模式）
     *
     * @return SslConfig 唯一实例
     */
    public synchronized static SslConfig instance() {
        return SingletonHelper.sslConfig;
    }

    /**
     * 私有内部类，按需加载，用时加载
     */
    private static class SingletonHelper {
        /**
         * Initialised when SingletonHelper is first used, which the JVM guarantees happens only
         * once.
         */
        private static SslConfig sslConfig = new SslConfig();

        private SingletonHelper() {
        }
    }

    /**
     * Get Ssl call back .
     */
    public ISslCallback getSslCallback(Context context) {
        if (context == null) {
            return null;
        }
        // Locks the singleton so two first callers cannot each create a callback.
        synchronized (SingletonHelper.sslConfig) {
            if(sslCallback == null) {
                sslCallback =  new SslCallbackImpl();
            }
        }
        return sslCallback;
    }

    public ParcelableSslPublickey getPubkey() {
        return pubkey;
    }

    public void setPubkey(ParcelableSslPublickey pubkey) {
        this.pubkey = pubkey;
    }
}
