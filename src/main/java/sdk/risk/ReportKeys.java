/*
 * Five public state fields sit beside short string key constants; no method here reads or writes
 * either.
 */
package sdk.risk;

public class ReportKeys {
    public boolean enabled;
    public boolean active;
    public int count;
    public boolean ready;
    public int total;

    /**
     * CTU has the same value, ctu, as AppsRiskInfo.CTU.
     */
    public static final String APPS = "apps";
    public static final String MS_INSTALLED = "ms";
    public static final String MS_VERSION = "ver";
    public static final String SAFE = "safe";
    public static final String CLIENT_TYPE = "ctype";
    public static final String CTU = "ctu";
    public static final String RESULT = "result";
    public static final String MESSAGE = "message";
    public static final String EXTENSION = "ext";
}
