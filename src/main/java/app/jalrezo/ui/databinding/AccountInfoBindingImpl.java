/*
 * Pushes an account model and its fragment into the account-info views, redrawing only the parts
 * whose inputs changed. Setters, and change callbacks from the observed model, OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, recomputes
 * each value whose mask meets them, and writes it to its view. The dial and contacts buttons share
 * one entry point, _internalCallbackOnClick, which reads the current fragment at click time. Apart
 * from its initializer, every access to mDirtyFlags happens inside synchronized (this).
 */
package app.jalrezo.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import com.syrelia.jalrezo.ui.fragments.AccountInfoFragment;
import com.syrelia.ixnelor.jalrezo.ui.generated.callback.OnClickListener;

import app.bridge.binding.DataBindingIds;
import app.bridge.binding.StringIds;
import app.bridge.binding.ViewIds;
import app.util.PhoneNumbers;

/**
 * Implementing OnClickListener.Listener lets the two callback objects built in the constructor
 * route clicks back here, tagged with their source id.
 */
public class AccountInfoBindingImpl extends AccountInfoBinding implements OnClickListener.Listener {

    /**
     * Maps the id of each view that needs no binding code to its slot in the array from
     * mapBindings. Slots 0 to 7 hold the views this class writes to and are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.guideline_parent_left, 8);
        sViewsWithIds.put(ViewIds.tv_tip_surplus_duration, 9);
        sViewsWithIds.put(ViewIds.tv_tip_valid_time, 10);
        sViewsWithIds.put(ViewIds.surplus_left_barrier, 11);
        sViewsWithIds.put(ViewIds.surplus_right_barrier, 12);
        sViewsWithIds.put(ViewIds.valid_time_left_barrier, 13);
        sViewsWithIds.put(ViewIds.valid_time_right_barrier, 14);
        sViewsWithIds.put(ViewIds.delegate_state_left_barrier, 15);
        sViewsWithIds.put(ViewIds.delegate_state_right_barrier, 16);
        sViewsWithIds.put(ViewIds.tv_tip_conversation_record, 17);
        sViewsWithIds.put(ViewIds.guideline_parent_center, 18);
        sViewsWithIds.put(ViewIds.tv_missed_call, 19);
    }

    public AccountInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 20-entry array, one slot per view of the layout; the
        // private constructor then casts each slot into the matching base-constructor parameter.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private AccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable variables, the account model registered as local field
        // 0. The slot order must follow AccountInfoBinding's parameter order; for example, slot 5
        // is the switch and slot 4 the valid-time text.
        super(bindingComponent, root, 1,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.constraintlayout.widget.Barrier) bindings[15],
                (androidx.constraintlayout.widget.Barrier) bindings[16],
                (androidx.constraintlayout.widget.Guideline) bindings[18],
                (androidx.constraintlayout.widget.Guideline) bindings[8],
                (androidx.constraintlayout.widget.Barrier) bindings[11],
                (androidx.constraintlayout.widget.Barrier) bindings[12],
                (com.syrelia.mytel.widget.LimitedSwitch) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7],
                (androidx.appcompat.widget.AppCompatTextView) bindings[19],
                (androidx.appcompat.widget.AppCompatTextView) bindings[1],
                (androidx.appcompat.widget.AppCompatTextView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[17],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[9],
                (androidx.appcompat.widget.AppCompatTextView) bindings[10],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (androidx.constraintlayout.widget.Barrier) bindings[13],
                (androidx.constraintlayout.widget.Barrier) bindings[14]
        );
        // Clears the tags on the bound views once mapBindings has located them.
        this.mRoot.setTag(null);
        this.mDelegateSwitch.setTag(null);
        this.mDialButton.setTag(null);
        this.mContactsButton.setTag(null);
        this.mPhoneNumberText.setTag(null);
        this.mSurplusTimeText.setTag(null);
        this.mDelegateStateText.setTag(null);
        this.mValidTimeText.setTag(null);
        // Stores this binding on the root under the dataBinding id so a later binding lookup on
        // that view returns this instance instead of creating another.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source ids 1 and 2 are the cases switched on in _internalCallbackOnClick: 1 leads to
        // gotoDial and 2 to gotoContacts.
        mDialCallback = new OnClickListener(this, 1);
        mContactsCallback = new OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches
        // both click listeners.
        invalidateAll();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountInfo
        flag 1 (0x2L): fragment
        flag 3 (0x8L): accountInfo.phoneNumber
        flag 4 (0x10L): accountInfo.delegate
        flag 5 (0x20L): accountInfo.surplusTime
        flag 6 (0x40L): accountInfo.validTime
        flag 7 (0x80L): null
        flag 8 (0x100L): accountInfo.delegate is false
        flag 9 (0x200L): accountInfo.delegate is true
    flag mapping end*/

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any recorded change has not yet been applied by executeBindings.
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
            // 0x80 is the full-rebind bit, and every mask tested in executeBindings includes it,
            // so all values are recomputed and the listeners are set. Plain assignment is enough
            // because 0x80 already covers every narrower bit.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model registered in setAccountInfo, is observed; any other id
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountInfo((com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a property change on the observed model into its dirty bit and returns true so
     * that ViewDataBinding schedules a rebind; an unknown property returns false. For example, a
     * phoneNumber change sets 0x8, which only the 0x89 tests in executeBindings match, so only the
     * phone text is refreshed.
     */
    private boolean onChangeAccountInfo(com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo AccountInfo, int fieldId) {
        // _all means the whole object changed. Bit 0x1 is part of every data mask, so all four
        // model-derived views are refreshed.
        if (fieldId == app.bridge.binding.DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == app.bridge.binding.DataBindingIds.phoneNumber) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == app.bridge.binding.DataBindingIds.delegate) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == app.bridge.binding.DataBindingIds.surplusTime) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == app.bridge.binding.DataBindingIds.validTime) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAccountInfo(@Nullable JalreZoAccountInfo accountInfo) {
        // Moves the change listener from the previous model to the new one before storing it, so
        // later changes on the old object no longer mark this binding dirty; null just removes the
        // listener.
        updateRegistration(0, accountInfo);
        this.mAccountInfo = accountInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's own properties see that accountInfo changed.
        notifyPropertyChanged(DataBindingIds.accountInfo);
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable AccountInfoFragment fragment) {
        // The fragment is not registered for change notifications, so changes inside it do not
        // trigger a rebind. Its bit 0x2 appears only in the valid-time mask 0xc3.
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.fragment);
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1:
                // localize variables for thread safety
                // fragment
                com.syrelia.jalrezo.ui.fragments.AccountInfoFragment fragmentGotoDial = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (((fragmentGotoDial) != (null)));
                // A click that arrives before setFragment, or after the fragment was set to null,
                // is ignored.
                if (fragmentJavaLangObjectNull) {
                    fragmentGotoDial.gotoDial();
                }
                break;
            case 2:
                // localize variables for thread safety
                // fragment
                com.syrelia.jalrezo.ui.fragments.AccountInfoFragment fragmentGotoContacts = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull_1 = false;

