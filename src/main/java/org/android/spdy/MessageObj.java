/*
 * Carries one callback's arguments to MessageCallback, which reads only the fields for each
 * message code; fields a constructor leaves unset keep Java defaults.
 */
package org.android.spdy;

import java.util.List;
import java.util.Map;

final class MessageObj {
    SpdySession	  session;
    Object        userData;
    Object        superviseData;
    SpdyStatusCode statusCode;
    boolean       fin;
    int           streamdata;
    int           length;
    long          streamId;
    byte[]        data;
    long          uniqueId;
    int           extraData;
    Map<String, List<String>> head;

    MessageObj() {
    }

    /**
     * Sets extraData to 0 explicitly, which is the same value as its default.
     */
    MessageObj(SpdySession sn, Object ud) {
	session = sn;
	userData = ud;
	extraData = 0;
    }

    MessageObj(SpdySession sn, Object ud, int ed) {
	session = sn;
	userData = ud;
	extraData = ed;
    }

    /**
     * Here the int argument fills streamdata, not userData.
     */
    MessageObj(SpdySession sn, int ud) {
	session = sn;
	streamdata = ud;
    }

}
