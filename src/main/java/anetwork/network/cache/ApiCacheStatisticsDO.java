/*
 * Mutable holder for one day's cache totals: counts of cache reads, hits, network requests and
 * writes, plus summed read time, write time and written size; toString lists every field for
 * logging.
 */
package anetwork.network.cache;


class ApiCacheStatisticsDO {
    
    public long requestCount;

    public long hitCount;

    public long networkCount;

    public long readCacheTotalTimeCost;

    public long writeCacheCount;

    public long writeCacheTotalTimeCost;

    public long writeCacheTotalSize;

    @Override
    public String toString() {
        return "ApiCacheStatisticsDO [requestCount=" + requestCount + ", hitCount=" + hitCount + ", networkCount=" + networkCount
                + ", readCacheTotalTimeCost=" + readCacheTotalTimeCost + ", writeCacheCount=" + writeCacheCount + ", writeCacheTotalTimeCost="
                + writeCacheTotalTimeCost + ", writeCacheTotalSize=" + writeCacheTotalSize + "]";
    }

    

}
