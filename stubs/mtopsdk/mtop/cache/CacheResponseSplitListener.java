// Stand-in for the MTOP SDK's listener that splits a response into extra cache entries.
package mtopsdk.mtop.cache;

import java.util.List;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

public interface CacheResponseSplitListener extends MtopListener {
    List<SplitedCacheItem> onSplit(MtopResponse mtopResponse);
}
