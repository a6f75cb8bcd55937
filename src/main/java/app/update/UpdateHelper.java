/*
 * Asks an mtop service for a newer app version, stores the reply in default shared preferences and
 * decides whether to show an update dialog. update sends the request with an UpdateCheckListener
 * carrying forceCheck. handleResponse saves config and etag, counts reminders per etag and calls
 * showUpdateWhenReady, which shows the dialog on a suitable top activity or waits for the next
 * resumed one. Confirming the dialog enqueues a DownloadManager download and registers a
 * DownloadCompleteReceiver for its id.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrelia.mytel.update.DownloadCompleteReceiver;
import com.syrelia.mytel.update.UpdateCheckListener;
import com.syrelia.mytel.update.mtop.MtopClientMudpUpdateRequest;
import com.syrelia.mytel.update.mtop.MtopClientMudpUpdateResponse;
import com.syrelia.mytel.update.mtop.MtopClientMudpUpdateResponseData;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.common.AppHelper;
import app.common.TLogger;
import app.res.strings.AppStyles;

import mtopsdk.mtop.intf.Mtop;

public class UpdateHelper {

    public static void handleResponse(final MtopClientMudpUpdateResponseData data, boolean forceCheck) {
        try {
            // With no usable update the stored config becomes "{}" and the etag empty; the
            // reminder count is left, but the next etag differs and restarts it at 0.
            if (data == null || !data.hasUpdate || data.main == null || TextUtils.isEmpty(data.main.etag)) {
                PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication()).edit()
                        .putString("mtl_update_config", "{}").putString("mtl_update_etag", "").apply();
                if (forceCheck)
                    Toast.makeText(AppHelper.getApplication(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication());
                // The previous etag is read before being overwritten below, so the comparison uses
                // the old value.
                String lastEtag = pref.getString("mtl_update_etag", "");
                PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication()).edit()
                        .putString("mtl_update_config", JSON.toJSONString(data))
                        .putString("mtl_update_etag", data.main.etag).apply();

                // Strategy "2" shows the dialog without a cancel button.
                boolean forceMode = "2".equals(data.main.remindStrategy);
                int count;
                int maxCount;
                // the reminder count is reset whenever a new etag arrives
                if (data.main.etag.equals(lastEtag)) {
                    count = PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication())
                            .getInt("mtl_update_count", 0);
                } else {
                    count = 0;
                }
                try {
                    // A missing or non-numeric remindCound, or a negative one, means no limit;
                    // with "3" the stored counts 0, 1 and 2 show the dialog and count 3 does not.
                    maxCount = Integer.parseInt(data.main.remindCound);
                } catch (Exception e) {
                    maxCount = Integer.MAX_VALUE;
                }
                if (maxCount < 0) maxCount = Integer.MAX_VALUE;
                boolean showUpdate = !(count >= maxCount);
                // Strategy "7" suppresses automatic display, but a forced check still shows the
                // dialog.
                if ("7".equals(data.main.remindStrategy)) {
                    showUpdate = false;
                }
                // The count rises only on automatic displays; a forced check past the limit leaves
                // it unchanged.
                if (showUpdate) {
                    PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication()).edit()
                            .putInt("mtl_update_count", count + 1).apply();
                }

                if (showUpdate || forceCheck) {
                    showUpdateWhenReady(forceMode, data);
                }
            }
        } catch (Exception e) {
            TLogger.e("update", e.getMessage());
        }
    }

    public static void showUpdateDialog(final Activity activity, final boolean force, final MtopClientMudpUpdateResponseData data) {
        try {
            // setCancelable(false) blocks back and outside taps, so only the buttons close the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppStyles.MytelAlertDialogTheme);
            builder
                    .setTitle("发现新版本").setMessage(data.main.info).setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String downloadUrl;
                            // The https address is preferred; packageUrl is used only when
                            // httpsUrl is empty.
                            if (TextUtils.isEmpty(data.main.httpsUrl)) {
                                downloadUrl = data.main.packageUrl;
                            } else {
                                downloadUrl = data.main.httpsUrl;
                            }
                            try {
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                request.setTitle("更新中");
                                request.setDescription(AppHelper.getAppName() + "新版本正在下载...");
                                request.setVisibleInDownloadsUi(true);
                                // The file name is fixed, so each download targets the same
                                // update.apk in public Downloads.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update.apk");
                                DownloadManager downloadManager = (DownloadManager) AppHelper.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
                                long id = downloadManager.enqueue(request);

                                // The receiver gets the enqueue id to match its completion
                                // broadcast; each confirm registers another receiver on the
                                // application context.
                                DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(id);
                                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                AppHelper.getApplication().registerReceiver(downloadCompleteReceiver, intentFilter);
                            } catch (Exception e) {
                                TLogger.e("update", e.getMessage());
                            }
                        }
                    });
            if (!force) {
                builder.setNegativeButton("取消", null);
            }
            builder.show();
        } catch (Exception e) {
            TLogger.e("update", e.getMessage());
        }
    }

    public static void showUpdateWhenReady(final boolean force, final MtopClientMudpUpdateResponseData data) {
        try {
            final Activity topActivity = AppHelper.topActivity();
            // A null or finishing top activity, or one whose class name contains any of these
            // strings, defers the dialog.
            if (topActivity != null && !topActivity.isFinishing()
                    && !topActivity.getClass().getName().contains("SplashActivity")
                    && !topActivity.getClass().getName().contains("MoneyActivity")
                    && !topActivity.getClass().getName().contains("WelcomeActivity")
                    && !topActivity.getClass().getName().contains("Login")
                    ) {
                showUpdateDialog(topActivity, force, data);
                return;
            }
            // no suitable activity yet: show the dialog on the next resumed activity
            AppHelper.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Unregistering first makes the callback fire once, even if showing the dialog
                    // throws.
                    AppHelper.getApplication().unregisterActivityLifecycleCallbacks(this);
                    showUpdateDialog(activity, force, data);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        } catch (Exception e) {
            TLogger.e("update", e.getMessage());
        }
    }

    /**
     * A non-forced check shows no up-to-date toast and shows the dialog only within the reminder
     * limits.
     */
    public static void update(String identifier) {
        update(identifier, false);
    }

    public static void update(String identifier, boolean forceCheck) {
        try {
            MtopClientMudpUpdateRequest request = new MtopClientMudpUpdateRequest();
            // Requests only the "main" update type, the one handleResponse reads through
            // data.main.
            request.setUpdateTypes(JSON.toJSONString(new String[]{"main"}));
            request.setIdentifier(identifier);
            request.setBrand(Build.BRAND);
            request.setModel(Build.MODEL);
            request.setApiLevel(Build.VERSION.SDK_INT);
            request.setAppVersion(AppHelper.getVersion());
            // The network status is sent as 10 when getNetworkType returns 1, otherwise as 3.
            request.setNetStatus(NetworkHelper.getNetworkType(AppHelper.getApplication()) == 1 ? 10L : 3L);
            request.setSysOsVersion(Build.VERSION.RELEASE);
            MtopBusiness.build(Mtop.instance("INNER", AppHelper.getApplication()), request)
                    .registerListener(new UpdateCheckListener(forceCheck))
                    .startRequest(MtopClientMudpUpdateResponse.class);
        } catch (Exception e) {
            TLogger.e("update", e.getMessage());
        }
    }
}
