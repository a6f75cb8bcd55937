package anetwork.network.cache;

/**
 * Key names for the persisted counters. Recovery falls back to 0 for any missing key, so renaming
 * a key, including WRIETCACHE_TOTAL_TIMECOST as spelled, silently drops the totals already stored.
 */
class ApiCacheStatisticsStore {

    /**
     *  request date
     */
    public static final String STATISTICS_STORE_DATE = "STATISTICS_STORE_DATE";
    
    /**
     * request count
     */
    public static final String REQUEST_COUNT = "REQUEST_COUNT";
    
    /**
     * hit count
     */
    public static final String HIT_COUNT = "HIT_COUNT";
    
    /**
     * request net data count
     */
    public static final String NETWORK_COUNT = "NETWORK_COUNT";
    
    /**
     * read cache total timecost
     */
    public static final String READCACHE_TOTAL_TIMECOST = "READCACHE_TOTAL_TIMECOST";
    
    /**
     * write cache count
     */
    public static final String WRITECACHE_COUNT = "WRITECACHE_COUNT";
    
    /**
     * write cache total timecost
     */
    public static final String WRIETCACHE_TOTAL_TIMECOST = "WRIETCACHE_TOTAL_TIMECOST";
    
    /**
     *  write cache total size
     */
    public static final String WRITECACHE_TOTAL_SIZE = "WRITECACHE_TOTAL_SIZE";
    
}
