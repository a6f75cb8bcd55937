/*
 * Keeps one heartbeat task per host in a static map guarded by a single lock, so putSession and
 * clearSession may be called from any thread. Each SessionTask is scheduled through DelayTaskMgr
 * to run 45000 ms later and pings its session unless the app is in the background. A
 * SpdyErrorException from the ping calls clearSession, which cancels the task and drops its map
 * entry. Registering the same live session again for a host pushes its next heartbeat back, while
 * a different session for that host first cancels and replaces the old task.
 */
package anetwork.channel.anet;

import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdyErrorException;
import org.android.spdy.SpdySession;

/**
 * 连接保活，开启定时心跳检测机制(45 seconds), 应用在后台时跳过心跳，心跳失败时清除对应的 session 任务.
 */
public class SessionAliveKeeper {

    private static final String TAG = "anet.SessionAliveKeeper";

    /**
     * Serves both as the task's first delay and as the amount by which a repeated putSession
     * postpones the next ping.
     */
    private static final int SESSION_KEEP_ALIVE_INTERVAL = 45000;//milliseconds
    /**
     * Keyed by host, with at most one task per host. It is read and written only while holding
     * lock.
     */
    private static Map<String, SessionTask> sessionMap = new HashMap<String, SessionTask>();
    private static Lock lock = new ReentrantLock();

    public static void putSession(String host, SpdySession spdySession) {

        // Hosts rejected by isMtopHost and null sessions are ignored silently, so they never get a
        // heartbeat.
        if (!StringUtil.isMtopHost(host) || spdySession == null) {
            return;
        }

        lock.lock();
        try {
            //host is exists and need update session
            if (sessionMap.containsKey(host)) {
                SessionTask sessionTask = sessionMap.get(host);
                // Compares by reference. If the same session's task has already been cancelled, it
                // falls through and a fresh task is created instead of reviving the old one.
                if (spdySession == sessionTask.getSession() && !sessionTask.isCancelled()) {
                    sessionMap.get(host).delayNextHeartbeat();
                    return;
                } else {
                    // Cancelling before removing stops the replaced task from pinging a session
                    // that is no longer tracked.
                    sessionTask.cancelHeartbeat();
                    sessionMap.remove(host);
                }
            }

            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, "create session task. host=" + host + " session=" + spdySession);
            }
            sessionMap.put(host, new SessionTask(spdySession));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Finds the session by reference with a linear scan. It removes the entry after the loop,
     * because removing from a HashMap while iterating its entry set would throw
     * ConcurrentModificationException.
     */
    public static void clearSession(SpdySession spdySession) {

        lock.lock();
        try {

            String needRemoveHost = null;
            for (Map.Entry<String, SessionTask> entry : sessionMap.entrySet()) {


                if (entry.getValue().spdySession != spdySession) {
                    continue;
                }

                entry.getValue().cancelHeartbeat();
                needRemoveHost = entry.getKey();
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d(TAG, "cancel session task. host=" + needRemoveHost + ";session=" + spdySession);
                }
                // Stops at the first match, so if one session were stored under two hosts, a
                // single call would clear only one of them.
                break;
            }

            if (needRemoveHost != null) {
                sessionMap.remove(needRemoveHost);
            }
        } finally {
            lock.unlock();
        }
    }

    private static class SessionTask {

        private SpdySession spdySession;
        private Task task;

        public SessionTask(final SpdySession spdySession) {
            this.spdySession = spdySession;
            this.task = new Task(new Runnable() {
                @Override
                public void run() {

                    try {
                        // In the background the ping is skipped, but the task itself is not
                        // cancelled.
                        if (!XState.isAppBackground()) {
                            heartbeat();
                        }
                    } catch (SpdyErrorException e) {
                        //clear and cancel task
                        SessionAliveKeeper.clearSession(spdySession);
                    }
                }
            }, true, SESSION_KEEP_ALIVE_INTERVAL);

            // The first ping happens 45000 ms after the task is created, not immediately.
            DelayTaskMgr.sendTaskDelayed(this.task, SESSION_KEEP_ALIVE_INTERVAL);
        }

        public SpdySession getSession() {
            return this.spdySession;
        }


        public void cancelHeartbeat() {
            this.task.cancel();
        }

        public void delayNextHeartbeat() {
            // Moves the task's execution time to 45000 ms later, so a session that keeps being
            // registered is not pinged in between.
            this.task.updateExcuteTime(SESSION_KEEP_ALIVE_INTERVAL);
        }

        public void heartbeat() {
            spdySession.submitPing();
        }

        public boolean isCancelled() {
            return this.task.isCancel;
        }

    }

}
