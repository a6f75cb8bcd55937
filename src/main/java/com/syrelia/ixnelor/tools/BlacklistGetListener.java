/*
 * Finishes a blacklist fetch for a SecretNumberCallback: success replaces the cached list with the
 * server's and then reports success with no payload, and failure passes on the gateway's message.
 */
package com.syrelia.ixnelor.tools;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretBlacklistGetResponseData;
import com.syrelia.mytel.common.MtopBusinessListener;

import app.secret.cache.BlacklistCache;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Listener of secret.blacklist.get: stores the returned numbers in the cache's DTO, then reports.
 */
public class BlacklistGetListener extends MtopBusinessListener<MtopDorsarixSecretBlacklistGetResponseData> {

    public final BlacklistCache blacklistCache;
    public final SecretNumberCallback callback;

    public BlacklistGetListener(BlacklistCache blacklistCache, SecretNumberCallback callback) {
        this.blacklistCache = blacklistCache;
        this.callback = callback;
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretBlacklistGetResponseData data, Object o) {
        // The server's list replaces whatever list the cache held before.
        blacklistCache.secretNoDto.setBlackList(data.result);
        SecretNumberCallback.onSucceedCallback(callback, null);
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        // A null response reports failure with a null message instead of throwing.
        SecretNumberCallback.onFailCallback(callback, response != null ? response.getRetMsg() : null);
    }
}
