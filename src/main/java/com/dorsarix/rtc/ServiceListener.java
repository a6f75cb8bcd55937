package com.dorsarix.rtc;

/**
 * Reports service availability and incoming audio and video calls.
 */
public interface ServiceListener extends DorsarixRTC.DorsarixRTCListener {

    public void onServiceAvailable();

    /**
     * @param errorCode 错误码
     * @param errorDesc 错误信息描述
     */
    public void onServiceUnavailable(int errorCode, String errorDesc);

    /**
     * @param call 表示正在呼入的音频call
     */
    public void onReceivingAudioCall(Call call);

    /**
     * @param call 表示正在呼入的视频call
     */
    public void onReceivingVideoCall(VideoCall call);

    public void onServiceIdle();

}
