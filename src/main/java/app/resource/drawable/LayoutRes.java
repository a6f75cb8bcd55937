package app.resource.drawable;

import com.dorsarix.smartdail.R;

/**
 * Layout ids of the secret-number screens and items, one per layout resource; each is the R id of
 * the layout of that name.
 */
public final class LayoutRes {
    public static final int ixnelor_activity_alias = R.layout.ixnelor_activity_alias;
    public static final int ixnelor_activity_autoshut = R.layout.ixnelor_activity_autoshut;
    public static final int ixnelor_activity_conversation = R.layout.ixnelor_activity_conversation;
    public static final int ixnelor_activity_doublecard_help = R.layout.ixnelor_activity_doublecard_help;
    public static final int ixnelor_activity_message = R.layout.ixnelor_activity_message;
    public static final int ixnelor_activity_protocol = R.layout.ixnelor_activity_protocol;
    public static final int ixnelor_activity_share = R.layout.ixnelor_activity_share;
    public static final int ixnelor_dialog_privacy_tip1 = R.layout.ixnelor_dialog_privacy_tip1;
    public static final int ixnelor_dialog_privacy_tip2 = R.layout.ixnelor_dialog_privacy_tip2;
    public static final int ixnelor_item_blacklist = R.layout.ixnelor_item_blacklist;
    public static final int ixnelor_item_contact = R.layout.ixnelor_item_contact;
    public static final int ixnelor_item_contact_detail_calllog = R.layout.ixnelor_item_contact_detail_calllog;
    public static final int ixnelor_item_contact_detail_nocalllog = R.layout.ixnelor_item_contact_detail_nocalllog;
    public static final int ixnelor_item_contact_detail_subtitle = R.layout.ixnelor_item_contact_detail_subtitle;
    public static final int ixnelor_item_contact_detail_title = R.layout.ixnelor_item_contact_detail_title;
    public static final int ixnelor_item_contact_title = R.layout.ixnelor_item_contact_title;
    public static final int ixnelor_item_dail_keyboard = R.layout.ixnelor_item_dail_keyboard;
    public static final int ixnelor_item_home_grid = R.layout.ixnelor_item_home_grid;
    public static final int ixnelor_item_message_receive = R.layout.ixnelor_item_message_receive;
    public static final int ixnelor_item_message_send = R.layout.ixnelor_item_message_send;
}
