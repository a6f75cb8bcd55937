/*
 * Holds an entry's creation time in milliseconds and its status code.
 */
package app.audio.room;

public class PendingMessage {
    public long time;
    public int code;
}
