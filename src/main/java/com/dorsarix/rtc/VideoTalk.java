/*
 * A Talk extended with camera control and a video mode that can be switched on and off.
 */
package com.dorsarix.rtc;

public interface VideoTalk extends Talk {
    boolean switchCamera();
    void openCamera();
    void closeCamera();
    boolean isCameraOpened();
    void enableVideoMode();
    void disableVideoMode();
    boolean isVideoModeEnabled();
}
