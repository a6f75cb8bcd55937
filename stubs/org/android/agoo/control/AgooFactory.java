package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the Agoo SDK's receiving side (the ACCS connection is remote and absent here).
 * msgRecevie takes a pushed payload, a JSON array of messages {"id", "body", "extData"}, and for
 * each starts the app's push service (the one declaring org.android.agoo.client.MessageReceiverService)
 * with the message, as the SDK delivers it. Answers how many messages were handed on.
 */
public class AgooFactory {

    public static final String SERVICE_ACTION = "org.android.agoo.client.MessageReceiverService";

    private final Context context;

    public AgooFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public int msgRecevie(byte[] data, String source) {
        Intent query = new Intent(SERVICE_ACTION);
        query.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty() || data == null) {
            return 0;
        }
        ResolveInfo service = services.get(0);
        JSONArray messages = JSON.parseArray(new String(data, StandardCharsets.UTF_8));
        int delivered = 0;
        for (int i = 0; i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            Intent intent = new Intent("org.agoo.android.intent.action.RECEIVE");
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            intent.putExtra("id", message.getString("id"));
            intent.putExtra("body", message.getString("body"));
            intent.putExtra("extData", message.getString("extData"));
            intent.putExtra("message_source", source);
            context.startService(intent);
            delivered++;
        }
        return delivered;
    }
}
