/*
 * Concrete dial-screen binding: it finds the screen's views in an array built by
 * ViewDataBinding.mapBindings, passes them to the parent constructor, and creates four click
 * listeners that all call back into _internalCallbackOnClick with a source id from 1 to 4. A bit
 * mask in dirtyFlags records what changed. invalidateAll and setActivity set bits and request a
 * rebind, and executeBindings later takes and clears the mask under the object lock, attaching the
 * listeners when the full-invalidate bit is set. Clicks read the current activity at click time
 * and do nothing while it is null.
 */
package app.ixnelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.mytel.widget.IconfontTextView;
import com.syrelia.ixnelor.ui.dail.IxnelorDailActivity;
import com.syrelia.ixnelor.ui.generated.callback.OnClickListener;
import com.syrelia.ixnelor.ui.widget.NestedRecyclerView;

import app.resource.drawable.BindingFieldIds;
import app.resource.drawable.ViewIds;

/**
 * Implements the click stub interface so the shared OnClickListener objects can call back here
 * with their source id.
 */
public class ActivityDailBindingImpl extends ActivityDailBinding implements OnClickListener.Listener {

    /**
     * Maps layout view ids to slots in the bindings array. Slots 5 to 14 come from this map, while
     * slot 0 and slots 1 to 4 have no id entry; the constructor casts them as the root and the
     * four clickable buttons.
     */
    public static final SparseIntArray viewIdMap;
    public final LinearLayout rootLayout;
    public final View.OnClickListener hideListener;
    public final View.OnClickListener clearListener;
    public final View.OnClickListener dialListener;
    public final View.OnClickListener backspaceListener;
    /**
     * Bit 0x1 marks a new activity and bit 0x2 marks a full invalidate. Every read and write
     * happens under synchronized(this), so a setter and a rebind cannot lose each other's bits.
     */
    public long dirtyFlags;

