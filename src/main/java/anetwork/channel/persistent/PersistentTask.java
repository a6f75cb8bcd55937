/*
 * Opens a long-lived link: createMainSession wraps this task's config, repeater and statistics in
 * a PersistentResult, sends the socket request through AEngine, then starts the heartbeat and
 * returns the result, from which the caller reads the session.
 */
package anetwork.channel.persistent;

import android.os.Handler;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.anet.AEngine;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.entity.Task;

public class PersistentTask extends Task {

    public PersistentTask(RequestConfig config, ParcelableObject context,
            Handler handler, ParcelableNetworkListener listener) {
        super(config, context, handler, listener);
    }

    public PersistentResult createMainSession() {
        PersistentResult result = new PersistentResult(config, repeater,
            statistcs);

        AEngine.sendSocket(config, result);

        result.startHeartBeat();
        return result;
    }

}
