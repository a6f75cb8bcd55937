/*
 * Listener extending TalkListener for participants added one at a time or in bulk, removed, or
 * changing video state in a Talk.
 */
package com.dorsarix.rtc;

import java.util.List;

public interface ParticipantListener extends TalkListener {
    void onParticipantVideoChanged(Participant participant, boolean isVideoActive, Talk talk);
    void onParticipantAdded(Participant participant, Talk talk);
    void onParticipantsAdded(List<Participant> participants, Talk talk);
    void onParticipantRemoved(Participant participant, Talk talk);
}
