/*
 * Default interceptor: it loads cache rules from local storage on first use, refreshes them from a
 * remote cacheRule.json, decides for each URL whether to intercept it, and builds
 * WebResourceResponse objects from cached files. getCacheRule parses the stored config only when
 * no rules are in memory yet. updateCacheRule replaces both the in-memory map and the stored copy
 * only when a download parses into a non-empty rule set. isUpdating keeps a second refresh from
 * starting while one is in progress.
 */
package android.taobao.windvane.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVConfigUtils;
import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 默认的拦截器实现，实现WVURLCacheInterface定义的方法
 */
public class WVURLCacheDefault implements WVURLCacheInterface {

	private String TAG = WVURLCacheDefault.class.getSimpleName();
	private Map<String, WVURLCaCheRuleData> mCacheruleMap;
	/**
	 * Set from CommonUtils in the constructor; when true, image URLs are never intercepted, even
	 * if a rule matches.
	 */
	private boolean isLowendPhone = true;
	/**
	 * Cleared on every callback path: a missing response, or the finally block after parsing.
	 */
	boolean isUpdating = false;
	private String CacheRuleUrl; 
	private String SPNAME = "WVURLCacheDefault";
	
	public WVURLCacheDefault(Context cxt, String externalUrlCacheDir,int onlineCacheSize) {
		CacheRuleUrl = ApiUrlManager.getConfigUrl("cacheRule.json", "2");
		isLowendPhone = CommonUtils.isLowendPhone();
		WindVaneSDK.initURLCache(cxt, externalUrlCacheDir, onlineCacheSize);
	}
	

	@Override	
	public boolean isCacheEnabled(String url) {
		boolean result = false;
		// 低端机不拦截图片
		if (getCacheRule() != null) {
			// The rule is looked up for images too; the low-end image check below overrides any
			// match.
			WVURLCaCheRuleData rule = WVCacheRuleHelper.isMatched(url, getCacheRule());
			if (isLowendPhone && WVUrlUtil.isImg(url)) {
				result =  false;
			} else if (rule != null) {
				result =  true;
			}
		}
		return result;

	}

	@Override
	public boolean isOpenURLCache() {
		return WVServerConfig.CACHE;
	}

	@Override
	public void updateCacheRule() {
		if (isUpdating) {
			return;
		}
		// Set before the asynchronous connect, so later calls return early until the callback
		// clears it.
		isUpdating = true;
	
		ConnectManager.getInstance().connect(CacheRuleUrl, new HttpConnectListener<HttpResponse>() {
            @Override
            public void onFinish(HttpResponse data, int token){
                // A null response or body ends the update and leaves the current rules and stored
                // data unchanged.
                if (data == null || data.getData() == null) {
                    isUpdating = false;
                    return;
                } else {

                    try {
                        String content = new String(data.getData(), "utf-8");
                        if (TaoLog.getLogStatus()) {
                            TaoLog.d(TAG, "callback: Download config successfully.\n" + "class = " + getClass().getName() + "\ncontent=" + content);
                        }

                        ApiResponse result = new ApiResponse();
                        // The content is parsed twice, once here to check success and again inside
                        // WVCacheRuleHelper.updateCacheRule.
                        if (result.parseJsonResult(content).success) {
                            Map<String, WVURLCaCheRuleData> localrule = WVCacheRuleHelper.updateCacheRule(content);
                            // An empty map, from a parse failure or from having no urlcache
                            // entries, keeps the old rules and stored data, so a bad download does
                            // not wipe them.
                            if (localrule != null && !localrule.isEmpty()) {

                                // The timestamp is stored under the same SPNAME and prefix that
                                // isNeedupdateCacheRule passes to WVConfigUtils.
                                ConfigStorage.putLongVal(SPNAME, getStorageKeyPrefix() + "wv-time", System.currentTimeMillis());
                                ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix() + "wv-data", content);
                                mCacheruleMap = localrule;
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        TaoLog.e(TAG, "config encoding error. " + e.getMessage());
                    } finally {
                        isUpdating = false;
                    }
                }
            }
        });
	}

	@Override
	@SuppressLint("NewApi")
	public WebResourceResponse getCache(WebView webview, String url, String bgreferUrl) {
		WebResourceResponse result = null;
        WVWrapFileInfo fileInfo = WVWrapFileInfo.wrapperResponse(webview, url, bgreferUrl);
		// When wrapperResponse gives no file info, null is returned.
		if (fileInfo != null) {
            // Status 200 is reported only for a non-empty file.
            if(fileInfo.size > 0 && WVMonitorService.getPerformanceMonitor() != null){
                // 默认状态码200
                WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null, 0L);
            }

    		if (TaoLog.getLogStatus()) {
    			TaoLog.d(TAG, "debuginfo WebResourceResponse url ： " + url + " mimetype: " + fileInfo.mimeType + "  info.encoding:" + fileInfo.encoding);
    		}
			result = new WebResourceResponse(fileInfo.mimeType, fileInfo.encoding, fileInfo.inputStream);
		}
		return result;

	}




	// //////////////////////// 读取本地配置数据,更新缓存规则 ////////////////////////////////////////

	/**
	 * 从本地读取配置数据
	 */
	protected String readConfigFile() {
		
		return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() + "wv-data");
	}
	
	@Override
	public Map<String, WVURLCaCheRuleData> getCacheRule(){
		if (mCacheruleMap==null){
			// Loaded only while the map is null; because updateCacheRule returns a map even when
			// parsing fails, a failed load is kept as an empty map until updateCacheRule replaces
			// it.
			mCacheruleMap = WVCacheRuleHelper.updateCacheRule(readConfigFile());
		}
		
		return mCacheruleMap;
	}

	private String getStorageKeyPrefix() {
		String storagePrefix = "";
		
		return storagePrefix;
	}
	
	
	@Override
	public boolean isNeedupdateCacheRule(boolean isBoot) {
		
		return WVConfigUtils.isNeedUpdate(isBoot, SPNAME, getStorageKeyPrefix());
	}



}
