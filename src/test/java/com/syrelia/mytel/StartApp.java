package com.syrelia.mytel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import gateway.MtopGateway;

/**
 * Not a test: the README's start command. Starts the local MTOP gateway stand-in and points the
 * client and the uploader at it, then starts the app as Android does (the Application, then the
 * launcher activity from the manifest) and prints the screen it shows and where it goes next.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MtopGateway gateway = startGateway();
        // The device's contacts provider (a host part): a stand-in, registered here, not by the app.
        org.robolectric.Robolectric.setupContentProvider(contacts.ContactsProviderStandIn.class, android.provider.ContactsContract.AUTHORITY);
        Activity activity = SplashActivityTest.launch().get();
        System.out.println("== Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("== Next: " + (next == null ? "none" : next.toUri(0)));
        gateway.stop();
    }

    /** Starts the gateway and points the MTOP client and the uploader at it. */
    public static MtopGateway startGateway() throws java.io.IOException {
        MtopGateway gateway = new MtopGateway();
        int port = gateway.start(0);
        System.setProperty("mtop.domain.online", "localhost:" + port);
        System.setProperty("uploader.endpoint", "http://localhost:" + port + "/arup/upload");
        return gateway;
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
