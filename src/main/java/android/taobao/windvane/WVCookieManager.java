/*
 * Wraps the platform CookieManager to read and write cookies by URL, and on API level 10 also
 * replaces the handler inside the platform WebSyncManager. onCreate must run before the other
 * calls, because it creates the CookieSyncManager instance that the reflection reads from. A pool
 * thread installs SyncHandler, which flushes cookies from RAM to flash through a private method.
 * It then re-queues itself every five minutes, using the message code stored in SYNC_MESSAGE.
 */
package android.taobao.windvane;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.thread.WVThreadPool;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WVCookieManager {

	private static final String TAG = "WVCookieManager";
	/**
	 * WebSyncManager 的同步消息编号，SDK 10 上通过反射获取
	 */
	private static int SYNC_MESSAGE = 101;
	/**
	 * 1000 * 60 * 5 = 300000 ms, so each sync is queued five minutes after the one before.
	 */
	private static int SYNC_LATER_INTERVAL = 1000 * 60 * 5;

	public static void onCreate(Context context) {
		CookieSyncManager.createInstance(context);
		// Only API level 10 (GINGERBREAD_MR1) gets the replacement handler; every other level
		// keeps the platform's own sync handler.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			tweakWebSyncHandler();
		}
		// 开启cookie
		CookieManager.getInstance().setAcceptCookie(true);
	}

	/**
	 * A null or empty url returns null without querying CookieManager; otherwise the result is
	 * whatever CookieManager returns for that url.
	 */
	public static String getCookie(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String cookie = CookieManager.getInstance().getCookie(url);
		TaoLog.i(TAG, "get cookie ;url: " + url);
		return cookie;
	}

	/**
	 * An empty url or a null cookie is silently ignored, but an empty cookie string is still
	 * passed on.
	 */
	public static void setCookie(String url, String appcookie) {
		if (TextUtils.isEmpty(url) || appcookie == null) {
			return;
		}
		TaoLog.i(TAG, "set cookie ;url: " + url);
		CookieManager.getInstance().setCookie(url, appcookie);
	}

	/**
	 * 在 SDK 10 上替换系统默认的 cookie 同步 Handler
	 */
	private static void tweakWebSyncHandler() {
		// Runs on a pool thread because the polling below can sleep for up to 1500 ms; any failure
		// is logged and leaves the platform handler in place.
		WVThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Field f = Class.forName("android.webkit.WebSyncManager").getDeclaredField("SYNC_MESSAGE");
					f.setAccessible(true);
					// Replaces the default with the platform's own code, so the removal and the
					// new handler act on the same messages the platform posts.
					WVCookieManager.SYNC_MESSAGE = (Integer) f.get(null);
					Field sysSyncManager = Class.forName("android.webkit.WebSyncManager").getDeclaredField("mHandler");
					sysSyncManager.setAccessible(true);
					Handler syncHandler = (Handler) sysSyncManager.get(CookieSyncManager
							.getInstance());
					// The platform handler may not exist yet, so this checks up to five times, 300
					// ms apart, and waits at most 1500 ms in total.
					for (int i = 0; i < 5; i++) {
						if (syncHandler != null) {
							TaoLog.d(TAG, "tweakWebSyncHandler sys handler is create success." + i);
							break;
						} else {
							Thread.sleep(300);
							syncHandler = (Handler) sysSyncManager
									.get(CookieSyncManager.getInstance());
						}
					}
					if (syncHandler == null) {
						TaoLog.d(TAG, "tweakWebSyncHandler sys handler is not create.");
						return;
					}
					// remove sys handler
					syncHandler.removeMessages(WVCookieManager.SYNC_MESSAGE);

					// register new handler
					SyncHandler mSyncHandler = new SyncHandler(syncHandler.getLooper());
					// The new handler uses the old handler's looper, so syncs stay on the same
					// thread; the old handler's pending sync was removed first, so only this
					// handler schedules syncs.
					sysSyncManager.set(CookieSyncManager.getInstance(), mSyncHandler);
					Message msg = mSyncHandler.obtainMessage(WVCookieManager.SYNC_MESSAGE);
					mSyncHandler.sendMessageDelayed(msg, WVCookieManager.SYNC_LATER_INTERVAL);
					TaoLog.v(TAG, "tweakWebSyncHandler syncHandler: " + syncHandler);
				} catch (Throwable e) {
					TaoLog.e(TAG, "tweakWebSyncHandler exception: " + e);
				}
			}
		});
	}

	static class SyncHandler extends Handler {
		public SyncHandler(Looper looper) {
			super(looper);
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what value are ignored.
			if (msg.what == WVCookieManager.SYNC_MESSAGE) {
				TaoLog.v(WVCookieManager.SyncHandler.class.getSimpleName(),
						"*** WebSyncManager sync *** handle message: " + msg.what);
				try {
					// save to flash
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						// Calls the private syncFromRamToFlash on the CookieSyncManager instance;
						// if it throws, the error is logged and the next sync is still queued.
						Method am = Class.forName("android.webkit.WebSyncManager").getDeclaredMethod("syncFromRamToFlash");
						am.setAccessible(true);
						am.invoke(CookieSyncManager.getInstance());
					}
				} catch (Throwable e) {
					TaoLog.e(WVCookieManager.SyncHandler.class.getSimpleName(),
							"handleMessage exception: " + e);
				}

				// queue next sync
				Message newmsg = obtainMessage(WVCookieManager.SYNC_MESSAGE);
				// Re-queuing after every sync, including a failed one, keeps the five-minute cycle
				// running for as long as the looper runs.
				sendMessageDelayed(newmsg, WVCookieManager.SYNC_LATER_INTERVAL);
			}
		}
	}
}
