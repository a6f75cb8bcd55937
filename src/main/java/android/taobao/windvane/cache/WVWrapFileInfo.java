/*
 * Serves cached web resources to a WebView as WVFileInfo entries extended with a stream and size.
 * isExpired treats an entry as stale once its expiry passes, or when an HTML entry claims more
 * than 30 minutes of remaining life. wrap copies cache metadata into a new instance.
 * wrapperResponse looks the URL up in WVCacheManager. For HTML it returns the cached entry and
 * always starts a background download. For other resources, a cache miss triggers a blocking fetch
 * through the view's handler, and the method returns null when nothing usable comes back.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.connect.WVNetWorkProxy;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.StorageMgr;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.InputStream;

public class WVWrapFileInfo extends WVFileInfo {


    private static String TAG = "WVWrapFileInfo";

    public InputStream inputStream;

    public long size;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    private static final long MAX_AGE_FOR_HTML = 30 * 60 * 1000;

    public boolean isExpired() {


        long expireInterval;

        expireInterval = expireTime - System.currentTimeMillis();
        // Expired when expireTime is already in the past, or when an HTML entry expires more than
        // 30 minutes from now. For example, an HTML entry expiring in 2 hours gives 7,200,000 >
        // 1,800,000 and counts as expired.
        if (expireInterval < 0 || (CommonUtils.isHtml(mimeType) && expireInterval > MAX_AGE_FOR_HTML)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the six metadata fields only; inputStream and size keep their defaults. A null
     * argument yields an empty instance rather than null.
     */
    public static WVWrapFileInfo wrap(WVFileInfo mFileInfo) {
        WVWrapFileInfo mInfo = new WVWrapFileInfo();
        if (mFileInfo != null) {
            mInfo.etag = mFileInfo.etag;
            mInfo.expireTime = mFileInfo.expireTime;
            mInfo.lastModified = mFileInfo.lastModified;
            mInfo.fileName = mFileInfo.fileName;
            mInfo.mimeType = mFileInfo.mimeType;
            mInfo.encoding = mFileInfo.encoding;
        }

        return mInfo;
    }

    public static WVWrapFileInfo wrapperResponse(WebView view, String url,String pageUrl) {
        WVWrapFileInfo retData = null;
        WVWrapFileInfo mFileInfo = WVCacheManager.getInstance().getFromCache(url);
        boolean isHtml = WVUrlUtil.isHtml(url);

        if (isHtml) {
            if (TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "debuginfo Wrap response is html, check and update in background. url: " + url);
            }
            // Called whether or not the cache hit, with the cached entry (possibly null), so HTML
            // is refreshed in the background while any cached copy is returned at once.
            WVCacheManager.getInstance().downloadResource(url, mFileInfo, pageUrl);
            retData = mFileInfo;
            if (retData != null) {
                if (TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "debuginfo Wrap response is html, hit cache. url: " + url);
                }
                
                //count code
                if(WVMonitorService.getPerformanceMonitor() != null){
                	// The hit is reported as status 200 at page level when the requested URL is
                	// the page itself, otherwise as a resource.
                	if(url.equals(pageUrl)){
                		WVMonitorService.getPerformanceMonitor().didGetPageStatusCode(url, 200, 2, "", null, null);
                	}
                	else{
                		WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null, 0);
                	}

                }
            }
        } else {
            retData = mFileInfo;
            if (mFileInfo != null) {
                if (TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "debuginfo Wrap response hit cache. url: " + url);
                }
                
                if(WVMonitorService.getPerformanceMonitor() != null){
                	WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null, 0);
                }
                
                // On a non-HTML cache hit, the proxy's statistics for this URL are reset.
                if(WVNetWorkProxy.getInstance().getNetWorkProxy() != null){
                	WVNetWorkProxy.getInstance().getNetWorkProxy().resetStat(url);
                }
            } else {
                if (TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "debuginfo Wrap response cache not exist or expired, sync from network. url: " + url);
                }
                // When the cache lives on an SD card and the card check fails, no network fetch is
                // attempted and null is returned.
                if (WVCacheManager.getInstance().isSDCard() && !StorageMgr.checkSDCard()) {
                    retData = null;
                } else {
                    // The view must be a WVWebView, or this cast throws ClassCastException; its
                    // handler is passed so the synchronous fetch can notify the page.
                    WVWebView wvWebView = (WVWebView) view;
                    WVWrapFileInfo syncCacheData =
                            WVCacheManager.getInstance().syncGetFromCache(url, mFileInfo,pageUrl, wvWebView.getWVHandler());
                    // A result without a mimeType is treated the same as no result.
                    if (syncCacheData == null || TextUtils.isEmpty(syncCacheData.mimeType)) {
                        retData = null;
                    } else {
                        retData = syncCacheData;
                    }
                }
            }
        }
        return retData;

    }


}
