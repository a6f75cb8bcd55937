/*
 * Singleton entry point that assembles a property map into one log line and queues it, with an
 * optional priority, in LogStore. When a context is configured, the first call also starts a
 * LogTransferMgr wired to that store.
 */
package com.ut.mini.core;

import com.ut.mini.UTMCStatConfig;
import com.ut.mini.core.transfer.mgr.LogTransferMgr;
import com.ut.mini.util.StringChecker;

import java.util.Map;

public class UTMCLogTransferMain {
	private static UTMCLogTransferMain s_instance = new UTMCLogTransferMain();

	private UTMCLogTransferMain(){
	}

	private volatile boolean mIsInitialized = false;
	private void _initialize(){
		if(UTMCStatConfig.getInstance().getContext() != null){
			LogTransferMgr tLogTransferMgr = new LogTransferMgr();
			tLogTransferMgr.setLogStore(LogStore.getInstance());
			tLogTransferMgr.start();
		}
	}

	public static UTMCLogTransferMain getInstance(){
		return s_instance;
	}

	public void transferLog(Map property) {
		// Double-checked lock on a volatile flag means initialization is tried only once, so if no
		// context exists on the first call the transfer manager is never started.
		if(mIsInitialized == false){
			synchronized(this){
				if(mIsInitialized == false){
					_initialize();
					mIsInitialized = true;
				}
			}
		}
		if(property == null)
		{
			// A null map is still forwarded as putLog(null, null), before any config check.
			LogStore.getInstance().putLog(null, null);
			return;
		}
		if(UTMCStatConfig.getInstance().getContext() == null
			|| StringChecker.isEmpty(UTMCStatConfig.getInstance().getAppkey())){
			return;
		}
		if(property == null){
			return;
		}

		String priority = null;
		if(property.containsKey("_priority")){
			priority = StringChecker.convertObjectToString(property.get("_priority"));
		}

		String logLine = LogAssembler.assemble(property);
		if(StringChecker.isEmpty(logLine)){
			return;
		}

		LogStore.getInstance().putLog(logLine, priority);
	}
}
