/*
 * Declares the binding for the redeem layout. It holds two non-null views, the submit button and
 * the redeem number field, plus a presenter slot that a subclass fills through setPresenter. The
 * inflate overloads lead to one of two forms that pass the layout id to inflateInternal and cast
 * the result. bind does the same for a view that is already inflated. Overloads without a
 * component argument supply DataBindingUtil's default component.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.bridge.binding.LayoutIds;
import com.belrezo.jalrezo.sdk.presenters.RedeemPresenter;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentRedeemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatEditText redeemNumberEdit;

  /**
   * Written only through setPresenter in the implementation. The click handler reads it at click
   * time, so it can still be null when a click arrives.
   */
  public RedeemPresenter mPresenter;

  public FragmentRedeemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, AppCompatEditText redeemNumberEdit) {
    // _localFieldCount goes to ViewDataBinding unchanged; the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.redeemNumberEdit = redeemNumberEdit;
  }

  public abstract void setPresenter(@Nullable RedeemPresenter presenter);

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast depends on the runtime creating a subclass of this type for this layout id. With
    // attachToRoot false, root only supplies layout params and the caller must add the view
    // itself.
    return (FragmentRedeemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_travel_call_redeem, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentRedeemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_travel_call_redeem, null, false, bindingComponent);
  }

  public static FragmentRedeemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedeemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of the redeem layout so that the lookup by layout id yields this
    // type.
    return (FragmentRedeemBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_travel_call_redeem);
  }
}
