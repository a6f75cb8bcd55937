/*
 * Connects Android data binding to this module's eleven layouts. getDataBinder turns a layout
 * resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the one string that layout expects and builds the matching binding class.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns binding variable ids into names through InnerBrLookup.
 * collectDependencies lists four more mappers that the data binding library can also consult.
 */
package com.syrelia.ixnelor.jalrezo.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bridge.binding.LayoutIds;
import app.jalrezo.ui.databinding.AccountInfoBindingImpl;
import app.jalrezo.ui.databinding.ActivityConversationBindingImpl;
import app.jalrezo.ui.databinding.ConversationRecordBindingImpl;
import app.jalrezo.ui.databinding.ConversationRecordItemBindingImpl;
import app.jalrezo.ui.databinding.CustomBadReasonBindingImpl;
import app.jalrezo.ui.databinding.FeedbackFragmentBindingImpl;
import app.jalrezo.ui.databinding.FragmentRedeemBindingImpl;
import app.jalrezo.ui.databinding.IntroduceFragmentBindingImpl;
import app.jalrezo.ui.databinding.NavigationHomepageBindingImpl;
import app.jalrezo.ui.databinding.OpenNotificationSettingBindingImpl;
import app.jalrezo.ui.databinding.PhoneNumberFragmentBindingImpl;

