/*
 * Wraps the contact card's travel-call row, whose only bound view is its FrameLayout root. inflate
 * creates the view and this binding together through ViewDataBinding.inflateInternal, using the
 * default binding component. The constructor then records the root, attaches the binding to it and
 * schedules a first rebind, which only clears the dirty flag.
 */
package app.ixnelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.drawable.LayoutRes;

/**
 * Binding of ixnelor_item_contact_detail_jalrezo, the contact card's row that hosts the travel-call
 * records (the fragment_conversation_record navigation host, which the adapter looks up itself).
 * The layout has no expressions, so executeBindings() sets no view values.
 */
public class ItemContactDetailJalrezoBinding extends ViewDataBinding {

    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ItemContactDetailJalrezoBinding(DataBindingComponent bindingComponent, View root) {
        // There is one slot and no id map, so only the root view is collected and child views must
        // be found another way.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemContactDetailJalrezoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public static ItemContactDetailJalrezoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater. True adds the row to root at once; false only uses
        // root for layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.ixnelor_item_contact_detail_jalrezo, root,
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
