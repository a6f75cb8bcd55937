/*
 * Adds to TalkListener callbacks for activation, callee connecting and ringing, and received DTMF
 * data.
 */
package com.dorsarix.rtc;

public interface CallListener extends TalkListener {

    void onActive(Talk call);

    void onCalleeConnecting(Talk call);

    void onCalleeRinging(Talk call);

    void onDtmfData(String dtmfData, long timestamp, Talk call);
}
