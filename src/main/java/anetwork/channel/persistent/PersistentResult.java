/*
 * Drives the heartbeat of one long-lived link and reports its failures to PersistentEngine. A Task
 * runs checkOnce, which pings the session while the app is in the foreground and resets the stream
 * when ping replies have been silent for more than two intervals. Each ping reply records its time
 * and resets the config's retry count. Session failure, stream close and retry all stop the
 * heartbeat and call PersistentEngine.onFailed, which schedules a reconnect, and onRequest
 * restarts a stopped heartbeat.
 */
package anetwork.channel.persistent;

import anetwork.channel.anet.AsyncResult;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.statist.Repeater;
import anetwork.channel.statist.Statistics;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStatusCode;

public class PersistentResult extends AsyncResult {

    /**
     * Default heartbeat interval in ms (90,000), used until a config heart interval greater than
     * zero replaces it.
     */
    private static int HEARTBEAT_TIME_INTERVAL = 90 * 1000; // 心跳间隔

    /**
     * Time of the last ping reply or heartbeat start; checkOnce measures silence from it.
     */
    private long mLastPingCallBackTime;

    /**
     * The heartbeat task; onRequest replaces it only after it has been cancelled.
     */
    private Task task;

    private static final String TAG = "ANet.PersistentResult";


    public PersistentResult(RequestConfig config, Repeater forward, Statistics statistcs) {
        super(config, forward, statistcs);
        // The task is created here but not started; PersistentTask starts it after the socket is
        // sent.
        task = createHeartBeatTask();
    }
    
    @Override
    public void onSessionFailed(int errCode) {
        TBSdkLog.i(TAG, "[onSessionFailed] errCode:" + errCode);
        stopHeartBeat();
        PersistentEngine.onFailed(mConfig.getHost(), mConfig.getPort());
        super.onSessionFailed(errCode);
    }
    
    @Override
    public void retry() {
        stopHeartBeat();
        PersistentEngine.onFailed(mConfig.getHost(), mConfig.getPort());
    }
    
    @Override
    public void onStreamCloseCallback(SpdyStatusCode statusCode) {
        TBSdkLog.i(TAG, "[onStreamCloseCallback] statusCode:" + statusCode);
        super.onStreamCloseCallback(statusCode);
        stopHeartBeat();
        PersistentEngine.onFailed(mConfig.getHost(), mConfig.getPort());
    }
    
    @Override
    public void spdyPingRecvCallback(SpdySession session, long unique_id, Object sessionUserData) {
        TBSdkLog.i(TAG, "[heartBeat ping callback]" + "session:" + session + " unique_id:" + unique_id);
        mLastPingCallBackTime = System.currentTimeMillis();
        // Resetting the retry count lets PersistentEngine keep creating links after a link that
        // answered pings drops.
        mConfig.resetRetryTime();

        // connect success, cancel check task
        mCheckTask.cancel();
    }
    
    public synchronized void onRequest() {
        // Synchronized so two requests cannot both replace a cancelled task; a running heartbeat
        // is left alone, and nothing restarts while the app is in the background.
        if (task.isCancel) {
            if (!XState.isAppBackground()) {
                task = createHeartBeatTask();
                startHeartBeat();
            } else {
                TBSdkLog.i(TAG, "app is background");
            }
        }
    }
    
    public void startHeartBeat() {
        if (mConfig.getHeartInterval() > 0) {
            task.repeatInterval = mConfig.getHeartInterval();
        }
        // Starting counts as a fresh reply, so the first check does not treat an old timestamp as
        // silence.
        mLastPingCallBackTime = System.currentTimeMillis();
        DelayTaskMgr.sendTask(task);
    }
    
    public void stopHeartBeat() {
        TBSdkLog.i(TAG, "[stopHeartBeat]");
        synchronized (task) {
            task.cancel();
        }
    }
    
    public void checkOnce() {
        // 前台才发心跳
        if (XState.isAppBackground()) {
            TBSdkLog.i(TAG, "app is background");
            stopHeartBeat();
        } else {
            TBSdkLog.i(TAG, "app is foreground");
            if (mConfig.getHeartInterval() > 0) {
                task.repeatInterval = mConfig.getHeartInterval();
            }
            long current = System.currentTimeMillis();
            
            // Example: with an interval of 90,000 ms, a last reply 180,001 ms ago exceeds 180,000,
            // so the heartbeat stops and the stream is reset with SPDY_CANCEL; at exactly 180,000
            // ms a ping is sent instead.
            if (current - mLastPingCallBackTime > 2 * task.repeatInterval) {
                TBSdkLog.i(TAG, "心跳callback很久没回来");
                // 停止心跳task
                stopHeartBeat();
                // Session access happens under mSessionLock, and errors from the reset or the ping
                // are logged, not thrown.
                synchronized (mSessionLock) {
                    if (null != mSession) {
                        try {
                            mSession.streamReset(mStreamId, SpdyStatusCode.SPDY_CANCEL);
                        } catch (Throwable e) {
                            TBSdkLog.e(TAG, "mSession.streamReset() error", e);
                        }
                    }
                }
            } else {
                synchronized (mSessionLock) {
                    if (null != mSession) {
                        TBSdkLog.i(TAG, "[heartBeat] task.repeatInterval:" + task.repeatInterval + " " + mSession);
                        try {
                            mSession.submitPing();
                        } catch (Exception e) {
                            TBSdkLog.e(TAG, "submitPing() error", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建心跳
     */
    private synchronized Task createHeartBeatTask() {
        // Returns the current task while it is live, so only a missing or cancelled task is
        // replaced.
        if (task == null || task.isCancel) {
            Task bgTask = new Task(new Runnable() {
                @Override
                public void run() {
                    checkOnce();
                }
            }, true, HEARTBEAT_TIME_INTERVAL);
            return bgTask;
        }
        return task;
    }
}
