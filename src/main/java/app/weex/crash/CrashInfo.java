package app.weex.crash;

/**
 * The last crash-info value Weex reported (CrashInfoReporter keeps it here).
 */
public class CrashInfo {
    public String value;
}
