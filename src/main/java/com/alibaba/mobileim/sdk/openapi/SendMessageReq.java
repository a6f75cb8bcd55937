/*
 * Wraps one WWMessage as a request of type 2. On the way out it stores the message's class name
 * beside the message fields. On the way in it loads that class by reflection, creates an instance
 * and lets it read its own fields from the same Bundle. checkArgs fails on a missing message and
 * otherwise defers to the message.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

public class SendMessageReq extends BaseReq implements WWConstants {
	private static final String TAG = SendMessageReq.class.getSimpleName();

	private static final String OBJECT_IDENTIFY = "object_identify";

	private WWMessage mMessage;

	public SendMessageReq() {

	}

	public SendMessageReq(WWMessage message) {
		mMessage = message;
	}

	public SendMessageReq(Bundle bundle) {
		fromBundle(bundle);
	}

	@Override
	public int getType() {
		// WWAPIImpl.handlerIntent checks for this same value before it builds a SendMessageResp.
		return 2;
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);

		// the message class is recreated by name from the bundle
		String className = bundle.getString(OBJECT_IDENTIFY);
		try {
			// Loading with initialize=false and asSubclass makes a name that is not a WWMessage
			// subclass fail with ClassCastException. newInstance needs an accessible no-argument
			// constructor.
			Class<? extends WWMessage> messageClass = Class
					.forName(className, false, SendMessageReq.class.getClassLoader())
					.asSubclass(WWMessage.class);
			mMessage = messageClass.newInstance();
			mMessage.fromBundle(bundle);
		} catch (Exception e) {
			// Any failure, including a missing class name, leaves mMessage unchanged. After the
			// Bundle constructor that means null, and checkArgs then returns false.
			e.printStackTrace();
		}
	}

	@Override
	public void toBundle(Bundle bundle) {
		if (mMessage == null) {
			throw new IllegalArgumentException("message is null");
		}

		super.toBundle(bundle);
		bundle.putString(OBJECT_IDENTIFY, mMessage.getClass().getName());
		mMessage.toBundle(bundle);
	}

	@Override
	protected boolean checkArgs() {
		if (mMessage == null) {
			Log.d(TAG, "message is null");
			return false;
		}
		return mMessage.checkArgs();
	}
}
