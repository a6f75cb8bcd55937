/*
 * Handles push callbacks from the Agoo intent service base class. For a non-empty message body,
 * onMessage broadcasts the body to the app under ACTION and then calls notify. notify reads title,
 * text and url from the body as JSON and posts a system notification. Tapping it opens
 * HybridActivity with the url. getNotification sets the icon, auto-cancel and green lights, and
 * setLatestEventInfo adds the title, text and tap intent. Registration and unregistration are also
 * rebroadcast under ACTION, each with its own "command" extra.
 */
package com.dorsarix.smartdail;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.dorsarix.smartdail.view.setting.HybridActivity;
import com.taobao.agoo.TaobaoBaseIntentService;

import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoIntentService extends TaobaoBaseIntentService {
    /**
     * One action carries the message, registered and unregistered events, and receivers tell them
     * apart by the "command" extra.
     */
    public static final String ACTION = "com.dorsarix.smartdail";
    private  static  Logger logger = Logger.getLogger(TaobaoIntentService.class.getName());
    /**
     * tit, msg and url are fields, not locals; notify resets them for each push, so a missing key
     * leaves an empty value.
     */
    private  String tit = "";
    private String msg = "";
    private String url = "";
    /**
     * 消息
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
        // Any exception here, including one from notify, is logged, and that push is dropped
        // without a notification.
        try {
            String message = intent.getStringExtra("body");
            logger.info(message);
            if (!TextUtils.isEmpty(message)) {
                Intent i = new Intent(ACTION);
                i.putExtra("command", "message");
                i.putExtra("message", message);
                // The message broadcast is limited to this package by its literal name, while
                // onRegistered and onUnregistered use context.getPackageName().
                i.setPackage("com.dorsarix.smartdail");
                context.sendBroadcast(i);
                // The broadcast goes out before the notification is built, so listeners still get
                // the message if notify throws.
                notify(context,message);
            }

        } catch (Exception e) {
            logger.log(Level.WARNING, "onMessage failed", e);
        }
    }
    /**
     * 通知初始化
     * */
    private final void notify(Context context, String param) {
        // A body that isn't JSON leaves demoJson null, and the notification is still posted with
        // an empty title, text and url.
        tit = "";
        msg = "";
        url = "";
        JSONObject demoJson=null;
        try {
            demoJson = new JSONObject(param);
        }catch(JSONException j){
            logger.info(j.getMessage());
        }
        if(demoJson!=null){
            try {
                tit = demoJson.getString("title");
            }catch(JSONException t){
                logger.info(t.getMessage());
            }
            try {
                msg = demoJson.getString("text");
            }catch(JSONException m){
                logger.info(m.getMessage());
            }
            try {
                url = demoJson.getString("url");
            }catch(JSONException u){
                logger.info(u.getMessage());
            }
        }

        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Random random = new Random();
        // A random id per push means a new push normally adds a notification instead of replacing
        // the last one with the same id.
        int notifyId = random.nextInt();
        /**
         * 接收完通知触发activity
         * */
        Intent notificationIntent = new Intent(this,HybridActivity.class);
        notificationIntent.putExtra("INTENT_EXTRA_URL", url);
        // A time-based action makes each intent differ, so with request code 0 a new PendingIntent
        // is made rather than an earlier one whose url extra FLAG_UPDATE_CURRENT would overwrite.
        // Two pushes in the same millisecond still share one.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent contentItent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The raw body becomes the first ticker text, and the next line replaces it with the
        // parsed title.
        final Notification n = getNotification(param);
        n.tickerText = tit;
        // The notification returned by setLatestEventInfo is the one posted, not n itself.
        notificationManager.notify(notifyId, setLatestEventInfo(n, context, tit, msg, contentItent));
    }

    @Override
    protected void onError(Context context, String interactionId) {

    }

    /**
     * What Notification.setLatestEventInfo did (it is gone from the Android API): the notification
     * with the title, text and tap intent, through Notification.Builder.
     */
    public static Notification setLatestEventInfo(Notification n, Context context, CharSequence title,
            CharSequence text, PendingIntent intent) {
        // recoverBuilder starts from n, so the icon, flags and light settings from getNotification
        // carry over into the rebuilt notification.
        return Notification.Builder.recoverBuilder(context, n).setContentTitle(title).setContentText(text)
                .setContentIntent(intent).build();
    }

    /**
     * 设置icon 图标等信息
     */
    public static Notification getNotification(String msg) {
        Notification notification = new Notification(R.drawable.icon_app,msg, System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 3000;
        // This must follow the plain assignment two lines up, which would otherwise clear
        // FLAG_SHOW_LIGHTS.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

    @Override
    protected void onRegistered(Context context, String s) {
        logger.info("onRegistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + s + "]");
        Intent i = new Intent(ACTION);
        i.putExtra("command", "registered");
        // Unlike onMessage, the target package comes from the context here.
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }

    @Override
    protected void onUnregistered(Context context, String s) {
        logger.info("onUnregistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + s + "]");
        Intent i = new Intent(ACTION);
        i.putExtra("command", "unregistered");
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }
}
