package com.dorsarix.smartdail.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service the application starts on every launch; it only keeps itself running
 * (restarted by the system when killed), so the app's receivers keep a live process.
 */
public class QService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
