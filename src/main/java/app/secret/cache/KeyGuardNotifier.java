/*
 * Shows and removes one ongoing, low-importance notification that lists key:value pairs and opens
 * NavActivity with a url extra when tapped. showKeyGuardHint and dismissKeyGuardHint share
 * notification id 1, so each show replaces the previous notification in place and a dismiss
 * removes it.
 */
package app.secret.cache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.syrelia.mytel.nav.NavActivity;
import com.syrelia.ixnelor.tools.LockScreenTipManager;

import java.util.List;

import app.common.AppHelper;
import app.res.strings2.DrawableResources;
import util.string.StringHelper;

public class KeyGuardNotifier implements LockScreenTipManager.LockScreenNotifyHelper {

    public NotificationManager notificationManager;
    public Context context;

    public KeyGuardNotifier() {
        context = AppHelper.getApplication();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void dismissKeyGuardHint() {
        notificationManager.cancel(1);
    }

    @Override
    public void showKeyGuardHint(List<String> keys, List<String> values) {
        Intent intent = new Intent(context, NavActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "https://portal.example/home.htm");
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras, and FLAG_IMMUTABLE keeps the receiving side from altering the
        // intent.
        PendingIntent pi = PendingIntent.getActivity(context,
                1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Android 8.0+ requires a notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists leaves that channel as it is, so calling
            // this on every show does no harm; the id "low" must match the one the builder uses
            // below.
            NotificationChannel notificationChannel = new NotificationChannel("low",
                    "low",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "low");
        builder.setSmallIcon(DrawableResources.icon_notification);
        builder.setContentTitle("阿里小号");
        String content = "";
        // Loops over values and reads keys at the same index, so keys needs at least as many
        // entries; keys [a, b] with values [1, 2] give "a:1, b:2", and empty lists give empty
        // text.
        for (int i = 0; i < values.size(); ++i) {
            if (!TextUtils.isEmpty(content)) {
                content = StringHelper.concatTwoString(content, ", ");
            }
            content = StringHelper.newBuilderFrom(content).append(keys.get(i)).append(":")
                    .append(values.get(i)).toString();
        }
        builder.setContentText(content);
        builder.setContentIntent(pi);
        Notification notification = builder.build();
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away, so only
        // dismissKeyGuardHint clears it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(1, notification);
    }
}
