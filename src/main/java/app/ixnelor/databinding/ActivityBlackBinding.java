/*
 * Looks up the blacklist screen's six views once, when the binding is built, and exposes them as
 * final fields. mapBindings fills a six-slot array from the inflated tree, with the root in slot 0
 * and the five ids of sViewsWithIds in slots 1 to 5. The constructor casts each slot to its
 * field's type. After that, binding work reduces to a dirty flag that invalidateAll sets and
 * executeBindings clears.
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

import com.syrelia.mytel.widget.AdaptRecyclerView;

import app.resource.drawable.ViewIds;

/**
 * Binding of ixnelor_activity_black (the blacklist screen): the toolbar, the header with the
 * "block all 106" switch, the add button and the list. The layout has no expressions, so
 * executeBindings() sets no view values.
 */
public class ActivityBlackBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    public final Toolbar blackToolbar;
    public final View headerLayout;
    public final CompoundButton blockSwitch;
    public final TextView addText;
    public final AdaptRecyclerView blacklistList;

    public long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout.
        sViewsWithIds.put(ViewIds.ixnelor_black_toolbar, 1);
        // The 106 layout id fills slot 2, which becomes headerLayout. The 106 switch fills slot 3,
        // which becomes blockSwitch.
        sViewsWithIds.put(ViewIds.ixnelor_black_106_layout, 2);
        sViewsWithIds.put(ViewIds.ixnelor_black_106_switch, 3);
        sViewsWithIds.put(ViewIds.ixnelor_black_add_button, 4);
        sViewsWithIds.put(ViewIds.ixnelor_black_list, 5);
    }

    public ActivityBlackBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityBlackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.blackToolbar = (Toolbar) bindings[1];
        this.headerLayout = (View) bindings[2];
        this.blockSwitch = (CompoundButton) bindings[3];
        this.addText = (TextView) bindings[4];
        // The list is cast straight to AdaptRecyclerView. The layout must therefore use that class
        // for the list id, or construction throws ClassCastException.
        this.blacklistList = (AdaptRecyclerView) bindings[5];
        // Clears the root's plain tag, which mapBindings has already read.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever schedules a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
