/*
 * Wires the home screen's views to a binding object. mapBindings fills a 12-slot array from the
 * root and the ids below, and the private constructor hands those slots to the superclass in its
 * parameter order, which differs from slot order. After the root is tagged, invalidateAll
 * schedules a first pass, and executeBindings just clears the dirty flag because no data is bound.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.syrelia.mytel.widget.IconfontTextView;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class HomeActivityBindingImpl extends HomeActivityBinding {

    /**
     * Every bit is set until the constructor calls invalidateAll, which leaves only 0x1.
     */
    public long mDirtyFlags = -1;

    public static final SparseIntArray sViewsWithIds;
    static {
        // Each number is an index into the bindings array. Slot 0 is the root RelativeLayout, so
        // 11 ids plus the root give the 12 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.qinxin_home_toolbar, 1);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_layout, 2);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_0, 3);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_text_0, 4);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_1, 5);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_text_1, 6);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_2, 7);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_text_2, 8);
        sViewsWithIds.put(ViewIds.ixnelor_home_indicator_triangle, 9);
        sViewsWithIds.put(ViewIds.ixnelor_home_setting, 10);
        sViewsWithIds.put(ViewIds.ixnelor_home_pager, 11);
    }
    public HomeActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private HomeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] (toolbar) is passed, but the superclass drops it. It is reachable only
        // through the view tree.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (View) bindings[9]
                , (ViewPager) bindings[11]
                , (IconfontTextView) bindings[10]
                );
        // rootLayout was assigned from bindings[0] by the superclass constructor, so it is
        // non-null here. Its tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The lock keeps this write from interleaving with executeBindings, which locks the
            // same object. requestRebind is called after the lock is released.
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because localFieldCount is 0, so no field change
        // can mark this binding dirty.
        return false;
    }

}
