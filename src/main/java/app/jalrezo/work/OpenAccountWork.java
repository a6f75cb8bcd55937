/*
 * Opens an account with the code, phone and area code from the phone-number screen, and stores any
 * non-null result in the account cache. On completion it hides loading, then either shows a
 * success toast and moves to the account home or shows the server message.
 */
package app.jalrezo.work;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.presenters.PhoneNumberPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;
import app.data.service.AccountInfoCache;

public class OpenAccountWork implements BaseWork {
    public final PhoneNumberPresenter presenter;
    public final String phone;
    public final String areaCode;
    public final String code;

    public OpenAccountWork(PhoneNumberPresenter presenter,String phone,String areaCode,String code) {
        this.presenter = presenter;
        this.phone=phone;
        this.areaCode=areaCode;
        this.code=code;
    }
    @Override
    public Object doWork() {
        AccountInfoCache accountInfoCache = presenter.accountRepository;
        // Arguments go in the order code, phone, area code, which differs from the constructor's
        // phone, area code, code.
        BaseModel<JalreZoAccountInfo> model = accountInfoCache.accountService.openAccount(this.code,this.phone,this.areaCode);
        if (model != null) {
            // keep the freshly opened account info
            accountInfoCache.syncAccountInfo(model);
        }
        return model;
    }

    @Override
    public void onComplete(Object result) {
        BaseModel<JalreZoAccountInfo> model = (BaseModel) result;
        presenter.view.hideLoading();
        if (model.getResult() != null && model.getResult().isOpen()) {
            presenter.view.showToast("验证成功");
            ((PhoneNumberPresenter.PhoneNumberView) presenter.view).gotoJalreZoAccountHome();
        } else {
            presenter.view.showToast(model.getMessage());
        }
    }
}
