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

import com.alibaba.fastjson.JSON;
import com.syrelia.mytel.update.UpdateSource$1;
import com.syrelia.mytel.update.mtop.MtopClientMudpUpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.common.AppHelper;
import app.update.UpdateHelper;
import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final String ANSWER = "{\"data\":{\"hasUpdate\":true,\"main\":{\"etag\":\"e1\",\"info\":\"修复若干问题\","
            + "\"version\":\"2.0\",\"remindStrategy\":\"1\",\"remindCound\":\"3\",\"packageUrl\":\"http://localhost/update.apk\"}}}";

    private AlertDialog offered() {
        Shell.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void updateOfferedDownloadedAndInstalled() {
        Shell.start(60000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // the gateway's answer to mtop.client.mudp.update, handed to the listener the update registers
        MtopClientMudpUpdateResponse answer = JSON.parseObject(ANSWER, MtopClientMudpUpdateResponse.class);
        new UpdateSource$1(false).onSuccess(0, new MtopResponse("mtop.client.mudp.update", "1.0", "SUCCESS", ""), answer, null);

        AlertDialog dialog = offered();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.idle();

        DownloadManager downloads = (DownloadManager) Shell.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        DownloadManager.Request request = shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals("http://localhost/update.apk", shadowOf(request).getUri().toString());
        // the download lands in Download/ of the external storage, as on a device
        File apk = new File(shadowOf(request).getDestination().getPath());
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Shell.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Shell.idle();

        Intent install = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(Shell.app().getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("update.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void unreachableGatewayFallsBackToTheLastAnswer() {
        Shell.start(60000);
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateHelper.update(AppHelper.getMtlId(), true);
        Shell.idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        MtopClientMudpUpdateResponse answer = JSON.parseObject(ANSWER, MtopClientMudpUpdateResponse.class);
        new UpdateSource$1(false).onSuccess(0, null, answer, null);
        offered().dismiss();
        UpdateHelper.update(AppHelper.getMtlId(), true);
        assertEquals("修复若干问题", shadowOf(offered()).getMessage().toString());
    }
}
