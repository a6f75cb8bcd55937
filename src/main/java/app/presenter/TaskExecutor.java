/*
 * Creates a shared thread pool, a main-thread Handler and a background delay thread on first use,
 * then routes runnables to them. Every entry point repeats the same double-checked null test on
 * executor and calls initialize under the class lock. postDelayed only waits on the delay thread
 * and then submits the command to the pool, so the delayed work itself runs on a pool thread.
 */
package app.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import util.string.StringHelper;

public class TaskExecutor {

    /**
     * Volatile, and assigned last in initialize, so a thread that sees it non-null also sees both
     * handlers already set.
     */
    public static volatile ExecutorService executor;
    public static Handler mainHandler;
    public static Handler delayHandler;

    /**
     * Each call starts a new delay thread and a new pool, which is why the entry points run it
     * only while executor is null.
     */
    public static void initialize() {
        int processors = Runtime.getRuntime().availableProcessors();
        mainHandler = new Handler(Looper.getMainLooper());

        HandlerThread mDelayThread = new HandlerThread("delay-task-thread");
        mDelayThread.start();
        delayHandler = new Handler(mDelayThread.getLooper());

        // Core size equals the processor count; the maximum is processors plus 6, capped at 15
        // above 10 processors. For 4 processors that is core 4 and max 10; for 12 it is core 12
        // and max 15. Extra threads start only once the 15-slot queue is full, and with all
        // threads busy and the queue full DiscardPolicy drops the task silently; a Future returned
        // by submit for a dropped task never completes.
        executor = new ThreadPoolExecutor(processors, processors > 10 ? 15 : processors + 6,
                60L, TimeUnit.SECONDS,
                new ArrayBlockingQueue(15),
                new NamedThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    public static void execute(final Runnable command) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    initialize();
                }
            }
        }
        executor.execute(command);
    }

    public static void executeMainThread(Runnable command) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    initialize();
                }
            }
        }
        // The pool is initialized here only so that mainHandler exists.
        mainHandler.post(command);
    }

    public static void postDelayed(final Runnable command, long delay) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    initialize();
                }
            }
        }
        // With a delay of 500, the delay thread wakes after 500 ms and submits the command to the
        // pool.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submit(command);
            }
        }, delay);
    }

    public static void postDelayedMainThread(Runnable command, long delay) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    initialize();
                }
            }
        }
        mainHandler.postDelayed(command, delay);
    }

    public static Future<?> submit(final Runnable command) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    initialize();
                }
            }
        }
        return executor.submit(command);
    }

    public static <T> Future<T> submit(Callable<T> command) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    initialize();
                }
            }
        }
        return executor.submit(command);
    }

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * Counter is per factory instance, and initialize builds one factory, so threads are named
         * pool-1-thread-1, pool-1-thread-2 and so on.
         */
        public final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = StringHelper.newBuilderFrom("pool-").append(poolNumber.getAndIncrement()).append("-thread-").toString();
        }

        @Override
        public Thread newThread(Runnable r) {
            // The priority is lowered by the new thread itself, not by the thread asking for it.
            Thread t = new Thread(group, () -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new Thread inherits daemon status from its creator, so this forces pool threads to
            // be non-daemon.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }
}
