/*
 * Binds the no-call-log row, whose whole layout is the single text view kept in emptyText. With
 * nothing to bind, invalidateAll, executeBindings and hasPendingBindings only raise and clear a
 * dirty flag.
 */
package app.ixnelor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.library.R;

public class ContactNoCallLogItemBindingImpl extends ContactNoCallLogItemBinding {

    public long mDirtyFlags = -1;


    public final TextView emptyText;

    public ContactNoCallLogItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The id map is null because the root is the only view needed, so one slot is requested
        // and emptyText is slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ContactNoCallLogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.emptyText = (TextView) bindings[0];
        this.emptyText.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, since this class keeps no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
