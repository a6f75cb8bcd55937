/*
 * Concrete alias-row binding. It maps two view ids to slots, takes the alias text from slot 1 and
 * the root from slot 0, and pushes mAlias into that text view. setAlias sets bit 0x1 and
 * invalidateAll sets bit 0x2; executeBindings takes and clears the mask, then sets the text when
 * either bit is present.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrelia.mytel.widget.IconfontTextView;

import app.resource.drawable.BindingFieldIds;
import app.resource.drawable.ViewIds;

public class ItemAliasBindingImpl extends ItemAliasBinding {

    public static final SparseIntArray viewIdMap;
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 1 is not listed here, yet the constructor still reads it as the alias text view.
        viewIdMap.put(ViewIds.ixnelor_alias_layout, 2);
        viewIdMap.put(ViewIds.ixnelor_alias_selected, 3);
    }

    public ItemAliasBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root, alias text, alias layout and selected icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ItemAliasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2]
                , (IconfontTextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aliasText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which on its own is enough to refresh the text.
            dirtyFlags = 2;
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
    public void setAlias(java.lang.String Alias) {
        // Stored before the lock is taken, so the next executeBindings reads the new value.
        this.mAlias = Alias;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFieldIds.alias);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the mask is taken, so a value set during this pass is still applied.
        java.lang.String Alias = this.mAlias;
        // The mask 0x3 matches either bit: 0x1 after setAlias, 0x2 after invalidateAll. This means
        // the first pass after construction writes the text as well.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.aliasText, Alias);
        }
    }
}
