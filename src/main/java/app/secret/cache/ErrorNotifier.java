/*
 * Posted to the migration thread's main-looper handler, it reads owner.callback when it runs, not
 * when it is built, and passes the message to onFailure; with no callback set it does nothing.
 */
package app.secret.cache;

import com.syrelia.ixnelor.SecretNumberCallback;

public class ErrorNotifier implements Runnable {

    public final SecretDataMigrator.MigrationThread owner;
    public final String message;

    public ErrorNotifier(SecretDataMigrator.MigrationThread owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        SecretNumberCallback<Integer> callback = owner.callback;
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
