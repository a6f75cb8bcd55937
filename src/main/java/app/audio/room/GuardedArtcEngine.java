/*
 * Gates a wrapped RTC engine behind one communication's ownership of a shared lock. Callers use
 * this subclass as they would a plain ArtcEngine. Each mutating override asks the lock, then
 * either forwards the same arguments to engine or returns. Query methods read engine directly.
 * Nothing is queued, retried or reported, so the only way to tell whether an effect landed is to
 * read a matching getter afterwards. The three public fields are the only state, and they are read
 * fresh on each call.
 */
package app.audio.room;

import com.dorsarix.rtc.BaseCommunication;
import com.dorsarix.rtc.Business;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcAttendeeHandler;
import com.taobao.artc.api.ArtcConfig;
import com.taobao.artc.api.ArtcEngine;
import com.taobao.artc.api.ArtcEngineEventHandler;
import com.taobao.artc.api.ArtcPeerDeviceInfo;
import com.taobao.artc.api.ArtcSignalChannelHandler;
import com.taobao.artc.api.ArtcSpeakerHandle;
import com.taobao.artc.api.ArtcVideoLayout;
import com.taobao.artc.api.IArtcCameraHandle;
import com.taobao.artc.api.IArtcEngineEventHandler;
import com.taobao.artc.api.IArtcLogHandle;

import java.util.ArrayList;

import org.artc.webrtc.SurfaceViewRenderer;
import org.artc.webrtc.voiceengine.ArtcAudioRecord;

/**
 * Wraps an ArtcEngine so that calls which change engine state reach it only while
 * business.isLockOwner(communication) is true. When the lock is not held, those calls are silently
 * dropped, with no exception and no return value. Getters and answer/answer2 always pass through.
 * The lock is checked again on every call, so a sequence such as initialize then joinChannel can
 * stop halfway if the lock is lost between the two calls. Every overridden method forwards to the
 * wrapped engine, never to super.
 */
public class GuardedArtcEngine extends ArtcEngine {
    /**
     * The session whose ownership is tested; it is passed unchanged to isLockOwner on each guarded
     * call and is never forwarded to engine.
     */
    public BaseCommunication communication;
    /**
     * The lock source queried before every guarded call; because the field is public and not
     * final, reassigning it changes which lock later calls consult. If it is null, every guarded
     * method throws NullPointerException while the getters keep working.
     */
    public Business.CommunicationLock business;
    /**
     * Receives every forwarded call; the wrapper keeps no copy of engine state, so every getter
     * here reports engine's values.
     */
    public ArtcEngine engine;

    /**
     * Stores the three collaborators without checks. Any ArtcEngine method not overridden here
     * runs on this object itself rather than on engine.
     */
    public GuardedArtcEngine(Business.CommunicationLock business, BaseCommunication communication, ArtcEngine engine) {
        this.business = business;
        this.communication = communication;
        this.engine = engine;
    }

    @Override
    public void initialize(ArtcConfig config) {
        if (business.isLockOwner(communication)) {
            engine.initialize(config);
        }
    }

    @Override
    public void initialize2(ArtcConfig config, String encrypt) {
        // Gated separately from initialize; the encrypt string reaches engine unchanged, but only
        // on the owning path.
        if (business.isLockOwner(communication)) {
            engine.initialize2(config, encrypt);
        }
    }

    @Override
    public void unInitialize() {
        // If ownership was lost, this teardown never reaches engine, which keeps whatever state an
        // earlier forwarded initialize gave it.
        if (business.isLockOwner(communication)) {
            engine.unInitialize();
        }
    }

    @Override
    public void unInitialize2(String encrypt) {
        if (business.isLockOwner(communication)) {
            engine.unInitialize2(encrypt);
        }
    }

    @Override
    public void registUser(String showName) {
        // Registration goes through only for the lock owner; showName is forwarded as given.
        if (business.isLockOwner(communication)) {
            engine.registUser(showName);
        }
    }

    @Override
    public void unregistUser() {
        if (business.isLockOwner(communication)) {
            engine.unregistUser();
        }
    }

    @Override
    public void setUserId(String userId) {
        if (business.isLockOwner(communication)) {
            engine.setUserId(userId);
        }
    }

    @Override
    public String getUserId() {
        // An ungated read: if a later setUserId was dropped, this still returns the id from the
        // last setUserId that was forwarded, or engine's own value.
        return engine.getUserId();
    }

