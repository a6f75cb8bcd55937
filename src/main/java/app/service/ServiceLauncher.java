/*
 * Static helpers that start, stop, bind and unbind the conversation service and start or stop the
 * incoming monitor service, each through an explicit intent naming the service class.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;

import com.belrezo.jalrezo.sdk.service.ConversationService;
import com.belrezo.jalrezo.sdk.service.IncomingMonitorService;

public class ServiceLauncher {

    /**
     * Both activity intents built in NotificationHelper use this action, so the activity that
     * handles them must declare it.
     */
    public static final String CONVERSATION_ACTION = "alirtc.conversation.activity";

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, and it stays alive while bound.
     */
    public static void bindJalreZoService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, ConversationService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void startForegroundJalreZoService(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConversationService.class);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startIncomingMonitorService(Context context) {
        Intent intent = new Intent(context, IncomingMonitorService.class);
        context.startService(intent);
    }

    public static void stopForegroundJalreZoService(Context context) {
        // Any exception from stopping is caught and only printed.
        try {
            Intent intent = new Intent(context, ConversationService.class);
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopIncomingMonitorService(Context context) {
        Intent intent = new Intent(context, IncomingMonitorService.class);
        context.stopService(intent);
    }

    public static void unbindJalreZoService(Context context, ServiceConnection connection) {
        // Android throws IllegalArgumentException if this connection is not currently bound.
        context.unbindService(connection);
    }

}
