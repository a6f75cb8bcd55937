/*
 * Routes messages on the "artc_biz" and "biz" topics from a MessageCenter into CallEventListener
 * callbacks, and sends replies and requests back through that same MessageCenter. Responses are
 * matched on messageType, and for several of them the uuid or sequence is read from the original
 * request passed alongside. Server pushes are acknowledged first and then dispatched. onSendFailed
 * maps undelivered register, custom-message and DTMF requests to the failure callbacks that error
 * responses also use. Push branches call sender directly, so it must be set before any push
 * arrives.
 */
package com.dorsarix.rtc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.Logger;

import app.audio.room.RtcMessages;

public class MessageProcessor implements MessageCenter.SecondaryMessageHandler {

    private static final String TAG = "DORSARIX_MessageProcessor";

    /**
     * Receiver of all callbacks; response and send-failure paths skip it when null, push paths do
     * not.
     */
    public CallEventListener sender;
    /**
     * MessageCenter through which every outgoing reply and request is sent; set by the
     * constructor.
     */
    public MessageCenter listener;

    /**
     * Builds a response with no body to the received message and passes the incoming sequence, so
     * the reply is tied to the request it answers.
     */
    public final void sendResponse(int sequence, RTCMessage message){
        RTCMessage response = RtcMessages.newResponse(message, null);
        listener.sendRtcMessage(response, 2, 2000, sequence);
    }

    /**
     * Requests on the "artc_biz" topic pass the constant 1000 where sendResponse passes an
     * incoming sequence.
     */
    public final void sendArtcBizMessage(String messageType, JSONObject body){
        RTCMessage request = RtcMessages.newRequest("artc_biz", messageType, body);
        listener.sendRtcMessage(request, 2, 2000, 1000);
    }

    /**
     * Same as sendArtcBizMessage but on the "biz" topic.
     */
    public final void sendBizMessage(String messageType, JSONObject body){
        RTCMessage request = RtcMessages.newRequest("biz", messageType, body);
        listener.sendRtcMessage(request, 2, 2000, 1000);
    }

