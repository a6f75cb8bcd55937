/*
 * Implements the call-screen binding. It tracks which inputs changed in a bit set of dirty flags
 * and, on rebind, recomputes only the texts that depend on them. Setters, and change notifications
 * from the observed ConversationInfo, set flags and request a rebind. executeBindings takes and
 * clears the flags, derives the number, network-quality and status texts, and pushes them to the
 * views. Clicks, checks and key presses come back through numbered callbacks and are forwarded to
 * the activity or the presenter's binder, which are read when the event arrives.
 */
package app.jalrezo.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belrezo.jalrezo.sdk.presenters.ConversationPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationInfo;
import com.syrelia.jalrezo.ui.activities.ConversationActivity;
import com.syrelia.jalrezo.ui.widget.KeyboardView;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnCheckedChangeListener;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnKeyClickListener;

import app.bridge.binding.DataBindingIds;
import app.bridge.binding.ViewIds;
import app.jalrezo.ui.util.NetworkQualityTexts;
import app.util.PhoneNumbers;
import app.util.TimeFormatter;

public class ActivityConversationBindingImpl extends ActivityConversationBinding implements OnKeyClickListener.Listener, OnClickListener.Listener, OnCheckedChangeListener.Listener {

  /**
   * Maps layout view ids that carry no binding tag to their slot in the bindings array. Slots 11
   * to 17 hold the guidelines and label texts, which the constructor passes up but the base class
   * does not keep.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.vertical_center_horizontal_guideline, 11);
    sViewsWithIds.put(ViewIds.horizontal_left_vertical_guideline, 12);
    sViewsWithIds.put(ViewIds.tv_mute, 13);
    sViewsWithIds.put(ViewIds.horizontal_center_vertical_guideline, 14);
    sViewsWithIds.put(ViewIds.tv_keyboard, 15);
    sViewsWithIds.put(ViewIds.horizontal_right_vertical_guideline, 16);
    sViewsWithIds.put(ViewIds.tv_speaker, 17);
  }

  /**
   * Each listener carries a source id that the matching _internalCallback method switches on. By
   * where executeBindings attaches them: 1 mute, 2 back image, 3 speaker, 4 hang up, 5 pick up, 6
   * close text, 7 keyboard.
   */
  @Nullable
  public final View.OnClickListener mCallback4;

  @Nullable
  public final KeyboardView.OnKeyClickListener mCallback7;

  @Nullable
  public final View.OnClickListener mCallback5;

  @Nullable
  public final CompoundButton.OnCheckedChangeListener mCallback3;

  @Nullable
  public final CompoundButton.OnCheckedChangeListener mCallback1;

  @Nullable
  public final View.OnClickListener mCallback6;

