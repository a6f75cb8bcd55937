package com.ali.money.shield.tornedex.jsbridge;

import app.tornedex.jsapi.JsApi;

import java.util.HashMap;

/**
 * plugin for other custom web view plugin framework like WindVane
 *
 */
public interface IHostJsBridgeHelper {

  /**
   * Implementations return false when the host framework rejects registration.
   */
  boolean registerJsApi2Host(HashMap<String, JsApi> jsApiList);

}
