/*
 * Connection data for the MQTT transport, parsed from JSON by fromJsonString using fastjson.
 * String fields default to "" so absent keys stay non-null, except tokenData and vRtcId, which
 * default to null; numbers and flags default to 0 and false.
 */
package com.dorsarix.rtc;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class Token implements Serializable {

    public String clientId = "";

    public String conferenceTopic = "";

    public String dataTopic = "";

    public String host = "";

    public String serverId = "";

    public String phoneTopic = "";

    public String sgwServerTopic = "";

    public String username = "";

    public String password = "";

    public String tokenData;

    public String vRtcId;

    public int port;

    public int tlsport;

    /**
     * MqttTransport builds its ssl server URL from host and this port.
     */
    public int sdkClientPort;

    public boolean useTLS;

    public boolean cleansession;

    public long meetingEventKeepAliveInterval;

    public long registerTime;

    public int reconnectTimeout;

    public static Token fromJsonString(String json) {
        return JSON.parseObject(json, Token.class);
    }
}
