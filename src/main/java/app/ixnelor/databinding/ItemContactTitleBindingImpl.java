package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;

/**
 * Plain view holder. The layout has no expressions, so c() sets no view values.
 */
public class ItemContactTitleBindingImpl extends ItemContactTitleBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  static {
    // Slot 0 is the root layout and the title takes slot 1, so the array size passed below is 2.
    sViewsWithIds.put(ViewIds.ixnelor_contact_item_title, 1);
  }

  public ItemContactTitleBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, sViewsWithIds));
  }

  // Receives the views mapped once from the layout
  private ItemContactTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Lets a lookup from the root view resolve back to this binding.
    root.setTag(b.k.j.a_2.dataBinding, this);
    h();
  }

  @Override
  public void h() {
    synchronized (this) {
      // A single dirty bit: h() sets it and c() clears it.
      mDirtyFlags = 1L;
    }
    o();
  }

  @Override
  public boolean f() {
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
  public void c() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
