// Stands for the login SDK's task coordinator: runs an AsyncTask on the background pool (its
// result comes back on the main thread).
package com.ali.user.mobile.coordinator;

import android.os.AsyncTask;

public class CoordinatorWrapper<Params, Progress, Result> {

    @SafeVarargs
    public final <P, G, R> void execute(AsyncTask<P, G, R> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
