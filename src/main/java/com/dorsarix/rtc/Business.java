/*
 * Coordinates an RTC client session. It drives the connect sequence from token fetch through
 * transport connection and periodic registration, owns the ARTC engine, and turns the engine's
 * callbacks into calls on the matching communication. It also routes signalling results from
 * MessageProcessor and MessageCenter to those same communications, which it finds in a list of
 * weak references by uuid (often the engine's local user id) or by channel id. Only one
 * communication at a time may hold the state lock, and teardown waits for that holder to be
 * destroyed before the engine is released. Heartbeat, reconnect, token timeout, interrupted-media
 * and engine-teardown timers all run through one Handler and are dispatched in handleMessage.
 */
package com.dorsarix.rtc;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.Logger;
import com.dorsarix.tools.SlsRecordUploader;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcAppMonitorEventHandler;
import com.taobao.artc.api.ArtcConfig;
import com.taobao.artc.api.ArtcEngine;
import com.taobao.artc.api.ArtcEngineEventHandler;
import com.taobao.artc.api.ArtcStats;
import com.taobao.artc.api.LocalVideoStats;
import com.taobao.artc.api.NetworkStats;
import com.taobao.artc.api.RemoteVideoStats;
import com.taobao.artc.stat.AdapterAppMonitor;

import app.audio.room.CallImpl;
import app.audio.room.EngineReleaser;
import app.audio.room.LogForwarder;
import app.audio.room.McuBackgroundTask;
import app.audio.room.RecordContext;
import app.audio.room.MessageDelivery;
import app.audio.room.MonitorEvents;
import app.audio.room.PendingMessage;
import app.audio.room.RtcMessages;
import app.audio.room.ThreadHelper;
import app.audio.room.VideoCallImpl;
import app.audio.room.VideoRoomImpl;
import app.util.device.Counter;
import app.util.device.DeviceLogUtil;
import app.util.device.FederationToken;
import app.util.device.RecordLogger;
import app.util.device.RecordStorage;
import app.util.device.LogClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Plays four listener roles at once: Handler.Callback for its own timers, transport listener on
 * MessageCenter, sender for MessageProcessor's call events, and token listener on TokenManager.
 * The constructor registers each of them.
 */
public class Business implements Handler.Callback, MessageCenter.TransportListener, MessageProcessor.CallEventListener, TokenManager.TokenListener {
    public Context context;
    /**
     * Session state. It is written by setStateIgnoreLock, by setStateIgnoreAndClearLock and, for
     * the lock holder only, by CommunicationLock.setState. It is read without synchronization
     * elsewhere.
     */
    public State state;
    /**
     * Every known call or room, held weakly so this list never keeps one alive. Synchronize on the
     * list itself when touching it, and expect cleared entries, which the two lookups prune while
     * scanning.
     */
    public final List<WeakReference<BaseCommunication>> communications;
    /**
     * The single communication holding the state lock, or null. It changes only under the Business
     * monitor through communicationLock, or is cleared by setStateIgnoreAndClearLock.
     */
    public BaseCommunication lockedCommunication;
    public Business.CommunicationLock communicationLock;
    public MessageCenter messageCenter;
    public TokenManager tokenManager;
    /**
     * Hands a call the peers recorded for its channel by taking them out of the signal channel
     * registry.
     */
    public BaseCommunication.ParticipantProvider participantProvider;
    public ArtcEngine artcEngine;
    /**
     * Used as the engine's signal channel handler, as a transport listener and as the primary
     * message handler. It keeps participants and rtc types keyed by uuid, plus peer lists keyed by
     * channel.
     */
    public SignalChannelHandler participantRegistry;
    /**
     * Created with this object as callback and bound to the looper of the constructing thread, so
     * every timer message is handled on that thread.
     */
    public Handler handler;
    public Business.Listener listener;
    /**
     * Copied into the engine config only when a valid token arrives, so a change takes effect on
     * the next successful onTokenUpdated.
     */
    public int callTimeoutSec = 45;
    public MessageProcessor messageProcessor;
    public SlsRecordUploader logUploader;
    public CaptureConfig captureConfig = CaptureConfig.FPS20_360P;
    /**
     * Reconnect back-off in milliseconds. It starts at 5000, is multiplied by four on each
     * reconnect attempt up to 300000, and is reset to 5000 once registration succeeds.
     */
    public int reconnectDelayMs;
    /**
     * Set just before the engine is initialized. onDisconnected2 reads it to choose between
     * releasing the engine and posting the disconnect directly.
     */
    public boolean engineInitialized;
    /**
     * Tracks custom messages waiting for a receipt. The custom-message callbacks update it, and
     * onDisconnected2 empties it.
     */
    public MessageDelivery timeoutTracker;
    public SignalSender signalSender;
    /**
     * Engine callback adapter. It is registered on the engine only after a valid token arrives,
     * and postDisconnected unregisters it by passing null.
     */
    public ArtcEngineEventHandler engineEventHandler;

