/*
 * Singleton that replays queued offline requests once the device is back online. It listens for
 * network changes and runs a Looper thread whose handler is woken three ways: by a five-minute
 * repeating timer, by a recovery from offline status, or two minutes after a user switch. On each
 * wake-up it drains the queue in order. It runs one call at a time on a low-priority single-thread
 * executor and stops at the first failure or timeout.
 */
package mtopsdk.mtop.offline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.monitor.INetworkStatusListener;
import anetwork.channel.monitor.Monitor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class OfflineRequestManager implements INetworkStatusListener {

    private static final int WAKE_UP_BY_TIMER = 2;
    private static final int WAKE_UP_BY_NETWORK_STATUS = 1;
    private static final long WAKE_UP_TIMER_INTERVAL = 1000 * 60 * 5;
    private static final long WAKE_UP_USER_SWITCH_INTERVAL = 1000 * 60 * 2;

    private OfflineRequestQueue offlineRequestQueue = null;
    private OfflineHandler handler;
    private ExecutorService singleThreadExecutor = null;
    /**
     * Last seen status, compared with each change event so that only real transitions are acted
     * on.
     */
    private NetworkStatusHelper.NetworkStatus networkStatus = NetworkStatusHelper.getStatus();

    private static volatile OfflineRequestManager instance = null;
    private static final String TAG = "mtopsdk.OfflineRequestManager";

    private OfflineRequestManager() {
        TBSdkLog.d(TAG, "OfflineRequestManager constructor");
        this.offlineRequestQueue = new OfflineRequestQueue();
        // Registered before the handler exists, so events that arrive before the Looper thread
        // starts find handler null and are skipped by the null checks.
        Monitor.addListener(this);
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread th = new Thread(r);
                th.setPriority(Thread.MIN_PRIORITY);
                return th;
            }
        });
        // handler is assigned on this thread, so callers see null until Looper.prepare has run
        // here. Messages are then handled on this thread, not on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                handler = new OfflineHandler();
                // The first timer wake-up fires five minutes after construction, and wakeUpTask
                // re-posts itself from then on.
                handler.postDelayed(wakeUpTask, WAKE_UP_TIMER_INTERVAL);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Double-checked locking on the volatile instance means only one manager, queue, executor and
     * Looper thread are created.
     */
    public static OfflineRequestManager getInstance() {
        if (instance == null) {
            synchronized (OfflineRequestManager.class) {
                if (instance == null) {
                    instance = new OfflineRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reloading the queue reads the disk cache, so it runs on the shared pool. A timer wake-up two
     * minutes later then replays the new user's requests.
     */
    public void userStatusChange() {
        Runnable userStatusChangeTask = new Runnable() {
            @Override
            public void run() {
                offlineRequestQueue.userStatusChanged();
                if(handler != null) {
                    handler.sendEmptyMessageDelayed(WAKE_UP_BY_TIMER, WAKE_UP_USER_SWITCH_INTERVAL);
                }
            }
        };

        try {
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(userStatusChangeTask);
        }catch (Throwable e){
            TBSdkLog.e(TAG,"[init]submit userStatusChange to ThreadPool error ---"+e.toString());
        }
    }

    public boolean addOfflineRequest(MtopProxy mtopProxy) {
        boolean result = false;
        try {
            result = offlineRequestQueue.addRequest(mtopProxy);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "Exception happened in add offline request", e);
        }
        return result;
    }

    /**
     * Returns null both when the queue is exhausted and when reading it throws, which ends the
     * drain loop either way.
     */
    private MtopProxy retrieveOfflineRequest() {
        MtopProxy mtopProxy = null;
        try {
            mtopProxy = offlineRequestQueue.getRequest();
        } catch (Exception e) {
            TBSdkLog.e(TAG, "Exception happened in retrieve offline request", e);
        }
        return mtopProxy;
    }

    private boolean isQueueEmpty() {
        return offlineRequestQueue.isEmpty();
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus newStatus) {
        if (networkStatus != newStatus) {
            // Only an offline-to-online transition with pending requests triggers a replay,
            // delayed three seconds after the change.
            if (handler != null && OfflineHelper.isNetworkRecover(networkStatus, newStatus) && !isQueueEmpty()) {
                handler.sendEmptyMessageDelayed(WAKE_UP_BY_NETWORK_STATUS, 3000);
            }
            // 注意，修改这个值，只有在上面逻辑完全执行完后，才能做
            networkStatus = newStatus;
        }
    }

    @Override
    public void onNetworkQualityChanged() {

    }

    private Runnable wakeUpTask = new Runnable() {
        @Override
        public void run() {
            // Re-posting first keeps the five-minute cycle going on every run.
            handler.postDelayed(this, WAKE_UP_TIMER_INTERVAL);
            handler.sendEmptyMessage(WAKE_UP_BY_TIMER);
        }
    };
    private class OfflineHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both wake-up kinds are rechecked against the current status, since the network may
            // have dropped again after the message was queued.
            if ((msg.what == WAKE_UP_BY_NETWORK_STATUS || msg.what == WAKE_UP_BY_TIMER) && !OfflineHelper.isNetworkOffline()) {
                MtopProxy mtopProxy = null;
                while ((mtopProxy = retrieveOfflineRequest()) != null) {
                    final MtopProxy proxy = mtopProxy;
                    // The single-thread executor runs calls one at a time, and waiting on each
                    // future below keeps replay strictly in queue order.
                    Future<Boolean> future =  singleThreadExecutor.submit(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            return syncCall();
                        }

                        public Boolean syncCall() {
                            MtopResponse mtopResponse = proxy.syncApiCall();
                            // Network errors and invalid sessions are the only responses treated
                            // as failures; any other response, including business errors, counts
                            // as sent.
                            if (mtopResponse.isNetworkError() || mtopResponse.isSessionInvalid()) {
                                if(TBSdkLog.isPrintLog()) {
                                    TBSdkLog.e(TAG, "Offline request failed" + mtopResponse.toString());
                                }
                                OfflineRequestStatistic.getInstance().onSendFailCount();
                                return false;
                            } else {
                                TBSdkLog.d(TAG, "Offline request succeed");
                                return true;
                            }
                        }
                    });
                    try {
                        // A false result, a 20-second timeout or an exception stops this wake-up,
                        // and keys still queued wait for the next one.
                        if (!future.get(20, TimeUnit.SECONDS)) {
                            break;
                        }
                    } catch (Exception e) {
                        OfflineRequestStatistic.getInstance().onSendFailCount();
                        TBSdkLog.e(TAG, "Exception happened in Offline request", e);
                        break;
                    }
                }
            }
        }
    }

}
