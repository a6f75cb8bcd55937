/*
 * Per-request cache record: readCache or writeCache decides which tracker accepts it; the other
 * fields add to totals.
 */
package anetwork.network.cache;

public class CacheStat {
    
    public long readCacheTimeCost;
    
    public boolean readCache = false;
    
    public boolean hitCache = false;

    public boolean requireConnection = false;
    
    public boolean writeCache = false;
    
    public long writeCacheTimeCost;
    
    public long writeCacheSize;
    
}
