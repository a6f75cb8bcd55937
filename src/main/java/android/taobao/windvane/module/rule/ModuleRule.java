/*
 * Supplies plugin rules for modules. It returns them at once from WapRuleParser's memory and
 * storage cache, or downloads them with RuleDownloader on the shared thread pool. A download
 * reports back through callback on the worker thread, which saves the rule and, unless the
 * download was silent, posts a result code to a main-looper Handler. handleMessage turns that code
 * into a call on the single stored RuleInfoListener. A set of module names keeps at most one
 * listener-reporting download per module running at a time.
 */
package android.taobao.windvane.module.rule;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.connect.WebListener;
import android.taobao.windvane.h5UrlPlugin.RuleTokenException;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginService;
import android.taobao.windvane.thread.WVThreadPool;
import android.taobao.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;

/**
 * H5->插件的规则获取，异步或直接取回
 * 
 * 
 */
public class ModuleRule implements Handler.Callback, WebListener {
    
    private static final String TAG = "ModuleRule";

    private WapRuleParser mParser = new WapRuleParser();

    /**
     * Names of modules with a listener-reporting download in flight; access is synchronized on the
     * set itself, and callback's finally block removes the module.
     */
    private HashSet<String> mThreadSet = new HashSet<String>();

    /**
     * Bound to the main looper, so handleMessage and every listener call run on the main thread.
     */
    private Handler mHandler;

    private RuleInfoListener mListener;

    /**
     * These codes serve both as message what values and as the result code passed to the listener.
     */
    public static final int RULE_SUCCESS = 0;
    public static final int RULE_ERROR_UNKNOW = 1;
    public static final int RULE_ERROR_TOKEN = 2;
    
    /**
     * Header key that RuleDownloader fills with the module name; callback reads it back to know
     * which module the data belongs to.
     */
    public static final String MODULE_NAME = "moduleName";

    public ModuleRule(Application context) {
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 获取模块的插件配置信息，同步接口。 配置数据由文件持久化缓存和远程服务器管理。 本方法接口安全，如果调用时本地的配置数据已过期，系统会自动从远程刷新数据并持久化到本地
     * 
     * @param pkgName
     * @return WVH5UrlPluginRuleModel.如果value为null，则该模块不需使用插件，pkgName不能为null
     */
    public WVH5UrlPluginRuleModel getRuleInfo(String pkgName) {
        if (pkgName == null) {
            return null;
        } else {
            WVH5UrlPluginRuleModel rule = mParser.getRule(pkgName);
            if (rule != null) {
                // A stale rule is still returned at once; the refresh runs with token 5, so its
                // result updates the cache without reaching the listener.
                if (mParser.isRuleNeedUpdate(pkgName)) {
                    // 5: 静默更新，回调时不通知监听者
                    WVThreadPool.getInstance().execute(
                            new RuleDownloader(pkgName, this, 5));
                }
                return rule;
            } else if (WVH5UrlPluginService.isRegisteredH5UrlPluginRuleHandler()) {
                return WVH5UrlPluginService.registeredH5UrlPluginRuleHandler().getRuleInfo(pkgName);
            } else {
                return null;
            }
        }
    }

    /**
     * 获取模块的插件配置信息，异步接口。 配置数据由文件持久化缓存和远程服务器管理。 本方法接口安全，如果调用时本地的配置数据已过期，系统会自动从远程刷新数据并持久化到本地
     * 
     * @param pkgName
     *            模块名
     * @param listener
     * 
     */
    public void getRuleInfoAync(String pkgName, RuleInfoListener listener) {
        synchronized (mThreadSet) {
            // A second request for a module that is already downloading schedules nothing and only
            // logs.
            if(!mThreadSet.contains(pkgName)){
                mThreadSet.add(pkgName);
                WVThreadPool.getInstance().execute(new RuleDownloader(pkgName, this, 4));
            }else if(TaoLog.getLogStatus()){
                TaoLog.d(TAG, "getRuleInfoAync-"+pkgName+" thread is running");
            }
        }
        // There is one listener field, so this call replaces the listener for every pending
        // result, including results for other modules.
        mListener = listener;
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (mParser != null) {
            mParser.destroy();
        }
        if(mThreadSet != null){
            synchronized (mThreadSet) {
                mThreadSet.clear();
            }
        }
    }

    @Override
    public void callback(byte[] data, Map<String, String> headers, int token) {
        // The code starts as an unknown error and changes only on a parsed outcome.
        Message msg = Message.obtain();
        msg.what = RULE_ERROR_UNKNOW;
        String module = headers == null ? null : headers.get(MODULE_NAME);
        try {
            if (data == null || headers == null) {
                msg.what = RULE_ERROR_UNKNOW;
                // Returning here still runs the finally block, so the module is released and an
                // error is posted.
                return;
            }
            String content = new String(data, "UTF-8");
            if (TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "callback. content=" + content + ";silent" + token);
            }
            if (mParser != null) {
                try {
                    // saveRule returns null for empty or unparsable content, so this can post
                    // success with a null rule, which handleMessage reports as a system error.
                    WVH5UrlPluginRuleModel rule = mParser.saveRule(module, content);
                    msg.what = RULE_SUCCESS;
                    msg.obj = rule;
                } catch (JSONException e) {
                    TaoLog.e(TAG, "callback error. JSONException: module="+module+";content=" +content);
                    msg.what = RULE_ERROR_UNKNOW;
                } catch (RuleTokenException e) {
                    TaoLog.e(TAG, "callback error. RuleTokenException: module="+module+";content=" +content);
                    msg.what = RULE_ERROR_TOKEN;
                }
            }
        } catch (UnsupportedEncodingException e) {
            msg.what = RULE_ERROR_UNKNOW;
        }finally{
            if(mThreadSet != null){
                synchronized (mThreadSet) {
                    mThreadSet.remove(module);
                }
            }
            // Token 5 marks a silent refresh whose outcome is not posted.
            if(token != 5){
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean bHandle = true;
        switch (msg.what) {
            case RULE_SUCCESS:
                if (mListener != null) {
                    if (msg.obj != null) {
                        WVH5UrlPluginRuleModel rule = (WVH5UrlPluginRuleModel) msg.obj;
                        mListener.onRuleGetResult(RULE_SUCCESS, "SUCCESS", rule.module, rule);
                    }else{
                        mListener.onRuleGetResult(RULE_ERROR_UNKNOW, "系统错误", "", null);
                    }
                }
                break;
            case RULE_ERROR_UNKNOW:
                if (mListener != null) {
                    mListener.onRuleGetResult(RULE_ERROR_UNKNOW, "未知错误", "", null);
                }
                break;
            case RULE_ERROR_TOKEN:
                if (mListener != null) {
                    mListener.onRuleGetResult(RULE_ERROR_TOKEN, "数据校验出错", "", null);
                }
                break;
            default:
                // Unknown codes return false so the Handler's own handling can take the message.
                bHandle = false;
        }
        return bHandle;
    }
}
