/*
 * Refreshes the account info through the presenter's repository, then hides loading and either
 * shows the open account and schedules DelegateStartWork, or sends the user to the open-account
 * screen.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.presenters.AccountInfoPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

public class AccountQueryWork implements BaseWork {
    public final AccountInfoPresenter presenter;
    public AccountQueryWork(AccountInfoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public Object doWork() {
        return presenter.accountRepository.refreshAccountInfo();
    }

    @Override
    public void onComplete(Object result) {
        BaseModel<JalreZoAccountInfo> model = (BaseModel) result;
        presenter.view.hideLoading();
        // A null result and a closed account both lead to the open-account screen. Only an open
        // account reaches displayAccountInfo and the RTC and delegation start.
        if (model.getResult() != null && model.getResult().isOpen()) {
            presenter.view.displayAccountInfo(model.getResult());
            //start RTC and delegation once the account info is loaded
            Scheduler.create().submit(new DelegateStartWork(this, model));
        } else {
            presenter.view.gotoOpenAccount();
        }
    }
}
