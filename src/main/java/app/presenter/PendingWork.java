/*
 * Mutable holder for a work item; clearing it stops result delivery.
 */
package app.presenter;

import com.belrezo.jalrezo.sdk.base.BaseWork;

public class PendingWork {

    public volatile BaseWork work;

    public PendingWork(BaseWork work) {
        this.work = work;
    }
}
