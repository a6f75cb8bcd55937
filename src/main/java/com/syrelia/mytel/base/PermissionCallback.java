package com.syrelia.mytel.base;

/**
 * The flag is true for a system dialog result, false when decided immediately.
 */
public interface PermissionCallback {

    void onPermissionGranted(boolean result_from_callback);

    void onPermissionDenied(boolean result_from_callback);

}
