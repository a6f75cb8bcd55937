// Stands for the TaoSDK request options: headers (response headers are written back into the
// same map), redirects, retries.
package android.taobao.apirequest;

import java.util.HashMap;
import java.util.Map;

public class ApiProperty {
    private Map<String, String> connectionHeader = new HashMap<String, String>();
    private boolean followRedirects = true;
    private int retryTimes = 1;
    public boolean m_bTop;
    public int m_priority;
    public int expireTime = Integer.MAX_VALUE;
    private String cacheKey;
    private int cachePolicy;
    private int cacheStoragePolicy;

    /** Key the answer is cached under (null: not cached), and the cache's policies. */
    public String getCacheKey() {
        return cacheKey;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }

    public int getCacheStoragePolicy() {
        return cacheStoragePolicy;
    }

    public Map<String, String> getConnectionHeader() {
        return connectionHeader;
    }

    public void setConnectionHeader(Map<String, String> header) {
        this.connectionHeader = header;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public void setFollowRedirects(boolean follow) {
        this.followRedirects = follow;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int times) {
        this.retryTimes = times;
    }
}
