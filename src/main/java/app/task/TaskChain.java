/*
 * Runs a group of ThunderTasks as a dependency graph bounded by two sentinel tasks. newLink wires
 * each task after startTask and before endTask, and Link.then rewires it to wait on other tasks
 * instead. execute starts startTask, which finishes at once and starts its post tasks; endTask
 * runs only when all its pre tasks are finished and then finishes the chain itself.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;

public class TaskChain extends ThunderTask {
    public final ThunderTask startTask;
    public final ThunderTask endTask;
    public final List<ThunderTask> tasks;

    {
        // sentinel tasks: every linked task runs after startTask and before endTask
        startTask = new ThunderTask() {
            @Override
            public void execute() {
                finish();
            }
        };
        endTask = new ThunderTask() {
            @Override
            public void execute() {
                finish();
                TaskChain.this.finish();
            }
        };
        tasks = new ArrayList<>();

        // Tasks start in STATE_TRAMP and start() ignores that state, so the sentinels must be made
        // idle.
        startTask.state = STATE_IDLE;
        endTask.state = STATE_IDLE;

        // With no links, startTask leads straight to endTask, so an empty chain finishes
        // immediately.
        startTask.postTasks.add(endTask);
        endTask.preTasks.add(startTask);

        // The chain has no timeout of its own; each member task keeps its own.
        timeoutMillis = 0;
        timeoutEnabled = false;
    }

    public class Link {
        public ThunderTask task;

        Link(ThunderTask task) {
            // Only unlinked (STATE_TRAMP) tasks are accepted, so linking a task twice or passing
            // null leaves this.task null and makes then() a no-op.
            if (task == null || task.state != STATE_TRAMP) return;
            this.task = task;
            task.preTasks.add(startTask);
            startTask.postTasks.add(task);
            task.postTasks.add(endTask);
            endTask.preTasks.add(task);
            tasks.add(task);
            task.state = STATE_IDLE;
        }

        // makes this link's task wait for the given tasks instead of startTask
        public Link then(ThunderTask... task2) {
            if (task == null || task2.length == 0) return this;
            task.preTasks.remove(startTask);
            startTask.postTasks.remove(task);
            for (ThunderTask t : task2) {
                if (t == null) continue;
                task.preTasks.add(t);
                t.postTasks.add(task);
                // A predecessor now feeds endTask only through this task, so endTask no longer
                // waits on it directly.
                t.postTasks.remove(endTask);
                endTask.preTasks.remove(t);
            }
            return this;
        }
    }

    public Link newLink(ThunderTask t) {
        return new Link(t);
    }

    @Override
    public void execute() {
        startTask.start();
    }
}
