/*
 * Passes raw command strings to registered listeners through one lazily built instance; only
 * strings starting with "newConfig=" become an XcmdEvent, others are logged as unknown, and null
 * is ignored.
 */
package android.taobao.mtop.xcommand;

import android.taobao.util.TaoLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 
 * 指令通道事件管理者
 * 
 *
 */

public class XcmdEventMgr {
	/**
	 * Copy-on-write, so listeners can be added or removed while onEvent iterates over a snapshot.
	 */
	static Set<XcmdListener> lis=new CopyOnWriteArraySet<XcmdListener>();
	private static class SingletonHolder {
		static XcmdEventMgr xm = new XcmdEventMgr();
	}

	public static XcmdEventMgr getInstance() {
		return SingletonHolder.xm;
	}

	private XcmdEventMgr() {

	}

	public void addListener(XcmdListener l) {
		lis.add(l);
	}

	public void removeListener(XcmdListener l) {
		lis.remove(l);
	}

	public void onEvent(String event) {
		if (event != null) {
			if (event.startsWith(XcmdEvent.EVENT_NEW_CONFIG)) {
				// For "newConfig=abc" the value is "abc".
				String val = event.substring(XcmdEvent.EVENT_NEW_CONFIG
						.length());
				XcmdEvent cmd = new XcmdEvent(XcmdEvent.EVENT_NEW_CONFIG, val);
				for (XcmdListener l : lis) {
					try {
						l.onEvent(cmd);
					} catch (Exception e) {
						// a failing listener must not stop the others
					}

				}
			}

			else {
				TaoLog.Logw("TaoSdk.ApiRequest", "unknown event!");
			}
		}
	}

}
