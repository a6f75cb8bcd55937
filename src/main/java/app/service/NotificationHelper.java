/*
 * Builds call notifications: an ongoing incoming-call notification with hang-up and answer
 * broadcast buttons plus a full-screen intent, and grouped missed-call notifications that count
 * repeats per number. Each path makes sure its channel exists on Android O and later before the
 * notification is built or posted. Missed-call counts live only in an in-memory map on the lazily
 * created singleton, so they start over in a new process.
 */
package app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashMap;

import app.res.DrawableRes;
import util.string.StringHelper;

public class NotificationHelper {

    /**
     * These values serve as PendingIntent request codes, keeping the pending intents apart from
     * one another.
     */
    public static final int NOTIFY_ID_CONVERSATION = 10000;
    public static final int NOTIFY_ID_HAND_UP = 10001;
    public static final int NOTIFY_ID_PICK_UP = 10002;
    public static final int NOTIFY_ID_UNCONNECTED = 10003;
    public static final int NOTIFY_ID_DELEGATING = 10004;
    public static final String APP_NOTIFICATION_CHANNEL_ID_INCOMING = "APP_NOTIFICATION_CHANNEL_ID_INCOMING";
    public static final String APP_NOTIFICATION_CHANNEL_ID_CONVERSATION = "APP_NOTIFICATION_CHANNEL_ID_CONVERSATION";
    public static final String APP_NOTIFICATION_CHANNEL_ID_UNCONNECTED = "APP_NOTIFICATION_CHANNEL_ID_UNCONNECTED";
    public static final String APP_NOTIFICATION_CHANNEL_ID_DELEGATING = "APP_NOTIFICATION_CHANNEL_ID_DELEGATING";
    public static NotificationHelper instance;
    /**
     * Insertion-ordered; remove followed by put moves a repeated number to the end.
     */
    public LinkedHashMap<String, MissedCallRecord> missedCalls = new LinkedHashMap<>();

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the notification without posting it; the caller shows it.
     */
    public Notification buildConversationNotification(Context context, String name) {
        Intent intent = new Intent();
        intent.setAction(ServiceLauncher.CONVERSATION_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An explicit mutability flag such as FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_CONVERSATION, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The hang-up button carries OPERATION_DO_HAND_UP (4), not OPERATION_HAND_UP (1).
        Bundle handupBundle = StringHelper.newIntBundle(TelegramIntentFactory.KEY_TELEGRAM_OPERATION, TelegramIntentFactory.OPERATION_DO_HAND_UP);
        // FLAG_CANCEL_CURRENT replaces the pending intent from an earlier build, so buttons on an
        // older notification stop working.
        PendingIntent handUpIntent = PendingIntent.getBroadcast(context, NOTIFY_ID_HAND_UP, TelegramIntentFactory.getInstance().createIntent(handupBundle), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bundle pickupBundle = StringHelper.newIntBundle(TelegramIntentFactory.KEY_TELEGRAM_OPERATION, TelegramIntentFactory.OPERATION_PICK_UP);
        PendingIntent pickUpIntent = PendingIntent.getBroadcast(context, NOTIFY_ID_PICK_UP, TelegramIntentFactory.getInstance().createIntent(pickupBundle), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent contentIntent = new Intent();
        contentIntent.setAction(ServiceLauncher.CONVERSATION_ACTION);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reusing NOTIFY_ID_PICK_UP does not clash with the answer button, because activity and
        // broadcast pending intents are matched separately.
        PendingIntent contentShowIntent = PendingIntent.getActivity(context, NOTIFY_ID_PICK_UP, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, APP_NOTIFICATION_CHANNEL_ID_INCOMING);

        int icon = DrawableRes.sdk_travel_call_icon_call;
        builder.setContentTitle("来电")
                .setSmallIcon(icon);
        // For a name such as Ann, the text reads Ann的来电.
        builder.setContentText(name + "的来电");
        builder.setContentIntent(pendingIntent);

        // Together with setOngoing below, the user cannot swipe the call away, and updates under
        // the same id do not alert again.
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);
        builder.addAction(icon, "挂断", handUpIntent);
        builder.addAction(icon, "接听", pickUpIntent);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setFullScreenIntent(contentShowIntent, true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setOngoing(true);
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        // Creating a channel that already exists keeps most of its original settings, so the
        // sound, light and do-not-disturb values take effect only on the first creation.
        createChannel(context, APP_NOTIFICATION_CHANNEL_ID_INCOMING, "来电", NotificationManager.IMPORTANCE_HIGH, false);
        return builder.build();
    }

    /**
     * Does nothing below Android O, where channels do not exist; the null sound makes the channel
     * silent.
     */
    public final void createChannel(Context context, String channelId, String channelName, int importance, boolean showBadge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setBypassDnd(true);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(showBadge);
            channel.setSound(null, null);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * For number 123, the first call stores a count of 1 and shows 未接来电 123; a second call raises
     * it to 2 and shows 未接来电 123 （2）.
     */
    public void showUnconnectedNotification(final Context context, int summaryId, String number) {
        MissedCallRecord record = missedCalls.get(number);
        if (record != null) {
            System.currentTimeMillis();
            record.count++;
            missedCalls.remove(number);
        } else {
            record = new MissedCallRecord(number, System.currentTimeMillis());
        }
        missedCalls.put(number, record);
        Intent contentIntent = new Intent();
        contentIntent.setAction(Intent.ACTION_VIEW);
        contentIntent.setData(Uri.parse("https://missed-calls.example/home.htm"));
        // Limits the view intent to this app's own package.
        contentIntent.setPackage(context.getPackageName());
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every missed-call notification shares this request code, so with FLAG_UPDATE_CURRENT
        // they all share one content pending intent.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_UNCONNECTED, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, APP_NOTIFICATION_CHANNEL_ID_UNCONNECTED);
        builder.setSmallIcon(DrawableRes.sdk_travel_call_icon_call);
        builder.setContentIntent(contentPendingIntent);
        int count = record.count;

        StringBuilder text = StringHelper.newBuilderFrom("未接来电 ")
                .append(record.phoneNumber)
                .append(count > 1 ? StringHelper.appendIntAndReturn(StringHelper.newBuilderFrom(" （"), count, "）") : "");
        builder.setContentText(text.toString());
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setGroup("travel_call_unconnected_calling");
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        // The id comes from the number's hash, so repeat calls from one number update one
        // notification instead of adding another.
        int groupId = record.phoneNumber.hashCode();
        Notification mainNotification = builder.build();
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, APP_NOTIFICATION_CHANNEL_ID_UNCONNECTED);
        summaryBuilder.setContentTitle("号码助手").setContentText("未接来电").setSmallIcon(DrawableRes.sdk_travel_call_icon_call);
        summaryBuilder.setGroup("travel_call_unconnected_calling");
        summaryBuilder.setGroupSummary(true);
        summaryBuilder.setAutoCancel(true);

        Notification summaryNotification = summaryBuilder.build();
        createChannel(context, APP_NOTIFICATION_CHANNEL_ID_UNCONNECTED, "未接来电", NotificationManager.IMPORTANCE_HIGH, true);
        NotificationManagerCompat.from(context).notify(groupId, mainNotification);
        // The summary goes out under the caller's summaryId in the same group, so the system
        // bundles the per-number notifications beneath it.
        NotificationManagerCompat.from(context).notify(summaryId, summaryNotification);
    }

    public static class MissedCallRecord {

        public String phoneNumber;
        public int count;

        public MissedCallRecord(String number, long time) {
            // A new record starts at one missed call.
            this.count = 1;
            this.phoneNumber = number;
        }
    }

}
