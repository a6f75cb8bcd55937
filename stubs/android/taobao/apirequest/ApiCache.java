// Stands for the TaoSDK's answer cache: kept in memory with the expiry time (seconds).
package android.taobao.apirequest;

import java.util.HashMap;
import java.util.Map;

public class ApiCache {
    private static final ApiCache instance = new ApiCache();
    private final Map<String, Object[]> cache = new HashMap<String, Object[]>();

    public static ApiCache getInstance() {
        return instance;
    }

    public synchronized void setCacheData(String key, ApiResult result, int policy, int storagePolicy, int expireTime) {
        cache.put(key, new Object[]{result, System.currentTimeMillis() + expireTime * 1000L});
    }

    public synchronized void deleteCacheData(String key, int storagePolicy) {
        cache.remove(key);
    }
}
