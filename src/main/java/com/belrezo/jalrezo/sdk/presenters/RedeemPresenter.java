/*
 * Holds the redeem screen's view contract and the shared AccountInfoCache instance, and adds no
 * behaviour of its own.
 */
package com.belrezo.jalrezo.sdk.presenters;

import com.belrezo.jalrezo.sdk.base.BaseView;

import app.presenter.BasePresenter;
import app.data.service.AccountInfoCache;

public class RedeemPresenter extends BasePresenter<RedeemPresenter.RedeemView> {
    public interface RedeemView extends BaseView {
        String getRedeemNumber();

        String redeemIsNull();

        String invalidRedeemCode();

        void gotoPhoneNumber();
    }

    public AccountInfoCache accountRepository = AccountInfoCache.getInstance();
}
