/*
 * Connects the remote-business login hook to the session saved by SessionManager. It always
 * reports the session as valid and not logging in, and fails every login request at once.
 */
package com.dorsarix.smartdail.utils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class MyRemoteLogin implements IRemoteLogin{

	public MyRemoteLogin() {
	}

	@Override
	public void login(onLoginListener listener, boolean showUI) {
		// Reports failure immediately and never shows login UI, whatever showUI says.
		listener.onLoginFail();
	}

	@Override
	public boolean isSessionValid() {
		return true;
	}

	@Override
	public boolean isLogining() {
		return false;
	}

	@Override
	public LoginContext getLoginContext() {
		// Returns null when no session has been saved.
		UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
		if(userSessionInfo==null)return null;
		LoginContext ctx = new LoginContext();
		ctx.nickname=userSessionInfo.getNick();
		ctx.sid=userSessionInfo.getSid();
		ctx.userId=userSessionInfo.getUserID();
		return ctx;
	}

}
