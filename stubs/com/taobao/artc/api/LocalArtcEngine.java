// Stand-in for the ARTC native engine: no audio or video is captured or played. It keeps the
// engine's user id, speaker and mute flags, makes channel ids, and carries the call signalling of
// the native engine through the registered signal channel as JSON "mediaSignal" bytes:
//   out: joinChannel, leaveChannel, callPstn, callDevices, cancelCallPstn, cancelCallDevices, answer
//        {channelId, userId, ...};
//   in:  {"event": "ringing" | "answered" | "userJoined" | "userLeft" | "called" | "canceled" |
//        "closed", ...} turned into the matching ArtcEngineEventHandler callback.
// Callbacks come from one engine thread, as from the native engine.
package com.taobao.artc.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalArtcEngine extends ArtcEngine implements ArtcSignalChannelHandler.Receiver {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "artc-engine");
        t.setDaemon(true);
        return t;
    });
    private volatile ArtcEngineEventHandler handler;
    private ArtcSignalChannelHandler signal;
    private ArtcAttendeeHandler attendees;
    private IArtcLogHandle log;
    private String userId = "";
    private String channelId = "";
    private boolean speaker;
    public boolean localAudioMuted;
    public ArtcConfig config;

    /**
     * The context is neither kept nor used.
     */
    LocalArtcEngine(Context context) {
    }

    /**
     * Only this variant stores the config. initialize(ArtcConfig) is not overridden and does
     * nothing, so config stays null after that call.
     */
    @Override
    public void initialize2(ArtcConfig config, String encrypt) {
        this.config = config;
        print("initialize2: deviceId=" + config.deviceId);
    }

    @Override
    public void unInitialize() {
        unInitialize2("");
    }

    @Override
    public void unInitialize2(String encrypt) {
        channelId = "";
        // Success is reported with an elapsed time of 0 rather than a measured time, and so are
        // the join and leave callbacks below.
        fire(h -> h.onUnInitializeSuccess(0));
    }

    @Override
    public void registerHandler(ArtcEngineEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void registerSignalChannelHandler(ArtcSignalChannelHandler signalChannelHandler) {
        this.signal = signalChannelHandler;
        if (signalChannelHandler != null) {
            signalChannelHandler.rxHanler = this;
        }
    }

    @Override
    public void registerAttendeeCallback(ArtcAttendeeHandler attendeeHandler) {
        this.attendees = attendeeHandler;
    }

    @Override
    public void registLogCallback(IArtcLogHandle logHandle) {
        this.log = logHandle;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getVersion() {
        return "local";
    }

    @Override
    public void setEnableSpeakerphone(boolean speaker) {
        this.speaker = speaker;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return speaker;
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        localAudioMuted = mute;
    }

    @Override
    public void createChannel(String channelID) {
        // The channelID argument is ignored, and each call reports a new random UUID as the
        // created channel.
        final String id = UUID.randomUUID().toString();
        fire(h -> h.onCreateChannelSuccess(id));
    }

    @Override
    public void createChannel2(String channelID, String ext) {
        createChannel(channelID);
    }

    @Override
    public void joinChannel(String channelID) {
        joinChannel2(channelID, userId, "");
    }

    @Override
    public void joinChannel2(String channelId, String userId, String ext) {
        this.channelId = channelId;
        send("joinChannel", channelId, body("ext", ext));
        fire(h -> h.onJoinChannelSuccess(0));
    }

    @Override
    public void leaveChannel() {
        leaveChannel2(channelId, userId);
    }

    @Override
    public void leaveChannel2(String channelID, String userId) {
        String left = channelId;
        send("leaveChannel", left, body());
        channelId = "";
        fire(h -> h.onLeaveChannelSuccess(0));
    }

    @Override
    public void callPstn(String channelId, String phoneNumber, String showNumber, String calleeUuid, int mediaType, String ext1, String ext2) {
        // mediaType, ext1 and ext2 are not sent.
        send("callPstn", channelId, body("phoneNumber", phoneNumber, "showNumber", showNumber, "calleeUuid", calleeUuid));
    }

    @Override
    public void callDevices(String channelId, ArrayList<ArtcPeerDeviceInfo> devices, int mediaType, String ext1, String ext2) {
        for (ArtcPeerDeviceInfo device : devices) {
            // Only each device's deviceId goes out, one message per device; appKey, mediaType,
            // ext1 and ext2 are dropped.
            send("callDevices", channelId, body("rtcId", device.deviceId));
        }
    }

    @Override
    public void cancelCallPstn(String channelId, String calleeUuid, String showNumber, String phoneNumber, String ext1, String ext2) {
        // showNumber, ext1 and ext2 are not sent.
        send("cancelCallPstn", channelId, body("calleeUuid", calleeUuid, "phoneNumber", phoneNumber));
    }

    @Override
    public void cancelCallDevices(String channelId, ArrayList<ArtcPeerDeviceInfo> devices, String ext1, String ext2) {
        for (ArtcPeerDeviceInfo device : devices) {
            send("cancelCallDevices", channelId, body("rtcId", device.deviceId, "ext", ext2));
        }
    }

    @Override
    public void answer2(String channelId, String callId, String callerUuid, int channelProfile, int result, String ext1, String ext2) {
        // channelProfile and ext1 are not sent.
        send("answer", channelId, body("callId", callId, "callerUuid", callerUuid, "result", String.valueOf(result), "ext", ext2));
    }

    private static JSONObject body(String... pairs) {
        JSONObject body = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    private void send(String command, String channelId, JSONObject body) {
        ArtcSignalChannelHandler signal = this.signal;
        if (signal == null) {
            return;
        }
        body.put("channelId", channelId);
        body.put("userId", userId);
        Map<String, String> arg = new HashMap<String, String>();
        arg.put("commandId", command);
        arg.put("sequenceId", UUID.randomUUID().toString());
        arg.put("userId", userId);
        arg.put("channelId", channelId);
        signal.sendData(body.toJSONString().getBytes(StandardCharsets.UTF_8), arg);
    }

    @Override
    public void onConnected(Map<String, String> extra) {
        fire(h -> h.onSignalChannelAvailable());
    }

    /**
     * Loss of the signal channel is not passed on, and no callback fires.
     */
    @Override
    public void onDisconnected(Map<String, String> extra) {
    }

    @Override
    public void onData(String messageId, byte[] data, Map<String, String> extra) {
        final JSONObject m;
        try {
            m = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            print("unreadable media signal " + messageId);
            return;
        }
        final String ch = m.getString("channelId");
        switch (String.valueOf(m.getString("event"))) {
            case "ringing":
                fire(h -> h.onRinging(ch, m.getString("fromUserId"), userId, m.getString("callId"), m.getString("extraInfo")));
                break;
            case "answered":
                // mode is always 1 and vinfo is always empty, whatever the message holds.
                fire(h -> h.onAnswered2(ch, userId, m.getString("callId"), 1, m.getIntValue("role"), "", m.getString("extraInfo")));
                break;
            case "userJoined":
                fire(h -> h.onUserJoinedChannel2(m.getString("uuid"), ch, m.getString("userId")));
                if (attendees != null) {
                    attendees.onUserInChannel(new String[]{m.getString("uuid")});
                }
                break;
            case "userLeft":
                fire(h -> h.onUserLeftChannel2(m.getString("uuid"), 0, m.getString("callId"), m.getString("reason")));
                break;
            case "called":
                // mode is fixed at 1 and height at 0.
                fire(h -> h.onCalled2(ch, m.getString("callId"), m.getString("peerUuid"), 1, 0, "", m.getString("extraInfo")));
                break;
            case "canceled":
                fire(h -> h.onCanceledCall2(ch, m.getString("callId"), m.getIntValue("causeCode"), m.getString("cause"), m.toJSONString()));
                break;
            case "closed":
                fire(h -> h.onChannelClosed2(ch, m.getString("callId"), m.getIntValue("reasonCode"), m.getString("reason"), ""));
                break;
            default:
                print("unknown media signal " + m.getString("event"));
        }
    }

    private interface Event {
        void on(ArtcEngineEventHandler h);
    }

    private void fire(final Event event) {
        thread.execute(() -> {
            ArtcEngineEventHandler h = handler;
            if (h != null) {
                event.on(h);
            }
        });
    }

    private void print(String message) {
        if (log != null) {
            log.onLogPrint(AConstants.ArtcLogLevel.ARTC_LOG_INFO, message);
        }
    }
}
