/*
 * Downloads an HTML page on its own thread, localizes its subresource URLs and holds back the
 * listener callback until those subresources are fetched. run fetches the page with redirects off,
 * decodes it by the charset taken from content-type, and passes non-HTML straight to the listener.
 * For HTML it asks ResUtil for resource URLs under mFilterMode, makes relative ones absolute in
 * both the list and the page text, and queues each resource the cache does not cover. Each
 * resource download reports to callback, which removes its URL from resList and, once the list is
 * empty, delivers the page data and headers.
 */
package android.taobao.nativewebview;

import android.app.Application;
import android.taobao.windvane.connect.WebListener;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.util.TaoLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.utils.URIUtils;

public class HtmlDownloader implements WebListener, Runnable {
	private int token;
	private WebListener listener;
	private Map<String, String> requestHeader;
	private WebViewHelper helper;
	private String url;
	private ArrayList<String> resList;
	private Application context;
	private boolean enableCache;
	private byte[] data;
	/**
	 * Bit set of filter modes handed to ResUtil.filtrate; addFilterMode ORs in more bits, so modes
	 * only accumulate.
	 */
	private int mFilterMode = 0;
	
	public HtmlDownloader(Application context, String ua, WebListener listener, Map<String, String> header, String url, int token, boolean enableCache) {
		this.context = context;
		this.enableCache = enableCache;
		this.token = token;
		this.listener = listener;
		// The header map is copied, so the later puts of con_res, url, html_content and charset do
		// not touch the caller's map.
		if(header != null){
			this.requestHeader = new HashMap<String, String>(header);
		}else{
			this.requestHeader = new HashMap<String, String>();
		}
		
		helper = new WebViewHelper(url);
		this.url = url;
		resList = new ArrayList<String>();
	}
	
	public void addFilterMode(int mode) {
		mFilterMode |= mode;
	}
	
	@Override
	public void run() {
		ApiProperty property = new ApiProperty();
		property.setFollowRedirects(false);
		property.setConnectionHeader(requestHeader);
		ApiResult res  = ApiRequestMgr.getInstance().syncConnect(helper.getApiUrl(), property);
		// The result code is stored as a string under con_res so the listener sees it with the
		// rest of the headers.
		requestHeader.put("con_res", ((Integer)res.resultCode).toString());
		
		if(res.isSuccess()) {
			data = (byte[])helper.syncPaser(res.bytedata);
		} else {
			// On failure the parser still runs, on an empty array.
			data = (byte[])helper.syncPaser(new byte[0]);
		}
		// The raw response bytes are dropped once parsed; data keeps the parsed result.
		res.bytedata = null;
		
		// Locks on this so setListener cannot swap the listener while the result is being
		// delivered.
		synchronized(this) {
			if(listener != null) {
				requestHeader.put("url", url);
				String html = null;
				
				if(data != null) {			//下载的字节码转化为字符串		
					// content-type is read from requestHeader after the request; parseCharset
					// extracts the charset, with utf-8 as the fallback.
					String charset = requestHeader.get("content-type");
					TaoLog.Logd("HtmlDownloader", "http charset:" + charset);
					charset = ResUtil.parseCharset(charset);
					if(charset == null) {
						TaoLog.Logd("HtmlDownloader", "default charset:" + charset);
						charset = "utf-8";
					}
					try {
						html = new String(data, charset);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					requestHeader.put("html_content", html);
					requestHeader.put("charset", charset);
					
				}
				
				//判断是否是html
				String contentType = requestHeader.get("content-type");
				TaoLog.Logd("HtmlDownloader", "content-type:" + contentType);
				
				// Non-HTML content, or a page that could not be decoded, goes to the listener at
				// once with no resource pass.
				if (contentType == null || !contentType.contains("text/html") || html == null) {
					listener.callback(data, requestHeader, token);
					requestHeader = null;
					return;
				}

				String[] resListStr = ResUtil.filtrate(html, mFilterMode);      //进行html代码过滤

				if (resListStr == null) {
					listener.callback(data, requestHeader, token);
					return;
				}

				int i;
				for (i = 0; i < resListStr.length; i++) {             //取出资源列表
					TaoLog.Logd("HtmlDownloader", "res url:" + resListStr[i]);
					if (!resListStr[i].startsWith("http")) {     //将资源转化为绝对地址
						try {
							// Resolves against the page URL. The lookarounds replace only whole
							// references: in a page containing lib/a.css, an entry a.css is not
							// replaced there because a slash precedes it. quoteReplacement keeps
							// any dollar sign or backslash in the resolved URL literal.
							String tmp = URIUtils.resolve(new URI(url), resListStr[i])
									.toString();
							html = html.replaceAll("(?<![\\w./~%-])" + Pattern.quote(resListStr[i])
									+ "(?![\\w./~%?#&=-])", Matcher.quoteReplacement(tmp));
							requestHeader.put("html_content", html);
							resListStr[i] = tmp;
							TaoLog.Logd("HtmlDownloader",
									"absolute res url:" + resListStr[i]);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}

					CacheMgr.WebResHeader resHeader = CacheMgr.getCacheInfo(resListStr[i]);   //查找此资源是否已被缓存
					// A resource is fetched when caching is off, it has no cache record, or its
					// record has expired.
					if (!enableCache || resHeader == null
							|| resHeader.expireTime < System.currentTimeMillis()) {
						resList.add(resListStr[i]);                                   //缓存未开启、未被缓存或已过期,加入待下载列表
					}
				}

				int size = resList.size();
				if (size == 0) {                                          //如果没有大的页面资源,就可以进行回调结束
					listener.callback(data, requestHeader, token);
				}

				// Downloads start from a copy, because callback removes entries from resList as
				// each resource finishes.
				Object[] urls = resList.toArray();

				for (i = 0; i < urls.length; i++) {
					TaoLog.Logd("HtmlDownloader", "need download res url:"
							+ urls[i]);     //下载大的页面资源,比如css js 等
					ResDownloaderMgr.downloadRes(context, (String) urls[i], this);
				}
			}
		}
	}
	public void setListener(WebListener listener) {
		synchronized(this) {
			this.listener = listener;
		}
	}
	
	public void cancel() {
		
	}
	
	public void clear() {
		if(requestHeader != null)
			requestHeader.clear();
	}

	// 大的页面资源下载完毕
	@Override
	public void callback(byte[] data, Map<String, String> header,
			int token) {
		// resList is the lock because every resource download reports here and removes its URL.
		// The resource's own data and token are ignored; the page's data, headers and token are
		// what get delivered.
		synchronized(resList) {
			String url = header.get("url");
			resList.remove(url);
			TaoLog.Logd("HtmlDownloader", "resList size:" + resList.size());
			if(resList.size() == 0) {
				synchronized(this) {
					if(listener != null) {
						listener.callback(this.data, requestHeader, this.token);
						requestHeader = null;
					}
				}
			}
		}
	}
}
