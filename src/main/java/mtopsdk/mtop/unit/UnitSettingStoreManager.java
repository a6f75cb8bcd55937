/*
 * Stores unit setting strings in an app-private SharedPreferences file through one lazily created
 * shared instance. Unlike the cache store, keys are used exactly as given. Callers that want
 * per-user entries must add USER_UNIT_ITEM_PREFIX themselves, and both methods do nothing without
 * a Context.
 */
package mtopsdk.mtop.unit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户Unit Config设置在内存及Storage存储管理类
 * 
 */
public class UnitSettingStoreManager {
	public static final String API_UNIT_ITEM = "API_UNIT_ITEM";
	public static final String USER_UNIT_ITEM_PREFIX = "USER_UNIT_ITEM.";
	
    private static final String UNIT_SETTING_STORE = "UnitSettingStore";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UnitSettingStoreManager instance;
    
    private UnitSettingStoreManager() {
    	
    }
    
    public static UnitSettingStoreManager getInstance(){
        if (instance == null) {
            synchronized (UnitSettingStoreManager.class) {
                if (instance == null) {
                    instance = new UnitSettingStoreManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 保存Unit相关配置项
     *
     * @param context
     * @param k
     * @param v
     */
    public void saveConfigItem(Context context, String k, String v) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(UNIT_SETTING_STORE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // No prefix is added here, so the same key string must be used when reading back.
            editor.putString(k, v);
            editor.commit();
        }

    }

    /**
     * 获取Unit相关配置项
     *
     * @param context
     * @param k
     */
    public String getConfigItem(Context context, String k) {
        String v = null;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(UNIT_SETTING_STORE, Context.MODE_PRIVATE);
            // Returns null when the key is missing or when the context is null.
            v = settings.getString(k, null);
        }
        return v;
    }

}
