/*
 * Keeps typed references to the views of the account-info layout and declares two variables, an
 * account model and the fragment that shows it, which a concrete subclass turns into view updates.
 * The static inflate overloads build the view tree from LayoutIds.fragment_account_info. The bind
 * overloads wrap a tree that is already inflated. Both go through ViewDataBinding, which returns
 * the concrete binding registered for that layout id. After creating the binding, callers supply
 * data through setAccountInfo and setFragment.
 */
package app.jalrezo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import com.syrelia.jalrezo.ui.fragments.AccountInfoFragment;

import app.bridge.binding.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class AccountInfoBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout mRoot;
    /**
     * The switch shows the account's delegate state and is written by the subclass whenever that
     * state or the whole model changes.
     */
    @NonNull
    public final com.syrelia.mytel.widget.LimitedSwitch mDelegateSwitch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mDialButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mContactsButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mPhoneNumberText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mSurplusTimeText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mDelegateStateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mValidTimeText;
    // variables
    @Nullable
    public JalreZoAccountInfo mAccountInfo;
    /**
     * Both variables stay null until their setters run, so any code that reads them, including
     * click handling, must allow for null.
     */
    @Nullable
    public AccountInfoFragment mFragment;

    /**
     * Receives every view of the layout in a fixed order, which the subclass must match slot by
     * slot. Only the root, the switch and six text views are kept as fields. The barriers,
     * guidelines and the tip, missed-call and record labels are accepted but not stored.
     * _localFieldCount tells ViewDataBinding how many observable variables it must track listeners
     * for.
     */
    public AccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , androidx.constraintlayout.widget.Barrier delegateStateLeftBarrier
        , androidx.constraintlayout.widget.Barrier delegateStateRightBarrier
        , androidx.constraintlayout.widget.Guideline guidelineParentCenter
        , androidx.constraintlayout.widget.Guideline guidelineParentLeft
        , androidx.constraintlayout.widget.Barrier surplusLeftBarrier
        , androidx.constraintlayout.widget.Barrier surplusRightBarrier
        , com.syrelia.mytel.widget.LimitedSwitch delegateSwitch
        , androidx.appcompat.widget.AppCompatTextView dialButton
        , androidx.appcompat.widget.AppCompatTextView contactsButton
        , androidx.appcompat.widget.AppCompatTextView tvMissedCall
        , androidx.appcompat.widget.AppCompatTextView phoneNumberText
        , androidx.appcompat.widget.AppCompatTextView surplusTimeText
        , androidx.appcompat.widget.AppCompatTextView tvTipConversationRecord
        , androidx.appcompat.widget.AppCompatTextView delegateStateText
        , androidx.appcompat.widget.AppCompatTextView tvTipSurplusDuration
        , androidx.appcompat.widget.AppCompatTextView tvTipValidTime
        , androidx.appcompat.widget.AppCompatTextView validTimeText
        , androidx.constraintlayout.widget.Barrier validTimeLeftBarrier
        , androidx.constraintlayout.widget.Barrier validTimeRightBarrier
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
        this.mDelegateSwitch = delegateSwitch;
        this.mDialButton = dialButton;
        this.mContactsButton = contactsButton;
        this.mPhoneNumberText = phoneNumberText;
        this.mSurplusTimeText = surplusTimeText;
        this.mDelegateStateText = delegateStateText;
        this.mValidTimeText = validTimeText;
    }

    /**
     * Implementations store the model, mark its views dirty and request a rebind so the texts and
     * switch follow it; null is accepted and clears the shown values.
     */
    public abstract void setAccountInfo(@Nullable JalreZoAccountInfo accountInfo);

    /**
     * The fragment receives the dial and contacts button clicks, and in the subclass it also
     * formats the valid-time text.
     */
    public abstract void setFragment(@Nullable AccountInfoFragment fragment);

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. When attachToRoot is false, root only
        // supplies layout parameters and the new tree is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument is passed on unchanged to ViewDataBinding for the created binding
        // to use.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_account_info,
                root, attachToRoot, component);
    }

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_account_info,
                null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from the account-info layout for the lookup and
     * the cast in the two-argument overload to succeed.
     */
    public static AccountInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (AccountInfoBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_account_info);
    }
}
