// Stands for the MTOP SDK's request-body source handed to ANet: holds the body bytes.
package mtopsdk.mtop.network;

import anetwork.channel.IBodyHandler;

public class DefaultBodyHandlerImpl implements IBodyHandler {
    private final byte[] data;

    public DefaultBodyHandlerImpl(byte[] data) {
        this.data = data;
    }
}
