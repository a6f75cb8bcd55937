/*
 * Fetches one page subresource such as CSS or JS, stores it in CacheMgr and reports back to the
 * listener. run sends If-Modified-Since from the cached record's modifySince, fetches with
 * RETRY_Time retries, hands the bytes and header map to storeRes, then calls the listener with the
 * URL added to the header map and token 0. storeRes caches only 2xx, non-null, non-HTML responses,
 * takes the expiry from max-age, then Expires, then a 10-minute default, and rewrites relative
 * paths in CSS and JS files before storing.
 */
package android.taobao.nativewebview;

import android.app.Application;
import android.taobao.windvane.connect.WebListener;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.util.TaoLog;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResDownloader implements Runnable {
	private String url;
	private WebListener listener;
	/**
	 * Shared retry count set on every request made by run.
	 */
	private static int RETRY_Time = 3;
	private Application context;

	public ResDownloader(Application context, String url, String def_encode, WebListener listener) {
		this.listener = listener;
		this.url = url;
		this.context = context;
	}

	@Override
	public void run() {
		TaoLog.Logd("ResDownloader", url);

		Map<String, String> header = new HashMap<String, String>();
		CacheMgr.WebResHeader resHeader = CacheMgr.getCacheInfo(url); // 如果有缓存记录,添加此资源上次修改时间
		if (resHeader != null) {
			// HTTP date form with English day and month names in GMT, the same form storeRes
			// parses from Last-Modified.
			SimpleDateFormat format = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			header.put("if-modified-since",
					format.format(new Date(resHeader.modifySince)));
		}

		long begin = System.currentTimeMillis();
		ApiProperty property = new ApiProperty();
		property.setConnectionHeader(header);
		property.setRetryTimes(RETRY_Time);
		byte[] data = (byte[]) ApiRequestMgr.getInstance().syncConnect(
				new WebViewHelper(url), property); // 下载资源
		TaoLog.Logi("ResDownloader",
				"res download cost:" + (System.currentTimeMillis() - begin));

		// storeRes may rewrite its own copy of data, but the listener still receives the bytes as
		// downloaded.
		storeRes(header, data); // 存储下载的资源

		synchronized (this) { // 回调结束
			if (listener != null) {
				header.put("url", url);
				// The URL is added so HtmlDownloader.callback can tell which resource finished.
				listener.callback(data, header, 0);
			}
		}
	}

	private void storeRes(Map<String, String> header, byte[] data) {
		int responeCode = -1;
		// response-code is read from the map that was passed as the connection header; without it
		// the code stays -1 and nothing is stored.
		if (header.containsKey("response-code")) {
			responeCode = Integer.parseInt(header.get("response-code"));
		}

		if (responeCode >= 200 && responeCode < 300) { // 只有HTTP响应码在2xx之间才会存储
			if (data != null) { // 只有字节数据包不为空的时候才被存储
				// Decoded with the platform default charset only for this check.
				String res = new String(data); // 过滤html,如果发现了html字样,友好退出
				if (res.contains("<html")) {
					return;
				}

				CacheMgr.WebResHeader resHeader = new CacheMgr.WebResHeader();
				String expireTime = header.get("expires"); // 高优先级使用max-age进行缓存
				String maxage = header.get("cache-control");
				int index = -1;
				if (maxage != null)
					index = maxage.indexOf("max-age");
				// Example: public, max-age=3600, must-revalidate leaves 3600, must-revalidate
				// after the equals sign, 3600 after the comma cut, and an interval of 3,600,000
				// ms. An empty or unparseable number falls back to 600000 ms.
				if (index != -1) { // 分解出缓存时间
					maxage = maxage.substring(maxage.indexOf("=", index) + 1);
					if (maxage.indexOf(",") != -1) {
						maxage = maxage.substring(0, maxage.indexOf(","));
					}
					Pattern pattern = Pattern.compile("[^0-9]");
					Matcher matcher = pattern.matcher(maxage);
					maxage = matcher.replaceAll(""); // 过滤掉非数字
					maxage = maxage.trim();
					TaoLog.Logd("ResDownloader", "maxage:" + maxage); // 存储到缓存记录里面
					long interval = 0;
					try {
						interval = Long.parseLong(maxage) * 1000;
					} catch (Exception e) {
						interval = 600000;
						e.printStackTrace();
					}
					resHeader.expireTime = System.currentTimeMillis() + interval;
				} else if (expireTime != null) { // 另外一个过期时间的设定satarted from
													// expires
					SimpleDateFormat format = new SimpleDateFormat(
							"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
					format.setTimeZone(TimeZone.getTimeZone("GMT"));
					try {
						// On a parse failure expireTime is not assigned by this code.
						Date pemExpireTime = format.parse(expireTime.trim());
						resHeader.expireTime = pemExpireTime.getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					TaoLog.Logd("ResDownloader",
							"expireTime:" + resHeader.expireTime);
				} else { // 如果没有设置缓存时间,则默认10分钟过期
					TaoLog.Logd("ResDownloader", "no expireTime");
					resHeader.expireTime = System.currentTimeMillis() + 600000;
				}

				String lastModify = header.get("last-modified");
				if (lastModify != null) {
					SimpleDateFormat format = new SimpleDateFormat(
							"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
					format.setTimeZone(TimeZone.getTimeZone("GMT"));
					try {
						Date modifySince = format.parse(lastModify.trim());
						resHeader.modifySince = modifySince.getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					// Without Last-Modified the store time is used, which run later sends as
					// If-Modified-Since.
					resHeader.modifySince = System.currentTimeMillis();
				}

				if (url.endsWith(".css") || url.endsWith(".js")) { // 对css资源进行相对路径转绝对路径
					TaoLog.Logd("ResDownloader", "css localize");
					// The base is everything up to and including the last slash: a/b/c.css gives
					// a/b/.
					int mark = url.lastIndexOf("/");
					if (mark != -1) {
						String charset = header.get("content-type");
						TaoLog.Logd("ResDownloader", "http charset:"
								+ charset);
						charset = ResUtil.parseCharset(charset);
						if (charset == null) {
							TaoLog.Logd("ResDownloader", "default charset:"
									+ charset);
							charset = "utf-8";
						}

						try {
							// Converted back to bytes in the same charset; on an unsupported
							// charset data stays as downloaded.
							data = ResUtil.localizeCSS(new String(data, charset),
									url.substring(0, mark + 1))
									.getBytes(charset);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				
				// init runs with the context before every put.
				CacheMgr.init(context);
				CacheMgr.putCache(url, data, resHeader);
			}
		}
	}
}
