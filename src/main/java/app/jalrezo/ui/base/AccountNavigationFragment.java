/*
 * Base fragment that refreshes the account info through the shared cache as scheduled work on
 * every resume. When the result arrives and the number is already open, it returns navigation to
 * the account info page.
 */
package app.jalrezo.ui.base;

import androidx.navigation.Navigation;

import app.bridge.binding.ViewIds;
import app.data.service.AccountInfoCache;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

/**
 * 恢复时判断是否已开通号码，已开通则返回账户信息页。
 */
public abstract class AccountNavigationFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        Scheduler.create().submit(new BaseWork() {
            @Override
            public Object doWork() {
                return AccountInfoCache.getInstance().refreshAccountInfo();
            }

            @Override
            public void onComplete(Object o) {
                // The fragment may have been detached while the work ran, and with no activity
                // there is no nav controller to use.
                if (getActivity() == null) {
                    return;
                }
                BaseModel<JalreZoAccountInfo> baseModel = (BaseModel<JalreZoAccountInfo>) o;
                if (baseModel.getResult() != null && baseModel.getResult().isOpen()) {
                    // With inclusive set to false, destinations above accountInfoFragment are
                    // popped and it stays on top.
                    Navigation.findNavController(getActivity(), ViewIds.nav_host_fragment).popBackStack(ViewIds.accountInfoFragment, false);
                }
            }
        });
    }
}
