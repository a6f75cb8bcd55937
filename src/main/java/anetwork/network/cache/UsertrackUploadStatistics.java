/*
 * Sends one day's cache totals as a single user-track event under the "apicache" page with event
 * id 64302. Hit count, request count and total read time go as the three numeric arguments, while
 * write count, write time, written size and network count go as strings prefixed "wt=", "wc=",
 * "ws=" and "nt=". A null record is skipped without sending anything.
 */
package anetwork.network.cache;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;

public class UsertrackUploadStatistics implements IUploadStatistics {
    
    private static final String TAG = "UsertrackUploadStatistics";

    /**
     * 统计信息 eventId
     */
    public static final int CACHE_STATISTICS_EVENT_ID = 64302;

    @Override
    public void uploadStatistics(ApiCacheStatisticsDO apiCacheStatisticsDO) {
        if (apiCacheStatisticsDO != null) {
            TBSdkLog.d(TAG, "[uploadStatistics]" + apiCacheStatisticsDO.toString());
            // 发送统计数据
            UTAdapter.commit("apicache", CACHE_STATISTICS_EVENT_ID, // eventId
                    apiCacheStatisticsDO.hitCount, // 命中缓存次数 arg1
                    apiCacheStatisticsDO.requestCount, // 请求总量 arg2
                    apiCacheStatisticsDO.readCacheTotalTimeCost,// 读缓存总时间 arg3
                    "wt=" + apiCacheStatisticsDO.writeCacheCount,// 写缓存次数 arg4
                    "wc=" + apiCacheStatisticsDO.writeCacheTotalTimeCost,// 写缓存总时间 arg5
                    "ws=" + apiCacheStatisticsDO.writeCacheTotalSize,// 写缓存总量 arg6
                    "nt=" + apiCacheStatisticsDO.networkCount // 请求网络次数 arg7
            );
        }
    }

}
