/*
 * Runs the QR scanner end to end. The debug page's scan button opens ScanActivity, a made-up
 * camera preview frame containing a QR code is fed through the shadow camera, and the decoded URL
 * must be routed like any other link. A second test checks that the scanner closes when the camera
 * permission is refused.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syrelia.mytel.page.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.res.strings.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** The debug page's scan button opens the scanner. */
    private Intent scanIntent() {
        // The returned intent is whatever the click started, so it carries exactly the extras the
        // debug page sends.
        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        debug.findViewById(ViewIds.scan).performClick();
        return shadowOf(Shell.app()).getNextStartedActivity();
    }

    /** An NV21 preview frame showing a QR code of text. */
    private static byte[] frameWithQr(String text, int width, int height) throws Exception {
        // The code is 40 px smaller than the shorter side, which leaves a blank margin of at least
        // 20 px around it; a 640x480 preview gives side = 440 and a top offset of 20.
        int side = Math.min(width, height) - 40;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a full-size Y plane followed by a half-height interleaved VU plane, so
        // it holds width*height*3/2 bytes; filling it with 128 makes the chroma neutral.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
                // Only the Y plane is written: 16 and 235 are the video-range black and white luma
                // levels, so pixels in the square take the module's colour and every other pixel
                // is white.
                frame[y * width + x] = (byte) (dark ? 16 : 235);
            }
        }
        return frame;
    }

    @Test
    public void scannedCodeOpensItsUrl() throws Exception {
        Shell.start(60000);
        shadowOf(Shell.app()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent()).setup().get();
        // Calling surfaceCreated directly makes the activity open the camera and start its
        // preview, as the next assertion checks.
        scan.surfaceCreated(scan.surfaceHolder);
        Camera camera = scan.cameraManager.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        // The frame is built at the camera's own preview size, so the decoder reads it with
        // matching dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameWithQr(Shell.AD_URL + "?from=qr", size.width, size.height));
        Intent next = Shell.nextStartedActivity();
        assertEquals(MoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Shell.AD_URL + "?from=qr", next.getDataString());
        // The scanner finishes once it has handed the URL on.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withoutCameraPermissionTheScannerCloses() {
        Shell.start(60000);
        shadowOf(Shell.app()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent()).setup().get();
        // -1 equals PackageManager.PERMISSION_DENIED, so this result reports that the camera was
        // refused.
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(scan.isFinishing());
    }
}
