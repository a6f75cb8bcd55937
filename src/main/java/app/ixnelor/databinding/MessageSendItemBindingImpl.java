/*
 * Builds the binding for a sent-message row. mapBindings collects seven views, the root plus six
 * ids. The constructor passes the checkbox, the view with the send-fail id, the inner layout, the
 * progress bar, the message text and the time text to the superclass, and keeps the root
 * LinearLayout here. Nothing is bound from data, so the flag methods only record whether the
 * rebind scheduled at construction has run.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.resource.drawable.ViewIds;
import androidx.databinding.library.R;

public class MessageSendItemBindingImpl extends ItemMessageSendBinding {

    /**
     * The value -1 sets all bits until the constructor's invalidateAll reduces it to 0x1.
     */
    public long mDirtyFlags = -1;

    public final LinearLayout rootLayout;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ixnelor_message_send_time, 1);
        sViewsWithIds.put(ViewIds.ixnelor_message_send_layout, 2);
        sViewsWithIds.put(ViewIds.ixnelor_message_send_checkbox, 3);
        sViewsWithIds.put(ViewIds.ixnelor_message_send_progress, 4);
        sViewsWithIds.put(ViewIds.ixnelor_message_send_fail, 5);
        sViewsWithIds.put(ViewIds.ixnelor_message_send_text, 6);
    }
    public MessageSendItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 is the root, and slots 1 to 6 match the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private MessageSendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[3]
                , (View) bindings[5]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Storing this instance under R.id.dataBinding ties the root view to this binding.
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
        // Accepts any id and ignores the value, as this binding holds no variables.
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
