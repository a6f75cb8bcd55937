/*
 * Resolves the call log item's checkbox, state and detail icons and three texts from an inflated
 * row and passes them, with the root, to DialCallLogItemBaseBinding. executeBindings() writes
 * nothing, so the dirty flags only track whether a rebind is pending.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class DialCallLogItemBinding extends DialCallLogItemBaseBinding {

    /**
     * View id to slot index for slots 1 through 6. Slot 0 is left for the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_item_conversation_checkbox, 1);
        viewIds.put(ViewIds.ixnelor_item_dail_calllog_icon_state, 2);
        viewIds.put(ViewIds.ixnelor_item_dail_calllog_icon_detail, 3);
        viewIds.put(ViewIds.ixnelor_item_dail_calllog_text_time, 4);
        viewIds.put(ViewIds.ixnelor_item_dail_calllog_text_primary, 5);
        viewIds.put(ViewIds.ixnelor_item_dail_calllog_text_secondary, 6);
    }

    public DialCallLogItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 7 slots, one for the root plus six from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private DialCallLogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes up as rootLayout here, so the base class owns the root reference.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (com.syrelia.mytel.widget.IconfontTextView) bindings[3]
                , (com.syrelia.mytel.widget.IconfontTextView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // rootLayout is the base-class field set by the super call, so this runs only after it has
        // been assigned.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves mDirtyFlags at 0x1 and schedules the first rebind.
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
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    /**
     * Clears every bit, so hasPendingBindings() returns false until invalidateAll() runs again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
