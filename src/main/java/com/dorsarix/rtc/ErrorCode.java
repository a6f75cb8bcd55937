/*
 * Lists fixed numeric codes with short English descriptions for call and service failures, plus
 * static helpers for codes and messages made outside the enum. Codes group by their leading
 * digits. The two wrap helpers add fixed offsets, so a non-negative code passed in ends up above
 * every constant's own value (the highest is 3000009).
 */
package com.dorsarix.rtc;

/**
 * Error codes a call or the service stops with: local (1000xxx), call outcomes at the peer
 * (2000xxx: 2000099 ended, 2000106/2000108 not connected, 2000107 missed, as the call screen and
 * the call service read them), signalling and transport (3000xxx); server cause codes are offset
 * by 3300000 (3300000 carries the server's reason) and engine errors by 4000000.
 */
public enum ErrorCode {
    ERROR_UNKNOW(1000000, "unknown error"),
    ERROR_LOCAL_STOP(1000001, "local stop"),
    ERROR_LOCAL_BUSY(1000002, "local busy"),
    ERROR_SERVICE_UNAVAILABLE(1000003, "service unavailable"),
    ERROR_VERSION_WRONG(1000004, "version not supported"),
    ERROR_PERMISSION_RECORD(1000005, "no record audio permission"),
    ERROR_PERMISSION_CAMERA(1000006, "no camera permission"),
    ERROR_TIME_OUT(1000007, "time out"),
    ERROR_CALL_EMPTY(1000008, "no callee"),
    ERROR_CALL_SELF(1000009, "call self"),
    ERROR_CALLEE_MUCH(1000010, "too many callees"),
    ERROR_CALLEE_ALERTING_TIMEOUT(1000011, "alerting time out"),
    /**
     * Declared among the local 1000xxx entries but carries the peer-outcome value 2000106.
     */
    ERROR_NO_ANSWER(2000106, "no answer"),
    ERROR_ROOM_ID_EMPTY(1000013, "room id empty"),
    ERROR_NETWORK_INVALID(1000014, "network invalid"),
    ERROR_DELIVERY_FAIL(1000015, "delivery failed"),
    ERROR_REMOTE_HANGUP(2000099, "remote hang up"),
    ERROR_REMOTE_BUSY(2000105, "remote busy"),
    /**
     * Declaration order does not follow code order (2000108 comes before 2000107), so ordinal()
     * says nothing about the code.
     */
    ERROR_REMOTE_REFUSE(2000108, "remote refuse"),
    ERROR_REMOTE_OLD(2000109, "remote version too old"),
    ERROR_REMOTE_CANCEL(2000107, "remote cancel"),
    ERROR_ALREADY_ACCEPTED(2000101, "already accepted"),
    ERROR_ALREADY_REJECTED(2000102, "already rejected"),
    ERROR_ROOM_KICKED(2000103, "kicked from room"),
    ERROR_CHANNEL_CLOSED(2000104, "channel closed"),
    ERROR_MEDIA_LOST(2000110, "media lost"),
    ERROR_SERVER_UNAVAILABLE(3000001, "server unavailable"),
    ERROR_SERVER_KICKED(3000002, "kicked by server"),
    ERROR_GET_TOKEN_FAIL(3000003, "get token failed"),
    ERROR_TOKEN_INVALID(3000004, "token invalid"),
    ERROR_UPLOAD_TOKEN_FAIL(3000005, "upload token failed"),
    ERROR_MQTT_CONNECT_FAIL(3000006, "mqtt connect failed"),
    ERROR_MQTT_SEND_FAIL(3000007, "mqtt send failed"),
    ERROR_CONNECTION_LOST(3000008, "connection lost"),
    ERROR_SUBSCRIBE_FAIL(3000009, "subscribe failed");

    /**
     * No lookup by number exists here, so turning a received code back into a constant means
     * scanning values().
     */
    public final int code;
    public final String desc;

    ErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Joins the two parts with a colon and a space. A null part prints as the text null, so ("time
     * out", null) gives "time out: null".
     */
    public static String wrapErrorMessage(String desc, String detail) {
        return desc + ": " + detail;
    }

    /**
     * Adds 4000000 to an engine error code, so 12 becomes 4000012.
     */
    public static int wrapMediaErrCode(int code) {
        return 4000000 + code;
    }

    /**
     * Adds 3300000 to a server cause code, so 5 becomes 3300005.
     */
    public static int wrapBizErrCode(int code) {
        return 3300000 + code;
    }
}
