/*
 * Runs one audio call, incoming or outgoing, through the state machine it inherits from
 * BaseCommunication. For an outgoing call, startTalk() leaves NEW. PREPARING then creates the
 * channel, and ROUTING dials every callee and tracks them in pendingCallees. For an incoming call,
 * PREPARING goes straight to ALERTING, and the call waits for startTalk() to answer. Engine
 * callbacks move the call on: onUserAnswered() and onUserJoinedChannel() pick answeredCallee and
 * cancel the other callees, and activate() runs once both connected and peerAnswered are true. The
 * delayed handler message 9001 (call timeout) and DESTROY tear the call down: they stop the tones,
 * send the reply or cancel that matches the state being left, and notify the listener.
 */
package app.audio.room;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.rtc.BaseCommunication;
import com.dorsarix.rtc.Business;
import com.dorsarix.rtc.Call;
import com.dorsarix.rtc.CallListener;
import com.dorsarix.rtc.ErrorCode;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.RingResource;
import com.dorsarix.rtc.TalkListener;
import com.dorsarix.tools.Logger;
import app.util.device.RecordLogger;
import util.common.json.JsonUtil;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcEngine;
import com.taobao.artc.api.ArtcPeerDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallImpl extends BaseCommunication implements Call {
    //主叫信息
    public Participant caller;
    //被叫信息
    public List<Participant> callees;
    //监听
    public CallListener callListener;
    public String callId;
    //是否是被叫，true-呼入，false-主动呼出
    public boolean incoming = false;
    /**
     * Built empty by the constructor; PREPARING attaches its context, MediaPlayer and
     * AudioManager, and DESTROY releases the player.
     */
    public RingDevice ringDevice;
    //呼叫时的铃声，回铃音
    public RingResource callingRingtone;
    //呼入时的呼入音
    public RingResource alertingRingtone;
    //等待回复的callees列表
    public List<Participant> pendingCallees;
    //已回复的callee
    public Participant answeredCallee;
    //标识此呼叫是否已建立
    public boolean connected = false;
    /**
     * Set by onUserJoinedChannel() or onParticipantsUpdated(). activate() runs only once both this and connected are true, and whichever of onJoinChannelSuccess()
     * or onUserJoinedChannel() comes second triggers it.
     */
    public boolean peerAnswered = false;
    //超时时长
    public int timeoutMillis = 45000;
    //收到不在待回复列表中的接听，之后的应答都忽略
    public boolean earlyAccept = false;
    //未匹配到待回复被叫的拒绝数量
    public int rejectCount = 0;
    //待发送的dtmf数据
    public String pendingDtmf = "";

    /**
     * Always false, so every hasCameraVideo assignment in this class stores false, and the channel
     * profile is set for audio only.
     */
    @Override
    public boolean isVideoCall() {
        return false;
    }

    public CallImpl(Context context, ArtcEngine engine, com.dorsarix.rtc.TokenManager tokenManager,
                    Business.CommunicationLock stateListener, CallListener callListener,
                    Business.SignalSender callRegistry, BaseCommunication.ParticipantProvider provider,
                    String dorsarixRtcType, RingResource callingRingtone,
                    RingResource alertingRingtone, Participant caller, List<Participant> callees,
                    boolean incoming, int timeout, boolean ready, String callId) {
        super(context, engine, tokenManager, stateListener, callRegistry, provider, callId);
        this.dorsarixRtcType = dorsarixRtcType;
        this.ready = ready;
        // The passed listener is kept only inside a CallListenerProxy; setCallListener() wraps its
        // argument the same way.
        this.callListener = new CallListenerProxy(callListener);
        this.incoming = incoming;
        this.ringDevice = new RingDevice();
        this.callingRingtone = callingRingtone;
        this.alertingRingtone = alertingRingtone;
        //秒转毫秒
        timeoutMillis = timeout * 1000;
        // An incoming call gets a fresh one-element callee list. An outgoing call keeps the passed
        // list itself, which onUserJoinedChannel() later edits in place.
        if (incoming) {
            //呼入，被叫只能是自己
            this.caller = caller;
            this.callees = new ArrayList<>();
            this.callees.add(getLocalParticipant());
        } else {
            //呼出，主叫是sdk自己，被叫是传入的数据
            this.caller = getLocalParticipant();
            this.callees = callees;
        }
        // Marks the caller and every callee with this call's video flag, so participants never
        // report camera video on an audio call.
        if (this.callees != null && !this.callees.isEmpty()) {
            for (Participant it : this.callees) {
                it.hasCameraVideo = isVideoCall();
            }
        }
        if (this.caller != null) {
            this.caller.hasCameraVideo = isVideoCall();
        }
    }

    @Override
    public Participant getCaller() {
        return caller;
    }

    /**
     * An incoming call's peer is the caller. An outgoing call's peer is the answered callee once
     * there is one, otherwise the first listed callee.
     */
    @Override
    public Participant getPeer() {
        if (incoming) {
            return caller;
        }
        if (answeredCallee != null) {
            return answeredCallee;
        }
        Participant callee = null;
        try {
            // An empty or null callee list raises an exception here, which is swallowed, so the
            // method returns null instead.
            callee = callees.get(0);
        } catch (Exception ignore) {
        }
        return callee;
    }

    /**
     * Returns a new list, so callers that add to or remove from it leave callees unchanged.
     */
    @Override
    public List<Participant> getCallees() {
        List<Participant> participants = new ArrayList<>();
        participants.addAll(callees);
        return participants;
    }

    /**
     * Always the first listed callee, even after a different callee answered; getActiveCallee()
     * gives the one who answered.
     */
    @Override
    public Participant getCallee() {
        Participant callee = null;
        try {
            callee = callees.get(0);
        } catch (Exception ignore) {
        }
        return callee;
    }

    @Override
    public Participant getActiveCallee() {
        return answeredCallee;
    }

    @Override
    public TalkListener getTalkListener() {
        return callListener;
    }

    /**
     * Acts only in the expected starting state: ALERTING for an incoming call, NEW for an outgoing
     * one. Any other call is ignored, so repeated presses do nothing.
     */
    @Override
    public void startTalk() {
        if (incoming) {
            if (state == State.ALERTING) {
                startConnecting();
                // Set after startConnecting(), so the local user counts as the answering callee of
                // an incoming call; sendDtmfData() relies on answeredCallee only for outgoing
                // calls.
                this.answeredCallee = getLocalParticipant();
            }
        } else {
            if (state == State.NEW) {
                startRequesting();
            }
        }
    }

    @Override
    public void stopTalk() {
        ErrorCode stopError = ErrorCode.ERROR_LOCAL_STOP;
        // A local hang-up is always reported with ERROR_LOCAL_STOP, whatever state the call is in.
        destroyWithError(stopError.code, stopError.desc);
    }

    @Override
    public void onJoinChannelSuccess() {
        super.onJoinChannelSuccess();
        if (callListener != null) {
            // The listener hears onConnected before the connected flag is set. activate() waits
            // until the peer has also answered.
            callListener.onConnected(this);
        }
        this.connected = true;
        if (this.peerAnswered) {
            activate();
        }
    }

    @Override
    public void onCallTimeout() {
        super.onCallTimeout();
        ErrorCode noAnswer = ErrorCode.ERROR_NO_ANSWER;
        // Any timeout reported by the base class ends the call as unanswered.
        destroyWithError(noAnswer.code, noAnswer.desc);
    }

    @Override
    public void setCallingRingtone(RingResource ringtone) {
        this.callingRingtone = ringtone;
        // The ringback restarts at once only for an outgoing call from a non-PSTN caller that has
        // not yet been answered; otherwise the tone is just stored for later use.
        if (!incoming && !caller.isPstn()) {
            if (state == State.PREPARING || state == State.CONNECTING || state == State.ROUTING || state == State.RINGING) {
                ringDevice.playDudu(ringtone);
            }
        }
    }

    @Override
    public void setAlertingRingtone(RingResource ringdev) {
        this.alertingRingtone = ringdev;
        // The new alert tone plays at once only while an incoming call is still alerting.
        if (incoming && state == State.ALERTING) {
            ringDevice.ring(ringdev);
        }
    }

    @Override
    public void setCallListener(CallListener listener) {
        // Replaces the listener; callbacks already delivered are not repeated to the new one.
        this.callListener = new CallListenerProxy(listener);
    }


    /**
     * This runs before state is updated (see onCallStarted(), onCalleeRinging() and the PREPARING branch of onStateChanged()), so inside it
     * state still holds the state being left and targetState is the state being entered.
     */
    @Override
    public void onStateChanging(State targetState) {
        super.onStateChanging(targetState);
        switch (targetState) {
            case PREPARING:
                if (!incoming) {
                    getCallees();
                }
                // Outgoing checks run in order: no callees, a single callee equal to getLocalParticipant(), then
                // more than 10. Ten is the largest accepted list.
                if (this.getCallees().isEmpty()) {
                    //被叫为空
                    ErrorCode emptyCall = ErrorCode.ERROR_CALL_EMPTY;
                    destroyWithError(emptyCall.code, emptyCall.desc);
                    return;
                } else {
                    if (!incoming) {
                        getCallees();
                        // answeredCallee is normally still unset in PREPARING, so getPeer()
                        // returns the first callee. A list holding only the local user therefore
                        // ends with ERROR_CALL_SELF, while eleven callees end with
                        // ERROR_CALLEE_MUCH.
                        if (this.getCallees().size() == 1 && (getPeer().equals(getLocalParticipant())) ) {
                            //呼叫自己
                            ErrorCode selfCall = ErrorCode.ERROR_CALL_SELF;
                            destroyWithError(selfCall.code, selfCall.desc);
                            return;
                        }
                    }
                    if (!incoming) {
                        getCallees();
                        if (this.getCallees().size() > 10) {
                            //被叫过多
                            ErrorCode muchCall = ErrorCode.ERROR_CALLEE_MUCH;
                            destroyWithError(muchCall.code, muchCall.desc);
                            return;
                        }
                    }
                }
                break;
            case DESTROY:
                // Remote busy, old-version and refusal stops skip the cancel because onUserAnswered() already
                // cancelled the other callees before reporting them. Any other stop during ROUTING
                // or RINGING cancels the pending callees with code -1.
                if (state == State.ROUTING || state == State.RINGING) {
                    if (!incoming) {
                        //主动呼出的呼叫，被叫已拒绝
                        if (errorCode == ErrorCode.ERROR_REMOTE_BUSY.code
                                || errorCode == ErrorCode.ERROR_REMOTE_OLD.code
                                || errorCode == ErrorCode.ERROR_REMOTE_REFUSE.code
                        ) {
                            //忽略
                        } else {
                            //本地主动取消的，需要notify给callees
                            cancelOthers(-1, "");
                        }
                    }
                } else if (state == State.ALERTING && incoming) {
                    //被动呼叫，真正接听前destroy的
                    engine.answer2(channelId, callId, caller.uuid,
                            2, 2, "",
                            JsonUtil.converJson(getLocalParticipant().rtcId));
                } else if (state == State.NEW && incoming) {
                    // An incoming call rejected before it alerted replies with different answer2
                    // arguments for local-busy and version-mismatch errors; every other error
                    // takes the ALERTING reply.
                    if (errorCode == ErrorCode.ERROR_LOCAL_BUSY.code) {
                        engine.answer2(channelId, callId, caller.uuid,
                                1, 3, "",
                                JsonUtil.converJson(getLocalParticipant().rtcId));
                    } else if (errorCode == ErrorCode.ERROR_VERSION_WRONG.code) {
                        engine.answer2(channelId, callId, caller.uuid,
                                1, 4, "",
                                JsonUtil.converJson(getLocalParticipant().rtcId));
                    } else {
                        engine.answer2(channelId, callId, caller.uuid,
                                2, 2, "",
                                JsonUtil.converJson(getLocalParticipant().rtcId));
                    }
                }
                // Clearing here means an answer that arrives after teardown finds no pending
                // callee to match.
                if (pendingCallees != null) {
                    pendingCallees.clear();
                }
                break;
            case CONNECTING:
                // Only answering a ringing incoming call sends this reply; an outgoing call
                // entering CONNECTING sends nothing here.
                if (state == State.ALERTING && incoming) {
                    //接听来电
                    engine.answer2(channelId, callId, caller.uuid,
                            2, 1, "",
                            JsonUtil.converJson(getLocalParticipant().rtcId));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(State targetState) {
        switch (targetState) {
            case ROUTING:
                //主动呼叫呼叫对应的mediatype类型
                if (!incoming) {
                    if (callees != null && !callees.isEmpty()) {
                        // Rebuilt on each ROUTING entry. Null callees are skipped, and each
                        // remaining callee gets its own dial request: callPstn for PSTN entries,
                        // callDevices for the others.
                        pendingCallees = new ArrayList<>();
                        for (Participant it : callees) {
                            if (it == null) {
                                continue;
                            }
                            pendingCallees.add(it);
                            if (!it.isPstn) {
                                ArrayList<ArtcPeerDeviceInfo> peerDeviceInfoList = new ArrayList<>();
                                peerDeviceInfoList.add(new ArtcPeerDeviceInfo(it.rtcId, "__dorsarix_appkey"));
                                int mediatype = 1;
                                engine.callDevices(channelId, peerDeviceInfoList, mediatype, "", "");
                            } else {
                                engine.callPstn(channelId, it.phoneNumber, it.showNumber, it.uuid, 1, "", "");
                            }
                        }
                    }
                }
                break;
            case PREPARING:

                //添加铃音音频播放器
                Logger.d("DORSARIX_RingDevice", "init");
                // The player is created fresh for each call in PREPARING, and its prepared
                // listener is wired to the same ringDevice.
                ringDevice.context = context;
                ringDevice.player = new MediaPlayer();
                ringDevice.audioManager = (AudioManager) ringDevice.context.getSystemService(Context.AUDIO_SERVICE);
                ringDevice.player.setOnPreparedListener(new RingPreparedListener(ringDevice));
                //设定音频采集方式为通信模式
                engine.setChannelProfile(AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_COMMUNICATION, isVideoCall());

                //9001: 呼叫超时消息
                handler.sendEmptyMessageDelayed(9001, timeoutMillis);


                // Every transition keeps this order: onStateChanging() with the old state, log the old state's
                // duration, set state, reset stateChangeTime, then onStateChanged() with the new state. Swapping steps makes
                // onStateChanging() and the log see the wrong state.
                if (incoming) {
                    //呼入
                    Logger.i(getLogTag(), "toAlerting");
                    // An incoming call moves from PREPARING into ALERTING inside this same
                    // callback, which calls onStateChanged() again for ALERTING before it returns.
                    onStateChanging(State.ALERTING);

                    RecordLogger.logMap(MonitorEvents.communicationStateEvent(State.ALERTING, state, System.currentTimeMillis() - stateChangeTime, dorsarixRtcType, uuid, channelId));
                    state = State.ALERTING;
                    stateChangeTime = System.currentTimeMillis();
                    onStateChanged(state);
                } else {
                    // Only outgoing calls create a channel; onCreateChannelSuccess() then moves
                    // the call into CONNECTING.
                    engine.createChannel("dorsarix");
                    if (!"voip2pstn".equals(dorsarixRtcType)) {//加入外呼时就播放dudu，接通之后再暂停
                        ringDevice.playDudu(callingRingtone);
                    }
                }
                break;
            case ALERTING:

                // isVideoCall() is false, so this registers the call whenever callRegistry is
                // present.
                if (callRegistry != null && !isVideoCall()) {
                    callRegistry.onReceivingCall(this);
                }
                if (incoming) {
                    // 播放来电铃声
                    ringDevice.ring(alertingRingtone);
                }
                break;
            case CONNECTING:
                //结束来电铃声
                if (incoming) {
                    // An outgoing call's ringback keeps playing through CONNECTING and stops only
                    // in ACTIVE or DESTROY.
                    ringDevice.stop();
                }
                break;
            case RINGING:
                if (callListener != null) {
                    callListener.onCalleeRinging(this);
                }
                break;
            case ACTIVE:
                //结束回铃音，来电铃声
                handler.removeMessages(9001);
                ringDevice.stop();
                if (callListener != null) {
                    callListener.onActive(this);
                }
                break;

            case DESTROYED:
                if (callListener != null) {
                    callListener.onStopped(errorCode, errorMessage, this);
                }
                // Cleared after onStopped, so no later callback reaches the listener for this
                // finished call.
                callListener = null;
                break;
            case DESTROY:
                // Dropping queued DTMF ensures nothing from this call is sent after teardown.
                pendingDtmf = "";
                //移除所有超时
                handler.removeMessages(9001);
                //结束铃音
                Logger.d("DORSARIX_RingDevice", "release");
                if (ringDevice.player != null) {
                    ringDevice.player.release();
                }
                if (callListener != null) {
                    callListener.onStoppping(errorCode, errorMessage, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The base class gets the first chance. Any message it does not handle, including unknown
        // ones, is still reported as handled.
        boolean r = super.handleMessage(msg);
        if (r) {
            return true;
        }
        if (msg.what == 9001) {
            Logger.i("DORSARIX_CallImpl", "time out");
            ErrorCode callBusy;
            // The timeout means different things by direction: an incoming call was never answered
            // locally, an outgoing call was never answered by a callee.
            if (incoming) {
                callBusy = ErrorCode.ERROR_CALLEE_ALERTING_TIMEOUT;
            } else {
                callBusy = ErrorCode.ERROR_NO_ANSWER;
            }
            destroyWithError(callBusy.code, callBusy.desc);
        }
        return true;
    }

    @Override
    public String getLogTag() {
        return "DORSARIX_CallImpl";
    }

    @Override
    public void onCreateChannelSuccess(String cid) {
        super.onCreateChannelSuccess(cid);
        // Channel creation is the signal for an outgoing call to move on to connecting.
        startConnecting();
    }


    @Override
    public void onUserJoinedChannel(Participant participant) {
        super.onUserJoinedChannel(participant);

        if (participant != null) {
            participant.hasCameraVideo = isVideoCall();
            if (incoming) {
                // For an incoming call the joined participant replaces the stored caller object.
                caller = participant;
            } else {
                if (callees != null) {
                    // Removing through the iterator drops every earlier entry equal to the joined
                    // participant without a ConcurrentModificationException, and the participant
                    // is then appended. For example, callees [A, B] and B joining gives [A, B'],
                    // with B' as answeredCallee.
                    for (Iterator<Participant> iterator = callees.iterator(); iterator.hasNext(); ) {
                        Participant p = iterator.next();
                        if (ParticipantConverter.equalsParticipant(p, participant)) {
                            iterator.remove();
                        }
                    }
                    callees.add(participant);
                    this.answeredCallee = participant;
                }
            }
            ErrorCode error = ErrorCode.ERROR_ALREADY_ACCEPTED;
            // answeredCallee is set first, so cancelOthers() skips it and cancels only the callees
            // still pending.
            cancelOthers(error.code, error.desc);
        }

        // Set even for a null participant. activate() runs here only if onJoinChannelSuccess()
        // already set connected.
        this.peerAnswered = true;

        if (this.connected) {
            activate();
        }
    }

    @Override
    public void onUserAnswered(int type, String calleeUUid, String ext) {
        super.onUserAnswered(type, calleeUUid, ext);
        // If ext is missing or not JSON, calleeRtcId stays empty and matching falls back to the
        // UUID.
        String calleeRtcId = "";
        try {
            JSONObject jsonObject = JSON.parseObject(ext);
            calleeRtcId = jsonObject.getString("rtcId");
        } catch (Exception ignored) {
        }
        // Once an accept from an unknown callee has been seen, every later answer is ignored.
        if (earlyAccept) {
            return;
        }
        boolean fromPending = false;
        if (type == 1) {
            if (pendingCallees != null) {
                Iterator<Participant> iterator = pendingCallees.iterator();
                while (iterator.hasNext()) {
                    Participant p = iterator.next();
                    if (p == null) {
                        continue;
                    }
                    // A pending callee matches on either rtcId or UUID. The match takes the
                    // reported UUID and leaves the pending list, so cancelOthers() will not cancel
                    // it.
                    if ((p.rtcId != null && p.rtcId.equals(calleeRtcId)) || (p.uuid != null && p.uuid.equals(calleeUUid))) {
                        answeredCallee = p;
                        p.uuid = calleeUUid;
                        fromPending = true;
                        iterator.remove();
                    }
                }
            }

            if (!fromPending) {
                earlyAccept = true;
                return;
            }

            // A matched accept cancels the remaining callees with ERROR_ALREADY_ACCEPTED before
            // the listener hears onCalleeConnecting.
            ErrorCode exception = ErrorCode.ERROR_ALREADY_ACCEPTED;
            cancelOthers(exception.code, exception.desc);
            if (callListener != null) {
                callListener.onCalleeConnecting(this);
            }

        } else {
            if (pendingCallees != null) {
                Iterator<Participant> iterator = pendingCallees.iterator();
                while (iterator.hasNext()) {
                    Participant p = iterator.next();
                    if (p == null) {
                        continue;
                    }
                    if ((p.rtcId != null && p.rtcId.equals(calleeRtcId)) || (p.uuid != null && p.uuid.equals(calleeUUid))) {
                        iterator.remove();
                        fromPending = true;
                    }
                }
                // A rejection from someone not in pending counts toward rejectCount. For example,
                // with pending [A], an unknown rejection makes rejectCount 1, which equals the
                // size 1, so the list is cleared and the call ends below.
                if (!fromPending) {
                    rejectCount++;
                }
                if (rejectCount == pendingCallees.size()) {
                    pendingCallees.clear();
                }
            }

            // The call ends only when no callee is left waiting, or on a refusal (type 2) while
            // routing or ringing. For example, pending [A, B] and A busy (type 3) leaves [B], and
            // the call goes on.
            if (pendingCallees == null || pendingCallees.isEmpty() || (type == 2 && (this.state == State.ROUTING || this.state == State.RINGING))) {

            } else {
                return;
            }

            ErrorCode exception = ErrorCode.ERROR_ALREADY_REJECTED;
            cancelOthers(exception.code, exception.desc);
            ErrorCode callBusy;
            // Types 3, 4 and 2 map to busy, old version and refused. Any other type has already
            // cancelled the others but leaves the call alive.
            if (type == 3) {
                callBusy = ErrorCode.ERROR_REMOTE_BUSY;
            } else if (type == 4) {
                callBusy = ErrorCode.ERROR_REMOTE_OLD;
            } else if (type == 2) {
                callBusy = ErrorCode.ERROR_REMOTE_REFUSE;
            } else {
                return;
            }
            destroyWithError(callBusy.code, callBusy.desc);

        }
    }


    @Override
    public void onDtmfData(String data, long uid) {
        super.onDtmfData(data, uid);
        // DTMF that arrives after teardown is dropped before it reaches the listener.
        if (isDestroyed()) {
            return;
        }
        if (callListener != null) {
            callListener.onDtmfData(data, uid, this);
        }
    }

    @Override
    public void onCallStarted() {

        // No state check is made here, so an outgoing call that is not destroyed enters ROUTING
        // each time this arrives, and each entry dials the callees again.
        if (!incoming && !isDestroyed()) {
            onStateChanging(State.ROUTING);
            Logger.i(getLogTag(), "toRouting");

            RecordLogger.logMap(MonitorEvents.communicationStateEvent(State.ROUTING, state, System.currentTimeMillis() - stateChangeTime, dorsarixRtcType, uuid, channelId));
            state = State.ROUTING;
            stateChangeTime = System.currentTimeMillis();
            onStateChanged(state);
        }
    }

    @Override
    public void onCalleeRinging() {
        super.onCalleeRinging();
        if (incoming) {
            return;
        }

        // Only ROUTING can move to RINGING, so repeated ringing notices are ignored once the call
        // is ringing or further on.
        if (state != State.ROUTING) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        Logger.i(getLogTag(), "toRinging");
        onStateChanging(State.RINGING);
        RecordLogger.logMap(MonitorEvents.communicationStateEvent(State.RINGING, state, System.currentTimeMillis() - stateChangeTime, dorsarixRtcType, uuid, channelId));
        state = State.RINGING;
        stateChangeTime = System.currentTimeMillis();
        onStateChanged(state);
    }

    @Override
    public void onUserLeftChannel(String peerUid) {
        super.onUserLeftChannel(peerUid);
        // Any participant leaving ends the call as a remote hang-up, even during a multi-callee
        // call.
        ErrorCode callError = ErrorCode.ERROR_REMOTE_HANGUP;
        destroyWithError(callError.code, callError.desc);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // A closed channel is reported as a remote hang-up; every other engine error is passed
        // through unchanged.
        if (errorCode == ErrorCode.ERROR_CHANNEL_CLOSED.code) {
            ErrorCode callError = ErrorCode.ERROR_REMOTE_HANGUP;
            destroyWithError(callError.code, callError.desc);
        } else {
            destroyWithError(errorCode, errorMsg);
        }
    }

    /**
     * Cancels every pending callee except answeredCallee, then empties the list, so a second call
     * does nothing.
     */
    public void cancelOthers(int cancelReasonCode, String cancelReason) {
        if (pendingCallees == null || pendingCallees.isEmpty()) {
            return;
        }
        for (Participant it : pendingCallees) {
            if (it == null) {
                continue;
            }
            // 不要取消已接听的人
            if (ParticipantConverter.equalsParticipant(it, answeredCallee)) {
                continue;
            }
            if (!it.isPstn) {
                ArrayList<ArtcPeerDeviceInfo> peerDeviceInfoList = new ArrayList<>();
                peerDeviceInfoList.add(new ArtcPeerDeviceInfo(it.rtcId, "__dorsarix_appkey"));
                // Device cancels carry the reason as JSON; code -1 with an empty reason gives
                // {"causeCode":-1,"cause":""}. PSTN cancels carry no reason.
                JSONObject ext = new JSONObject();
                ext.put("causeCode", cancelReasonCode);
                ext.put("cause", cancelReason);
                engine.cancelCallDevices(channelId, peerDeviceInfoList, "", JSON.toJSONString(ext));
            } else {
                engine.cancelCallPstn(channelId, it.uuid, it.showNumber, it.phoneNumber, "", "");
            }
        }
        pendingCallees.clear();
    }

    @Override
    public void onChannelEvent(String event) {
        int causeCode = -1;
        try {
            // The default of -1 stays only if parsing fails. A JSON event with no causeCode yields
            // 0, which is not positive, so it maps to ERROR_REMOTE_CANCEL.
            causeCode = JSON.parseObject(event).getIntValue("causeCode");
        } catch (Exception ignore) {

        }
        String causeStr = "";
        try {
            causeStr = JSON.parseObject(event).getString("cause");
        } catch (Exception ignore) {

        }


        // Only incoming calls react; they end with a positive cause code and its text, or
        // otherwise with ERROR_REMOTE_CANCEL.
        if (incoming) {
            destroyWithError(causeCode > 0 ? causeCode : ErrorCode.ERROR_REMOTE_CANCEL.code, causeCode > 0 ? causeStr : ErrorCode.ERROR_REMOTE_CANCEL.desc);
        }
    }

    /**
     * DTMF is accepted only while isActive() holds, for 1 to 32 characters of 0-9, * and #, and only when
     * the peer is a PSTN participant.
     */
    @Override
    public boolean sendDtmfData(String data) {
        if (!isActive()) {
            return false;
        }
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        if (data.length() > 32) {
            return false;//长度大于32的dtmf数据
        }

        if (incoming) {
            if (caller == null || !caller.isPstn) {
                return false;
            }
        } else {
            if (answeredCallee == null || !answeredCallee.isPstn) {
                return false;
            }
        }
        if (!data.matches("[0-9*#]+")) {
            return false;//incorrect dtmf data, the content should be '0'-'9' or '*' or '#'
        }
        // Digits are appended to the queue. Sending starts only when the queue was empty before,
        // that is when data equals the whole queue: an empty queue plus "12" starts sending "1",
        // and a later "3" only makes the queue "123".
        this.pendingDtmf += data;//添加进队列
        Logger.d("DORSARIX_CallImpl", "sendDtmfData: pendingSendDtmf=" + this.pendingDtmf + ", dtmf=" + data);
        if (TextUtils.equals(data, this.pendingDtmf)) {
            sendNextDtmf();
        }
        return true;
    }

    public final void sendNextDtmf() {
        if (!isActive()) {
            return;
        }
        if (TextUtils.isEmpty(this.pendingDtmf)) {
            return;
        }
        Logger.d("DORSARIX_CallImpl", "sendNextDtmf: pendingSendDtmf=" + this.pendingDtmf);
        // Sends just the first queued character through callRegistry under this call's uuid,
        // without shortening pendingDtmf.
        final String toSend = this.pendingDtmf.substring(0, 1);
        callRegistry.sendDtmf(toSend, this.uuid);
    }

    /**
     * Only an equal first entry replaces the caller. This marks the peer as answered without
     * calling activate().
     */
    @Override
    public void onParticipantsUpdated(List<Participant> list) {

        // Outgoing calls ignore participant updates, and so does an incoming call whose list is
        // empty or starts with null.
        if (incoming && !list.isEmpty() && list.get(0) != null) {
            if (list.get(0).equals(caller)) {
                caller = list.get(0);
                caller.hasCameraVideo = isVideoCall();
                this.peerAnswered = true;
            }
        }
    }

}
