/*
 * Runnable that, when run, asks the account info view to show the delegate confirmation, passing
 * true.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.presenters.AccountInfoPresenter;

public class DelegateConfirmTask implements Runnable {
    public final AccountInfoPresenter presenter;

    public DelegateConfirmTask(AccountInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.showDelegateConfirm(true);
    }
}
