/*
 * Static wrapper over android.util.Log that prefixes every message and filters it by a
 * caller-supplied type against global dev and debug switches; the five public methods differ only
 * in the Log level they route to.
 */
package com.ut.mini.log;

import android.util.Log;

import com.ut.mini.util.StringChecker;

public class UTMCLogger{
	private static String logPrefix = "UT:";
	private static boolean devMode = false;
	private static boolean debugMode = false;

	private static final int LOG_VERBOSE = 1;
	private static final int LOG_DEBUG = 2;
	private static final int LOG_INFO = 3;
	private static final int LOG_WARN = 4;
	private static final int LOG_ERROR = 5;

	public static void setLogPrefix(String lp){
		logPrefix = lp;
	}

	public static boolean isDebug(){
		return debugMode;
	}

	public static void setDebug(boolean dm){
		debugMode = dm;
	}

	public static void setDev(boolean dv){
		devMode = dv;
	}

	public static boolean isDev(){
		return devMode;
	}

	/**
	 * Empty message or tag is dropped. Type 1 prints in dev or debug mode, type 2 only in dev
	 * mode, and any other type always prints, e.g. type 0 with both switches off still logs.
	 */
	private static void _printLog(int type, int mode, String tag, Object msg){
		String msgStr = StringChecker.convertObjectToString(msg);
		if(StringChecker.isEmpty(msgStr) || StringChecker.isEmpty(tag))
			return;

		if(type == 1){
			if(devMode == false && debugMode == false){
				return;
			}
		}else if(type == 2){
			if(devMode == false)
				return;
		}

		// The prefix is read at print time, so setLogPrefix affects later messages; a null prefix
		// becomes the text "null".
		msgStr = logPrefix + msgStr;

		switch(mode){
		case LOG_VERBOSE:
			Log.v(tag, msgStr);
			break;
		case LOG_DEBUG:
			Log.d(tag, msgStr);
			break;
		case LOG_INFO:
			Log.i(tag, msgStr);
			break;
		case LOG_WARN:
			Log.w(tag, msgStr);
			break;
		case LOG_ERROR:
			Log.e(tag, msgStr);
			break;
		}
	}

	public static void d(int type, String tag, Object text) {
		_printLog(type, LOG_DEBUG, tag, text);
	}

	public static void v(int type, String tag, Object text) {
		_printLog(type, LOG_VERBOSE, tag, text);
	}

	public static void i(int type, String tag, Object text) {
		_printLog(type, LOG_INFO, tag, text);
	}

	public static void w(int type, String tag, Object text) {
		_printLog(type, LOG_WARN, tag, text);
	}

	public static void e(int type, String tag, Object text) {
		_printLog(type, LOG_ERROR, tag, text);
	}
}
