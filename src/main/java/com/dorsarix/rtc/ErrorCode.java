package com.dorsarix.rtc;

/**
 * Error codes a call or the service stops with: local (1xxx), remote (2xxx), signalling and
 * transport (3xxx); engine errors are offset by 10000 and server cause codes by 20000.
 */
public enum ErrorCode {
    ERROR_UNKNOW(1000, "unknown error"),
    ERROR_LOCAL_STOP(1001, "local stop"),
    ERROR_LOCAL_BUSY(1002, "local busy"),
    ERROR_SERVICE_UNAVAILABLE(1003, "service unavailable"),
    ERROR_VERSION_WRONG(1004, "version not supported"),
    ERROR_PERMISSION_RECORD(1005, "no record audio permission"),
    ERROR_PERMISSION_CAMERA(1006, "no camera permission"),
    ERROR_TIME_OUT(1007, "time out"),
    ERROR_CALL_EMPTY(1008, "no callee"),
    ERROR_CALL_SELF(1009, "call self"),
    ERROR_CALLEE_MUCH(1010, "too many callees"),
    ERROR_CALLEE_ALERTING_TIMEOUT(1011, "alerting time out"),
    ERROR_NO_ANSWER(1012, "no answer"),
    ERROR_ROOM_ID_EMPTY(1013, "room id empty"),
    ERROR_NETWORK_INVALID(1014, "network invalid"),
    ERROR_DELIVERY_FAIL(1015, "delivery failed"),
    ERROR_REMOTE_HANGUP(2001, "remote hang up"),
    ERROR_REMOTE_BUSY(2002, "remote busy"),
    ERROR_REMOTE_REFUSE(2003, "remote refuse"),
    ERROR_REMOTE_OLD(2004, "remote version too old"),
    ERROR_REMOTE_CANCEL(2005, "remote cancel"),
    ERROR_ALREADY_ACCEPTED(2006, "already accepted"),
    ERROR_ALREADY_REJECTED(2007, "already rejected"),
    ERROR_ROOM_KICKED(2008, "kicked from room"),
    ERROR_CHANNEL_CLOSED(2009, "channel closed"),
    ERROR_MEDIA_LOST(2010, "media lost"),
    ERROR_SERVER_UNAVAILABLE(3001, "server unavailable"),
    ERROR_SERVER_KICKED(3002, "kicked by server"),
    ERROR_GET_TOKEN_FAIL(3003, "get token failed"),
    ERROR_TOKEN_INVALID(3004, "token invalid"),
    ERROR_UPLOAD_TOKEN_FAIL(3005, "upload token failed"),
    ERROR_MQTT_CONNECT_FAIL(3006, "mqtt connect failed"),
    ERROR_MQTT_SEND_FAIL(3007, "mqtt send failed"),
    ERROR_CONNECTION_LOST(3008, "connection lost"),
    ERROR_SUBSCRIBE_FAIL(3009, "subscribe failed");

    public final int code;
    public final String desc;

    ErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static String wrapErrorMessage(String desc, String detail) {
        return desc + ": " + detail;
    }

    public static int wrapMediaErrCode(int code) {
        return 10000 + code;
    }

    public static int wrapBizErrCode(int code) {
        return 20000 + code;
    }
}
