/*
 * Base binding for the share screen, layout ixnelor_activity_share, holding its toolbar and a
 * RelativeLayout. Each inflate and bind overload resolves that layout through ViewDataBinding and
 * casts the result to this type. The overloads without a component use DataBindingUtil's default
 * component.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

public abstract class ShareActivityBinding extends ViewDataBinding {

  public final Toolbar toolbar;

  /**
   * Typed as RelativeLayout, so callers can use layout-specific methods without a cast.
   */
  public final RelativeLayout rootLayout;

  public ShareActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, RelativeLayout rootLayout, ImageView shareWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
  }

  public static ShareActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params; attachToRoot decides whether the view is added
    // to it now.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ShareActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ShareActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_share, root, attachToRoot, component);
  }

  @Deprecated
  public static ShareActivityBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so nothing is attached.
    return (ShareActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_share, null, false, component);
  }

  public static ShareActivityBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of ixnelor_activity_share, because the result is cast to this type.
   */
  @Deprecated
  public static ShareActivityBinding bind(View view, Object component) {
    return (ShareActivityBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_share);
  }
}
