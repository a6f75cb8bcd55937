// Smallest stand-in for the Agoo push SDK (owned by another part): there is no push channel here, so
// a clicked push message is only logged.
package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

public class TaobaoRegister {

    public static void clickMessage(Context context, String messageId, String extData) {
        Log.i("TaobaoRegister", "clickMessage " + messageId);
    }
}
