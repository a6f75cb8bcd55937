/*
 * Drives one call through its states on an ArtcEngine wrapped in GuardedArtcEngine. The public
 * final methods startRequesting, startConnecting, activate, destroyWithError and finishDestroy
 * move it through NEW, PREPARING, CONNECTING, ACTIVE, DESTROY and DESTROYED, and the empty methods
 * below are hooks for subclasses. User settings (mute, speaker, camera, video mode) are always
 * saved to fields but reach the engine only while isStarted() is true. startConnecting pushes the
 * saved values once the join is requested. A main-looper Handler delivers the connect and destroy
 * timeouts. The shared Business state and lock are taken in startRequesting and given back in
 * finishDestroy.
 */
package com.dorsarix.rtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.Logger;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcAttendeeHandler;
import com.taobao.artc.api.ArtcEngine;

import app.util.device.RecordLogger;
import app.audio.room.CacheMergeTask;
import app.audio.room.GuardedArtcEngine;
import app.audio.room.MediaFilePlayListenerProxy;
import app.audio.room.MonitorEvents;
import app.audio.room.RecordContext;
import app.audio.room.ThreadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class BaseCommunication implements Handler.Callback, Talk {

    /**
     * Handler message code, not a duration. It is posted in startConnecting and removed by
     * onJoinChannelSuccess or destroyWithError. If it is delivered first, handleMessage destroys
     * the call with ERROR_TIME_OUT.
     */
    private static final int CALLING_TIME_OUT = 1002;
    /**
     * Handler message code that destroyWithError posts 3000 ms ahead. When delivered it calls
     * finishDestroy, unless finishDestroy already ran and removed it.
     */
    private static final int MSG_DESTROY_TIMEOUT = 1003;
    /**
     * Delay for CALLING_TIME_OUT in milliseconds: 30 * 1000 = 30 000 ms, i.e. 30 s.
     */
    private static final int CONNECTING_TIME_OUT = 30 * 1000;

    public ParticipantProvider participantProvider;

    /**
     * This class only ever assigns NEW, PREPARING, CONNECTING, ACTIVE, DESTROY and DESTROYED.
     * isStarted counts every value except NEW, DESTROY and DESTROYED as started.
     */
    public enum State {
        NEW,
        PREPARING,
        ALERTING,
        CONNECTING,
        ROUTING,
        RINGING,
        ACTIVE,
        DESTROY,
        DESTROYED
    }

    public Handler handler;
    public ArtcEngine engine;                 // 引擎
    public String channelId;                  // 频道id
    public Business.SignalSender callRegistry;
    public TokenManager rtcSession;                // 呼叫会话
    public StatsProcessor statsMonitor;
    public Context context;
    public RecordContext mediaFilePlayer;
    /**
     * Fixed for the life of this object. It is the engine user id while this call holds the lock,
     * the key for clearPendingRequest and participant lookups, and the local participant's uuid.
     */
    public final String uuid = UUID.randomUUID().toString(); // 自己的uuid
    public boolean ready = false;
    public Participant localParticipant;
    public String dorsarixExtend;
    /**
     * Set just before joinChannel2 and cleared in finishDestroy. It decides whether destroy leaves
     * the channel and waits, or finishes at once.
     */
    public boolean joined = false;             // 是否已经加入channel
    public boolean speakerOn = false;           // 当前扬声器开启状态
    public boolean localAudioMuted = false;      // 当前发送语音muted状态
    public boolean switchingCamera = false;      // 是否正在切换视频摄像头
    public boolean cameraOpened = true;
    public boolean videoModeEnabled = true;

    public State state = State.NEW;
    /**
     * Time of the last transition. Monitor events report now minus this value, e.g. a state
     * entered at 1000 ms and left at 4500 ms logs 3500.
     */
    public long stateChangeTime = System.currentTimeMillis();

    public String dorsarixRtcType;
    public int errorCode;
    public String errorMessage;

    public Business.CommunicationLock business;

    public BaseCommunication(Context context, ArtcEngine engine, TokenManager rtcSession,
                             Business.CommunicationLock business, Business.SignalSender callRegistry,
                             ParticipantProvider participantProvider, String dorsarixExtend) {
        this.context = context;
        this.rtcSession = rtcSession;
        this.business = business;
        // The raw engine is replaced by a wrapper bound to business and this call. Every engine
        // call below goes through the wrapper, and RecordContext gets the same wrapper.
        GuardedArtcEngine guardedEngine = new GuardedArtcEngine(business, this, engine);
        this.engine = guardedEngine;
        this.callRegistry = callRegistry;
        this.participantProvider = participantProvider;
        this.dorsarixExtend = dorsarixExtend;
        this.mediaFilePlayer = new RecordContext(this.context, guardedEngine);
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // posts.
        this.handler = new Handler(Looper.getMainLooper(), this);
        // Stats are passed to the talk listener only while isStarted(), so reports before start or
        // after destroy begins are dropped.
        this.statsMonitor = new StatsProcessor(new StatsProcessor.StatsListener() {
            @Override
            public void onNetworkQualityChanged(int type) {
                if (getTalkListener() != null && BaseCommunication.this.isStarted()) {
                    getTalkListener().onNetworkQuality(type, BaseCommunication.this);
                }
            }

            @Override
            public void onMonitorStats(MonitorStats stats) {
                if (getTalkListener() != null && BaseCommunication.this.isStarted()) {
                    getTalkListener().onMediaStatistics(stats, BaseCommunication.this);
                }
            }
        });
    }

    public abstract String getLogTag();

    /**
     * 开始通话
     */
    @Override
    public final void start() {
        this.startTalk();
    }

    /**
     * 静音
     */
    @Override
    public void muteLocalAudio() {
        // Saved before the started check so that startConnecting applies it when the channel is
        // joined, even if this ran earlier.
        localAudioMuted = true;
        if (!isStarted()) {
            return;
        }
        applyLocalAudioMute();
    }

    /**
     * 取消静音
     */
    @Override
    public void unmuteLocalAudio() {
        localAudioMuted = false;
        if (!isStarted()) {
            return;
        }
        applyLocalAudioMute();
    }

    /**
     * 设置免提
     */
    @Override
    public void speakerOn(boolean on) {
        speakerOn = on;
        if (!isStarted()) {
            return;
        }
        applySpeakerphone();
    }

    @Override
    public final String getChannelId() {
        return channelId;
    }

    /**
     * 停止通话
     */
    @Override
    public final void stop() {
        this.stopTalk();
    }

    @Override
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public abstract boolean isVideoCall();

    @Override
    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }

    public boolean isVideoModeEnabled() {
        return videoModeEnabled;
    }

    public abstract void startTalk();

    public abstract void stopTalk();

    /**
     * A call no longer in NEW returns at once. Otherwise checks run in this order: busy, service
     * not ready, video unsupported, microphone permission, camera permission. The first one that
     * fails destroys the call with its error code.
     */
    public final void startRequesting() {
        // Makes the method one-shot: once the state has left NEW, further calls do nothing.
        if (state != State.NEW) {
            return;
        }

        // A business already CALLING counts as local busy. Any other non-READY state is reported
        // as service unavailable, with the state name added to the message.
        if (business.getState() == Business.State.CALLING) {
            destroyWithError(ErrorCode.ERROR_LOCAL_BUSY.code, ErrorCode.ERROR_LOCAL_BUSY.desc);
            return;
        }

        if (business.getState() != Business.State.READY) {
            destroyWithError(ErrorCode.ERROR_SERVICE_UNAVAILABLE.code,
                             ErrorCode.wrapErrorMessage(ErrorCode.ERROR_SERVICE_UNAVAILABLE.desc,
                                                        business.getState().name()));
            return;
        }

        if (isVideoCall() && !DorsarixRTC.supportVideo()) {
            destroyWithError(ErrorCode.ERROR_VERSION_WRONG.code,
                             ErrorCode.wrapErrorMessage(ErrorCode.ERROR_VERSION_WRONG.desc,
                                                        DorsarixRTC.getVersion()));
            return;
        }

        // Checks this app's own pid and uid against the runtime grant for the microphone.
        if (context.checkPermission(Manifest.permission.RECORD_AUDIO,
                                    android.os.Process.myPid(),
                                    android.os.Process.myUid())
            != PackageManager.PERMISSION_GRANTED) {
            destroyWithError(ErrorCode.ERROR_PERMISSION_RECORD.code, ErrorCode.ERROR_PERMISSION_RECORD.desc);
            return;
        }
        if (isVideoCall()
            && context.checkPermission(Manifest.permission.CAMERA,
                                       android.os.Process.myPid(),
                                       android.os.Process.myUid())
               != PackageManager.PERMISSION_GRANTED) {
            destroyWithError(ErrorCode.ERROR_PERMISSION_CAMERA.code, ErrorCode.ERROR_PERMISSION_CAMERA.desc);
            return;
        }

        Logger.i(getLogTag(), "toRequesting");

        // Only when the lock is obtained are the shared state set to CALLING and the engine user
        // id set to uuid. The transport profiles and attendee callback below are applied either
        // way.
        if (business.tryLock(this)) {
            business.setState(this, Business.State.CALLING);
            this.engine.setUserId(uuid);
        }
        this.engine.setTransportProfile(AConstants.ArtcMediaType.AMT_AUDIO,
                                        AConstants.ArtcTransportProfile.ATP_SEND_RECV);
        this.engine.setTransportProfile(AConstants.ArtcMediaType.AMT_VIDEO,
                                        AConstants.ArtcTransportProfile.ATP_SEND_RECV);
        // The engine's name array is not used. The provider is asked for this uuid's participants
        // and a non-null list goes to onParticipantsUpdated. destroyWithError unregisters it.
        this.engine.registerAttendeeCallback(new ArtcAttendeeHandler() {

            @Override
            public void onUserInChannel(String[] strings) {
                List<Participant> participants =
                    participantProvider.getParticipants(BaseCommunication.this.uuid);
                if (participants != null) {
                    onParticipantsUpdated(participants);
                }
            }
        });

        // Order kept by every transition: the hook sees the old state, the event logs (new, old,
        // elapsed), then state and time change, then onStateChanged sees the new state.
        onStateChanging(State.PREPARING);
        RecordLogger.logMap(MonitorEvents.communicationStateEvent(
            State.PREPARING,
            state,
            System.currentTimeMillis()
            - stateChangeTime,
            dorsarixRtcType,
            uuid,
            channelId));
        state = State.PREPARING;
        stateChangeTime = System.currentTimeMillis();
        onStateChanged(state);
    }

    public final void startConnecting() {

        // No other state is checked, so this runs from any state that is not DESTROY or DESTROYED.
        if (isDestroyed()) {
            return;
        }

        onStateChanging(State.CONNECTING);

        // Arms the 30 s connect timeout before joining, so a join that never succeeds ends the
        // call.
        handler.sendEmptyMessageDelayed(CALLING_TIME_OUT, CONNECTING_TIME_OUT);
        Logger.i(getLogTag(),
                    "toConnecting" + ": uuid=" + uuid + ", channelId=" + channelId);
        RecordLogger.logMap(MonitorEvents.communicationStateEvent(
            State.CONNECTING,
            state,
            System.currentTimeMillis()
            - stateChangeTime,
            dorsarixRtcType,
            uuid,
            channelId));
        state = State.CONNECTING;
        stateChangeTime = System.currentTimeMillis();

        // Sent as {"dorsarixExtend": value}. A null value sends "{}".
        JSONObject userExtend = new JSONObject();
        if (dorsarixExtend != null) {
            userExtend.put("dorsarixExtend", dorsarixExtend);
        }

        // Set before joinChannel2, so destroy leaves the channel once a join was requested, even
        // if it was never confirmed.
        joined = true;

        engine.joinChannel2(channelId, "",
                            JSON.toJSONString(userExtend));

        // State is now CONNECTING, so isStarted is true. These push the speaker, video and mute
        // values that the setters only saved before start.
        applySpeakerphone();
        applyVideoMode();
        applyLocalAudioMute();

        onStateChanged(state);
    }

    /**
     * Does not require CONNECTING: any state that is not destroyed moves to ACTIVE.
     */
    public final void activate() {
        if (isDestroyed()) {
            return;
        }

        Logger.i(getLogTag(), "toActive");

        onStateChanging(State.ACTIVE);
        RecordLogger.logMap(MonitorEvents.communicationStateEvent(
            State.ACTIVE,
            state,
            System.currentTimeMillis()
            - stateChangeTime,
            dorsarixRtcType,
            uuid,
            channelId));
        state = State.ACTIVE;
        stateChangeTime = System.currentTimeMillis();

        onStateChanged(state);
    }

    /**
     * Repeated calls are ignored once destroyed. The event is built by hand so that it also
     * carries errorCode and errorMessage, plus the shared common params.
     */
    public final void destroyWithError(int code, String desc) {
        if (isDestroyed()) {
            return;
        }
        Logger.i(getLogTag(), "toDestroy: code=" + code + ", msg=" + desc);

        this.errorCode = code;
        this.errorMessage = desc;

        onStateChanging(State.DESTROY);
        long elapsed = System.currentTimeMillis() - stateChangeTime;
        HashMap<String, Object> event = new HashMap<>();
        event.put("tag", "DorsarixMonitor");
        event.put("event", "CommunicationStateChanged");
        event.put("errorCode", String.valueOf(code));
        event.put("currentState", State.DESTROY.toString());
        event.put("lastState", state);
        event.put("escapeTime", elapsed);
        event.put("errorMessage", desc);
        event.put("dorsarixRtcType", dorsarixRtcType);
        event.put("uuid", uuid);
        event.put("channelId", channelId);
        event.putAll(MonitorEvents.commonParams);
        RecordLogger.logMap(event);
        state = State.DESTROY;
        stateChangeTime = System.currentTimeMillis();

        // Stops attendee callbacks, cancels the connect timeout, clears this uuid's pending signal
        // request and deletes cache.wav in the player's cache directory.
        engine.registerAttendeeCallback(null);
        handler.removeMessages(CALLING_TIME_OUT);
        this.callRegistry.clearPendingRequest(uuid);
        new File(mediaFilePlayer.context.getCacheDir(), "cache.wav").delete();

        // If joined, the call leaves the channel and waits in DESTROY until finishDestroy runs or
        // the 3 s timeout fires. If not joined, finishDestroy runs right after onStateChanged. The
        // timeout is posted in both cases, and finishDestroy removes it.
        if (joined) {
            engine.leaveChannel2("", "");
        }
        handler.sendEmptyMessageDelayed(MSG_DESTROY_TIMEOUT, 3000L);

        onStateChanged(state);
        if (!joined) {
            finishDestroy();
        }
    }

    /**
     * Accepts only DESTROY or NEW, so a second call after DESTROYED returns. From NEW it goes
     * straight to DESTROYED with no DESTROY step or monitor event. Business goes back to READY
     * only if it is CALLING, and the user id is cleared only when releaseLock returns true.
     */
    public final void finishDestroy() {
        if (state != State.DESTROY && state != State.NEW) {
            return;
        }
        Logger.i(getLogTag(), "toDestroyed");

        handler.removeMessages(MSG_DESTROY_TIMEOUT);
        joined = false;
        onStateChanging(State.DESTROYED);
        state = State.DESTROYED;
        stateChangeTime = System.currentTimeMillis();
        onStateChanged(state);

        if (business.getState() == Business.State.CALLING) {
            business.setState(this, Business.State.READY);
        }

        if (business.releaseLock(this)) {
            this.engine.setUserId("");
        }
    }

    /**
     * True for PREPARING, ALERTING, CONNECTING, ROUTING, RINGING and ACTIVE.
     */
    public boolean isStarted() {
        return (state != State.NEW)
               && (state != State.DESTROY)
               && (state != State.DESTROYED);
    }

    public boolean isActive() {
        return state == State.ACTIVE;
    }

    public boolean isDestroyed() {
        return state == State.DESTROY || state == State.DESTROYED;
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera() {
        Logger.i(getLogTag(), "closeCamera");
        // Always saved. The engine is touched only for a started video call with video mode on;
        // otherwise applyVideoMode in startConnecting applies it later.
        cameraOpened = false;

        if (!isVideoCall() || !videoModeEnabled || !isStarted()) {
            return;
        }

        closeLocalCamera();
    }

    /**
     * 打开摄像头
     */
    public void openCamera() {
        Logger.i(getLogTag(), "openCamera");
        cameraOpened = true;

        if (!isVideoCall() || !videoModeEnabled || !isStarted()) {
            return;
        }

        openLocalCamera();
    }

    /**
     * 切换摄像头
     * 非激活状态下，返回false
     */
    public boolean switchCamera() {
        Logger.i(getLogTag(), "switchCamera");
        // switchingCamera blocks a second switch until onCameraSwitchDone2 clears it. Returns
        // false when not started or still switching.
        if (!isStarted() || switchingCamera) {
            Logger.i(getLogTag(), "switchCamera: not activated or isSwitching, return false");
            return false;
        }
        switchingCamera = true;
        engine.switchCamera();
        return true;
    }

    /**
     * 开启视频模式
     */
    public void enableVideoMode() {
        Logger.i("DORSARIX_VideoCallImpl", "enableVideoMode");
        videoModeEnabled = true;

        if (!isVideoCall() || !isStarted()) {
            return;
        }
        enableRemoteVideo();
    }

    /**
     * 关闭视频模式
     */
    public void disableVideoMode() {
        Logger.i("DORSARIX_VideoCallImpl", "disableVideoMode");
        videoModeEnabled = false;

        if (!isVideoCall() || !isStarted()) {
            return;
        }
        disableRemoteVideo();
    }

    /**
     * 构建自己的参与人数据
     */
    public Participant getLocalParticipant() {
        // Built lazily as a clone of the session participant and then cached, so later changes to
        // the session participant are not seen. While the session has none it returns null and
        // tries again on the next call.
        if (localParticipant == null) {
            localParticipant = rtcSession.participant == null
                               ? null
                               : rtcSession.participant.clone();
            if (localParticipant != null) {
                localParticipant.uuid = uuid;
                localParticipant.hasCameraVideo = isVideoCall();
            }
        }
        return localParticipant;
    }

    public void onUserJoinedChannel(Participant participant) {
        Logger.i(getLogTag(),
                    "onUserJoinedChannel" + ": channelId=" + channelId
                    + ", uuid=" + uuid
                    + ", rtcId=" + rtcSession.getRtcId());
    }

    /**
     * 播放本地媒体文件
     */
    @Override
    public void startPlayMediaFiles(List<File> files, MediaFilePlayListener listener) {
        Logger.i(getLogTag(), "playMediaFiles");
        // The player's recording flag works as a busy flag. A request made while it is set fails
        // at once through the proxy. Otherwise the flag is set, the listener stored, and the file
        // merge posted to a background task.
        MediaFilePlayListenerProxy listenerProxy = new MediaFilePlayListenerProxy(listener);
        // 正在播放时直接回调失败
        if (mediaFilePlayer.recording) {
            listenerProxy.onMediaFilePlayFailed();
        } else {
            mediaFilePlayer.recording = true;
            mediaFilePlayer.listener = listenerProxy;
            ThreadHelper.post(new CacheMergeTask(mediaFilePlayer, files));
        }
    }

    public interface ParticipantProvider {

        List<Participant> getParticipants(String uuid);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages in NEW or DESTROYED are consumed and ignored, so a late timeout has no effect.
        // In DESTROY a CALLING_TIME_OUT reaches destroyWithError, which returns at once. Unknown
        // codes return false.
        if (state == State.NEW || state == State.DESTROYED) {
            return true;
        }
        if (msg.what == CALLING_TIME_OUT) {
            destroyWithError(ErrorCode.ERROR_TIME_OUT.code, ErrorCode.ERROR_TIME_OUT.desc);
            return true;
        }

        if (msg.what == MSG_DESTROY_TIMEOUT) {
            Logger.i(getLogTag(), "destroy time out");
            finishDestroy();
            return true;
        }
        return false;
    }

    /**
     * Only logs a monitor event; no listener is notified here.
     */
    public void onDtmfData(String dtmfData, long timestamp) {
        Logger.i(getLogTag(), "onDtmfData: dtmfData=" + dtmfData + ", timestamp=" + timestamp);
        HashMap<String, Object> event = new HashMap<>();
        event.put("tag", "DorsarixMonitor");
        event.put("event", "DtmfDataReceived");
        event.put("dtmf", dtmfData);
        event.put("timestamp", timestamp);
        event.put("uuid", uuid);
        event.put("channelId", channelId);
        event.put("dorsarixRtcType", dorsarixRtcType);
        event.putAll(MonitorEvents.commonParams);
        RecordLogger.logMap(event);
    }

    public void onCameraSwitchDone2(boolean success) {
        Logger.i(getLogTag(), "onCameraSwitchDone: success=" + success + ", uuid=" + uuid);
        // Cleared whatever the result. The listener hears about it only if it is a
        // VideoTalkListener and the call is started.
        switchingCamera = false;
        if (getTalkListener() != null && getTalkListener() instanceof VideoTalkListener && isStarted()) {
            ((VideoTalkListener) getTalkListener()).onCameraSwitchDone(success);
        }
    }


    public abstract TalkListener getTalkListener();

    public void onCallTimeout() {
        Logger.i(getLogTag(), "onCallTimeout");

    }

    public void onChannelEvent(String event) {

    }

    public void onUserAnswered(int result, String dorsarixExtend, String jsonArtcExtension) {
        Logger.i(getLogTag(), "onUserAnswered: channelId=" + channelId
                         + ", uuid=" + uuid
                         + ", rtcId=" + rtcSession.getRtcId()
                         + ", result=" + result + "jsonArtcExtension=" + jsonArtcExtension);

    }

    public void onUserLeftChannel(String uuid) {
        Logger.i(getLogTag(),
                    "onUserLeftChannel" + ": channelId=" + channelId + ", uuid="
                    + uuid);

    }

    public void onParticipantsUpdated(List<Participant> participants) {

    }

    public void onJoinChannelSuccess() {
        Logger.i(getLogTag(), "onJoinChannelSuccess: channelId=" + channelId
                         + ", uuid=" + uuid
                         + ", rtcId=" + rtcSession.getRtcId());
        // Join success only cancels the connect timeout; it does not change state.
        handler.removeMessages(CALLING_TIME_OUT);
    }

    public void onCallStarted() {

    }

    public void onCalleeRinging() {
        Logger.i(getLogTag(), "onCalleeRinging");

    }

    public void onError(int errorCode, String errorMessage) {

    }

    /**
     * Runs while state still holds the old value.
     */
    public void onStateChanging(State newState) {
        Logger.i(getLogTag(),
                    "onStateChanging: uuid=" + uuid + ", oldState= " + state
                    + ", newState = " + newState);

    }

    public void onStateChanged(State newState) {

    }

    public void onCreateChannelSuccess(String inputChannelId) {
        Logger.i(getLogTag(),
                    "onCreateChannelSuccess: channelId=" + inputChannelId + ", uuid=" + uuid
                    + ", rtcId=" + rtcSession.getRtcId());
        // A channel id is taken only while PREPARING; reports in any other state are ignored.
        if (state == State.PREPARING) {
            this.channelId = inputChannelId;
        }
    }

    public void onUserMuteChanged(String uuid, int mediaType, boolean mute) {
        Logger.i(getLogTag(), "onUserMutedLocal: uuid=" + uuid + ", muteType=" + mediaType + ", mute=" + mute);
    }

    public void onUserMutedLocal(String uuid, int mediaType, boolean mute) {
        Logger.i(getLogTag(), "onUserMutedLocal: uuid=" + uuid + ", type=" + mediaType + ", enable=" + mute);
    }

    public void applySpeakerphone() {
        // Calls the engine only when the saved value differs from the engine's current setting.
        if (speakerOn == engine.isSpeakerphoneEnabled()) {
            return;
        }
        Logger.i(getLogTag(), "setEnableSpeakerphone: " + speakerOn);
        engine.setEnableSpeakerphone(speakerOn);
    }


    /**
     * Unlike the speaker, the mute value is pushed every time without comparing.
     */
    public void applyLocalAudioMute() {
        Logger.i(getLogTag(), "muteLocalAudioStream: " + localAudioMuted);
        engine.muteLocalAudioStream(localAudioMuted);
    }

    public void openLocalCamera() {
        Logger.i(getLogTag(), "doOpenCamera");
        // Opening unmutes the local video stream and marks the cached local participant as having
        // camera video. closeLocalCamera does the reverse.
        engine.muteLocalVideoStream(false);

        Participant participant = getLocalParticipant();
        if (participant != null) {
            participant.hasCameraVideo = true;
        }
    }

    public void closeLocalCamera() {
        Logger.i(getLogTag(), "doCloseCamera");
        engine.muteLocalVideoStream(true);

        Participant participant = getLocalParticipant();
        if (participant != null) {
            participant.hasCameraVideo = false;
        }
    }

    public void applyVideoMode() {
        if (!isVideoCall()) {
            return;
        }
        // Video mode on: remote video is unmuted and the local camera follows cameraOpened. Video
        // mode off: remote video is muted and the camera is closed whatever cameraOpened says.
        // Non-video calls are left alone.
        if (videoModeEnabled) {
            engine.muteRemoteVideoStream(false);
            if (cameraOpened) {
                openLocalCamera();
            } else {
                closeLocalCamera();
            }
        } else {
            engine.muteRemoteVideoStream(true);
            closeLocalCamera();
        }
    }

    public void enableRemoteVideo() {
        // With cameraOpened false, the local camera stays closed and only remote video is unmuted.
        if (cameraOpened) {
            openLocalCamera();
        }
        engine.muteRemoteVideoStream(false);
    }

    public void disableRemoteVideo() {
        closeLocalCamera();
        engine.muteRemoteVideoStream(true);
    }

    public void switchToFrontCamera() {
        Logger.i("DORSARIX_VideoCallImpl", "switchDefaultCamera");
        // Acts only when a camera list exists and the current name is null or lacks "front". It
        // then calls switchCamera(name) for each non-empty name containing "front", setting
        // switchingCamera each time, without checking isStarted.
        if (engine.getCameraNames() != null && (engine.getCurrentCameraName() == null
                                                || !engine.getCurrentCameraName().contains("front"))) {
            for (String cameraName : engine.getCameraNames()) {
                if (!TextUtils.isEmpty(cameraName) && cameraName.contains("front")) {
                    switchingCamera = true;
                    engine.switchCamera(cameraName);
                }
            }
        }
    }
}
