/*
 * Holds the real-number screen's number input, verification row and code input. mapBindings finds
 * them once from the inflated tree, placing them in a four-slot array with the root in slot 0.
 * Nothing is bound from data: invalidateAll raises the dirty flag and requests a rebind,
 * executeBindings only lowers it again, and hasPendingBindings reports the flag.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;

/**
 * Binding of ixnelor_activity_real_number_set (binding or correcting the real number): the number
 * input and the verification-code row with its input. The layout has no expressions, so
 * executeBindings() sets no view values.
 */
public class ActivityRealNumberSetBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    public final EditText phoneInput;
    public final View verifyCodeLayout;
    public final EditText verifyCodeInput;

    public long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout.
        sViewsWithIds.put(ViewIds.ixnelor_realnumber_number, 1);
        // The row and its input have separate ids, so verifyCodeLayout and verifyCodeInput are
        // distinct views.
        sViewsWithIds.put(ViewIds.ixnelor_realnumber_code_ll, 2);
        sViewsWithIds.put(ViewIds.ixnelor_realnumber_code, 3);
    }

    public ActivityRealNumberSetBinding(DataBindingComponent bindingComponent, View root) {
        // 4 counts the root plus the three ids above. Adding an id to the map means raising this
        // count to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityRealNumberSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.phoneInput = (EditText) bindings[1];
        this.verifyCodeLayout = (View) bindings[2];
        this.verifyCodeInput = (EditText) bindings[3];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            // Non-zero means either the initial -1 or the 1 from invalidateAll. Only
            // executeBindings clears either one.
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
