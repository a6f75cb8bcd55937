/*
 * Stores cache configuration strings in an app-private SharedPreferences file through one lazily
 * created shared instance. Both methods add the same fixed prefix to the key, so callers pass the
 * bare key to each. Both do nothing without a Context.
 */
package mtopsdk.mtop.cache.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache相关配置信息在内存及Storage存储管理类
 * 
 */
public class CacheConfigStoreManager {
	public static final String CACHE_BLOCK_ITEM_PREFIX = "CACHE_BLOCK_PERFIX.";
	
    private static final String CACHE_CONFIG_STORE = "CacheConfigStore";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CacheConfigStoreManager instance;
    
    private CacheConfigStoreManager() {
    	
    }
    
    public static CacheConfigStoreManager getInstance(){
        if (instance == null) {
            synchronized (CacheConfigStoreManager.class) {
                if (instance == null) {
                    instance = new CacheConfigStoreManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 保存cache相关配置项
     *
     * @param context
     * @param k
     * @param v
     */
    public void saveConfigItem(Context context, String k, String v) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(CACHE_CONFIG_STORE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(CACHE_BLOCK_ITEM_PREFIX + k, v);
            // commit writes synchronously, so the value is on disk before this method returns.
            editor.commit();
        }

    }

    /**
     * 获取cache相关配置项
     *
     * @param context
     * @param k
     */
    public String getConfigItem(Context context, String k) {
        String v = null;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(CACHE_CONFIG_STORE, Context.MODE_PRIVATE);
            // Returns null when the key was never saved or when the context is null.
            v = settings.getString(CACHE_BLOCK_ITEM_PREFIX + k, null);
        }
        return v;
    }

}
