/*
 * Mirrors the layout resource ids of the secret-number screens as int constants, each copied from
 * the field of the same name in the app's R.layout class. Code using these constants gets the same
 * id R gives, so inflating through either is the same. A layout that is renamed or removed in
 * resources makes this class fail to compile until its line here is changed.
 */
package app.resource.drawable;

import com.dorsarix.smartdail.R;

/**
 * Layout ids of the secret-number screens and items, one per layout resource; each is the R id of
 * the layout of that name.
 */
public final class LayoutRes {
    /**
     * The fields form two runs, this one and the one starting at ixnelor_activity_about, each in
     * alphabetical order. A new layout can go in either run, since nothing in this class depends
     * on order. The values are assigned when resources are built and can differ between builds, so
     * they are meant for lookups in the running app, not for saving.
     */
    public static final int ixnelor_activity_alias = R.layout.ixnelor_activity_alias;
    public static final int ixnelor_activity_autoshut = R.layout.ixnelor_activity_autoshut;
    public static final int ixnelor_activity_conversation = R.layout.ixnelor_activity_conversation;
    public static final int ixnelor_activity_doublecard_help = R.layout.ixnelor_activity_doublecard_help;
    public static final int ixnelor_activity_message = R.layout.ixnelor_activity_message;
    public static final int ixnelor_activity_protocol = R.layout.ixnelor_activity_protocol;
    public static final int ixnelor_activity_share = R.layout.ixnelor_activity_share;
    /**
     * tip1 and tip2 are two separate layout resources with their own ids, not two states of one
     * layout.
     */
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
    /**
     * This starts the second alphabetical run. Its names share prefixes with the first run, but
     * each constant points to a different layout resource.
     */
    public static final int ixnelor_activity_about = R.layout.ixnelor_activity_about;
    public static final int ixnelor_activity_black = R.layout.ixnelor_activity_black;
    public static final int ixnelor_activity_blacklist_add = R.layout.ixnelor_activity_blacklist_add;
    public static final int ixnelor_activity_contact = R.layout.ixnelor_activity_contact;
    public static final int ixnelor_activity_contact_detail = R.layout.ixnelor_activity_contact_detail;
    public static final int ixnelor_activity_dail = R.layout.ixnelor_activity_dail;
    public static final int ixnelor_activity_detail = R.layout.ixnelor_activity_detail;
    public static final int ixnelor_activity_experience = R.layout.ixnelor_activity_experience;
    public static final int ixnelor_activity_home = R.layout.ixnelor_activity_home;
    public static final int ixnelor_activity_message_edit = R.layout.ixnelor_activity_message_edit;
    public static final int ixnelor_activity_real_number_set = R.layout.ixnelor_activity_real_number_set;
    public static final int ixnelor_activity_setting = R.layout.ixnelor_activity_setting;
    public static final int ixnelor_activity_welcome = R.layout.ixnelor_activity_welcome;
    public static final int ixnelor_dialog_confirm_ok_alert = R.layout.ixnelor_dialog_confirm_ok_alert;
    public static final int ixnelor_dialog_dataupdate = R.layout.ixnelor_dialog_dataupdate;
    public static final int ixnelor_dialog_doublecard_alert = R.layout.ixnelor_dialog_doublecard_alert;
    public static final int ixnelor_dialog_message_protocol = R.layout.ixnelor_dialog_message_protocol;
    public static final int ixnelor_item_alias = R.layout.ixnelor_item_alias;
    public static final int ixnelor_item_contact_detail_jalrezo = R.layout.ixnelor_item_contact_detail_jalrezo;
    public static final int ixnelor_item_contact_detail_numer = R.layout.ixnelor_item_contact_detail_numer;
    public static final int ixnelor_item_conversation = R.layout.ixnelor_item_conversation;
    public static final int ixnelor_item_dail_calllog_list = R.layout.ixnelor_item_dail_calllog_list;
    public static final int ixnelor_item_dail_contact_list = R.layout.ixnelor_item_dail_contact_list;
    public static final int ixnelor_layout_experience_incoming = R.layout.ixnelor_layout_experience_incoming;
    public static final int ixnelor_layout_home_page = R.layout.ixnelor_layout_home_page;
    /**
     * The welcome pages are numbered from 0, so the three pages run 0 to 2. Another page needs
     * both its own resource and its own constant here.
     */
    public static final int ixnelor_layout_welcome_page_0 = R.layout.ixnelor_layout_welcome_page_0;
    public static final int ixnelor_layout_welcome_page_1 = R.layout.ixnelor_layout_welcome_page_1;
    public static final int ixnelor_layout_welcome_page_2 = R.layout.ixnelor_layout_welcome_page_2;
}
