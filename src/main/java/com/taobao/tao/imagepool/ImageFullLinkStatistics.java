/*
 * Times the stages of one image load per URL in a static map and uploads them as a single TBS
 * event once decoding finishes. Calls are expected in this order: start, end of cache lookup, end
 * of request, end of download, then decode. Each end call turns the previous start timestamp into
 * a duration and starts the next stage. Example: start at 1000, cache ends at 1050, request at
 * 1200, download at 1500, decode 80. That gives cache 50, request 150, download 300, and a total
 * of 500 + 80 = 580.
 */
package com.taobao.tao.imagepool;

import android.util.Log;

import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

public class ImageFullLinkStatistics {
   private static final int EVENTID = 65131;
   private static final String EVENTTYPE = "Image-";
   private static final String TAG = ImageFullLinkStatistics.class.getSimpleName();
   private static Map<String, ImageFullLinkStatistics.StatisticRecord> mRecordsMap = new HashMap<>();

   /**
    * Null or empty URLs are ignored. Reusing an existing record resets its start and total but
    * keeps any stage durations it already has.
    */
   public static synchronized void statisticStartCacheTime(String Url, long time) {
      if (Url != null && Url.length() != 0) {
         ImageFullLinkStatistics.StatisticRecord record = mRecordsMap.get(Url);
         if (record == null) {
            record = new ImageFullLinkStatistics.StatisticRecord(Url);
            mRecordsMap.put(record.url, record);
         }

         record.startCacheTime = time;
         // totalTime holds the start timestamp until statisticEndDownload turns it into elapsed
         // time.
         record.totalTime = time;
         record.url = Url;
         Log.d(TAG, "StartCacheTime : record.startCacheTime : " + record.startCacheTime + "  url : " + Url);
      }

   }

   public static synchronized void statisticEndCacheTime(String Url, long time) {
      if (Url != null && Url.length() != 0) {
         ImageFullLinkStatistics.StatisticRecord record = mRecordsMap.get(Url);
         // End calls for a URL with no record do nothing.
         if (record != null) {
            record.cacheTime = time - record.startCacheTime;
            record.startRequestTime = time;
            Log.d(TAG, "CacheTime :  record.cacheTime : " + record.cacheTime + "  url : " + Url);
         }
      }

   }

   public static synchronized void statisticEndRequest(String url, long time) {
      if (url != null && url.length() != 0) {
         ImageFullLinkStatistics.StatisticRecord record = mRecordsMap.get(url);
         if (record != null) {
            record.requestTime = time - record.startRequestTime;
            record.startDownloadTime = time;
            Log.d(TAG, "Request :  record.requestTime : " + record.requestTime + "  url : " + url);
         }
      }

   }

   public static synchronized void statisticEndDownload(String url, long time) {
      if (url != null && url.length() != 0) {
         ImageFullLinkStatistics.StatisticRecord record = mRecordsMap.get(url);
         if (record != null) {
            record.downloadTime = time - record.startDownloadTime;
            // Subtracting the stored start timestamp turns totalTime into the time from start to
            // the end of the download.
            record.totalTime = time - record.totalTime;
            Log.d(TAG, "Download :  record.downloadTime : " + record.downloadTime + "  url : " + url);
         }
      }

   }

   /**
    * Here time is a duration added to the total, not a timestamp. The lookup key is url plus
    * "END_IMAGE_URL", so only a record started under that suffixed key is found.
    */
   public static synchronized void statisticDecode(String url, long time) {
      if (url != null && url.length() != 0) {
         url = url + "END_IMAGE_URL";
         ImageFullLinkStatistics.StatisticRecord record = mRecordsMap.get(url);
         if (record == null) {
            Log.e(TAG, "mRecordsMaps doesn't has the : " + url);
         } else {
            record.decodeTime = time;
            record.totalTime += time;
            if (record.isComplete()) {
               uploadRecord(record);
            }

            // The record is removed whether or not it was uploaded, so an incomplete record is
            // dropped without an event.
            mRecordsMap.remove(url);
            Log.d(TAG, "Decode :  record.decodeTime : " + record.decodeTime + "  record.totalTime : " + record.totalTime + "  url : " + url);
         }
      }

   }

   /**
    * Removes only an exact key match. Unknown or empty URLs are ignored.
    */
   public static synchronized void cancleStatistic(String url) {
      if (url != null && url.length() != 0 && mRecordsMap.containsKey(url)) {
         mRecordsMap.remove(url);
         Log.i(TAG, "cancleStatistic : " + url);
      }

   }

   public static synchronized void clearStatistic() {
      mRecordsMap.clear();
   }

   private static void uploadRecord(ImageFullLinkStatistics.StatisticRecord record) {
      // Values go in stage order (cache, request, download, decode), followed by an empty string.
      String[] divParameter = new String[]{Long.toString(record.cacheTime), Long.toString(record.requestTime), Long.toString(record.downloadTime), Long.toString(record.decodeTime), ""};
      TBS.Ext.commitEvent(65131, "Image-" + record.url, record.totalTime, null, divParameter);
   }

   static class StatisticRecord {
      String url;
      long startCacheTime;
      long cacheTime;
      long startRequestTime;
      long requestTime;
      long startDownloadTime;
      long downloadTime;
      long startDecodeTime;
      long decodeTime;
      long totalTime;

      public StatisticRecord(String url) {
         this.url = url;
         // -1 marks a stage that has not been measured yet, and isComplete checks for it.
         this.cacheTime = -1L;
         this.requestTime = -1L;
         this.downloadTime = -1L;
         this.decodeTime = -1L;
      }

      public boolean isComplete() {
         // A record is uploaded only when all four stages are measured and the total is below
         // 3600000.
         return this.cacheTime != -1L && this.requestTime != -1L && this.downloadTime != -1L && this.decodeTime != -1L && this.totalTime < 3600000L;
      }
   }
}
