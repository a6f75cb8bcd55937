/*
 * Downloads one resource on a background thread and hands the bytes, headers and LockObject to a
 * listener. run takes the network proxy path when the proxy reports SPDY support for the URL, and
 * plain HTTP otherwise. The SPDY path falls back to HTTP on a null response or on a status other
 * than 200 or 304. Timing and status go to the performance monitor when one is set, then the
 * listener is called once and cleared. An HTTP failure sets lock.result to -1, which
 * WVCacheWrapperStream checks before reading.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.IResponse;
import android.taobao.windvane.connect.WVNetWorkProxy;
import android.taobao.windvane.connect.WebListenerEx;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.util.Map;

public class WVResDownloader implements Runnable {

	private String url;
	private WebListenerEx listener;
	private Map<String, String> httpHeaders;
	private LockObject lock;
	private static String TAG = "WVResDownloader";
	/**
	 * The lock is static, so callbacks from all downloader instances run one at a time.
	 */
	private static Object slock = new Object();

	
	/**
	 * refer is accepted but not stored.
	 */
	public WVResDownloader(String resUrl, Map<String, String> header, WebListenerEx callback, LockObject lock,String refer){
		this.listener = callback;  
        this.url = resUrl;  
        this.httpHeaders = header;  
        this.lock = lock;
	}
	
	@Override
	public void run() {
		long starttime = System.currentTimeMillis();
		// This initial object is always replaced by the result of one of the two branches.
		ResponseData respdata = new ResponseData();  
		if (WVNetWorkProxy.getInstance().getNetWorkProxy()!=null && WVNetWorkProxy.getInstance().getNetWorkProxy().isSupportSpdy(GlobalConfig.context, url)) {
			respdata = requestBySpdy(url);  
		} else {
			respdata = requestByHttp(url);  
		}
		long endtime = System.currentTimeMillis();
		long costtime = endtime - starttime;
		
		if (WVMonitorService.getPerformanceMonitor() != null) {
			WVMonitorService.getPerformanceMonitor().didResourceStartLoadAtTime(url, starttime);
			WVMonitorService.getPerformanceMonitor().didResourceFinishLoadAtTime(url, endtime);
			// When no response was received, the status code reported here is -1.
			WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, respdata.httpCode,
					1, 
					respdata.header, respdata.mNetstat, 
					0L);
		}
		
		synchronized (slock) {
			if (listener != null) {
				listener.callback(respdata.data,respdata.header,1,lock);
			}
		}
		// Cleared so that running the same instance again does not call the listener a second
		// time.
		listener = null;
		
		// isHttp stays true unless SPDY returned 200 or 304, so a SPDY request that fell back to
		// HTTP is logged as Http.
		String NetWorkType = respdata.isHttp?"Http":"Spdy";
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, "NetWorkType: " + NetWorkType + "   url ：" + url + "   cost time: " + costtime);
		}
  
	}
  
		
		private ResponseData requestByHttp(String url) {
			ResponseData resdata = new ResponseData();
			HttpRequest request = new HttpRequest(url);
			request.setHeaders(httpHeaders);
            request.setRedirect(true);
			HttpConnector connector = new HttpConnector();
			HttpResponse result = connector.syncConnect(request);
			if (result != null) {
				// The returned header map is changed in place to carry the requested url.
				resdata.header = result.getHeaders();
				resdata.header.put("url", url);
				resdata.httpCode = result.getHttpCode();
			}
			// 这里对httpCode进行判断是resdata.httpcode
			if (resdata.httpCode == 200 || resdata.httpCode == 304 ) {
				// Both 200 and 304 keep the body bytes and record the code under response-code.
				resdata.header.put("response-code", String.valueOf(resdata.httpCode));
				resdata.data = result.getData(); // 下载数据
				
			} else {
				if (lock != null) {
					// This is the failure marker that waiting streams read once the lock is
					// released.
					lock.result = -1;
				}
				TaoLog.d(TAG, "http error url : " + url + "httpCode:"+ resdata.httpCode+"\n Header:"+resdata.header);
			}
			return resdata;
		}

	private ResponseData requestBySpdy(String url) {
		ResponseData resdata = new ResponseData();
		
		IResponse iResponse = WVNetWorkProxy.getInstance().getNetWorkProxy().getWebResourceResponse(GlobalConfig.context, url, httpHeaders, true, false, 1);
		if (iResponse != null) {
			resdata.httpCode = iResponse.getStatusCode();
			resdata.header = iResponse.getHeadersMap();
			resdata.header.put("url", url);
			// Only a 200 or 304 keeps the SPDY netstat and sets isHttp to false.
			if (resdata.httpCode == 200 || resdata.httpCode == 304) {
				resdata.header.put("response-code", String.valueOf(resdata.httpCode));
				resdata.data = iResponse.getData(); // 下载数据
				resdata.mNetstat = iResponse.mNetstat;
				resdata.isHttp = false;
				
			}else{
				// 状态码不是200/304时，改用http请求
				resdata = requestByHttp(url);
			}
			
		}else{
			//如果spdy调用失败，则使用http
			resdata = requestByHttp(url);
		}
		return resdata;
	}
  
	/**
	 * The defaults, an httpCode of -1 and isHttp set to true, describe a request that got no
	 * response.
	 */
	private class ResponseData {  
		byte data[] = null;
		int httpCode = -1;  
		Map<String, String> header = null;
		WVPerformanceMonitorInterface.NetStat mNetstat = null;
		boolean isHttp = true;

		private ResponseData() {
		}
	}  
  
}
