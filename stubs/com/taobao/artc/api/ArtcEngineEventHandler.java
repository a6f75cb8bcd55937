// Stand-in for the ARTC media SDK (com.taobao.artc.api): the engine's event callbacks, no-ops unless overridden.
package com.taobao.artc.api;

/**
 * LocalArtcEngine never calls the media callbacks here, such as onRtcStats,
 * onFirstRemoteVideoFrame, onError or onConnectionLost.
 */
public abstract class ArtcEngineEventHandler implements IArtcEngineEventHandler {
    public void onLastmileQuality(int quality) { }
    public void onRecordFromFileEos() { }
    public void onSwitchMedia(String requestId, String fromUserId, int mediaType, boolean enable, String message) { }
    public void onUserSwitchedMedia(String requestId, String fromUserId, int mediaType, boolean enable, String message) { }
    public void onSignalChannelAvailable() { }
    public void onError(AConstants.ArtcErrorEvent event, int code) { }
    public void onChannelClosed2(String channelId, String callId, int reasonCode, String reason, String extraInfo) { }
    public void onCreateChannelSuccess(String channelId) { }
    public void onJoinChannelSuccess(int elapsed) { }
    public void onLeaveChannelSuccess(int elapsed) { }
    public void onUnInitializeSuccess(int elapsed) { }
    public void onCanceledCall2(String sid, String callId, int errCode, String errMessage, String info) { }
    public void onCall2(String fromUserId, String roomId, String channelId, int mode, String attachMsg, String extraInfo) { }
    public void onCallTimeout() { }
    public void onCalled2(String channelId, String callId, String peerUuid, int mode, int height, String s, String extraInfo) { }
    public void onInvited2(String fromUserId, String roomId, int rtcType, String attachMsg, String extraInfo) { }
    public void onAnswered2(String channelId,String toUserId, String callId,int mode,int role, String vinfo, String extraInfo) { }
    public void onAnswer2(String toUseId, String roomId, int mode, String fromUserId, String attchMsg) { }
    public void onRinging(String channelId, String fromUserId, String toUserId, String callId, String extraInfo) { }
    public void onKicked2(String channelId, String userId, String reason, String extraInfo) { }
    public void onConnectionInterrupted() { }
    public void onConnectionLost() { }
    public void onFirstRemoteVideoFrame(int width, int height, String userId) { }
    public void onFirstLocalVideoFrame(int width, int height) { }
    public void onRtcStats(ArtcStats stats) { }
    public void onUserMutedLocal(String requestId, String fromUserId, int mediaType, boolean enable, String message) { }
    public void onAudioRouteChanged(int routing) { }
    public void onBlueToothDeviceconnected() { }
    public void onBlueToothDeviceDisconnected() { }
    public void onCameraSwitchDone(boolean isFront) { }
    public void onCreateBackgroundView() { }
    public void onUserPublishVideo(String toUserId, int videoDirection, int width, int height, int videoType, int audioType, int z, int audioDirection, boolean needSubscribe) { }
    public void onUserUnpublishVideo(String toUserId) { }
    public void onUserJoinedChannel2(String uuid, String channelId, String userId) { }
    public void onUserOffline(String errorEvent, int phase) { }
    public void onUserLeftChannel2(String uuid, int uid, String callId, String reason) { }
}
