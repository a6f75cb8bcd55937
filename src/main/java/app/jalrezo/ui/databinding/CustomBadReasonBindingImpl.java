/*
 * Wires the submit button and back icon of the custom bad-reason screen to a feedback presenter
 * and the hosting activity. The setters store the two variables and request a rebind.
 * executeBindings, however, acts only on the full-rebind bit, which attaches both click listeners.
 * Each click then reads whichever presenter or activity is stored at that moment, so the two
 * setters may be called in either order, before or after the first pass.
 */
package app.jalrezo.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.syrelia.mytel.widget.IconfontTextView;
import com.syrelia.jalrezo.ui.activities.CustomBadReasonActivity;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;

import app.bridge.binding.DataBindingIds;
import app.bridge.binding.ViewIds;

public class CustomBadReasonBindingImpl extends ActivityCustomBadReasonBinding implements OnClickListener.Listener {

    /**
     * Maps the toolbar, the divider and the custom-reason field to slots 3 to 5. Slots 0 to 2, the
     * root, the icon and the submit button, are not in this table.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.v_divider, 4);
        sViewsWithIds.put(ViewIds.et_custom_reason, 5);
    }

    // views
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final IconfontTextView mIconView;
    // OnClickListener
    public final View.OnClickListener mSubmitCallback;
    public final View.OnClickListener mBackCallback;

    public CustomBadReasonBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the three ids above plus the root, the icon and the submit button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CustomBadReasonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable variables. Slots 2, 5, 3 and 4 become the inherited button, edit
        // text, toolbar and divider, while the root and the icon are kept in fields of this class.
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatButton) bindings[2],
                (androidx.appcompat.widget.AppCompatEditText) bindings[5],
                (androidx.appcompat.widget.Toolbar) bindings[3],
                (android.view.View) bindings[4]
        );
        this.submitButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mIconView = (com.syrelia.mytel.widget.IconfontTextView) bindings[1];
        this.mIconView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Ids 2 and 1 select the submitFeedback and onBackPressed branches of
        // _internalCallbackOnClick.
        mSubmitCallback = new OnClickListener(this, 2);
        mBackCallback = new OnClickListener(this, 1);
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
            // 0x4 is the full-rebind bit and the only one executeBindings tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setActivity(@Nullable CustomBadReasonActivity context) {
        // Bit 0x2 marks the activity but is never tested in executeBindings, so this call changes
        // no view; it only decides what a later back click calls.
        this.mActivity = context;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.context);
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable FeedbackPresenter presenter) {
        // Bit 0x1 is likewise untested; a later submit click uses the presenter stored at click
        // time.
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.presenter);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never triggers a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // presenter
                FeedbackPresenter presenterSubmitFeedback = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // A submit click with no presenter set is ignored.
                presenterJavaLangObjectNull = (((presenterSubmitFeedback) != (null)));
                if (presenterJavaLangObjectNull) {
                    presenterSubmitFeedback.submitFeedback();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity
                CustomBadReasonActivity activityOnBackPressed = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                // A back click with no activity set is ignored.
                activityJavaLangObjectNull = (((activityOnBackPressed) != (null)));
                if (activityJavaLangObjectNull) {
                    activityOnBackPressed.onBackPressed();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits together, so a rebind requested during this pass sets
        // fresh bits and runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are only set on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
        this.submitButton.setOnClickListener(mSubmitCallback);

        this.mIconView.setOnClickListener(mBackCallback);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
