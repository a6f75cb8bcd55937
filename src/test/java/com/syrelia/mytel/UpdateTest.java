/*
 * Tests the update flow against a local gateway. An update published through UpdateApis leads
 * UpdateHelper to show a dialog; accepting it queues a DownloadManager request, and the
 * completed-download broadcast starts an install intent through the app's FileProvider. A second
 * test checks that when the gateway is down, the last answer received is offered again. Each test
 * signs in first, because the update API needs a session.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import com.taobao.login4android.Login;

import app.common.AppHelper;
import app.update.UpdateHelper;
import gateway.MtopGateway;
import gateway.UpdateApis;
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private MtopGateway gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new MtopGateway();
        // The gateway picks a free port, and the MTOP client's online domain is pointed at it for
        // this test.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        // the update API needs a session: signed in as on the login screen
        Login.loginByPassword("tester", "tester");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /** The update dialog the gateway's answer leads to, waiting for the request's thread. */
    private AlertDialog offered() throws InterruptedException {
        // The dialog appears only after the answer from the request thread reaches the main
        // looper, so this polls for up to 250 × 20 ms = 5 s; it returns null if none appears.
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestDialog() == null; i++) {
            Shell.idle();
            Thread.sleep(20);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void updateOfferedDownloadedAndInstalled() throws Exception {
        Shell.start(60000);
        // A version as high as 99.0 is published for this app's id, so the check finds an update
        // to offer.
        UpdateApis.publish(AppHelper.getMtlId(), "99.0", "http://localhost/update.apk", "修复若干问题", "1", 3);
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateHelper.update(AppHelper.getMtlId(), true);

        AlertDialog dialog = offered();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, which enqueues the download.
        Shell.idle();

        DownloadManager downloads = (DownloadManager) Shell.app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download must be queued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The shadow request is looked up by the id in the first queued row.
        DownloadManager.Request request = shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals("http://localhost/update.apk", shadowOf(request).getUri().toString());
        // the download lands in Download/ of the external storage, as on a device
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The destination is the download folder of external storage, so two levels above the file
        // is the storage root; setting it there lets the app find the APK where it expects.
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE plays out what
        // the system does when a download ends.
        Shell.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Shell.idle();

        Intent install = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The APK is passed as a content URI from the app's FileProvider authority, with read
        // permission granted, instead of as a file path.
        assertEquals(Shell.app().getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("update.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void unreachableGatewayFallsBackToTheLastAnswer() throws Exception {
        Shell.start(60000);
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateApis.publish(AppHelper.getMtlId(), "99.0", "http://localhost/update.apk", "修复若干问题", "1", 3);
        UpdateHelper.update(AppHelper.getMtlId(), true);
        // The first check succeeds and its answer is kept; reset clears the shadow's dialog record
        // so that offered() waits for a new one.
        offered().dismiss();
        ShadowAlertDialog.reset();

        // With the gateway stopped the request fails, yet the dialog must still show the message
        // from the earlier answer.
        gateway.stop();
        UpdateHelper.update(AppHelper.getMtlId(), true);
        assertEquals("修复若干问题", shadowOf(offered()).getMessage().toString());
    }
}
