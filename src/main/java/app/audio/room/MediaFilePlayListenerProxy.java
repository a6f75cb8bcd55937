/*
 * Wraps a MediaFilePlayListener and relays its completed and failed callbacks through
 * ThreadHelper.postMain, logging each one first on the calling thread.
 */
package app.audio.room;

import com.dorsarix.rtc.MediaFilePlayListener;
import com.dorsarix.tools.Logger;

public class MediaFilePlayListenerProxy implements MediaFilePlayListener {

    /**
     * Read when each posted Runnable runs, so clearing it drops deliveries already queued.
     */
    public MediaFilePlayListener listener;

    public MediaFilePlayListenerProxy(MediaFilePlayListener l) {
        this.listener = l;
    }

    @Override
    public void onMediaFilePlayCompleted() {
        Logger.w("MediaFilePlayListenerProxy", "onMediaFilePlayCompleted");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMediaFilePlayCompleted();
                }
            }
        });
    }
    @Override
    public void onMediaFilePlayFailed() {
        // Failure is logged at warning level, the same as completion.
        Logger.w("MediaFilePlayListenerProxy", "onMediaFilePlayFailed");
        ThreadHelper.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMediaFilePlayFailed();
                }
            }
        });
    }
}
