/*
 * A call with video, adding a listener and local and remote render views; the setters report
 * success as a boolean.
 */
package com.dorsarix.rtc;

public interface VideoCall extends Call, VideoTalk {

    void setVideoCallListener(VideoCallListener listener);

    boolean setLocalRender(VideoRenderView localView);

    boolean setRemoteRender(VideoRenderView remoteView);

}