    @Override
    public void onIncoming(int sequence, RTCMessage message, RTCMessage request){
        if(message.response){
            // Only code 200 counts as success; any other code reports onRegisterFailed.
            if("cs_register".equals(message.messageType)){
                Logger.i(TAG, "handleRegisterIdentifyResponse");
                if(200 == message.responseCode){
                    if(sender != null){
                        sender.onRegistered();
                    }
                }else{
                    if(sender != null){
                        sender.onRegisterFailed();
                    }
                }
            }else if("cs_get_channel_id".equals(message.messageType)){
                Logger.i(TAG, "handleGetChannelIdResposne");
                String uuid;
                String channelId = "";
                // The uuid comes from the original request; without a request body or a non-empty
                // uuid no callback fires at all, not even a failure.
                if(request != null && request.body != null){
                    uuid = request.body.getString("uuid");
                    if(!TextUtils.isEmpty(uuid)) {
                        if(message.body != null) {
                            channelId = message.body.getString("channelId");
                        }
                        // Success needs both 200 and a non-empty channelId, so a 200 response with
                        // no channelId still reports onChannelIdFailed.
                        if (200 == message.responseCode && !TextUtils.isEmpty(channelId)) {
                            if(sender != null){
                                sender.onChannelIdReceived(uuid, channelId);
                            }
                        } else {
                            if(sender != null){
                                sender.onChannelIdFailed(uuid);
                            }
                        }
                    }
                }
            }else if("cs_get_sls_sts".equals(message.messageType)){
                Logger.i(TAG, "handleGetSlsResponse");
                // A response without a body produces no callback.
                if (message.body != null) {
                    String accessKeyId = message.body.getString("accessKeyId");
                    String accessKeySecret = message.body.getString("accessKeySecret");
                    String securityToken = message.body.getString("securityToken");
                    String expiration = message.body.getString("expiration");
                    String slsEndPoint = message.body.getString("endpoint");
                    String slsProject = message.body.getString("project");
                    String slsLogStore = message.body.getString("logLogStore");
                    String slsStatsLogStore = message.body.getString("statsLogStore");
                    long partnerId = message.body.getLongValue("partnerId");
                    // Missing or non-positive partner ids become -1; fastjson's getLongValue gives
                    // 0 for an absent key, so 0 becomes -1 while 42 stays 42.
                    partnerId = partnerId <= 0? -1: partnerId;
                    if(sender != null){
                        sender.onSlsStsReceived(partnerId, accessKeyId, accessKeySecret, securityToken, expiration, slsEndPoint, slsProject, slsLogStore, slsStatsLogStore);
                    }
                }
            } else if("cs_custom_message_send".equals(message.messageType)){
                Logger.i(TAG, "handleCustomMessageSendResponse");
                if(request != null && request.body != null){
                    // A missing sequence reads as 0 and, like any non-positive value, suppresses
                    // both callbacks.
                    long sequence1 = request.body.getLongValue("sequence");
                    if(sequence1 > 0) {
                        if (200 == message.responseCode) {
                            if (sender != null) {
                                sender.onCustomMessageSent(sequence1);
                            }
                        } else {
                            // With no response body the failure is reported as code 0 and a null
                            // cause.
                            int code = message.body != null ? message.body.getIntValue("causeCode") : 0;
                            String desc = message.body != null ? message.body.getString("cause") : null;
                            if (sender != null) {
                                sender.onCustomMessageFailed(sequence1, code, desc);
                            }
                        }
                    }
                }
            } else if("cs_send_dtmf".equals(message.messageType)){
                Logger.i(TAG, "handleSendDtmfResponse");
                if(request != null && request.body != null){
                    String uuid = request.body.getString("uuid");
                    if(!TextUtils.isEmpty(uuid)) {
                        if (200 == message.responseCode) {
                            if (sender != null) {
                                sender.onDtmfResult(uuid, true);
                            }
                        } else {
                            // Delegates so the uuid is read from the request body, sharing the
                            // path with undelivered DTMF requests.
                            onDtmfSendFailed(request);
                        }
                    }
                }
            }
        } else {
            // Each push branch acknowledges with sendResponse before dispatching, so the reply
            // goes out even if the callback throws.
            if("cs_ring".equals(message.messageType)){
                sendResponse(sequence, message);
                JSONObject body = message.body;
                Logger.i(TAG, "handleCalleeRing");
                // The body is read without a null check here and in the next four branches.
                String uuid = body.getString("uuid");
                sender.onCalleeRinging(uuid);
            } else if("cs_disconnect".equals(message.messageType)) {
                sendResponse(sequence, message);
                JSONObject body = message.body;
                Logger.i(TAG, "handleCancelCall");
                String uuid = body.getString("uuid");
                int code = body.getIntValue("causeCode");
                String desc = body.getString("cause");
                sender.onCallCancelled(uuid, code, desc);
            } else if("cs_quit".equals(message.messageType)) {
                sendResponse(sequence, message);
                Logger.i(TAG, "handleQuit");
                sender.onQuit();
            } else if("cs_dtmf".equals(message.messageType)) {
                sendResponse(sequence, message);
                JSONObject body = message.body;
                Logger.i(TAG, "handleDtmf");
                String uuid = body.getString("uuid");
                String dtmf = body.getString("dtmf");
                long timesamp = body.getLongValue("timestamp");
                sender.onDtmfReceived(uuid, dtmf, timesamp);
            } else if("cs_rtc_mode".equals(message.messageType)) {
                sendResponse(sequence, message);
                JSONObject body = message.body;
                Logger.i(TAG, "handlePeerVideoModeChanged");
                String uuid = body.getString("uuid");
                String mode = body.getString("mode");
                // Any mode other than exactly "video", including null, is reported as false.
                sender.onPeerVideoModeChanged(uuid, "video".equals(mode));
            } else if("cs_upload_log".equals(message.messageType)) {
                sendResponse(sequence, message);
                Logger.i(TAG, "handleUploadLog");
                // The returned file name goes into a "cs_upload_log_result" biz message whose
                // cause fields are fixed at 0 and "success".
                String fileNameUploaded = Logger.uploadLogAsync();
                Logger.i(TAG, "sendUploadResult");
                JSONObject body = new JSONObject();
                body.put("causeCode", 0);
                body.put("cause", "success");
                body.put("fileName", fileNameUploaded);
                sendBizMessage("cs_upload_log_result", body);
            } else if("cs_set_log_attr".equals(message.messageType)) {
                sendResponse(sequence, message);
                JSONObject body = message.body;
                Logger.i(TAG, "handleSetLog");
                // "" and -1 mean not supplied: an empty or unmatched level leaves the log level
                // unchanged, and a negative limit leaves the limit unchanged.
                String logLevel = "";
                long limit = -1;
                if (body.containsKey("logLevel")) {
                    logLevel = body.getString("logLevel");
                }
                if (body.containsKey("logLengthLimit")) {
                    limit = body.getLongValue("logLengthLimit");
                }
                // level is reassigned inside each condition, so the matched enum is what gets set;
                // matching ignores case, e.g. "warn" selects WARN.
                Logger.LogLevel level = Logger.LogLevel.ALL;
                if (level.name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                } else if ((level = Logger.LogLevel.VERBOSE).name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                } else if ((level = Logger.LogLevel.DEBUG).name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                } else if ((level = Logger.LogLevel.INFO).name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                } else if ((level = Logger.LogLevel.WARN).name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                } else if ((level = Logger.LogLevel.ERROR).name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                } else if ((level = Logger.LogLevel.NONE).name().equalsIgnoreCase(logLevel)) {
                    Logger.setLogLevel(level);
                }
                // A limit of 0 is accepted and applied.
                if (limit >= 0) {
                    Logger.getStorage().setLimit(limit);
                }
            } else if("cs_custom_message_push".equals(message.messageType)) {
                // Unlike the other pushes, this one acknowledges with its own body rather than an
                // empty response.
                Logger.i(TAG, "handleReceiveCustomMessage");
                long sequence2 = -1;
                long timestamp = -1;
                String sourceRtcId = "";
                String content = null;
                if(message.body != null){
                    sequence2 = message.body.getLongValue("sequence");
                    timestamp = message.body.getLongValue("timestamp");
                    content = message.body.getString("content");
                    sourceRtcId = message.body.getString("sourceRtcId");
                    // content is removed after being read, so the acknowledgement echoes sequence,
                    // timestamp and sourceRtcId without the message text; this mutates
                    // message.body itself.
                    message.body.remove("content");
                }
                JSONObject response =  message.body;
                RTCMessage respMsg = RtcMessages.newResponse(message, response);
                // The acknowledgement is sent even when content is empty or the sequence is
                // invalid.
                listener.sendRtcMessage(respMsg, 2, 2000, sequence);
                // Delivery needs non-empty content and a positive sequence; e.g. sequence 0 from a
                // missing key is dropped.
                if (!TextUtils.isEmpty(content) && sequence2 > 0) {
                    sender.onCustomMessageReceived(sequence2, timestamp, content, sourceRtcId);
                }
            } else if("cs_custom_message_receipt".equals(message.messageType)) {
                sendResponse(sequence, message);
                Logger.i(TAG, "handleReceiveCustomMessageReceipt");
                // -1 stays when there is no body, and only positive sequences reach the callback.
                long seq = -1;
                if(message.body != null){
                    seq = message.body.getLongValue("sequence");
                }
                if (seq > 0) {
                    sender.onCustomMessageReceiptReceived(seq);
                }
            }
        }
    }

