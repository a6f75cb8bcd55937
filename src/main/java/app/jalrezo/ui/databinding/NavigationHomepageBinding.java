/*
 * Declares the homepage navigation binding, which exposes only a container frame. Every inflate
 * and bind overload resolves the layout through LayoutIds.navigatio_jalrezo_homepage. The short
 * forms add DataBindingUtil's default component and then delegate to the forms that take one.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.bridge.binding.LayoutIds;
import androidx.databinding.DataBindingUtil;

/**
 * Base binding for navigatio_jalrezo_homepage. Its only view is container, which is never null.
 * It has no variables.
 */
public abstract class NavigationHomepageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public NavigationHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    // _localFieldCount is passed to ViewDataBinding unchanged; the implementation passes 0 because
    // it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static NavigationHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attachToRoot and only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing root with attachToRoot false lets the inflater take layout params from root without
    // adding the view to it.
    return (NavigationHomepageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.navigatio_jalrezo_homepage, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static NavigationHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent given, the inflated root gets no layout params from a container and is never
    // attached.
    return (NavigationHomepageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.navigatio_jalrezo_homepage, null, false, bindingComponent);
  }

  /**
   * The view must be the root of navigatio_jalrezo_homepage. The result is cast to this type.
   */
  public static NavigationHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationHomepageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns whatever binding the runtime creates for this view and layout id, cast to this type.
    return (NavigationHomepageBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.navigatio_jalrezo_homepage);
  }
}
