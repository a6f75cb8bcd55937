/*
 * Holds the views of one home grid cell: an image, a label, and bottom and right line views.
 * mapBindings finds them and puts them in a five-slot array, with slot 0 as the root. Nothing is
 * bound from data, so setVariable ignores its id and value and reports true, and executeBindings
 * only clears the dirty flags.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.resource.drawable.ViewIds;

public class HomeGridItemBinding extends ItemHomeGridBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_home_grid_item_iv, 1);
        sViewsWithIds.put(ViewIds.ixnelor_home_grid_item_tv, 2);
        sViewsWithIds.put(ViewIds.ixnelor_home_grid_line_bottom, 3);
        sViewsWithIds.put(ViewIds.ixnelor_home_grid_line_right, 4);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    public HomeGridItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private HomeGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 are passed as an ImageView, a TextView and two Views, in the same order as
        // the id map, so a changed map entry must be matched here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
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

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x1, so
     * hasPendingBindings reports true until the first executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