    static {
        // Built once when the class loads and shared by every instance.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.ixnelor_dail_toolbar, 5);
        viewIdMap.put(ViewIds.ixnelor_conversation_tip, 6);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_show_layout, 7);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_show_divider, 8);
        viewIdMap.put(ViewIds.ixnelor_dail_contact_list, 9);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_layout, 10);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_add, 11);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_edit, 12);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_name, 13);
        viewIdMap.put(ViewIds.ixnelor_dail_keyboard_recycler, 14);
    }

    public ActivityDailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 15 slots, one for each view index used below, with the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }

    private ActivityDailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects. For example, slot 12
        // becomes numberText, and slots 1 to 4 become the hide, clear, dial and backspace buttons.
        super(bindingComponent, root, 0, (TextView) bindings[6]
                , (NestedRecyclerView) bindings[9]
                , (IconfontTextView) bindings[11]
                , (IconfontTextView) bindings[3]
                , (IconfontTextView) bindings[4]
                , (TextView) bindings[12]
                , (IconfontTextView) bindings[2]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[13]
                , (RecyclerView) bindings[14]
                , (View) bindings[8]
                , (IconfontTextView) bindings[1]
                , (LinearLayout) bindings[7]
                , (Toolbar) bindings[5]
        );
        // Set to all ones first; invalidateAll below replaces it with 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags removes the markers the library used to find these views while
        // mapping.
        this.rootLayout.setTag(null);
        this.dialButton.setTag(null);
        this.backspaceButton.setTag(null);
        this.clearButton.setTag(null);
        this.hideButton.setTag(null);
        // Tagging the root with this binding lets the library return this same object when the
        // root view is bound again.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.hideListener = new OnClickListener(this, 1);
        this.clearListener = new OnClickListener(this, 2);
        this.dialListener = new OnClickListener(this, 3);
        this.backspaceListener = new OnClickListener(this, 4);
        // Schedules the first rebind, which attaches the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped; 0x2 on its own is
            // enough because executeBindings checks only that bit.
            dirtyFlags = 2;
        }
        // requestRebind hands the work to the library's rebind scheduling instead of binding right
        // away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from setActivity alone.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to react to.
        return false;
    }

    @Override
    public void setActivity(IxnelorDailActivity Activity) {
        // The field is written before the lock is taken, so a click that arrives now already sees
        // the new activity.
        this.mActivity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Sends the change under the handler property id.
        notifyPropertyChanged(BindingFieldIds.handler);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the mask under the lock means bits set during this bind are kept for
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-invalidate bit rewires listeners. A mask of 0x1 from setActivity alone
        // leaves the buttons untouched, while the 0x2 set at construction attaches all four.
        if ((dirtyFlags & 0x2L) != 0) {
            this.dialButton.setOnClickListener(this.dialListener);
            this.backspaceButton.setOnClickListener(this.backspaceListener);
            this.clearButton.setOnClickListener(this.clearListener);
            this.hideButton.setOnClickListener(this.hideListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // A source id outside 1 to 4 matches no case and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // Activity != null
                boolean HandlerJavaLangObjectNull = false;
                // Activity
                IxnelorDailActivity Activity = mActivity;


                // Reading mActivity once into a local keeps the null check and the call on the
                // same object even if setActivity runs in between. Source 1 is the hide button's
                // listener, and it calls showPanels.
                HandlerJavaLangObjectNull = (Activity) != (null);
                if (HandlerJavaLangObjectNull) {


                    Activity.showPanels();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Activity != null
                boolean HandlerJavaLangObjectNull = false;
                // Activity
                IxnelorDailActivity Activity = mActivity;


                // Source 2 is the clear button's listener; it calls hidePanels when an activity is
                // set.
                HandlerJavaLangObjectNull = (Activity) != (null);
                if (HandlerJavaLangObjectNull) {


                    Activity.hidePanels();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // Activity != null
                boolean HandlerJavaLangObjectNull = false;
                // Activity
                IxnelorDailActivity Activity = mActivity;
                // Activity.binding.numberText.getText().toString().replace(" ", "")
                String AndroidWidgetTextViewGetTextToStringReplaceStringString = null;
                // Activity.binding.numberText.getText().toString()
                String AndroidWidgetTextViewGetTextToString = null;
                // Activity.binding.numberText
                TextView AndroidWidgetTextView = null;
                // Activity.binding.numberText.getText()
                CharSequence AndroidWidgetTextViewGetText = null;


                HandlerJavaLangObjectNull = (Activity) != (null);
                if (HandlerJavaLangObjectNull) {


                    AndroidWidgetTextView = Activity.binding.numberText;
                    AndroidWidgetTextViewGetText = AndroidWidgetTextView.getText();
                    AndroidWidgetTextViewGetTextToString = AndroidWidgetTextViewGetText.toString();
                    // Spaces are stripped before dialing, so "12 34 5" on screen dials "12345".
                    // The text is read through the activity's own binding field, not this object.
                    AndroidWidgetTextViewGetTextToStringReplaceStringString = AndroidWidgetTextViewGetTextToString.replace(" ", "");

                    Activity.dial(AndroidWidgetTextViewGetTextToStringReplaceStringString);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // Activity != null
                boolean HandlerJavaLangObjectNull = false;
                // Activity
                IxnelorDailActivity Activity = mActivity;
                // Activity.binding.numberText.getText()
                CharSequence AndroidWidgetTextViewGetText = null;
                // Activity.binding.numberText.getText().length() >= 1
                boolean AndroidWidgetTextViewGetTextLengthGte1 = false;
                // Activity.binding.numberText.getText().subSequence(0, Activity.binding.numberText.getText().length() - 1)
                CharSequence AndroidWidgetTextViewGetTextSubSequence0ActivityBindingNumberTextGetTextLength1 = null;
                // Activity.binding.numberText.getText().toString().replace(" ", "")
                String AndroidWidgetTextViewGetTextToStringReplaceStringString = null;


                HandlerJavaLangObjectNull = (Activity) != (null);
                if (HandlerJavaLangObjectNull) {


                    AndroidWidgetTextViewGetText = Activity.binding.numberText.getText();
                    // The length check keeps subSequence from getting an end index of -1 on empty
                    // text.
                    AndroidWidgetTextViewGetTextLengthGte1 = (AndroidWidgetTextViewGetText.length()) >= (1);
                    if (AndroidWidgetTextViewGetTextLengthGte1) {

                        // Drops the last character, so "12 3" becomes "12 ".
                        AndroidWidgetTextViewGetTextSubSequence0ActivityBindingNumberTextGetTextLength1 = AndroidWidgetTextViewGetText.subSequence(0, AndroidWidgetTextViewGetText.length() - 1);

                        Activity.binding.numberText.setText(AndroidWidgetTextViewGetTextSubSequence0ActivityBindingNumberTextGetTextLength1);
                    }
                    // The filter runs even when nothing was removed. After the example above it
                    // receives "12", and on empty text it receives an empty string.
                    AndroidWidgetTextViewGetTextToStringReplaceStringString = Activity.binding.numberText.getText().toString().replace(" ", "");
                    Activity.presenter.filterRecords(AndroidWidgetTextViewGetTextToStringReplaceStringString);
                }
                break;
            }
        }
    }
}
