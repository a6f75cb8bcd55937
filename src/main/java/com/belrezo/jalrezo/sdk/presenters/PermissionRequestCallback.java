/*
 * Callback for the outcome of a permission request, one method per outcome.
 */
package com.belrezo.jalrezo.sdk.presenters;

public interface PermissionRequestCallback {
    void onPermissionGranted(boolean checked);

    void onPermissionDenied(boolean checked);
}
