/*
 * Runs a work item's doWork on the current thread and then, unless its holder was cleared
 * meanwhile, posts onComplete with the result through the scheduler.
 */
package app.presenter;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;

public class WorkRunner implements Runnable {

    public final BaseWork work;
    public final PendingWork holder;
    public final Scheduler scheduler;

    public WorkRunner(Scheduler scheduler, BaseWork work, PendingWork holder) {
        this.scheduler = scheduler;
        this.work = work;
        this.holder = holder;
    }

    @Override
    public void run() {
        // doWork always runs in full; a cleared holder only skips delivery.
        final Object result = work.doWork();
        BaseWork mWork = holder.work;
        // Deliver the result only if the work was not dropped meanwhile
        if (holder.work != null && mWork != null) {
            Runnable runnableForResult = new Runnable() {
                @Override
                public void run() {
                    // The holder is checked again under its lock because detachView may clear it
                    // between posting and running; nulling it afterwards makes onComplete run at
                    // most once.
                    synchronized (holder) {
                        if (holder.work != null) {
                            holder.work.onComplete(result);
                            synchronized (holder) {
                                holder.work = null;
                            }
                        }
                    }
                }
            };
            Scheduler callbackScheduler = scheduler;
            // Posts with no delay, using the scheduler's own callbackModel.
            callbackScheduler.post(runnableForResult, callbackScheduler.callbackModel, 0L);
        }
    }
}
