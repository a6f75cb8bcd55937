/*
 * A WebView subclass that fetches each page's HTML itself on a background task and then renders
 * the downloaded content with loadDataWithBaseURL, so the WebView does not load page URLs on its
 * own. The private loadUrl increments the shared token, builds the request headers including the
 * stored cookie, and starts an HtmlDownloader with this view as its listener. callback classifies
 * the result and posts a message to a main-looper handler, and handleMessage renders it or reports
 * an error. Every navigation, stop or back step increments the token, so results from an abandoned
 * download are dropped. Rendered pages get a pagestart=true query marker that the URL getters,
 * reload and back navigation strip again, and InnerWebViewClient forwards WebView callbacks to the
 * caller's client while the view is alive.
 */
package android.taobao.nativewebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.taobao.windvane.connect.WebListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.common.SDKConstants;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.Base64;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.statistic.TBS;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView宿主
 */
@TargetApi (Build.VERSION_CODES.GINGERBREAD)
public class NativeWebView extends WebView implements Handler.Callback,WebListener {
	// Key under which callback stores the matched pattern from SUPPORTED_MIMETYPE, which
	// handleMessage then uses to choose how to render.
	public final static String MIMETYPE="mimetype";
	// Patterns that are tested in order as substrings of the lowercased content-type. init
	// replaces the whole array when SharedPreferences holds a non-empty list.
	private static String[] SUPPORTED_MIMETYPE={
		"text/plain",
		"text/html",
		"application/xhtml+xml",
		"application/xml",
		"image/gif",
		"image/jpeg",
		"image/png"};
	public final static String WEBVIEW_MIMETYPE="webview_mimetype";
	// Static, so it is shared by every instance. It stays null when the stored string is empty,
	// which makes the next init read the preferences again.
	private static String[] SUPPORTED_MIMETYPE_CONFIG=null;		//SharedPreferences 内取的内容
	public final static String URL="url";
	public final static String HTML_CONTENT="html_content";
	public final static String BASE64DATA="base64_data";
	// Result-map key holding a numeric connection code; callback maps -2006 and -2007 to the two
	// certificate messages.
	public final static String CONNECT_RESULT="con_res";
	public final static int LOAD_BEGIN=1011;

	// Negative codes serve both as Message.what values and as the errorCode passed to the client's
	// onReceivedError.
	public final static int UNSUPPORTED_MIMETYPE=-400;		//非支持的MIMETYPE
	public final static int HTTPS_CERT_INVILD=-601;
	public final static int HTTPS_CERT_EXPIRED=-602;
	public final static int UNSUPPORTED_CHARSET=-401;
	public final static int LOAD_FINSH=1012;
	public final static int LOAD_ERROR=1013;
	public final static int URL_HITTED=1014;
	public final static int PAGE_FINSH=1015;
	public final static int DOMREADY=1016;
	public final static int DOWNLOAD_RES_FAILED=-500;		//子资源下载失败

	// Mode argument passed to resNativer.localize for text/html pages.
	public final static int RES2LOCAL = 0;

	public final static String CHARSET="charset";

	// Static and set only by setCookieEnable. When it is true, handleMessage also stores the
	// response's set-cookie value for the downloaded URL.
	private static boolean enableCookie = false;

	// True when the URL passed to the private loadUrl equals the previous this.url.
	// doUpdateVisitedHistory reports this flag in place of the WebView's own value.
	private boolean isReload;
	private final int HTML_FINSH=200;
	// Generation counter for downloads. A downloader receives the value current at its creation,
	// and callback and handleMessage ignore any result whose token no longer matches.
	private int token;
	// Set by init and cleared by destroy. Once it is false, the public load, navigation and stop
	// methods do nothing.
	private boolean isAlive;
	private NativeWebviewSSLErrorListener sslErrorListener;
	private Handler handler;
	private InnerWebViewClient innerWebClient;
	// URL of the current or latest download without the pagestart marker; getCurrentUrl returns it
	// while a download is pending.
	private String url;
	private HtmlDownloader htmlDownloader;
	private ResNativer resNativer;
	// The caller's client. The WebView itself only ever holds innerWebClient, which forwards to
	// this field.
	private WebViewClient client;
	private boolean needDomReady;
	private long beginTime=0;
	private Map<String, String> requestHeaders=null;
	// True from the start of a download until handleMessage processes its HTML_FINSH or
	// UNSUPPORTED_MIMETYPE message.
	private boolean isLoading;
	// Ensures the reflective context swap in the load methods runs only once, on whichever load
	// comes first.
	private boolean isContextInit=false;
	// Application context, used for preferences and the downloader, and written back into the view
	// by destroy.
	private Application context;
	// Set in onPageStarted when the WebView starts the page whose URL equals this.url. It lets the
	// matching onPageFinished through to the client once.
	private boolean refreshSelf=false;

