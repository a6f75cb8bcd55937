/*
 * Resolves a contact row's detail icon and two texts from an inflated item and passes them, with
 * the root RelativeLayout, to DialContactItemBaseBinding. executeBindings() binds nothing, so its
 * dirty flags only mark an outstanding rebind.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class DialContactItemBinding extends DialContactItemBaseBinding {

    /**
     * View id to slot index for slots 1 through 3. Slot 0 is left for the root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_item_dail_contact_icon_detail, 1);
        viewIds.put(ViewIds.ixnelor_item_dail_contact_text_primary, 2);
        viewIds.put(ViewIds.ixnelor_item_dail_contact_text_secondary, 3);
    }

    public DialContactItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 4 slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private DialContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.syrelia.mytel.widget.IconfontTextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // rootLayout was set by the super call from slot 0, so it is non-null only if mapBindings
        // filled that slot.
        this.rootLayout.setTag(null);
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
        // Nothing is observed, so field changes are never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
