/*
 * Robolectric tests of push delivery. push hands a JSON payload to the default ACCSClient as
 * "agooSend" data, then runs by hand the AgooService it starts and the TaobaoIntentService that
 * service starts. Notifications are read back from the shadow NotificationManager. One test checks
 * their titles, that each delete intent is distinct, and that the content intent opens
 * NavActivity, then MoneyActivity and the home screen, with the click recorded in TaobaoRegister.
 * A message whose url is a wander inCall link shows no notification.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.syrelia.mytel.nav.NavActivity;
import com.taobao.accs.ACCSClient;
import com.taobao.agoo.TaobaoRegister;

import org.android.agoo.accs.AgooService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A message pushed over ACCS to the agoo service; runs the services it starts, as the system would. */
    private void push(String id, String body) {
        // Clearing first makes the two getNextStartedService calls below return the services this
        // message causes, not those left from an earlier push.
        shadowOf(Shell.app()).clearStartedServices();
        // For id "m1" the payload is [{"id":"m1","extData":"ext-m1","body":...}]; body is inserted
        // raw, so callers pass JSON text.
        String payload = "[{\"id\":\"" + id + "\",\"extData\":\"ext-" + id + "\",\"body\":" + body + "}]";
        assertTrue(ACCSClient.getAccsClient("default").receiveData("agooSend", "d-" + id, payload.getBytes(StandardCharsets.UTF_8)));
        Intent toAgoo = shadowOf(Shell.app()).getNextStartedService();
        assertEquals(AgooService.class.getName(), toAgoo.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(AgooService.class, toAgoo).create().startCommand(0, 1);
        Intent delivered = shadowOf(Shell.app()).getNextStartedService();
        assertEquals(TaobaoIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildIntentService(TaobaoIntentService.class, delivered).create().handleIntent();
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) Shell.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageIsShownAndOpensItsPage() throws Exception {
        Shell.start(60000);
        push("m1", "{\"title\":\"话费提醒\",\"text\":\"余额不足\",\"url\":\"mytel://portal.example/home/advertise.htm\"}");
        push("m2", "{\"title\":\"t2\",\"text\":\"x2\",\"url\":\"https://portal.example/home/advertise.htm\"}");

        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        // The order of getAllNotifications is not relied on: the first message is found by its
        // title.
        boolean firstShownFirst = "话费提醒".equals(shadowOf(shown.get(0)).getContentTitle().toString());
        Notification first = shown.get(firstShownFirst ? 0 : 1);
        Notification second = shown.get(firstShownFirst ? 1 : 0);
        assertEquals("t2", shadowOf(second).getContentTitle().toString());
        // each message has its own delete intent, so a dismissal reports its own message
        assertNotEquals(shadowOf(first.deleteIntent).getRequestCode(), shadowOf(second.deleteIntent).getRequestCode());
        assertEquals("m1", shadowOf(first.deleteIntent).getSavedIntent().getStringExtra("id"));

        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        Robolectric.buildActivity(NavActivity.class, open).setup();
        Intent next = Shell.nextStartedActivity();
        assertEquals(MoneyActivity.class.getName(), next.getComponent().getClassName());
        // the home page opened before it is the home screen, not a web page
        assertEquals(IxnelorHomeActivity.class.getName(), Shell.nextStartedActivity().getComponent().getClassName());
        // Each entry is an id and extData pair; the newest must be m1's, from opening its
        // notification.
        String[] clicked = TaobaoRegister.clickedMessages.get(TaobaoRegister.clickedMessages.size() - 1);
        assertEquals("m1", clicked[0]);
        assertEquals("ext-m1", clicked[1]);
    }

    @Test
    public void inCallMessageShowsNoNotification() {
        Shell.start(60000);
        push("m3", "{\"url\":\"wander://inCall/13800000000\"}");
        assertTrue(notifications().isEmpty());
    }
}
