/*
 * Connects the ARTC media signalling channel to MessageCenter for messages on the artc_media
 * topic. On the way out, sendData wraps the engine's bytes, together with the matching call's or
 * room's ids and join details, into a request and sends it. On the way in, onIncoming acknowledges
 * each request, caches any participant or peer info it carries, then hands the Base64-decoded
 * mediaSignal bytes to rxHanler; a joinChannel response notifies joinListener instead. Transport
 * connect and disconnect events are forwarded to rxHanler.
 */
package com.dorsarix.rtc;

import android.text.TextUtils;
import android.util.Base64;

import app.audio.room.AudioRoom;
import app.audio.room.CallImpl;
import app.audio.room.ParticipantConverter;
import app.audio.room.RtcMessages;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.artc.api.ArtcSignalChannelHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignalChannelHandler extends ArtcSignalChannelHandler implements MessageCenter.TransportListener, MessageCenter.PrimaryMessageHandler {

    public interface CommunicationLookup {
        BaseCommunication getByUserId(String userId);
        BaseCommunication getByChannelId(String channelId);
    }

    public interface JoinChannelListener {
        void onJoinedChannel(String channelId);
    }

    /**
     * Participants from called and peerJoinedChannel requests, keyed by uuid; a later message for
     * the same uuid replaces the entry. Created with a limit of 300.
     */
    public final Map<String, Participant> participantsByUuid = new LimitedLinkedHashMap<>(300);

    /**
     * The dorsarixRtcType from each called request, keyed by the caller's uuid.
     */
    public final Map<String, String> rtcTypeByUuid = new LimitedLinkedHashMap<>(100);

    /**
     * Peer lists from joinChannel requests, keyed by the channel uuid in the request body. Created
     * with a limit of 10.
     */
    public final Map<String, List<Participant>> peersByChannel = new LimitedLinkedHashMap<>(10);

    public JoinChannelListener joinListener;

    public MessageCenter messageCenter;

    public CommunicationLookup communicationLookup;

    public SignalChannelHandler(MessageCenter messageCenter, CommunicationLookup communicationLookup) {
        super();
        this.messageCenter = messageCenter;
        this.communicationLookup = communicationLookup;
    }

    @Override
    public boolean acceptsTopic(String topic) {
        return "artc_media".equals(topic);
    }

    @Override
    public void onShaked() {}

    @Override
    public void onConnected2() {
        // Connect and disconnect are ignored until rxHanler is set.
        if(rxHanler == null) {
            return;
        }

        rxHanler.onConnected(null);
    }

    @Override
    public void onDisconnected2(int i, String s) {

        if(this.rxHanler == null) {
            return;
        }

        rxHanler.onDisconnected(null);
    }


    @Override
    public void onIncoming(int messageSourceId, RTCMessage msg, RTCMessage in) {
        // Without rxHanler nothing is handled, and incoming requests get no reply.
        if (rxHanler == null) {
            return;
        }

        if (msg.response) {

            // The channel id comes from the original request's body. MessageCenter drops responses
            // that have no matching request, so in is set here.
            if ("joinChannel".equals(msg.messageType) && joinListener != null) {
                joinListener.onJoinedChannel(in.body.getString("uuid"));
            }

            return;
        }

        // Built before parsing so the caller's uuid can be added to it.
        RTCMessage reply = RtcMessages.newResponse(msg, null);

        if ("called".equals(msg.messageType) || "peerJoinedChannel".equals(msg.messageType)) {
            Participant participant = null;
            // A body that fails to parse gives an empty Participant, which is cached only if it
            // has a uuid. For called, rtcTypeByUuid is filled only when parsing succeeded.
            try {
                if ("called".equals(msg.messageType)) {
                    participant = ParticipantConverter.fromJson(msg.body.getJSONObject("callerInfo"));
                    rtcTypeByUuid.put(participant.uuid, msg.body.getString("dorsarixRtcType"));
                } else if ("peerJoinedChannel".equals(msg.messageType)) {
                    participant = ParticipantConverter.fromJson(msg.body.getJSONObject("peerInfo"));
                }
            } catch (Exception e) {
                participant = new Participant();
            }

            if (participant != null) {
                if (!TextUtils.isEmpty(participant.uuid)) {
                    participantsByUuid.put(participant.uuid, participant);

                    // Only a called reply names the other party's uuid.
                    if ("called".equals(msg.messageType)) {
                        reply.body.put("relativeUuid", participant.uuid);
                    }
                }
            }
        } else if ("joinChannel".equals(msg.messageType)) {
            String channelId = null;
            List<Participant> peers = null;

            try {
                channelId = msg.body.getString("uuid");
                JSONArray peerArray = msg.body.getJSONArray("peerInfos");
                if (peerArray == null) {
                    peers = null;
                } else {
                    peers = new ArrayList<Participant>();
                    // Entries that are not objects are skipped. A parse failure anywhere drops
                    // both the whole list and the channel id.
                    for (Object obj : peerArray) {
                        if (obj instanceof JSONObject) {
                            Participant participant = ParticipantConverter.fromJson((JSONObject) obj);
                            peers.add(participant);
                        }
                    }
                }
            } catch (Exception e) {
                channelId = null;
                peers = null;
            }

            // Stored only when there is both a channel id and a peerInfos array; the array may be
            // empty.
            if (!TextUtils.isEmpty(channelId) && peers != null) {
                peersByChannel.put(channelId, peers);
            }
        }

        // Echoes the request's dorsarixRtcType, or null if the request has none.
        reply.body.put("dorsarixRtcType", msg.body == null ? null : msg.body.getString("dorsarixRtcType"));

        // The ack goes out for every request, before any media data is handed on.
        messageCenter.sendRtcMessage(reply, 2, 2000, 1000);

        JSONObject body = msg.body;
        if (body == null) {
            return;
        }

        String data = body.getString("mediaSignal");

        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Decoded without line wrapping. Malformed text makes Base64.decode throw
        // IllegalArgumentException, which reaches MessageCenter's catch and is logged.
        byte[] dataBytes = Base64.decode(data, Base64.NO_WRAP);
        rxHanler.onData(msg.messageId, dataBytes, null);
    }

    @Override
    public boolean cancelSend(String messageId, Map<String, String> arg) {
        return true;
    }

    @Override
    public String sendData(byte[] bytes, Map<String, String> arg) {
        String commandId = arg.get("commandId");

        if (bytes == null || TextUtils.isEmpty(commandId)) {
            return "";
        }

        String reqId = arg.get("sequenceId");
        String userId = arg.get("userId");
        String channelId = arg.get("channelId");

        // A match by channel id wins; the user id is only a fallback.
        BaseCommunication comm = communicationLookup.getByChannelId(channelId);

        if (comm == null) {
            comm = communicationLookup.getByUserId(userId);
        }

        if (comm == null) {
            return "";
        }


        JSONObject jsonData = new JSONObject();
        jsonData.put("mediaSignal", bytes);
        jsonData.put("uuid", comm.uuid);
        jsonData.put("channelId", comm.channelId);

        RTCMessage msg = RtcMessages.newRequest("artc_media", commandId, jsonData);

        // The engine's sequenceId becomes the requestId that MessageCenter tracks and matches
        // responses against.
        msg.requestId = reqId;
        jsonData.put("dorsarixRtcType", comm.dorsarixRtcType);

        if (comm instanceof CallImpl) {
            CallImpl voiceCall = (CallImpl) comm;

            if("joinChannel".equals(msg.messageType)) {
                if(!voiceCall.incoming) {
                    // The cast needs getCallees to return an ArrayList. The first callee goes out
                    // as calleeInfo and the rest as otherCalleeInfos, so callees A, B, C give
                    // calleeInfo A and otherCalleeInfos [B, C]. remove(0) acts on the list
                    // returned by getCallees.
                    ArrayList<Participant> callees = (ArrayList<Participant>) voiceCall.getCallees();

                    if(!callees.isEmpty()) {
                        msg.body.put("calleeInfo", ParticipantConverter.toJson(callees.get(0)));
                        msg.body.put("isCaller", true);
                        callees.remove(0);
                    }

                    if(!callees.isEmpty()) {
                        JSONArray otherCalleeInfos = new JSONArray();
                        for(Participant callee : callees) {
                            otherCalleeInfos.add(ParticipantConverter.toJson(callee));
                        }
                        msg.body.put("otherCalleeInfos", otherCalleeInfos);
                    }
                } else {
                    // An incoming call sends its caller instead and sets isCaller to false.
                    msg.body.put("callerInfo", ParticipantConverter.toJson(voiceCall.caller));
                    msg.body.put("isCaller", false);
                }

                // needRecord is present only when ready is true; otherwise it is left out.
                if(voiceCall.ready){
                    msg.body.put("needRecord", true);
                }

                if(!TextUtils.isEmpty(voiceCall.dorsarixExtend)){
                    msg.body.put("dorsarixExtend", voiceCall.dorsarixExtend);
                }
            }
        } else if (comm instanceof AudioRoom) {
            AudioRoom room = (AudioRoom) comm;
            if ("joinChannel".equals(msg.messageType)) {
                if (!TextUtils.isEmpty(room.dorsarixExtend)) {
                    msg.body.put("dorsarixExtend", room.dorsarixExtend);
                }
            } else if ("call".equals(msg.messageType)) {
                // A room's call request sends calleeInfo explicitly as null.
                msg.body.put("calleeInfo", null);
            }
        }

        // Sent with the same retry defaults as MessageCenter.send.
        messageCenter.sendRtcMessage(msg, 2, 2000, 1000);
        return msg.messageId;
    }

    @Override
    public void onSendFailed(RTCMessage msg) {}
}
