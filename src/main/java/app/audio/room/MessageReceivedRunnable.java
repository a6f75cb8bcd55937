/*
 * Runnable that hands one MQTT message to the transport's callback, as read when it runs, and does
 * nothing if no callback is set.
 */
package app.audio.room;

import android.text.TextUtils;

import com.dorsarix.rtc.MqttTransport;

public class MessageReceivedRunnable implements Runnable {
    public final MqttTransport transport;
    public final String topic;
    public final String message;

    public MessageReceivedRunnable(MqttTransport transport, String topic, String message) {
        this.transport = transport;
        this.topic = topic;
        this.message = message;
    }

    @Override
    public void run() {
        // Only a non-empty topic equal to the token's current data topic yields 1001, so a null or
        // empty topic always yields 1000.
        if (transport.callback != null) {
            // 1001 for messages on the data topic, 1000 for all others
            transport.callback.onMessageReceived(
                    !TextUtils.isEmpty(topic) && topic.equals(transport.context.token.dataTopic) ?
                            1001 :
                            1000, message);
        }
    }
}
