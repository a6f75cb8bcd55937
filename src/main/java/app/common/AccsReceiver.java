/*
 * Connects the app to the ACCS push channel. It reports which service class handles each ACCS
 * service ID, and it keeps the logged-in user bound to the "default" client as the app binds and
 * unbinds. The ID-to-class table is filled once in the constructor and is read by both
 * getAllServices and getService. The bind and unbind callbacks ignore their error codes and
 * swallow every exception, so a failed login lookup or client call never reaches the caller.
 */
package app.common;

import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.IAppReceiver;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;

/**
 * ACCS 应用接收器，提供服务 ID 到服务类名的映射
 */
public class AccsReceiver implements IAppReceiver {

    /**
     * getAllServices returns this same map rather than a copy, so changes made through it also
     * change later getService lookups.
     */
    public Map<String, String> services = new HashMap<>();

    public AccsReceiver() {
        services.put("agooSend", "org.android.agoo.accs.AgooService");
        services.put("agooAck", "org.android.agoo.accs.AgooService");
        services.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        services.put("motu-remote", "com.syrelia.mytel.common.AccsTlogService");
        services.put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
    }

    @Override
    public void onBindApp(int errorCode) {
        try {
            String userId = Login.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                ACCSClient.getAccsClient("default").bindUser(Login.getUserId());
            }
        } catch (Exception e) {}
    }

    @Override
    public void onBindUser(String userId, int errorCode) {

    }

    @Override
    public void onUnbindUser(int errorCode) {

    }

    @Override
    public void onUnbindApp(int errorCode) {
        try {
            String userId = Login.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                ACCSClient.getAccsClient("default").unbindUser();
            }
        } catch (Exception e) {}
    }

    @Override
    public void onSendData(String dataId, int errorCode) {

    }

    @Override
    public void onData(String userId, String dataId, byte[] data) {

    }

    @Override
    public Map<String, String> getAllServices() {
        return services;
    }

    @Override
    public String getService(String serviceId) {
        String s = services.get(serviceId);
        // Unknown IDs, and IDs mapped to an empty name, return "" rather than null.
        return !TextUtils.isEmpty(s) ? s : "";
    }
}
