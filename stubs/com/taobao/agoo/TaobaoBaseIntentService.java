package com.taobao.agoo;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for the Agoo push SDK's base service. Agoo starts the app's service (the one declaring
 * the action org.android.agoo.client.MessageReceiverService) with one Intent per event; this base
 * hands each to the app's callback on the service's worker thread: a message to onMessage, a
 * registration to onRegistered/onUnregistered, a failure to onError.
 */
public abstract class TaobaoBaseIntentService extends IntentService {

    public static final String ACTION_MESSAGE = "org.agoo.android.intent.action.RECEIVE";
    public static final String ACTION_REGISTRATION = "org.agoo.android.intent.action.REGISTRATION";
    public static final String ACTION_UNREGISTERED = "org.agoo.android.intent.action.UNREGISTERED";
    public static final String ACTION_ERROR = "org.agoo.android.intent.action.ERROR";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(getApplicationContext(), intent);
        } else if (ACTION_REGISTRATION.equals(action)) {
            onRegistered(getApplicationContext(), intent.getStringExtra("registration_id"));
        } else if (ACTION_UNREGISTERED.equals(action)) {
            onUnregistered(getApplicationContext(), intent.getStringExtra("registration_id"));
        } else if (ACTION_ERROR.equals(action)) {
            onError(getApplicationContext(), intent.getStringExtra("error"));
        }
    }

    protected abstract void onMessage(android.content.Context context, Intent intent);

    protected abstract void onError(android.content.Context context, String errorId);

    protected abstract void onRegistered(android.content.Context context, String registrationId);

    protected abstract void onUnregistered(android.content.Context context, String registrationId);
}
