/*
 * Holds one shared copy of the user's account info, fetched from a TravelAccountService and
 * updated in place. createInstance must run before getInstance is used, because the static
 * instance is null until then. refreshAccountInfo fetches only until a fetch has returned a
 * result, then serves the cached model. syncAccountInfo copies fields into the existing result
 * object instead of replacing it, so anything holding that object sees the new values.
 */
package app.data.service;

import com.belrezo.jalrezo.sdk.abstracts.data.service.TravelAccountService;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

import app.preference.TravelPreferences;

/**
 * 用户账户信息缓存 一次性获取，共享
 */
public class AccountInfoCache {

    public volatile static AccountInfoCache instance;

    public TravelAccountService accountService;
    public volatile boolean initialized;
    /**
     * The cache's own methods never reassign this field, so callers can keep the reference and see
     * later updates.
     */
    public BaseModel<JalreZoAccountInfo> accountInfo;

    public AccountInfoCache(TravelAccountService accountService) {
        this.accountService = null;
        this.initialized = false;

        this.accountService = accountService;
        this.accountInfo = new BaseModel<>();
        accountInfo.setResult(new JalreZoAccountInfo());
    }

    public static void createInstance(TravelAccountService accountService) {
        instance = new AccountInfoCache(accountService);
    }

    public static AccountInfoCache getInstance() {
        return instance;
    }

    public BaseModel<JalreZoAccountInfo> refreshAccountInfo()
    {
        // Once a fetch has produced a result, the service is not called again here.
        // AccountInfoRefreshWork calls syncAccountInfo directly to update regardless.
        if (initialized) {
            return accountInfo;
        }

        BaseModel<JalreZoAccountInfo> model = accountService.getAccountInfo();
        boolean changed = false;
        // The constructor installs a result object, so changed is normally true and listeners are
        // notified after the sync.
        if (accountInfo != null && accountInfo.getResult() != null) {
            changed = true;
        }
        syncAccountInfo(model);
        if (changed) {
            accountInfo.getResult().notifyChange();
        }
        return accountInfo;
    }

    public final void syncAccountInfo(BaseModel<JalreZoAccountInfo> cache) {

        if (cache.getResult() != null && this.accountInfo.getResult() != null) {
            this.accountInfo.getResult().setDelegate(cache.getResult().isDelegate());
            this.accountInfo.getResult().setOpen(cache.getResult().isOpen());
            this.accountInfo.getResult().setPhoneNumber(cache.getResult().getPhoneNumber());
            this.accountInfo.getResult().setRtcId(cache.getResult().getRtcId());
            this.accountInfo.getResult().setSurplusTime(cache.getResult().getSurplusTime());
            this.accountInfo.getResult().setValidTime(cache.getResult().getValidTime());
            initialized = true;
            // An account result for the user, open or not, shows the travel-call page on the home pager.
            TravelPreferences.getInstance().preferences.putAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.TRUE);
        }
        // Code and message are copied even when the fetched result is null, so a failed fetch
        // still reports its status while the previous fields stay in place.
        this.accountInfo.setCode(cache.getCode());
        this.accountInfo.setMessage(cache.getMessage());
    }

}
