/*
 * Binds a presenter to one view at a time and, on detach, clears every pending work holder so that
 * no work result reaches the view afterwards.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import com.belrezo.jalrezo.sdk.base.BaseView;

public abstract class BasePresenter<T extends BaseView> extends Lifecycle {

    static {
        new Handler(Looper.getMainLooper());
    }

    public TaskList tasks;
    public T view;

    /**
     * A second attach while a view is bound returns early, keeping the first view and its task
     * list.
     */
    public void attachView(T view) {
        synchronized (this) {
            if (this.view != null) {
                return;
            }
            this.view = view;
        }
        this.tasks = new TaskList();
        onAttach(view);
    }

    public void detachView() {
        synchronized (this) {
            if (view != null) {
                // Drop the pending works so that no result is delivered after detaching
                for (PendingWork pending : tasks.workers) {
                    // Taking each holder's lock matches the lock in WorkRunner's callback, so a
                    // callback either finishes first or finds null and skips.
                    synchronized (pending) {
                        pending.work = null;
                    }
                }
                tasks.workers.clear();
                // onDetach runs before view is cleared, so overrides can still read it.
                onDetach();
                view = null;
            }
        }
    }

    public void onAttach(T view) {}

    public void onDetach() {}
}
