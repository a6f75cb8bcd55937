/*
 * Resolves the protocol button, cancel and confirm views plus the root LinearLayout of the second
 * privacy tip dialog, and passes the three views to PrivacyTip2Binding. It uses the same three
 * view ids and slots as the first dialog's binding. executeBindings() writes nothing, so the dirty
 * flags only mark a pending rebind.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class PrivacyTip2ProtocolBinding extends PrivacyTip2Binding {

    /**
     * View id to slot index for slots 1 through 3. Slot 0 is left for the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_protocol_button, 1);
        viewIds.put(ViewIds.ixnelor_protocol_cancel, 2);
        viewIds.put(ViewIds.ixnelor_protocol_confirm, 3);
    }

    // views
    public final LinearLayout rootLayout;

    public PrivacyTip2ProtocolBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 4 slots, the root at 0 plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private PrivacyTip2ProtocolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets lookups on the root view find this binding under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initializer with 0x1 and schedules the first rebind.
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
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports true for any variableId and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Binds nothing; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
