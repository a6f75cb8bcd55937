/*
 * Declares the binding for the custom bad-reason feedback screen. It holds the submit button,
 * reason text field and toolbar found in the inflated layout, plus two bindable variables: the
 * hosting activity and the feedback presenter. Every static inflate and bind overload ends in
 * ViewDataBinding with the custom bad-reason layout id, and the concrete subclass that data
 * binding registers for that layout supplies the setters.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.syrelia.jalrezo.ui.activities.CustomBadReasonActivity;

import app.bridge.binding.LayoutIds;

public abstract class ActivityCustomBadReasonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatEditText reasonEdit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Public, so the subclass and code holding this binding can read the current activity and
   * presenter; they are meant to change through the setters.
   */
  @Bindable
  public CustomBadReasonActivity mActivity;

  @Bindable
  public FeedbackPresenter mPresenter;

  /**
   * view2 is part of the layout's view list but is not stored, so it cannot be reached from this
   * binding.
   */
  public ActivityCustomBadReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton submitButton, AppCompatEditText reasonEdit,
      Toolbar toolbar, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.reasonEdit = reasonEdit;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable CustomBadReasonActivity activity);

  public abstract void setPresenter(@Nullable FeedbackPresenter presenter);

  @NonNull
  public static ActivityCustomBadReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomBadReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomBadReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout id being tied to this binding type.
    return (ActivityCustomBadReasonBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_custom_bad_reason, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCustomBadReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to place the root view.
    return (ActivityCustomBadReasonBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_custom_bad_reason, null, false, component);
  }

  public static ActivityCustomBadReasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomBadReasonBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityCustomBadReasonBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_custom_bad_reason);
  }
}
