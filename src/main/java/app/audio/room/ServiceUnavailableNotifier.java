/*
 * Runnable that passes the stored code and reason to onServiceUnavailable on each non-null
 * ServiceListener in rtc.rtcListeners, and skips other listener types. Both values are fixed at
 * construction, so one instance reports one failure.
 */
package app.audio.room;

import com.dorsarix.rtc.DorsarixRTC;
import com.dorsarix.rtc.ServiceListener;

/**
 * 服务不可用通知器
 */
public class ServiceUnavailableNotifier implements Runnable {

	public final DorsarixRTC rtc;
	public final int       code;
	public final String    reason;

	public ServiceUnavailableNotifier(final DorsarixRTC rtc, final int code, final String reason) {

		this.rtc = rtc;
		this.code = code;
		this.reason = reason;
	}

	@Override
	public void run() {

		for (DorsarixRTC.DorsarixRTCListener serviceListener : rtc.rtcListeners) {
			if (serviceListener == null) {
				continue;
			}
			if (serviceListener instanceof ServiceListener) {
				((ServiceListener) serviceListener).onServiceUnavailable(code, reason);
			}
		}
	}
}
