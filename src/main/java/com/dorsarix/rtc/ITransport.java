package com.dorsarix.rtc;

/**
 * The message transport under MessageCenter (MqttTransport): sends RTC messages and reports the
 * connection and incoming messages to its Callback.
 */
public interface ITransport {
    void send(int type, RTCMessage message);

    void connect();

    void disconnect(int errCode, String errMsg);

    void setCallback2(Callback callback);

    boolean isConnected();

    interface Callback {
        void onMessageReceived(int messageSourceId, String encodedMsg);

        void onTransportConnected();

        void onTransportRecovered();

        void onTransportDisconnected(int errorCode, String message);

        void onTransportShaked();
    }
}
