/*
 * Keeps running per-day totals of API cache reads and writes in one static record, saved to a
 * private SharedPreferences file so they survive restarts. init must succeed first: it opens the
 * store, restores the saved totals and reads the save threshold, and until then both track methods
 * do nothing because the record is still null. Each track call first compares today's day of year
 * with the stored one; on a change, the old totals go to the uploader, are zeroed and are saved
 * under today's date. Totals are written back whenever reads plus writes reach a multiple of the
 * threshold, and all public entry points are synchronized on the class.
 */
package anetwork.network.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.SwitchConfigUtil;
import mtopsdk.common.util.TBSdkLog;

public class ApiCacheStatistics {

    private static final String TAG = "ApiCacheStatistics";

    /**
     * Opened once in init on the "apicache_statistics" file and read only while restoring totals.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * One editor reused for every save; saving is skipped while it is null, so nothing is written
     * before init gets this far.
     */
    private static SharedPreferences.Editor mEditor;

    /**
     * Default of 20. It is replaced by the persistCacheThreshold switch value whenever that value
     * parses as a non-zero int.
     */
    private static int PERSIST_CACHE_THRESHOLD = 20;

    /**
     * Day of year (1 to 366) the current totals belong to; a different day on the next track call
     * triggers upload and reset.
     */
    private static int statisticsStoreDate;

    /**
     * Null until init restores it, which is what keeps both track methods inert before init.
     */
    private static ApiCacheStatisticsDO apiCacheStatisticsDO;

    /**
     * Set by the first valid init; once non-null, later init calls are ignored.
     */
    private static IUploadStatistics uploadStatistics;

