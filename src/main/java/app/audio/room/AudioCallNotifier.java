/*
 * Runnable that delivers one incoming audio call to each non-null listener in rtc.rtcListeners
 * that is a ServiceListener, by calling onReceivingAudioCall with the stored call; listeners of
 * any other type are skipped.
 */
package app.audio.room;

import com.dorsarix.rtc.DorsarixRTC;
import com.dorsarix.rtc.Call;
import com.dorsarix.rtc.ServiceListener;

/**
 * 接收到音频电话通知器
 */
public class AudioCallNotifier implements Runnable {

	public final DorsarixRTC rtc;
	public final Call      call;

	public AudioCallNotifier(final DorsarixRTC rtc, final Call call) {

		this.rtc = rtc;
		this.call = call;
	}

	@Override
	public void run() {

		for (DorsarixRTC.DorsarixRTCListener serviceListener : rtc.rtcListeners) {
			if (serviceListener == null) {
				continue;
			}
			if (serviceListener instanceof ServiceListener) {
				((ServiceListener) serviceListener).onReceivingAudioCall(call);
			}
		}
	}
}
