/*
 * Holds shared static state: a scheduled executor that is left unset here, an atomic counter
 * starting at zero, and an int defaulting to 1.
 */
package crash.stats;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorHolder {
	public static ScheduledExecutorService threadPoolExecutor;
	public static final AtomicInteger INTEGER = new AtomicInteger();
	public static int prop = 1;
}
