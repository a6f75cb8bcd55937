/*
 * Answers JavaScript bridge calls from web pages: execute routes each action name to a handler,
 * which parses the JSON params string and replies through the WVCallBackContext with success or
 * error. The handlers copy to the clipboard, run identity verification through RPSDK, open URLs,
 * check installed packages, commit tracking events, report SDK and environment info, and queue
 * tail bridge calls. mContext and mWebView come from WVApiPlugin. openWindow needs mContext to be
 * an Activity when it falls back to a new WindvaneActivity. It starts that activity with request
 * code 0x6f, which WindvaneActivity.onActivityResult checks.
 */
package com.syrelia.mytel.windvane.bridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.monitor.UserTrackUtil;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;

import com.alibaba.security.rp.RPSDK;
import com.syrelia.mytel.windvane.WindvaneActivity;
import com.taobao.android.nav.Nav;

import app.common.AppHelper;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS Bridge
 * 移动App，统计PV，查询Android应用安装信息
 */
public class BaseWVPlugin extends WVApiPlugin{

    /**
     * False tells the bridge this plugin does not know the action; every known action returns true
     * even when its handler replies with an error.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("isWindVaneSDK".equals(action)) {
            isWindVaneSDK(callback, params);
        } else if("plusUT".equals(action)){
            plusUT(callback, params);
        } else if("commitUTEvent".equals(action)){
            commitUTEvent(callback, params);
        } else if( "isInstall".equals(action) ) {
            isInstall(callback, params);
        } else if( "isAppsInstalled".equals(action) ) {
            isAppsInstalled(callback, params);
        } else if( "copyToClipboard".equals(action)) {
           copyToClipboard(callback, params);
        } else if( "openWindow".equals(action)) {
            openWindow(params, callback);
        } else if( "startPR".equals(action) ) {
            startPR(callback, params);
        } else if( "addTailJSBridge".equals(action) ) {
            addTailJSBridge(callback, params);
        }else {
            return false;
        }
        return true;
    }

    /**
     * 复制参数到剪贴板
     * @param param 字符串 JSON 字符串
     *              {
 *                      "text": ""
 *                  }
     */
    private void copyToClipboard(WVCallBackContext callback, String param) {
        // Starts as a parameter error and is replaced only once the text is on the clipboard.
        WVResult res = new WVResult("HY_PARAM_ERR");
        String text = null;
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject paramJson = new JSONObject(param);
                if(paramJson.has("text")) {
                    text = paramJson.getString("text");
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text also serves as the clip's label.
                    ClipData cData = ClipData.newPlainText(text, text);
                    clipboardManager.setPrimaryClip(cData);
                    res = new WVResult("HY_SUCCESS");
                    callback.success(res);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for empty params, a missing "text" key or unparsable JSON; each gets the same
        // error.
        res.addData("msg", "HY_PARAM_ERR");
        callback.error(res);
    }

    /**
     * Starts identity verification with the "prToken" from params and replies later from RPSDK's
     * completion callback; a missing token or bad JSON is rejected at once.
     */
    public void startPR(WVCallBackContext callback, String param) {
        WVResult res = new WVResult("HY_PARAM_ERR");
        String prToken = null;
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject paramJson = new JSONObject(param);
                if(paramJson.has("prToken")) {
                    prToken = paramJson.getString("prToken");
                    // The return after this call leaves the reply solely to onAuditResult.
                    RPSDK.start(prToken, AppHelper.getApplication(), new RPSDK.RPCompletedListener(){
                        @Override
                        public void onAuditResult(RPSDK.AUDIT audit) {
                            // 认证结果回调
                            if (audit != null) {
                                // 认证通过
                                if (audit.getAudit() == RPSDK.AUDIT.AUDIT_PASS.getAudit()) {

                                    // Both passed and in-review outcomes are reported as success,
                                    // so the page must read "ret" to tell them apart.
                                    WVResult result = new WVResult("HY_Success");
                                    result.addData("msg","认证通过");
                                    result.addData("ret","AUDIT_PASS");
                                    callback.success(result);
                                }
                                // 认证中
                                else if ( audit.getAudit() == RPSDK.AUDIT.AUDIT_IN_AUDIT.getAudit()) {

                                    WVResult result = new WVResult("HY_Success");
                                    result.addData("msg","认证审核中");
                                    result.addData("ret","AUDIT_IN_AUDIT");
                                    callback.success(result);
                                }
                                // 认证不通过
                                else {
                                    // Failure outcomes reuse the outer HY_PARAM_ERR result and add
                                    // "ret"; an outcome matching none of the three gets only
                                    // "msg".
                                    if (audit.getAudit() == RPSDK.AUDIT.AUDIT_EXCEPTION.getAudit()) {
                                        res.addData("ret","AUDIT_EXCEPTION");
                                    } else if (audit.getAudit() == RPSDK.AUDIT.AUDIT_NOT.getAudit()) {
                                        res.addData("ret","AUDIT_NOT");
                                    } else if (audit.getAudit() == RPSDK.AUDIT.AUDIT_FAIL.getAudit()) {
                                        res.addData("ret","AUDIT_FAIL");
                                    }
                                    res.addData("msg","认证失败");
                                    callback.error(res);
                                }
                            } else {

                                res.addData("msg","认证结果为空");
                                callback.error(res);
                            }
                        }
                    });
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Bad JSON replies with its own message and returns, skipping the generic error
                // below.
                res.addData("msg","认证失败,数据异常");
                callback.error(res);
                return;
            }
        }
        res.addData("msg", "HY_PARAM_ERR");
        callback.error(res);
    }

