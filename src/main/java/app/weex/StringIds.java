/*
 * Groups string ids as fixed int constants, which callers inline at compile time.
 */
package app.weex;

public final class StringIds {
    public static final int action_sheet_cancel_title = 2131755052;
    /**
     * 应用名称
     */
    public static final int app_name = 2131755202;
    public static final int weex_common_error_data = 2131755746;
    public static final int weex_performance_log_switch = 2131755747;
}
