/*
 * Groups drawable ids as fixed int literals, unlike AnimIds, which copies its values from R.anim.
 * As compile-time constants they are inlined into any class that reads them, so a changed value
 * reaches callers only after they are recompiled.
 */
package app.weex;

public final class DrawableIds {
    public static final int actionsheet_button_cancel_bg = 2131230810;
    public static final int actionsheet_button_first_bg = 2131230811;
    public static final int actionsheet_button_last_bg = 2131230812;
    public static final int actionsheet_button_normal_bg = 2131230813;
    public static final int badge = 2131230856;
    public static final int huichang_elevator_location = 2131230973;
    public static final int huichang_elevator_pulldown = 2131230974;
    public static final int huichang_nearlyaround_tv_bg = 2131230975;
    public static final int nearlyaround = 2131231012;
    public static final int wa_content_error_logo = 2131231059;
}