    /**
     * Tries three routes in order: the Nav router, then the current web view, then a new
     * WindvaneActivity started for result.
     */
    public final void openWindow(String params, WVCallBackContext callback) {
        String url = null;
        try {
            JSONObject e = new JSONObject(params);
            // A missing "url" key throws JSONException, which ends in a bare error reply.
            url = e.getString("url");
        } catch (JSONException e) {
            TaoLog.e("WVWindow", "openWindow: param parse to JSON error, param=" + params);
            callback.error();
            return;
        }
        Intent i = new Intent();
        Uri uri = Uri.parse(url);
        if (Nav.from(this.mContext).toUri(url)) {
            callback.success();
        } else {
            // Loaded into the current page only when the view is a WVUCWebView with UC kernel
            // support and an extension; otherwise a new window opens.
            if (this.mWebView instanceof WVUCWebView && WVUCWebView.getUCSDKSupport() && ((WVUCWebView)this.mWebView).getUCExtension() != null) {
                this.mWebView.loadUrl(url);
                callback.success();
            } else {
                i.setData(uri);
                i.setClass(this.mContext, WindvaneActivity.class);
                i.addCategory("com.taobao.intent.category.MORE_WINDOW");
                if(this.mContext instanceof Activity) {
                    ((Activity)this.mContext).startActivityForResult(i, 0x6f);
                    callback.success();
                } else {
                    WVResult result = new WVResult();
                    result.addData("errorInfo", "Your context is not Activity");
                    callback.error(result);
                }
            }
        }
    }

