/*
 * Concrete detail-screen binding that only resolves views. It maps twelve view ids to array slots,
 * casts the slots into the parent's fields and tags the root with itself. With no variables or
 * listeners, the dirty mask has only one meaning, "rebind needed", and executeBindings simply
 * clears it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrelia.mytel.widget.LimitedSwitch;

import app.resource.drawable.ViewIds;

public class ActivityDetailBindingImpl extends ActivityDetailBinding {

    /**
     * Slots 1 to 12 come from these ids; slot 0 is the root and is not listed.
     */
    public static final SparseIntArray viewIdMap;
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.ixnelor_detail_toolbar, 1);
        viewIdMap.put(ViewIds.ixnelor_detail_number, 2);
        viewIdMap.put(ViewIds.ixnelor_detail_location, 3);
        viewIdMap.put(ViewIds.ixnelor_detail_time, 4);
        viewIdMap.put(ViewIds.ixnelor_detail_change, 5);
        viewIdMap.put(ViewIds.ixnelor_detail_alias_text, 6);
        viewIdMap.put(ViewIds.ixnelor_detail_switch, 7);
        viewIdMap.put(ViewIds.ixnelor_detail_autoshut, 8);
        viewIdMap.put(ViewIds.xiaohaodetail_autoshut_text, 9);
        viewIdMap.put(ViewIds.ixnelor_detail_changeNumber, 10);
        viewIdMap.put(ViewIds.ixnelor_detail_long, 11);
        viewIdMap.put(ViewIds.ixnelor_detail_expire_text, 12);
    }

    public ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: slot 0 for the root plus the twelve mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12 is passed as expireText and slot 9 as autoShutText, which matches the parent's
        // parameter order rather than its field order.
        super(bindingComponent, root, 0, (TextView) bindings[6]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[2]
                , (LimitedSwitch) bindings[7]
                , (TextView) bindings[4]
                , (Toolbar) bindings[1]
                , (TextView) bindings[9]
        );
        // Holds all ones until invalidateAll sets it to 1 a few lines later.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the library hand back this binding for the same root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true between an invalidate and the next executeBindings.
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
            // No view is updated; clearing the mask is what makes hasPendingBindings return false
            // after a rebind.
            this.dirtyFlags = 0;
        }
    }

}
