/*
 * Call and video talk events, plus notice that the peer's video mode changed.
 */
package com.dorsarix.rtc;

public abstract interface VideoCallListener extends CallListener, VideoTalkListener {

    public abstract void onPeerVideoModeChanged(boolean enable, Talk video);

}
