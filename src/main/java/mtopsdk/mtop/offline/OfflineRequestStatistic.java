/*
 * Counts requests in one shared, lazily created object, saves the counts to a private
 * SharedPreferences file and reports them through UTAdapterUtil once the day of year changes. Each
 * on*Count method adds one under the instance lock and then calls trackEvent. trackEvent acts only
 * when totalOpCount plus offlineOpCount is a multiple of 10: on a new day it reports and resets,
 * and on the same day it only saves. The saved counts are read back when getInstance first runs,
 * so between these checkpoints the newest counts live only in memory.
 */
package mtopsdk.mtop.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;

/**
 * 离线请求统计类，请求总数每满 10 个时检查是否需要按天上报
 * 单例
 */
public class OfflineRequestStatistic {

    public static final String  TAG          = "mtopsdk.OfflineRequestStatistic";

    public static final String  PAGE_NAME    = "Page_OfflineOp";
    public static final int     EVENT_ID     = 65151;


    public static final String  OFFLINE_REQUEST_STATISTIC = "offlineRequest_statistic";
    public static final String  TOTAL_OP_COUNT  = "totalOpCount";
    public static final String  OFFLINE_OP_COUNT  = "offlineOpCount";
    public static final String  SEND_FAIL_COUNT  = "sendFailCount";
    public static final String  OP_ENQUEUE_FAIL_COUNT  = "opEnqueueFailCount";
    public static final String  STATISTIC_DATE  = "statisticDate";

    /**
     * 单例持有者（类级内部类，只有被调用的时候才会加载），同时保证了安全性
     */
    private static class holder {

        /**
         * Static initializers run in textual order, so this instance exists before the static
         * block below restores its saved state.
         */
        public static OfflineRequestStatistic instance = new OfflineRequestStatistic();

        static {
            // Catching Throwable keeps a failure here from turning into
            // ExceptionInInitializerError, so getInstance still works and the instance simply
            // keeps its zero counts.
            try {
                instance.recoverFromSharedPreferences();
                if(TBSdkLog.isPrintLog()){
                    Log.d(TAG, instance.toString());
                }
                // If the saved counts belong to an earlier day, they are reported as soon as the
                // class loads, without waiting for the next checkpoint.
                if (instance.checkNeedUTCommit()) {
                    instance.performUTCommit();
                }
            } catch (Throwable e) { TBSdkLog.e(TAG, "static initialize failed." , e); }
        }
    }

    /**
     * 私有构造器
     */
    private OfflineRequestStatistic() {}

    /**
     * 获取单例对象
     */
    public static OfflineRequestStatistic getInstance() {
        // The first call loads the holder class, and the JVM's class initialization ensures the
        // instance is created and restored exactly once.
        return holder.instance;
    }

    private int  totalOpCount = 0;//总操作数
    private int  offlineOpCount = 0;//离线操作数
    private int  sendFailCount = 0;//发送失败请求数
    private int  opEnqueueFailCount = 0;//入队失败请求数
    /**
     * Holds a Calendar.DAY_OF_YEAR value (1 to 366) for the day the current counts belong to;
     * checkNeedUTCommit compares it with today.
     */
    private int statisticDate = 0;

    //请求数，发送一个则加1
    public synchronized void onTotalOpCount() {
        // Synchronized, so the increment and the checkpoint in trackEvent cannot interleave with
        // another thread's update.
        ++totalOpCount;
        Log.d(TAG, "onTotalOpCount:" + totalOpCount);
        trackEvent();
    }

    //离线操作数，一个则加1
    public synchronized void onOfflineOpCount() {
        ++offlineOpCount;
        Log.d(TAG, "onOfflineOpCount:" + offlineOpCount);
        trackEvent();
    }

    //请求发送失败一个则加1
    public synchronized void onSendFailCount() {
        ++sendFailCount;
        Log.d(TAG, "onSendFailCount:" + sendFailCount);
        trackEvent();
    }

    //请求入队失败一个则加1
    public synchronized void onOpEnqueueFailCount() {
        ++opEnqueueFailCount;
        Log.d(TAG, "onOpEnqueueFailCount:" + opEnqueueFailCount);
        trackEvent();
    }

