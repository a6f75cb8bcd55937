package app.audio.room;

import org.artc.webrtc.SurfaceViewRenderer;

/**
 * Gives a video room's engine the view the MCU background is drawn into, on the main thread.
 */
public class McuBackgroundTask implements Runnable {
    public final VideoRoomImpl room;

    public McuBackgroundTask(VideoRoomImpl room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.engine.setBackgroundView(new SurfaceViewRenderer(room.context));
    }
}
