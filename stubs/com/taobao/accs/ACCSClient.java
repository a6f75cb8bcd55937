package com.taobao.accs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ACCS SDK's client (the persistent connection to the push server, which is
 * remote and absent here). Binding the app or a user succeeds locally (code 200). Data the server
 * pushes (receiveData) goes, as with ACCS, to the service class the app's receiver names for the
 * service id, started with the data; data of a service id with no class goes to the receiver.
 */
public class ACCSClient {

    public static final int BIND_OK = 200;

    private static final Map<String, ACCSClient> clients = new HashMap<String, ACCSClient>();

    private final String tag;
    private Context context;
    private IAppReceiver receiver;
    private String userId;

    private ACCSClient(String tag) {
        this.tag = tag;
    }

    public static synchronized ACCSClient getAccsClient(String tag) {
        ACCSClient client = clients.get(tag);
        if (client == null) {
            client = new ACCSClient(tag);
            clients.put(tag, client);
        }
        return client;
    }

    public void bindApp(Context context, String ttid, IAppReceiver appReceiver) {
        this.context = context.getApplicationContext();
        this.receiver = appReceiver;
        appReceiver.onBindApp(BIND_OK);
    }

    public void bindUser(String user) {
        userId = user;
        if (receiver != null) {
            receiver.onBindUser(user, BIND_OK);
        }
    }

    public void unbindUser() {
        userId = null;
        if (receiver != null) {
            receiver.onUnbindUser(BIND_OK);
        }
    }

    /** Data pushed by the server for serviceId; answers false when no app is bound. */
    public boolean receiveData(String serviceId, String dataId, byte[] data) {
        if (receiver == null) {
            return false;
        }
        String serviceClass = receiver.getService(serviceId);
        if (TextUtils.isEmpty(serviceClass)) {
            receiver.onData(userId, dataId, data);
            return true;
        }
        Intent intent = new Intent("com.taobao.accs.intent.action.RECEIVE");
        intent.setClassName(context.getPackageName(), serviceClass);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("dataId", dataId);
        intent.putExtra("userInfo", userId);
        intent.putExtra("data", data);
        return context.startService(intent) != null;
    }
}
