/*
 * Runnable that hands one custom message (sender id, receiver id, type and payload) to each
 * non-null entry of rtc.customMessageReceivers. Unlike the service notifiers, it calls every
 * receiver without a type check.
 */
package app.audio.room;

import com.dorsarix.rtc.DorsarixRTC;
import com.dorsarix.rtc.CustomMessageReceiver;

/**
 * 自定义消息通知器
 */
public class CustomMessageNotifier implements Runnable {

	public final DorsarixRTC rtc;
	public final long      senderId;
	public final long      receiverId;
	public final String    messageType;
	public final String    payload;

	public CustomMessageNotifier(
	  final DorsarixRTC rtc,
	  final long senderId,
	  final long receiverId,
	  final String messageType,
	  final String payload) {
		this.rtc = rtc;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.messageType = messageType;
		this.payload = payload;
	}

	@Override
	public void run() {

		for (CustomMessageReceiver customMessageReceiver : rtc.customMessageReceivers) {
			if (customMessageReceiver == null) {
				continue;
			}
			customMessageReceiver.onCustomMessageReceived(senderId, receiverId, messageType, payload);
		}
	}
}
