package com.syrelia.mytel;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.mytel.nav.NavActivity;
import com.taobao.agoo.TaobaoBaseIntentService;

import app.res.strings.DrawableIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TaobaoIntentService extends TaobaoBaseIntentService {
    /**
     * Each notified message takes two values, a request code and then a notification id, so the
     * first one uses 100 and 101.
     */
    public static volatile int notificationId = 100;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        JSONObject jsonObject = JSON.parseObject(body);
        String url = jsonObject.getString("url");
        Log.e("xxffc", "message:" + body);

        // In-call urls end here, with no notification and no broadcast.
        if (!TextUtils.isEmpty(url) && url.contains("wander://inCall")) {
            try {
                // Any failure to find or invoke the method is only printed, and the message is
                // still treated as handled.
                Class<?> aClass = Class.forName("app.service.ServiceLauncher");
                Method method = aClass
                        .getDeclaredMethod("startForegroundJalreZoService", Context.class, Bundle.class);

                Bundle bundle = new Bundle();
                bundle.putInt("Action", 3);
                bundle.putString("url", url);
                method.invoke(aClass, context, bundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        // A new-SMS push (xh://sms/<secret number>) has that number's messages fetched now.
        if (!TextUtils.isEmpty(url) && url.startsWith("xh://sms/")) {
            Intent fetch = new Intent("com.syrelia.mytel.message.fetch");
            fetch.putExtra("number", url.substring("xh://sms/".length()));
            fetch.setPackage(getPackageName());
            sendBroadcast(fetch);
        }
        Intent intentMsg = new Intent(this, NavActivity.class);
        intentMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMsg.putExtra("id", intent.getStringExtra("id"));
        intentMsg.putExtra("extData", intent.getStringExtra("extData"));
        intentMsg.putExtra("url", url);
        intentMsg.putExtra("from", "push");

        int requestCode;
        // A distinct request code per message stops FLAG_UPDATE_CURRENT from overwriting the
        // extras of an earlier notification's PendingIntent.
        synchronized (this) {
            requestCode = notificationId++;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intentMsg,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 创建删除intent
        Intent deleteIntent = new Intent();
        deleteIntent.setAction("notification_cancelled");
        deleteIntent.putExtra("type", 3);
        deleteIntent.putExtra("id", intent.getStringExtra("id"));
        deleteIntent.putExtra("extData", intent.getStringExtra("extData"));
        PendingIntent deletePendingIntent =
                PendingIntent.getBroadcast(this, requestCode, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating the "high" channel again on every message
        // keeps its original importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("high", "high", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("text");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "high");
        builder.setAutoCancel(true);
        builder.setSmallIcon(DrawableIds.icon_notification);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deletePendingIntent);

        Notification notification = builder.build();
        int id;
        synchronized (this) {
            id = notificationId++;
        }
        notificationManager.notify(
                id,
                notification
        );

        // notify the app of the received push
        Intent back = new Intent("BROADCAST_RECEIVE_PUSH");
        back.putExtra("title", title);
        back.putExtra("text", content);
        back.putExtra("url", url);
        // Limiting the broadcast to this package keeps it inside the app.
        back.setPackage(getPackageName());
        sendBroadcast(back);
    }

    @Override
    public void onRegistered(Context context, String s) {

    }

    @Override
    public void onUnregistered(Context context, String s) {

    }

    @Override
    public void onError(Context context, String s) {

    }

}
