/*
 * Adds video to a CallImpl. Its listener is wrapped in a VideoCallListenerProxy so callbacks reach
 * the main thread, and a VideoHolder tracks the local and remote render views plus a ready flag
 * for each. State hooks drive the camera and views. Entering PREPARING starts preview and marks
 * local ready, and moving to ACTIVE marks remote ready and then applies the video mode. DESTROY
 * stops preview, and DESTROYED unbinds both views. A view may be set before or after its side is
 * ready, and whichever step comes second attaches it to the engine; local mode switches are echoed
 * to the signal sender.
 */
package app.audio.room;

import android.content.Context;
import android.text.TextUtils;

import com.dorsarix.rtc.BaseCommunication;
import com.dorsarix.rtc.Business;
import com.dorsarix.rtc.CallListener;
import com.dorsarix.rtc.CaptureConfig;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.RingResource;
import com.dorsarix.rtc.TokenManager;
import com.dorsarix.rtc.VideoCall;
import com.dorsarix.rtc.VideoCallListener;
import com.dorsarix.rtc.VideoRenderView;
import com.dorsarix.tools.Logger;
import com.taobao.artc.api.ArtcEngine;

import java.util.List;

/**
 * VideoCall implement class
 */
public class VideoCallImpl extends CallImpl implements VideoCall {

    /**
     * Applies a mode change that comes from the peer. It calls the superclass methods directly, so
     * unlike this class's own overrides it does not notify the signal sender, and then tells a
     * video listener about the change.
     */
    public void applyPeerVideoMode(boolean enable) {
        if (enable)
            super.enableVideoMode();// video
        else
            super.disableVideoMode();// audio
        if (callListener instanceof VideoCallListener && callListener != null) {
            ((VideoCallListener) callListener).onPeerVideoModeChanged(enable, VideoCallImpl.this);
        }
    }

    @Override
    public boolean isVideoCall() {
        return true;
    }

    /**
     * Supplies the video profile set on the engine when the call enters PREPARING, so it must be
     * non-null by then.
     */
    public CaptureConfig captureConfig;
    public VideoHolder videoHolder;


    /**
     * The callee list is not handed to the superclass, which receives null for it.
     */
    public VideoCallImpl(Context context, ArtcEngine artcEngine,
                  TokenManager tokenManager, Business.CommunicationLock communicationLock,
                  VideoCallListener callListener,
                  Business.SignalSender callRegistry,
                  BaseCommunication.ParticipantProvider participantProvider,
                  CaptureConfig captureConfig,
                  String uuid, RingResource ringingTone,
                  RingResource alertingRingtone,
                  Participant callee, List<Participant> m2mCallees,
                  boolean isCaller, int callTimeoutSec,String businessType) {

        super(context, artcEngine, tokenManager, communicationLock, callListener,
                callRegistry, participantProvider,
                uuid, ringingTone, alertingRingtone, callee, null,
                isCaller, callTimeoutSec, false , businessType);

        this.captureConfig = captureConfig;
        // Replaces the listener the superclass received with a proxy, so every callback is posted
        // to the main thread.
        this.callListener = new VideoCallListenerProxy(callListener);
        // engine is the superclass's field, so the holder can only be built after super returns.
        this.videoHolder = new VideoHolder(this, engine);

        speakerOn = true; // 视频通话默认使用扬声器

        // If the call has not started yet, only the flag is set here.
        if (isStarted())
            applySpeakerphone();
    }

