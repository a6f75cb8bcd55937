/*
 * Concrete binding for ixnelor_item_contact_title: the constructor maps a two-slot array, with
 * slot 1 the title found by id and slot 0 the LinearLayout root. It then registers itself on the
 * root and requests a first rebind, after which the dirty flag only moves between 1 and 0.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;

/**
 * Plain view holder. The layout has no expressions, so executeBindings() sets no view values.
 */
public class ItemContactTitleBindingImpl extends ItemContactTitleBinding {

  /**
   * Only the title id is listed; slot 0 is kept for the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.ixnelor_contact_item_title, 1);
  }

  public ItemContactTitleBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the layout
  private ItemContactTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the plain view tag; the binding itself is stored under the separate dataBinding key
    // next.
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets the dirty flag so hasPendingBindings() reports true until executeBindings() runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single dirty bit: invalidateAll() sets it and executeBindings() clears it.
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
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