	// Each constructor stores the application context before calling init, because init reads
	// SharedPreferences through it.
	public NativeWebView( Context context, AttributeSet attrs, int defStyle ) {
		
		super( context, attrs, defStyle );
		this.context = (Application)context.getApplicationContext();
		init();
	}

	public NativeWebView( Context context, AttributeSet attrs ) {
		
		super( context, attrs );
		this.context = (Application)context.getApplicationContext();
		init();
	}

	public NativeWebView( Context context ) {
		
		super( context );
		this.context = (Application)context.getApplicationContext();
		init();
	}

	public void setSslErrorListener(NativeWebviewSSLErrorListener sslErrorListener) {
		this.sslErrorListener = sslErrorListener;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		
		// Stays false if super.onTouchEvent throws, so the exception is printed and the event is
		// reported as unhandled.
		boolean result = false;
		
		try{
			// 手动强制获取焦点
			if( !isFocused() ){
				requestFocus();
			}
			
			result = super.onTouchEvent( event );
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		
		// After destroy the call is ignored without any error.
		if(isAlive){
			if(!isContextInit){
				// The flag is set before the try, so a reflection failure is only printed and is
				// never retried. The view's context field, and on JELLY_BEAN and later the
				// provider's context field, are set to the root view's context.
				isContextInit = true;
				try{
					Field mContext = View.class.getDeclaredField("mContext");
					mContext.set(this, getRootView().getContext());
					
					TaoLog.Logd("NativeWebView", "set Context");
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
						
						mContext = WebView.class.getDeclaredField("mProvider");
						mContext.setAccessible(true);
						Object provider = mContext.get(this);
						
						mContext = provider.getClass().getDeclaredField("mContext");
						mContext.setAccessible(true);
						mContext.set(provider, getRootView().getContext());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			super.loadData(data, mimeType, encoding);
		}
		}
	
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
			String encoding, String historyUrl) {
		
		if(isAlive){
			// Runs the same one-time context swap as loadData before delegating.
			if(!isContextInit){
				isContextInit = true;
				try{
					Field mContext = View.class.getDeclaredField("mContext");
					mContext.set(this, getRootView().getContext());
					
					TaoLog.Logd("NativeWebView", "set Context");
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
						
						mContext = WebView.class.getDeclaredField("mProvider");
						mContext.setAccessible(true);
						Object provider = mContext.get(this);
						
						mContext = provider.getClass().getDeclaredField("mContext");
						mContext.setAccessible(true);
						mContext.set(provider, getRootView().getContext());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	// Creates the CookieSyncManager instance before reading CookieManager. The static flag is
	// updated only when a CookieManager is returned.
	public static void setCookieEnable(Context context,boolean enableCookie){
		CookieSyncManager.createInstance(context.getApplicationContext());
		CookieManager cm=CookieManager.getInstance();
		if(cm!=null){
			if(enableCookie){
				cm.setAcceptCookie(true);
			}else{
				cm.setAcceptCookie(false);
			}
			NativeWebView.enableCookie=enableCookie;
		}
	}

	// Removes every stored WebView cookie and then syncs, so the removal also reaches the
	// persistent cookie store.
	public static void clearCookie(Context context){
		CookieSyncManager.createInstance(context.getApplicationContext());
		CookieManager cm=CookieManager.getInstance();
		if(cm!=null){
			cm.removeAllCookie();
		}
		CookieSyncManager.getInstance().sync();
	}
	
	public boolean isAlive(){
		return isAlive;
	}

	public String getCurrentUrl() {
		
		String ret="";
		String url=super.getUrl();
		if(!isLoading && url!=null){
			int pos=url.indexOf("&pagestart=true");
			if(pos==-1) pos=url.indexOf("?pagestart=true");
			if(pos!=-1){
				ret=url.substring(0, pos);
			}else{
				ret=super.getUrl();
			}
		}else{
			ret=this.url;
		}
		return ret;
	}

	// Overridden so that callers, and goBack when it reports a finish, see the URL without the
	// marker.
	@Override
	public String getUrl() {
		
		return getCurrentUrl();
	}

	private void init(){
		token=0;
		isAlive=true;
		needDomReady=true;
		// The handler runs on the main looper with this view as its callback, so handleMessage
		// runs there whichever thread calls callback or htmlFinsh.
		this.handler=new SafeHandler(Looper.getMainLooper(),this);
		this.resNativer=new ResNativer();
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			// Exposes this object to page scripts as window.GoBackAction, which the script
			// inserted by addDomReady uses to call htmlFinsh.
			this.addJavascriptInterface(this, "GoBackAction");
		}
		innerWebClient=new InnerWebViewClient();
		// The WebView always gets the inner client; the overridden setWebViewClient only records
		// the caller's client.
		super.setWebViewClient(innerWebClient);
		setVerticalScrollBarEnabled(false);
		requestFocus();
		if(SUPPORTED_MIMETYPE_CONFIG==null){
			SharedPreferences sp=context.getSharedPreferences(WEBVIEW_MIMETYPE, Context.MODE_PRIVATE);
			String mimetypeStr=sp.getString(WEBVIEW_MIMETYPE, "");
			TaoLog.Logd("NativeWebView", "support minitype:" + mimetypeStr);
			SUPPORTED_MIMETYPE_CONFIG=mimetypeStr.split(";");
			// For example, a stored "text/html;image/png" replaces the defaults with those two
			// patterns. A stored "" splits into one empty entry, so the defaults stay and the
			// config goes back to null.
			if(SUPPORTED_MIMETYPE_CONFIG!=null && SUPPORTED_MIMETYPE_CONFIG.length>0 && SUPPORTED_MIMETYPE_CONFIG[0].length()>0){
				SUPPORTED_MIMETYPE=SUPPORTED_MIMETYPE_CONFIG;
			}else{
				if(SUPPORTED_MIMETYPE_CONFIG!=null){
					SUPPORTED_MIMETYPE_CONFIG=null;
				}
			}
		}
		WebSettings settings=this.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ECLAIR){
			settings.setDatabaseEnabled(true);
		}
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ECLAIR_MR1){
			settings.setDomStorageEnabled(true);
		}
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ECLAIR){
			settings.setGeolocationEnabled(true);
		}
	}
	
	// Returns true only when the view is alive and the history allows a step back. goBack then
	// decides what actually happens.
	public boolean back(){
		boolean canBack=false;
		if(isAlive){
			if(canGoBack()){
				goBack();
				canBack=true;
			}
		}
		return canBack;
	}

	@Override
	public void loadUrl(String url) {
		
		// Public loads always go through the download path with caching enabled. On FROYO and
		// later they also send an Accept-Language header.
		if(isAlive){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Accept-Language", "zh-cn, en-US");
				loadUrl(url, params, true);
			} else
				loadUrl(url, null, true);
			}
		}
	
	// When idle, a WebView URL with the marker is downloaded again from its stripped form without
	// extra headers, and one without the marker is reloaded by the WebView itself. While loading,
	// or when the WebView has no URL, the download of this.url restarts with the saved headers.
	public void reload(boolean isCache) {
		if(isAlive){
			String url=super.getUrl();
			if(!isLoading && url!=null){
				int pos=url.indexOf("&pagestart=true");
				if(pos==-1) pos=url.indexOf("?pagestart=true");
				if(pos==-1){
					//post请求
					super.reload();
					TaoLog.Logd("NativeWebView", "reload & post： "+url);
				}else{
					// reload get
					TaoLog.Logd("NativeWebView", "reload & get: "+url.substring(0,pos));
					loadUrl(url.substring(0,pos), null, isCache);
				}

			}else{
				loadUrl(this.url, requestHeaders, isCache);
				TaoLog.Logd("NativeWebView", "reload & loading: "+this.url);
			}
		}
	}

	@Override
	public void reload() {
		// The plain reload passes isCache as false.
		reload(false);
	}

	@Override
	public void goBack() {
		if(isAlive){
			// Incrementing the token and detaching the downloader drops any pending result. While
			// loading, the view stays on the displayed page: it reports a finish and sets this.url
			// to the stripped WebView URL without moving through history.
			token++;
			if (htmlDownloader!=null) {
				htmlDownloader.cancel();
				htmlDownloader.clear();
				htmlDownloader.setListener(null);
			}
			if (isLoading) {
				innerWebClient.onPageFinished(this, getUrl());
				String url=super.getUrl();
				if (url!=null) {
					int pos=url.indexOf("&pagestart=true");
					if(pos==-1) pos=url.indexOf("?pagestart=true");
					if(pos!=-1){
						this.url=url.substring(0, pos);
					}
					TaoLog.Logd("NativeWebView", "goBack isloading: "+url);
				}
			}
			else if(canGoBack()) {
				// Reads the previous history entry to record its stripped URL in this.url.
				// super.goBack is called only when that entry has a URL.
				WebBackForwardList list=copyBackForwardList();
				WebHistoryItem historyItem=list.getItemAtIndex(list.getCurrentIndex()-1);
				String url = historyItem.getUrl();
				if (url!=null) {
					int pos=url.indexOf("&pagestart=true");
					if(pos==-1) pos=url.indexOf("?pagestart=true");
					if(pos!=-1){
						this.url=url.substring(0, pos);
					}
					TaoLog.Logd("NativeWebView", "goBack: "+url);
					super.goBack();
				}
			

			}
		}
	}

	@Override
	public void goBackOrForward(int steps) {
		if(isAlive){
			// A zero step does not change the token. The downloader is still detached in that
			// case.
			if (steps!=0) {
				token++;
			}
			if (htmlDownloader!=null) {
				htmlDownloader.cancel();
				htmlDownloader.clear();
				htmlDownloader.setListener(null);
			}
			// While loading, the pending download counts as one step. For example, -3 becomes -2
			// and -1 stays -1 after a finish is reported, while zero or forward steps return
			// without navigating.
			if (isLoading) {
				if (steps<-1) {
					steps+=1;
				}else if(steps>=0){
					return;
				}else{
					innerWebClient.onPageFinished(this, super.getUrl());
				}
			}
			if(canGoBackOrForward(steps)){
				WebBackForwardList list=copyBackForwardList();
				// Records the stripped URL of the target entry in this.url before the WebView
				// moves.
				WebHistoryItem historyItem=list.getItemAtIndex(list.getCurrentIndex()+steps);
				String url = historyItem.getUrl();
				if (url!=null) {
					int pos=url.indexOf("&pagestart=true");
					if(pos==-1) pos=url.indexOf("?pagestart=true");
					if(pos!=-1){
						this.url=url.substring(0, pos);
					}
					TaoLog.Logd("NativeWebView", "goBackOrForward: "+url);
				}
				super.goBackOrForward(steps);
			}
		}
	}

	@Override
	public void stopLoading() {
		if(isAlive){
			// Invalidates the pending download the same way navigation does before stopping the
			// WebView.
			token++;
			if (htmlDownloader!=null) {
				htmlDownloader.cancel();
				htmlDownloader.clear();
				htmlDownloader.setListener(null);
			}
			super.stopLoading();
		}
	}

	private void loadUrl(String url,Map<String, String> headers,boolean isCache) {
		if(isAlive){
			if(!isContextInit){
				isContextInit = true;
				try{
					Field mContext = View.class.getDeclaredField("mContext");
					mContext.set(this, getRootView().getContext());
					
					TaoLog.Logd("NativeWebView", "set Context");
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
						
						mContext = WebView.class.getDeclaredField("mProvider");
						mContext.setAccessible(true);
						Object provider = mContext.get(this);
						
						mContext = provider.getClass().getDeclaredField("mContext");
						mContext.setAccessible(true);
						mContext.set(provider, getRootView().getContext());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// Compares the new URL with the previous download URL before this.url is overwritten
			// below.
			if (url!=null && url.equals(this.url)) {
				isReload = true;
			}else{
				isReload = false;
			}
			// URLs starting with "data" or "javascript" (case-insensitive) go straight to the
			// WebView with no token change and no download.
			if (url!=null && (url.toLowerCase().startsWith("data") || url.toLowerCase().startsWith("javascript"))) {
				super.loadUrl(url);
			}else{
				if (htmlDownloader!=null) {
					htmlDownloader.cancel();
					htmlDownloader.clear();
					htmlDownloader.setListener(null);
				}
				// The token and this.url are updated before the downloader is created, so it
				// carries the new token.
				token++;
				this.url=url;
				isLoading=true;
				requestHeaders=null;
				if(headers!=null){
					// Copies the caller's headers so that adding the Cookie header does not change
					// the caller's map.
					requestHeaders=new HashMap<String, String>(headers);
				}else{
					requestHeaders=new HashMap<String, String>();
				}
				// A null URL still leaves isLoading true but starts no download.
				if(url==null){
					TaoLog.Logw("Taobao", "url is null in native webview");
				}else{
					// The download bypasses the WebView, so the stored cookie for the URL is sent
					// as a header. A missing cookie is logged and reported as a statistics event.
					String cookie=CookieManager.getInstance().getCookie(url);
					if(!TextUtils.isEmpty(cookie)){
						TaoLog.Logd("NativeWebView", "get cookie");
						requestHeaders.put("Cookie",cookie);
					}else{
						String desc="can not get the cookie from url:"+url;
						TaoLog.Loge("NativeWebView", desc);
						TBS.Ext.commitEvent("NativeWebView", SDKConstants.ID_PAGE_NATIVE_WEBVIEW, desc);
					}
					htmlDownloader=new HtmlDownloader(context,getSettings().getUserAgentString(), this, requestHeaders,url, token, isCache);
					new SingleTask(htmlDownloader,1).start();
					// The client sees the start with the original URL. innerWebClient later
					// suppresses the WebView's own start for the marked URL.
					if(client!=null && isAlive){
						client.onPageStarted(this, url, null);
					}
					beginTime=System.currentTimeMillis();
				}
			}
		}
	}

	public void enableDomReady(boolean enableDomReady){
		needDomReady=enableDomReady;
	}

	@Override
	public void setWebViewClient( WebViewClient webViewClient ) {
		client=webViewClient;
	}

	@Override
	public void destroy() {
		// Writes the application context back into the view and, on JELLY_BEAN and later except
		// brands containing "sami", into the provider too. It detaches the downloader and clients
		// and clears isAlive before super.destroy. A public freeMemory method found by reflection
		// is also invoked, and failures are printed.
		if(isAlive){
			try{
				Field mContext = View.class.getDeclaredField("mContext");
				mContext.set(this, context);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !(Build.BRAND.toLowerCase().contains("sami"))){
					mContext = WebView.class.getDeclaredField("mProvider");
					mContext.setAccessible(true);
					Object provider = mContext.get(this);
					
					mContext = provider.getClass().getDeclaredField("mContext");
					mContext.setAccessible(true);
					mContext.set(provider, context);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(htmlDownloader!=null){
				htmlDownloader.setListener(null);
				htmlDownloader.clear();
				htmlDownloader=null;
			}
			client=null;
			this.setWebChromeClient(null);
			setWebViewClient(null);
			isAlive=false;
			try{
				Class<?> webview=this.getClass();
				Method method=webview.getMethod("freeMemory");
				method.invoke(this);
				TaoLog.Logd("NativeWebView", "freeMemory");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			super.destroy();
		}
	}

	// Returns the HTML unchanged if the hook call is already present or if there is no "</body>".
	// Otherwise it inserts, before the first "</body>", a script that calls htmlFinsh on
	// DOMContentLoaded.
	private String addDomReady(String html){
		String ret=html;
		int pos=html.indexOf("window.GoBackAction.htmlFinsh();\n");
		if(pos==-1){
			pos=html.indexOf("</body>");
			if(pos!=-1){
				StringBuffer buffer=new StringBuffer();
				buffer.append(html.substring(0, pos));
				buffer.append("<script type=\"text/javascript\">document.addEventListener( \"DOMContentLoaded\", function() { window.GoBackAction.htmlFinsh(); }, false ); </script>");
				buffer.append(html.substring(pos));
				ret=buffer.toString();
			}
		}
		return ret;
	}
	
	// Called from page script; posting DOMREADY moves the client notification onto the main
	// looper.
	public void htmlFinsh(){

		handler.sendEmptyMessage(DOMREADY);
		TaoLog.Logi("NativeWebView", "dom ready time:"+(System.currentTimeMillis()-beginTime));
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void callback(byte[] data,Map<String, String> result, int token) {
		// Results from a superseded download are dropped here. The token also travels in arg1 so
		// that handleMessage can check it again after any navigation that happens in between.
		if(token==this.token) {
			Message msg=Message.obtain();
			msg.arg1=token;
			if(result.containsKey(CONNECT_RESULT)){
				//https证书错误
				int errorCode=Integer.parseInt(result.get(CONNECT_RESULT));
				if(errorCode==-2006){
					msg.what=HTTPS_CERT_INVILD;
					msg.obj=result;
					handler.sendMessage(msg);
					return;
				}

				else if(errorCode==-2007){
					msg.what=HTTPS_CERT_EXPIRED;
					msg.obj=result;
					handler.sendMessage(msg);
					return;
				}
			}
			// For example, "text/html; charset=utf-8" contains "text/html", so MIMETYPE becomes
			// "text/html". The first matching pattern wins.
			boolean supported=false;
			String mimeType=result.get("content-type");
			if(mimeType!=null && mimeType.length()>0){
				for(int i=0,size=SUPPORTED_MIMETYPE.length;i<size;i++){
					if(mimeType.toLowerCase().contains(SUPPORTED_MIMETYPE[i])){
						result.put(MIMETYPE, SUPPORTED_MIMETYPE[i]);
						supported=true;
						break;
					}
				}
			}
			// A response with no content-type header skips this check and goes on without any
			// MIMETYPE entry.
			if(mimeType!=null  && !supported){
				TaoLog.Logd("NativeWebView", "unsupport minitype:" + mimeType);
				msg.what=UNSUPPORTED_MIMETYPE;
				msg.obj=result.get(URL);
				handler.sendMessage(msg);
				return;
			}
			// Only an exact, case-insensitive image type is base64-encoded. A type such as
			// "image/png; x=y" gets no BASE64DATA and later produces the 400 error.
			if(mimeType!=null && (mimeType.equalsIgnoreCase("image/gif")
					|| mimeType.equalsIgnoreCase("image/jpeg") 
					|| mimeType.equalsIgnoreCase("image/png") )){
				result.put(BASE64DATA, new String( Base64.encodeBase64(data)));
			}

			// The cookie is stored against this.url, and only when CookieManager accepts cookies.
			String cookie=result.get("set-cookie");
			if(cookie!=null){
				//本地处理cookie
				CookieManager manager=CookieManager.getInstance();
				if(manager.acceptCookie()){
					manager.setCookie(url, cookie);
					CookieSyncManager.getInstance().sync();
				}
			}
			msg.what=HTML_FINSH;
			msg.obj=result;
			handler.sendMessage(msg);
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
			case DOMREADY:
				if(client!=null && isAlive)
					client.onPageFinished(this, "htmlfinsh:");
				break;
			case HTML_FINSH:
				// Cleared even for a stale token, so a superseded result still ends the loading
				// state.
				isLoading=false;
				
				if(token==msg.arg1 && isAlive){
					@SuppressWarnings("unchecked")
					Map<String, String> result=(Map<String, String>)msg.obj;
					String url=result.get(URL);
					// Stays -1 without a response-code, which sends the page to the 400 error
					// branch below.
					int ret=-1;
					if(result.containsKey("response-code")){
						ret=Integer.parseInt(result.get("response-code"));
					}
					TaoLog.Logi("NativeWebView", "html_code:"+ret);
					// A 3xx response with a location header is routed through
					// shouldOverrideUrlLoading, which normally starts a new download through
					// loadUrl. It returns before the downloader is cleared.
					if(ret>=300 && ret<400 && result.containsKey("location")){
						TaoLog.Logi("NativeWebView", "redirect:"+ret);
						innerWebClient.shouldOverrideUrlLoading(this, result.get("location"));
						return true;
					}
					String data=result.get(HTML_CONTENT);
					if(data!=null && ret!=-1){
						String mimeType=result.get(MIMETYPE);
						if(mimeType!=null){
							mimeType=mimeType.toLowerCase();
						}

						if(enableCookie){
							String setCookie = result.get("set-cookie");
							if(setCookie != null)
								CookieManager.getInstance().setCookie(url, setCookie);
						}

						Uri uri=Uri.parse(url);
						Uri.Builder uriBuilder=uri.buildUpon();
						String path=uri.getPath();
						if(path==null || path.length()==0){
							uriBuilder.appendPath("");
						}
						uriBuilder.appendQueryParameter("pagestart", "true");
						url=uriBuilder.toString();
						if(mimeType!=null && mimeType.equalsIgnoreCase("text/html")){
							if(resNativer != null) {
								data=resNativer.localize(data,RES2LOCAL,context);
							} 
							// The DOM-ready script is inserted, and the finish is reported right
							// away, only when the filter finds no CSS or script URLs. Otherwise
							// the WebView's own page-finished callback reports it.
							String origUrls[] = ResUtil.filtrate(data,ResUtil.FILTER_CSS|ResUtil.FILTER_JSS);
							if(needDomReady){
								if(origUrls==null || origUrls.length==0){
									data=addDomReady(data);
								}	
							}
							super.loadDataWithBaseURL(url, data, result.get(MIMETYPE), System.getProperty("file.encoding"), url);
							if((origUrls==null || origUrls.length==0) && client!=null && isAlive){
								client.onPageFinished(this, url);
							}
						}else if(mimeType!=null && (mimeType.equalsIgnoreCase("image/gif")
						        || mimeType.equalsIgnoreCase("image/jpeg")
						        || mimeType.equalsIgnoreCase("image/png") )){
							// Images are wrapped in an img tag with a base64 data URI and rendered
							// as text/html.
							String base64Data=result.get(BASE64DATA);
							if(base64Data==null){
								if(client!=null && isAlive)
									client.onReceivedError(this, 400, "HTML下载失败", url);
							}else{
								StringBuffer imgHtml=new StringBuffer();
								imgHtml.append("<img src=\"data:");
								imgHtml.append(mimeType);
								imgHtml.append(";base64,");
								imgHtml.append(new String(base64Data));
								imgHtml.append("\"/>");
								super.loadDataWithBaseURL(url, imgHtml.toString(), "text/html", System.getProperty("file.encoding"), url);
							}
						}else{
							// Other supported types are rendered as downloaded, with the matched
							// pattern as their MIME type.
							super.loadDataWithBaseURL(url, data, result.get(MIMETYPE), System.getProperty("file.encoding"), url);
						}
						TaoLog.Logi("NativeWebView", "dom downloaded time:"+(System.currentTimeMillis()-beginTime));
					}else{
						if(client!=null && isAlive)
							client.onReceivedError(this, 400, "HTML下载失败", url);
					}
				}

				// Runs for both current and stale results, once the message has been handled.
				if(htmlDownloader!=null)
					htmlDownloader.clear();
				break;
			case UNSUPPORTED_MIMETYPE:
				isLoading=false;
				// The client receives code -400 and the failing URL taken from the result.
				if(token==msg.arg1 && client!=null && isAlive){
					client.onReceivedError(this, UNSUPPORTED_MIMETYPE, "unsupported mini type", (String)msg.obj);
				}
				if(htmlDownloader!=null)
					htmlDownloader.clear();
				break;
			case HTTPS_CERT_INVILD:
				// Only the SSL listener hears about certificate errors; the client gets no error
				// callback here.
				if(sslErrorListener != null)
					sslErrorListener.onError(HTTPS_CERT_INVILD);
				return true;
			case HTTPS_CERT_EXPIRED:
				if(sslErrorListener != null)
					sslErrorListener.onError(HTTPS_CERT_EXPIRED);
				return true;
		}
		// Returns true only for the redirect and certificate cases.
		return false;
	}

	// Invokes the static WebView method disablePlatformNotifications by reflection, printing any
	// failure, then pauses timers. pauseTimers applies to every WebView in the process.
	public void pause(){
		
		TaoLog.Logd("NativeWebView", "Activity call pause " + this.toString());
		try{
			Method method = WebView.class.getDeclaredMethod("disablePlatformNotifications");
			if(method != null)
				method.invoke(null);
		}catch(Exception e){
			e.printStackTrace();
		}
		this.pauseTimers();
	}
	
	// Mirror of pause: re-enables platform notifications by reflection and resumes the
	// process-wide timers.
	public void resume(){
		TaoLog.Logd("NativeWebView", "Activity call resume " + this.toString());

		try{
			Method method = WebView.class.getDeclaredMethod("enablePlatformNotifications");
			if(method != null)
				method.invoke(null);
		}catch(Exception e){
			e.printStackTrace();
		}
		this.resumeTimers();
	}
	
  
	// Installed on the WebView in init. Most callbacks forward to the caller's client while the
	// view is alive and otherwise fall back to the WebViewClient default.
	class InnerWebViewClient extends WebViewClient{

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg,
				Message continueMsg) {
			if(client!=null && isAlive)
				client.onTooManyRedirects(view, cancelMsg, continueMsg);
			else
				super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
		  if(client!=null && isAlive)
				client.onFormResubmission(view, dontResend, resend);
			else
				super.onFormResubmission(view, dontResend, resend);
		}
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			if(client!=null && isAlive)
				client.doUpdateVisitedHistory(view, url, NativeWebView.this.isReload);
			else
				super.doUpdateVisitedHistory(view, url, NativeWebView.this.isReload);
		}
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {

			// Every SSL error is reported as a statistics event. It is forwarded to the client
			// without checking whether the view is alive.
			String errorMsg = "error:"+error.toString() +" url:" +view.getUrl();
			TBS.Ext.commitEvent("onReceivedSslError_nativewebview", SDKConstants.ID_PAGE_NW_SSLERROR, errorMsg);

			
			if(client!=null) {
				client.onReceivedSslError(view, handler, error);
			} else 
				super.onReceivedSslError(view, handler, error);
		}
		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			if(client!=null && isAlive)
				client.onReceivedHttpAuthRequest(view, handler, host, realm);
			else
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			if(client!=null && isAlive)
				return client.shouldOverrideKeyEvent(view, event);
			else
				return super.shouldOverrideKeyEvent(view, event);
		}
		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			if(client!=null && isAlive)
				client.onUnhandledKeyEvent(view, event);
			else
				super.onUnhandledKeyEvent(view, event);
		}
		@TargetApi( Build.VERSION_CODES.FROYO  )
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			if(client!=null && isAlive)
				client.onScaleChanged(view, oldScale, newScale);
			else
				super.onScaleChanged(view, oldScale, newScale);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		  try{
		    if(client!=null && isAlive) {
		      if(!client.shouldOverrideUrlLoading(view, url)) {
		        if(url.startsWith("mailto:") || url.startsWith("tel:")) {
	            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url));
	            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	            view.getContext().startActivity( intent );
	          }else if(!url.startsWith("wtai://wp/mc")){
	            loadUrl(url);
	          }else{
	            view.getContext().startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url.replace("wtai://wp/mc;", "tel:"))).setFlags( Intent.FLAG_ACTIVITY_NEW_TASK));
	            loadUrl(url);
	          } 
		      }
		    }else {
		      if(url.startsWith("mailto:") || url.startsWith("tel:")) {
            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            view.getContext().startActivity( intent );
          } else
            loadUrl(url);
		    }
		  } catch(Exception e){e.printStackTrace();}
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Starts for URLs containing "pagestart" are not forwarded, because loadUrl already
			// reported the start with the original URL.
			if(client!=null && !url.contains("pagestart") && isAlive){
			  refreshSelf = url.equals(NativeWebView.this.url);
				client.onPageStarted(view, url, favicon);
			} else
				super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			if(client!=null && isAlive && (refreshSelf || !url.equals(NativeWebView.this.url))) {
			  refreshSelf = false;
				client.onPageFinished(view, url);
			} else
				super.onPageFinished(view, url);
		}
		@Override
		public void onLoadResource(WebView view, String url) {
			if(client!=null && isAlive)
				client.onLoadResource(view, url);
			else
				super.onLoadResource(view, url);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if(client!=null && isAlive)
				client.onReceivedError(view, errorCode, description, failingUrl);
			else
				super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
