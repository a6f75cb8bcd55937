/*
 * Concrete binding for the double-card help screen. The public constructor has mapBindings walk
 * the root view and fill a five-slot array: slot 0 is the root and slots 1 to 4 are the views
 * listed in sViewsWithIds. The private constructor hands those slots to the parent in its own
 * argument order. No variables or expressions are bound, so the dirty flag only records that a
 * rebind was requested, and executeBindings merely clears it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.resource.drawable.ViewIds;

public class ActivityDoublecardHelpBindingImpl extends ActivityDoublecardHelpBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; the toolbar id, for example, goes
        // to slot 1, which becomes the Toolbar argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_doublecard_toolbar, 1);
        sViewsWithIds.put(ViewIds.ixnelor_doublecard_help_content, 2);
        sViewsWithIds.put(ViewIds.ixnelor_doublecard_help_confirm, 3);
        sViewsWithIds.put(ViewIds.ixnelor_doublecard_help_nonono, 4);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityDoublecardHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityDoublecardHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (Toolbar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets a later bind or getBinding on the same view
        // return this object instead of mapping the tree again.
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
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1 before
     * any rebind runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
