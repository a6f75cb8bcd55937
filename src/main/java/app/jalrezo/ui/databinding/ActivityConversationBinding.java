/*
 * Declares the call-screen binding. It holds the call-control views found in the inflated
 * conversation layout, plus three bindable variables: the conversation info, the hosting activity
 * and the presenter. The static inflate and bind methods all go through ViewDataBinding with the
 * conversation layout id, so the object they return is the concrete subclass that data binding
 * registers for that layout. The setters are abstract, leaving the concrete class to decide how a
 * change triggers a rebind.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrezo.jalrezo.sdk.presenters.ConversationPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationInfo;
import com.syrelia.jalrezo.ui.activities.ConversationActivity;
import com.syrelia.jalrezo.ui.widget.KeyboardView;

import app.bridge.binding.LayoutIds;

public abstract class ActivityConversationBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton hangUpButton;

  @NonNull
  public final ImageButton pickUpButton;

  @NonNull
  public final AppCompatCheckBox muteCheckBox;

  @NonNull
  public final AppCompatCheckBox speakerCheckBox;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView closeText;

  @NonNull
  public final AppCompatTextView networkQualityText;

  @NonNull
  public final AppCompatTextView showNumberText;

  /**
   * The concrete binding reads these fields when it rebinds. They are public, so other code can
   * read them directly; the conversation binding reads the activity's binding's conversation info
   * this way.
   */
  @Bindable
  public ConversationInfo mConversationInfo;

  @Bindable
  public ConversationActivity mActivity;

  @Bindable
  public ConversationPresenter mPresenter;

  /**
   * The guidelines and the keyboard, mute and speaker label texts are accepted to match the
   * layout's view list but are not kept as fields. Only eleven views can be reached from the
   * binding.
   */
  public ActivityConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton hangUpButton, ImageButton pickUpButton, AppCompatCheckBox muteCheckBox,
      AppCompatCheckBox speakerCheckBox, Guideline horizontalCenterVerticalGuideline,
      Guideline horizontalLeftVerticalGuideline, Guideline horizontalRightVerticalGuideline,
      AppCompatImageView backImage, KeyboardView keyboardView, ConstraintLayout rootLayout,
      AppCompatTextView statusText, AppCompatTextView closeText, AppCompatTextView keyboardText,
      AppCompatTextView muteText, AppCompatTextView networkQualityText,
      AppCompatTextView showNumberText, AppCompatTextView speakerText,
      Guideline verticalCenterHorizontalGuideline) {
    // _localFieldCount is the number of observable objects the subclass may register for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.hangUpButton = hangUpButton;
    this.pickUpButton = pickUpButton;
    this.muteCheckBox = muteCheckBox;
    this.speakerCheckBox = speakerCheckBox;
    this.backImage = backImage;
    this.keyboardView = keyboardView;
    this.rootLayout = rootLayout;
    this.statusText = statusText;
    this.closeText = closeText;
    this.networkQualityText = networkQualityText;
    this.showNumberText = showNumberText;
  }

  public abstract void setConversationInfo(@Nullable ConversationInfo conversationInfo);

  public abstract void setActivity(@Nullable ConversationActivity activity);

  public abstract void setPresenter(@Nullable ConversationPresenter presenter);

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the conversation layout and builds its binding. The cast holds
    // because the layout id ties the result to this binding type.
    return (ActivityConversationBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_conversation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return (ActivityConversationBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_conversation, null, false, component);
  }

  public static ActivityConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return (ActivityConversationBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_conversation);
  }
}
