package com.dorsarix.rtc;

/**
 * Told when a media file played into a call (Talk.startPlayMediaFiles) ends or fails.
 */
public interface MediaFilePlayListener {
    void onMediaFilePlayCompleted();

    void onMediaFilePlayFailed();
}
