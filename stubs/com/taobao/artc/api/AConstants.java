// Stand-in for the ARTC media SDK (com.taobao.artc.api): no native engine here.
package com.taobao.artc.api;

public class AConstants {
    public enum ArtcErrorEvent { ARTC_EVENT_SIGNALING_LEAVEDCHANNEL, ARTC_EVENT_CAMERA_UNAVAILABLE, ARTC_EVENT_CAMERA_SWITCH, ARTC_EVENT_MEDIA_ERROR }
    public enum ArtcUtType { ARTC_UT_NONE }
    public enum ArtcMediaType { AMT_AUDIO, AMT_VIDEO }
    public enum ArtcTransportProfile { ATP_SEND_RECV }
    public enum ArtcChannelProfile { ARTC_CHANNEL_PROFILE_COMMUNICATION }
    public enum ArtcVideoResolutionType { ARTC_VIDEO_RESOLUTION_DEFAULT }
    public enum ArtcVideoProfile { ARTC_VIDEO_PROFILE_180P_10FPS, ARTC_VIDEO_PROFILE_270P_12FPS, ARTC_VIDEO_PROFILE_360P_15FPS, ARTC_VIDEO_PROFILE_360P_20FPS, ARTC_VIDEO_PROFILE_360P_25FPS, ARTC_VIDEO_PROFILE_720P_20FPS, ARTC_VIDEO_PROFILE_720P_25FPS }
    public enum ArtcMediaRecordType { ARTC_MEDIA_RECORD_AUDIO_ALL }
    public enum ArtcLogLevel { ARTC_LOG_DEBUG, ARTC_LOG_INFO, ARTC_LOG_WARN, ARTC_LOG_ERROR, ARTC_LOG_FATAL, ARTC_LOG_SILENT }
}
