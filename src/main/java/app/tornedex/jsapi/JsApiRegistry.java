package app.tornedex.jsapi;

import com.ali.money.shield.tornedex.jsbridge.IHostJsBridgeHelper;

import java.util.HashMap;

/**
 * The SDK's JS APIs by name, and the host bridge (WindVane by default) they are offered through.
 */
public class JsApiRegistry {

    public static final HashMap<String, JsApi> sJSApiList = new HashMap<String, JsApi>();

    public static IHostJsBridgeHelper sHostJsBridgeHelper;

    /** A second API of the same name replaces the first. */
    public static void addJsApi(JsApi api) {
        synchronized (sJSApiList) {
            sJSApiList.put(api.getName(), api);
        }
    }

    public static void setHostJsBridgeHelper(IHostJsBridgeHelper helper) {
        sHostJsBridgeHelper = helper;
    }

    /** False when no host bridge is set or the host refuses the APIs. */
    public static boolean registerJSApi2Host() {
        IHostJsBridgeHelper helper = sHostJsBridgeHelper;
        return helper != null && helper.registerJsApi2Host(sJSApiList);
    }
}
