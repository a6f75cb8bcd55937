/*
 * Concrete binding for the contact number layout. mapBindings fills a 5-slot array from the views,
 * with slot 0 as the root LinearLayout, and the private constructor casts slots 1 to 4 into the
 * base class fields. There are no expressions, so executeBindings only clears dirtyFlags.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syrelia.mytel.widget.IconfontTextView;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class ItemContactDetailNumberBindingImpl extends ItemContactDetailNumberBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // ixnelor_contact_detail_dail is slot 2 and becomes dialButton; the ids are used exactly
        // as declared in ViewIds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_contact_detail_number, 1);
        sViewsWithIds.put(ViewIds.ixnelor_contact_detail_dail, 2);
        sViewsWithIds.put(ViewIds.ixnelor_contact_detail_message, 3);
        sViewsWithIds.put(ViewIds.ixnelor_contact_detail_block, 4);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x1.
     */
    public long dirtyFlags = -1L;

    public ItemContactDetailNumberBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // collects the layout's views into an array indexed as in sViewsWithIds
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemContactDetailNumberBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Arguments follow the base parameter order of block, dial, message, number, not slot
        // order.
        super(bindingComponent, root, 0, (IconfontTextView) bindings[4], (IconfontTextView) bindings[2],
            (IconfontTextView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules one executeBindings pass, which just resets the flags to 0.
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
        // No observable fields are tracked, so nothing triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
