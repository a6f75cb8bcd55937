/*
 * Concrete binding for the message edit screen. mapBindings collects the views into a 9-slot
 * array, and the private constructor casts slots 1 to 8 into the base class and keeps slot 0 as
 * the root LinearLayout. The binding is then tagged onto the root. No expressions are bound, so
 * executeBindings just clears dirtyFlags.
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

import com.syrelia.mytel.widget.IconfontTextView;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class ActivityMessageEditBindingImpl extends ActivityMessageEditBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must agree with the casts in the private constructor;
        // ixnelor_messageEdit_contact is slot 5, which is cast to IconfontTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_edit_message_toolbar, 1);
        sViewsWithIds.put(ViewIds.ixnelor_conversation_tip, 2);
        sViewsWithIds.put(ViewIds.ixnelor_messageEdit_receiver_text, 3);
        sViewsWithIds.put(ViewIds.ixnelor_messageEdit_receiver, 4);
        sViewsWithIds.put(ViewIds.ixnelor_messageEdit_contact, 5);
        sViewsWithIds.put(ViewIds.ixnelor_messageEdit_edit_layout, 6);
        sViewsWithIds.put(ViewIds.ixnelor_messageEdit_edit, 7);
        sViewsWithIds.put(ViewIds.ixnelor_messageEdit_send, 8);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts as all ones, and the constructor's invalidateAll replaces it with 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityMessageEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // collects the layout's views into an array indexed as in sViewsWithIds
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityMessageEditBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The toolbar from slot 1 is the second view argument, after the tip from slot 2, matching
        // the base constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0, (TextView) bindings[2], (Toolbar) bindings[1],
            (IconfontTextView) bindings[5], (EditText) bindings[7], (LinearLayout) bindings[6],
            (EditText) bindings[4], (TextView) bindings[3], (TextView) bindings[8]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // No observable fields are registered, so there is never a change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
