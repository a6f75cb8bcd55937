/*
 * Forwards scene boosts, resource requests and scene-status updates to OifaceManager as JSON
 * strings, and relays system-status reports back to a caller's callback. The constructor records
 * in a JVM system property whether getVersion returned a non-empty string, and works reads that
 * property back with a default of false. submit builds a JSON object from sceneId, tag and an
 * optional detail, with apply fixed to 1. cancel always answers code 2. querySystemStatus keeps
 * its callback in one static field, so each call replaces the previous one.
 */
package com.taobao.android.hresource.interactors;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oppo.oiface.CallBack;
import com.oppo.oiface.OifaceManager;
import com.taobao.android.hresource.callback.SystemStatusCallback;
import com.taobao.android.hresource.model.ResourceInfo;
import com.taobao.android.hresource.model.SceneStatus;
import com.taobao.android.hresource.model.SystemStatus;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Oppo系统资源调度器
 */
public class OppoResourceInteractor implements ResourceInteractor {

  private static final boolean DEBUG = false;

  private static final String TAG = "OppoResource";
  /**
   * The tag fills the "pkg" key. For example, sceneId 3, tag "home" and timestamp 1000 give
   * {"sceneId": 3,"apply": 1,"pkg": "home","timestamp": 1000}.
   */
  private static final String INFO_FORMAT =
      "{\"sceneId\": %d," +
          "\"apply\": %d," +
          "\"pkg\": \"%s\"," +
          "\"timestamp\": %d}";

  private static final String DETAIL_INFO_FORMAT =
      "{\"sceneId\": %d," +
          "\"apply\": %d," +
          "\"pkg\": \"%s\"," +
          "\"detail\": \"%s\"," +
          "\"timestamp\": %d}";

  private static final String BIZ_ID = "oppoCPUResource";

  // OifaceManager only holds the registered callback weakly; keep it reachable here.
  private static CallBack sSystemCallBack;

  public OppoResourceInteractor() {
    // Stores "true" or "false" under BIZ_ID; every new instance overwrites the value set by
    // earlier ones.
    System.setProperty(BIZ_ID, "" + !TextUtils.isEmpty(getVersion()));
  }

  @Override
  public String getName() {
    return "OppoResourceInteractor";
  }

  @Override
  public String getSimpleName() {
    return "oppo";
  }

  @Override
  public boolean works() {
    try {
      return Boolean.valueOf(System.getProperty(BIZ_ID, "false"));
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return false;
  }

  @Override
  public ErrorCodeMsg submit(int sceneId, String bizId, String tag, String detail, Object... args) {
    long timeStamp = System.currentTimeMillis();
    // Null or empty detail selects the format without "detail". Locale.US keeps the %d digits
    // ASCII whatever the device locale.
    String info = TextUtils.isEmpty(detail)
        ? String.format(Locale.US, INFO_FORMAT, sceneId, 1, tag, timeStamp)
        : String.format(Locale.US, DETAIL_INFO_FORMAT, sceneId, 1, tag, detail, timeStamp);
    try {
      byte[] bytes = info.getBytes("UTF8");
      info = new String(bytes, "UTF8");
    } catch (UnsupportedEncodingException e) {
    }
    // A true result maps to code 1, anything else to -1.
    if (OifaceManager.getInstance().c(info)) {
      return new ErrorCodeMsg(1);
    }
    return new ErrorCodeMsg(-1);
  }

  @Override
  public ErrorCodeMsg cancel(int sceneId, Object... args) {
    //not support
    return new ErrorCodeMsg(2);
  }

  @Override
  public boolean applyResource(ResourceInfo info) {
    // fastjson turns the ResourceInfo fields into JSON keys; the boolean result is returned
    // unchanged.
    return OifaceManager.getInstance().a(JSON.toJSONString(info));
  }

  @Override
  public void updateSceneStatus(final SceneStatus status) {
    // The status goes through the same call submit uses, and its boolean result is discarded.
    OifaceManager.getInstance().c(JSON.toJSONString(status));
  }

  @Override
  public void querySystemStatus(final SystemStatusCallback callback) {
    OifaceManager instance = OifaceManager.getInstance();
    // Each report string is parsed into a SystemStatus and handed to the caller's callback, which
    // must therefore be non-null.
    CallBack systemCallBack = new CallBack() {
      @Override
      public void systemCallBack(String s) {
        SystemStatus status = JSON.parseObject(s, SystemStatus.class);
        callback.onReportStatus(status);
      }
    };
    // register the callback only when the oiface service is connected
    if (OifaceManager.b != null) {
      try {
        // When the static field checked above is null, nothing is stored and the callback is never
        // invoked.
        sSystemCallBack = systemCallBack;
        instance.a = new WeakReference<>(systemCallBack);
        OifaceManager.b.onAppRegister();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String getVersion() {
    // Its emptiness at construction decides what works later reports.
    return OifaceManager.getInstance().b();
  }
}