    @Override
    public void onSendFailed(RTCMessage message) {
        if("cs_register".equals(message.messageType)){
            Logger.i(TAG, "handleRegisterIdentifyMessageFailure");
            if(sender != null){
                sender.onRegisterFailed();
            }
        } else if("cs_custom_message_send".equals(message.messageType)){
            Logger.i(TAG, "handleCustomMessageSendResponse");
            JSONObject body = message.body;
            if(body != null){
                long sequence = body.getLongValue("sequence");
                if(sequence > 0) {
                    if (sender != null) {
                        // Undelivered sends are reported with the ERROR_NETWORK_INVALID code and
                        // description instead of a server cause.
                        sender.onCustomMessageFailed(sequence, ErrorCode.ERROR_NETWORK_INVALID.code, ErrorCode.ERROR_NETWORK_INVALID.desc);
                    }
                }
            }
        } else if("cs_send_dtmf".equals(message.messageType)){
            onDtmfSendFailed(message);
        }
    }

    public MessageProcessor(MessageCenter listener) {
        this.listener = listener;
    }

    @Override
    public boolean acceptsTopic(String topic) {
        // Only these two topics are handed to this processor.
        return "artc_biz".equals(topic) || "biz".equals(topic);
    }

    /**
     * Shared by DTMF error responses and undelivered DTMF requests; no body or an empty uuid means
     * no callback.
     */
    public final void onDtmfSendFailed(RTCMessage message) {
        Logger.i(TAG, "handleSendDtmfFailed");
        if(message.body != null) {
            String uuid = message.body.getString("uuid");
            if (TextUtils.isEmpty(uuid)) {
                return;
            }
            if (sender != null) {
                sender.onDtmfResult(uuid, false);
            }
        }
    }

    /**
     * Callbacks the processor raises for call, registration, channel, custom-message, credential,
     * DTMF and video-mode events.
     */
    public interface CallEventListener{
        void onCalleeRinging(String uuid);
        void onRegistered();
        void onCallCancelled(String uuid, int causeCode, String cause);
        void onRegisterFailed();
        void onQuit();
        void onCustomMessageReceived(long sequence, long timestamp, String content, String fromRtcId);
        void onCustomMessageSent(long sequence);
        void onCustomMessageFailed(long sequence, int causeCode, String cause);
        void onCustomMessageReceiptReceived(long sequence);
        void onSlsStsReceived(long partnerId, String accessKeyId, String accessKeySecret, String securityToken, String expiration, String slsEndPoint, String slsProject, String slsLogStore, String slsStatsLogStore);
        void onChannelIdReceived(String uuid, String channelId);
        void onChannelIdFailed(String uuid);
        void onDtmfReceived(String uuid, String dtmf, long ts);
        void onDtmfResult(String uuid, boolean success);
        void onPeerVideoModeChanged(String uuid, boolean isVideoMode);
    }
}
