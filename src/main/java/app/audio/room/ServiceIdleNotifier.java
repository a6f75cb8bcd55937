/*
 * Runnable that calls onServiceIdle on each non-null listener in rtc.rtcListeners that is a
 * ServiceListener, skipping every other listener type.
 */
package app.audio.room;

import com.dorsarix.rtc.DorsarixRTC;
import com.dorsarix.rtc.ServiceListener;

/**
 * 服务空闲通知器
 */
public class ServiceIdleNotifier implements Runnable {

	public final DorsarixRTC rtc;

	public ServiceIdleNotifier(final DorsarixRTC rtc) {

		this.rtc = rtc;
	}

	@Override
	public void run() {

		for (DorsarixRTC.DorsarixRTCListener serviceListener : rtc.rtcListeners) {
			if (serviceListener == null) {
				continue;
			}
			if (serviceListener instanceof ServiceListener) {
				((ServiceListener) serviceListener).onServiceIdle();
			}
		}
	}
}
