/*
 * Contract for a screen that exposes its activity, toasts and a loading indicator.
 */
package com.belrezo.jalrezo.sdk.base;

import android.app.Activity;

public interface BaseView {
    Activity getCurrentActivity();
    void showToast(String message);
    void showLoading();
    void hideLoading();
}
