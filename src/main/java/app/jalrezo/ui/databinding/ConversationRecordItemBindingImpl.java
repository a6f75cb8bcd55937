/*
 * Finds the container and the six row views that carry ids through mapBindings, hands them to
 * ConversationRecordItemBinding, then registers itself on the root view. No variables are
 * observed; the single dirty flag only records whether the initial, empty pass has run.
 */
package app.jalrezo.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bridge.binding.ViewIds;

public class ConversationRecordItemBindingImpl extends ConversationRecordItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from view ids; slot 0, the container, has no entry here.
        sViewsWithIds.put(ViewIds.ixnelor_item_conversation_checkbox, 1);
        sViewsWithIds.put(ViewIds.ixnelor_item_dail_calllog_icon_state, 2);
        sViewsWithIds.put(ViewIds.ixnelor_item_dail_calllog_icon_detail, 3);
        sViewsWithIds.put(ViewIds.ixnelor_item_dail_calllog_text_time, 4);
        sViewsWithIds.put(ViewIds.ixnelor_item_dail_calllog_text_primary, 5);
        sViewsWithIds.put(ViewIds.ixnelor_item_dail_calllog_text_secondary, 6);
    }

    public ConversationRecordItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ConversationRecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable variables. The casts follow the base constructor's parameter order
        // rather than slot order; for example, slot 3 (detail icon) comes before slot 2 (state
        // icon).
        super(bindingComponent, root, 0,
                (android.widget.CheckBox) bindings[1],
                (com.syrelia.mytel.widget.IconfontTextView) bindings[3],
                (com.syrelia.mytel.widget.IconfontTextView) bindings[2],
                (android.widget.LinearLayout) bindings[0],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[4]
        );
        // Only the container, the one view missing from the id table, has its tag cleared.
        this.mContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 marks a pending pass so hasPendingBindings reports true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No bound values exist, so a pass only resets the flag, making hasPendingBindings false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
