/*
 * Starts a network task's interceptor chain on whatever thread runs it, using the request and
 * callback held in the task's context.
 */
package network.task;

import anetwork.channel.interceptor.Callback;

import channel.request.Request;

public class ProceedRunnable implements Runnable {

    public final NetworkTask task;


    public ProceedRunnable(NetworkTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        RequestContext ctx = task.context;
        Request request = ctx.request.request;
        Callback callback = ctx.callback;
        // Index 0 makes the chain begin at its first interceptor.
        NetworkTask.InterceptorChain chain = task.new InterceptorChain(0, request, callback);
        chain.proceed(request, callback);
    }

}
