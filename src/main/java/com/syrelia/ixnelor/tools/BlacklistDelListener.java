/*
 * Finishes a blacklist delete for a SecretNumberCallback. Success replaces the cached list with
 * the server's, deletes the local name rows for the number, and then reports success; failure
 * passes on the gateway's message.
 */
package com.syrelia.ixnelor.tools;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.BlacklistNameDao;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistDelResponseData;
import com.syrelia.mytel.common.MtopBusinessListener;

import app.secret.cache.BlacklistCache;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listener of secret.blacklist.del: stores the remaining list in the cache's DTO and drops the
 * number's stored names, then reports.
 */
public class BlacklistDelListener extends MtopBusinessListener<MtopDorsarixSecretBlacklistDelResponseData> {

    public final BlacklistCache blacklistCache;
    public final String number;
    public final SecretNumberCallback callback;

    public BlacklistDelListener(BlacklistCache blacklistCache, String number, SecretNumberCallback callback) {
        this.blacklistCache = blacklistCache;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretBlacklistDelResponseData data, Object o) {
        // The server's list, not a local removal, becomes the cached list.
        blacklistCache.secretNoDto.setBlackList(data.result);
        // Deletes every BLACKLIST_NAME row whose number matches, so rows left by repeated adds go
        // too; the WithoutDetachingEntities variant leaves any BlacklistName objects already held
        // by the DAO session in place.
        SecretNumberManager.getInstance().daoSession.getBlacklistNameDao().queryBuilder()
                .where(BlacklistNameDao.Properties.Number.eq(number)).buildDelete().executeDeleteWithoutDetachingEntities();
        SecretNumberCallback.onSucceedCallback(callback, null);
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        // A null response reports failure with a null message.
        SecretNumberCallback.onFailCallback(callback, response != null ? response.getRetMsg() : null);
    }
}
