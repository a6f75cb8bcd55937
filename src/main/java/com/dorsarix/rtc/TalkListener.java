/*
 * Receives a talk's events: connection, stopping and stopped with an error, media statistics and
 * network quality.
 */
package com.dorsarix.rtc;

public interface TalkListener extends DorsarixRTC.DorsarixRTCListener {

    abstract void onConnected(Talk talk);

    abstract void onStoppping(int errorCode, String errorMsg, Talk talk);

    abstract void onStopped(int errorCode, String errorMsg, Talk talk);

    abstract void onMediaStatistics(MonitorStats stats, Talk talk);

    abstract void onNetworkQuality(int quality, Talk talk);

}
