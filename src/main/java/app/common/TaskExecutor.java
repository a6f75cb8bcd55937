/*
 * Runs work off the main thread on a shared bounded thread pool, on the main thread through a
 * Handler, or after a delay. Every public entry point lazily calls init() once, through
 * double-checked locking on the volatile executor field, and then dispatches the task. Delayed
 * background work is timed on a dedicated HandlerThread and, when due, is handed to the pool
 * through submit, so the timing thread never runs the task itself.
 */
package app.common;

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

/**
 * 任务调度
 *
 */
public class TaskExecutor {

    /**
     * Written last in init(), so once a caller sees it non-null, the volatile write guarantees
     * that both handlers are already set.
     */
    public static volatile ExecutorService executor;
    public static Handler mainHandler;
    public static Handler delayHandler;

    public static void init() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int corePoolSize = cpuCount;
        // With 8 CPUs the pool keeps 8 core threads and can grow to 14; with 12 CPUs it is capped
        // at 15, while exactly 10 CPUs gives 16.
        int maxPoolSize = cpuCount > 10 ? 15 : cpuCount + 6;
        long keepAliveTime = 60;
        TimeUnit unit = TimeUnit.SECONDS;
        int capacity = 15;

        // Threads beyond the core count are created only once the 15-slot queue is full. When the
        // queue is full and all maxPoolSize threads are busy, DiscardPolicy drops the task without
        // error, and a Future returned by submit for such a task never completes.
        ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit,
                        new ArrayBlockingQueue<Runnable>(capacity),
                        new NamedThreadFactory(),
                        new ThreadPoolExecutor.DiscardPolicy());

        mainHandler = new Handler(Looper.getMainLooper());
        //子线程创建Handler时，必须手动开启一个looper循环，looper.prepare().
        // 对于主线程(UI主线程），系统已经调用该语句，因此可以在主线程中直接创建。
        HandlerThread handlerThread = new HandlerThread("delay-task-thread");
        //启动线程
        handlerThread.start();
        delayHandler = new Handler(handlerThread.getLooper());
        executor = threadPoolExecutor;
    }


    public static void execute(Runnable runnable) {
        // The unsynchronized read is the fast path; the second check inside the lock stops two
        // racing threads from each running init().
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    init();
                }
            }
        }
        executor.execute(runnable);
    }

    public static void executeMainThread(Runnable runnable) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    init();
                }
            }
        }
        mainHandler.post(runnable);
    }

    public static void postDelayed(final Runnable runnable, long delayMillis) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    init();
                }
            }
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dedicated thread only waits out the delay; the task itself goes to the pool
                // and is subject to its discard rule.
                TaskExecutor.submit(runnable);
            }
        }, delayMillis);
    }

    public static void postDelayedMainThread(Runnable runnable, long delayMillis) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    init();
                }
            }
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static Future<?> submit(Runnable runnable) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    init();
                }
            }
        }
        return executor.submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    init();
                }
            }
        }
        return executor.submit(callable);
    }

    /**
     * The default thread factory
     */
    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * This counter belongs to each instance, so every factory builds its prefix from the first
         * value and names threads pool-1-thread-N.
         */
        public final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the size to the VM default.
            // The priority is lowered by the new thread itself, not by the thread asking for it.
            Thread t = new Thread(group, () -> {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    },
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status from the thread that creates it, so this forces
            // pool threads to be non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);

            return t;
        }
    }
}
