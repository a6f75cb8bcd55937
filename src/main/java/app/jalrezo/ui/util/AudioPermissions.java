/*
 * Helpers for the microphone permission. One checks whether RECORD_AUDIO is already granted; the
 * other asks the host activity to request it and runs an optional callback for the outcome.
 */
package app.jalrezo.ui.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.base.PermissionCallback;

public class AudioPermissions {

    /**
     * 是否有录音权限
     */
    public static boolean hasAudioPermission(Context applicationContext) {
        // Only checks the current grant state through the given context and never requests
        // anything.
        return ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请录音权限
     * @param onGranted 授权后的回调，可为空
     * @param onDenied 拒绝后的回调，可为空
     */
    public static void requestAudioPermission(final MytelBaseActivity mainActivity, final Runnable onGranted, final Runnable onDenied) {
        // The activity's permission flow decides the outcome. canShowDialog is ignored in both
        // branches, and a null callback is simply skipped.
        mainActivity.requestPermission(Manifest.permission.RECORD_AUDIO, new PermissionCallback() {
            @Override
            public void onPermissionGranted(boolean canShowDialog) {
                if (onGranted != null) {
                    onGranted.run();
                }
            }

            @Override
            public void onPermissionDenied(boolean canShowDialog) {
                if (onDenied != null) onDenied.run();
            }
        });
    }
}
