// Stands for the TaoSDK one-off task: runs a Runnable on its own thread.
package android.taobao.threadpool2;

public class SingleTask {
    private final Runnable task;
    private final int priority;

    public SingleTask(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    public void start() {
        Thread t = new Thread(task, "SingleTask");
        t.setPriority(priority > 0 ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);
        t.start();
    }
}