    @Override
    public void onUserMuteChanged(String participantUuid, int mediaType, boolean isMute) {
        super.onUserMuteChanged(participantUuid, mediaType, isMute);
        // Only mute changes of the current peer with a non-empty uuid are handled; any other
        // participant is ignored once the superclass has run.
        Participant peer = getPeer();
        if (peer != null && !TextUtils.isEmpty(peer.uuid)) {
            if (peer.uuid.equals(participantUuid)) {
                // media types 2 and 3 carry video
                if (mediaType == 2 || mediaType == 3) {
                    // An unchanged camera state returns early, which also skips the remote view
                    // refresh below; for example, a video unmute for a peer already showing camera
                    // video does nothing further.
                    if (peer.hasCameraVideo() == !isMute) {
                        return;
                    }

                    peer.hasCameraVideo = !isMute;
                    if (callListener != null) {
                        // A listener without video callbacks also returns early and skips the
                        // refresh.
                        if (!(callListener instanceof VideoCallListener)) {
                            return;
                        }
                        VideoCallListener videoTalkListener = (VideoCallListener) callListener;
                        if (!isMute) {
                            videoTalkListener.onParticipantVideoAdded(peer, VideoCallImpl.this);
                        } else {
                            videoTalkListener.onParticipantVideoRemoved(peer, VideoCallImpl.this);
                        }
                    }
                }

                // Reached for any media type of the peer, such as an audio mute, and for video
                // changes when no listener is set.
                if (videoHolder.remoteView != null) {
                    videoHolder.remoteView.scheduleRefresh();
                }

            }
        }
    }

    /**
     * Own mode switches are announced to the signal sender after the superclass applies them.
     */
    @Override
    public void disableVideoMode() {
        super.disableVideoMode();
        callRegistry.notifySwitchVideoMode(uuid, false);
    }

    @Override
    public void enableVideoMode() {
        super.enableVideoMode();
        callRegistry.notifySwitchVideoMode(uuid, true);
    }

    /**
     * Views are only shown for sides already marked ready; a view set before readiness is left
     * untouched.
     */
    @Override
    public void enableRemoteVideo() {
        super.enableRemoteVideo();
        if (videoHolder.localReady) {
            if (videoHolder.localView != null) {
                videoHolder.localView.show();
            }
        }

        if (videoHolder.remoteReady) {
            if (videoHolder.remoteView != null) {
                videoHolder.remoteView.show();
            }
        }
    }

    @Override
    public void disableRemoteVideo() {
        super.disableRemoteVideo();
        if (videoHolder.localReady) {
            if (videoHolder.localView != null) {
                videoHolder.localView.hide();
            }
        }

        if (videoHolder.remoteReady) {
            if (videoHolder.remoteView != null) {
                videoHolder.remoteView.hide();
            }
        }
    }

    /**
     * Tells the signal sender the current mode even when nothing was switched.
     */
    @Override
    public void applyVideoMode() {
        super.applyVideoMode();
        if (videoModeEnabled) {
            callRegistry.notifySwitchVideoMode(uuid, true);
        } else {
            callRegistry.notifySwitchVideoMode(uuid, false);
        }

    }

    @Override
    public void openLocalCamera() {
        super.openLocalCamera();
        if (videoHolder.localView != null) {
            videoHolder.localView.scheduleRefresh();
        }
    }

    @Override
    public void closeLocalCamera() {
        super.closeLocalCamera();
        if (videoHolder.localView != null) {
            videoHolder.localView.scheduleRefresh();
        }
    }

    @Override
    public void onStateChanged(BaseCommunication.State newState) {
        super.onStateChanged(newState);

        switch (newState) {
            case ACTIVE: {
                // Runs after the state has changed; the remote view was already attached in
                // onStateChanging.
                applyVideoMode();
                break;
            }
            case ALERTING: {
                if (callRegistry != null) {
                    // Incoming video calls are reported to the signal sender when they start
                    // alerting.
                    callRegistry.onReceivingVideoCall(this);
                }
                break;
            }
            case PREPARING: {
                // 准备态时打开摄像头
                engine.setVideoProfile(captureConfig.getArtcVideoProfile(), false);

                engine.startPreview2("");

                switchToFrontCamera();

                // 进入准备态的时候准备好view
                videoHolder.localReady = true;
                // Only a view already bound through setLocalRender is attached now; one bound
                // later is attached there, because localReady is already set.
                if (videoHolder.localView != null && videoHolder.localView.isBound()) {
                    videoHolder.engine.setLocalView(videoHolder.localView.getRender());
                    videoHolder.localView.show();
                }

                break;
            }
        }
    }

