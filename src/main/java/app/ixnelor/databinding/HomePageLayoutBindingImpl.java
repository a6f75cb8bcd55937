/*
 * Binds the home page layout. The private constructor receives a 15-slot array from mapBindings,
 * passes fourteen id-matched views to the superclass and keeps the outer root frame itself as
 * rootLayout4. The superclass's own rootLayout is a different view: the LinearLayout with the
 * root-layout id in slot 1. The remaining methods carry no data. invalidateAll marks one dirty bit
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether that
 * has happened.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.syrelia.mytel.widget.Banner;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class HomePageLayoutBindingImpl extends HomePageLayoutBinding {

    public long mDirtyFlags = -1;

    /**
     * Holds the view at slot 0, the root passed in. It is kept here because the superclass field
     * named rootLayout holds slot 1.
     */
    public final FrameLayout rootLayout4;

    public static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids take slots 1 to 14 and the root takes slot 0, which is why 15 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_home_page_root_layout, 1);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_info_layout, 2);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_number, 3);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_invalid_text, 4);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_location, 5);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_banner, 6);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_grid, 7);
        sViewsWithIds.put(ViewIds.ixnelor_home_xiaomi_entry, 8);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_conversation, 9);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_message_tip, 10);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_dail, 11);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_contact, 12);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_init_layout, 13);
        sViewsWithIds.put(ViewIds.ixnelor_home_page_buy_button, 14);
    }
    public HomePageLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private HomePageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, banner is
        // slot 6 and buyButton is slot 14.
        super(bindingComponent, root, 0
                , (Banner) bindings[6]
                , (TextView) bindings[14]
                , (FrameLayout) bindings[12]
                , (FrameLayout) bindings[9]
                , (FrameLayout) bindings[11]
                , (GridView) bindings[7]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[10]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[8]
                );
        this.rootLayout4 = (FrameLayout) bindings[0];
        this.rootLayout4.setTag(null);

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
        // Reports success for any id without storing the value, since no variables are kept.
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
        // Returns false because there are no observable fields to react to.
        return false;
    }

}
