/*
 * Background work that fetches account info and merges it into the shared AccountInfoCache,
 * skipping the cache's fetch-once check.
 */
package app.service.task;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.service.ConversationService;

import app.data.service.AccountInfoCache;

/**
 * 拉取用户账户信息
 */
public class AccountInfoRefreshWork implements BaseWork {

    public AccountInfoRefreshWork(ConversationService service) {

    }

    @Override
    public Object doWork()
    {
        // Reads the singleton, so AccountInfoCache.createInstance must already have run; the
        // constructor argument is not used here.
        AccountInfoCache cache = AccountInfoCache.getInstance();
        cache.syncAccountInfo(cache.accountService.getAccountInfo());
        cache.accountInfo.getResult().toString();
        return null;
    }

    @Override
    public void onComplete(Object resObj) { }
}
