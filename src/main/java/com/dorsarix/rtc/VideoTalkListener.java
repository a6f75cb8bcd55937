/*
 * TalkListener extended with callbacks for a finished camera switch and for participants' video
 * being added or removed.
 */
package com.dorsarix.rtc;

public interface VideoTalkListener extends TalkListener {
    void onCameraSwitchDone(boolean frontCamera);
    void onParticipantVideoAdded(Participant participant, Talk talk);
    void onParticipantVideoRemoved(Participant participant, Talk talk);
}
