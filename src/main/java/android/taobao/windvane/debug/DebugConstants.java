/*
 * Holds the Bundle keys and values that DebugToolsHelper broadcasts to a debug panel. Each
 * bundle's PANEL_TYPE entry names the message kind (status, rule, cache or WebView operation), and
 * that kind decides which other keys are present. The two enums pair WebView switch events with
 * int codes and page states with string labels.
 */
package android.taobao.windvane.debug;

/**
 * WebView调试工具常量
 */
public class DebugConstants {

    /*   常量前缀为
         1.PANEL_************：PANEL常量键
         2.WEBVIEW_************：WEBVIEW 常量键
    */
    public static final String PANEL_TYPE = "panel_type";

    /**
     * PANEL_TYPE value for page-status bundles, which carry PAGE_URL, PAGE_STATUS, PAGE_ERROE_MSG
     * and PAGE_COUNT.
     */
    public static final String PANEL_STATUS_MSG = "panel_status_msg";

    public static final String PANEL_RULE_MSG = "panel_rule_msg";

    public static final String PANEL_CACHE_MSG = "panel_cache_msg";

    public static final String WEBVIEW_OPERATE = "webview_operate";

    /**
     * Used as a PANEL_TYPE value; the int operation code itself travels under WEBVIEW_OPERATE.
     */
    public static final String WEBVIEW_OPERATE_MSG = "webview_switch_msg";

    /**
     * setValue changes the constant shared by every user of the enum, so a change made anywhere is
     * seen everywhere.
     */
    public enum WebViewSwitchEnum {

        CREATE(1),
        DESTROY(2);

        private int value;

        WebViewSwitchEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    //状态信息常量键
    public static final String PAGE_URL = "page_url";

    public static final String PAGE_STATUS = "page_status";

    /**
     * Each label equals its constant's name, ERROE included.
     */
    public enum PageStatusEnum {
        START("START"),
        LOADING("LOADING"),
        FINISH("FINISH"),
        ERROE("ERROE");

        private String value;

        PageStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Key for the error text in status bundles; DebugToolsHelper stores it as given.
     */
    public static final String PAGE_ERROE_MSG = "page_error_msg";

    public static final String PAGE_COUNT = "page_open_count";

    //缓存信息常量键
    public static final String CACHE_FROM_NETWORK = "from_network";

    /**
     * Cache keys serve both as counter names in DebugToolsHelper and as keys in the cache bundle.
     */
    public static final String CACHE_FROM_CACHE = "from_cache";

    public static final String CACHE_IN_CONTROL = "files_in_control";

    public static final String CACHE_TOTAL_CACHE_FILES = "total_cache_files";

    public static final String CACHE_NETWORK_FLOW = "network_flow_cost";

    public static final String CACHE_SAVED_FLOW = "saved_flow";

    //规则信息常量键
    public static final String RULE_LOAD_URL = "load_url";

    /**
     * Rule bundles carry the load URL, the result code and the parsed parameters under these keys.
     */
    public static final String RULE_RESULT_CODE = "result_code";

    public static final String RULE_PARSE_RESULT = "result_params";

}
