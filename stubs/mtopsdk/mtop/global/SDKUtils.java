// Stand-in for the MTOP SDK's time helpers: local clock corrected by the offset the server's time gave.
package mtopsdk.mtop.global;

public class SDKUtils {

    /** Server time minus local time, in seconds. */
    private static volatile long timeOffset;

    public static long getTimeOffset() {
        return timeOffset;
    }

    public static void setTimeOffset(long seconds) {
        timeOffset = seconds;
    }

    public static long getCorrectionTime() {
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    public static long getCorrectionTimeMillis() {
        return getCorrectionTime() * 1000;
    }
}