                fragmentJavaLangObjectNull_1 = (((fragmentGotoContacts) != (null)));
                // The contacts path mirrors the dial path and is likewise a no-op without a
                // fragment.
                if (fragmentJavaLangObjectNull_1) {
                    fragmentGotoContacts.gotoContacts();
                }
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the shared flags in one locked step. Changes that arrive while the
            // views are being written then set fresh bits and cause another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
            // accountInfo
            com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo accountInfo = mAccountInfo;
            // accountInfo.getPhoneNumber()
            java.lang.String accountInfoGetPhoneNumber = null;
            // PhoneNumbers.formatPhoneNumber(accountInfo.getPhoneNumber())
            java.lang.String textViewTextViewTextAndroidStringPhoneNumberOneAccountInfoGetPhoneNumber = null;
            // fragment
            com.syrelia.jalrezo.ui.fragments.AccountInfoFragment fragment = mFragment;
            // accountInfo.isDelegate()
            boolean accountInfoDelegate = false;
            // accountInfo.getSurplusTime()
            long accountInfoSurplusTime = 0L;
            // @string/format_surplus_time with accountInfo.getSurplusTime()
            java.lang.String textViewTextViewTextJavaLangStringValueOfAccountInfoSurplusTime = null;
            // accountInfo.getValidTime()
            long accountInfoValidTime = 0L;
            // @string/format_valid_time
            java.lang.String stringFormatValidTime = null;
            // fragment.formatValidTime(@string/format_valid_time, accountInfo.getValidTime())
            java.lang.String fragmentFormatValidTimeTextViewBindingUtilGetStringInternalMValidTimeTextStringFormatValidTimeAccountInfoValidTime = null;
            // accountInfo.isDelegate() ? @string/text_tip_state_delegated :@string/text_tip_state_un_delegated
            java.lang.String accountInfoDelegateAndroidStringTextTipStateDelegatedAndroidStringTextTipStateUnDelegated = null;

