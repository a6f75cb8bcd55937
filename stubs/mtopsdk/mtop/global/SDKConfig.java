// Stand-in for the MTOP SDK's global settings: read from the default Mtop instance and XState.
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.xstate.XState;

public class SDKConfig {

    private static final SDKConfig instance = new SDKConfig();

    public static SDKConfig getInstance() {
        return instance;
    }

    public Context getGlobalContext() {
        return Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, null).getContext();
    }

    public String getGlobalAppKey() {
        String appKey = XState.getValue("appKey");
        return appKey != null || getGlobalContext() == null ? appKey : Mtop.instance(getGlobalContext()).getAppKey();
    }

    /** The signer of the default instance: the SDK's own SignImpl with the app key pair. */
    public mtopsdk.security.ISign getGlobalSign() {
        mtopsdk.security.SignImpl signer = new mtopsdk.security.SignImpl();
        signer.init(getGlobalContext(), 0);
        signer.setAppKeyPair(getGlobalAppKey(), System.getProperty("mtop.appSecret", ""));
        return signer;
    }

    public String getGlobalDeviceId() {
        return XState.getValue("deviceId");
    }
}
