package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;

public class WWAPIFactory {
	/**
	 * @param context
	 *            应用的上下文
	 * @param appId
	 *            应用的唯一标识ID
	 * @return WWAPI接口对象
	 */
	public static IWWAPI createWWAPI(Context context, String appId) {
		return new WWAPIImpl(context, appId);
	}

	/**
	 * @param context
	 *            应用的上下文
	 * @param appId
	 *            应用的唯一标识ID
	 * @param ignoreSign
	 *            true表示跳过签名校验
	 * @return WWAPI接口对象
	 */
	public static IWWAPI createWWAPI(Context context, String appId,
			boolean ignoreSign) {
		return new WWAPIImpl(context, appId, ignoreSign);
	}

}
