package android.taobao.filecache;

/**
 * Adapts the external cache library's statistics interface by forwarding hit, read-cost and
 * write-cost callbacks to the static methods of this package's CacheStatistics.
 */
public class ChocolateCacheStatistics implements com.taobao.cache.CacheStatistics {

	@Override
	public void hitProportion(boolean isHit) {		
		CacheStatistics.cacheStatistics(isHit);	
	}

	@Override
	public void readPerformace(long costInMicroSeconds) {
		CacheStatistics.cacheReadCostStatistics(costInMicroSeconds);

	}

	@Override
	public void writePerformace(long costInMicroSeconds, long bytes) {
		CacheStatistics.cacheWriteCostStatistics(costInMicroSeconds, bytes);

	}

}
