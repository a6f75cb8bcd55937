/*
 * Decides whether an mtop call should be queued for offline replay. The API's cache config must
 * enable offline operation and the network status must be NO, and each check feeds a counter in
 * OfflineRequestStatistic. It also detects a switch from offline to online by comparing status
 * ordinals.
 */
package mtopsdk.mtop.offline;

import anetwork.channel.http.NetworkStatusHelper;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

public class OfflineHelper {
    public static boolean isNeedOffline(MtopProxy mtopProxy) {
        boolean result = false;
        if (OfflineHelper.isApiSupportOffline(mtopProxy)) {
            // Counted for every offline-capable API call, before and regardless of the network
            // check.
            OfflineRequestStatistic.getInstance().onTotalOpCount();
            if (isNetworkOffline()) {
                OfflineRequestStatistic.getInstance().onOfflineOpCount();
                result = true;
            }
        }
        return result;
    }

    public static boolean isNetworkOffline() {
        return NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO;
    }

    private static boolean isApiSupportOffline(MtopProxy mtopProxy) {
        boolean isSupport = false;
        ApiCacheDo apiCacheDo = CacheConfigManager.getInstance().getApiCacheDoByKey(
                mtopProxy.getMtopRequest().getKey());
        if (apiCacheDo != null) {
            isSupport = apiCacheDo.offlineOp;
        }
        return isSupport;
    }

    public static boolean isNetworkRecover(NetworkStatusHelper.NetworkStatus oldStatus, NetworkStatusHelper.NetworkStatus newStatus) {
        // Relies on the declaration order of NetworkStatus: statuses at or before NO count as
        // offline, and later ones count as online.
        return oldStatus.ordinal() <= NetworkStatusHelper.NetworkStatus.NO.ordinal() &&
                newStatus.ordinal() > NetworkStatusHelper.NetworkStatus.NO.ordinal();
    }
}
