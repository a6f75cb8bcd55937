/*
 * Counts image cache reads and writes for the current day of the year in static fields, saves them
 * to a private SharedPreferences file, and uploads them as one TBS event once the day changes.
 * init must run first because it loads the saved counters and creates the shared editor.
 * readStatistic and writeStatistics both use that editor without checking it. Each of those calls
 * first checks the date and, on a new day, lets statistic upload the totals and reset them to
 * zero. Every method that touches the counters runs under the class lock.
 */
package com.taobao.tao.imagepool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.taobao.statistic.TBS;

import java.util.Calendar;

@SuppressLint("NewApi")
public class ImageCacheStatistics {
   private static final String CACHESTATISTICS_READ_TOTALTIMES = "READ_TOTAL_TIME";
   private static final String CACHESTATISTICS_HITTEDTIMES = "HITTED_TIME";
   private static final String CACHESTATISTICS_READ_COST = "READ_COST";
   private static final String CACHESTATISTICS_READ_SIZE = "READ_SIZE";
   private static final String CACHESTATISTICS__WRITE_TOTALTIMES = "WRITE_TOTAL_TIME";
   private static final String CACHESTATISTICS_WRITE_COST = "WRITE_COST";
   private static final String CACHESTATISTICS_WRITE_SIZE = "WRITE_SIZE";
   private static final String CACHESTATISTICS_STATDATE = "STAT_DATE";
   /**
    * Counts every read, hit or miss, while the cost and size sums below grow only on hits.
    */
   private static int sReadTotalTimes;
   private static int sHittedTimes;
   private static long sReadTimeCostSum;
   private static long sReadTotalSize;
   private static int sWriteTotalTimes;
   private static long sWriteTimeCostSum;
   private static long sWriteTotalSize;
   /**
    * The day of the year (1 to 366) that the in-memory counters belong to.
    */
   private static int sStatisticsDate;
   private static SharedPreferences statisticsCache;
   private static SharedPreferences.Editor sEditor;

   public static synchronized void init(Context context) {
      statisticsCache = context.getSharedPreferences("image_cache_statistics", Context.MODE_PRIVATE);
      if (statisticsCache != null) {
         sEditor = statisticsCache.edit();
         sReadTotalTimes = statisticsCache.getInt("READ_TOTAL_TIME", 0);
         sHittedTimes = statisticsCache.getInt("HITTED_TIME", 0);
         sReadTimeCostSum = statisticsCache.getLong("READ_COST", 0L);
         sReadTotalSize = statisticsCache.getLong("READ_SIZE", 0L);
         sWriteTotalTimes = statisticsCache.getInt("WRITE_TOTAL_TIME", 0);
         sWriteTotalSize = statisticsCache.getLong("WRITE_SIZE", 0L);
         sWriteTimeCostSum = statisticsCache.getLong("WRITE_COST", 0L);
         // With no stored date, today's day is used and written back right away, so the first run
         // starts a fresh day.
         sStatisticsDate = statisticsCache.getInt("STAT_DATE", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
         if (!statisticsCache.contains("STAT_DATE")) {
            sEditor.putInt("STAT_DATE", sStatisticsDate);
            // apply() writes asynchronously and is used from API level 9 on; older devices fall
            // back to the synchronous commit().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
               sEditor.apply();
            } else {
               sEditor.commit();
            }
         }
      }

   }

   public static synchronized void readStatistic(boolean hitted, long timecost, long size) {
      // A change of day flushes the previous day first, so this read counts toward the new day.
      if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != sStatisticsDate) {
         statistic();
      }

      // A miss raises only the total. For example, three reads where one is a hit costing 40 and
      // sized 2000 leave total 3, hits 1, cost 40 and size 2000.
      ++sReadTotalTimes;
      if (hitted) {
         ++sHittedTimes;
         sReadTimeCostSum += timecost;
         sReadTotalSize += size;
      }

      // The read counters are saved only on every tenth read (the 10th, 20th and so on), so reads
      // since the last save exist only in memory.
      if (sReadTotalTimes % 10 == 0) {
         sEditor.putInt("READ_TOTAL_TIME", sReadTotalTimes);
         sEditor.putInt("HITTED_TIME", sHittedTimes);
         sEditor.putLong("READ_COST", sReadTimeCostSum);
         sEditor.putLong("READ_SIZE", sReadTotalSize);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sEditor.apply();
         } else {
            sEditor.commit();
         }
      }

   }

   public static synchronized void writeStatistics(long timecost, long size) {
      if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != sStatisticsDate) {
         statistic();
      }

      // Every write adds its cost and size, unlike reads, where misses add nothing.
      ++sWriteTotalTimes;
      sWriteTimeCostSum += timecost;
      sWriteTotalSize += size;
      // Only the three write keys are saved here, on every tenth write.
      if (sWriteTotalTimes % 10 == 0) {
         sEditor.putInt("WRITE_TOTAL_TIME", sWriteTotalTimes);
         sEditor.putLong("WRITE_COST", sWriteTimeCostSum);
         sEditor.putLong("WRITE_SIZE", sWriteTotalSize);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sEditor.apply();
         } else {
            sEditor.commit();
         }
      }

   }

   /**
    * Called only from the synchronized methods, so it runs under their lock. The event carries the
    * hit count as a separate argument and the values in this order: read total, read cost, read
    * size, write total, write cost, write size. All counters are then zeroed, and the date moves
    * to today.
    */
   private static void statistic() {
      String[] values = new String[]{Integer.toString(sReadTotalTimes), Long.toString(sReadTimeCostSum), Long.toString(sReadTotalSize), Integer.toString(sWriteTotalTimes), Long.toString(sWriteTimeCostSum), Long.toString(sWriteTotalSize)};
      TBS.Ext.commitEvent(65132, "chocolateCache", Integer.toString(sHittedTimes), null, values);
      sStatisticsDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
      sHittedTimes = 0;
      sReadTimeCostSum = 0L;
      sReadTotalTimes = 0;
      sReadTotalSize = 0L;
      sWriteTimeCostSum = 0L;
      sWriteTotalSize = 0L;
      sWriteTotalTimes = 0;
      // The zeroed counters and the new date are saved together so a restart does not reload the
      // previous day's totals.
      if (statisticsCache != null) {
         sEditor.putInt("HITTED_TIME", sHittedTimes);
         sEditor.putInt("READ_TOTAL_TIME", sReadTotalTimes);
         sEditor.putLong("READ_COST", sReadTimeCostSum);
         sEditor.putLong("READ_SIZE", sReadTotalSize);
         sEditor.putInt("WRITE_TOTAL_TIME", sWriteTotalTimes);
         sEditor.putLong("WRITE_COST", sWriteTimeCostSum);
         sEditor.putLong("WRITE_SIZE", sWriteTotalSize);
         sEditor.putInt("STAT_DATE", sStatisticsDate);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sEditor.apply();
         } else {
            sEditor.commit();
         }
      }

   }
}
