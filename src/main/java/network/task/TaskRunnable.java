/*
 * Runs the unified task held in a network task's context, which must be set beforehand.
 */
package network.task;

public class TaskRunnable implements Runnable {

    public final NetworkTask task;


    public TaskRunnable(NetworkTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        this.task.context.unifiedTask.run();
    }

}
