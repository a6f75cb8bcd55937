/*
 * Builds monitoring event maps tagged DorsarixMonitor. Each map holds an event name, that event's
 * own fields, and then a copy of the shared static commonParams, which carries SDK, OS and device
 * details, plus account details once setCommonParams has run. Because putAll runs last, a
 * commonParams key overrides an event field of the same name.
 */
package app.audio.room;

import android.os.Build;
import android.text.TextUtils;

import app.util.device.DeviceLogUtil;
import com.dorsarix.rtc.BaseCommunication;

import java.util.HashMap;
import java.util.Map;

public class MonitorEvents {

	/**
	 * Mutable and shared by every event; setCommonParams writes into it, so events built before
	 * that call lack rtcId, customMode, customId and partnerId.
	 */
	public static final Map<String, Object> commonParams = new HashMap<>();
	private static final String              EVENT        = "event";

	static {
		commonParams.put("sdkVersion", "1.6.0.audio");
		commonParams.put("osVersion", "Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT);
		commonParams.put("deviceModel", Build.MODEL);
		commonParams.put("deviceBrand", Build.BRAND);
		commonParams.put("deviceId", DeviceLogUtil.getSerialNumber());
	}

	public static Map<String, Object> updateTokenFailedEvent() {

		Map<String, Object> map = new HashMap<>();
		map.put("tag", "DorsarixMonitor");
		map.put(EVENT, "UpdateTokenFailed");

		map.putAll(commonParams);
		return map;
	}

	public static Map<String, Object> communicationStateEvent(
	  BaseCommunication.State currentState,
	  BaseCommunication.State lastState,
	  long escapeTime,
	  String dorsarixRtcType,
	  String uuid,
	  String channelId) {

		Map<String, Object> map = new HashMap<>();
		map.put("tag", "DorsarixMonitor");
		map.put(EVENT, "CommunicationStateChanged");

		// currentState must be non-null because toString is called on it, while lastState is
		// stored as the object itself.
		map.put("currentState", currentState.toString());
		map.put("lastState", lastState);
		map.put("escapeTime", escapeTime);
		map.put("dorsarixRtcType", dorsarixRtcType);
		map.put("uuid", uuid);
		map.put("channelId", channelId);

		map.putAll(commonParams);

		return map;
	}

	public static Map<String, Object> signallingFailedEvent(String messageType, String messageId, String requestId) {

		Map<String, Object> map = new HashMap<>();
		map.put("tag", "DorsarixMonitor");
		map.put(EVENT, "SignallingDeliveryFailed");

		map.put("messageType", messageType);
		map.put("messageId", messageId);
		map.put("requestId", requestId);

		map.putAll(commonParams);

		return map;
	}

	public static void setCommonParams(String rtcId, String customId, long partnerId) {

		commonParams.put("rtcId", TextUtils.isEmpty(rtcId) ? "" : rtcId);
		// customMode is "true" exactly when customId is non-empty; null or empty ids are stored as
		// empty strings.
		commonParams.put("customMode", TextUtils.isEmpty(customId) ? "false" : "true");
		commonParams.put("customId", TextUtils.isEmpty(customId) ? "" : customId);
		commonParams.put("partnerId", partnerId);
	}
}
