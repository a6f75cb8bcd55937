// Stands for the TaoSDK thread page: runs posted tasks on at most setSimulTask(n) threads at a time.
package android.taobao.threadpool2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPage {
    private final int priority;
    private int simulTask = 1;
    private ExecutorService pool;

    public ThreadPage(int priority) {
        this.priority = priority;
    }

    public synchronized void setSimulTask(int count) {
        simulTask = count;
    }

    public synchronized void execute(Runnable task, int taskPriority) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(simulTask);
        }
        pool.execute(task);
    }

    public synchronized void destroy() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }
}
