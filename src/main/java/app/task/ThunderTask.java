/*
 * Base for a task that runs once every task in preTasks has finished and then starts each task in
 * postTasks. start checks readiness, marks the task running and queues run() on the main thread or
 * a pool; execute must end by calling finish, or the timeout calls it. finish and start
 * synchronize on the task, so readiness checks and state changes of one task don't interleave.
 */
package app.task;

import app.common.TLogger;
import app.common.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public abstract class ThunderTask implements Runnable {
    /**
     * STATE_TRAMP marks a task not yet wired into a chain; start() ignores it until it is set to
     * STATE_IDLE.
     */
    public static final int STATE_TRAMP = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;

    public final List<ThunderTask> preTasks = new ArrayList<>();
    public final List<ThunderTask> postTasks = new ArrayList<>();

    public int state = STATE_TRAMP;
    public Runnable onFinish;
    public boolean runOnMainThread = false;
    public boolean finishOnMainThread = true;
    public int timeoutMillis = 800;
    public boolean timeoutEnabled = true;
    /**
     * Incremented on each start, so a timeout timer left from an earlier run cannot finish a later
     * one.
     */
    private int runGeneration = 0;

    public abstract void execute();

    public synchronized void finish() {
        // Only a running task finishes, so a second finish or a late timeout does nothing.
        if (state != STATE_RUNNING) return;
        state = STATE_FINISHED;

        TLogger.d("ThunderTask", getClass().getSimpleName() + ": task finished, notify postTasks");
        for (ThunderTask task : postTasks) {
            if (task == null) continue;
            // Each post task checks its own preTasks, so one with two predecessors starts only on
            // the second finish.
            task.start();
        }

        Runnable onFinish = this.onFinish;
        if (onFinish != null) {
            if (finishOnMainThread) {
                TaskExecutor.executeMainThread(onFinish);
            } else {
                TaskExecutor.execute(onFinish);
            }
        }
    }

    // starts the task once every preTask has finished
    public synchronized void start() {
        // Only an idle task starts; running or finished tasks need restart.
        if (state != STATE_IDLE) return;
        boolean tasksReady = true;
        StringBuilder sb = new StringBuilder();
        for (ThunderTask task : preTasks) {
            if (task == null) continue;
            if (task.state != ThunderTask.STATE_FINISHED) {
                tasksReady = false;
                break;
            }
            sb.append(task.getClass().getSimpleName()).append(' ');
        }
        if (!tasksReady) return;
        state = STATE_RUNNING;
        // For example, run 1 gets generation 1 and a restart gives 2; run 1's timer then sees 1 !=
        // 2 and leaves run 2 alone.
        final int generation = ++runGeneration;
        TLogger.d("ThunderTask", getClass().getSimpleName() + ": " + sb.toString() + " pretTasks all ready, start to run");
        if (runOnMainThread) {
            TaskExecutor.executeMainThread(this);
        } else {
            TaskExecutor.submit(this);
        }
        // When disabled, the task stays running until execute calls finish.
        if (!timeoutEnabled) return;
        // force the task to finish if it is still unfinished after the timeout
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (ThunderTask.this) {
                    if (state != STATE_FINISHED && generation == runGeneration) {
                        TLogger.w("ThunderTask", ThunderTask.this.getClass().getSimpleName() + ": task time out");
                        ThunderTask.this.finish();
                    }
                }
            }
        }, timeoutMillis);
    }

    /**
     * Resets the state without synchronization, then starts only if all preTasks are still
     * finished.
     */
    public void restart() {
        state = STATE_IDLE;
        start();
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            // An Exception from execute still finishes the task so post tasks run; Errors are not
            // caught.
            finish();
            TLogger.w("ThunderTask", getClass().getSimpleName() + ": catch exception:" + e.getMessage());
        }
    }
}