    /**
     * Wires the parts in dependency order: TokenManager before MessageCenter, MessageCenter before
     * MessageProcessor and SignalChannelHandler, and signalSender before the MessageDelivery that
     * takes it. The engine is created here but initialized only in onTokenUpdated, and the object
     * ends in IDLE without starting any connection.
     */
    public Business(Context context) {
        this.captureConfig = CaptureConfig.FPS20_360P;
        this.communications = new ArrayList();
        this.reconnectDelayMs = 5000;
        this.engineInitialized = false;
        this.engineEventHandler = new ArtcEngineEventHandler() {
            @Override
            public void onLastmileQuality(int quality) {
            }

            @Override
            public void onRecordFromFileEos() {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onRecordFromFileEos");
                        // Uses the lock holder instead of a lookup, so the end-of-file event is
                        // dropped when no communication holds the lock.
                        BaseCommunication communication = Business.this.lockedCommunication;
                        if (communication == null) {
                        }
                        else {
                            RecordContext mediaFilePlayer = communication.mediaFilePlayer;
                            MediaFilePlayListener playListener = mediaFilePlayer.listener;
                            // Completion is reported at most once. The listener fires only while
                            // the player is still recording, recording is cleared before the call,
                            // and the listener is dropped in every case so a later end-of-file
                            // event cannot reach it.
                            if (playListener != null && mediaFilePlayer.recording) {
                                mediaFilePlayer.recording = false;
                                playListener.onMediaFilePlayCompleted();
                            }
                            mediaFilePlayer.listener = null;
                        }
                    }
                });
            }

            @Override
            public void onSwitchMedia(final String requestId, final String fromUserId, final int mediaType, final boolean enable, final String message) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "OnUserSwitchMedia");
                        // Events that carry no channel id are routed to the communication whose
                        // uuid equals the engine's local user id. If none matches, the event is
                        // ignored. Most of the main-thread callbacks below use this same lookup.
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            // A remote switch request reaches the local communication as
                            // onUserMutedLocal, with the media type and the new enabled flag.
                            communication.onUserMutedLocal(fromUserId, mediaType, enable);
                        }
                    }
                });
            }

            @Override
            public void onUserSwitchedMedia(final String requestId, final String fromUserId, final int mediaType, final boolean enable, final String message) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "OnUserSwitchMedia");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            communication.onUserMutedLocal(fromUserId, mediaType, enable);
                        }
                    }
                });
            }

            @Override
            public void onSignalChannelAvailable() {
            }

            @Override
            public void onError(final AConstants.ArtcErrorEvent event, final int code) {
                Logger.e("DORSARIX_Business", "onError: event=" + event.name() + ", error");
                // A leave-channel error with code -1 and an unavailable camera are both ignored
                // here; neither ends any call.
                if (event == AConstants.ArtcErrorEvent.ARTC_EVENT_SIGNALING_LEAVEDCHANNEL && code == -1) {
                    return;
                }

                if (event == AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_UNAVAILABLE) {
                    return;
                }

                // Camera switch failures go straight to the local communication on the callback
                // thread, without being reposted, and stop no call.
                if (event == AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_SWITCH) {
                    Logger.e("DORSARIX_Business", "onCameraSwitchError");
                    String localUserId = Business.this.artcEngine.getUserId();
                    BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                    if (communication == null) {
                    } else {
                        communication.onCameraSwitchDone2(false);
                    }
                    return;
                }

                // Every other engine error ends all calls, using the media code wrapped by
                // ErrorCode.wrapMediaErrCode and the event name as the message.
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Business.this.stopAllCalls(ErrorCode.wrapMediaErrCode(code), event.toString());
                    }
                });
            }

            @Override
            public void onChannelClosed2(final String channelId, String callId, final int reasonCode, String reason, String extraInfo) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onChannelClosed2: channelId=" + channelId);
                        BaseCommunication communication = Business.getCommunicationByChannelId(Business.this, channelId);
                        // Reports the closure to the matching communication as
                        // ERROR_CHANNEL_CLOSED, with the engine's reason code appended to the
                        // description through ErrorCode.wrapErrorMessage.
                        if (communication != null && channelId.equals(communication.channelId)) {
                            ErrorCode errCode = ErrorCode.ERROR_CHANNEL_CLOSED;
                            communication.onError(errCode.code, ErrorCode.wrapErrorMessage(errCode.desc, String.valueOf(reasonCode)));
                        }

                    }
                });
            }

            @Override
            public void onCreateChannelSuccess(final String channelId) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onCreateChannelSuccess: channelId=" + channelId);
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            // Only a communication with no channel id yet takes the new id, so a
                            // repeated success never overwrites an id it already has.
                            if (TextUtils.isEmpty(communication.channelId)) {
                                communication.onCreateChannelSuccess(channelId);
                            }
                        }
                    }
                });
            }

            @Override
            public void onJoinChannelSuccess(int elapsed) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onJoinChannelSuccess");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            communication.onJoinChannelSuccess();
                        }
                    }
                });
            }

            @Override
            public void onLeaveChannelSuccess(int elapsed) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onLeaveChannelSuccess");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            // Leaving the channel is what lets the local communication finish its
                            // teardown.
                            communication.finishDestroy();
                        }
                    }
                });
            }

            @Override
            public void onUnInitializeSuccess(int elapsed) {
                // Runs on the callback thread without reposting. The engine is gone, so state
                // returns to IDLE, any lock holder is cleared, and the listener receives
                // onDisconnected.
                Logger.i("DORSARIX_Business", "onUnInitializeSuccess\uff1a elapsed=" + elapsed);
                Business.this.setStateIgnoreAndClearLock(State.IDLE);
                Business.this.postDisconnected();
            }

            @Override
            public void onCanceledCall2(final String sid, String callId, final int errCode, String errMessage, final String info) {

                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onCanceledCall2");
                        // The canceled call's sid is matched as a channel id, and the extra info
                        // string is passed on without parsing.
                        BaseCommunication communication = Business.getCommunicationByChannelId(Business.this, sid);
                        if (communication == null) {

                        } else {
                            communication.onChannelEvent(info);
                        }
                    }
                });
            }

            @Override
            public void onCall2(String fromUserId, String roomId, String channelId, final int mode, String attachMsg, final String extraInfo) {
                Logger.e("DORSARIX_Business", "onCall2");
            }

            @Override
            public void onCallTimeout() {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onCallTimeout");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            communication.onCallTimeout();
                        }
                    }
                });
            }

            @Override
            public void onCalled2(final String channelId, final String callId, final String peerUuid, final int mode, final int height, String s, String extraInfo) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onCalled2");
                        // An unknown caller gets a bare Participant holding only its uuid, so an
                        // incoming call is never built with a null caller.
                        Participant caller = Business.this.participantRegistry.participantsByUuid.get(peerUuid);
                        if(caller==null){
                            caller = new Participant();
                            caller.uuid = peerUuid;
                        }
                        // The rtc type is removed from the registry, so it applies to this one
                        // incoming call. An empty type, voip2voip or pstn2voip builds an audio
                        // CallImpl, video2video builds a VideoCallImpl, and any other type builds
                        // nothing.
                        String rtcType = Business.this.participantRegistry.rtcTypeByUuid.remove(peerUuid);
                        if(TextUtils.isEmpty(rtcType) || "voip2voip".equals(rtcType) || "pstn2voip".equals(rtcType)){
                            Logger.i("DORSARIX_CallImpl", "buildReceivingAudioCall: caller=" + caller);
                            // An empty type is passed on as voip2voip, so the audio call always
                            // gets a concrete type string.
                            CallImpl callImpl = new CallImpl(Business.this.context,
                                    Business.this.artcEngine, Business.this.tokenManager,
                                    Business.this.communicationLock, null, Business.this.signalSender, Business.this.participantProvider,
                                    TextUtils.isEmpty(rtcType)?"voip2voip":rtcType,  null, null, caller, null, true, 90, false, "");
                            // The ids are assigned before the call enters the list, so any later
                            // lookup by channel id that finds the call also sees its channel id.
                            callImpl.callId = callId;
                            callImpl.channelId = channelId;
                            // Only a weak reference is stored. The call must stay reachable
                            // elsewhere, or it will be collected and pruned from the list.
                            synchronized (Business.this.communications) {
                                Business.this.communications.add(new WeakReference(callImpl));
                            }
                            // startRequesting runs only when the constructed call reports itself
                            // as incoming.
                            if(callImpl.incoming){
                                callImpl.startRequesting();
                            }
                        }else if("video2video".equals(rtcType)){
                            Logger.i("DORSARIX_VideoCallImpl", "buildReceivingVideoCall: caller=" + caller);
                            VideoCallImpl videoCall = new VideoCallImpl(Business.this.context,
                                    Business.this.artcEngine,
                                    Business.this.tokenManager,
                                    Business.this.communicationLock,
                                    null,
                                    Business.this.signalSender,
                                    Business.this.participantProvider,
                                    Business.this.captureConfig,
                                    "video2video",
                                    null, null, caller, null,
                                    true,
                                    90,
                                    "");
                            videoCall.callId = callId;
                            videoCall.channelId = channelId;
                            synchronized (Business.this.communications) {
                                Business.this.communications.add(new WeakReference(videoCall));
                            }
                            if(videoCall.incoming){
                                videoCall.startRequesting();
                            }
                        }
                    }
                });
            }

            @Override
            public void onInvited2(String fromUserId, String roomId, int rtcType, String attachMsg, final String extraInfo) {
                Logger.e("DORSARIX_Business", "onInvited2");
            }

            @Override
            public void onAnswered2(final String channelId,final String toUserId, final String callId,final int mode,final int role, String vinfo, final String extraInfo) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onAnswered2");
                        // Answers are matched by channel id. The answering role, call id and extra
                        // info reach the communication unchanged.
                        BaseCommunication communication = getCommunicationByChannelId(Business.this, channelId);
                        if (communication == null) {
                        } else {
                            communication.onUserAnswered(role, callId, extraInfo);
                        }
                    }
                });
            }

            @Override
            public void onAnswer2(String toUseId, String roomId, int mode, String fromUserId, String attchMsg) {
                Logger.e("DORSARIX_Business", "onAnswer2");
            }

            @Override
            public void onRinging(final String channelId, String fromUserId, String toUserId, String callId, String extraInfo) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onPstnRinging");
                        BaseCommunication communication = Business.getCommunicationByChannelId(Business.this, channelId);
                        if (communication == null) {

                        } else {
                            // Ringing from the engine is matched by channel id, unlike the
                            // signalling onCalleeRinging, which matches by uuid.
                            communication.onCalleeRinging();
                        }
                    }
                });
            }

            @Override
            public void onKicked2(final String channelId, String userId, String reason, String extraInfo) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onKicked2");
                        BaseCommunication communication = Business.getCommunicationByChannelId(Business.this, channelId);
                        if (communication == null) {
                        } else {
                            // A kick ends only the matching communication, with ERROR_ROOM_KICKED,
                            // not the whole session.
                            ErrorCode errCode = ErrorCode.ERROR_ROOM_KICKED;
                            communication.onError(errCode.code, errCode.desc);
                        }
                    }
                });
            }

            @Override
            public void onConnectionInterrupted() {
                // Not acted on at once. Message 105 carries the lock holder's uuid and is handled
                // 500 ms later, where it counts only if that same communication still holds the
                // lock and is started.
                BaseCommunication lockedNow = Business.this.lockedCommunication;
                if (lockedNow == null) {
                } else {
                    Message msg = new Message();
                    msg.what = 105;
                    msg.obj = lockedNow.uuid;
                    Business.this.handler.sendMessageDelayed(msg, 500L);
                }
            }

            @Override
            public void onConnectionLost() {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onConnectionLost");
                        // Losing the media connection ends every call with ERROR_MEDIA_LOST, but
                        // leaves the session state unchanged.
                        Business.this.stopAllCalls(ErrorCode.ERROR_MEDIA_LOST.code, ErrorCode.ERROR_MEDIA_LOST.desc);
                    }
                });
            }

            @Override
            public void onFirstRemoteVideoFrame(int width, int height, String userId) {
                Logger.e("DORSARIX_Business", "onFirstRemoteVideoFrame");
            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height) {
                Logger.e("DORSARIX_Business", "onFirstLocalVideoFrame");
            }

            @Override
            public void onRtcStats(ArtcStats stats) {
                Logger.d("DORSARIX_Business", "onRtcStats");
                // Runs on the callback thread without reposting. The stats are used only when a
                // communication holds the lock and is started, and network stats are present.
                BaseCommunication communication = Business.this.lockedCommunication;
                if (communication == null || stats == null) {
                } else if(stats.networkStats==null){
                } else if(communication.isStarted() && stats.networkStats!=null) {
                    StatsProcessor statsMonitor = communication.statsMonitor;
                    Logger.i("DORSARIX_StatsProcessor", "networkStats: " + JSON.toJSONString(stats));
                    NetworkStats networkStats = stats.networkStats;
                    if (networkStats != null) {
                        long sinceTransportShake = System.currentTimeMillis() - statsMonitor.lastTransportShakeTime;
                        // 2 = poor, 1 = fair, 0 = good; stays poor within 10 s of a shake
                        int quality = 2;
                        // Both the transport and media shakes must be more than 10 s old before
                        // the figures count. For example, 12 s after the last shakes, a video RTT
                        // of 600, an audio RTT of 300 and every loss rate at 3 fails the first
                        // test on 600 and passes the second, giving 1. Any RTT of 800 or more, or
                        // any loss rate above 5, leaves 2.
                        if (sinceTransportShake > 10000L && System.currentTimeMillis() - statsMonitor.lastMediaShakeTime > 10000L) {
                            int videoRtt = networkStats.videoRtt;
                            if (videoRtt < 500 && networkStats.audioRtt < 500 && networkStats.audioRecvLostRate <= 0
                                    && networkStats.audioSentLostRate <= 0 && networkStats.videoRecvLostRate <= 0
                                    && networkStats.videoSentLostRate <= 0) {
                                quality = 0;
                            } else if (videoRtt < 800 && networkStats.audioRtt < 800 && networkStats.audioRecvLostRate <= 5
                                    && networkStats.audioSentLostRate <= 5 && networkStats.videoRecvLostRate <= 5
                                    && networkStats.videoSentLostRate <= 5) {
                                quality = 1;
                            }
                        }
                        // The listener hears only real changes, so a steady link raises no
                        // repeated quality callbacks.
                        if (statsMonitor.networkQuality != quality) {
                            StatsProcessor.StatsListener statsListener = statsMonitor.listener;
                            if (statsListener != null) {
                                statsListener.onNetworkQualityChanged(quality);
                            }
                        }
                        statsMonitor.networkQuality = quality;
                    }
                    // Monitor stats are built only when local and remote video stats are present
                    // and a listener is set, so stats without video produce no onMonitorStats.
                    if (stats.networkStats != null && stats.localVideoStats != null && stats.remoteVideoStats != null
                            && statsMonitor.listener != null) {
                        MonitorStats monitorStats = new MonitorStats();
                        NetworkStats currentNetworkStats = stats.networkStats;
                        // Loss rates are divided by 100 into fractions, so a reported 5 becomes
                        // 0.05. RTTs, bitrates, frame rates and sizes are copied as given.
                        monitorStats.receivedAudioLostRate = currentNetworkStats.audioRecvLostRate / 100.0F;
                        monitorStats.receivedAudioRtt = currentNetworkStats.audioRtt;
                        RemoteVideoStats remoteVideoStats = stats.remoteVideoStats;
                        monitorStats.receivedVideoBitRate = remoteVideoStats.receivedBitrate;
                        monitorStats.receivedVideoFrameRate = remoteVideoStats.receivedFrameRate;
                        monitorStats.receivedVideoHeight = remoteVideoStats.height;
                        monitorStats.receivedVideoWidth = remoteVideoStats.width;
                        monitorStats.receivedVideoRtt = currentNetworkStats.videoRtt;
                        monitorStats.receivedVideoLostRate = currentNetworkStats.videoRecvLostRate / 100.0F;
                        LocalVideoStats localVideoStats = stats.localVideoStats;
                        monitorStats.sentVideoBitRate = localVideoStats.sentBitrate;
                        monitorStats.sentVideoFrameRate = localVideoStats.sentFrameRate;
                        monitorStats.sentVideoHeight = localVideoStats.height;
                        monitorStats.sentVideoWidth = localVideoStats.width;
                        statsMonitor.listener.onMonitorStats(monitorStats);
                    }
                }
            }

            @Override
            public void onUserMutedLocal(final String requestId, final String fromUserId, final int mediaType, final boolean enable, final String message) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "OnUserMuteLocal");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            // A remote user's mute change reaches the local communication with the
                            // media type and the new enabled flag.
                            communication.onUserMuteChanged(fromUserId, mediaType, enable);
                        }
                    }
                });
            }

            @Override
            public void onAudioRouteChanged(int routing) {
                Logger.e("DORSARIX_Business", "onAudioRouteChanged");
            }

            @Override
            public void onBlueToothDeviceconnected() {
                Logger.e("DORSARIX_Business", "onBlueToothDeviceconnected");
            }

            @Override
            public void onBlueToothDeviceDisconnected() {
                Logger.e("DORSARIX_Business", "onBlueToothDeviceDisconnected");
            }

            @Override
            public void onCameraSwitchDone(final boolean isFront) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onCameraSwitchDone: isFrontCamera=" + isFront);
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            // Success is reported through the same onCameraSwitchDone2 that
                            // onError uses for failures, here with true. The front or back flag is
                            // only logged.
                            communication.onCameraSwitchDone2(true);
                        }
                    }
                });
            }

            @Override
            public void onCreateBackgroundView() {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onCreateBackgroundView");
                        BaseCommunication communication = Business.this.lockedCommunication;
                        // Applies only when the lock holder is a VideoRoomImpl. The
                        // McuBackgroundTask is posted again to the main queue instead of running
                        // inline.
                        VideoRoomImpl rtcRoom = communication instanceof VideoRoomImpl ? (VideoRoomImpl)communication : null;
                        if (rtcRoom == null) {
                        } else {
                            Logger.i("DORSARIX_VideoRoomImpl", "onCreateMcuBackgroundView");
                            ThreadHelper.postMain(new McuBackgroundTask(rtcRoom));
                        }
                    }
                });
            }

            @Override
            public void onUserPublishVideo(final String toUserId, final int videoDirection, final int width, final int height, final int videoType, final int audioType, final int z, final int audioDirection, final boolean needSubscribe) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onUserPublishVideo");
                        BaseCommunication communication = Business.this.lockedCommunication;
                        VideoRoomImpl rtcRoom = communication instanceof VideoRoomImpl ? (VideoRoomImpl)communication : null;
                        if (rtcRoom == null) {
                        } else {
                            Logger.i("DORSARIX_VideoRoomImpl", "onUserPublishVideo: " + ", uuid=" + toUserId + ", x=" + videoDirection + ", y=" + width + ", z=" + height + ", w=" + videoType + ", h=" + audioType + ", vw=" + z + ", vh=" + audioDirection + ", requestView=" + needSubscribe);
                            throw null;
                        }
                    }
                });
            }

            @Override
            public void onUserUnpublishVideo(final String toUserId) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("DORSARIX_Business", "onUserUnpublishVideo");
                        BaseCommunication communication = Business.this.lockedCommunication;
                        VideoRoomImpl rtcRoom = communication instanceof VideoRoomImpl ? (VideoRoomImpl)communication : null;
                        if (rtcRoom == null) {
                        } else {
                            Logger.i("DORSARIX_VideoRoomImpl", "onUserUnpublishVideo: uuid=" + toUserId);
                            throw null;
                        }
                    }
                });
            }

            @Override
            public void onUserJoinedChannel2(final String uuid, String channelId, String userId) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onUserJoinedChannel2");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {

                        } else  {
                            // The joining participant comes from the registry and is null if its
                            // uuid was never recorded there.
                            Participant caller = Business.this.participantRegistry.participantsByUuid.get(uuid);
                            communication.onUserJoinedChannel(caller);
                        }
                    }
                });
            }

            @Override
            public void onUserOffline(String errorEvent, int phase) {
                Logger.i("DORSARIX_Business", "onUserOffline");
            }

            @Override
            public void onUserLeftChannel2(final String uuid, int uid, String callId, String reason) {
                ThreadHelper.postMain(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("DORSARIX_Business", "onUserLeftChannel2");
                        String localUserId = Business.this.artcEngine.getUserId();
                        BaseCommunication communication = Business.this.getCommunicationByUuid(localUserId);
                        if (communication == null) {
                        } else {
                            // Only the leaving uuid is passed on; uid, call id and reason are not
                            // used.
                            communication.onUserLeftChannel(uuid);
                        }
                    }
                });
            }
        };
        this.context = context;
        this.participantProvider = new BaseCommunication.ParticipantProvider() {
            @Override
            public List<Participant> getParticipants(String channelId) {
                // Takes the peer list out of the registry instead of reading it, so each recorded
                // list is handed to one caller.
                return Business.this.participantRegistry.peersByChannel.remove(channelId);
            }
        };
        this.communicationLock = new Business.CommunicationLock() {
            @Override
            public Business.State getState() {
                return Business.this.state;
            }

            @Override
            public boolean tryLock(BaseCommunication communication) {
                // Re-entrant for the current holder, refused to anyone else while the lock is
                // held, and granted to the caller when free. All of this runs under the Business
                // monitor, so two communications cannot both win.
                synchronized(Business.this) {
                    if (Business.this.lockedCommunication == communication) {
                        Logger.w("DORSARIX_Business", "stateLock locked: mStateLock=" + Business.this.lockedCommunication);
                        return true;
                    } else if (Business.this.lockedCommunication != null) {
                        return false;
                    } else {
                        Business.this.lockedCommunication = communication;
                        Logger.w("DORSARIX_Business", "stateLock locked: mStateLock=" + Business.this.lockedCommunication);
                        return true;
                    }
                }
            }

            @Override
            public boolean isLockOwner(BaseCommunication communication) {
                return Business.this.lockedCommunication == communication;
            }

            @Override
            public boolean releaseLock(BaseCommunication communication) {
                boolean releasedLock = false;
                // Only the holder can release. If the session is already DISCONNECTING, this
                // release is what resumes the teardown that onDisconnected2 paused, by releasing
                // the engine on the main thread.
                synchronized(Business.this) {
                    if (communication == Business.this.lockedCommunication) {
                        Business.this.lockedCommunication = null;
                        releasedLock = true;
                        Logger.w("DORSARIX_Business", "stateLock released");
                    }
                }

                if (Business.this.state == State.DISCONNECTING && releasedLock) {
                    Logger.i("DORSARIX_Business", "lock released and DISCONNECTING, then unintialize artc engine");
                    ThreadHelper.postMain(new EngineReleaser(Business.this));
                }

                return releasedLock;
            }

            @Override
            public void setState(BaseCommunication communication, Business.State state) {
                synchronized(Business.this) {
                    // Only the lock holder may change the session state; calls from other
                    // communications are silently ignored. The communication argument must not be
                    // null, because equals is called on it.
                    if (communication.equals(Business.this.lockedCommunication)) {
                        Logger.w("DORSARIX_Business", "setState: old=" + Business.this.state + ", new=" + state);
                        Business.this.state = state;
                    }

                }
            }
        };
        this.tokenManager = new TokenManager(this.communicationLock);
        this.messageCenter = new MessageCenter(this.tokenManager);
        // Token updates from this manager drive onTokenUpdated during connect.
        this.tokenManager.tokenListeners.add(this);
        this.messageProcessor = new MessageProcessor(this.messageCenter);
        this.messageProcessor.sender = this;
        // The engine exists from construction, but it stays uninitialized until a valid token
        // arrives.
        this.artcEngine = ArtcEngine.create(context);
        this.artcEngine.registLogCallback(new LogForwarder());
        // The registry resolves communications through the same two lookups the engine callbacks
        // use.
        this.participantRegistry = new SignalChannelHandler(this.messageCenter, new SignalChannelHandler.CommunicationLookup() {
            @Override
            public BaseCommunication getByUserId(String uuid) {
                return Business.this.getCommunicationByUuid(uuid);
            }

            @Override
            public BaseCommunication getByChannelId(String channelId) {
                return Business.getCommunicationByChannelId(Business.this, channelId);
            }
        });
        // When the registry reports a join for a uuid, the matching communication is told its call
        // has started.
        this.participantRegistry.joinListener = new SignalChannelHandler.JoinChannelListener() {
            @Override
            public void onJoinedChannel(String uuid) {
                BaseCommunication communication = Business.this.getCommunicationByUuid(uuid);
                if (communication == null) {
                } else {
                    communication.onCallStarted();
                }
            }
        };
        this.signalSender = new Business.SignalSender() {
            @Override
            public void sendCustomMessage(long sequence, String message, String peerUuid) {
                MessageProcessor processor = Business.this.messageProcessor;
                Logger.i("DORSARIX_MessageProcessor", "sendCustomMessage");
                // Wraps the content with the target, the current time and the caller's sequence.
                // The result is sent as a biz request through the processor's listener with the
                // fixed arguments 2, 2000 and 1001.
                JSONObject object = new JSONObject();
                object.put("targetRtcId", peerUuid);
                object.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                object.put("sequence", Long.valueOf(sequence));
                object.put("content", message);
                processor.listener.sendRtcMessage(RtcMessages.newRequest("biz", "cs_custom_message_send", object), 2, 2000, 1001);
            }

            @Override
            public void onReceivingCall(Call call) {
                Business.this.listener.onReceivingCall(call);
            }

            @Override
            public void onReceivingVideoCall(VideoCall videoCall) {
                Business.this.listener.onReceivingVideoCall(videoCall);
            }

            @Override
            public void clearPendingRequest(String uuid) {
                MessageCenter center = Business.this.messageCenter;
                // Holds the MessageCenter monitor while scanning its request map, and removes
                // entries through the iterator so they can be dropped mid-scan. Requests whose
                // body uuid matches are discarded. An empty uuid does nothing, and any exception
                // is logged and swallowed.
                synchronized (center) {
                    try {
                        Logger.i("DORSARIX_MessageCenter", "clearPendingRequest: uuid=" + uuid);
                        if (!TextUtils.isEmpty(uuid)) {
                            Iterator<Map.Entry<String, MessageCenter.RequestContext>> iterator = center.requestContexts.entrySet().iterator();
                            while (iterator.hasNext()) {
                                MessageCenter.RequestContext pendingRequest = iterator.next().getValue();
                                if (pendingRequest != null) {
                                    RTCMessage pendingMessage = pendingRequest.message;
                                    if (pendingMessage == null) {
                                        continue;
                                    }
                                    JSONObject body = pendingMessage.body;
                                    if (body != null && uuid.equals(body.getString("uuid"))) {
                                        Logger.i("DORSARIX_MessageCenter",
                                                "clearPendingRequest: messageType=" + pendingRequest.message.messageType
                                                + ", requestId=" + pendingRequest.message.requestId);
                                        iterator.remove();
                                    }
                                }
                            }
                            Logger.i("DORSARIX_MessageCenter", "clearPendingRequest end");
                        }
                    } catch (Exception e) {
                        Logger.i("DORSARIX_MessageCenter", "clearPendingRequest exception: " + e.getMessage());
                    }
                }
            }

            @Override
            public void sendDtmf(String dtmfCharacter, String uuid) {
                MessageProcessor processor = Business.this.messageProcessor;
                Logger.i("DORSARIX_MessageProcessor", "sendDtmfData");
                JSONObject object = new JSONObject();
                object.put("uuid", uuid);
                object.put("dtmf", dtmfCharacter);
                processor.sendBizMessage("cs_send_dtmf", object);
            }

            @Override
            public void getChannelId(String uuid, String rtcType, String customRoomId, String mcuTemplateCode, int mcuWidth, int mcuHeight) {
                MessageProcessor processor = Business.this.messageProcessor;
                Logger.i("DORSARIX_MessageProcessor", "getChannelId");
                JSONObject object = new JSONObject();
                object.put("uuid", uuid);
                object.put("customRoomId", customRoomId);
                object.put("dorsarixRtcType", rtcType);
                object.put("mcuTemplateCode", mcuTemplateCode);
                // The template size is sent only with a non-empty template and a non-negative
                // width and height. For example, a template with width -1 sends neither dimension.
                if (!TextUtils.isEmpty(mcuTemplateCode) && mcuWidth >= 0 && mcuHeight >= 0) {
                    object.put("mcuWidth", Integer.valueOf(mcuWidth));
                    object.put("mcuHeight", Integer.valueOf(mcuHeight));
                }
                processor.sendArtcBizMessage("cs_get_channel_id", object);
            }

            @Override
            public void notifySwitchVideoMode(String uuid, boolean isVideoMode) {
                MessageProcessor processor = Business.this.messageProcessor;
                Logger.i("DORSARIX_MessageProcessor", "notifySwitchVideoMode");
                JSONObject object = new JSONObject();
                object.put("uuid", uuid);
                // The boolean is sent as the string video or audio.
                object.put("mode", isVideoMode ? "video" : "audio");
                processor.sendArtcBizMessage("cs_rtc_mode", object);
            }
        };
        // Built after signalSender because it takes it.
        this.timeoutTracker = new MessageDelivery(this.signalSender);
        this.handler = new Handler(this);
        // Both Business and the registry receive transport events. Incoming messages go to the
        // registry as primary handler and to the processor as secondary.
        this.messageCenter.transportListeners.add(this);
        this.messageCenter.transportListeners.add(this.participantRegistry);
        this.messageCenter.secondaryHandler = this.messageProcessor;
        this.messageCenter.primaryHandler = this.participantRegistry;
        this.logUploader = new SlsRecordUploader(new SlsRecordUploader.StsRefreshCallback() {
            @Override
            public void refreshSts() {
                // The credential refresh is requested only while READY or CALLING; otherwise
                // nothing is sent and the uploader keeps its current credentials.
                if (Business.this.isReady()) {
                    MessageProcessor processor = Business.this.messageProcessor;
                    Logger.i("DORSARIX_MessageProcessor", "getSlsStsToken");
                    processor.sendBizMessage("cs_get_sls_sts", new JSONObject());
                }
            }
        });
        // The uploader is attached to the logger's storage, and message 1001 is then sent to the
        // storage handler.
        RecordStorage storage = Logger.getStorage();
        storage.uploader = this.logUploader;
        if (storage.uploader != null) {
            Message.obtain(storage.handler, 1001).sendToTarget();
        }
        // Starts in IDLE. connect must be called to begin the token, transport and heartbeat
        // sequence.
        this.setStateIgnoreLock(State.IDLE);
    }

    /**
     * Static lookup by channel id under the list's monitor. It returns the first live match, or
     * null for an empty id or no match. Cleared references met before the match are removed during
     * the scan; those after it remain until a later scan.
     */
    public static BaseCommunication getCommunicationByChannelId(Business business, String channelId) {
        synchronized(business.communications) {
            BaseCommunication communication = null;
            if (!TextUtils.isEmpty(channelId)) {
                Iterator<WeakReference<BaseCommunication>> iterator = business.communications.iterator();

                while(iterator.hasNext()) {
                    WeakReference<BaseCommunication> communicationWeakReference = iterator.next();
                    if (communicationWeakReference != null && communicationWeakReference.get() != null) {
                        BaseCommunication theCommunication = communicationWeakReference.get();
                        if (channelId.equals(theCommunication.channelId)) {
                            communication = theCommunication;
                            break;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

            Logger.i("DORSARIX_Business", "getCommunicationByChannelId: channelId=" + channelId + ", communication=" + communication);
            return communication;
        }
    }

    public void stop(int errCode, String errMsg) {
        // Does nothing when already IDLE or DISCONNECTING, so the listener hears onDisconnecting
        // only once per teardown. State changes first, so the calls' error handling already sees
        // DISCONNECTING; then the calls are ended and the transport is disconnected.
        if (this.state == State.IDLE || this.state == State.DISCONNECTING) {
            return;
        }
        Logger.i("DORSARIX_Business", "stop");
        this.setStateIgnoreLock(State.DISCONNECTING);
        if (this.listener != null) {
            this.listener.onDisconnecting(errCode, errMsg);
        }

        this.stopAllCalls(errCode, errMsg);
        this.messageCenter.transport.disconnect(errCode, errMsg);
    }

    @Override
    public void onDisconnected2(final int errCode, final String errMsg) {
        Logger.i("DORSARIX_Business", "onMessageCenterDisconnected: errCode=" + errCode + ", errMsg=" + errMsg);
        if (this.state != State.DISCONNECTING) {
            this.setStateIgnoreLock(State.DISCONNECTING);
            if (this.listener != null) {
                this.listener.onDisconnecting(errCode, errMsg);
            }
        }

        this.stopAllCalls(errCode, errMsg);
        this.handler.removeMessages(100);
        this.handler.removeMessages(104);
        this.timeoutTracker.pending.clear();
        TokenManager tokenManager = this.tokenManager;
        // Clears the local participant's identity, sets the sequence to -1, drops the token, and
        // refreshes the common monitor params with these empty values.
        Participant localParticipant = tokenManager.participant;
        localParticipant.isPstn = false;
        localParticipant.customId = "";
        localParticipant.rtcId = "";
        tokenManager.customId = "";
        tokenManager.lastSequence = -1L;
        tokenManager.token = null;
        tokenManager.timeoutHandler.removeMessages(1234);
        MonitorEvents.setCommonParams(tokenManager.getRtcId(), tokenManager.customId, tokenManager.lastSequence);
        this.handler.removeMessages(103);
        // If a communication still holds the lock and is not DESTROYED, teardown pauses here; that
        // holder's later releaseLock sees DISCONNECTING and releases the engine. Otherwise the
        // engine is released now, or, if it was never initialized, the disconnect is posted
        // directly.
        if (this.lockedCommunication != null && this.lockedCommunication.state != BaseCommunication.State.DESTROYED) {
            Logger.i("DORSARIX_Business", "mStateLock not empty, wait");
        } else {
            Logger.i("DORSARIX_Business", "mStateLock empty, then go on");
            if (this.engineInitialized) {
                Logger.i("DORSARIX_Business", "artc engine initilized, then unintialize");
                ThreadHelper.postMain(new EngineReleaser(this));
            } else {
                Logger.i("DORSARIX_Business", "artc engine not initilized, then postDisconnected");
                this.postDisconnected();
            }

        }
    }

    @Override
    public void onShaked() {
        // A transport shake stamps the time and forces the locked, started communication to poor
        // quality (2). onRtcStats then keeps reporting 2 for the next 10 s.
        BaseCommunication communication = this.lockedCommunication;
        if (communication != null && communication.isStarted()) {
            StatsProcessor statsMonitor = communication.statsMonitor;
            Logger.i("DORSARIX_StatsProcessor", "onTransportShaked");
            statsMonitor.lastTransportShakeTime = System.currentTimeMillis();
            if (statsMonitor.networkQuality != 2) {
                StatsProcessor.StatsListener statsListener = statsMonitor.listener;
                if (statsListener != null) {
                    statsListener.onNetworkQualityChanged(2);
                }
            }
            statsMonitor.networkQuality = 2;
        }

    }

    @Override
    public void onConnected2() {
        // Advances only from INITING_TRANSPORT, so transport connections in any other state are
        // ignored. Sending message 100 at once starts the first, full registration.
        if (this.state != State.INITING_TRANSPORT) {
            return;
        }
        Logger.i("DORSARIX_Business", "onTransportConnected, start heartbeat");
        this.setStateIgnoreLock(State.INITING_HEARTBEAT);
        this.handler.sendEmptyMessage(100);
    }

    @Override
    public void onRegistered() {
        // Each successful registration replaces any queued heartbeat with one 30 s later, which
        // keeps the heartbeat periodic. Only the first success, in INITING_HEARTBEAT, moves to
        // READY, requests log credentials, resets the back-off to 5000 ms and calls onConnected.
        if (this.state == State.IDLE || this.state == State.DISCONNECTING) {
            return;
        }
        Logger.i("DORSARIX_Business", "onRegisterIdentifySuccess: heartbeat success");
        this.handler.removeMessages(100);
        this.handler.sendEmptyMessageDelayed(100, 30000L);
        Logger.i("DORSARIX_Business", "onIdentifyRegistered");
        if (this.state != State.INITING_HEARTBEAT) {
            return;
        }
        this.setStateIgnoreLock(State.READY);
        MessageProcessor processor = this.messageProcessor;
        Logger.i("DORSARIX_MessageProcessor", "getSlsStsToken");
        processor.sendBizMessage("cs_get_sls_sts", new JSONObject());
        this.reconnectDelayMs = 5000;
        if (this.listener != null) {
            this.listener.onConnected();
        }
    }

    @Override
    public void onRegisterFailed() {
        // Queues the next heartbeat before stopping the session with ERROR_SERVER_UNAVAILABLE.
        // stop does nothing if the session is already IDLE or DISCONNECTING.
        this.handler.removeMessages(100);
        this.handler.sendEmptyMessageDelayed(100, 30000L);
        Logger.e("DORSARIX_Business", "onRegisterIdentifyFail");
        ErrorCode errCode = ErrorCode.ERROR_SERVER_UNAVAILABLE;
        this.stop(errCode.code, errCode.desc);
    }

    @Override
    public void onQuit() {
        // A quit from the service ends the session through stop, with ERROR_SERVER_KICKED.
        Logger.i("DORSARIX_Business", "onServiceQuit");
        ErrorCode errCode = ErrorCode.ERROR_SERVER_KICKED;
        this.stop(errCode.code, errCode.desc);
    }

    @Override
    public void onCustomMessageSent(long sequence) {
        // Marks the pending message with code 1002 and the send time. The tracker's 1234 check is
        // armed one second out unless one is already queued, so many sends share a single timer.
        PendingMessage pm = this.timeoutTracker.findPending(sequence);
        if (pm != null) {
            pm.code = 1002;
            pm.time = System.currentTimeMillis();
            if (!this.timeoutTracker.handler.hasMessages(1234)) {
                this.timeoutTracker.handler.sendEmptyMessageDelayed(1234, 1000L);
            }
        }
    }

    @Override
    public void onCustomMessageReceiptReceived(long sequence) {
        // A receipt simply drops the pending message; unknown sequences are ignored.
        PendingMessage pm = this.timeoutTracker.findPending(sequence);
        if (pm != null) {
            this.timeoutTracker.pending.remove(pm);
        }
    }

    @Override
    public void onCustomMessageFailed(long sequence, final int status, final String message) {
        // A failure also just drops the pending message; status and message are not used here.
        PendingMessage pm = this.timeoutTracker.findPending(sequence);
        if (pm != null) {
            this.timeoutTracker.pending.remove(pm);
        }
    }

    @Override
    public void onCalleeRinging(final String sid) {
        // Here sid is matched against communication uuids, not channel ids.
        BaseCommunication communication  = this.getCommunicationByUuid(sid);
        if (communication == null) {

        } else  {
            communication.onCalleeRinging();
        }
    }

    @Override
    public void onCallCancelled(final String sid, final int errCode, final String errMsg) {
        // The business error code is wrapped before it reaches the communication. If the message
        // mentions token, a token refresh is also requested; a null or empty message skips that
        // check.
        Logger.i("DORSARIX_Business", "onCallCancelled: sid=" + sid + ", errCode=" + errCode + ", errMsg=" + errMsg);
        BaseCommunication communication = this.getCommunicationByUuid(sid);
        if (communication == null) {

        } else {
            communication.onError(ErrorCode.wrapBizErrCode(errCode), errMsg);
            if(!TextUtils.isEmpty(errMsg) && errMsg.contains("token")){
                this.tokenManager.notifyTokenUpdate();
            }
        }
    }

    @Override
    public void onCustomMessageReceived(final long sequence, final long timestamp, final String channelId, final String message) {
        // Forwarded straight to the listener, which must be set, or a NullPointerException
        // results.
        this.listener.onReceivingCustomMessage(sequence, timestamp, channelId, message);
    }

    @Override
    public void onSlsStsReceived(long sequence, String tempAk, String tempSk, String securityToken, String expiration, String endpoint, String project, String logStore, String statsStore) {
        // Applies new log-upload credentials. The sequence is recorded into the token manager only
        // while READY or CALLING; then the endpoint, stores and temporary keys are written into
        // the uploader.
        if (this.isReady()) {
            this.tokenManager.lastSequence = sequence;
            MonitorEvents.setCommonParams(this.tokenManager.getRtcId(), this.tokenManager.customId, this.tokenManager.lastSequence);
        }
        SlsRecordUploader uploader = this.logUploader;
        DeviceLogUtil.logInfo("DORSARIX_RecordUploader", "update config");
        LogClient client = uploader.client;
        try {
            String scheme = "http://";
            // A null endpoint fails in trim, and a blank one throws NullPointerException. Neither
            // is caught by the URISyntaxException handler, so both leave the uploader's project,
            // stores and keys unchanged.
            if (TextUtils.isEmpty(endpoint.trim())) {
                throw new NullPointerException("endpoint is null");
            }
            if (endpoint.startsWith("http://")) {
                endpoint = endpoint.substring(7);
            } else if (endpoint.startsWith("https://")) {
                endpoint = endpoint.substring(8);
                scheme = "https://";
            }
            while (endpoint.endsWith("/")) {
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            }
            client.endpoint = new URI(scheme + endpoint);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Endpoint must be a string like 'http://cn-****.log.aliyuncs.com',or your cname like 'http://image.cnamedomain.com'!");
        }
        uploader.project = project;
        uploader.logStore = logStore;
        uploader.statsStore = statsStore;
        FederationToken token = uploader.config;
        token.tempAk = tempAk;
        token.tempSk = tempSk;
        token.securityToken = securityToken;
        try {
            // Expiration is parsed as a UTC timestamp without zone and kept in whole seconds. For
            // example, 1970-01-01T00:01:40 gives 100.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            token.expiration = format.parse(expiration).getTime() / 1000L;
        } catch (ParseException e) {
            DeviceLogUtil.logError("SLS", e.toString());
            // If parsing fails, the expiry falls back to the current time plus Counter.count,
            // converted to seconds, plus 60 seconds.
            token.expiration = (System.currentTimeMillis() + Counter.count) / 1000L + 60L;
        }
    }

    @Override
    public void onDtmfReceived(String sid, String dtmfCharacter, long createTime) {
        Logger.i("DORSARIX_Business", "onDtmfData: sid=" + sid + ", dtmfData=" + dtmfCharacter + ", timestamp=" + createTime);
        // Incoming DTMF is routed by uuid, together with its creation time.
        BaseCommunication communication = this.getCommunicationByUuid(sid);
        if (communication == null) {

        } else {
            communication.onDtmfData(dtmfCharacter, createTime);
        }
    }

    @Override
    public void onPeerVideoModeChanged(String sid, boolean openVideo) {
        Logger.i("DORSARIX_Business", "onPeerVideoModeChanged: sid=" + sid + ", isVideoModeEnabled=" + openVideo);
        BaseCommunication communication = this.getCommunicationByUuid(sid);
        // Only a VideoCallImpl can apply the peer's video mode; for any other communication the
        // change is dropped.
        VideoCallImpl videoCall = communication instanceof VideoCallImpl ? (VideoCallImpl)communication : null;
        if (videoCall == null) {

        } else  {
            videoCall.applyPeerVideoMode(openVideo);
        }
    }

    @Override
    public void onChannelIdReceived(String uuid, String channelId) {
        // A channel id from the server completes channel creation through the same method the
        // engine's create callback uses, but this path does not check whether the communication
        // already has an id.
        BaseCommunication communication = this.getCommunicationByUuid(uuid);
        if (communication == null) {

        } else {
            communication.onCreateChannelSuccess(channelId);
        }
    }

    @Override
    public void onChannelIdFailed(String sid) {
        BaseCommunication communication = this.getCommunicationByUuid(sid);
        if (communication == null) {
        } else {
            // A failed channel id request ends the communication with ERROR_UNKNOW.
            ErrorCode errCode = ErrorCode.ERROR_UNKNOW;
            communication.onError(errCode.code, errCode.desc);
        }
    }

    @Override
    public void onDtmfResult(String id, boolean sucs) {
        BaseCommunication communication = this.getCommunicationByUuid(id);
        // Advances the DTMF queue whether or not the last tone succeeded: the first pending
        // character is dropped and the next one is sent. pendingDtmf must hold at least one
        // character, since substring(1) on an empty string throws.
        CallImpl callImpl = communication instanceof CallImpl ? (CallImpl)communication : null;
        if (callImpl == null) {

        } else {
            callImpl.pendingDtmf = callImpl.pendingDtmf.substring(1);
            callImpl.sendNextDtmf();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            // Heartbeat and registration, skipped only when IDLE. In INITING_HEARTBEAT the request
            // carries the init flag and device details. Later requests are a bare register sent
            // through the processor's listener with arguments 7, 8000 and 1000, and onRegistered
            // queues the next one.
            case 100: {
                if (this.state == State.IDLE) {
                    return true;
                }

                Logger.i("DORSARIX_Business", "heartbeat");
                MessageProcessor processor = this.messageProcessor;
                boolean isInit = this.state == State.INITING_HEARTBEAT;
                Logger.i("DORSARIX_MessageProcessor", "registerIdentify");
                JSONObject object = new JSONObject();
                object.put("ip", "unknow");
                if (isInit) {
                    object.put("isInit", Boolean.TRUE);
                    object.put("sdkVersion", "1.6.0.audio");
                    object.put("osVersion", "Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT);
                    object.put("deviceModel", Build.MODEL);
                    object.put("deviceBrand", Build.BRAND);
                    processor.sendArtcBizMessage("cs_register", object);
                } else {
                    processor.listener.sendRtcMessage(RtcMessages.newRequest("artc_biz", "cs_register", object), 7, 8000, 1000);
                }
                break;
            }
            // Reconnect runs only from IDLE. The delay grows before connect is called: 5000
            // becomes 20000, then 80000, then 320000, which is clipped to 300000.
            case 103:
                if (this.state != State.IDLE) {
                    return true;
                }

                Logger.w("DORSARIX_Business", "reconnect service");
                this.reconnectDelayMs *= 4;
                if (this.reconnectDelayMs > 300000) {
                    this.reconnectDelayMs = 300000;
                }
                this.connect();
                break;
            // Token timeout, armed by connect for 10 s and cancelled by onTokenUpdated. It tears
            // the session down as ERROR_GET_TOKEN_FAIL.
            case 104: {
                Logger.e("DORSARIX_Business", "token timeout");
                ErrorCode errCode = ErrorCode.ERROR_GET_TOKEN_FAIL;
                this.onDisconnected2(errCode.code, errCode.desc);
                break;
            }
            case 105:
                // Delayed interruption from onConnectionInterrupted. It counts only if the same
                // communication still holds the lock and is started, and a listener exists. It
                // then stamps the media shake time and forces poor quality, just as onShaked does
                // for the transport.
                if (this.lockedCommunication != null && this.lockedCommunication.uuid.equals(msg.obj) && this.lockedCommunication.isStarted() && this.listener != null) {
                    Logger.i("DORSARIX_Business", "onConnectionInterrupted");
                    BaseCommunication communication = this.lockedCommunication;
                    if (communication != null && communication.isStarted()) {
                        StatsProcessor statsMonitor = communication.statsMonitor;
                        Logger.i("DORSARIX_StatsProcessor", "onMediaShaked");
                        statsMonitor.lastMediaShakeTime = System.currentTimeMillis();
                        if (statsMonitor.networkQuality != 2) {
                            StatsProcessor.StatsListener statsListener = statsMonitor.listener;
                            if (statsListener != null) {
                                statsListener.onNetworkQualityChanged(2);
                            }
                        }
                        statsMonitor.networkQuality = 2;
                    }
                }
                break;
            // Engine uninitialize took too long. If the session is still DISCONNECTING, the
            // disconnect is completed here instead of in onUnInitializeSuccess.
            case 108:
                Logger.w("DORSARIX_Business", "artc engine uninitialize time out");
                if (this.state == State.DISCONNECTING) {
                    this.postDisconnected();
                }
                break;
            default:
                break;
        }

        return true;
    }

    public boolean isReady() {
        // READY and CALLING both count as connected for sending requests.
        return this.state == State.READY || this.state == State.CALLING;
    }

    public void connect() {
        // Moves to INITING_TOKEN from any state, arms a 10 s token timeout (message 104), then
        // asks the token manager for a token. The result arrives in onTokenUpdated.
        Logger.i("DORSARIX_Business", "connect");
        this.setStateIgnoreLock(State.INITING_TOKEN);
        this.handler.sendEmptyMessageDelayed(104, 10000L);
        this.tokenManager.notifyTokenUpdate();
    }

    @Override
    public void onTokenUpdated(Token token) {
        Logger.i("DORSARIX_Business", "onTokenHasUpdated");
        // The token timeout is cancelled first, even for an unexpected update, and the rest runs
        // only in INITING_TOKEN. A valid token with a non-empty rtc id initializes and registers
        // the engine and connects the transport; anything else tears down as ERROR_TOKEN_INVALID.
        this.handler.removeMessages(104);
        if (this.state != State.INITING_TOKEN) {
            return;
        }

        if (TokenManager.isTokenValid(token) && !TextUtils.isEmpty(this.tokenManager.getRtcId())) {
            // Set before initialize2, so a later disconnect releases the engine even if
            // initialization does not finish.
            this.engineInitialized = true;
            ArtcConfig.Builder builder = new ArtcConfig.Builder();
            builder.setProtocal("mqtt");
            builder.setAppKey("__dorsarix_appkey");
            builder.setLocalUserId("unknown");
            // The rtc id from the token manager is given to the engine as its device id.
            builder.setDeviceID(this.tokenManager.getRtcId());
            builder.setServiceName("dorsarix");
            builder.setLoadBeautyResource(false);
            builder.setPreferBlueTooth(true);
            builder.setUtType(AConstants.ArtcUtType.ARTC_UT_NONE);
            builder.setCallTimeoutSec(this.callTimeoutSec);
            this.artcEngine.initialize2(builder.build(), "");
            // Handlers are registered after initialize2, so engine events then flow into
            // engineEventHandler and the registry.
            this.artcEngine.registerHandler(this.engineEventHandler);
            this.artcEngine.registerSignalChannelHandler(this.participantRegistry);
            AdapterAppMonitor.regiterEventHandler(new ArtcAppMonitorEventHandler() {
                @Override
                public void onCommitSuccess(String tag, String arg) {
                    RecordLogger.logPairs("tag", tag, "arg", arg);
                }
            });
            // State becomes INITING_TRANSPORT before connecting, because onConnected2 advances
            // only from that state. An already connected transport is reported to the center at
            // once. With no client config and no connection, nothing starts and the session waits
            // in INITING_TRANSPORT.
            this.setStateIgnoreLock(State.INITING_TRANSPORT);
            MessageCenter center = this.messageCenter;
            Logger.i("DORSARIX_MessageCenter", "connect");
            if (center.transport.isConnected()) {
                center.onTransportConnected();
            } else if (center.clientConfig != null) {
                center.transport.connect();
            }
        } else {
            ErrorCode errCode = ErrorCode.ERROR_TOKEN_INVALID;
            this.onDisconnected2(errCode.code, errCode.desc);
        }
    }

    /**
     * Sets state under the Business monitor without checking who holds the lock; the connect and
     * teardown paths use it.
     */
    public synchronized void setStateIgnoreLock(State state) {
        Logger.w("DORSARIX_Business", "setStateIgnoreLock: old=" + this.state + ", new=" + state);
        this.state = state;
    }

    /**
     * Like setStateIgnoreLock, but also clears the lock holder, so a leftover holder cannot block
     * the next session.
     */
    public synchronized void setStateIgnoreAndClearLock(State state) {
        Logger.w("DORSARIX_Business", "setStateIgnoreAndClearLock: mStateLock=" + this.lockedCommunication + "\uff0c old=" + this.state + ", new=" + state);
        this.state = state;
        this.lockedCommunication = null;
    }

    public final void stopAllCalls(int errCode, String errMsg) {
        Iterator<WeakReference<BaseCommunication>> iterator;
        // Copies the list under its monitor, then calls onError outside it. A communication's
        // error handling can therefore add to or prune the list without disturbing this iteration.
        // Cleared references are skipped here but not removed.
        synchronized (this.communications) {
            Logger.w("DORSARIX_Business", "stop all calls: mStateLockCommunication=" + this.lockedCommunication + ", communications=[" + this.communications + " | size=" + this.communications.size() + "]");
            iterator = new ArrayList<WeakReference<BaseCommunication>>(this.communications).iterator();
        }

        while(iterator.hasNext()) {
            WeakReference<BaseCommunication> communicationWeakReference = iterator.next();
            if (communicationWeakReference != null) {
                BaseCommunication communication = communicationWeakReference.get();
                Logger.w("DORSARIX_Business", "stoping all calls: communicationWeakReference=" + communicationWeakReference + ", communication=" + communication);
                if (communication != null) {
                    communication.onError(errCode, errMsg);
                }
            }
        }

    }

    public final void postDisconnected() {
        // Final step of teardown: drops the engine-timeout message, returns to IDLE with no lock
        // holder, unregisters the engine handler and notifies the listener.
        Logger.i("DORSARIX_Business", "postDisconnected");
        this.handler.removeMessages(108);
        this.setStateIgnoreAndClearLock(State.IDLE);
        this.artcEngine.registerHandler(null);
        if (this.listener != null) {
            this.listener.onDisconnected();
        }
    }

    /**
     * Same scan as getCommunicationByChannelId but matching uuid. It returns null for an empty
     * uuid or no live match, and prunes the cleared entries it passes.
     */
    public final BaseCommunication getCommunicationByUuid(String uuid) {
        synchronized(this.communications) {
            BaseCommunication communication = null;
            if (!TextUtils.isEmpty(uuid)) {
                Iterator<WeakReference<BaseCommunication>> iterator = this.communications.iterator();

                while(iterator.hasNext()) {
                    WeakReference<BaseCommunication> communicationWeakReference = iterator.next();
                    if (communicationWeakReference != null && communicationWeakReference.get() != null) {
                        BaseCommunication theCommunication = communicationWeakReference.get();
                        if (uuid.equals(theCommunication.uuid)) {
                            communication = theCommunication;
                            break;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

            Logger.i("DORSARIX_Business", "getCommunicationByUuid: uuid=" + uuid + ", communication=" + communication);
            return communication;
        }
    }

    /**
     * Connect walks IDLE, INITING_TOKEN, INITING_TRANSPORT, INITING_HEARTBEAT and READY; teardown
     * goes through DISCONNECTING back to IDLE. isReady also treats CALLING as ready.
     */
    public enum State {
        IDLE,
        INITING_TOKEN,
        INITING_TRANSPORT,
        INITING_HEARTBEAT,
        READY,
        CALLING,
        DISCONNECTING
    }

    /**
     * Session-level callbacks. onDisconnecting comes before the calls are ended, and
     * onDisconnected comes from postDisconnected once teardown completes.
     */
    public interface Listener {
        void onConnected();

        void onDisconnected();

        void onDisconnecting(int errCode, String errMsg);

        void onReceivingCall(Call call);

        void onReceivingCustomMessage(long sequence, long timestamp, String fromRtcId, String content);

        void onReceivingVideoCall(VideoCall videoCall);
    }

    /**
     * Given to each call so it can send signalling requests and pass incoming calls on to the
     * Business listener.
     */
    public interface SignalSender {
        void sendCustomMessage(long sequence, String content, String targetRtcId);

        void onReceivingCall(Call call);

        void onReceivingVideoCall(VideoCall videoCall);

        void clearPendingRequest(String uuid);

        void sendDtmf(String dtmfCharacter, String uuid);

        void getChannelId(String uuid, String rtcType, String customRoomId, String mcuTemplateCode, int mcuWidth, int mcuHeight);

        void notifySwitchVideoMode(String uuid, boolean isVideoMode);
    }

    /**
     * Lets one communication at a time own the session state. tryLock is re-entrant for the
     * holder, setState works only for the holder, and a release by the holder during DISCONNECTING
     * continues the engine release.
     */
    public interface CommunicationLock {
        Business.State getState();

        void setState(BaseCommunication communication, Business.State state);

        boolean tryLock(BaseCommunication communication);

        boolean isLockOwner(BaseCommunication communication);

        boolean releaseLock(BaseCommunication communication);
    }
}
