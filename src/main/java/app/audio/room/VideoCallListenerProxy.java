/*
 * Forwards each VideoCallListener event to a wrapped listener on the main thread. Every method
 * logs at warn level on the calling thread, then posts a runnable through ThreadHelper.postMain.
 * The wrapped listener is read when that runnable runs, so replacing or clearing the public field
 * also affects events already queued, and a null listener drops them silently. Arguments are
 * captured as final values at call time.
 */
package app.audio.room;

import com.alibaba.fastjson.JSON;
import com.dorsarix.rtc.MonitorStats;
import com.dorsarix.rtc.Participant;
import com.dorsarix.rtc.Talk;
import com.dorsarix.rtc.VideoCallListener;
import com.dorsarix.tools.Logger;

public class VideoCallListenerProxy implements VideoCallListener {
    /**
     * Public and mutable; VideoCallImpl builds a new proxy on each listener change rather than
     * reassigning this field.
     */
    public VideoCallListener listener;

    public VideoCallListenerProxy(VideoCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCalleeRinging(final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onCalleeRinging");
        // One runnable is allocated per event, even when no listener is set.
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCalleeRinging(talk);
                }
            }
        });
    }

    @Override
    public void onCalleeConnecting(final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onCalleeConnecting");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCalleeConnecting(talk);
                }
            }
        });
    }

    @Override
    public void onActive(final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onActive");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onActive(talk);
                }
            }
        });
    }

    @Override
    public void onStopped(final int stopReason, final String message, final Talk talk) {
        // The stop reason and message appear in the log as errCode and errMsg.
        Logger.w("DORSARIX_VideoCallListenerProxy", "onStopped: errCode=" + stopReason + ", errMsg=" + message);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStopped(stopReason, message, talk);
                }
            }
        });
    }

    /**
     * quality is passed through unchanged, with no range check here.
     */
    @Override
    public void onNetworkQuality(final int quality, final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onNetworkQuality: quality=" + quality);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNetworkQuality(quality, talk);
                }
            }
        });
    }

    @Override
    public void onMediaStatistics(final MonitorStats monitorStats, final Talk talk) {
        // The stats are serialized to JSON for the log on the caller's thread each time, whether
        // or not a listener is set, and the log label reads onRoomNetworkQuality.
        Logger.w("DORSARIX_VideoCallListenerProxy", "onRoomNetworkQuality: monitorStats=" +
                JSON.toJSONString(monitorStats));
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMediaStatistics(monitorStats, talk);
                }
            }
        });
    }

    @Override
    public void onDtmfData(final String dataFormat, final long data, final Talk talk) {
        // This is logged under the onPeerVideoModeChanged label, with the long value shown as
        // timestamp, so DTMF events appear in logs under that label.
        Logger.w("DORSARIX_VideoCallListenerProxy", "onPeerVideoModeChanged: dtmf=" + dataFormat + ", timestamp=" + data);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDtmfData(dataFormat, data, talk);
                }
            }
        });
    }

    @Override
    public void onConnected(final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onConnected");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected(talk);
                }
            }
        });
    }

    /**
     * The method name keeps the interface's spelling, so renaming it here alone would break the
     * override.
     */
    @Override
    public void onStoppping(final int stopReason, final String message, final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onStoppping: errCode=" + stopReason + ", errMsg=" + message);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStoppping(stopReason, message, talk);
                }
            }
        });
    }

    /**
     * VideoCallImpl raises this when the peer unmutes video of media type 2 or 3, and raises
     * onParticipantVideoRemoved when the peer mutes it.
     */
    @Override
    public void onParticipantVideoAdded(final Participant participant, final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onParticipantVideoAdded: participant=" + participant);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onParticipantVideoAdded(participant, talk);
                }
            }
        });
    }

    @Override
    public void onParticipantVideoRemoved(final Participant participant, final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onParticipantVideoRemoved: participant=" + participant);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onParticipantVideoRemoved(participant, talk);
                }
            }
        });
    }

    /**
     * Raised from VideoCallImpl.applyPeerVideoMode after the mode has already been applied.
     */
    @Override
    public void onPeerVideoModeChanged(final boolean modeEnable, final Talk talk) {
        Logger.w("DORSARIX_VideoCallListenerProxy", "onPeerVideoModeChanged: enabled=" + modeEnable);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPeerVideoModeChanged(modeEnable, talk);
                }
            }
        });
    }

    @Override
    public void onCameraSwitchDone(final boolean isFront) {
        // The flag is logged as success, though the listener receives it as isFront.
        Logger.w("DORSARIX_VideoCallListenerProxy", "onCameraSwitchDone: success=" + isFront);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCameraSwitchDone(isFront);
                }
            }
        });
    }
}
