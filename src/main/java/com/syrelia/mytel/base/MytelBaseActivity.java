package com.syrelia.mytel.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelia.mytel.MainActivity;
import com.syrelia.mytel.SplashActivity;
import com.syrelia.mytel.common.Initializer;

import app.common.AppHelper;
import app.shared.core.widget.LoadingDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base screen. It handles the loading dialog, callback-based permission requests, the redirect to
 * splash before initialization, and finishing on BROADCAST_FINISH.
 */
public class MytelBaseActivity extends AppCompatActivity implements MytelBaseView {
    private SparseArray<PermissionCallback> mPerMissionCallbackCache;
    /**
     * Each system request uses the next code. Its callback stays in the cache under that code
     * until the activity is destroyed.
     */
    private int mCurrentPermissionRequestCode = 0;

    private BroadcastReceiver broadcastReceiver;
    private Dialog mWaitingDialog;
    /**
     * Stops showLoading from showing the dialog twice. It is cleared only when hideLoading
     * dismisses the dialog.
     */
    private boolean isLoading = false;

    @Override
    public void hideLoading() {
        // Late calls on a finishing activity do nothing, and dialog exceptions are swallowed.
        try {
            if (!isFinishing()) {
                if (mWaitingDialog != null) {
                    mWaitingDialog.dismiss();
                    isLoading = false;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWaitingDialog = new LoadingDialog(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Until Initializer.initialed is set, every screen except splash and the protocol activity
        // sends the user to splash and finishes. The rest of onCreate still runs, so the receiver
        // is registered anyway.
        if (!Initializer.initialed && !SplashActivity.class.getName().equals(this.getClass().getName()) &&
                !"com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity".equals(this.getClass().getName())) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        // register broadcast
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One BROADCAST_FINISH finishes every live screen that received it.
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("BROADCAST_FINISH"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // Results arriving after this find no cache and are ignored.
        mPerMissionCallbackCache = null;
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Debug builds only. Tracking the down press is what lets onKeyLongPress fire, and a long
        // press opens MainActivity.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && AppHelper.isDebug()) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && AppHelper.isDebug()) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                onBackPressed();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = mPerMissionCallbackCache == null ? null : mPerMissionCallbackCache.get(requestCode);
        if (callback == null) {
            return;
        }

        // granted only if every result is granted
        int result = -1;
        // An empty or null result array, as when a request is interrupted, counts as denied.
        if (!(grantResults == null || grantResults.length == 0)) {
            result = 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    result = -1;
                }
            }
        }


        if (result == 0) {
            callback.onPermissionGranted(true);
        } else {
            callback.onPermissionDenied(true);
        }
    }

    public void requestPermission(String permission, PermissionCallback callback) {
        requestPermission(new String[]{permission}, callback);
    }

    @Override
    public void showLoading() {
        if (isLoading) {
            return;
        }
        try {
            if (!isFinishing()) {
                if (mWaitingDialog != null) {
                    mWaitingDialog.show();
                    isLoading = true;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyUpdate() {

    }

    @Override
    public void toast(final String message) {
        // Lets toast be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MytelBaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void requestPermission(String[] permissions, PermissionCallback callback) {
        // If even one permission is missing, the whole array is requested again.
        int checkResult = 0;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                checkResult = -1;
            }
        }

        // Already granted: the callback runs at once with false, because no dialog was shown.
        if (checkResult == 0 && callback != null) {
            callback.onPermissionGranted(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPerMissionCallbackCache == null) {
                mPerMissionCallbackCache = new SparseArray<PermissionCallback>();
            }
            mPerMissionCallbackCache.put(mCurrentPermissionRequestCode, callback);
            // The callback is stored under the current code before the post-increment, so the
            // result maps back to it.
            requestPermissions(permissions, mCurrentPermissionRequestCode++);
        } else if (callback != null) {
            callback.onPermissionDenied(false);
        }
    }

}
