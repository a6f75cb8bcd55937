/*
 * Resolves the toolbar, QR image and share layout from an inflated share settings tree and passes
 * them to ShareActivityBinding, keeping the root LinearLayout in rootLayout2. executeBindings()
 * binds nothing, so the dirty flags only track whether invalidateAll() has run since the last
 * pass.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class SettingShareBinding extends ShareActivityBinding {

    /**
     * View id to slot index: toolbar 1, QR image 2, share layout 3. Slot 0 is left for the root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_setting_toolbar, 1);
        viewIds.put(ViewIds.ixnelor_share_qr_image, 2);
        viewIds.put(ViewIds.ixnelor_share_layout, 3);
    }

    // views
    public final LinearLayout rootLayout2;

    public SettingShareBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 4 slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private SettingShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots go up as 1, 3, 2: Toolbar,
        // RelativeLayout, ImageView.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // Lets lookups on the root view find this binding under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flags; no view is written.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
