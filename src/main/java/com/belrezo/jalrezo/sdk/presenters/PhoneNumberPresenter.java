/*
 * Controls the auth-code button on a phone-number screen. The time of the last request, stored in
 * AuthCodeManager.expireTimes under a key built from the view id and phone number, decides whether
 * the button is enabled. While attached, the presenter is the manager's listener for each number
 * in pendingPhoneNumbers and receives countdown and expiry callbacks. Edits to the manager's
 * listener map are synchronized on the manager.
 */
package com.belrezo.jalrezo.sdk.presenters;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.managers.AuthCodeManager;

import app.presenter.BasePresenter;
import app.data.service.AccountInfoCache;

import java.util.HashSet;

public class PhoneNumberPresenter extends BasePresenter implements AuthCodeManager.Listener {
    public interface PhoneNumberView extends BaseView {
        void enableAuthCode(boolean enabled);

        void updateAuthCodeTime(int time);

        String getPhoneNumber();

        String getAuthCode();

        void gotoJalreZoAccountHome();

        int getAuthCodeViewId();

        String getRedeemCode();
    }

    public AccountInfoCache accountRepository = AccountInfoCache.getInstance();
    /**
     * Numbers whose listener entries onAttach adds and onDetach removes.
     */
    public HashSet<String> pendingPhoneNumbers = new HashSet<>();
    public AuthCodeManager authCodeManager = AuthCodeManager.getInstance();

    @Override
    public void onAttach(BaseView view) {
        refreshAuthCodeState();
        for (String phoneNumber : pendingPhoneNumbers) {
            AuthCodeManager manager = authCodeManager;
            synchronized (manager) {
                // put replaces any listener already stored for that number, so the most recently
                // attached presenter receives its callbacks.
                manager.listeners.put(phoneNumber, this);
            }
        }
    }

    @Override
    public void onDetach() {
        for (String phoneNumber : pendingPhoneNumbers) {
            AuthCodeManager manager = authCodeManager;
            synchronized (manager) {
                manager.listeners.remove(phoneNumber);
            }
        }
    }

    public boolean refreshAuthCodeState() {
        AuthCodeManager manager = authCodeManager;
        Long requestTime = manager.expireTimes.get(buildAuthCodeKey());
        // a new auth code may be requested 60 seconds after the last one
        boolean timeReached = requestTime == null || System.currentTimeMillis() - requestTime.longValue() >= 60000;
        if (! timeReached) {
            ((PhoneNumberView) view).enableAuthCode(false);
            return false;
        }
        ((PhoneNumberView) view).enableAuthCode(true);
        return true;
    }

    public final String buildAuthCodeKey() {
        // The int id is concatenated with the number as text; for example, id 7 and number "555"
        // give the key "7555".
        return ((PhoneNumberView) view).getAuthCodeViewId() + ((PhoneNumberView) view).getPhoneNumber();
    }

    @Override
    public void onExpired() {
        // The view is copied and null-checked under the lock, so callbacks arriving when no view
        // is held are ignored.
        synchronized (this) {
            BaseView baseView = view;
            if (baseView != null)
                ((PhoneNumberView) baseView).enableAuthCode(true);
        }
    }

    @Override
    public void onTimeUpdate(int time) {
        synchronized (this) {
            BaseView baseView = view;
            if (baseView != null)
                ((PhoneNumberView) baseView).updateAuthCodeTime(time);
        }
    }
}
