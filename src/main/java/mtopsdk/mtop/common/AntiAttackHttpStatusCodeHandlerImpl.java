/*
 * Handles HTTP status codes 410 through 419 by starting an activity inside the app for the
 * location URL the server returned. Nothing is started while the app is reported as being in the
 * background.
 */
package mtopsdk.mtop.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

public class AntiAttackHttpStatusCodeHandlerImpl implements HttpStatusCodeHandler {

    private static final String TAG = "mtopsdk.AntiAttackHttpStatusCodeHandlerImpl";

    @Override
    public void redirectUrl(int httpCode, String location) {
        // Both bounds are inclusive: 410 and 419 trigger the intent, while 409 and 420 are
        // ignored.
        if (httpCode < 410 || httpCode > 419) {
            return;
        } else {
            sendIntent(location);
        }
    }

    private void sendIntent(String location) {
        try {
            // A null value, or any value other than "true" ignoring case, counts as foreground, so
            // the intent is sent.
            if (!"true".equalsIgnoreCase(XState.getValue("AppBackground"))) {
                Context context = SDKConfig.getInstance().getGlobalContext()
                    .getApplicationContext();
                Intent in = new Intent();
                // Limits resolution to activities in this app's own package.
                in.setPackage(context.getPackageName());
                in.setData(Uri.parse(location));
                // Needed because the activity is started from the application context rather than
                // from an activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d(TAG, "[sendIntent] 41X anti-attack send Intent with location=" + location);
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[sendIntent] send intent error when 41X anti-attack ---" + e.toString());
        }
    }
}
