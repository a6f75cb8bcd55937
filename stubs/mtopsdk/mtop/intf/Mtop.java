package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MTOP SDK's client instances, one per instance id (smallest form the shell's
 * update needs).
 */
public class Mtop {

    private static final Map<String, Mtop> instances = new HashMap<String, Mtop>();

    private final String instanceId;
    private final Context context;

    private Mtop(String instanceId, Context context) {
        this.instanceId = instanceId;
        this.context = context;
    }

    public static synchronized Mtop instance(String instanceId, Context context) {
        Mtop mtop = instances.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId, context == null ? null : context.getApplicationContext());
            instances.put(instanceId, mtop);
        }
        return mtop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }
}
