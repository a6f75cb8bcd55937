/*
 * Shows the current account's details through data binding and lets the user dial, open contacts,
 * open an account and switch delegation on or off. The presenter drives the screen through the
 * view callbacks. displayAccountInfo binds a new info object on the UI thread and moves the
 * property observer onto it. checkTextColor turns the remaining-time and validity labels red once
 * they have run out. The delegate switch goes through onCheckedChanged, which checks audio
 * permission before showDelegateConfirm asks the user; only the dialog's positive button calls
 * setDelegation, while the negative button puts the switch back. onStart re-attaches the observer
 * to the bound info and onStop detaches it.
 */
package com.syrelia.jalrezo.ui.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.Observable;
import androidx.navigation.fragment.NavHostFragment;

import androidx.appcompat.app.AlertDialog;

import app.common.AppHelper;
import app.common.Navigator;
import app.res.BindingPropertyIds;
import app.presenter.BasePresenter;
import app.jalrezo.ui.base.BaseFragment;
import app.jalrezo.ui.databinding.AccountInfoBinding;
import app.jalrezo.ui.decoration.InfoDialogFragment;
import app.jalrezo.ui.util.AudioPermissions;
import app.jalrezo.work.DelegateConfirmTask;
import app.jalrezo.work.DelegateDeniedTask;
import app.bridge.binding.StringIds;
import app.bridge.binding.ViewIds;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.presenters.AccountInfoPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.taobao.login4android.Login;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountInfoFragment extends BaseFragment implements AccountInfoPresenter.JalreZoHomeView,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Returned by getPresenter. onCheckedChanged calls view methods through its view field, and
     * the confirm dialogs call setDelegation on it.
     */
    private AccountInfoPresenter mPresenter = new AccountInfoPresenter();
    private AccountInfoBinding mBinding;

    private InfoDialogFragment mOpenNotificationDialog;
    private FeedbackDialogFragment mFeedbackDialog;

    /**
     * Recolours the labels only when the bound info's surplus or valid time property changes;
     * other property ids are ignored. It must be registered on at most one info object at a time,
     * which is why displayAccountInfo removes it from the old object first.
     */
    private Observable.OnPropertyChangedCallback mColorObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (i == BindingPropertyIds.surplusTime || i == BindingPropertyIds.validTime) {
                checkTextColor();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Login.getUserId();
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // to the container itself.
        mBinding = AccountInfoBinding.inflate(inflater, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding.setFragment(this);
        mBinding.mDelegateSwitch.setSwitchInterval(0);
        // The fragment listens to the switch itself; showDelegate detaches and reattaches this
        // listener around changes made in code.
        mBinding.mDelegateSwitch.setOnCheckedChangeListener(this);
        return mBinding.getRoot();
    }

    public void gotoContacts() {
        Navigator.from(AppHelper.getApplication()).navigateWithEvent(
                "https://app.example/ixnelor/contact.htm?slotId=" + -1,
                getActivity().getClass().getName(), "XH_Contact");
    }

    /**
     * Dialing needs audio permission. Without it, navigation is deferred to the granted callback
     * and no denied task is passed; with it, navigation happens at once. Both paths use the same
     * target, so keep them in step.
     */
    public void gotoDial() {
        if (!hasAudioPermission()) {
            requestAudioPermission(new Runnable() {
                @Override
                public void run() {
                    Navigator.from(AppHelper.getApplication()).navigateWithEvent(
                            "https://app.example/ixnelor/dail.htm?slotId=" + -1,
                            getActivity().getClass().getName(), "XH_Dail");
                }
            }, null);
        } else {
            Navigator.from(AppHelper.getApplication()).navigateWithEvent(
                    "https://app.example/ixnelor/dail.htm?slotId=" + -1,
                    getActivity().getClass().getName(), "XH_Dail");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void displayAccountInfo(final JalreZoAccountInfo accountInfo) {
        // Binding and view changes must run on the UI thread, so the work is posted there;
        // getActivity() must be non-null when this is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JalreZoAccountInfo oldAccountInfo = mBinding.mAccountInfo;
                // Detach from the previous info before binding the new one, so the old object can
                // no longer recolour the labels.
                if (oldAccountInfo != null) {
                    oldAccountInfo.removeOnPropertyChangedCallback(mColorObserver);
                }
                mBinding.setAccountInfo(accountInfo);
                // accountInfo must be non-null, because the callback is added without a check.
                accountInfo.addOnPropertyChangedCallback(mColorObserver);
                mBinding.mRoot.setVisibility(View.VISIBLE);
                // Recolour now, because the observer only fires on later property changes.
                checkTextColor();
            }
        });
    }

    @Override
    public void displayFeedbackDialog(ConversationRecord conversationRecord) {
        // The dialog is created once and reused; isAdded keeps it from being shown a second time
        // if the presenter asks again while it is open.
        if (mFeedbackDialog == null) {
            mFeedbackDialog = new FeedbackDialogFragment();
        }
        if (!mFeedbackDialog.isAdded()) {
            mFeedbackDialog.show(getFragmentManager(), FeedbackDialogFragment.TAG);
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone; for
     * example, pattern HH:mm with time 3600000 gives 01:00 in UTC.
     */
    public String formatValidTime(String format, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    @Override
    public void gotoOpenAccount() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Found from this fragment: the pager drops the travel page's view when it is
                // off screen, and the activity's view tree then has no nav host.
                NavHostFragment.findNavController(AccountInfoFragment.this)
                        .navigate(ViewIds.action_accountInfoFragment_to_open_account, null);
            }
        });
    }

    @Override
    public void showDelegate(boolean delegate) {
        // Removing the listener while setting the state keeps presenter-driven updates out of
        // onCheckedChanged; it is restored right after.
        mBinding.mDelegateSwitch.setOnCheckedChangeListener(null);
        mBinding.mDelegateSwitch.setChecked(delegate);
        mBinding.mDelegateSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void showDelegateConfirm(boolean isDelegating) {
        // Both branches build a non-cancelable dialog, so the user has to pick a button. Confirm
        // passes the requested state to the presenter, and cancel puts the switch back to the
        // state it had before the toggle.
        if (isDelegating) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(StringIds.tip_delegate));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.setDelegation(true);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This revert is made in code, so onCheckedChanged returns early because the
                    // switch is not pressed.
                    mBinding.mDelegateSwitch.setChecked(false);
                }
            });
            // If the dialog could be dismissed without a choice, the switch would stay in its new
            // position and the presenter would never be told.
            builder.setCancelable(false);
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(StringIds.tip_cancel_delegating));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.setDelegation(false);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBinding.mDelegateSwitch.setChecked(true);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void showOpenNotificationDialog() {
        // Created lazily and reused, and shown under a fixed tag.
        if (mOpenNotificationDialog == null) {
            mOpenNotificationDialog = new InfoDialogFragment();
        }
        mOpenNotificationDialog.show(getFragmentManager(), "OpenNotificationSetting");
    }

    @Override
    public boolean hasAudioPermission() {
        return AudioPermissions.hasAudioPermission(getContext());
    }

    @Override
    public void requestAudioPermission(Runnable grantedTask, Runnable deniedTask) {
        // The host activity must be a MytelBaseActivity, or the cast throws ClassCastException.
        AudioPermissions.requestAudioPermission((MytelBaseActivity) getActivity(), grantedTask, deniedTask);
    }

    @Override
    public BaseView getPresenterView() {
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        // Only react to changes made by the user, not programmatic ones
        if (!cb.isPressed()) {
            return;
        }
        // Switching on needs audio permission. With it, the confirm dialog shows directly; without
        // it, the request runs DelegateConfirmTask on grant and DelegateDeniedTask on denial.
        // Switching off goes straight to confirmation.
        if (checked) {
            if (mPresenter.view.hasAudioPermission()) {
                mPresenter.view.showDelegateConfirm(true);
            } else {
                mPresenter.view.requestAudioPermission(new DelegateConfirmTask(mPresenter),
                        new DelegateDeniedTask(mPresenter));
            }
        } else {
            mPresenter.view.showDelegateConfirm(false);
        }
    }

    /**
     * A surplus time of zero or less, or a valid time earlier than the current epoch millis, makes
     * that label red; otherwise it is dark grey. For example, surplus 0 gives red and surplus 5
     * gives grey. With no bound info, both labels are red.
     */
    public void checkTextColor() {
        if (mBinding.mAccountInfo != null) {
            if (mBinding.mAccountInfo.getSurplusTime() <= 0) {
                mBinding.mSurplusTimeText.setTextColor(Color.RED);
            } else {
                mBinding.mSurplusTimeText.setTextColor(Color.parseColor("#333333"));
            }
            if (System.currentTimeMillis() > mBinding.mAccountInfo.getValidTime()) {
                mBinding.mValidTimeText.setTextColor(Color.RED);
            } else {
                mBinding.mValidTimeText.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            mBinding.mSurplusTimeText.setTextColor(Color.RED);
            mBinding.mValidTimeText.setTextColor(Color.RED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final JalreZoAccountInfo accountInfo = mBinding.mAccountInfo;
        if (accountInfo != null) {
            // Remove before add, so the observer is never registered twice when displayAccountInfo
            // already attached it.
            accountInfo.removeOnPropertyChangedCallback(mColorObserver);
            accountInfo.addOnPropertyChangedCallback(mColorObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final JalreZoAccountInfo accountInfo = mBinding.mAccountInfo;
        if (accountInfo != null) {
            // Detaching here stops property changes from touching the views while the fragment is
            // stopped.
            accountInfo.removeOnPropertyChangedCallback(mColorObserver);
        }
    }
}
