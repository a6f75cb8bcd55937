// Stand-in for the ARTC media SDK (com.taobao.artc.api): the engine API. There is no native media
// engine here: create() gives LocalArtcEngine, which carries the call signalling and plays no media.
package com.taobao.artc.api;

import android.content.Context;

import java.util.ArrayList;

import org.artc.webrtc.SurfaceViewRenderer;
import org.artc.webrtc.voiceengine.ArtcAudioRecord;

public abstract class ArtcEngine {
    public static ArtcEngine create(Context context) {
        return new LocalArtcEngine(context);
    }

    /**
     * Every method below has an empty body or returns null, false or 0. Only what LocalArtcEngine
     * overrides does anything, so calls such as startPreview, switchCamera or setVideoProfile have
     * no effect, and getCameraNames gives null.
     */
    public void initialize(ArtcConfig config) { }
    public void initialize2(ArtcConfig config, String encrypt) { }
    public void unInitialize() { }
    public void unInitialize2(String encrypt) { }
    public void registUser(String showName) { }
    public void unregistUser() { }
    public void setUserId(String userId) { }
    public String getUserId() { return null; }
    public void call(String userId, String sessionId, int id) { }
    public void call2(String userId, String sessionId, int id, String ext1, String ext2) { }
    public void answer(String userid, String sessionid, String rtcid, int channelProfile, int videoProfile) { }
    public void answer2(String userid, String sessionId, String rtcid, int channelProfile, int videoProfile, String ext1, String ext2) { }
    public void cancelCall(String userId, String sessionId) { }
    public void cancelCall2(String userId, String sessionId, String ext1, String ext2) { }
    public void callPstn(String userId, String sessionId, String destPhoneNumber, String showPhoneNumber, int ArtcMediaType, String ext1, String ext2) { }
    public void callDevices(String userId, ArrayList<ArtcPeerDeviceInfo> deviceInfoList, int ArtcMediaType, String ext1, String ext2) { }
    public void cancelCallPstn(String userId, String sessionId, String destPhoneNumber, String showPhoneNumber, String ext1, String ext2) { }
    public void cancelCallDevices(String userId, ArrayList<ArtcPeerDeviceInfo> deviceInfoList, String ext1, String ext2) { }
    public void invite(String userId, String sessionId) { }
    public void invite2(String userId, String sessionId, String ext1, String ext2) { }
    public void switchMedia(String userId, String sessionId, int switchType, int channelProfile) { }
    public void swapScreen() { }
    public void setVideoMirror(boolean isMirror) { }
    public void setVideoRotation(boolean enable, int rotation) { }
    public void muteLocalVideoStream(boolean mute) { }
    public void muteLocalAudioStream(boolean mute) { }
    public void muteRemoteAudioStream(boolean mute) { }
    public void muteRemoteAudioStream(boolean mute, String uid) { }
    public void muteRemoteVideoStream(boolean mute) { }
    public void setCallTimeout(int seconds) { }
    public void setTransportProfile(AConstants.ArtcMediaType artcMediaType, AConstants.ArtcTransportProfile artcTransportProfile) { }
    public void setVideoResolution(AConstants.ArtcVideoResolutionType artcVideoResolution, boolean isLandscape) { }
    public void setVideoProfile(AConstants.ArtcVideoProfile artcVideoProfile, boolean isLandscape) { }
    public void setDisplayPixel(int swidth, int sheight, boolean isHardwareDecoder) { }
    public void setVideoLayout(ArtcVideoLayout artcVideoLayout) { }
    public void setVideoLayout(ArtcVideoLayout artcVideoLayout, boolean isFullScreen) { }
    public void setChannelProfile(AConstants.ArtcChannelProfile artcChannelProfile, boolean isLandscape) { }
    public void setChannelProfile(AConstants.ArtcChannelProfile artcChannelProfile, boolean isLandscape, boolean isDual) { }
    public void setVideoMinMaxBitrate(int minbitrate, int maxbitrate) { }
    public void setAudioOutputVolume(float volume) { }
    public void setEnableSpeakerphone(boolean speaker) { }
    public void joinChannel2(String channelId, String userId, String ext) { }
    public void leaveChannel() { }
    public void startPreview() { }
    public void stopPreview() { }
    public void registerHandler(ArtcEngineEventHandler handler) { }
    public void registerHandler(IArtcEngineEventHandler handler) { }
    public void unRegisterHandler() { }
    public void setLocalView(SurfaceViewRenderer localRender) { }
    public void setRemoteView(SurfaceViewRenderer remoteRender) { }
    public void setRemoteView(SurfaceViewRenderer remoteRender, String remoteId) { }
    public void switchCamera(String id) { }
    public void switchCamera() { }
    public void setBackgroundView(SurfaceViewRenderer backgroundRender) { }
    public void registerSpeakerCallback(ArtcSpeakerHandle speakerHandle) { }
    public void setBroadcast(String content) { }
    public void registerAttendeeCallback(ArtcAttendeeHandler attendeeHandler) { }
    public void registerSignalChannelHandler(ArtcSignalChannelHandler signalChannelHandler) { }
    public void kick(String userId, String sessionId) { }
    public void kick2(String userId, String sessionId, String ext1, String ext2) { }
    public String getVersion() { return null; }
    public void encodeVideoCustomFrame(String frame) { }
    public void setAudioEventHandler(ArtcAudioRecord.IAudioRecordEventHandler audioEventHandler) { }
    public void registCameraCallback(IArtcCameraHandle cameraHandle) { }
    public void registLogCallback(IArtcLogHandle logHandle) { }
    public boolean isVideoHardwareEncoderRuning() { return false; }
    public void startMediaRecordFromFile(String filePath, AConstants.ArtcMediaRecordType recordType, String streamId) { }
    public void stopMediaRecordFromFile(String streamId) { }
    public void startMediaRecordToFile(String file, AConstants.ArtcMediaRecordType recordType, String streamId) { }
    public void stopMediaRecordToFile(String file) { }
    public void enableCameraLight(boolean enable) { }
    public boolean checkCameraLight() { return false; }
    public String[] getCameraNames() { return null; }
    public String getCurrentCameraName() { return null; }
    public void setCameraBrightness(int brightness) { }
    public int getCameraBrightness() { return 0; }
    public void startPreview2(String userid) { }
    public void stopPreview2(String userid) { }
    public void enableFaceBeauty(boolean enable) { }
    public void setFaceBeautyParam(float micmap, float whitenStrength, float smoothStrength, float ruddyStrength, float slimStrength, float enlargeEyeStrength, float shortenFaceStrength) { }
    public boolean isFaceBeautyAvailable() { return false; }
    public boolean isFrontFacingCamera() { return false; }
    public boolean isSpeakerphoneEnabled() { return false; }
    public void createChannel(String channelID) { }
    public void createChannel2(String channelID, String ext) { }
    public void joinChannel(String channelID) { }
    public void leaveChannel2(String channelID, String userId) { }
}
