/*
 * Turns the inflated protocol page into a binding. mapBindings puts the root in slot 0 and the
 * progress bar, confirm, cancel and button views in slots 1 to 4. The constructor hands those four
 * to ProtocolActivityBinding, which holds them as fields, and keeps the root here as rootLayout.
 * Afterwards only the dirty flag changes: invalidateAll sets it and executeBindings clears it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;

/**
 * Binding of ixnelor_activity_protocol, the one the secret-number mapper makes for that layout. The
 * page itself (a WebView, ixnelor_protocol_container) is looked up by the activity. The layout has
 * no expressions, so executeBindings() sets no view values.
 */
public class ActivityProtocolBinding extends ProtocolActivityBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout.
        sViewsWithIds.put(ViewIds.ixnelor_protocol_progress, 1);
        sViewsWithIds.put(ViewIds.ixnelor_protocol_confirm, 2);
        sViewsWithIds.put(ViewIds.ixnelor_protocol_cancel, 3);
        sViewsWithIds.put(ViewIds.ixnelor_protocol_button, 4);
    }

    public ActivityProtocolBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityProtocolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order matters. Slot 2 (the confirm id) becomes agreeButton, slot 3 (the cancel
        // id) becomes declineButton, and slot 4 (the button id) becomes protocolPanel. Both button
        // slots are TextViews, so swapping them still compiles but swaps the views.
        super(bindingComponent, root, 0, (ProgressBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (View) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks everything dirty and schedules the first rebind as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
