// Stand-in for the MTOP SDK's extra cache entry produced by a response split.
package mtopsdk.mtop.cache;

public class SplitedCacheItem {
}
