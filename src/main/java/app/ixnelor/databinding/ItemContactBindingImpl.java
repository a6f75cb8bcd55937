/*
 * Concrete contact-row binding. mapBindings fills a seven-slot array, with slot 0 as the root and
 * slots 1 to 6 from sViewsWithIds. The private constructor reorders those slots into the parent's
 * parameter order. No data is bound: invalidateAll only sets bit 0x1 and requests a rebind, and
 * executeBindings clears the flags without touching any view.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.resource.drawable.ViewIds;

public class ItemContactBindingImpl extends ItemContactBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_contact_item_layout, 1);
        sViewsWithIds.put(ViewIds.ixnelor_contact_item_name, 2);
        sViewsWithIds.put(ViewIds.ixnelor_contact_item_tag1, 3);
        sViewsWithIds.put(ViewIds.ixnelor_contact_item_tag2, 4);
        sViewsWithIds.put(ViewIds.ixnelor_contact_item_number, 5);
        sViewsWithIds.put(ViewIds.ixnelor_contact_item_divider, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public ItemContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ItemContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: the divider is slot 6 but goes first,
        // and the number is slot 5 but goes fourth. A new view needs both a map entry and a
        // matching place here.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // This layout declares no variables, so the id and value are ignored and true is
            // returned.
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

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
