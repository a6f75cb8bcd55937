/*
 * Resolves the toolbar, newButton and contactRecycler from an inflated contact detail tree and
 * hands them to ContactDetailBaseBinding. executeBindings() writes nothing to the views, so the
 * dirty flags only record whether invalidateAll() has run since the last executeBindings().
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class ContactDetailBinding extends ContactDetailBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is not listed;
     * the constructor reads it as the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.ixnelor_contact_detail_toolbar, 1);
        viewIds.put(ViewIds.ixnelor_contact_detail_new, 2);
        viewIds.put(ViewIds.ixnelor_contact_detail_recycler, 3);
    }

    // views
    public final LinearLayout rootLayout;

    public ContactDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 4 slots, one more than the highest index in viewIds, so bindings[3] exists for
        // the recycler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private ContactDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.syrelia.mytel.widget.IconfontTextView) bindings[2]
                , (com.syrelia.ixnelor.ui.widget.NestedRecyclerView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root view, then tags root with this binding under
        // R.id.dataBinding so later lookups on that view return this object.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initializer, so a new binding ends with mDirtyFlags at 0x1 and a
        // rebind already requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock so the scheduling work does not hold this object's monitor.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. After executeBindings() it stays false until invalidateAll() sets bit 0
     * again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change is ever
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports true for any variableId and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Binds nothing to the views; it only clears the flags under the same lock that
            // invalidateAll() uses.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
