package com.dorsarix.rtc;

/**
 * Media statistics of a call, built by Business from the engine's stats (loss rates as fractions).
 */
public class MonitorStats {
    public float receivedAudioLostRate;
    public int receivedAudioRtt;
    public int receivedVideoBitRate;
    public int receivedVideoFrameRate;
    public int receivedVideoHeight;
    public int receivedVideoWidth;
    public int receivedVideoRtt;
    public float receivedVideoLostRate;
    public int sentVideoBitRate;
    public int sentVideoFrameRate;
    public int sentVideoHeight;
    public int sentVideoWidth;
}
