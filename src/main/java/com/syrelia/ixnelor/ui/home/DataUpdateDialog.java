/*
 * Shows a dialog the user cannot close and, when asked to, starts a data migration and shows its
 * progress. The migrator reports through one callback. Values up to 100 move the bar and its
 * percent label, any value above 100 ends the update, and a failure also ends it. In both end
 * cases the caller's Callback learns the outcome, a toast appears and the dialog closes if it is
 * still showing.
 */
package com.syrelia.ixnelor.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;

import app.secret.cache.SecretDataMigrator;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;
import util.string.StringHelper;

public class DataUpdateDialog extends Dialog{

    /**
     * Read only in onCreate. When it is false no migration starts, and no code in this class
     * dismisses the dialog.
     */
    public boolean updateData;
    public Callback callback;
    public ProgressBar progressBar;
    public TextView progressText;

    public DataUpdateDialog(Context context, Callback callback, boolean needUpdateData) {
        super(context);
        this.callback = callback;
        updateData = needUpdateData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.ixnelor_dialog_dataupdate);
        // Both calls keep the user from closing the dialog mid-update, so only the two end paths
        // of the callback dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        progressBar = (ProgressBar) findViewById(ViewIds.ixnelor_dataupdate_progress);
        progressText = (TextView) findViewById(ViewIds.ixnelor_dataupdate_progress_text);
        if (updateData) {
            SecretNumberCallback progressCallback = new SecretNumberCallback() {
                @Override
                public void onFailure(String message) {
                    // The caller is told before the toast and the dismissal. A null callback is
                    // skipped.
                    if (callback != null) callback.onFinished(false);
                    Toast.makeText(DataUpdateDialog.this.getContext(), "升级数据失败", Toast.LENGTH_SHORT).show();
                    if (DataUpdateDialog.this.isShowing()) DataUpdateDialog.this.dismiss();
                }

                /**
                 * Receives the update progress in percent; a value above 100 means the update is done.
                 */
                @Override
                public void onSuccess(Object data) {
                    Integer progress = (Integer) data;
                    // For example, 100 draws a full bar labelled 100%, while 101 counts as
                    // completion and is not drawn.
                    if (progress > 100) {
                        if (callback != null) callback.onFinished(true);
                        if (DataUpdateDialog.this.isShowing()) DataUpdateDialog.this.dismiss();
                        Toast.makeText(DataUpdateDialog.this.getContext(), "升级数据成功", Toast.LENGTH_SHORT).show();
                    }else {
                        // The animated setProgress overload exists only from API 24, so older
                        // devices set the value without animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.setProgress(progress, true);
                        }else {
                            progressBar.setProgress(progress);
                        }
                        progressText.setText(StringHelper.newStringBuffer(String.valueOf(progress)).append("%").toString());
                    }
                }
            };
            SecretNumberManager.getInstance();
            SecretDataMigrator.updateDataFromIxnelorApp(progressCallback);
        }
    }

    public static interface Callback {
        public abstract void onFinished(boolean success);
    }
}