    //事件统计上报
    private void trackEvent() {
        /* 触发合适的统计事件 */
        int requestSum = totalOpCount + offlineOpCount;
        // For example, totalOpCount 7 and offlineOpCount 3 give 10, so a check runs. The two
        // failure counters are not part of the sum, so their increments trigger a check only while
        // the sum already sits on a multiple of 10, such as 0 right after a reset.
        if (requestSum % 10 == 0) {//请求总数达到阀值
            if (TBSdkLog.isPrintLog()) {
                Log.d(TAG, toString());
            }
            if (checkNeedUTCommit()) {
                performUTCommit();//统计上报
            } else {
                // On the same day, nothing is reported and the current counts are only saved.
                persistToSharedPreferences();
            }
        }
    }

    private void persistToSharedPreferences() {
        try {
            TBSdkLog.d(TAG, "persistToSharedPreferences");
            // If the global context is null, getSharedPreferences throws NullPointerException, and
            // the catch below logs it and nothing is saved.
            Context context = SDKConfig.getInstance().getGlobalContext();
            SharedPreferences sp = context.getSharedPreferences(OFFLINE_REQUEST_STATISTIC, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(TOTAL_OP_COUNT, totalOpCount);
            editor.putInt(OFFLINE_OP_COUNT, offlineOpCount);
            editor.putInt(SEND_FAIL_COUNT, sendFailCount);
            editor.putInt(OP_ENQUEUE_FAIL_COUNT, opEnqueueFailCount);
            editor.putInt(STATISTIC_DATE, statisticDate);
            // apply() writes asynchronously and exists from API level 9, so older devices fall
            // back to the blocking commit().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "persist to sharedPreferences failed.", e);
        }
    }

    private void recoverFromSharedPreferences() {
        try {
            Context context = SDKConfig.getInstance().getGlobalContext();
            SharedPreferences sp = context.getSharedPreferences(OFFLINE_REQUEST_STATISTIC, Context.MODE_PRIVATE);
            totalOpCount = sp.getInt(TOTAL_OP_COUNT, 0);
            offlineOpCount = sp.getInt(OFFLINE_OP_COUNT, 0);
            sendFailCount = sp.getInt(SEND_FAIL_COUNT, 0);
            opEnqueueFailCount = sp.getInt(OP_ENQUEUE_FAIL_COUNT, 0);
            // With no saved date, the default is today, so on a first run checkNeedUTCommit is
            // false and nothing is reported.
            statisticDate = sp.getInt(STATISTIC_DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        } catch (Exception e) {
            TBSdkLog.e(TAG, "recover from sharedPreferences failed.", e);
        }
    }

    private boolean checkNeedUTCommit() {
        // For example, a saved day 120 read on day 121 gives true, while the same day gives false.
        return statisticDate != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private void performUTCommit() {
        TBSdkLog.d(TAG, "performUTCommit");
        Map<String,String> map = new HashMap<String, String>();
        map.put(TOTAL_OP_COUNT, String.valueOf(totalOpCount));
        map.put(SEND_FAIL_COUNT, String.valueOf(sendFailCount));
        map.put(OP_ENQUEUE_FAIL_COUNT, String.valueOf(opEnqueueFailCount));
        // offlineOpCount goes as event argument 1 rather than in the map. The reset afterwards is
        // written to SharedPreferences right away.
        UTAdapterUtil.commit(PAGE_NAME, //页面
                EVENT_ID,  //事件id 必填，数字类型
                "offlineOp",  //事件名称 必填
                String.valueOf(offlineOpCount),  //事件参数1
                null,  //事件参数2
                map);//map
        // The reset stamps today's day, so no further report is made until the date changes, and
        // the save after it keeps a restart from reporting the same counts again.
        resetStatisticCount();
        persistToSharedPreferences();
    }

    private void resetStatisticCount() {
        totalOpCount = 0;
        offlineOpCount = 0;
        sendFailCount = 0;
        opEnqueueFailCount = 0;
        statisticDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 覆盖Object的toString
     */
    @Override
    public String toString() {
        // Only called for debug logging when TBSdkLog.isPrintLog() is true.
        StringBuilder sb = new StringBuilder(128);
        sb.append("[OfflineRequestStatistic]: ")
                .append(TOTAL_OP_COUNT).append(":").append(totalOpCount).append(" ")
                .append(OFFLINE_OP_COUNT).append(":").append(offlineOpCount).append(" ")
                .append(SEND_FAIL_COUNT).append(":").append(sendFailCount).append(" ")
                .append(OP_ENQUEUE_FAIL_COUNT).append(":").append(opEnqueueFailCount).append(" ")
                .append(STATISTIC_DATE).append(":").append(statisticDate);

        return sb.toString();
    }
}
