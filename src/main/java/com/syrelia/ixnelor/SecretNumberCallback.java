/*
 * Callback with success and failure branches, plus static helpers that call a branch only when the
 * callback is non-null, so callers may pass null to ignore the outcome.
 */
package com.syrelia.ixnelor;

public abstract class SecretNumberCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorCode);

    public static <K> void onSucceedCallback(SecretNumberCallback<K> callback, K result) {
        if (null != callback) {
            callback.onSuccess(result);
        }
    }

    public static void onFailCallback(SecretNumberCallback secretNumberCallback, String errorCode) {
        if (null != secretNumberCallback) {
            secretNumberCallback.onFailure(errorCode);
        }
    }
}
