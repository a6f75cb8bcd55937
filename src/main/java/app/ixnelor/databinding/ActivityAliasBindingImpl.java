/*
 * Binds the alias screen's inflated views. mapBindings fills a three-slot array with the root in
 * slot 0 and the list and toolbar in the slots sViewsWithIds assigns. The list and toolbar then go
 * to ActivityAliasBinding's constructor. The only state is the dirty flag: invalidateAll raises it
 * and schedules a rebind, and executeBindings clears it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.drawable.ViewIds;

/**
 * Binding of ixnelor_activity_alias (the alias screen). The layout has no expressions, so
 * executeBindings() sets no view values.
 */
public class ActivityAliasBindingImpl extends ActivityAliasBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout; the list and the toolbar take slots 1 and 2.
        sViewsWithIds.put(ViewIds.ixnelor_alias_list, 1);
        sViewsWithIds.put(ViewIds.ixnelor_alias_toolbar, 2);
    }

    public ActivityAliasBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count, the root plus the two ids mapped above. A view whose id is not
        // found leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityAliasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Toolbar) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding under the dataBinding key lets DataBindingUtil find it again from
        // the root view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
