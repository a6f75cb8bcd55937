/*
 * Base result holding a return code, return info and a success test.
 */
package com.taobao.android.ssologin;

public abstract class SsoLoginResult {
	public String mRetCode = null;
	public String mRetInfo = null;
	
	public  abstract boolean isSuccess();
}
