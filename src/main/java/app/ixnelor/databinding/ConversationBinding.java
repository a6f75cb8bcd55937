/*
 * Resolves the toolbar, tip text, loading layout and list from an inflated conversation tree and
 * passes them up to ConversationBaseBinding. executeBindings() writes nothing to the views, so its
 * dirty flags only track whether a rebind is outstanding.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class ConversationBinding extends ConversationBaseBinding {

    /**
     * View id to slot index. Slot 0 is absent here and is read by the constructor as the root
     * LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_conversation_toolbar, 1);
        viewIds.put(ViewIds.ixnelor_conversation_tip, 2);
        viewIds.put(ViewIds.ixnelor_conversation_loading, 3);
        viewIds.put(ViewIds.ixnelor_conversation_list, 4);
    }

    // views
    public final LinearLayout rootLayout;

    public ConversationBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 5 slots: index 0 for the root plus the four ids mapped to 1 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private ConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 4, 3, 2, 1.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets later lookups on the root view find this binding under R.id.dataBinding.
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

    /**
     * Returns true while any dirty bit is set. After executeBindings() it is false until invalidateAll() runs again.
     */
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
        // No fields are observed (0 was passed as the local field count), so no change is ever
        // reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Binds nothing; clearing the flags makes hasPendingBindings() false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
