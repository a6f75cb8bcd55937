/*
 * Minimal concrete binding for the subtitle layout. The root LinearLayout is taken from slot 0,
 * its tag cleared, the binding stored on the root, and one rebind scheduled. No expressions are
 * bound, so executeBindings only clears dirtyFlags and onFieldChange always returns false.
 */
package app.ixnelor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.library.R;

public class ItemContactDetailSubtitleBindingImpl extends ItemContactDetailSubtitleBinding {

    // views
    public final LinearLayout rootLayout;

    /**
     * All bits are set at construction; invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ItemContactDetailSubtitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // collects the layout's views into an array; only the root view is bound here
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemContactDetailSubtitleBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Passes 0 observable fields, matching onFieldChange ignoring all changes.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this instance retrievable from the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
