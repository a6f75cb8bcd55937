/*
 * Holds a video call's local and remote render views and whether each side is ready to be attached
 * to the engine. VideoCallImpl sets the views and flags, and as RenderBinder this tells a bound
 * view which participant it shows.
 */
package app.audio.room;

import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.VideoCall;
import com.dorsarix.rtc.VideoRenderView;
import com.dorsarix.tools.Logger;
import com.taobao.artc.api.ArtcEngine;

/**
 * 视频通话view holder
 */
public class VideoHolder implements VideoRenderView.RenderBinder {
    public VideoCallImpl call;
    public ArtcEngine engine;

    public VideoRenderView localView;
    public VideoRenderView remoteView;

    public boolean localReady = false;
    public boolean remoteReady = false;


    public VideoHolder(VideoCallImpl call, ArtcEngine engine) {
        this.call = call;
        this.engine = engine;
    }

    public void unbindLocal() {
        Logger.i("DORSARIX_VideoCallVideoHolder", "unbindLocal");
        // The engine's view is cleared even when no view is held.
        engine.setLocalView(null);
        if (localView != null) {
            localView.unbind();
            localView.hide();
        }
        this.localView = null;
    }

    public void unbindRemote() {
        Logger.i("DORSARIX_VideoCallVideoHolder", "unbindRemote");
        engine.setRemoteView(null, getPeerUuid());
        if (remoteView != null) {
            remoteView.unbind();
            remoteView.hide();
        }
        this.remoteView = null;
    }

    @Override
    public Participant getParticipant(VideoRenderView renderView) {
        // Views are matched by identity, so any view not held here gets null.
        if (renderView == localView) {
            return call.getLocalParticipant();
        } else if (renderView == remoteView) {
            return call.getPeer();
        } else {
            return null;
        }
    }

    @Override
    public VideoCall getCall() {
        return call;
    }

    public String getPeerUuid() {
        // Falls back to "unknow" when the call, the peer or its uuid is null.
        return call != null && call.getPeer() != null
                && call.getPeer().uuid != null ? call.getPeer().uuid : "unknow";
    }
}
