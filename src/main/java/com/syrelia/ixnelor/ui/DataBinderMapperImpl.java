/*
 * Turns an Android layout resource id and a root view into a typed data binding object for the 39
 * layouts of this module, and maps layout tag strings and binding variable ids back to names. The
 * static table layoutIds gives each layout resource id a small index from 1 to 39, and
 * getDataBinder switches on that index, checks the view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding class. LayoutTagLookup runs the other
 * way, from tag string to resource id, for getLayoutId. VariableNameLookup gives the names of
 * binding variable ids, and collectDependencies lists the mappers of other packages.
 */
package com.syrelia.ixnelor.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityAboutBindingImpl;
import app.ixnelor.databinding.ActivityAliasBindingImpl;
import app.ixnelor.databinding.ActivityAutoshutBinding;
import app.ixnelor.databinding.ActivityBlackBinding;
import app.ixnelor.databinding.ItemBlacklistAddBinding;
import app.ixnelor.databinding.ContactActivityBindingImpl;
import app.ixnelor.databinding.ContactDetailBinding;
import app.ixnelor.databinding.ConversationBinding;
import app.ixnelor.databinding.ActivityDailBindingImpl;
import app.ixnelor.databinding.ActivityDetailBindingImpl;
import app.ixnelor.databinding.ActivityDoublecardHelpBindingImpl;
import app.ixnelor.databinding.ActivityExperienceBindingImpl;
import app.ixnelor.databinding.HomeActivityBindingImpl;
import app.ixnelor.databinding.ActivityMessageBindingImpl;
import app.ixnelor.databinding.ActivityMessageEditBindingImpl;
import app.ixnelor.databinding.ActivityProtocolBinding;
import app.ixnelor.databinding.ActivityRealNumberSetBinding;
import app.ixnelor.databinding.SettingActivityBindingImpl;
import app.ixnelor.databinding.SettingShareBinding;
import app.ixnelor.databinding.PrivacyTip1ProtocolBinding;
import app.ixnelor.databinding.PrivacyTip2ProtocolBinding;
import app.ixnelor.databinding.ItemAliasBindingImpl;
import app.ixnelor.databinding.BlacklistItemBinding;
import app.ixnelor.databinding.ItemContactBindingImpl;
import app.ixnelor.databinding.ContactCallLogItemBindingImpl;
import app.ixnelor.databinding.ContactNoCallLogItemBindingImpl;
import app.ixnelor.databinding.ItemContactDetailNumberBindingImpl;
import app.ixnelor.databinding.ItemContactDetailSubtitleBindingImpl;
import app.ixnelor.databinding.ItemContactDetailTitleBinding;
import app.ixnelor.databinding.ItemContactDetailJalrezoBinding;
import app.ixnelor.databinding.ItemContactTitleBindingImpl;
import app.ixnelor.databinding.ConversationItemBinding;
import app.ixnelor.databinding.DialCallLogItemBinding;
import app.ixnelor.databinding.DialContactItemBinding;
import app.ixnelor.databinding.ItemDailKeyboardBindingImpl;
import app.ixnelor.databinding.HomeGridItemBinding;
import app.ixnelor.databinding.ItemMessageReceiveBindingImpl;
import app.ixnelor.databinding.MessageSendItemBindingImpl;
import app.ixnelor.databinding.HomePageLayoutBindingImpl;

