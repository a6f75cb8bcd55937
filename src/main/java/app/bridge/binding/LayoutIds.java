/*
 * Holds plain int copies of twelve R.layout ids so code in this package can name the travel-call
 * layouts through one class. Each constant has the same value as the R field it copies.
 */
package app.bridge.binding;

import com.dorsarix.smartdail.R;

/**
 * Layout ids of the travel-call screens, one per layout resource; each is the R id of the layout
 * of that name.
 */
public final class LayoutIds {
    /**
     * Each name must match a layout resource exactly, so renaming or deleting a layout file breaks
     * the build here first.
     */
    public static final int fragment_conversation_record = R.layout.fragment_conversation_record;
    public static final int navigatio_jalrezo_homepage = R.layout.navigatio_jalrezo_homepage;
    public static final int activity_conversation = R.layout.activity_conversation;
    public static final int activity_custom_bad_reason = R.layout.activity_custom_bad_reason;
    public static final int fragment_account_info = R.layout.fragment_account_info;
    public static final int fragment_conversation_record_item = R.layout.fragment_conversation_record_item;
    public static final int fragment_feedback = R.layout.fragment_feedback;
    public static final int fragment_open_notification_setting = R.layout.fragment_open_notification_setting;
    public static final int fragment_travel_call_introduce = R.layout.fragment_travel_call_introduce;
    public static final int fragment_travel_call_phone_number = R.layout.fragment_travel_call_phone_number;
    public static final int fragment_travel_call_redeem = R.layout.fragment_travel_call_redeem;
    public static final int item_keyboard = R.layout.item_keyboard;
}
