/*
 * Base for outgoing requests: holds a caller-set id and a command type, copies both to and from a
 * Bundle, and leaves the type and argument check to subclasses.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq implements WWConstants {
	/** 与调用者约定的Id */
	private String mId;
	private int mType; 

	private static final String WWAPI_BASEREQ_ID = "wwapi_basereq_id";
	
	public void fromBundle(Bundle bundle){
		mId = bundle.getString(WWAPI_BASEREQ_ID);
		// The command type key is shared with BaseResp and read by WWAPIImpl.handlerIntent.
		mType = bundle.getInt("wwapi_command_type");
	}
	public void toBundle(Bundle bundle){
		bundle.putString(WWAPI_BASEREQ_ID, mId);
		bundle.putInt("wwapi_command_type", mType);
	}
	
	public void setId(String id){
		mId = id;
	}
	/**
	 * @brief 消息类型
	 */
	public abstract int getType();

	/**
	 * @brief 检查参数合法性
	 * @return 成功返回true, 失败返回false
	 */
	protected abstract boolean checkArgs();
}
