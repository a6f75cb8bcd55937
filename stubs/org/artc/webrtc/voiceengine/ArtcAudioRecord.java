// Stand-in for the WebRTC fork's audio recorder (no audio device here).
package org.artc.webrtc.voiceengine;

public class ArtcAudioRecord {
    public interface IAudioRecordEventHandler {
    }
}
