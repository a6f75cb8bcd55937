/*
 * Queues one task class three times, as separate instances and through both addTask forms, and
 * checks that the start broadcast leads to a single run.
 */
package android.taobao.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.taobao.common.SDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Static so that the task instances and the test share one counter; it is reset before use
     * because it outlives each test.
     */
    static final AtomicInteger runs = new AtomicInteger();

    public static class Refresh extends Task {
        @Override
        public void onTask() {
            runs.incrementAndGet();
        }
    }

    @Test
    public void freshInstancesOfAQueuedTaskRunItOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TaskManager manager = TaskManager.getInstance(context);
        runs.set(0);
        manager.addTask(new Refresh(), 1000);
        manager.addTask(new Refresh(), 1000, 0);
        manager.addTask(new Refresh(), 1000);

        manager.onReceive(context, new Intent("action_start_task_msg" + SDKConfig.getInstance().getGlobalAppkey()));
        // Gives the task time to run before the count is read.
        Thread.sleep(500);

        assertEquals(1, runs.get());
    }
}
