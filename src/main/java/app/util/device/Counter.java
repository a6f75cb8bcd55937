/*
 * Holds one static count; volatile makes writes visible across threads.
 */
package app.util.device;

public class Counter {

    public static volatile long count;
}
