/*
 * Base binding for the contact screen layout ixnelor_activity_contact, holding final references to
 * six of its views: the indicator and title texts, the contact list, the side bar, the title
 * layout and the toolbar. The short inflate and bind overloads pass DataBindingUtil's default
 * component to the deprecated ones. Those call ViewDataBinding with the layout id and cast the
 * result, so the binding created for that layout must extend this class or the cast throws.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.LayoutRes;
import com.syrelia.mytel.widget.IxnelorSideBar;

public abstract class ContactActivityBinding extends ViewDataBinding {

  public final TextView indicatorText;

  public final RecyclerView contactList;

  public final IxnelorSideBar sideBar;

  public final TextView titleText;

  public final LinearLayout titleLayout;

  public final Toolbar toolbar;

  /**
   * Receives views already found and cast by the implementing class; _localFieldCount goes to
   * ViewDataBinding, and ContactActivityBindingImpl passes 0.
   */
  public ContactActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView indicatorText, RecyclerView contactList, IxnelorSideBar sideBar, TextView titleText,
      LinearLayout titleLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorText = indicatorText;
    this.contactList = contactList;
    this.sideBar = sideBar;
    this.titleText = titleText;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  public static ContactActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params for the inflated root view; attachToRoot
    // decides whether that view is also added to root now.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ContactActivityBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so layout params from a container are applied only when the view is
    // added later.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ContactActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_contact, root, attachToRoot, component);
  }

  @Deprecated
  public static ContactActivityBinding inflate(LayoutInflater inflater, Object component) {
    return (ContactActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_activity_contact, null, false, component);
  }

  public static ContactActivityBinding bind(View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of ixnelor_activity_contact, because the result is cast to this
   * type.
   */
  @Deprecated
  public static ContactActivityBinding bind(View view, Object component) {
    return (ContactActivityBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_activity_contact);
  }
}
