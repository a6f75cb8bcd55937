/*
 * Reports one CacheStatDo batch by logging its six counters at debug level and committing them to
 * TBS as a single "cache" event.
 */
package android.taobao.filecache;

import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

public class UsertrackStatistics implements CacheStatistics.Statistics
{

  @Override
  public void statistic(CacheStatistics.CacheStatDo data)
  {
    TaoLog.Logd("cache_statistic", data.mHittedTimes + "," + data.mTotalTimes + "," + data.mReadTimeCostSum + "," + data.mWriteCacheTimes + "," + data.mWriteTimeCostSum + "," + data.mWriteByteSum);
    // Hit count, total count and read cost are sent as numbers, while the three write counters go
    // as "wt=", "wc=" and "ws=" prefixed strings.
    TBS.Ext.commitEvent("cache", 65132, Integer.valueOf(data.mHittedTimes), Integer.valueOf(data.mTotalTimes), Long.valueOf(data.mReadTimeCostSum), "wt=" + data.mWriteCacheTimes, "wc=" + data.mWriteTimeCostSum, "ws=" + data.mWriteByteSum);
  }
}
