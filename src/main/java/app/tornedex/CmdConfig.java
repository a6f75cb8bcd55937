package app.tornedex;

/**
 * The SDK's built-in settings: the wait before the first device risk check after init (ms, the
 * host can pass timeBeforeFirstAppScan instead) and whether the package list is always read from
 * the shell as well.
 */
public class CmdConfig {

    public static final int TIME_BEFORE_FIRST_APP_SCAN = 10000;

    public static boolean isUsingCmd = false;
}
