/*
 * Stores a final VideoRoomImpl reference that run never reads; run throws instead of doing work.
 */
package app.audio.room;

public class OwnerRunnable implements Runnable {
    public final VideoRoomImpl owner;

    public OwnerRunnable(VideoRoomImpl videoRoomImpl) {
        this.owner = videoRoomImpl;
    }

    @Override
    public void run() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
