/*
 * Runnable that hides the delegate option on the account info view with false and then shows a
 * fixed toast message.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.presenters.AccountInfoPresenter;

public class DelegateDeniedTask implements Runnable {
    public final AccountInfoPresenter presenter;

    public DelegateDeniedTask(AccountInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.showDelegate(false);
        presenter.view.showToast("提供语音权限，否则将无法接听和拨打电话!");
    }
}
