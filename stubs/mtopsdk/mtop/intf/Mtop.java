// Stand-in for the MTOP SDK's client instance: environment, gateway domain, app key and session.
// Each environment's domain is a setting: system property mtop.domain.online / .prepare / .test
// (defaults: the hosts the code names); mtop.scheme picks http (default) or https.
package mtopsdk.mtop.intf;

import android.content.Context;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class Mtop {

    public static final String DEFAULT_INSTANCE_ID = "INNER";

    private static final Map<String, Mtop> instances = new HashMap<String, Mtop>();

    private final String instanceId;
    private Context context;
    private String ttid;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private volatile String sid;
    private volatile String userId;
    private volatile String deviceId;

    private Mtop(String instanceId, Context context, String ttid) {
        this.instanceId = instanceId;
        this.context = context;
        this.ttid = ttid;
    }

    public static Mtop instance(Context context) {
        return instance(DEFAULT_INSTANCE_ID, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(DEFAULT_INSTANCE_ID, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop = instances.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId, context, ttid);
            instances.put(instanceId, mtop);
        } else {
            if (context != null && mtop.context == null) {
                mtop.context = context;
            }
            if (ttid != null) {
                mtop.ttid = ttid;
            }
        }
        return mtop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    /** host[:port] of the gateway for the selected environment, read from the settings each time. */
    public String getMtopDomain() {
        switch (envMode) {
            case PREPARE:
                return System.getProperty("mtop.domain.prepare", "api.wapa.taobao.com");
            case TEST:
            case TEST_SANDBOX:
                return System.getProperty("mtop.domain.test", "api.waptest.taobao.com");
            default:
                return System.getProperty("mtop.domain.online", "api.m.taobao.com");
        }
    }

    public String getScheme() {
        return System.getProperty("mtop.scheme", "http");
    }

    /** The app key set directly, else SecurityGuard's key at the index set for this environment. */
    public String getAppKey() {
        if (MtopSetting.securityAppKey != null) {
            return MtopSetting.securityAppKey;
        }
        int index = envMode == EnvModeEnum.ONLINE || envMode == EnvModeEnum.PREPARE
                ? MtopSetting.onlineAppKeyIndex : MtopSetting.dailyAppKeyIndex;
        return SecurityGuardManager.getInstance(context).getStaticDataStoreComp().getAppKeyByIndex(index);
    }

    public Mtop registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
        return this;
    }

    /** The older form with the session's ecode (not used by the gateway). */
    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        return registerSessionInfo(sid, userId);
    }

    /** The device id the app registered; sent by nothing here (the gateway needs none). */
    public Mtop registerDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /** The SDK's log switch (logs go to logcat here). */
    public Mtop logSwitch(boolean open) {
        return this;
    }

    public Mtop logout() {
        this.sid = null;
        this.userId = null;
        return this;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
