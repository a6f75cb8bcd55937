/*
 * Reports whether the user allows notifications for this app, using a NotificationManagerCompat
 * built from the AppEnv application when the checker is created.
 */
package app.util;

import androidx.core.app.NotificationManagerCompat;

import com.belrezo.jalrezo.sdk.base.AppEnv;

public class NotificationChecker {

    public NotificationManagerCompat notificationManager;

    public NotificationChecker() {
        notificationManager = NotificationManagerCompat.from(AppEnv.getInstance().application);
    }

    public boolean areNotificationsEnabled() {
        return notificationManager.areNotificationsEnabled();
    }

}