    @Override
    public void call(String userId, String sessionId, int id) {
        // Outgoing calls, like every call and cancel method here, need ownership; the int id is
        // forwarded without validation.
        if (business.isLockOwner(communication)) {
            engine.call(userId, sessionId, id);
        }
    }

    @Override
    public void call2(String userId, String sessionId, int id, String ext1, String ext2) {
        if (business.isLockOwner(communication)) {
            engine.call2(userId, sessionId, id, ext1, ext2);
        }
    }

    @Override
    public void answer(String userid, String sessionid, String rtcid, int channelProfile, int videoProfile) {
        // Forwarded without asking the lock, unlike call and call2, so all five arguments reach
        // engine whoever owns the lock.
        engine.answer(userid, sessionid, rtcid, channelProfile, videoProfile);
    }

    @Override
    public void answer2(String userid, String sessionId, String rtcid, int channelProfile, int videoProfile, String ext1, String ext2) {
        engine.answer2(userid, sessionId, rtcid, channelProfile, videoProfile, ext1, ext2);
    }

    @Override
    public void cancelCall(String userId, String sessionId) {
        // Cancels are gated too: if the lock is lost after a call was forwarded, this cancel is
        // dropped and engine is not told to cancel.
        if (business.isLockOwner(communication)) {
            engine.cancelCall(userId, sessionId);
        }
    }

    @Override
    public void cancelCall2(String userId, String sessionId, String ext1, String ext2) {
        if (business.isLockOwner(communication)) {
            engine.cancelCall2(userId, sessionId, ext1, ext2);
        }
    }

    @Override
    public void callPstn(String userId, String sessionId, String destPhoneNumber, String showPhoneNumber, int ArtcMediaType, String ext1, String ext2) {
        // ArtcMediaType here is a raw int parameter, not the AConstants enum that
        // setTransportProfile takes; it is passed through unchanged.
        if (business.isLockOwner(communication)) {
            engine.callPstn(userId, sessionId, destPhoneNumber, showPhoneNumber, ArtcMediaType, ext1, ext2);
        }
    }

    @Override
    public void callDevices(String userId, ArrayList<ArtcPeerDeviceInfo> deviceInfoList, int ArtcMediaType, String ext1, String ext2) {
        // The wrapper hands over the caller's list object itself, without making a copy.
        if (business.isLockOwner(communication)) {
            engine.callDevices(userId, deviceInfoList, ArtcMediaType, ext1, ext2);
        }
    }

    @Override
    public void cancelCallPstn(String userId, String sessionId, String destPhoneNumber, String showPhoneNumber, String ext1, String ext2) {
        if (business.isLockOwner(communication)) {
            engine.cancelCallPstn(userId, sessionId, destPhoneNumber, showPhoneNumber, ext1, ext2);
        }
    }

    @Override
    public void cancelCallDevices(String userId, ArrayList<ArtcPeerDeviceInfo> deviceInfoList, String ext1, String ext2) {
        if (business.isLockOwner(communication)) {
            engine.cancelCallDevices(userId, deviceInfoList, ext1, ext2);
        }
    }

    @Override
    public void invite(String userId, String sessionId) {
        if (business.isLockOwner(communication)) {
            engine.invite(userId, sessionId);
        }
    }

    @Override
    public void invite2(String userId, String sessionId, String ext1, String ext2) {
        if (business.isLockOwner(communication)) {
            engine.invite2(userId, sessionId, ext1, ext2);
        }
    }

    @Override
    public void switchMedia(String userId, String sessionId, int switchType, int channelProfile) {
        if (business.isLockOwner(communication)) {
            // switchType and channelProfile are raw ints passed as given; the wrapper checks no
            // range.
            engine.switchMedia(userId, sessionId, switchType, channelProfile);
        }
    }

    @Override
    public void swapScreen() {
        if (business.isLockOwner(communication)) {
            engine.swapScreen();
        }
    }

    @Override
    public void setVideoMirror(boolean isMirror) {
        if (business.isLockOwner(communication)) {
            engine.setVideoMirror(isMirror);
        }
    }

    @Override
    public void setVideoRotation(boolean enable, int rotation) {
        if (business.isLockOwner(communication)) {
            engine.setVideoRotation(enable, rotation);
        }
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        // Mute toggles are gated: a mute request from a non-owner is dropped, so the stream stays
        // in the mute state engine last received.
        if (business.isLockOwner(communication)) {
            engine.muteLocalVideoStream(mute);
        }
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        if (business.isLockOwner(communication)) {
            engine.muteLocalAudioStream(mute);
        }
    }

