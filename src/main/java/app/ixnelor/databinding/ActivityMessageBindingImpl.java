/*
 * Concrete binding for the message screen. The public constructor gathers the layout's views with
 * mapBindings, and the private one casts them into the base class fields by slot, with slot 0 as
 * the root LinearLayout. There are no binding expressions, so executeBindings only clears
 * dirtyFlags and onFieldChange never requests a rebind.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class ActivityMessageBindingImpl extends ActivityMessageBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to a fixed slot in the 9-entry bindings array; the super call reads
        // these slots, so changing a slot here requires changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_message_toolbar, 1);
        sViewsWithIds.put(ViewIds.ixnelor_conversation_tip, 2);
        sViewsWithIds.put(ViewIds.ixnelor_message_loading, 3);
        sViewsWithIds.put(ViewIds.ixnelor_message_list, 4);
        sViewsWithIds.put(ViewIds.ixnelor_message_edit_layout, 5);
        sViewsWithIds.put(ViewIds.ixnelor_message_edit, 6);
        sViewsWithIds.put(ViewIds.ixnelor_message_send, 7);
        sViewsWithIds.put(ViewIds.ixnelor_message_106mask, 8);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * All bits are set at first; invalidateAll in the constructor narrows it to 0x1 until the
     * first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public ActivityMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // collects the layout's views into an array indexed as in sViewsWithIds
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityMessageBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // For example, ixnelor_message_106mask is slot 8 and becomes messageMask, and slot 5 goes
        // to the messageEditLayout parameter.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[8],
            (EditText) bindings[6], (LinearLayout) bindings[5], (RecyclerView) bindings[4],
            (LinearLayout) bindings[3], (TextView) bindings[7], (Toolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets a later bind on the root find this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
