/*
 * Finishes a blacklist add for a SecretNumberCallback. On success the server's list replaces the
 * cached one, an optional name row is inserted, and only after that does the caller hear of
 * success; on failure it passes on the gateway's message.
 */
package com.syrelia.ixnelor.tools;

import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.BlacklistName;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistAddResponseData;
import com.syrelia.mytel.common.MtopBusinessListener;

import app.secret.cache.BlacklistCache;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listener of secret.blacklist.add: stores the new list in the cache's DTO and the number's name
 * (when given) in BLACKLIST_NAME, then reports.
 */
public class BlacklistAddListener extends MtopBusinessListener<MtopDorsarixSecretBlacklistAddResponseData> {

    /**
     * All fields are fixed at construction; number and name describe the entry being added and are
     * read only on success.
     */
    public final BlacklistCache blacklistCache;
    public final String number;
    public final String name;
    public final SecretNumberCallback callback;

    public BlacklistAddListener(BlacklistCache blacklistCache, String number, String name, SecretNumberCallback callback) {
        this.blacklistCache = blacklistCache;
        this.number = number;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretBlacklistAddResponseData data, Object o) {
        // The cache is updated before the callback runs, so a caller reading it in onSuccess
        // already sees the new list.
        blacklistCache.secretNoDto.setBlackList(data.result);
        // A null or empty name skips the insert; the row's id is passed as null.
        if (!TextUtils.isEmpty(name)) {
            SecretNumberManager.getInstance().daoSession.getBlacklistNameDao()
                    .insert(new BlacklistName(null, number, name));
        }
        // Success carries no payload, hence the null.
        SecretNumberCallback.onSucceedCallback(callback, null);
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        // A null response still reports failure, with a null message, instead of throwing.
        SecretNumberCallback.onFailCallback(callback, response != null ? response.getRetMsg() : null);
    }
}
