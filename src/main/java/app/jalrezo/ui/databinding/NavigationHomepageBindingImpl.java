/*
 * Implements the homepage binding with no variables and no observed fields, so a binding pass only
 * clears the dirty flag.
 */
package app.jalrezo.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.library.R;

public class NavigationHomepageBindingImpl extends NavigationHomepageBinding  {

  public long mDirtyFlags = -1L;

  public NavigationHomepageBindingImpl(
      DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills one slot from the root with no id table, and slot 0 becomes the container.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) mapBindings(bindingComponent, root, 1, null, null)[0]
         );
    this.container.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the flag makes hasPendingBindings return true until the next executeBindings
      // clears it.
      mDirtyFlags = 0x1;
    }
    super.requestRebind();
  }
}
