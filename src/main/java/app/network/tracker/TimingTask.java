/*
 * Runnable that adds the trace's request time to the given timing map and stores that map under
 * "timing" in the trace's metrics data.
 */
package app.network.tracker;

import java.util.Map;

public class TimingTask implements Runnable {
    public final NetworkTrace trace;
    public final Map timing;


    public TimingTask(NetworkTrace trace,Map timing){
        this.trace=trace;
        this.timing=timing;
    }

    @Override
    public void run() {
        timing.put("requestTime",trace.requestTime);
        // Needs trace.metrics set first.
        trace.metrics.data.put("timing",timing);
    }
}
