/*
 * Two-step task: doWork produces a result that onComplete then receives.
 */
package com.belrezo.jalrezo.sdk.base;

public interface BaseWork<T> {
    T doWork();
    void onComplete(T workResult);
}
