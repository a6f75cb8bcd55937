// Stand-in for the ARTC media SDK (com.taobao.artc.api): no native engine here.
// The engine sends its signalling through sendData and receives the server's through rxHanler.
package com.taobao.artc.api;

import java.util.Map;

public abstract class ArtcSignalChannelHandler {
    public interface Receiver {
        void onConnected(Map<String, String> extra);
        void onDisconnected(Map<String, String> extra);
        void onData(String messageId, byte[] data, Map<String, String> extra);
    }

    public Receiver rxHanler;

    public abstract String sendData(byte[] data, Map<String, String> arg);

    public abstract boolean cancelSend(String messageId, Map<String, String> arg);
}