    /**
     * 批量判断是否安装了指定列表app
     */
    public void isAppsInstalled(WVCallBackContext callback, String param) {
        // Params map each name to an object holding an "android" package name, e.g.
        // {"app1":{"android":"com.x.y"}} yields {"app1":"1"} when installed, else "0".
        try {
            JSONObject paramsObj = new JSONObject(param);
            Iterator it = paramsObj.keys();
            WVResult result = new WVResult();
            PackageManager packageManager = mContext.getPackageManager();
            while( it.hasNext() ) {
                String key = (String)it.next();
                String trigger = null;
                try {
                    // A non-object value yields "0" and skips the lookup; a missing "android" key
                    // gives an empty name that will not match a package.
                    trigger = paramsObj.getJSONObject(key).optString("android");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.addData(key, "0");
                    continue;
                }

                PackageInfo packageInfo = null;
                try {
                    // An absent package throws; any exception leaves packageInfo null, so the key
                    // reports "0".
                    packageInfo = packageManager.getPackageInfo(trigger, 0);
                } catch (Exception e) {
                }
                result.addData(key, packageInfo==null?"0":"1");
            }

            result.setSuccess();
            callback.success(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a failure to parse the outer object fails the whole call.
            callback.error();
        }
    }


    /**
     * 记录 page 数据
     */
    public void plusUT(final WVCallBackContext callback, String param) {
        // Short-key form of event tracking: eid, a1, a2, a3 and an optional args object; any
        // missing required key ends in HY_PARAM_ERR.
        boolean success = false;
        int eventId;
        String arg1;
        String arg2;
        String arg3;
        String[] argArray = null;
        try {
            JSONObject paramsObj = new JSONObject(param);
            eventId = paramsObj.getInt("eid");
            arg1 = paramsObj.getString("a1");
            arg2 = paramsObj.getString("a2");
            arg3 = paramsObj.getString("a3");

            // An empty array when args is absent, so the commit never gets null.
            argArray = new String[0];
            if( paramsObj.has("args") ) {
                JSONObject args = paramsObj.getJSONObject("args");
                if( args!=null ) {
                    argArray = new String[args.length()];
                    Iterator it = args.keys();
                    int aIter = 0;
                    while( it.hasNext() ) {
                        String key = (String)it.next();
                        // Each arg is flattened to "key=value", e.g. {"page":"home"} gives
                        // "page=home", in the order the keys iterator returns them.
                        argArray[aIter++] = String.format("%s=%s", key, args.getString(key));
                    }
                }
            }

            // && binds before ||, so only IDs 9100 to 9199, or exactly 19999, are committed; any
            // other ID is reported as a parameter error.
            if ( eventId >= 9100 && eventId < 9200 || eventId == 19999 ) {
                success = true;
                UserTrackUtil.commitEvent(eventId, arg1, arg2, arg3, argArray);
            }
        } catch(JSONException e) {
        }

        WVResult result = new WVResult();
        if(success) {
            callback.success(result);
            // The debug line is written after the reply and only while logging is on.
            if(TaoLog.getLogStatus()) {
                StringHelper.logDebugTao("plusUT: param=", param, "Base");
            }
        } else {
            TaoLog.e("Base", "plusUT: parameter error, param=" + param);
            result.setResult("HY_PARAM_ERR");
            callback.error(result);
        }
    }

    /**
     * Long-key form of event tracking; unlike plusUT, the "args" object is required, and a missing
     * one throws and ends in HY_PARAM_ERR.
     */
    public void commitUTEvent(WVCallBackContext wvCallBackContext, String s) {
        boolean success = false;

        int eventId;
        String arg1;
        String arg2;
        String arg3;
        String[] argArray = null;

        try {
            JSONObject paramsObj = new JSONObject(s);
            eventId = paramsObj.getInt("eventId");
            arg1 = paramsObj.getString("arg1");
            arg2 = paramsObj.getString("arg2");
            arg3 = paramsObj.getString("arg3");

            JSONObject args = paramsObj.getJSONObject("args");
            if( args!=null ) {
                argArray = new String[args.length()];
                Iterator it = args.keys();
                int aIter = 0;
                while( it.hasNext() ) {
                    String key = (String)it.next();
                    argArray[aIter++] = String.format("%s=%s", key, args.getString(key));
                }
            }

            // Only this single event ID is committed; every other ID gets a parameter error.
            if ( 0xFB93 == eventId ) {
                success = true;
                UserTrackUtil.commitEvent(eventId, arg1, arg2, arg3, argArray);
            }
        } catch (JSONException e) {
        }

        WVResult result = new WVResult();
        if(success) {
            wvCallBackContext.success(result);
            if(TaoLog.getLogStatus()) {
                StringHelper.logDebugTao("commitUTEvent: param=", s, "Base");
            }
        } else {
            TaoLog.e("Base", "commitUTEvent: parameter error, param=" + s);
            result.setResult("HY_PARAM_ERR");
            wvCallBackContext.error(result);
        }
    }

    /**
     * Replies success when the package named by "android" is installed and error otherwise, both
     * with an empty result, so the page reads the answer from which callback fires.
     */
    public void isInstall(WVCallBackContext callback, String param) {
        String triggerInfo = null;
        try {
            JSONObject paramObj = new JSONObject(param);
            triggerInfo = paramObj.getString("android");
        } catch (JSONException e) {
            // On a parse error triggerInfo stays null and the lookup still runs with it.
            StringHelper.logErrorTao("isInstall parse params error, params: ", param, "Base");
        }

        WVResult result = new WVResult();
        boolean bRet = CommonUtils.isAppInstalled(mContext, triggerInfo);
        if (TaoLog.getLogStatus()) {
            TaoLog.d("Base", "isInstall " + bRet + " for package " + triggerInfo);
        }
        if (bRet) {
            callback.success(result);
        } else {
            callback.error(result);
        }
    }
    /**
     * 判断WindVane版本
     */
    public void isWindVaneSDK(WVCallBackContext wvCallBackContext, String s) {

        String os = "android";
        // The reported version is this fixed string, whatever library is linked.
        String version = "8.0.0";
        String env = "daily";
        // Every branch overwrites the initial "daily"; any env other than DAILY or PRE is reported
        // as "release".
        if( EnvEnum.DAILY.equals(GlobalConfig.env)) {
            env = "daily";
        } else if(EnvEnum.PRE.equals(GlobalConfig.env)) {
            env = "pre";
        } else {
            env = "release";
        }

        String container = "WVUCWebView";
        // Any web view that is not a WVWebView is reported as "WVUCWebView".
        if( this.mWebView instanceof WVWebView) {//如果是系统内核
            container = "WVWebView";
        }

        WVResult result = new WVResult();
        result.addData("os",os);
        result.addData("version",version);
        if(TaoLog.getLogStatus()) {
            TaoLog.d("Base", "isWindVaneSDK: version=" + version);
        }
        result.addData("env",env);
        result.addData("container", container);
        wvCallBackContext.success(result);
    }

    /**
     * Queues a bridge call in WVJsBridge's shared tail list: className, handlerName and params
     * become a WVCallMethodContext bound to this plugin's web view. Both callbacks are empty, so
     * the page is never told the call's outcome; success here only means it was queued.
     */
    public void addTailJSBridge(WVCallBackContext context, String param) {
        try {
            JSONObject paramsObj = new JSONObject(param);
            String className = paramsObj.getString("className");
            String handlerName = paramsObj.getString("handlerName");
            String bridgeParam = paramsObj.getString("params");

            WVCallMethodContext jsBridgeContext = new WVCallMethodContext();
            jsBridgeContext.objectName = className;
            jsBridgeContext.methodName = handlerName;
            jsBridgeContext.params = bridgeParam;
            jsBridgeContext.webview = this.mWebView;
            jsBridgeContext.succeedCallBack = new IJsApiSucceedCallBack() {
                @Override
                public void succeed(String s) {

                }
            };

            jsBridgeContext.failedCallBack = new IJsApiFailedCallBack() {
                @Override
                public void fail(String s) {

                }
            };

            // The list is created on first use and lives on the singleton, so every caller adds to
            // the same list.
            if (WVJsBridge.getInstance().mTailBridges == null) {
                WVJsBridge.getInstance().mTailBridges = new ArrayList();
            }

            WVJsBridge.getInstance().mTailBridges.add(jsBridgeContext);

            TaoLog.i("Base", "addTailJSBridge : " + param);
            context.success();
        } catch (Exception ignore) {
            // A missing key or bad JSON adds nothing and replies with a bare error.
            context.error();
        }

    }
}
