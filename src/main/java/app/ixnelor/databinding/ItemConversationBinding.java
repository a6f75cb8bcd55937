/*
 * Base binding for the conversation row, layout ixnelor_item_conversation, holding the row's name,
 * preview and time texts, its check box, two plain views and a progress bar. Every inflate and
 * bind overload goes through ViewDataBinding with that layout id and casts the result, so the
 * binding created for the layout must extend this class. The overloads without a component use
 * DataBindingUtil's default component.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;
import com.syrelia.mytel.widget.IconfontTextView;

public abstract class ItemConversationBinding extends ViewDataBinding {

  public final TextView nameText;

  public final CheckBox selectCheckBox;

  public final View dividerView;

  public final View unreadBadge;

  public final TextView timeText;

  public final ProgressBar progressBar;

  public final TextView previewText;

  /**
   * Arguments arrive in the implementation's slot order, so reordering them here breaks the casts.
   * That order is the view ids' alphabetical one: arrow, body, checkbox, fail, icon, name,
   * progress, time.
   * Only the views assigned below are kept.
   */
  public ItemConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconfontTextView iconText, TextView previewText, CheckBox selectCheckBox, View dividerView,
      View unreadBadge, TextView nameText, ProgressBar progressBar, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.selectCheckBox = selectCheckBox;
    this.dividerView = dividerView;
    this.unreadBadge = unreadBadge;
    this.timeText = timeText;
    this.progressBar = progressBar;
    this.previewText = previewText;
  }

  public static ItemConversationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // A parent supplies layout params for the row; attachToRoot decides whether the row is also
    // added to that parent now.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemConversationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the row is added to a container later by the caller.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConversationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The component is handed to the new binding; the default one is null unless the app has set
    // one.
    return (ItemConversationBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_conversation, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemConversationBinding inflate(LayoutInflater inflater, Object component) {
    return (ItemConversationBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_conversation, null, false, component);
  }

  public static ItemConversationBinding bind(View view) {
    // Wraps a row already inflated from this layout instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of ixnelor_item_conversation, because the result is cast to this
   * type.
   */
  @Deprecated
  public static ItemConversationBinding bind(View view, Object component) {
    return (ItemConversationBinding) ViewDataBinding.bind(component, view, LayoutRes.ixnelor_item_conversation);
  }
}
