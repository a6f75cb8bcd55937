/*
 * Reacts to the result of uploading the token over MQTT. On success it subscribes at QoS 1 to the
 * conference topic and, when set, the data topic, blocking on each. It then cancels pending
 * handler messages 100 and 101. From TOKENING or LOST_TOKENING it moves the transport to CONNECTED
 * and posts a connected or recovered notice to the main thread. A failed subscription or a failed
 * upload cancels message 101, disconnects only if the transport is still TOKENING, and always
 * reports the error.
 */
package app.audio.room;

import android.text.TextUtils;

import com.dorsarix.rtc.ErrorCode;
import com.dorsarix.rtc.MqttTransport;
import com.dorsarix.tools.Logger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class TokenUploadListener implements IMqttActionListener {
    public final MqttTransport transport;

    public TokenUploadListener(MqttTransport transport) {
        this.transport = transport;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        try {
            // waitForCompletion blocks this callback thread; if this subscription throws, the data
            // topic is never subscribed and control jumps to the catch.
            transport.mqttClient.subscribe(transport.context.token.conferenceTopic, 1).waitForCompletion();

            if (!TextUtils.isEmpty(transport.context.token.dataTopic)) {
                transport.mqttClient.subscribe(transport.context.token.dataTopic, 1).waitForCompletion();
            }

            transport.handler.removeMessages(100);
            Logger.i("DORSARIX_MqttTransport", "upload token success");
            transport.handler.removeMessages(101);

            // In any other state the timers are still cleared, but the state is left alone and no
            // notice is posted.
            if (transport.state == MqttTransport.State.TOKENING) {
                Logger.i("DORSARIX_MqttTransport", "postConnected");
                transport.setState(MqttTransport.State.CONNECTED);
                ThreadHelper.postMain(new TransportConnectedRunnable(transport));
            } else if (transport.state == MqttTransport.State.LOST_TOKENING) {
                Logger.i("DORSARIX_MqttTransport", "postRecovered");
                transport.setState(MqttTransport.State.CONNECTED);
                ThreadHelper.postMain(new TransportRecoveredRunnable(transport));
            }
        } catch (Exception e) {
            transport.handler.removeMessages(101);
            // disconnect
            if (transport.state == MqttTransport.State.TOKENING) {
                // From LOST_TOKENING the transport is not disconnected here, though the error is
                // still reported below.
                transport.disconnect(ErrorCode.ERROR_SUBSCRIBE_FAIL.code,
                        ErrorCode.ERROR_SUBSCRIBE_FAIL.desc);
            }
            transport.reportError(ErrorCode.ERROR_SUBSCRIBE_FAIL.code, ErrorCode.ERROR_SUBSCRIBE_FAIL.desc);
        }
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        transport.handler.removeMessages(101);

        // disconnect
        if (transport.state == MqttTransport.State.TOKENING) {
            transport.disconnect(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code,
                    ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc,
                            "2"));
        }
        transport.reportError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code,
                ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc,
                        "2"));
    }
}
