// Stand-in for ANet's API-cache statistics uploader.
package anetwork.network.cache;

public interface IUploadStatistics {
    void uploadStatistics(ApiCacheStatisticsDO apiCacheStatisticsDO);
}