  @Nullable
  public final View.OnClickListener mCallback2;

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeConversationInfo((ConversationInfo)object, fieldId);
    }
    return false;
  }

  /**
   * Maps a property id to its dirty bit; returning true tells the base class to schedule a rebind.
   * Example: a networkQuality change sets 0x8, which executeBindings tests with mask 0x49, so only
   * the network quality text is recomputed. Property ids not listed here return false and cause no
   * update.
   */
  private boolean onChangeConversationInfo(ConversationInfo conversationInfo, int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == DataBindingIds.networkQuality) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == DataBindingIds.showNumber) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == DataBindingIds.conversationStatus) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  public ActivityConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated view tree and fills an array of 18 slots. It uses binding
    // tags for slots 0 to 10 and sViewsWithIds for the rest.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }
  /**
   * The array indices must match the layout's slot assignment: for example, slot 7 is the hang-up
   * button and slot 0 the root layout. A mismatch would throw ClassCastException or wire the wrong
   * view.
   */
  private ActivityConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (ImageButton) bindings[7]
      , (ImageButton) bindings[8]
      , (AppCompatCheckBox) bindings[4]
      , (AppCompatCheckBox) bindings[6]
      , (Guideline) bindings[14]
      , (Guideline) bindings[12]
      , (Guideline) bindings[16]
      , (AppCompatImageView) bindings[5]
      , (KeyboardView) bindings[10]
      , (ConstraintLayout) bindings[0]
      , (AppCompatTextView) bindings[3]
      , (AppCompatTextView) bindings[9]
      , (AppCompatTextView) bindings[15]
      , (AppCompatTextView) bindings[13]
      , (AppCompatTextView) bindings[1]
      , (AppCompatTextView) bindings[2]
      , (AppCompatTextView) bindings[17]
      , (Guideline) bindings[11]
      );
    // Clears the binding tags that mapBindings used to find these views, so the tags do not stay
    // on the views.
    this.hangUpButton.setTag(null);
    this.pickUpButton.setTag(null);
    this.muteCheckBox.setTag(null);
    this.speakerCheckBox.setTag(null);
    this.backImage.setTag(null);
    this.keyboardView.setTag(null);
    this.rootLayout.setTag(null);
    this.statusText.setTag(null);
    this.closeText.setTag(null);
    this.networkQualityText.setTag(null);
    this.showNumberText.setTag(null);
    // Tagging the root with this binding lets later bind calls on the same view return this object
    // instead of building another.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback7 = new OnKeyClickListener(this, 7);
    // The listener objects are created once and reused; executeBindings attaches them only on a
    // full rebind.
    mCallback5 = new OnClickListener(this, 5);
    mCallback3 = new OnCheckedChangeListener(this, 3);
    mCallback1 = new OnCheckedChangeListener(this, 1);
    mCallback6 = new OnClickListener(this, 6);
    mCallback4 = new OnClickListener(this, 4);
    mCallback2 = new OnClickListener(this, 2);
    // Sets only the full-rebind flag, so the first executeBindings attaches the listeners and
    // computes every text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR, because 0x40 alone already matches every mask in
      // executeBindings. It also overwrites the all-ones initial value.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The activity is accepted under the context id, not under DataBindingIds.activity; passing
    // the activity id returns false and leaves it unset. A value of the wrong type throws
    // ClassCastException.
    if (DataBindingIds.conversationInfo == variableId) {
      setConversationInfo((ConversationInfo) variable);
    }
    else if (DataBindingIds.context == variableId) {
      setActivity((ConversationActivity) variable);
    }
    else if (DataBindingIds.presenter == variableId) {
      setPresenter((ConversationPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConversationInfo(@Nullable ConversationInfo ConversationInfo) {
    // Registering at local field 0 replaces the previously observed object, so only the current
    // ConversationInfo's property changes reach onFieldChange.
    updateRegistration(0, ConversationInfo);
    this.mConversationInfo = ConversationInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(DataBindingIds.conversationInfo);
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable ConversationActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // The activity flag is part of the status text mask 0x65, because that text is read through
      // the activity's binding.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(DataBindingIds.context);
    requestRebind();
  }

  @Override
  public void setPresenter(@Nullable ConversationPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // No mask in executeBindings includes 0x2, so a new presenter triggers a rebind that changes
      // no view. The callbacks read mPresenter when an event arrives instead.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(DataBindingIds.presenter);
    requestRebind();
  }

  @Override
  public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
    // localize variables for thread safety
    // presenter
    ConversationPresenter presenter = mPresenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;

    // The presenter is read once into a local, and that local is what the checks and calls below
    // use.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {



      switch(sourceId) {
        case 1: {
          // presenter.jalreZoBinder != null
          boolean presenterJalreZoBinderJavaLangObjectNull = false;
          // presenter != null
          boolean presenterJavaLangObjectNull1 = false;
          // presenter
          ConversationPresenter presenter1 = mPresenter;

          presenterJavaLangObjectNull1 = (presenter1) != (null);
          if (presenterJavaLangObjectNull1) {

            presenterJalreZoBinderJavaLangObjectNull = (presenter.jalreZoBinder) != (null);
            if (presenterJalreZoBinderJavaLangObjectNull) {




              // Checked mutes and unchecked unmutes, so the box state drives the call's mute state
              // on every toggle.
              if(callbackArg_1) {

                      presenter.jalreZoBinder.mute();
              }
              else {

                      presenter.jalreZoBinder.unMute();
              }
            }
          }
          break;
        }
        case 3: {
          // presenter.jalreZoBinder != null
          boolean presenterJalreZoBinderJavaLangObjectNull1 = false;
          // presenter != null
          boolean presenterJavaLangObjectNull2 = false;
          // presenter
          ConversationPresenter presenter2 = mPresenter;

          presenterJavaLangObjectNull2 = (presenter2) != (null);
          if (presenterJavaLangObjectNull2) {

            presenterJalreZoBinderJavaLangObjectNull1 = (presenter.jalreZoBinder) != (null);
            if (presenterJalreZoBinderJavaLangObjectNull1) {
              // The checked state is passed as is: true turns the speaker on, false turns it off.
              presenter.jalreZoBinder.speakerOn(callbackArg_1);
            }
          }
          break;
        }
      }
    }
  }
  @Override
  public final void _internalCallbackOnKeyClick(int sourceId , java.lang.String callbackArg_0) {
    // localize variables for thread safety
    // presenter
    ConversationPresenter presenter = mPresenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;

    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {




          presenter.jalreZoBinder.sendDtmf(callbackArg_0);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // activity != null
    boolean activityJavaLangObjectNull = false;
    // presenter
    ConversationPresenter presenter = mPresenter;
    // activity != null
    boolean activityJavaLangObjectNull1 = false;
    // activity
    ConversationActivity activity = mActivity;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // presenter != null
    boolean presenterJavaLangObjectNull1 = false;
    // presenter
    ConversationPresenter presenter1 = mPresenter;
    // activity
    ConversationActivity activity1 = mActivity;
    // activity != null
    boolean activityJavaLangObjectNull2 = false;

    switch(sourceId) {
      case 2: {
        activityJavaLangObjectNull1 = (activity) != (null);
        if (activityJavaLangObjectNull1) {




          activity.showConversationLayout();
        }
        break;
      }
      case 4: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




          presenter.jalreZoBinder.handUp();
        }
        break;
      }
      case 5: {
        presenterJavaLangObjectNull1 = (presenter) != (null);
        if (presenterJavaLangObjectNull1) {




          presenter1.jalreZoBinder.pickUp();
        }
        break;
      }
      case 6: {
        activityJavaLangObjectNull2 = (activity1) != (null);
        if (activityJavaLangObjectNull2) {




          activity1.showCallLayout();
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // conversationInfo
    ConversationInfo conversationInfo = mConversationInfo;
    // activity
    ConversationActivity activity = mActivity;
    // formatted display name of conversationInfo.getShowNumber()
    java.lang.String phoneNumbersFormatPhoneNumber = null;
    // conversationInfo.getConversationStatus()
    int conversationInfoGetConversationStatus = 0;
    // NetworkQualityTexts.convertNetworkQuality(conversationInfo.getNetworkQuality())
    java.lang.String networkQualityTextsConvertNetworkQuality = null;
    // text shown in the status view
    java.lang.String statusTextValue = null;

    // 0x7d covers every flag that feeds a text. Each inner mask combines the full-rebind and
    // conversationInfo bits with the one property that text depends on; for example, 0x51 adds
    // showNumber.
    if ((dirtyFlags & 0x7dL) != 0) {
      if ((dirtyFlags & 0x51L) != 0) {
        // conversationInfo.getShowNumber()
        java.lang.String conversationInfoGetShowNumber = null;
        if (conversationInfo != null) {
          conversationInfoGetShowNumber = conversationInfo.getShowNumber();
        }
        SecretNumberManager.getInstance().dataManager.getDisplayNameOrDefault(conversationInfoGetShowNumber, conversationInfoGetShowNumber);
        // The shown number is used as its own fallback when the data manager has no display name,
        // and the result is then formatted by PhoneNumbers.
        java.lang.String displayName = SecretNumberManager.getInstance().dataManager.getDisplayNameOrDefault(conversationInfoGetShowNumber, conversationInfoGetShowNumber);
        PhoneNumbers.formatPhoneNumber(displayName);
        phoneNumbersFormatPhoneNumber = PhoneNumbers.formatPhoneNumber(displayName);
      }
      if ((dirtyFlags & 0x65L) != 0 && conversationInfo != null) {
        conversationInfoGetConversationStatus = conversationInfo.getConversationStatus();
      }
      if ((dirtyFlags & 0x49L) != 0) {
        // With no conversation info, 0 is passed as the quality to convert.
        networkQualityTextsConvertNetworkQuality = NetworkQualityTexts.convertNetworkQuality(conversationInfo != null ? conversationInfo.getNetworkQuality() : 0);
      }
    }
    // The status text must be recomputed when the info, the activity or the status changes, or on
    // a full rebind.
    long dirtySuggest65L = dirtyFlags & 0x65L;
    if (dirtySuggest65L != 0 && activity != null) {
      // activity.binding.conversationInfo
      ConversationInfo activityBindingConversationInfo = activity.binding.mConversationInfo;
      // An empty string remains when the status is not 1, 2 or 3; if the activity is null, the
      // text is set to null instead. Example: status 3 shows TimeFormatter's form of the call
      // duration.
      statusTextValue = "";
      if (activityBindingConversationInfo != null) {
        // 1: status description, 2: location of the number, 3: call duration
        switch (conversationInfoGetConversationStatus) {
          case 1: {
            statusTextValue = activityBindingConversationInfo.getConversationStatusDesc();
            break;
          }
          case 2: {
            statusTextValue = SecretNumberManager.getInstance().queryLocation(activityBindingConversationInfo.getShowNumber());
            break;
          }
          case 3: {
            statusTextValue = TimeFormatter.formatTime(activityBindingConversationInfo.getConversationDuration());
            break;
          }
        }
      }
    }
    // Listeners are attached only on a full rebind because they never change after construction.
    if ((dirtyFlags & 0x40L) != 0) {
      this.hangUpButton.setOnClickListener(mCallback4);
      this.pickUpButton.setOnClickListener(mCallback5);
      CompoundButtonBindingAdapter.setListeners(this.muteCheckBox, mCallback1, (androidx.databinding.InverseBindingListener)null);
      CompoundButtonBindingAdapter.setListeners(this.speakerCheckBox, mCallback3, (androidx.databinding.InverseBindingListener)null);
      this.backImage.setOnClickListener(mCallback2);
      this.keyboardView.setKeyClickListener(mCallback7);
      this.closeText.setOnClickListener(mCallback6);
    }
    // Views are updated only for flags that are set, so unchanged texts are not rewritten.
    if (dirtySuggest65L != 0) {
      TextViewBindingAdapter.setText(this.statusText, statusTextValue);
    }
    if ((dirtyFlags & 0x49L) != 0) {
      TextViewBindingAdapter.setText(this.networkQualityText, networkQualityTextsConvertNetworkQuality);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      TextViewBindingAdapter.setText(this.showNumberText, phoneNumbersFormatPhoneNumber);
    }
  }
  /**
   * Holds all ones until the constructor body runs, where invalidateAll replaces it with 0x40.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): conversationInfo
      flag 1 (0x2L): presenter
      flag 2 (0x4L): activity
      flag 3 (0x8L): networkQuality
      flag 4 (0x10L): showNumber
      flag 5 (0x20L): conversationStatus
      flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
