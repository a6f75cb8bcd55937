/*
 * Carries RTC signaling over an MQTT client and keeps the session authorized by uploading a token
 * after each connect or reconnect. connect() builds the client and starts the connect through
 * ThreadHelper. Paho callbacks then drive the State machine: connectComplete moves CONNECTING to
 * TOKENING and uploads the token. connectionLost moves to LOST_CONNECTING, counts recent losses
 * and arms a 15 s reconnect timeout on the main-looper handler. disconnect() and
 * postDisconnected() return to IDLE and notify the registered ITransport.Callback. State, the loss
 * history and the handler messages 100 and 101 are shared by Paho threads, posted runnables and
 * the main thread.
 */
package com.dorsarix.rtc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.Logger;

import app.util.device.RecordLogger;
import app.audio.room.MessageReceivedRunnable;
import app.audio.room.MonitorEvents;
import app.audio.room.ThreadHelper;
import app.audio.room.TokenUploadListener;
import app.audio.room.TransportHandshakeRunnable;
import util.string.StringHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttTransport
        implements Handler.Callback, ITransport, TokenManager.TokenListener {

    /**
     * Flow: IDLE goes to CONNECTING on connect() and to TOKENING on the first connectComplete. A
     * connection loss gives LOST_CONNECTING, and the following reconnect gives LOST_TOKENING.
     * disconnect() or a failure resets it to IDLE.
     */
    public enum State {
        IDLE,
        CONNECTING, // connect and get token
        TOKENING, // just get token
        CONNECTED,
        LOST_CONNECTING, // reconnect and get token
        LOST_TOKENING, // just get token
    }

    /**
     * Times of the most recent connection losses, at most five, guarded by synchronizing on the
     * list itself; cleared on every connect() and disconnect().
     */
    public final List<Long> connectionLostTimes = new ArrayList<>();
    /**
     * Volatile because Paho callback threads, posted runnables and the main thread read and write
     * it without a lock.
     */
    public volatile State state = State.IDLE;
    public ITransport.Callback callback;
    public TokenManager context;
    /**
     * Bound to the main looper with this object as callback, so the timeout messages 100 and 101
     * are handled on the main thread.
     */
    public final Handler handler;
    public IMqttAsyncClient mqttClient;

    public MqttTransport(TokenManager context) {
        handler = new Handler(Looper.getMainLooper(), this);
        this.context = context;
        // Registers itself in the manager's tokenListeners list so token changes can reach
        // onTokenUpdated.
        context.tokenListeners.add(this);
    }

    /**
     * Fills in the sender info, builds the target topic and publishes the message as JSON;
     * failures are reported, never thrown. The topic is the data topic for type 1001 and the
     * conference topic otherwise, then "/p2p/", then the token's serverId when the recipient's
     * sessionId equals a fixed literal, else the recipient's transportId. For example, dataTopic
     * "d" and transportId "t" give "d/p2p/t".
     */
    @Override
    public void send(int type, RTCMessage rtcMessage) {
        try {
            rtcMessage.from = new RTCMessage.ClientInfo();
            rtcMessage.from.transportId = mqttClient.getClientId();
            rtcMessage.from.transportType = "mqtt";
            rtcMessage.from.sessionId = context.getRtcId();
            rtcMessage.from.clientType = "Android_artc";
            String topic = new StringBuilder().append(type == 1001 ? context.token.dataTopic : context.token.conferenceTopic).append("/p2p/")
                    .append(rtcMessage.to != null && "alicombiz".equals(rtcMessage.to.sessionId) ? context.token.serverId : rtcMessage.to.transportId)
                    .toString();
            IMqttToken token = publish(topic, JSON.toJSONString(rtcMessage));
            // Without a delivery token there is nothing to attach a listener to, so the send ends
            // silently.
            if (token == null) {
                return;
            }
            token.setActionCallback(new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                                      Throwable exception) {
                    // Delivery failures arrive asynchronously and are only reported with the
                    // exception text; the transport stays up.
                    reportError(ErrorCode.ERROR_MQTT_SEND_FAIL.code,
                            ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_SEND_FAIL.desc, exception.getMessage()));
                }
            });
        } catch (Exception e) {
            reportError(ErrorCode.ERROR_MQTT_SEND_FAIL.code,
                    ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_SEND_FAIL.desc, e.getMessage()));
        }
    }

    public String getServerUrl() {
        return "ssl://" + this.context.token.host + ":" + this.context.token.sdkClientPort;
    }

    /**
     * Logs the error and records it as a monitor event; every error goes out under the same event
     * name.
     */
    public final void reportError(int errCode, String errMsg) {
        Logger.e("DORSARIX_MqttTransport", errMsg);
        Map<String, Object> pairs = StringHelper.pairMap(
                "tag", "DorsarixMonitor", //数据上报tag
                "event", "MqttConnectionBroken"); //事件名
        pairs.put("errorCode", String.valueOf(errCode));
        pairs.put("errorMessage", errMsg);
        // Added after the specific pairs, so any same-named key in the common params overwrites
        // them.
        pairs.putAll(MonitorEvents.commonParams);
        RecordLogger.logMap(pairs);
    }

    /**
     * Must run before publish, send or the connect runnable, which all use mqttClient; messages
     * are persisted only in memory.
     */
    public final void initMqttClient() throws MqttException {

        Logger.i("DORSARIX_MqttTransport", "initMqttClient: serverUrl=" + getServerUrl() + ", clientId=" + context.token.clientId);
        mqttClient = new MqttAsyncClient(getServerUrl(), context.token.clientId, new MemoryPersistence());
        mqttClient.setCallback(new MqttCallbackExtended() {

            @Override
            public void connectionLost(Throwable cause) {
                Logger.w("DORSARIX_MqttTransport", "mqttClient connectionLost: " + cause.getMessage());
                reportError(ErrorCode.ERROR_CONNECTION_LOST.code, ErrorCode.ERROR_CONNECTION_LOST.desc);
                // Once disconnect() has set IDLE, a loss caused by the teardown itself is only
                // reported and not retried.
                if (state == State.IDLE) {
                    return;
                }
                setState(State.LOST_CONNECTING);
                //记录最近5次断网时间，如果在20s内中断超过5次，挂断通话
                long now = System.currentTimeMillis();
                synchronized (connectionLostTimes) {
                    // Keeps a sliding window of five loss times. Losses at 0, 3, 6, 9 and 12 s
                    // fill it. A sixth loss at 15 s is within 20 s of the oldest and stops the
                    // transport, while a sixth at 25 s drops the 0 s entry and is appended.
                    if (connectionLostTimes.size() < 5) {
                        connectionLostTimes.add(System.currentTimeMillis());
                    } else if (now - connectionLostTimes.get(0) < 20 * 1000) {
                        disconnect(ErrorCode.ERROR_CONNECTION_LOST.code, ErrorCode.ERROR_CONNECTION_LOST.desc);
                        return;
                    } else {
                        connectionLostTimes.remove(0);
                        connectionLostTimes.add(now);
                    }
                }
                // Arms the reconnect timeout: unless connectComplete removes message 100 within 15
                // s, handleMessage stops the transport; obj carries the loss time.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = now;
                handler.sendMessageDelayed(msg, 15000L);
                Logger.i("DORSARIX_MqttTransport", "postShaked");
                ThreadHelper.postMain(new TransportHandshakeRunnable(MqttTransport.this));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws UnsupportedEncodingException {

                String text = new String(message.getPayload(), "UTF-8");
                Logger.d("DORSARIX_MqttTransport", "receiving message>>>" + text + ">>>" + topic);

                // An expiry notice triggers a token refresh through the manager instead of
                // reaching the message handler.
                if ("$SYS/tokenExpireNotice".equals(topic)) {
                    Logger.w("DORSARIX_MqttTransport", "token going to be invalid, notify update now");
                    context.notifyTokenUpdate();
                    return;
                }

                // An invalid-token notice is only reported; the connection is not closed here.
                if ("$SYS/tokenInvalidNotice".equals(topic)) {
                    reportError(ErrorCode.ERROR_TOKEN_INVALID.code, ErrorCode.ERROR_TOKEN_INVALID.desc);
                    return;
                }

                // All other topics go to MessageReceivedRunnable through ThreadHelper.postMain,
                // with the payload already decoded as UTF-8.
                ThreadHelper.postMain(new MessageReceivedRunnable(MqttTransport.this, topic, text));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Logger.d("DORSARIX_MqttTransport", "mqttClient message deliveryComplete");
            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                Logger.i("DORSARIX_MqttTransport", "mqttClient connected");
                // Any completed connect cancels the pending reconnect timeout, whichever state
                // follows.
                handler.removeMessages(100);
                // After a loss, asks the manager for a fresh token and arms message 101 as a 15 s
                // upload timeout. On a first connection, the current token is uploaded at once.
                if (state == State.LOST_CONNECTING) {
                    setState(State.LOST_TOKENING);
                    context.notifyTokenUpdate();
                    handler.sendEmptyMessageDelayed(101, 15000L);
                } else if (state == State.CONNECTING) {
                    setState(State.TOKENING);
                    MqttTransport.this.onTokenUpdated(MqttTransport.this.context.token);
                }
            }
        });
    }

    @Override
    public void onTokenUpdated(Token token) {

        // Ignores updates while idle or when TokenManager.isTokenValid rejects the token. The
        // upload body uses the manager's current tokenData; the parameter is only checked.
        if (state == State.IDLE || !TokenManager.isTokenValid(token)) {
            return;
        }
        try {
            Logger.i("DORSARIX_MqttTransport", "uploadToken");
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("token", context.token.tokenData);
            bodyJson.put("type", "RW");
            IMqttToken token2 = publish("$SYS/uploadToken", JSON.toJSONString(bodyJson));
            // A null token counts as a failed upload. On a first connection (TOKENING) this also
            // stops the transport; after a reconnect it is only reported.
            if (token2 == null) {
                if (state == State.TOKENING) {
                    disconnect(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code,
                            ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, "1"));
                }
                reportError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code,
                        ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, "1"));
                return;
            }
            // The outcome of the upload is handled by TokenUploadListener.
            token2.setActionCallback(new TokenUploadListener(this));
        } catch (Exception e) {
            // Cancels the upload timeout because the failure is already known; only a first
            // connection is torn down.
            handler.removeMessages(101);
            reportError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code,
                    ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, e.getMessage()));
            if (state == State.TOKENING) {
                disconnect(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code,
                        ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, e.getMessage()));
            }
        }
    }

    /**
     * Encodes the text as UTF-8 and publishes it with MqttMessage defaults, returning the delivery
     * token so callers can attach listeners.
     */
    public final IMqttDeliveryToken publish(String topic, String message) throws UnsupportedEncodingException, MqttException {

        Logger.d("DORSARIX_MqttTransport", "sending   message>>>" + message + ">>>" + topic);
        return mqttClient.publish(topic, new MqttMessage(message.getBytes("UTF-8")));
    }

    @Override
    public void connect() {
        // Only an idle transport starts; calls while connecting, reconnecting or connected do
        // nothing.
        if (state != State.IDLE) {
            return;
        }
        Logger.i("DORSARIX_MqttTransport", "start");
        // A new session starts with an empty loss history so earlier losses do not count toward
        // the five-in-20-seconds limit.
        synchronized (connectionLostTimes) { connectionLostTimes.clear(); }
        setState(State.CONNECTING);
        try {
            initMqttClient();
        } catch (Exception e) {
            // A failure to create the client ends the attempt; postDisconnected resets the state
            // to IDLE and notifies the callback.
            reportError(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code,
                    ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, e.getMessage()));
            postDisconnected(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code,
                    ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, e.getMessage()));
            return;
        }
        // The blocking connect and its waitForCompletion run in a runnable handed to
        // ThreadHelper.post.
        ThreadHelper.post(new Runnable() {

            @Override
            public void run() {

                Logger.i("DORSARIX_MqttTransport", "doConnect");
                try {
                    Logger.i("DORSARIX_MqttTransport", "doConnect: serverUrl=" + getServerUrl() + ", clientId=" + context.token.clientId);
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_DEFAULT);
                    // cleanSession comes from the token, and the single server URI matches the one
                    // the client was built with.
                    options.setCleanSession(context.token.cleansession);
                    options.setServerURIs(new String[]{getServerUrl()});
                    // With automatic reconnect, Paho retries after connectionLost and then calls
                    // connectComplete, which leads to the LOST_TOKENING path.
                    options.setAutomaticReconnect(true);
                    // Allows at most 20 unacknowledged messages in flight at once.
                    options.setMaxInflight(20);
                    mqttClient.connect(options).waitForCompletion();
                } catch (Exception e) {
                    try {
                        // Closes the client before reporting; errors while closing are ignored.
                        mqttClient.close();
                    } catch (Exception ignored) {
                    }
                    reportError(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code,
                            ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, e.getMessage()));
                    postDisconnected(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code,
                            ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void disconnect(final int errCode, final String errMsg) {

        Logger.i("DORSARIX_MqttTransport", "disconnect: errCode=" + errCode + ", errMsg=" + errMsg);
        // Sets IDLE first so connectionLost callbacks fired by the teardown return early and do
        // not start a reconnect.
        setState(State.IDLE);
        synchronized (connectionLostTimes) { connectionLostTimes.clear(); }
        // Cancels both timeouts so neither fires later and calls disconnect a second time.
        handler.removeMessages(100);
        handler.removeMessages(101);
        ThreadHelper.post(new Runnable() {

            @Override
            public void run() {

                Logger.i("DORSARIX_MqttTransport", "doDisconnect: errCode=" + errCode + ", errMsg=" + errMsg);
                try {
                    // The callback is told before the client is closed; postDisconnected also sets
                    // IDLE again.
                    postDisconnected(errCode, errMsg);
                    if (MqttTransport.this.mqttClient != null) {
                        // Disconnects gracefully only when connected, then closes the client in
                        // both cases.
                        if (MqttTransport.this.mqttClient.isConnected()) {
                            MqttTransport.this.mqttClient.disconnect().waitForCompletion();
                        }
                        MqttTransport.this.mqttClient.close();
                    }
                } catch (Exception ignored) {
                    try {
                        // If the graceful path throws, falls back to a forced disconnect and
                        // close, swallowing any further errors.
                        mqttClient.disconnectForcibly();
                        mqttClient.close();
                    } catch (Exception ignored2) {
                    }
                }
            }
        });
    }

    @Override
    public void setCallback2(ITransport.Callback callback) {
        this.callback = callback;
    }

    /**
     * A plain volatile write with a log line, with no lock and no transition check, so callers
     * must keep the order of states.
     */
    public final void setState(State newState) {

        Logger.i("DORSARIX_MqttTransport", "setStateIgnoreLock: oldState=" + state + ", newState=" + newState);
        state = newState;
    }

    @Override
    public boolean isConnected() {
        // False until initMqttClient has created the client.
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Resets the state, then notifies the callback on the main thread through
     * ThreadHelper.postMain.
     */
    public final void postDisconnected(final int errCode, final String errMsg) {

        Logger.i("DORSARIX_MqttTransport", "postDisconnected: errCode=" + errCode + ", errMsg=" + errMsg);
        setState(State.IDLE);
        ThreadHelper.postMain(new Runnable() {

            @Override
            public void run() {
                // Reads the field once so the value checked for null is the same one that gets
                // called.
                ITransport.Callback callback = MqttTransport.this.callback;
                if (callback != null) {
                    callback.onTransportDisconnected(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Message 100 is the reconnect timeout from connectionLost and always stops the transport with
     * a connection-lost error. Message 101 is the token upload timeout; it stops the transport
     * only in TOKENING and otherwise just logs. Returns true so every message counts as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ErrorCode errorCode;
        switch (msg.what) {
            case 100:
                Logger.i("DORSARIX_MqttTransport", "connection lost and reconnect time out, stop");
                errorCode = ErrorCode.ERROR_CONNECTION_LOST;
                disconnect(errorCode.code, errorCode.desc);
                break;
            case 101:
                if (state == State.TOKENING) {
                    Logger.i("DORSARIX_MqttTransport", "upload token time out, stop");
                    errorCode = ErrorCode.ERROR_GET_TOKEN_FAIL;
                    disconnect(errorCode.code, errorCode.desc);
                    break;
                }
                Logger.i("DORSARIX_MqttTransport", "upload token time out when auto reconnecting");
                break;
            default:
                break;
        }
        return true;
    }
}
