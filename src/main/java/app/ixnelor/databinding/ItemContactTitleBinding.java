/*
 * Base binding for the contact title row, layout ixnelor_item_contact_title, exposing its one
 * TextView. The no-component overloads pass DataBindingUtil's default component to the deprecated
 * ones, which inflate or wrap the layout through ViewDataBinding and cast the result to this type.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

public abstract class ItemContactTitleBinding extends ViewDataBinding {

  public final TextView title;

  public ItemContactTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    // Only the title view is kept; the row's root stays reachable through getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public static ItemContactTitleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the row gets layout params from that parent without
    // being added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemContactTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactTitleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ItemContactTitleBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_title, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemContactTitleBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is passed, so the row's root gets no layout params from a container here.
    return (ItemContactTitleBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_title, null, false, component);
  }

  /**
   * Wraps a row that is already inflated. The view must come from ixnelor_item_contact_title.
   */
  public static ItemContactTitleBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactTitleBinding bind(View view, Object component) {
    return (ItemContactTitleBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_contact_title);
  }
}
