/*
 * Runs work off the main thread and posts callbacks to the main thread. submit wraps a BaseWork in
 * a PendingWork handle and a WorkRunner, then dispatches the runner under workModel with no delay.
 * post routes any runnable by thread model and delay.
 */
package com.belrezo.jalrezo.sdk.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.presenter.PendingWork;
import app.presenter.TaskExecutor;
import app.presenter.WorkRunner;

public class Scheduler {
    public enum ThreadModel {
        IO,
        MAIN,
    }

    //工作线程，执行异步任务，准备完成之后回调到callback线程
    public ThreadModel workModel;

    //回调线程
    public ThreadModel callbackModel;
    public Handler mainHandler;
    public Handler delayedHandler = null;
    private static HandlerThread sDelayedHandlerThread;

    /**
     * Starts one HandlerThread lazily under the class lock and reuses it for every Scheduler, so
     * delayed IO tasks run one at a time on that thread.
     */
    private static synchronized Looper delayedLooper() {
        if (sDelayedHandlerThread == null) {
            sDelayedHandlerThread = new HandlerThread("SchedulerDelayedHandler");
            sDelayedHandlerThread.start();
        }
        return sDelayedHandlerThread.getLooper();
    }

    public Scheduler() {
        workModel = ThreadModel.IO;
        callbackModel = ThreadModel.MAIN;
        mainHandler = new Handler(Looper.getMainLooper());
        // All instances share one delayed thread.
        delayedHandler = new Handler(delayedLooper());
    }

    public static Scheduler create() {
        return new Scheduler();
    }

    public PendingWork submit(BaseWork work) {
        PendingWork pendingWork = new PendingWork(work);
        WorkRunner workRunner = new WorkRunner(this, work, pendingWork);
        post(workRunner, workModel, 0);
        return pendingWork;
    }

    public void post(Runnable runnable, ThreadModel threadModel, long delayMillis) {
        switch (threadModel) {
            case IO:
                // A delay of 0 or less counts as immediate: IO work then goes to TaskExecutor,
                // while a positive delay waits on the shared delayed thread.
                if (delayMillis > 0) {
                    delayedHandler.postDelayed(runnable, delayMillis);
                } else {
                    TaskExecutor.execute(runnable);
                }
                break;
            case MAIN:
                if (delayMillis > 0) {
                    mainHandler.postDelayed(runnable, delayMillis);
                } else {
                    mainHandler.post(runnable);
                }
                break;
        }
    }

}
