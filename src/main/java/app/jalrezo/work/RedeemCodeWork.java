/*
 * Checks a redeem code through the account service and hides loading. When the returned model's
 * result is true the view moves on to phone-number entry; otherwise the model's message is shown
 * as a toast.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.presenters.RedeemPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;

public class RedeemCodeWork implements BaseWork {
    public final RedeemPresenter presenter;
    public final String redeemCode;
    public RedeemCodeWork(RedeemPresenter presenter,String redeemCode) {
        this.presenter=presenter;
        this.redeemCode=redeemCode;
    }
    @Override
    public Object doWork() {
        return presenter.accountRepository.accountService.checkRedeemCode(redeemCode);
    }
    @Override
    public void onComplete(Object result) {
        BaseModel<Boolean> model = (BaseModel) result;
        presenter.view.hideLoading();
        if (model.getResult()) {
            presenter.view.gotoPhoneNumber();
        } else {
            presenter.view.showToast(model.getMessage());
        }
    }
}