import util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is held in static final tables filled once when the class is loaded, so every instance
 * shares them. The tables must stay consistent: each resource id in layoutIds needs a case in the
 * single-view getDataBinder switch, and each tag compared there needs the same key in
 * LayoutTagLookup.layoutTagIds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the local binding index used in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(39);

  static {
    // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // reads 0 as "not one of this mapper's layouts". Each index here must equal a case label in
    // the getDataBinder switch; renumbering one side alone would build the wrong binding or throw
    // on the tag check.
    layoutIds.put(LayoutRes.ixnelor_activity_about, 1);
    layoutIds.put(LayoutRes.ixnelor_activity_alias, 2);
    layoutIds.put(LayoutRes.ixnelor_activity_autoshut, 3);
    layoutIds.put(LayoutRes.ixnelor_activity_black, 4);
    // Index 5 belongs to the blacklist_add activity layout, and case 5 builds an
    // ItemBlacklistAddBinding from it, so the binding class name does not follow the layout name
    // here.
    layoutIds.put(LayoutRes.ixnelor_activity_blacklist_add, 5);
    layoutIds.put(LayoutRes.ixnelor_activity_contact, 6);
    layoutIds.put(LayoutRes.ixnelor_activity_contact_detail, 7);
    layoutIds.put(LayoutRes.ixnelor_activity_conversation, 8);
    layoutIds.put(LayoutRes.ixnelor_activity_dail, 9);
    layoutIds.put(LayoutRes.ixnelor_activity_detail, 10);
    layoutIds.put(LayoutRes.ixnelor_activity_doublecard_help, 11);
    layoutIds.put(LayoutRes.ixnelor_activity_experience, 12);
    layoutIds.put(LayoutRes.ixnelor_activity_home, 13);
    layoutIds.put(LayoutRes.ixnelor_activity_message, 14);
    layoutIds.put(LayoutRes.ixnelor_activity_message_edit, 15);
    layoutIds.put(LayoutRes.ixnelor_activity_protocol, 16);
    layoutIds.put(LayoutRes.ixnelor_activity_real_number_set, 17);
    layoutIds.put(LayoutRes.ixnelor_activity_setting, 18);
    layoutIds.put(LayoutRes.ixnelor_activity_share, 19);
    layoutIds.put(LayoutRes.ixnelor_dialog_privacy_tip1, 20);
    layoutIds.put(LayoutRes.ixnelor_dialog_privacy_tip2, 21);
    layoutIds.put(LayoutRes.ixnelor_item_alias, 22);
    layoutIds.put(LayoutRes.ixnelor_item_blacklist, 23);
    layoutIds.put(LayoutRes.ixnelor_item_contact, 24);
    layoutIds.put(LayoutRes.ixnelor_item_contact_detail_calllog, 25);
    layoutIds.put(LayoutRes.ixnelor_item_contact_detail_nocalllog, 26);
    layoutIds.put(LayoutRes.ixnelor_item_contact_detail_numer, 27);
    layoutIds.put(LayoutRes.ixnelor_item_contact_detail_subtitle, 28);
    layoutIds.put(LayoutRes.ixnelor_item_contact_detail_title, 29);
    layoutIds.put(LayoutRes.ixnelor_item_contact_detail_jalrezo, 30);
    layoutIds.put(LayoutRes.ixnelor_item_contact_title, 31);
    layoutIds.put(LayoutRes.ixnelor_item_conversation, 32);
    layoutIds.put(LayoutRes.ixnelor_item_dail_calllog_list, 33);
    layoutIds.put(LayoutRes.ixnelor_item_dail_contact_list, 34);
    layoutIds.put(LayoutRes.ixnelor_item_dail_keyboard, 35);
    layoutIds.put(LayoutRes.ixnelor_item_home_grid, 36);
    layoutIds.put(LayoutRes.ixnelor_item_message_receive, 37);
    layoutIds.put(LayoutRes.ixnelor_item_message_send, 38);
    // The highest index, 39, is also the last case in the switch; a new layout would take index 40
    // and a new case.
    layoutIds.put(LayoutRes.ixnelor_layout_home_page, 39);
  }

  /**
   * Returns mappers from five other packages, starting with the library's base adapters mapper, so
   * the data binding library can look in those for layouts and variables this class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belrezo.jalrezo.sdk.DataBinderMapperImpl());
    result.add(new com.syrelia.mytel.main.DataBinderMapperImpl());
    result.add(new com.syrelia.ixnelor.DataBinderMapperImpl());
    result.add(new com.syrelia.ixnelor.jalrezo.ui.DataBinderMapperImpl());
    // Each call builds a new list with new mapper instances.
    return result;
  }

  /**
   * Builds a binding for a single root view. For example, the resource id of ixnelor_activity_dail
   * maps to index 9; case 9 then expects the tag "layout/ixnelor_activity_dail_0" and returns a
   * new ActivityDailBindingImpl for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id absent from the table gives 0 here, so any layout of another module skips the
    // whole block and ends in the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so views of
      // unknown layouts are never checked.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout a missing tag is an error, not a null result, so callers learn that
        // the inflated view did not carry its layout tag.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and throws if it differs, so no case
      // falls through to another. A tag like "layout/ixnelor_activity_dail_1" under index 9 throws
      // rather than returning null.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so a tag that is not a String fails the
          // comparison and reaches the throw instead of raising a ClassCastException.
          if ("layout/ixnelor_activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The exception message is built from the layout name and the received tag object, which
          // shows what tag the view actually held.
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_about is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/ixnelor_activity_alias_0".equals(tag)) {
            return new ActivityAliasBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_alias is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/ixnelor_activity_autoshut_0".equals(tag)) {
            // This case and several others build classes without the Impl suffix; the switch only
            // needs each class to accept (component, view).
            return new ActivityAutoshutBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_autoshut is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/ixnelor_activity_black_0".equals(tag)) {
            return new ActivityBlackBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_black is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/ixnelor_activity_blacklist_add_0".equals(tag)) {
            // The tag checked here names the blacklist_add layout, while the class built is
            // ItemBlacklistAddBinding; renaming either one means updating both this case and
            // LayoutTagLookup.
            return new ItemBlacklistAddBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_blacklist_add is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/ixnelor_activity_contact_0".equals(tag)) {
            return new ContactActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_contact is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/ixnelor_activity_contact_detail_0".equals(tag)) {
            return new ContactDetailBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_contact_detail is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/ixnelor_activity_conversation_0".equals(tag)) {
            return new ConversationBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_conversation is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/ixnelor_activity_dail_0".equals(tag)) {
            return new ActivityDailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_dail is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/ixnelor_activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_detail is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/ixnelor_activity_doublecard_help_0".equals(tag)) {
            return new ActivityDoublecardHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_doublecard_help is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/ixnelor_activity_experience_0".equals(tag)) {
            return new ActivityExperienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_experience is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/ixnelor_activity_home_0".equals(tag)) {
            // Index 13 is the home activity layout; the home page layout, at index 39, has its own
            // binding class.
            return new HomeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_home is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/ixnelor_activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_message is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/ixnelor_activity_message_edit_0".equals(tag)) {
            return new ActivityMessageEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_message_edit is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/ixnelor_activity_protocol_0".equals(tag)) {
            return new ActivityProtocolBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_protocol is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/ixnelor_activity_real_number_set_0".equals(tag)) {
            return new ActivityRealNumberSetBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_real_number_set is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/ixnelor_activity_setting_0".equals(tag)) {
            return new SettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_setting is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/ixnelor_activity_share_0".equals(tag)) {
            // The share layout is bound by SettingShareBinding; the class name and the layout name
            // differ, so only the index and the tag connect them.
            return new SettingShareBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_activity_share is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/ixnelor_dialog_privacy_tip1_0".equals(tag)) {
            return new PrivacyTip1ProtocolBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_dialog_privacy_tip1 is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/ixnelor_dialog_privacy_tip2_0".equals(tag)) {
            return new PrivacyTip2ProtocolBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_dialog_privacy_tip2 is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/ixnelor_item_alias_0".equals(tag)) {
            return new ItemAliasBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_alias is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/ixnelor_item_blacklist_0".equals(tag)) {
            return new BlacklistItemBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_blacklist is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/ixnelor_item_contact_0".equals(tag)) {
            return new ItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/ixnelor_item_contact_detail_calllog_0".equals(tag)) {
            return new ContactCallLogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_detail_calllog is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout/ixnelor_item_contact_detail_nocalllog_0".equals(tag)) {
            return new ContactNoCallLogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_detail_nocalllog is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/ixnelor_item_contact_detail_numer_0".equals(tag)) {
            // The layout name is spelled "numer" in the resource id, the tag string and
            // LayoutTagLookup alike; all three must keep the same spelling for the tag check to
            // pass.
            return new ItemContactDetailNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_detail_numer is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/ixnelor_item_contact_detail_subtitle_0".equals(tag)) {
            return new ItemContactDetailSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_detail_subtitle is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/ixnelor_item_contact_detail_title_0".equals(tag)) {
            return new ItemContactDetailTitleBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_detail_title is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/ixnelor_item_contact_detail_jalrezo_0".equals(tag)) {
            // The jalrezo detail item follows the same pattern as the other items: index 30, tag
            // with suffix _0, one binding class.
            return new ItemContactDetailJalrezoBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_detail_jalrezo is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/ixnelor_item_contact_title_0".equals(tag)) {
            return new ItemContactTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_contact_title is invalid. Received: ", tag));
        }
        case  32: {
          if ("layout/ixnelor_item_conversation_0".equals(tag)) {
            return new ConversationItemBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_conversation is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout/ixnelor_item_dail_calllog_list_0".equals(tag)) {
            return new DialCallLogItemBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_dail_calllog_list is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/ixnelor_item_dail_contact_list_0".equals(tag)) {
            return new DialContactItemBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_dail_contact_list is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/ixnelor_item_dail_keyboard_0".equals(tag)) {
            return new ItemDailKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_dail_keyboard is invalid. Received: ", tag));
        }
        case  36: {
          if ("layout/ixnelor_item_home_grid_0".equals(tag)) {
            return new HomeGridItemBinding(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_home_grid is invalid. Received: ", tag));
        }
        case  37: {
          if ("layout/ixnelor_item_message_receive_0".equals(tag)) {
            return new ItemMessageReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_message_receive is invalid. Received: ", tag));
        }
        case  38: {
          if ("layout/ixnelor_item_message_send_0".equals(tag)) {
            return new MessageSendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_item_message_send is invalid. Received: ", tag));
        }
        case  39: {
          if ("layout/ixnelor_layout_home_page_0".equals(tag)) {
            // The last case; a tag of "layout/ixnelor_layout_home_page_0" gives a
            // HomePageLayoutBindingImpl, and any other tag under index 39 throws.
            return new HomePageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for ixnelor_layout_home_page is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, since every case either returns or
    // throws; null tells the caller this mapper has no binding for that id.
    return null;
  }

  /**
   * Variant for layouts whose root is made of several views; it uses the same index table but
   * builds no binding for any of this module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error on
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, 0 means the layout is not one of this mapper's.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For a known layout with a tagged first view, for an unknown layout, and for any other case
    // that does not throw, the result is null.
    return null;
  }

  /**
   * Maps a view's tag string to its layout resource id, the value that getDataBinder then accepts.
   * For example "layout/ixnelor_item_alias_0" gives the ixnelor_item_alias resource id, which
   * layoutIds turns into index 22 and so into an ItemAliasBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Keys must match exactly; a tag with another suffix, such as "_1", or of another module is
    // not found.
    Integer tmpVal = LayoutTagLookup.layoutTagIds.get(tag);
    // The null check before unboxing returns 0 for unknown tags instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the map from tag string to layout resource id in a nested class, so its static block
   * fills the map on first use of the class.
   */
  public static class LayoutTagLookup {

    /**
     * Capacity 39 matches the number of tags put below, one per layout in layoutIds.
     */
    public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(39);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0", the same string the
      // matching case in getDataBinder compares with.
      layoutTagIds.put("layout/ixnelor_activity_about_0", LayoutRes.ixnelor_activity_about);
      layoutTagIds.put("layout/ixnelor_activity_alias_0", LayoutRes.ixnelor_activity_alias);
      layoutTagIds.put("layout/ixnelor_activity_autoshut_0", LayoutRes.ixnelor_activity_autoshut);
      layoutTagIds.put("layout/ixnelor_activity_black_0", LayoutRes.ixnelor_activity_black);
      layoutTagIds.put("layout/ixnelor_activity_blacklist_add_0", LayoutRes.ixnelor_activity_blacklist_add);
      layoutTagIds.put("layout/ixnelor_activity_contact_0", LayoutRes.ixnelor_activity_contact);
      layoutTagIds.put("layout/ixnelor_activity_contact_detail_0", LayoutRes.ixnelor_activity_contact_detail);
      layoutTagIds.put("layout/ixnelor_activity_conversation_0", LayoutRes.ixnelor_activity_conversation);
      layoutTagIds.put("layout/ixnelor_activity_dail_0", LayoutRes.ixnelor_activity_dail);
      layoutTagIds.put("layout/ixnelor_activity_detail_0", LayoutRes.ixnelor_activity_detail);
      layoutTagIds.put("layout/ixnelor_activity_doublecard_help_0", LayoutRes.ixnelor_activity_doublecard_help);
      layoutTagIds.put("layout/ixnelor_activity_experience_0", LayoutRes.ixnelor_activity_experience);
      layoutTagIds.put("layout/ixnelor_activity_home_0", LayoutRes.ixnelor_activity_home);
      layoutTagIds.put("layout/ixnelor_activity_message_0", LayoutRes.ixnelor_activity_message);
      layoutTagIds.put("layout/ixnelor_activity_message_edit_0", LayoutRes.ixnelor_activity_message_edit);
      layoutTagIds.put("layout/ixnelor_activity_protocol_0", LayoutRes.ixnelor_activity_protocol);
      layoutTagIds.put("layout/ixnelor_activity_real_number_set_0", LayoutRes.ixnelor_activity_real_number_set);
      layoutTagIds.put("layout/ixnelor_activity_setting_0", LayoutRes.ixnelor_activity_setting);
      layoutTagIds.put("layout/ixnelor_activity_share_0", LayoutRes.ixnelor_activity_share);
      layoutTagIds.put("layout/ixnelor_dialog_privacy_tip1_0", LayoutRes.ixnelor_dialog_privacy_tip1);
      layoutTagIds.put("layout/ixnelor_dialog_privacy_tip2_0", LayoutRes.ixnelor_dialog_privacy_tip2);
      layoutTagIds.put("layout/ixnelor_item_alias_0", LayoutRes.ixnelor_item_alias);
      layoutTagIds.put("layout/ixnelor_item_blacklist_0", LayoutRes.ixnelor_item_blacklist);
      layoutTagIds.put("layout/ixnelor_item_contact_0", LayoutRes.ixnelor_item_contact);
      layoutTagIds.put("layout/ixnelor_item_contact_detail_calllog_0", LayoutRes.ixnelor_item_contact_detail_calllog);
      layoutTagIds.put("layout/ixnelor_item_contact_detail_nocalllog_0", LayoutRes.ixnelor_item_contact_detail_nocalllog);
      layoutTagIds.put("layout/ixnelor_item_contact_detail_numer_0", LayoutRes.ixnelor_item_contact_detail_numer);
      layoutTagIds.put("layout/ixnelor_item_contact_detail_subtitle_0", LayoutRes.ixnelor_item_contact_detail_subtitle);
      layoutTagIds.put("layout/ixnelor_item_contact_detail_title_0", LayoutRes.ixnelor_item_contact_detail_title);
      layoutTagIds.put("layout/ixnelor_item_contact_detail_jalrezo_0", LayoutRes.ixnelor_item_contact_detail_jalrezo);
      layoutTagIds.put("layout/ixnelor_item_contact_title_0", LayoutRes.ixnelor_item_contact_title);
      layoutTagIds.put("layout/ixnelor_item_conversation_0", LayoutRes.ixnelor_item_conversation);
      layoutTagIds.put("layout/ixnelor_item_dail_calllog_list_0", LayoutRes.ixnelor_item_dail_calllog_list);
      layoutTagIds.put("layout/ixnelor_item_dail_contact_list_0", LayoutRes.ixnelor_item_dail_contact_list);
      layoutTagIds.put("layout/ixnelor_item_dail_keyboard_0", LayoutRes.ixnelor_item_dail_keyboard);
      layoutTagIds.put("layout/ixnelor_item_home_grid_0", LayoutRes.ixnelor_item_home_grid);
      layoutTagIds.put("layout/ixnelor_item_message_receive_0", LayoutRes.ixnelor_item_message_receive);
      layoutTagIds.put("layout/ixnelor_item_message_send_0", LayoutRes.ixnelor_item_message_send);
      // The last key pairs with index 39 in layoutIds, closing the round trip from tag to resource
      // id to binding class.
      layoutTagIds.put("layout/ixnelor_layout_home_page_0", LayoutRes.ixnelor_layout_home_page);
    }
  }

  /**
   * Returns the variable name for a binding variable id, or null for an id outside 0 to 22, since
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int id) {
    return VariableNameLookup.variableNames.get(id);
  }

  /**
   * Holds the id-to-name table for binding variables in a nested class, filled once by its static
   * block.
   */
  public static class VariableNameLookup {

    /**
     * Capacity 23 matches the entries for ids 0 through 22.
     */
    public static final SparseArray<String> variableNames = new SparseArray<String>(23);

    static {
      // Id 0 is "_all", and the other names are in alphabetical order with ids counting up from 1.
      variableNames.put(0, "_all");
      variableNames.put(1, "accountInfo");
      variableNames.put(2, "activity");
      variableNames.put(3, "alias");
      variableNames.put(4, "context");
      variableNames.put(5, "conversationArea");
      variableNames.put(6, "conversationDuration");
      variableNames.put(7, "conversationInfo");
      variableNames.put(8, "conversationStatus");
      variableNames.put(9, "conversationStatusDesc");
      variableNames.put(10, "delegate");
      variableNames.put(11, "dialog");
      variableNames.put(12, "fragment");
      variableNames.put(13, "handler");
      variableNames.put(14, "item");
      variableNames.put(15, "networkQuality");
      variableNames.put(16, "open");
      variableNames.put(17, "phoneNumber");
      variableNames.put(18, "presenter");
      variableNames.put(19, "rtcId");
      variableNames.put(20, "showNumber");
      variableNames.put(21, "surplusTime");
      // Id 22 is the highest; a new variable name would take id 23 and would need its own put
      // here.
      variableNames.put(22, "validTime");
    }
  }
}