    public static synchronized void init(Context context, IUploadStatistics uploadStatistics) {

        if (context != null && uploadStatistics != null) {
            // Only the first call with both arguments non-null takes effect.
            if (ApiCacheStatistics.uploadStatistics == null) {
                ApiCacheStatistics.uploadStatistics = uploadStatistics;
                mSharedPreferences = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);
                // The uploader is already stored at this point, so a later init will not retry
                // opening the store.
                if (mSharedPreferences == null) {
                    TBSdkLog.e(TAG, "[init]mSharedPreferences is null");
                    return;
                }
                mEditor = mSharedPreferences.edit();
                // Restoring before any tracking means the saved date, not today's, is compared on
                // the first call, so totals left from a previous day still get uploaded.
                recoveryApiCacheStatisticsFromPersistStore(mSharedPreferences);
                initPersistCacheThreshold();
                TBSdkLog.d(TAG, "ApiCacheStatistics init succeed");
            }
        } else {
            TBSdkLog.e(TAG, "[init] parameters in init(Context context,IUploadStatistics uploadStatistics) are invalid ");
        }
    }

    public static synchronized void trackReadCacheStat(CacheStat stat) {

        if (stat != null && stat.readCache && apiCacheStatisticsDO != null) {
            // Example: totals stored on day 45 and a call on day 46 uploads day 45's totals,
            // zeroes them, and this request becomes the first counted on day 46.
            if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != statisticsStoreDate) {
                uploadStatistics();
            }
            apiCacheStatisticsDO.requestCount++;
            if (stat.hitCache) {
                apiCacheStatisticsDO.hitCount++;
            }
            if (stat.requireConnection) {
                apiCacheStatisticsDO.networkCount++;
            }
            apiCacheStatisticsDO.readCacheTotalTimeCost += stat.readCacheTimeCost;
            // Reads and writes share one combined count; with threshold 20, requestCount 15 plus
            // writeCacheCount 5 gives 20 % 20 == 0, so the totals are saved.
            if (uploadStatistics != null && (apiCacheStatisticsDO.requestCount + apiCacheStatisticsDO.writeCacheCount) % PERSIST_CACHE_THRESHOLD == 0) {
                TBSdkLog.d(TAG, apiCacheStatisticsDO.toString());
                persistStoreApiCacheStatistics(mEditor);
                // The switch is re-read after each save so a changed threshold applies to the
                // following saves.
                initPersistCacheThreshold();
            }
        }
    }

    public static synchronized void trackWriteCacheStat(CacheStat stat) {

        if (stat != null && stat.writeCache && apiCacheStatisticsDO != null) {
            if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != statisticsStoreDate) {
                uploadStatistics();
            }
            apiCacheStatisticsDO.writeCacheCount++;
            apiCacheStatisticsDO.writeCacheTotalSize += stat.writeCacheSize;
            apiCacheStatisticsDO.writeCacheTotalTimeCost += stat.writeCacheTimeCost;

            // Same combined count as the read path, so either kind of call can trigger the save.
            if ((apiCacheStatisticsDO.requestCount + apiCacheStatisticsDO.writeCacheCount) % PERSIST_CACHE_THRESHOLD == 0) {
                TBSdkLog.d(TAG, apiCacheStatisticsDO.toString());
                persistStoreApiCacheStatistics(mEditor);
                initPersistCacheThreshold();
            }
        }
    }

    /**
     * Writes the date and all seven totals under the key names from ApiCacheStatisticsStore; a
     * null record logs an error and writes nothing.
     */
    private synchronized static void persistStoreApiCacheStatistics(SharedPreferences.Editor editor) {
        if (editor != null) {
            if (apiCacheStatisticsDO == null) {
                TBSdkLog.e(TAG, "");
                return;
            }
            mEditor.putInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, statisticsStoreDate);
            mEditor.putLong(ApiCacheStatisticsStore.REQUEST_COUNT, apiCacheStatisticsDO.requestCount);
            mEditor.putLong(ApiCacheStatisticsStore.HIT_COUNT, apiCacheStatisticsDO.hitCount);
            mEditor.putLong(ApiCacheStatisticsStore.NETWORK_COUNT, apiCacheStatisticsDO.networkCount);
            mEditor.putLong(ApiCacheStatisticsStore.READCACHE_TOTAL_TIMECOST, apiCacheStatisticsDO.readCacheTotalTimeCost);
            mEditor.putLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, apiCacheStatisticsDO.writeCacheCount);
            mEditor.putLong(ApiCacheStatisticsStore.WRIETCACHE_TOTAL_TIMECOST, apiCacheStatisticsDO.writeCacheTotalTimeCost);
            mEditor.putLong(ApiCacheStatisticsStore.WRITECACHE_TOTAL_SIZE, apiCacheStatisticsDO.writeCacheTotalSize);

            // apply() writes asynchronously and exists from API level 9; older devices fall back
            // to the synchronous commit().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mEditor.apply();
            } else {
                mEditor.commit();
            }
        }
    }

    /**
     * Zeroes every total and stamps today's date; it does not save, so its caller must persist
     * afterwards.
     */
    private static void resetCount() {
        if (apiCacheStatisticsDO == null) {
            apiCacheStatisticsDO = new ApiCacheStatisticsDO();
        }
        apiCacheStatisticsDO.requestCount = 0;
        apiCacheStatisticsDO.hitCount = 0;
        apiCacheStatisticsDO.networkCount = 0;
        apiCacheStatisticsDO.readCacheTotalTimeCost = 0;
        apiCacheStatisticsDO.writeCacheCount = 0;
        apiCacheStatisticsDO.writeCacheTotalTimeCost = 0;
        apiCacheStatisticsDO.writeCacheTotalSize = 0;
        statisticsStoreDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Missing keys read as 0 and a missing date as today, so a first run starts with empty totals
     * dated today.
     */
    private static void recoveryApiCacheStatisticsFromPersistStore(SharedPreferences preferences) {

        if (preferences != null) {
            statisticsStoreDate = mSharedPreferences.getInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));

            if (apiCacheStatisticsDO == null) {
                apiCacheStatisticsDO = new ApiCacheStatisticsDO();
            }

            apiCacheStatisticsDO.requestCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.REQUEST_COUNT, 0);
            apiCacheStatisticsDO.hitCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.HIT_COUNT, 0);
            apiCacheStatisticsDO.networkCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.NETWORK_COUNT, 0);
            apiCacheStatisticsDO.readCacheTotalTimeCost = mSharedPreferences.getLong(ApiCacheStatisticsStore.READCACHE_TOTAL_TIMECOST, 0);
            apiCacheStatisticsDO.writeCacheCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 0);
            apiCacheStatisticsDO.writeCacheTotalTimeCost = mSharedPreferences.getLong(ApiCacheStatisticsStore.WRIETCACHE_TOTAL_TIMECOST, 0);
            apiCacheStatisticsDO.writeCacheTotalSize = mSharedPreferences.getLong(ApiCacheStatisticsStore.WRITECACHE_TOTAL_SIZE, 0);
        }
    }

    /**
     * Upload must come before resetCount, or zeros would be sent; the save afterwards replaces the
     * old totals and date in the store.
     */
    private static synchronized void uploadStatistics() {

        if (uploadStatistics != null && apiCacheStatisticsDO != null) {
            uploadStatistics.uploadStatistics(apiCacheStatisticsDO);
        }
        resetCount();
        persistStoreApiCacheStatistics(mEditor);
    }

    /**
     * init persist cache threshold from the switch config
     */
    private static void initPersistCacheThreshold() {
        String threshold = SwitchConfigUtil.getSwitchConfig("mtopsdk_android_switch", "persistCacheThreshold", null);
        // A blank or absent switch value leaves the current threshold unchanged.
        if (!StringUtils.isBlank(threshold)) {
            try {
                int value = Integer.parseInt(threshold);
                // Zero is skipped because the threshold is used as a modulus by both track
                // methods, where it would throw.
                if (value != 0) {
                    PERSIST_CACHE_THRESHOLD = value;
                }
                TBSdkLog.d(TAG, "init persistCacheThreshold switch succeed,presistCacheThreshold=" + PERSIST_CACHE_THRESHOLD);
            } catch (Exception e) {
                TBSdkLog.e(TAG, "parse persistCacheThreshold switch value error,persistCacheThreshold=" + threshold, e);
            }
        }
    }


}
