/*
 * Lets a WindVane web view call the JS APIs stored by name in JsApiRegistry.sJSApiList.
 * registerJsApi2Host registers this class with WVPluginManager under TAG, and WindVane then calls
 * execute with an API name and a parameter string. execute looks up the JsApi, runs it on a new
 * thread, and reports back through the callback: either an error, or a WVResult holding the JSON
 * that the API returned.
 */
package com.ali.money.shield.tornedex.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import app.tornedex.jsapi.JsApi;
import app.tornedex.jsapi.JsApiRegistry;
import app.tornedex.util.LoggerCompat;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * WindVane plugin that runs the SDK's registered JS APIs.
 *
 */
public class SecurityManagerWVJsBridge extends WVApiPlugin implements
    IHostJsBridgeHelper {
  private static Context sJsContext;

  /**
   * The context is kept in a static field, so the last call sets it for every plugin instance.
   */
  public static void init(Context sJsContext) {
    SecurityManagerWVJsBridge.sJsContext = sJsContext;
  }

  @Override
  public boolean execute(final String apiName, final String params,
      final WVCallBackContext callback) {

    // This catch covers only the lookup and the thread start; errors inside the thread go to the
    // inner catch.
    try {
      final JsApi api = JsApiRegistry.sJSApiList.get(apiName);
      // execute returns before the API runs, and the callback is completed later from the
      // background thread.
      new Thread(new Runnable() {

        @Override
        public void run() {

          try {
            if (api == null) {
              callback.error("do not find api : " + apiName);
            } else {

              WVResult result = new WVResult();
              String resultStr = api.invoke(params);
              // A null result gives a success with no data, while a string that is not valid JSON
              // throws and ends in callback.error() with no message.
              if (resultStr != null) {
                result.setData(new JSONObject(resultStr));
              }
              callback.success(result);

            }
          } catch (Exception ex) {
            callback.error();
          }
        }
      }).start();
    } catch (Exception ex) {
      callback.error("error execute api for " + apiName + " : "
          + ex.getMessage());
    }

    // Returns true even for unknown names, because that case is reported through callback.error
    // instead.
    return true;
  }

  @Override
  public void initialize(Context context, IWVWebView webView) {
    super.initialize(context, webView);

  }

  @Override
  public boolean registerJsApi2Host(HashMap<String, JsApi> jsApiList) {
    try {
      // Catching Throwable means any failure here, including a linkage error, makes the method
      // return false.
      WVPluginManager.registerPlugin(TAG, SecurityManagerWVJsBridge.class);
    } catch (Throwable ignore) {
      LoggerCompat.debug("MS-SDK", "Windvane registerPlugin failed.");
      return false;
    }
    return true;
  }

  public static final String TAG = "SecurityManagerWVBridge";

}
