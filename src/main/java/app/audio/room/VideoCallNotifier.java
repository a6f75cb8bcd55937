/*
 * Runnable that delivers the incoming videoCall to onReceivingVideoCall on each non-null listener
 * in rtc.rtcListeners that is a ServiceListener; listeners of other types are skipped.
 */
package app.audio.room;

import com.dorsarix.rtc.DorsarixRTC;
import com.dorsarix.rtc.ServiceListener;
import com.dorsarix.rtc.VideoCall;

/**
 * 有视频电话收到通知
 */
public class VideoCallNotifier implements Runnable {

	public final DorsarixRTC rtc;
	public final VideoCall videoCall;

	public VideoCallNotifier(final DorsarixRTC rtc, final VideoCall videoCall) {

		this.rtc = rtc;
		this.videoCall = videoCall;
	}

	@Override
	public void run() {

		for (DorsarixRTC.DorsarixRTCListener serviceListener : rtc.rtcListeners) {
			if (serviceListener == null) {
				continue;
			}
			if (serviceListener instanceof ServiceListener) {
				((ServiceListener) serviceListener).onReceivingVideoCall(videoCall);
			}
		}
	}
}
