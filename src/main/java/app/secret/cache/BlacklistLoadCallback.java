/*
 * Bridges a finished request to a blacklist load: success ignores its result and rebuilds the list
 * from the cache's DTO for the wrapped callback, while failure forwards an empty reason.
 */
package app.secret.cache;

import com.syrelia.ixnelor.SecretNumberCallback;

public class BlacklistLoadCallback extends SecretNumberCallback {

    public final BlacklistCache blacklistCache;
    public final SecretNumberCallback callback;

    public BlacklistLoadCallback(BlacklistCache blacklistCache, SecretNumberCallback callback) {
        this.blacklistCache = blacklistCache;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        blacklistCache.loadBlacklist(callback);
    }

    @Override
    public void onFailure(String reason) {
        SecretNumberCallback.onFailCallback(callback, "");
    }
}