        // 0xfb combines every input bit (0x1, 0x2 and 0x8 through 0x80), so the value computations
        // are skipped only when none is set.
        if ((dirtyFlags & 0xfbL) != 0) {
                // 0xa1 is full rebind 0x80 plus surplusTime 0x20 plus accountInfo 0x1. With no
                // model the time stays 0 and is still formatted, so the view shows a zero value
                // rather than being emptied.
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (accountInfo != null) {
                            // read accountInfo.surplusTime
                            accountInfoSurplusTime = accountInfo.getSurplusTime();
                        }

                        // read @string/format_surplus_time with the surplus time
                        textViewTextViewTextJavaLangStringValueOfAccountInfoSurplusTime = mSurplusTimeText.getResources().getString(StringIds.format_surplus_time, accountInfoSurplusTime);
                }
                // 0xc3 adds the fragment bit 0x2 to full rebind, validTime 0x40 and accountInfo
                // 0x1, because the fragment builds this text. A missing model passes 0 as the
                // time.
                if ((dirtyFlags & 0xc3L) != 0) {
                        if (accountInfo != null) {
                            // read accountInfo.validTime
                            accountInfoValidTime = accountInfo.getValidTime();
                        }

                        // Without a fragment the valid-time string stays null, and the view
                        // receives null text.
                        if(fragment != null) {
                            // read @string/format_valid_time
                            stringFormatValidTime = mValidTimeText.getResources().getString(StringIds.format_valid_time);
                            // read fragment.formatValidTime(@string/format_valid_time, accountInfo.getValidTime())
                            fragmentFormatValidTimeTextViewBindingUtilGetStringInternalMValidTimeTextStringFormatValidTimeAccountInfoValidTime = fragment.formatValidTime(stringFormatValidTime, accountInfoValidTime);
                        }
                }
                // 0x89 is full rebind plus phoneNumber 0x8 plus accountInfo 0x1. A null model
                // passes a null number to the formatter.
                if ((dirtyFlags & 0x89L) != 0) {
                        if (accountInfo != null) {
                            // read accountInfo.getPhoneNumber()
                            accountInfoGetPhoneNumber = accountInfo.getPhoneNumber();
                        }

                        // read PhoneNumbers.formatPhoneNumber(accountInfo.getPhoneNumber())
                        textViewTextViewTextAndroidStringPhoneNumberOneAccountInfoGetPhoneNumber = PhoneNumbers.formatPhoneNumber(accountInfoGetPhoneNumber);
                }
                // 0x91 is full rebind plus delegate 0x10 plus accountInfo 0x1. One boolean drives
                // both the switch and the state label, so the two always agree; with no model both
                // show the not-delegated state.
                if ((dirtyFlags & 0x91L) != 0) {
                        if (accountInfo != null) {
                            // read accountInfo.isDelegate()
                            accountInfoDelegate = accountInfo.isDelegate();
                        }

                        if ((dirtyFlags & 0x91L) != 0) {
                            if(accountInfoDelegate) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }

                // read @string/text_tip_state_delegated :@string/text_tip_state_un_delegated
                accountInfoDelegateAndroidStringTextTipStateDelegatedAndroidStringTextTipStateUnDelegated = accountInfoDelegate ? mDelegateStateText.getResources().getString(StringIds.text_tip_state_delegated) : mDelegateStateText.getResources().getString(StringIds.text_tip_state_un_delegated);
                }
        }
        // Views are written only after every value has been computed. Each write repeats the mask
        // of its computation, so a view is touched only when its inputs changed.
        if ((dirtyFlags & 0x91L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mDelegateSwitch, accountInfoDelegate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDelegateStateText, accountInfoDelegateAndroidStringTextTipStateDelegatedAndroidStringTextTipStateUnDelegated);
        }
        // In the shown code only invalidateAll sets 0x80, so the listeners are attached once per
        // full rebind and not on every data change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mDialButton.setOnClickListener(mDialCallback);
            this.mContactsButton.setOnClickListener(mContactsCallback);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPhoneNumberText, textViewTextViewTextAndroidStringPhoneNumberOneAccountInfoGetPhoneNumber);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSurplusTimeText, textViewTextViewTextJavaLangStringValueOfAccountInfoSurplusTime);
        }
        if ((dirtyFlags & 0xc3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mValidTimeText, fragmentFormatValidTimeTextViewBindingUtilGetStringInternalMValidTimeTextStringFormatValidTimeAccountInfoValidTime);
        }
    }
    // Listeners
    public final android.view.View.OnClickListener mDialCallback;
    public final android.view.View.OnClickListener mContactsCallback;
}
