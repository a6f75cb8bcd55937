package com.taobao.agoo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Agoo SDK's client calls. There is no push server here: the reports the app
 * makes (a message opened from its notification) are kept, in order, as [messageId, extData].
 */
public class TaobaoRegister {

    public static final List<String[]> clickedMessages = new ArrayList<String[]>();

    public static void clickMessage(Context context, String messageId, String extData) {
        synchronized (clickedMessages) {
            clickedMessages.add(new String[]{messageId, extData});
        }
    }

    /** Registration with the push server: nothing to register with here. */
    public static void register(Context context, String appKey, String appSecret, String ttid) {
    }

    /** The user bound to this device's push channel (kept; no server here). */
    public static volatile String boundUser;

    public static void bindUser(Context context, String user) {
        boundUser = user;
    }
}
