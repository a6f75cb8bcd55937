/*
 * Tracks outgoing RTC requests until they are acknowledged, retries them, and finally fails them;
 * it also routes incoming messages to a primary or secondary handler. sendRtcMessage adds identity
 * and token fields to the body, records each request in requestContexts by requestId, and hands
 * the message to the MQTT transport. A Handler loop posting what=2001 once a second drives
 * scanRequestContexts, which resends overdue requests and reports exhausted ones through
 * onSendFailed. onMessageReceived, called by the transport, matches responses to pending requests,
 * filters repeated requests through messageIds and then dispatches them. Transport state changes
 * go out to transportListeners, and a disconnect drops every pending request.
 */
package com.dorsarix.rtc;

import android.os.Handler;
import android.os.Message;

import app.audio.room.MonitorEvents;
import app.util.device.RecordLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.Logger;

import util.string.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageCenter implements Handler.Callback, ITransport.Callback {
    public interface SecondaryMessageHandler {
        public boolean acceptsTopic(String msgTopic);
        public void onIncoming(int source, RTCMessage msg, RTCMessage inResponseTo);
        public void onSendFailed(RTCMessage msg);
    }

    public interface PrimaryMessageHandler {
        public boolean acceptsTopic(String msgTopic);
        public void onIncoming(int source, RTCMessage msg, RTCMessage inResponseTo);
        public void onSendFailed(RTCMessage msg);
    }

    public interface TransportListener {
        public void onShaked();
        public void onConnected2();
        public void onDisconnected2(int errorCode, String message);
    }

    /**
     * Registers itself as the transport's callback. The Handler takes this object as its Callback
     * and binds to the constructing thread's Looper, so construction needs a thread with a Looper,
     * and every timed scan runs on that thread.
     */
    public MessageCenter(TokenManager rtcSession) {
        this.clientConfig = rtcSession;
        MqttTransport mqttTransport = new MqttTransport(rtcSession);
        transport = mqttTransport;
        mqttTransport.callback = this;
        scanHandler = new Handler(this);
    }

    public TokenManager clientConfig;

    public PrimaryMessageHandler primaryHandler;

    public SecondaryMessageHandler secondaryHandler;

    /**
     * Notified in list order on connect, disconnect and handshake; null entries are skipped.
     */
    public final List<TransportListener> transportListeners = new ArrayList<>();

    public Handler scanHandler;

    public ITransport transport;

    /**
     * Retry state for one unacknowledged request. retryCount starts at 0 and only real scans raise
     * it. timeout is passed unchanged to every transport.send for this request.
     */
    public class RequestContext {
        public RequestContext(RTCMessage msg, int maxRetryTimes, int retryDelay, int timeout) {
            Logger.i("DORSARIX_MessageCenter", StringHelper.newBuilderFrom("new RequestContext: messageType=")
                    .append(msg.messageType)
                    .append(", requestId=")
                    .append(msg.requestId)
                    .append(", messageId=")
                    .append(msg.messageId)
                    .append(", maxRetryTimes=")
                    .append(maxRetryTimes)
                    .append(", retryDelay=")
                    .append(retryDelay).toString());
            this.message = msg;
            this.maxRetryTimes = maxRetryTimes;
            this.retryDelay = retryDelay;
            this.retryCount = 0;
            this.timeout = timeout;
        }

        public int retryCount;

        public int maxRetryTimes;

        public int retryDelay;

        public int timeout;

        public RTCMessage message;
    }

    /**
     * Pending requests keyed by requestId, in insertion order, which is also the order scans visit
     * them. An entry leaves only when its response arrives, its retries run out or the transport
     * disconnects. A second request with the same requestId replaces the first.
     */
    public final Map<String, RequestContext> requestContexts = new LinkedHashMap<>();

    /**
     * Holds sent replies under their requestId, and incoming request messageIds with a null value
     * while they are handled; onMessageReceived uses it to spot repeats. Created with a limit of
     * 200.
     */
    public final Map<String, RTCMessage> messageIds = new LimitedLinkedHashMap<>(200);

    /**
     * 发送消息
     */
    public void sendRtcMessage(RTCMessage msg, int maxResendTimes, int resendInterval, int connectionTimeout) {
        // Stamping, tracking and sending run under the same lock as scanning and receiving, so a
        // response cannot be processed before its request is registered.
        synchronized (this) {
            try {
                Logger.i("DORSARIX_MessageCenter", "sendRtcMessage");
                if (msg.body == null) {
                    msg.body = new JSONObject();
                }
                JSONObject extra = msg.body;
                if (!(extra instanceof JSONObject)) {
                    extra = (JSONObject) JSON.toJSON(extra);
                }

                // userId and deviceId both carry the RTC id.
                extra.put("userId", clientConfig.getRtcId());
                extra.put("customId", clientConfig.customId);
                extra.put("deviceId", clientConfig.getRtcId());

                // Only requests carry the token; responses go out without it.
                if(!msg.response) {
                    extra.put("token", clientConfig.token.tokenData);
                }

                msg.body = extra;

                JSON.toJSONString(msg);

                // Requests are tracked so they can be retried. Responses are cached so a repeated
                // request can be answered again without reaching a handler.
                if (!msg.response) {
                    requestContexts.put(msg.requestId, new RequestContext(msg, maxResendTimes, resendInterval, connectionTimeout));
                } else {
                    messageIds.put(msg.requestId, msg);
                }

                transport.send(connectionTimeout, msg);
                Logger.d("DORSARIX_MessageCenter", "sendRtcMessage end");
            } catch(Exception ex) {
                // Every failure, including one in transport.send, is only logged. A request
                // already put into requestContexts stays there, and the scan will retry it.
                Logger.i("DORSARIX_MessageCenter", "sendRtcMessage exception: " + ex.getMessage());
            } finally {
                // Starts the once-a-second scan if none is queued, even when sending failed.
                if (!scanHandler.hasMessages(2001)) {
                    Logger.v("DORSARIX_MessageCenter", "start scanning requestContexts");
                    scanHandler.sendEmptyMessageDelayed(2001, 1000L);
                }
            }
        }
    }

    /**
     * Defaults: 2 retries, 2000 ms between attempts, and 1000 passed through as the transport
     * timeout.
     */
    public void send(RTCMessage msg) {
        sendRtcMessage(msg, 2, 2000, 1000);
    }

    /**
     * Resends a request. Only realCall attempts count toward maxRetryTimes. With realCall false,
     * as after a reconnect, the count stays the same, so the request is still overdue at the next
     * scan.
     */
    public final void retryRequest(RequestContext context, boolean realCall) {
        if (realCall) {
            context.retryCount ++;
        }

        transport.send(context.timeout, context.message);

        // For cs_register with a retry delay above 2000 ms, every third real retry starting with
        // the second (retryCount 2, 5, 8, and so on) also asks clientConfig to refresh the token.
        if (realCall && context.retryDelay > 2000 && "cs_register".equals(context.message.messageType) && context.retryCount % 3 == 2) {
            clientConfig.notifyTokenUpdate();
        }
    }

    /**
     * Visits each pending request once, resending overdue ones and failing those that are out of
     * retries. It then reschedules itself one second later while any requests remain.
     */
    public final synchronized void scanRequestContexts(boolean realCall) {
        try {
            // Drops the queued tick first, so a call made outside the loop, as on reconnect, does
            // not leave two scans scheduled.
            scanHandler.removeMessages(2001);

            Logger.v("DORSARIX_MessageCenter", "scanRequestContexts: size=" + requestContexts.size());

            Iterator<Map.Entry<String, RequestContext>> it = requestContexts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RequestContext> entry = it.next();
                RequestContext context = entry.getValue();
                long now = System.currentTimeMillis();

                if (context == null || context.message == null) {
                    continue;
                }

                //尚未超时则跳过
                if (now - context.message.bornTime - context.retryCount*context.retryDelay <= context.retryDelay) {
                    continue;
                }

                // Reached once the time since bornTime exceeds (retryCount+1)*retryDelay. With
                // retryDelay 2000, the first resend comes after 2 s and the second after 4 s, and
                // with maxRetryTimes 2 the request fails after 6 s. Scans run every second, so
                // each deadline is met up to about a second late. Every overdue pass is logged as
                // a signalling failure event, whether it leads to a retry or to failure.
                RecordLogger.logMap(MonitorEvents.signallingFailedEvent(context.message.messageType, context.message.messageId, context.message.requestId));

                if (context.retryCount >= context.maxRetryTimes) {
                    Logger.w("DORSARIX_MessageCenter", "time out, send fail: messageType="
                            + context.message.messageType + ", requestId="
                            + context.message.requestId + ", retryTimes="
                            + context.retryCount + ", maxRetryTimes="
                            + context.maxRetryTimes + ", retryDelay="
                            + context.retryDelay);

                    // Removed through the iterator so the loop can go on. The failure goes to the
                    // secondary handler first and then the primary, the reverse of the order used
                    // for incoming messages.
                    it.remove();

                    if (secondaryHandler != null && secondaryHandler.acceptsTopic(context.message.topic)) {
                        secondaryHandler.onSendFailed(context.message);
                    } else if (primaryHandler != null && primaryHandler.acceptsTopic(context.message.topic)) {
                        primaryHandler.onSendFailed(context.message);
                    }
                } else {
                    Logger.w("DORSARIX_MessageCenter", "time out, ready to retry: messageType="
                            + context.message.messageType + ", requestId="
                            + context.message.requestId + ", retryTimes="
                            + context.retryCount + ", maxRetryTimes="
                            + context.maxRetryTimes + ", retryDelay="
                            + context.retryDelay);

                    retryRequest(context, realCall);
                }
            }
            Logger.v("DORSARIX_MessageCenter", "scanRequestContexts end");
        } catch(Exception ex) {
            Logger.i("DORSARIX_MessageCenter", "scanRequestContexts exception: " + ex.getMessage());
        } finally {
            // Rescheduled only while requests remain; the next sendRtcMessage restarts the loop.
            if (requestContexts.size() > 0) {
                scanHandler.sendEmptyMessageDelayed(2001, 1000L);
            } else {
                Logger.v("DORSARIX_MessageCenter", "no requestContexts, stop scanning");
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported as handled. Only what=2001 starts a scan, and that scan always
        // counts as a real retry.
        if (msg.what == 2001) {
            scanRequestContexts(true);
        }

        return true;
    }

    @Override
    public synchronized void onMessageReceived(int messageSourceId, String encodedMsg) {
        try {
            RTCMessage msg = JSON.parseObject(encodedMsg, RTCMessage.class);
            msg.arriveTime = System.currentTimeMillis();

            Logger.i("DORSARIX_MessageCenter", "onMessageReceived: messageType="
                    + msg.messageType + ", requestId="
                    + msg.requestId + ", messageId="
                    + msg.messageId);

            if (!msg.response) {
                // A request whose messageId was seen before is not dispatched again. If a reply is
                // cached under its requestId, that reply is resent through send; otherwise the
                // first copy counts as still in progress and this one is dropped.
                if (messageIds.keySet().contains(msg.messageId)) {
                    if (messageIds.get(msg.requestId) != null) {
                        Logger.w("DORSARIX_MessageCenter", "same message received, resend ack: messageId=" + msg.messageId);
                        send(messageIds.get(msg.requestId));
                    } else {
                        Logger.w("DORSARIX_MessageCenter", "same message received and processing, abort: messageId=" + msg.messageId);
                    }
                    return;
                } else {
                    // Null marks the request as seen but not yet answered.
                    messageIds.put(msg.messageId, null);
                }
            }

            RTCMessage inResponseTo = null;
            if (msg.response) {
                // Removing the context stops its retries. A response with no pending request
                // (already answered, failed, or cleared by a disconnect) is dropped without
                // reaching any handler.
                RequestContext context = requestContexts.remove(msg.requestId);
                if (context != null) {
                    inResponseTo = context.message;
                    Logger.i("DORSARIX_MessageCenter", "receiving ack message: escape="
                            + (msg.arriveTime - inResponseTo.bornTime) + ", messageId="
                            + msg.messageId + ", requestId="
                            + msg.requestId);
                }
                if (inResponseTo == null) {
                    Logger.w("DORSARIX_MessageCenter", "receiving ack but cannot find request, response abort: messageId="
                            + msg.messageId + ", requestId="
                            + msg.requestId);
                    return;
                }
            }

            // The primary handler is asked first; a topic that neither handler accepts is ignored.
            if (primaryHandler != null && primaryHandler.acceptsTopic(msg.topic)) {
                primaryHandler.onIncoming(messageSourceId, msg, inResponseTo);
            } else if (secondaryHandler != null && secondaryHandler.acceptsTopic(msg.topic)) {
                secondaryHandler.onIncoming(messageSourceId, msg, inResponseTo);
            }

            Logger.d("DORSARIX_MessageCenter", "onMessageReceived end");
        } catch(Exception ex) {
            Logger.i("DORSARIX_MessageCenter", "onMessageReceived exception: " + ex.getMessage());
        }
    }

    @Override
    public void onTransportConnected() {
        // Restarts the scan loop; if nothing is pending, the first scan ends it.
        scanHandler.sendEmptyMessageDelayed(2001, 1000L);

        for(TransportListener listener : transportListeners) {
            if (listener != null) {
                listener.onConnected2();
            }
        }
    }

    @Override
    public void onTransportRecovered() {
        // The scan below also restarts the regular loop if any requests remain.
        Logger.i("DORSARIX_MessageCenter", "mqtt reconnected, ready to scan request contexts");
        //不计入重试次数重发
        scanRequestContexts(false);
    }

    @Override
    public void onTransportDisconnected(int errorCode, String message) {
        // Stops the loop before clearing. Pending requests are dropped without onSendFailed, so
        // handlers learn of them only through onDisconnected2.
        scanHandler.removeMessages(2001);

        synchronized (this) {
            try {
                Logger.i("DORSARIX_MessageCenter", "clearAllPendingRequest");
                requestContexts.clear();
                Logger.d("DORSARIX_MessageCenter", "clearAllPendingRequest end");
            } catch(Exception ex) {
                Logger.i("DORSARIX_MessageCenter", "clearAllPendingRequest exception: " + ex.getMessage());
            }
        }

        for(TransportListener listener : transportListeners) {
            if (listener != null) {
                listener.onDisconnected2(errorCode, message);
            }
        }
    }

    @Override
    public void onTransportShaked() {
        for(TransportListener listener : transportListeners) {
            if (listener != null) {
                listener.onShaked();
            }
        }
    }
}