    @Override
    public void onStateChanging(BaseCommunication.State newState) {
        super.onStateChanging(newState);

        switch (newState) {
            case ACTIVE: {
                // 连通后设置远端view
                videoHolder.remoteReady = true;
                if (videoHolder.remoteView != null && videoHolder.remoteView.isBound()) {
                    videoHolder.engine.setBackgroundView(videoHolder.remoteView.getRender());
                    videoHolder.remoteView.show();
                }

                break;
            }
            case DESTROY: {
                // 关闭摄像头
                engine.stopPreview2("");
                break;
            }

            case DESTROYED: {
                // Detaches both views from the engine and unbinds them, leaving the holder with no
                // view.
                videoHolder.unbindLocal();
                videoHolder.unbindRemote();
                break;
            }
        }
    }

    /**
     * Returns false once destroyed or when the view is already bound, which includes passing the
     * view already in use here. Null unbinds the current view and returns true, and a new unbound
     * view replaces the old one, which is unbound first.
     */
    @Override
    public boolean setLocalRender(VideoRenderView localRender) {
        Logger.i("DORSARIX_VideoCallImpl", "setLocalRender: view=" + localRender);
        if (isDestroyed()) {
            return false;
        }

        Logger.i("DORSARIX_VideoCallVideoHolder", "bindLocal: view=" + localRender);
        boolean bound = false;
        // a view that is already bound elsewhere is rejected
        if (localRender == null || !localRender.isBound()) {
            if (videoHolder.localView != localRender) {
                videoHolder.unbindLocal();
                videoHolder.localView = localRender;
                if (localRender != null) {
                    // The view's render is released before it is attached to the engine or bound.
                    localRender.getRender().release();
                    // The view is attached to the engine only once PREPARING has set localReady;
                    // otherwise the PREPARING step attaches it.
                    if (videoHolder.localReady) {
                        videoHolder.engine.setLocalView(videoHolder.localView.getRender());
                        videoHolder.localView.show();
                    }
                    videoHolder.localView.bind(videoHolder);
                    videoHolder.localView.scheduleRefresh();
                }
            }
            bound = true;
        }

        return bound;
    }

    /**
     * Same rules as setLocalRender for the remote side; attaching waits for remoteReady, which is
     * set when the call turns ACTIVE.
     */
    @Override
    public boolean setRemoteRender(VideoRenderView remoteRender) {
        Logger.i("DORSARIX_VideoCallImpl", "setRemoteRender: view=" + remoteRender);
        if (isDestroyed()) {
            return false;
        }

        Logger.i("DORSARIX_VideoCallVideoHolder", "bindRemote: view=" + remoteRender);
        boolean bound = false;
        // a view that is already bound elsewhere is rejected
        if (remoteRender == null || !remoteRender.isBound()) {
            if (videoHolder.remoteView != remoteRender) {
                videoHolder.unbindRemote();
                videoHolder.remoteView = remoteRender;
                if (remoteRender != null) {
                    remoteRender.getRender().release();
                    if (videoHolder.remoteReady) {
                        videoHolder.engine.setRemoteView(videoHolder.remoteView.getRender(),
                                videoHolder.getPeerUuid());
                        videoHolder.remoteView.show();
                    }
                    videoHolder.remoteView.bind(videoHolder);
                    videoHolder.remoteView.scheduleRefresh();
                }
            }
            bound = true;
        }

        return bound;
    }

    @Override
    public String getLogTag() {
        return "DORSARIX_VideoCallImpl";
    }

    @Override
    public void setVideoCallListener(VideoCallListener callListener) {
        this.callListener = new VideoCallListenerProxy(callListener);
    }

    /**
     * Only a VideoCallListener gets the video proxy; any other listener gets a CallListenerProxy,
     * so the instanceof checks above skip video callbacks for it.
     */
    @Override
    public void setCallListener(CallListener callListener) {
        if (callListener instanceof VideoCallListener) {
            this.callListener = new VideoCallListenerProxy((VideoCallListener) callListener);
        } else {
            this.callListener = new CallListenerProxy(callListener);
        }
    }
}
