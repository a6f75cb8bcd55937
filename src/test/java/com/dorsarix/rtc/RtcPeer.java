/*
 * Acts as the signalling server for one RTC id, using a Paho MQTT client on the local broker. It
 * subscribes to the app's conference and data p2p/alicombiz topics, records each incoming request,
 * and answers it with a 200 response on the conference topic. Tests read the recorded requests
 * through received and mediaSignal. They push server events with sendMedia, which Base64-wraps a
 * JSON signal inside an artc_media request. The cs_get_sls_sts reply names logEndpoint, so tests
 * set that field before the app asks for credentials.
 */
package com.dorsarix.rtc;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signalling server side of one RTC id on the local broker: reads what the app publishes to
 * <conferenceTopic>/p2p/alicombiz, answers every request with 200 (cs_get_sls_sts with log
 * credentials for logEndpoint), and sends server requests to the app's conference topic.
 */
public class RtcPeer implements MqttCallback {
    /**
     * Every non-response message, in arrival order. Paho's callback thread appends to this list
     * while the test thread scans it, hence the copy-on-write list.
     */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<JSONObject>();
    private final MqttAsyncClient client;
    private final String conferenceTopic;
    /**
     * Default only; the tests replace it with their loopback log server.
     */
    public String logEndpoint = "http://localhost:1";

    public RtcPeer(int port, String rtcId) throws Exception {
        conferenceTopic = "conf_" + rtcId;
        // The client id is alicombiz- plus the RTC id. MemoryPersistence keeps in-flight state off
        // disk.
        client = new MqttAsyncClient("ssl://localhost:" + port, "alicombiz-" + rtcId, new MemoryPersistence());
        client.setCallback(this);
        // The connect and both subscribes are awaited, so no request published after the
        // constructor returns can be missed.
        client.connect(new MqttConnectOptions()).waitForCompletion();
        client.subscribe(conferenceTopic + "/p2p/alicombiz", 1).waitForCompletion();
        client.subscribe("data_" + rtcId + "/p2p/alicombiz", 1).waitForCompletion();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        JSONObject msg = JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8));
        // Responses are ignored, so only requests are recorded and answered.
        if (msg.getBooleanValue("response")) {
            return;
        }
        requests.add(msg);
        JSONObject body = new JSONObject();
        if ("cs_get_sls_sts".equals(msg.getString("messageType"))) {
            body.put("accessKeyId", "ak");
            body.put("accessKeySecret", "sk");
            body.put("securityToken", "st");
            body.put("expiration", "2099-01-01T00:00:00Z");
            body.put("endpoint", logEndpoint);
            body.put("project", "rtc");
            body.put("logLogStore", "log");
            body.put("statsLogStore", "stats");
            body.put("partnerId", 7);
        }
        // The reply copies messageType, requestId and topic from the request so the app can pair
        // it with its request. The body stays empty except for cs_get_sls_sts.
        JSONObject reply = new JSONObject();
        reply.put("bornTime", System.currentTimeMillis());
        reply.put("messageType", msg.getString("messageType"));
        reply.put("requestId", msg.getString("requestId"));
        reply.put("response", true);
        reply.put("topic", msg.getString("topic"));
        reply.put("messageId", UUID.randomUUID().toString());
        reply.put("responseCode", 200);
        reply.put("body", body);
        // Published at QoS 0 and not awaited, because this code runs inside Paho's messageArrived
        // callback.
        client.publish(conferenceTopic, reply.toJSONString().getBytes(StandardCharsets.UTF_8), 0, false);
    }

    /** The decoded mediaSignal of the last artc_media request of this type, or null. */
    public JSONObject mediaSignal(String messageType) {
        // Scans from the end, so the latest matching request wins, for example the last callPstn.
        for (int i = requests.size() - 1; i >= 0; i--) {
            JSONObject msg = requests.get(i);
            if (messageType.equals(msg.getString("messageType")) && "artc_media".equals(msg.getString("topic"))) {
                // NO_WRAP matches the encoding that sendMedia uses.
                byte[] data = Base64.decode(msg.getJSONObject("body").getString("mediaSignal"), Base64.NO_WRAP);
                return JSON.parseObject(new String(data, StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /**
     * Matches any topic, unlike mediaSignal, and only reports whether such a request was seen.
     */
    public boolean received(String messageType) {
        for (JSONObject msg : requests) {
            if (messageType.equals(msg.getString("messageType"))) {
                return true;
            }
        }
        return false;
    }

    /** A media event to the app, as the server forwards the peer's signalling. */
    public void sendMedia(String messageType, JSONObject signal) throws Exception {
        sendMedia(messageType, signal, new JSONObject());
    }

    /** The same with more fields in the request body (an incoming call's callerInfo). */
    public void sendMedia(String messageType, JSONObject signal, JSONObject body) throws Exception {
        // The caller's body object is filled in place with mediaSignal and a copy of the signal's
        // channelId.
        body.put("mediaSignal", Base64.encodeToString(signal.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        body.put("channelId", signal.getString("channelId"));
        JSONObject request = new JSONObject();
        request.put("bornTime", System.currentTimeMillis());
        request.put("messageType", messageType);
        request.put("requestId", UUID.randomUUID().toString());
        request.put("response", false);
        request.put("topic", "artc_media");
        request.put("messageId", UUID.randomUUID().toString());
        request.put("body", body);
        // Published at QoS 1 and awaited, so the broker has taken the event before the test goes
        // on to poll.
        client.publish(conferenceTopic, request.toJSONString().getBytes(StandardCharsets.UTF_8), 1, false).waitForCompletion();
    }

    public void close() throws Exception {
        client.disconnect().waitForCompletion();
        client.close();
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
