/*
 * Concrete binding for ixnelor_activity_contact: mapBindings fills a seven-slot array once, slots
 * 1 to 6 go to the base-class fields, and slot 0, the RelativeLayout root, stays here. No view
 * value comes from an expression, so the dirty flag only records whether a rebind is pending and
 * executeBindings() just clears it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.ViewIds;
import com.syrelia.mytel.widget.IxnelorSideBar;

public class ContactActivityBindingImpl extends ContactActivityBinding {

  /**
   * Slot for each view id, from toolbar at 1 to indicator at 6; slot 0 is left for the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public final RelativeLayout rootLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll() replaces it with 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.ixnelor_contact_toolbar, 1);
    sViewsWithIds.put(ViewIds.ixnelor_contact_title_layout, 2);
    sViewsWithIds.put(ViewIds.ixnelor_contact_title, 3);
    sViewsWithIds.put(ViewIds.ixnelor_contact_sidebar, 4);
    sViewsWithIds.put(ViewIds.ixnelor_contact_list, 5);
    sViewsWithIds.put(ViewIds.ixnelor_contact_indicator, 6);
  }

  public ContactActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root plus the six ids above; null means the layout has no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  // Receives the views mapped once from the layout
  private ContactActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must agree with the table: 6 indicator, 5 list, 4 side bar, 3 title, 2 title layout, 1
    // toolbar.
    super(bindingComponent, root, 0, (TextView) bindings[6], (RecyclerView) bindings[5], (IxnelorSideBar) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[2], (Toolbar) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding under the dataBinding key so it can later be found from the root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
    // Nothing is observed, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
