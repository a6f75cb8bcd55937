/*
 * Wraps a CallListener and forwards each call event to it: every callback first logs the event,
 * then wraps the forwarding call in a Runnable handed to ThreadHelper.postMain, so the wrapped
 * listener is reached from whatever thread postMain runs tasks on, not from the caller. The
 * listener field is read only when each Runnable runs, so replacing or clearing it after an event
 * was posted changes or drops that pending delivery. Parameters are final because the anonymous
 * Runnables capture them.
 */
package app.audio.room;

import com.alibaba.fastjson.JSON;
import com.dorsarix.rtc.CallListener;
import com.dorsarix.rtc.MonitorStats;
import com.dorsarix.rtc.Talk;
import com.dorsarix.tools.Logger;

public class CallListenerProxy implements CallListener {

    /**
     * Public and mutable; a null value turns every queued and future event into a no-op.
     */
    public CallListener listener;

    public CallListenerProxy(CallListener l) {
        this.listener = l;
    }

    @Override
    public void onActive(final Talk talk) {
        // Logging happens on the calling thread before the hand-off, so log order follows the
        // order in which events arrive.
        Logger.w("DORSARIX_CallListenerProxy", "onCallActive");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                // Checked inside run rather than before posting, because the field may change
                // between posting and running.
                if (listener != null) {
                    listener.onActive(talk);
                }
            }
        });
    }

    @Override
    public void onCalleeConnecting(final Talk talk) {
        Logger.w("DORSARIX_CallListenerProxy", "onCalleeConnecting");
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
    public void onCalleeRinging(final Talk talk) {
        Logger.w("DORSARIX_CallListenerProxy", "onCallRingingCallee");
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
    public void onConnected(final Talk talk) {
        Logger.w("DORSARIX_CallListenerProxy", "onCallConnected");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected(talk);
                }
            }
        });
    }

    @Override
    public void onDtmfData(final String dtmf, final long time, final Talk talk) {
        // Logged at error level, like the two stop callbacks, while the other events use warning
        // level.
        Logger.e("DORSARIX_CallListenerProxy", "onDtmfData: dtmf=" + dtmf);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDtmfData(dtmf, time, talk);
                }
            }
        });
    }

    @Override
    public void onMediaStatistics(final MonitorStats monitorStats, final Talk talk) {
        // The statistics are serialized to JSON for the log on the calling thread; the same object
        // reference is what gets passed on later.
        Logger.w("DORSARIX_CallListenerProxy", "onRoomNetworkQuality: monitorStats=" + JSON.toJSONString(monitorStats));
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
    public void onNetworkQuality(final int quality, final Talk talk) {
        Logger.w("DORSARIX_CallListenerProxy", "onCallNetworkQuality: quality=" + quality);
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
    public void onStopped(final int code, final String msg, final Talk talk) {
        Logger.e("DORSARIX_CallListenerProxy", "onCallStopped: code=" + code + ", msg=" + msg);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStopped(code, msg, talk);
                }
            }
        });
    }

    @Override
    public void onStoppping(final int code, final String msg, final Talk talk) {
        // Forwards to onStoppping, the interface's own spelling; renaming it only here would break
        // the @Override.
        Logger.e("DORSARIX_CallListenerProxy", "onCallStopping: code=" + code + ", msg=" + msg);
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStoppping(code, msg, talk);
                }
            }
        });
    }
}
