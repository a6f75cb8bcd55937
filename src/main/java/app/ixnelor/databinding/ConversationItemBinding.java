/*
 * Resolves eight views of a conversation list item plus its root LinearLayout and passes the eight
 * to ItemConversationBinding. The checkbox, arrow, time, name, icon, progress, fail and body ids
 * fill slots 1 through 8. executeBindings() binds nothing, so the dirty flags only record whether
 * invalidateAll() has run since the last pass.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class ConversationItemBinding extends ItemConversationBinding {

    /**
     * View id to slot index for the eight item views. Slot 0 is left for the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_item_conversation_checkbox, 1);
        viewIds.put(ViewIds.ixnelor_item_conversation_arrow, 2);
        viewIds.put(ViewIds.ixnelor_item_conversation_time, 3);
        viewIds.put(ViewIds.ixnelor_item_conversation_name, 4);
        viewIds.put(ViewIds.ixnelor_item_conversation_icon, 5);
        viewIds.put(ViewIds.ixnelor_item_conversation_progress, 6);
        viewIds.put(ViewIds.ixnelor_item_conversation_fail, 7);
        viewIds.put(ViewIds.ixnelor_item_conversation_body, 8);
    }

    // views
    public final LinearLayout rootLayout;

    public ConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Requests 9 slots, the root at 0 plus indices 1 through 8 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private ConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot numbers: slots 2, 8, 1, 7,
        // 5, 4, 6, 3. A swap between views of different types fails with ClassCastException. A
        // swap between slots 4 and 8, both TextView, would run with the views exchanged.
        super(bindingComponent, root, 0
                , (com.syrelia.mytel.widget.IconfontTextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.CheckBox) bindings[1]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so a later lookup on that view
        // returns it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Sets only bit 0. Called last in the constructor, it replaces the all-ones initializer, so a
     * new binding holds 0x1. requestRebind() runs after the lock is released.
     */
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
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Writes nothing to the views; only resets the flags under the lock that
            // invalidateAll() uses.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
