/*
 * Concrete keypad-key binding that only resolves views. Three ids map to slots 1 to 3, the root at
 * slot 0 becomes keyboardLayout, and the root is tagged with the binding. With no variables or
 * listeners, the dirty mask only records that a rebind is due, and executeBindings clears it.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.ViewIds;

public class ItemDailKeyboardBindingImpl extends ItemDailKeyboardBinding  {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // Number text, letter text and icon fill slots 1, 2 and 3.
        viewIdMap.put(ViewIds.ixnelor_item_dail_keyboard_number, 1);
        viewIdMap.put(ViewIds.ixnelor_item_dail_keyboard_letter, 2);
        viewIdMap.put(ViewIds.ixnelor_item_dail_keyboard_icon, 3);
    }

    public ItemDailKeyboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, the extra one holding the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ItemDailKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        // keyboardLayout is the root here, so this clears the root's marker tag.
        this.keyboardLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses.
            dirtyFlags = 1;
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the mask is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