    @Override
    public void muteRemoteAudioStream(boolean mute) {
        if (business.isLockOwner(communication)) {
            engine.muteRemoteAudioStream(mute);
        }
    }

    @Override
    public void muteRemoteAudioStream(boolean mute, String uid) {
        // This per-user overload is gated on its own and forwards uid as given.
        if (business.isLockOwner(communication)) {
            engine.muteRemoteAudioStream(mute, uid);
        }
    }

    @Override
    public void muteRemoteVideoStream(boolean mute) {
        if (business.isLockOwner(communication)) {
            engine.muteRemoteVideoStream(mute);
        }
    }

    @Override
    public void setCallTimeout(int seconds) {
        // seconds is forwarded as is, so zero or negative values reach engine unchanged when the
        // lock is held.
        if (business.isLockOwner(communication)) {
            engine.setCallTimeout(seconds);
        }
    }

    @Override
    public void setTransportProfile(AConstants.ArtcMediaType artcMediaType, AConstants.ArtcTransportProfile artcTransportProfile) {
        if (business.isLockOwner(communication)) {
            engine.setTransportProfile(artcMediaType, artcTransportProfile);
        }
    }

    @Override
    public void setVideoResolution(AConstants.ArtcVideoResolutionType artcVideoResolution, boolean isLandscape) {
        if (business.isLockOwner(communication)) {
            engine.setVideoResolution(artcVideoResolution, isLandscape);
        }
    }

    @Override
    public void setVideoProfile(AConstants.ArtcVideoProfile artcVideoProfile, boolean isLandscape) {
        if (business.isLockOwner(communication)) {
            engine.setVideoProfile(artcVideoProfile, isLandscape);
        }
    }

    @Override
    public void setDisplayPixel(int swidth, int sheight, boolean isHardwareDecoder) {
        if (business.isLockOwner(communication)) {
            // Width and height are forwarded unchecked, together with the hardware-decoder flag in
            // the same call.
            engine.setDisplayPixel(swidth, sheight, isHardwareDecoder);
        }
    }

    @Override
    public void setVideoLayout(ArtcVideoLayout artcVideoLayout) {
        if (business.isLockOwner(communication)) {
            engine.setVideoLayout(artcVideoLayout);
        }
    }

    @Override
    public void setVideoLayout(ArtcVideoLayout artcVideoLayout, boolean isFullScreen) {
        if (business.isLockOwner(communication)) {
            engine.setVideoLayout(artcVideoLayout, isFullScreen);
        }
    }

    @Override
    public void setChannelProfile(AConstants.ArtcChannelProfile artcChannelProfile, boolean isLandscape) {
        if (business.isLockOwner(communication)) {
            engine.setChannelProfile(artcChannelProfile, isLandscape);
        }
    }

    @Override
    public void setChannelProfile(AConstants.ArtcChannelProfile artcChannelProfile, boolean isLandscape, boolean isDual) {
        if (business.isLockOwner(communication)) {
            engine.setChannelProfile(artcChannelProfile, isLandscape, isDual);
        }
    }

    @Override
    public void setVideoMinMaxBitrate(int minbitrate, int maxbitrate) {
        if (business.isLockOwner(communication)) {
            // No ordering check is made between the two bitrates; for example, (800, 300) is
            // forwarded exactly as given.
            engine.setVideoMinMaxBitrate(minbitrate, maxbitrate);
        }
    }

    @Override
    public void setAudioOutputVolume(float volume) {
        if (business.isLockOwner(communication)) {
            // The float volume is not clamped by the wrapper.
            engine.setAudioOutputVolume(volume);
        }
    }

    @Override
    public void setEnableSpeakerphone(boolean speaker) {
        if (business.isLockOwner(communication)) {
            // A gated write paired with the ungated isSpeakerphoneEnabled: after a dropped
            // setEnableSpeakerphone(true), isSpeakerphoneEnabled still reports engine's previous
            // setting.
            engine.setEnableSpeakerphone(speaker);
        }
    }

    @Override
    public void joinChannel2(String channelId, String userId, String ext) {
        if (business.isLockOwner(communication)) {
            // Joining needs ownership at this instant; the join is not deferred until the lock is
            // acquired.
            engine.joinChannel2(channelId, userId, ext);
        }
    }

    @Override
    public void leaveChannel() {
        if (business.isLockOwner(communication)) {
            // If the lock was lost while in a channel, this leave is dropped as well, so engine is
            // not told to leave.
            engine.leaveChannel();
        }
    }

