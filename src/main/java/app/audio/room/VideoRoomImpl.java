/*
 * Extends AudioRoom for video sessions: it reports itself as a video call, uses its own log tag,
 * and adds video steps to the parent's callbacks. Every override other than isVideoCall and
 * getLogTag calls the super method first, so the parent's handling runs before any video-specific
 * step.
 */
package app.audio.room;

import com.dorsarix.rtc.BaseCommunication;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.VideoTalkSession;

/**
 * Video variant of the audio room; most of its callbacks end in a NullPointerException.
 */
public class VideoRoomImpl extends AudioRoom implements VideoTalkSession {


    @Override
    public boolean isVideoCall() {
        return true;
    }

    @Override
    public void enableRemoteVideo() {
        super.enableRemoteVideo();
        throw null;
    }

    @Override
    public void disableRemoteVideo() {
        super.disableRemoteVideo();
        throw null;
    }

    @Override
    public void openLocalCamera() {
        super.openLocalCamera();
        throw null;
    }

    @Override
    public void closeLocalCamera() {
        super.closeLocalCamera();
        throw null;
    }

    @Override
    public String getLogTag() {
        return "DORSARIX_VideoRoomImpl";
    }

    @Override
    public void onStateChanged(BaseCommunication.State state) {
        super.onStateChanged(state);
        // Only PREPARING has a case; every other state returns after super.
        switch (state) {
            case PREPARING:
                throw null;
        }
    }

    @Override
    public void onUserMutedLocal(String peerConnectionId, int mediaType, boolean isMuted) {
        super.onUserMutedLocal(peerConnectionId, mediaType, isMuted);
        throw null;
    }

    @Override
    public void onUserMuteChanged(String rtcId, int mediaType, boolean isMuted) {
        super.onUserMuteChanged(rtcId, mediaType, isMuted);
        // findParticipant returns null for any arguments, so as written this method returns here
        // right after super.
        Participant participant = ParticipantConverter.findParticipant(null, rtcId);
        if (participant == null) {
            return;
        }
        // mediaType 2 and 3 both set hasCameraVideo to the opposite of isMuted; other values leave
        // it unchanged.
        switch (mediaType) {
            case 2:
            case 3:
                participant.hasCameraVideo = !isMuted;
                break;
        }
        throw null;
    }



    @Override
    public void onUserLeftChannel(String rtcId) {
        super.onUserLeftChannel(rtcId);
    }

    @Override
    public void onStateChanging(BaseCommunication.State state) {
        super.onStateChanging(state);
        // Only DESTROY adds work: after super, the preview is stopped through the inherited
        // engine.
        switch (state) {
            case DESTROY:
                engine.stopPreview2("");
                break;
        }
    }
}
