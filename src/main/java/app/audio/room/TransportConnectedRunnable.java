/*
 * Runnable posted to the main thread after a successful token upload from TOKENING; it calls
 * onTransportConnected on the callback if one is set.
 */
package app.audio.room;

import com.dorsarix.rtc.MqttTransport;

public class TransportConnectedRunnable implements Runnable {
    public final MqttTransport transport;

    public TransportConnectedRunnable(MqttTransport transport) {
        this.transport = transport;
    }

    @Override
    public void run() {
        if (transport.callback != null) {
            transport.callback.onTransportConnected();
        }
    }
}
