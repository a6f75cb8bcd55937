package org.android.agoo.accs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.android.agoo.control.AgooFactory;

/**
 * Stand-in for the Agoo SDK's ACCS service: takes the data ACCS receives for the agoo service ids
 * and hands the messages in it to Agoo, which delivers them to the app's push service.
 */
public class AgooService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "agooSend".equals(intent.getStringExtra("serviceId"))) {
            new AgooFactory(this).msgRecevie(intent.getByteArrayExtra("data"), "accs");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
