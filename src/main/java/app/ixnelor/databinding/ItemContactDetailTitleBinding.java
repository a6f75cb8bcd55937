/*
 * Gives the contact card's title row its root and three text views. mapBindings collects four
 * slots with no id map, so the three texts are found by their binding tags, and the constructor
 * clears each tag once it has been read. inflate builds the view and the binding in one step.
 * After that only the dirty flag changes, set by invalidateAll and cleared by executeBindings.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

/**
 * Binding of ixnelor_item_contact_detail_title, the contact card's title row: the name and the two
 * slot tags (subtitle for the first slot, value for the second), tagged binding_1 to binding_3. The
 * adapter fills them; the layout has no expressions, so executeBindings() sets no view values.
 */
public class ItemContactDetailTitleBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView title;
    public final TextView subtitle;
    public final TextView value;

    public long mDirtyFlags = -1L;

    public ItemContactDetailTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, and slots 1 to 3 are the views tagged binding_1 to binding_3. A
        // missing tag leaves its slot null, and the setTag call below would then throw
        // NullPointerException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemContactDetailTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.title = (TextView) bindings[1];
        this.subtitle = (TextView) bindings[2];
        this.value = (TextView) bindings[3];
        this.rootLayout.setTag(null);
        // Clears the binding_N tags that mapBindings matched, leaving each view's plain tag null.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.value.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public static ItemContactDetailTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The result comes back typed through
        // inflateInternal's generic return.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_title, root,
                attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
