/*
 * Adds up request counts, request times and response sizes per connection type in static counters
 * that share one lock. Once either HTTP or SPDY reaches 20 requests, it commits a link-reuse event
 * and a totals event through UTAdapterUtil, then zeroes every counter. commitStatData can also be
 * called on its own to send whatever has built up so far.
 */
package anetwork.channel.statist;

import anetwork.channel.entity.ConnTypeEnum;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class ANetPerformanceStatistics {
    private static final String TAG = "ANet.ANetPerformanceStatistics";
    private static long mTotalSize = 0;
    private static long mSpdyDataTotalSize = 0;
    private static long mHttpDataTotalSize = 0;
    // 请求总时间
    private static long mSpdyTime = 0;
    private static long mHttpTime = 0;
    // 请求次数
    private static int mHttpRequestTime = 0;
    private static int mSpdyRequestTime = 0;
    // 建联次数
    private static int mSpdyTcpConnectTime = 0;
    /**
     * Guards every counter. clearStatData takes it again while recordOneRequestData already holds
     * it, which Java monitors allow.
     */
    private static Object lock = new Object();

    private ANetPerformanceStatistics() {
    }

    public static void recordOneRequestData(ConnTypeEnum connType, long reqTime, long responseDataSize,
            boolean isTcpConnected) {
        synchronized (lock) {
            mTotalSize += responseDataSize;
            // Only HTTP goes to the HTTP counters; any other value, including null, falls to the
            // SPDY branch.
            if (ConnTypeEnum.HTTP.equals(connType)) {
                mHttpTime += reqTime;
                mHttpRequestTime++;
                mHttpDataTotalSize += responseDataSize;
            } else {
                mSpdyTime += reqTime;
                mSpdyRequestTime++;
                mSpdyDataTotalSize += responseDataSize;
                // New TCP connections are counted only on the SPDY branch.
                if (isTcpConnected) {
                    mSpdyTcpConnectTime++;
                }
            }
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, (responseDataSize + ",httpSize=" + mHttpDataTotalSize + ",spdySize=" + mSpdyDataTotalSize));
            }
            // 收到多少个请求后上报一次数据
            if (mHttpRequestTime >= 20 || mSpdyRequestTime >= 20) {
                // For example, after 20 SPDY requests where 3 opened a new connection, event 65112
                // carries arg2 "3" and requestCount "20". This report has to come before
                // commitStatData, because that method clears the counters it reads.
                reprotLinkReUse(mSpdyTcpConnectTime, mSpdyRequestTime);
                commitStatData();
            }
        }
    }

    private static void reprotLinkReUse(final int tcpConnectCount, final int requestCount) {
        String arg1 = "";
        String arg2 = String.valueOf(tcpConnectCount);
        String arg3 = "";
        Map<String, String> args = new HashMap<String, String>();
        args.put("requestCount", String.valueOf(requestCount));
        args.put("spdy", String.valueOf(1));
        UTAdapterUtil.commit("Page_Net_LinkReuse", 65112, arg1, arg2, arg3, args);
        if (TBSdkLog.isPrintLog()) {
            UTAdapterUtil.getCommitInfo(65112, arg1, arg2, arg3, args);
        }
    }

    public static void commitStatData() {
        String arg1 = String.valueOf(mTotalSize);
        // arg1 holds the response bytes of both types, arg2 the summed request time of both types,
        // and arg3 the SPDY bytes alone.
        String arg2 = String.valueOf(mHttpTime + mSpdyTime);
        String arg3 = String.valueOf(mSpdyDataTotalSize);
        Map<String, String> args = new HashMap<String, String>();

        args.put("SpdyTime", String.valueOf(mSpdyTime));
        args.put("HttpDataTotalSize", String.valueOf(mHttpDataTotalSize));
        args.put("HttpTime", String.valueOf(mHttpTime));
        args.put("SpdyRequestTime", String.valueOf(mSpdyRequestTime));
        args.put("HttpRequestTime", String.valueOf(mHttpRequestTime));
        // A commit failure is caught and logged only when printing is on. The counters are reset
        // in the finally block whether or not the commit throws.
        try {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, UTAdapterUtil.getCommitInfo(64351, arg1, arg2, arg3, args));
            }
            UTAdapterUtil.commit("Page_Network", 64351, arg1, arg2, arg3, args);
        } catch (Throwable e) {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.e(TAG,
                        "commit msg error: " + UTAdapterUtil.getCommitInfo(64351, arg1, arg2, arg3, args), e);
            }
        } finally {
            // 埋点后清理掉
            clearStatData();
        }
    }

    /**
     * Sends the same link-reuse event as reprotLinkReUse, but reads the current counters directly
     * and prints no debug info.
     */
    private static void commitTcpStat() {
        String arg1 = "";
        String arg2 = String.valueOf(mSpdyTcpConnectTime);
        String arg3 = "";
        Map<String, String> args = new HashMap<String, String>();
        args.put("requestCount", String.valueOf(mSpdyRequestTime));
        args.put("spdy", String.valueOf(1));
        UTAdapterUtil.commit("Page_Net_LinkReuse", 65112, arg1, arg2, arg3, args);
    }

    /**
     * Resets all eight counters so the next batch of up to 20 requests starts from zero.
     */
    private static void clearStatData() {
        synchronized (lock) {
            mTotalSize = 0;
            mHttpDataTotalSize = 0;
            mHttpRequestTime = 0;
            mHttpTime = 0;
            mSpdyDataTotalSize = 0;
            mSpdyRequestTime = 0;
            mSpdyTime = 0;
            mSpdyTcpConnectTime = 0;
        }
    }
}
