/*
 * Exposes the session and login calls of com.taobao.login4android.Login as static methods under a
 * second package, passing arguments and results through unchanged. No state lives here, so every
 * read or write reaches the delegate directly. Three methods differ: logout(boolean) drops its
 * flag, and the two url checks answer false without calling the delegate.
 */
package com.taobao.login4android.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Static facade that delegates to {@link com.taobao.login4android.Login}.
 */
public class Login {

	/**
	 * Nothing is cached here, so each call reports whatever the delegate holds at that moment.
	 */
	public static boolean checkSessionValid() {
		return com.taobao.login4android.Login.checkSessionValid();
	}

	public static boolean getCommentUsed() {
		return com.taobao.login4android.Login.getCommentUsed();
	}

	public static String getEcode() {
		return com.taobao.login4android.Login.getEcode();
	}

	public static long getHavanaSsoTokenExpiredTime() {
		return com.taobao.login4android.Login.getHavanaSsoTokenExpiredTime();
	}

	public static String getHeadPicLink() {
		return com.taobao.login4android.Login.getHeadPicLink();
	}

	public static String getLoginToken() {
		return com.taobao.login4android.Login.getLoginToken();
	}

	public static String getNick() {
		return com.taobao.login4android.Login.getNick();
	}

	public static String getOneTimeToken() {
		return com.taobao.login4android.Login.getOneTimeToken();
	}

	public static String getSid() {
		return com.taobao.login4android.Login.getSid();
	}

	public static String getUserId() {
		return com.taobao.login4android.Login.getUserId();
	}

	/**
	 * Still forwards to the delegate despite being marked deprecated.
	 */
	@Deprecated
	public static String getUserName() {
		return com.taobao.login4android.Login.getUserName();
	}

	/**
	 * Forwards showUI unchanged; the overload taking a Bundle forwards both values.
	 */
	public static void login(boolean showUI) {
		com.taobao.login4android.Login.login(showUI);
	}

	/**
	 * Unlike the boolean overload, this passes its Context through to the delegate.
	 */
	public static void logout(Context context) {
		com.taobao.login4android.Login.logout(context);
	}

	public static void setCommentUsed(boolean used) {
		com.taobao.login4android.Login.setCommentUsed(used);
	}

	public static void setHavanaSsoTokenExpiredTime(long time) {
		com.taobao.login4android.Login.setHavanaSsoTokenExpiredTime(time);
	}

	public static void setOneTimeToken(String token) {
		com.taobao.login4android.Login.setOneTimeToken(token);
	}

	public static void login(boolean showUI, Bundle loginParam) {
		com.taobao.login4android.Login.login(showUI, loginParam);
	}

	/**
	 * The flag is ignored; always performs a plain logout.
	 */
	public static void logout(boolean processLogout) {
		com.taobao.login4android.Login.logout();
	}

	/**
	 * Never treats a url as a login url.
	 */
	public static boolean isLoginUrl(String url) {
		// The url is never read, so null or empty input also yields false.
		return false;
	}

	/**
	 * Never treats a url as a logout url.
	 */
	public static boolean isLogoutUrl(String url) {
		return false;
	}

}
