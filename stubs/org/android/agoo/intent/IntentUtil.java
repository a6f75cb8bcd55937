// Stand-in for Agoo's intent helper: hands a third-party push channel's token (with its channel
// type) to this app's Agoo service as an intent.
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    public static void sendOtherChannel(Context context, String token, String type) {
        Intent intent = new Intent("org.agoo.android.intent.action.OTHER_CHANNEL")
                .setPackage(context.getPackageName())
                .putExtra("token", token)
                .putExtra("type", type);
        context.sendBroadcast(intent);
    }
}
