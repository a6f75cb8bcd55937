/*
 * Watches one DownloadManager download and starts the package installer when it succeeds. Each
 * broadcast re-queries the download by its id. Success or failure unregisters the receiver, while
 * any other status leaves it registered for the next broadcast.
 */
package com.syrelia.mytel.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.common.AppHelper;
import app.common.TLogger;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * The only download this receiver queries, whatever download the broadcast was about.
     */
    public final long downloadId;

    public DownloadCompleteReceiver(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager)AppHelper.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(new long[]{this.downloadId});
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if(status == DownloadManager.STATUS_SUCCESSFUL) {
                // Unregistering before the install attempt means a failing install is not retried
                // on later broadcasts; unregisterReceiver on the application throws
                // IllegalArgumentException unless the receiver was registered there.
                AppHelper.getApplication().unregisterReceiver(this);

                try {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // Android 7+ refuses file:// URIs to other apps: the installer gets a content URI from the app's own provider.
                    Uri apkUri = FileProvider.getUriForFile(AppHelper.getApplication(),
                            AppHelper.getApplication().getPackageName() + ".fileprovider", new File(Uri.parse(localUri).getPath()));
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // NEW_TASK is required when starting an activity from the application context;
                    // the read grant lets the installer open the content URI.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    AppHelper.getApplication().startActivity(installIntent);
                } catch (Exception e) {
                    TLogger.error("update", e.getMessage());
                }
            } else if(status == DownloadManager.STATUS_FAILED) {
                AppHelper.getApplication().unregisterReceiver(this);
            }
        } else {
            // No row left for this reference: the download was cancelled or removed
            AppHelper.getApplication().unregisterReceiver(this);
        }

        // Reached on every branch, including the ones that unregister.
        cursor.close();
    }
}
