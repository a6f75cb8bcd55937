/*
 * Maps the auto on/off screen's views into public fields once, at construction. mapBindings walks
 * the inflated tree into a seven-slot array, with the root in slot 0 and each view whose id is in
 * sViewsWithIds in its given slot. The constructor casts each slot to its field. Afterwards only
 * the dirty flag changes: invalidateAll sets it and asks for a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether a clear is still due.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;

/**
 * Binding of ixnelor_activity_autoshut (the auto on/off screen): the toolbar, the on/off switch and
 * the start (number off) and end (number on again) time rows. The layout has no expressions, so
 * executeBindings() sets no view values.
 */
public class ActivityAutoshutBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    public final Toolbar autoshutToolbar;
    public final CompoundButton autoshutSwitch;
    public final View startLayout;
    public final TextView startText;
    public final View endLayout;
    public final TextView endText;

    /**
     * -1 marks every binding pending from construction. invalidateAll then lowers it to 1, which
     * is still non-zero, until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout.
        sViewsWithIds.put(ViewIds.ixnelor_autoshut_toolbar, 1);
        sViewsWithIds.put(ViewIds.ixnelor_autoshut_switch, 2);
        // The close-layout id fills slot 3, which becomes startLayout. The open-layout id fills
        // slot 5, which becomes endLayout.
        sViewsWithIds.put(ViewIds.ixnelor_autoshut_close_layout, 3);
        sViewsWithIds.put(ViewIds.ixnelor_autoshut_start_text, 4);
        sViewsWithIds.put(ViewIds.ixnelor_autoshut_open_layout, 5);
        sViewsWithIds.put(ViewIds.ixnelor_autoshut_end_text, 6);
    }

    public ActivityAutoshutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityAutoshutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.autoshutToolbar = (Toolbar) bindings[1];
        this.autoshutSwitch = (CompoundButton) bindings[2];
        this.startLayout = (View) bindings[3];
        this.startText = (TextView) bindings[4];
        this.endLayout = (View) bindings[5];
        this.endText = (TextView) bindings[6];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock. requestRebind is called after the
        // lock is released.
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
