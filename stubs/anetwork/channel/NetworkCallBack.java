// Stand-in for ANet's callback types; here only the persistent link's message listener.
package anetwork.channel;

public interface NetworkCallBack {
    interface MessageListener {
        void onMsg(String message);
    }
}
