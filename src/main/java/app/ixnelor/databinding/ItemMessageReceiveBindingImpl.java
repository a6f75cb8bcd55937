/*
 * Concrete binding for the received-message row. mapBindings fills a seven-slot array, with slot 0
 * as the root and slots 1 to 6 as the ids in sViewsWithIds. The private constructor passes those
 * slots to the parent in the parent's order. Nothing is bound from data, so the dirty flags only
 * record a requested rebind, and executeBindings clears them.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.resource.drawable.ViewIds;

public class ItemMessageReceiveBindingImpl extends ItemMessageReceiveBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_message_receive_time, 1);
        sViewsWithIds.put(ViewIds.ixnelor_message_receive_layout, 2);
        sViewsWithIds.put(ViewIds.ixnelor_message_receive_checkbox, 3);
        sViewsWithIds.put(ViewIds.ixnelor_message_receive_text, 4);
        sViewsWithIds.put(ViewIds.ixnelor_message_receive_fail, 5);
        sViewsWithIds.put(ViewIds.ixnelor_message_receive_progress, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public ItemMessageReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ItemMessageReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the checkbox, is passed first and slot 1, the time text, last. Changing the
        // map's slot numbers without these indexes would put a view in the wrong field or fail the
        // cast.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (View) bindings[5]
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist here, so the id and value are ignored and true comes back.
            return variableSet;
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

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x1, and
     * executeBindings resets it to 0.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
