package com.taobao.accs;

import java.util.Map;

/**
 * Stand-in for the ACCS SDK's app receiver: hears the binding results and names, per service id,
 * the service class that takes that service's data.
 */
public interface IAppReceiver {

    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindUser(int errorCode);

    void onUnbindApp(int errorCode);

    void onSendData(String dataId, int errorCode);

    void onData(String userId, String dataId, byte[] data);

    Map<String, String> getAllServices();

    String getService(String serviceId);
}
