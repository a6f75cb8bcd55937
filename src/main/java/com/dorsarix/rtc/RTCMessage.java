/*
 * Signaling message sent over the transport and serialized with fastjson. The ordinal on each
 * field fixes its position in the JSON output, with bornTime first and responseMsg last.
 * MqttTransport.send fills in the sender's ClientInfo and routes by the recipient's sessionId and
 * transportId. The CODE_ constants are response codes and the TOPIC_ constants are topic names.
 */
package com.dorsarix.rtc;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RTCMessage implements Serializable {

    public final static int CODE_SUCCESS = 200;

    public final static int CODE_BUSY = 400;

    public final static String TOPIC_BIZ_ARTC = "artc_biz";

    public final static String TOPIC_MEDIA = "artc_media";

    public final static String TOPIC_BIZ = "biz";

    @JSONField(ordinal = 1)
    public long bornTime;

    @JSONField(ordinal = 2)
    public String messageType;

    @JSONField(ordinal = 3)
    public String requestId;

    @JSONField(ordinal = 4)
    public boolean response;

    @JSONField(ordinal = 5)
    public String topic;

    @JSONField(ordinal = 6)
    public String messageId;

    @JSONField(ordinal = 7)
    public ClientInfo from;

    @JSONField(ordinal = 8)
    public ClientInfo to;

    /**
     * Kept as a raw fastjson JSONObject, so the payload is not bound to a type here.
     */
    @JSONField(ordinal = 9)
    public JSONObject body;

    @JSONField(ordinal = 10)
    public long arriveTime;

    @JSONField(ordinal = 11)
    public boolean encryptedBody;

    @JSONField(ordinal = 12)
    public int responseCode;

    @JSONField(ordinal = 13)
    public String responseMsg;

    public static class ClientInfo implements Serializable {

        public String transportId;

        public String sessionId;

        public String transportType;

        public String clientType;

        public String clientAppid;

        public String status;

    }

}
