/*
 * Concrete binding for the blacklist add layout: mapBindings fills a six-slot array once, the five
 * views found by id go to the IxnelorBlacklistAddBinding constructor, and slot 0, a LinearLayout
 * root, stays here. The dirty flag only records that a rebind was requested, and
 * hasPendingBindings() reads it under the same lock that writes it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import com.syrelia.mytel.widget.IconfontTextView;

/**
 * 黑名单添加界面
 *
 */
public class ItemBlacklistAddBinding extends IxnelorBlacklistAddBinding {

  /**
   * Slot for each id: toolbar 1, confirm 2, number 3, clear 4, name 5; slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public final LinearLayout rootLayout;

  /**
   * Starts with every bit set, so the binding reads dirty until invalidateAll() replaces the value.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.ixnelor_blacklist_add_toolbar, 1);
    sViewsWithIds.put(ViewIds.ixnelor_blacklist_add_confirm, 2);
    sViewsWithIds.put(ViewIds.ixnelor_blacklist_add_number, 3);
    sViewsWithIds.put(ViewIds.ixnelor_blacklist_add_clear, 4);
    sViewsWithIds.put(ViewIds.ixnelor_blacklist_add_name, 5);
  }

  public ItemBlacklistAddBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five ids above; no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Receives the views mapped once from the layout
  private ItemBlacklistAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, so slots are passed as 4, 2, 5, 3, 1; each
    // cast must match the view type in the layout.
    super(bindingComponent, root, 0, (IconfontTextView) bindings[4], (TextView) bindings[2], (EditText) bindings[5], (EditText) bindings[3], (Toolbar) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers this binding on the root view under the dataBinding key.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // There is a single dirty bit. executeBindings() only clears it, because no view value comes from an
      // expression.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this always reports that no rebind is needed.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
