/*
 * Runnable posted to the main thread when a token upload succeeds from LOST_TOKENING; it calls
 * onTransportRecovered on the callback if set.
 */
package app.audio.room;

import com.dorsarix.rtc.MqttTransport;

public class TransportRecoveredRunnable implements Runnable{
    public final MqttTransport transport;

    public TransportRecoveredRunnable(MqttTransport transport) {
        this.transport = transport;
    }

    @Override
    public void run() {
        if (transport.callback != null) {
            transport.callback.onTransportRecovered();
        }
    }
}
