/*
 * Controls one talk: starting and stopping it, muting local audio, playing media files and
 * switching the speaker.
 */
package com.dorsarix.rtc;

import java.io.File;
import java.util.List;

public interface Talk {

    abstract void start();

    abstract void stop();

    abstract void muteLocalAudio();

    abstract void unmuteLocalAudio();

    abstract boolean isLocalAudioMuted();

    abstract String getChannelId();

    void startPlayMediaFiles(List<File> mediaFiles, MediaFilePlayListener listener);

    void speakerOn(boolean on);

    boolean isSpeakerOn();
}
