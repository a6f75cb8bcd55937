/*
 * Factory for RTCMessage objects. newMessage fills in the birth time, a random message id and the
 * fixed bizClient destination, and newRequest and newResponse build on it. A response copies the
 * type, request id and topic from the request so the peer can match the two, and it carries code
 * 200 with an unencrypted body.
 */
package app.audio.room;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.rtc.RTCMessage;

import java.util.UUID;

/**
 * RTC消息体
 */
public class RtcMessages {

	/**
	 * One shared instance is set as the to field of every message, so changing it affects all
	 * messages.
	 */
	public static final RTCMessage.ClientInfo bizClient;

	static {
		bizClient = new RTCMessage.ClientInfo();
		bizClient.sessionId = "alicombiz";
	}

	/**
	 * 创建新消息
	 * @return 含所有基本字段的消息体
	 */
	public static RTCMessage newMessage() {

		RTCMessage rtcMessage = new RTCMessage();
		rtcMessage.bornTime = System.currentTimeMillis();
		rtcMessage.to = bizClient;
		rtcMessage.messageId = UUID.randomUUID().toString();
		return rtcMessage;
	}

	/**
	 * 生成响应
	 * 
	 * @param message 原始请求
	 * @param body 响应负载，无负载时传入null
	 * @return 响应
	 */
	public static RTCMessage newResponse(RTCMessage message, JSONObject body) {

		RTCMessage rtcMessage = newMessage();
		rtcMessage.messageType = message.messageType;
		rtcMessage.response = true;
		rtcMessage.responseCode = 200;
		rtcMessage.encryptedBody = false;
		rtcMessage.requestId = message.requestId;
		rtcMessage.topic = message.topic;
		rtcMessage.body = body;
		if (rtcMessage.body == null) {
			rtcMessage.body = new JSONObject();
		}
		// The request's uuid is copied into the response body and overwrites any uuid already in
		// the given body.
		if (message.body != null) {
			rtcMessage.body.put("uuid", message.body.getString("uuid"));
		}
		return rtcMessage;
	}

	/**
	 * 生成请求
	 * 
	 * @param topic 请求的主题名
	 * @param messageType 请求的消息类型
	 * @param body 请求的负载
	 * @return 请求
	 */
	public static RTCMessage newRequest(String topic, String messageType, JSONObject body) {

		RTCMessage rtcMessage = newMessage();
		rtcMessage.topic = topic;
		rtcMessage.messageType = messageType;
		rtcMessage.body = body;
		rtcMessage.response = false;
		rtcMessage.encryptedBody = false;
		rtcMessage.requestId = UUID.randomUUID().toString();
		return rtcMessage;
	}
}