    @Override
    public void startPreview() {
        if (business.isLockOwner(communication)) {
            engine.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (business.isLockOwner(communication)) {
            engine.stopPreview();
        }
    }

    @Override
    public void registerHandler(ArtcEngineEventHandler handler) {
        if (business.isLockOwner(communication)) {
            // A handler offered by a non-owner never reaches engine and so gets no engine events
            // through this path.
            engine.registerHandler(handler);
        }
    }

    @Override
    public void registerHandler(IArtcEngineEventHandler handler) {
        if (business.isLockOwner(communication)) {
            engine.registerHandler(handler);
        }
    }

    @Override
    public void unRegisterHandler() {
        if (business.isLockOwner(communication)) {
            // When this call is dropped, the handler registered earlier stays attached to engine.
            engine.unRegisterHandler();
        }
    }

    @Override
    public void setLocalView(SurfaceViewRenderer localRender) {
        if (business.isLockOwner(communication)) {
            // View setters attach renderers only for the owner; the renderer object is passed
            // straight through.
            engine.setLocalView(localRender);
        }
    }

    @Override
    public void setRemoteView(SurfaceViewRenderer remoteRender) {
        if (business.isLockOwner(communication)) {
            engine.setRemoteView(remoteRender);
        }
    }

    @Override
    public void setRemoteView(SurfaceViewRenderer remoteRender, String remoteId) {
        if (business.isLockOwner(communication)) {
            engine.setRemoteView(remoteRender, remoteId);
        }
    }

    @Override
    public void switchCamera(String id) {
        if (business.isLockOwner(communication)) {
            // Switching by id and toggling are gated alike; getCurrentCameraName then shows
            // whether the switch reached engine.
            engine.switchCamera(id);
        }
    }

    @Override
    public void switchCamera() {
        if (business.isLockOwner(communication)) {
            engine.switchCamera();
        }
    }

    @Override
    public void setBackgroundView(SurfaceViewRenderer backgroundRender) {
        if (business.isLockOwner(communication)) {
            engine.setBackgroundView(backgroundRender);
        }
    }

    @Override
    public void registerSpeakerCallback(ArtcSpeakerHandle speakerHandle) {
        if (business.isLockOwner(communication)) {
            engine.registerSpeakerCallback(speakerHandle);
        }
    }

    @Override
    public void setBroadcast(String content) {
        if (business.isLockOwner(communication)) {
            engine.setBroadcast(content);
        }
    }

    @Override
    public void registerAttendeeCallback(ArtcAttendeeHandler attendeeHandler) {
        if (business.isLockOwner(communication)) {
            engine.registerAttendeeCallback(attendeeHandler);
        }
    }

    @Override
    public void registerSignalChannelHandler(ArtcSignalChannelHandler signalChannelHandler) {
        if (business.isLockOwner(communication)) {
            engine.registerSignalChannelHandler(signalChannelHandler);
        }
    }

    @Override
    public void kick(String userId, String sessionId) {
        // kick and kick2 follow the same rule as call and cancel: only the owner's request reaches
        // engine.
        if (business.isLockOwner(communication)) {
            engine.kick(userId, sessionId);
        }
    }

    @Override
    public void kick2(String userId, String sessionId, String ext1, String ext2) {
        if (business.isLockOwner(communication)) {
            engine.kick2(userId, sessionId, ext1, ext2);
        }
    }

    @Override
    public String getVersion() {
        // Ungated; the version comes from engine, not from the inherited implementation.
        return engine.getVersion();
    }

    @Override
    public void encodeVideoCustomFrame(String frame) {
        if (business.isLockOwner(communication)) {
            // Each frame is gated on its own, so frames pushed while the lock is not held are
            // lost, not buffered.
            engine.encodeVideoCustomFrame(frame);
        }
    }

    @Override
    public void setAudioEventHandler(ArtcAudioRecord.IAudioRecordEventHandler audioEventHandler) {
        if (business.isLockOwner(communication)) {
            engine.setAudioEventHandler(audioEventHandler);
        }
    }

    @Override
    public void registCameraCallback(IArtcCameraHandle cameraHandle) {
        if (business.isLockOwner(communication)) {
            engine.registCameraCallback(cameraHandle);
        }
    }

    @Override
    public void registLogCallback(IArtcLogHandle logHandle) {
        if (business.isLockOwner(communication)) {
            // Even log callback registration is gated, so a LogForwarder passed in by a non-owner
            // is never attached.
            engine.registLogCallback(logHandle);
        }
    }

    @Override
    public boolean isVideoHardwareEncoderRuning() {
        return engine.isVideoHardwareEncoderRuning();
    }

    @Override
    public void startMediaRecordFromFile(String filePath, AConstants.ArtcMediaRecordType recordType, String streamId) {
        if (business.isLockOwner(communication)) {
            // Start and stop of a recording are gated separately, so a start that was forwarded
            // can have its matching stop dropped if ownership changes in between.
            engine.startMediaRecordFromFile(filePath, recordType, streamId);
        }
    }

    @Override
    public void stopMediaRecordFromFile(String streamId) {
        if (business.isLockOwner(communication)) {
            engine.stopMediaRecordFromFile(streamId);
        }
    }

    @Override
    public void startMediaRecordToFile(String file, AConstants.ArtcMediaRecordType recordType, String streamId) {
        if (business.isLockOwner(communication)) {
            engine.startMediaRecordToFile(file, recordType, streamId);
        }
    }

    @Override
    public void stopMediaRecordToFile(String file) {
        if (business.isLockOwner(communication)) {
            // This stop takes the file path, whereas stopMediaRecordFromFile takes the streamId.
            engine.stopMediaRecordToFile(file);
        }
    }

    @Override
    public void enableCameraLight(boolean enable) {
        if (business.isLockOwner(communication)) {
            engine.enableCameraLight(enable);
        }
    }

    @Override
    public boolean checkCameraLight() {
        // An ungated read, so it can differ from the last enableCameraLight that a non-owner
        // requested.
        return engine.checkCameraLight();
    }

    @Override
    public String[] getCameraNames() {
        // The array from engine is returned without a copy by the wrapper.
        return engine.getCameraNames();
    }

    @Override
    public String getCurrentCameraName() {
        return engine.getCurrentCameraName();
    }

    @Override
    public void setCameraBrightness(int brightness) {
        if (business.isLockOwner(communication)) {
            // Example: with brightness at 40 in engine, a non-owner's setCameraBrightness(70) is
            // dropped and getCameraBrightness still returns 40.
            engine.setCameraBrightness(brightness);
        }
    }

    @Override
    public int getCameraBrightness() {
        return engine.getCameraBrightness();
    }

    @Override
    public void startPreview2(String userid) {
        if (business.isLockOwner(communication)) {
            engine.startPreview2(userid);
        }
    }

    @Override
    public void stopPreview2(String userid) {
        if (business.isLockOwner(communication)) {
            engine.stopPreview2(userid);
        }
    }

    @Override
    public void enableFaceBeauty(boolean enable) {
        if (business.isLockOwner(communication)) {
            engine.enableFaceBeauty(enable);
        }
    }

    @Override
    public void setFaceBeautyParam(float micmap, float whitenStrength, float smoothStrength, float ruddyStrength, float slimStrength, float enlargeEyeStrength, float shortenFaceStrength) {
        if (business.isLockOwner(communication)) {
            // All seven strengths are forwarded in the same order; the wrapper does no range
            // checking.
            engine.setFaceBeautyParam(micmap, whitenStrength, smoothStrength, ruddyStrength, slimStrength, enlargeEyeStrength, shortenFaceStrength);
        }
    }

    @Override
    public boolean isFaceBeautyAvailable() {
        // Anyone can read availability, but enabling it through enableFaceBeauty still needs the
        // lock.
        return engine.isFaceBeautyAvailable();
    }

    @Override
    public boolean isFrontFacingCamera() {
        return engine.isFrontFacingCamera();
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return engine.isSpeakerphoneEnabled();
    }

    @Override
    public void createChannel(String channelID) {
        if (business.isLockOwner(communication)) {
            // Channel creation follows the same gate; createChannel2 additionally forwards ext.
            engine.createChannel(channelID);
        }
    }

    @Override
    public void createChannel2(String channelID, String ext) {
        if (business.isLockOwner(communication)) {
            engine.createChannel2(channelID, ext);
        }
    }

    @Override
    public void joinChannel(String channelID) {
        if (business.isLockOwner(communication)) {
            // This single-argument join is gated like joinChannel2 but passes no userId.
            engine.joinChannel(channelID);
        }
    }

    @Override
    public void leaveChannel2(String channelID, String userId) {
        if (business.isLockOwner(communication)) {
            // As with leaveChannel, a non-owner's request never reaches engine, whatever channelID
            // and userId say.
            engine.leaveChannel2(channelID, userId);
        }
    }
}
