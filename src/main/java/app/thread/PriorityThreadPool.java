/*
 * Runs tasks on one shared fixed-size pool whose PriorityBlockingQueue hands out higher-priority
 * tasks first, so queued tasks must be PriorityTask instances for the ordering to work. Each
 * PriorityTask records its creation time, and run skips doTask once its timeout has passed. The
 * rejection handler re-submits a rejected PriorityTask unless it has timed out or the pool is shut
 * down.
 */
package app.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Describe 带有优先级的线程池
 */
public class PriorityThreadPool extends ThreadPoolExecutor {

    //优先级常量
    public static final int PRIORITY_HIGH = 6;
    public static final int PRIORITY_MIDDLE = 4;
    public static final int PRIORITY_LOW = 2;

    //设置线程池核心线程数
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();// CPU个数
    /**
     * Two threads per CPU plus one, so 4 processors give 9; the fallback of 2 covers a processor
     * count that is not positive.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT > 0 ? CPU_COUNT * 2 + 1 : 2; // 核心线程数
    /**
     * Equal to the core size, so the pool never grows past it.
     */
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE;
    public static PriorityThreadPool instance = null;

    // 构造函数
    public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    /**
     * Synchronized on the class so that concurrent first calls build only one pool; later calls
     * return that same instance.
     */
    public static synchronized PriorityThreadPool getInstance() {
        if (instance == null) {
            BlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<Runnable>(100);
            TaskRejectionHandler rejectHandler = new TaskRejectionHandler();
            instance = new PriorityThreadPool(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS, workQueue, rejectHandler);
        }
        return instance;
    }


    /**
     * Describe 任务，包含优先级，超时时间，实际执行任务
     */
    public static class PriorityTask implements Comparable, Runnable {

        //优先级
        public int priority;
        //开始时间标记，即任务创建的时间
        public long startTime;
        //任务超时时间=0 or <0 则立即超时，从不超时时为MaxValue毫秒
        public long timeout;
        //从不超时
        public static long NO_TIME_OUT = Long.MAX_VALUE;

        /**
         * Compares the priority of this task with another
         * task.
         *
         * @param another the other task
         * @return a negative integer, zero, or a positive integer
         * as this object is less than, equal to, or greater than
         * the specified object.
         */
        @Override
        public int compareTo(Object another) {
            // Subtracting in reverse puts higher priorities first: this task at 6 against another
            // at 2 gives 2 - 6 = -4, so this task is taken earlier.
            PriorityTask anotherTask = (PriorityTask) another;
            //按优先级排序
            return anotherTask.priority - priority;
        }

        public PriorityTask(int priority, long timeout, boolean isExecutContinue) {
            this.priority = priority;
            this.startTime = System.currentTimeMillis();
            this.timeout = timeout;
        }

        //实际执行任务语句
        public void doTask() {
        }

        /**
         * A timeout of 0 or less always skips the task. Otherwise, a timeout of 500 with 600 ms
         * elapsed since construction skips doTask, while NO_TIME_OUT always runs it.
         */
        @Override
        public void run() {
            //超时不执行任务
            if (timeout != NO_TIME_OUT && (timeout <= 0 || System.currentTimeMillis() - startTime >= timeout))
                return;
            doTask();
        }
    }

    /**
     * 拒绝策略
     */
    public static class TaskRejectionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (r == null || !(r instanceof PriorityTask)) {
                return;
            }
            if (!(executor instanceof PriorityThreadPool)) {
                return;
            }
            long curTime = System.currentTimeMillis();
            PriorityTask target = (PriorityTask) r;
            // Only a task still within its timeout is re-submitted; with NO_TIME_OUT this check
            // stays false for any realistic elapsed time.
            if (curTime - target.startTime >= target.timeout) { //超时不重新放回执行队列
                return;
            }
            if (executor.isShutdown()) {
                return;
            }
            //放回任务队列
            executor.execute(r);
        }
    }
}
