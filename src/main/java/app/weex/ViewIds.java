/*
 * Groups view ids as fixed int constants, one per name, and every value is distinct, so no two
 * names resolve to the same id. Because they are compile-time constants, they are inlined into
 * callers, which must be recompiled to see a change.
 */
package app.weex;

public final class ViewIds {
    public static final int action_sheet_index = 2131296366;

    public static final int action_sheet_msg = 2131296367;

    public static final int btn_action_sheet_action = 2131296506;

    public static final int btn_action_sheet_cancel = 2131296507;

    /**
     * Four countdown units (day, hour, min and sec) each pair a value id with a matching _hint id,
     * and countdown_title ends this run of consecutive values.
     */
    public static final int countdown_day = 2131296550;

    public static final int countdown_day_hint = 2131296551;

    public static final int countdown_hour = 2131296552;

    public static final int countdown_hour_hint = 2131296553;

    public static final int countdown_min = 2131296554;

    public static final int countdown_min_hint = 2131296555;

    public static final int countdown_sec = 2131296556;

    public static final int countdown_sec_hint = 2131296557;

    public static final int countdown_title = 2131296558;

    public static final int degrade_layout = 2131296565;

    /**
     * downMongolia here and upMongolia further down form a matching down/up pair of ids.
     */
    public static final int downMongolia = 2131296587;

    public static final int downText = 2131296588;

    public static final int gridView = 2131296617;

    public static final int horizontalscroll = 2131296631;

    public static final int huichang_marquee_layout = 2131296633;

    public static final int huichang_marquee_scroll_view = 2131296634;

    public static final int itembar = 2131296653;

    public static final int linear = 2131296669;

    public static final int linear_bg = 2131296670;

    public static final int loc_icon = 2131296675;

    public static final int loc_text = 2131296676;

    public static final int ly_action_sheet_container = 2131296687;

    /**
     * Three nearlyaround ids; the title and title1 entries hold consecutive values.
     */
    public static final int nearlyaround_linear = 2131296704;

    public static final int nearlyaround_title = 2131296705;

    public static final int nearlyaround_title1 = 2131296706;

    public static final int pullButton = 2131296740;

    public static final int pullImage = 2131296741;

    public static final int root_layout = 2131296759;

    public static final int tabbar_image = 2131296831;

    public static final int transform_3d_preview = 2131296864;

    public static final int upMongolia = 2131296902;

    /**
     * The two wa_ ids sit next to each other, followed by weex_render_view and wx_fragment_error.
     */
    public static final int wa_common_error_text = 2131296915;

    public static final int wa_content_error_root = 2131296916;

    public static final int weex_render_view = 2131296921;

    public static final int wx_fragment_error = 2131296932;
}
