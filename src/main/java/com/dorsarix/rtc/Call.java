/*
 * Adds to Talk the ringtones, a call listener, caller and callee lookup, and DTMF sending.
 */
package com.dorsarix.rtc;

import java.util.List;

public interface Call extends Talk {

    void setCallingRingtone(RingResource resource);

    void setAlertingRingtone(RingResource resource);

    void setCallListener(CallListener listener);

    Participant getCaller();

    Participant getCallee();

    Participant getActiveCallee();

    Participant getPeer();

    List<Participant> getCallees();

    boolean sendDtmfData(String dtmfData);
}