import util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYCONVERSATION = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMBADREASON = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTINFO = 3;

  private static final int LAYOUT_FRAGMENTCONVERSATIONRECORD = 4;

  private static final int LAYOUT_FRAGMENTCONVERSATIONRECORDITEM = 5;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 6;

  private static final int LAYOUT_FRAGMENTOPENNOTIFICATIONSETTING = 7;

  private static final int LAYOUT_FRAGMENTTRAVELCALLINTRODUCE = 8;

  private static final int LAYOUT_FRAGMENTTRAVELCALLPHONENUMBER = 9;

  private static final int LAYOUT_FRAGMENTTRAVELCALLREDEEM = 10;

  private static final int LAYOUT_NAVIGATIOTRAVELCALLHOMEPAGE = 11;

  /**
   * Keys are LayoutIds resource ids and values are the local indices 1 to 11. Each layout needs an
   * entry here, a constant above, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // For example, LayoutIds.activity_conversation maps to 1, which selects the
    // LAYOUT_ACTIVITYCONVERSATION case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_conversation, LAYOUT_ACTIVITYCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_custom_bad_reason, LAYOUT_ACTIVITYCUSTOMBADREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_info, LAYOUT_FRAGMENTACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_conversation_record, LAYOUT_FRAGMENTCONVERSATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_conversation_record_item, LAYOUT_FRAGMENTCONVERSATIONRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_open_notification_setting, LAYOUT_FRAGMENTOPENNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_travel_call_introduce, LAYOUT_FRAGMENTTRAVELCALLINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_travel_call_phone_number, LAYOUT_FRAGMENTTRAVELCALLPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_travel_call_redeem, LAYOUT_FRAGMENTTRAVELCALLREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.navigatio_jalrezo_homepage, LAYOUT_NAVIGATIOTRAVELCALLHOMEPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, so the whole block is skipped and the method returns
    // null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so a null tag throws only for
      // these eleven layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag throws IllegalArgumentException
      // that includes the tag received, rather than returning null. For example, fragment_feedback
      // gives index 6, and the tag must then be "layout/fragment_feedback_0" to get a
      // FeedbackFragmentBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONVERSATION: {
          if ("layout/activity_conversation_0".equals(tag)) {
            return new ActivityConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for activity_conversation is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCUSTOMBADREASON: {
          // Binding class names do not always follow the layout name, for example
          // activity_custom_bad_reason uses CustomBadReasonBindingImpl. This case is the only
          // place that pairs them.
          if ("layout/activity_custom_bad_reason_0".equals(tag)) {
            return new CustomBadReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for activity_custom_bad_reason is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACCOUNTINFO: {
          if ("layout/fragment_account_info_0".equals(tag)) {
            return new AccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_account_info is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONVERSATIONRECORD: {
          if ("layout/fragment_conversation_record_0".equals(tag)) {
            return new ConversationRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_conversation_record is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONVERSATIONRECORDITEM: {
          if ("layout/fragment_conversation_record_item_0".equals(tag)) {
            return new ConversationRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_conversation_record_item is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FeedbackFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_feedback is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTOPENNOTIFICATIONSETTING: {
          if ("layout/fragment_open_notification_setting_0".equals(tag)) {
            return new OpenNotificationSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_open_notification_setting is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRAVELCALLINTRODUCE: {
          if ("layout/fragment_travel_call_introduce_0".equals(tag)) {
            return new IntroduceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_travel_call_introduce is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRAVELCALLPHONENUMBER: {
          if ("layout/fragment_travel_call_phone_number_0".equals(tag)) {
            return new PhoneNumberFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_travel_call_phone_number is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRAVELCALLREDEEM: {
          if ("layout/fragment_travel_call_redeem_0".equals(tag)) {
            return new FragmentRedeemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for fragment_travel_call_redeem is invalid. Received: ", tag));
        }
        case  LAYOUT_NAVIGATIOTRAVELCALLHOMEPAGE: {
          if ("layout/navigatio_jalrezo_homepage_0".equals(tag)) {
            return new NavigationHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringHelper.concatObjectString("The tag for navigatio_jalrezo_homepage is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every matched
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // For any of the eleven layouts only the first view's tag is checked, and a null tag throws.
    // Otherwise the method still returns null, because no case here builds a binding from several
    // root views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup fills its map when the class is first used. For example,
    // "layout/fragment_feedback_0" returns LayoutIds.fragment_feedback, and an unlisted tag
    // returns 0 through the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 18 return their names, and any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Each call creates new mapper instances and returns a new list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belrezo.jalrezo.sdk.DataBinderMapperImpl());
    result.add(new com.syrelia.mytel.main.DataBinderMapperImpl());
    result.add(new com.syrelia.ixnelor.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Index 0 holds "_all". The other names follow in alphabetical order with consecutive ids, so
     * adding a name in the middle moves the ids of every name after it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountInfo");
      sKeys.put(2, "context");
      sKeys.put(3, "conversationArea");
      sKeys.put(4, "conversationDuration");
      sKeys.put(5, "conversationInfo");
      sKeys.put(6, "conversationStatus");
      sKeys.put(7, "conversationStatusDesc");
      sKeys.put(8, "delegate");
      sKeys.put(9, "dialog");
      sKeys.put(10, "fragment");
      sKeys.put(11, "networkQuality");
      sKeys.put(12, "open");
      sKeys.put(13, "phoneNumber");
      sKeys.put(14, "presenter");
      sKeys.put(15, "rtcId");
      sKeys.put(16, "showNumber");
      sKeys.put(17, "surplusTime");
      sKeys.put(18, "validTime");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, and values are the same
     * resource ids used in INTERNAL_LAYOUT_ID_LOOKUP. The two tables must stay in step for
     * tag-to-id and id-to-binding lookups to agree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_conversation_0", LayoutIds.activity_conversation);
      sKeys.put("layout/activity_custom_bad_reason_0", LayoutIds.activity_custom_bad_reason);
      sKeys.put("layout/fragment_account_info_0", LayoutIds.fragment_account_info);
      sKeys.put("layout/fragment_conversation_record_0", LayoutIds.fragment_conversation_record);
      sKeys.put("layout/fragment_conversation_record_item_0", LayoutIds.fragment_conversation_record_item);
      sKeys.put("layout/fragment_feedback_0", LayoutIds.fragment_feedback);
      sKeys.put("layout/fragment_open_notification_setting_0", LayoutIds.fragment_open_notification_setting);
      sKeys.put("layout/fragment_travel_call_introduce_0", LayoutIds.fragment_travel_call_introduce);
      sKeys.put("layout/fragment_travel_call_phone_number_0", LayoutIds.fragment_travel_call_phone_number);
      sKeys.put("layout/fragment_travel_call_redeem_0", LayoutIds.fragment_travel_call_redeem);
      sKeys.put("layout/navigatio_jalrezo_homepage_0", LayoutIds.navigatio_jalrezo_homepage);
    }
  }
}
