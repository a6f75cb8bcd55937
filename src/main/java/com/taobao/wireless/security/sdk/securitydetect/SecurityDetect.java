/*
 * Keeps a process-wide list of injection callbacks and the last status reported by the native
 * layer. Registering and notifying both lock the class, so a callback registered after a nonzero
 * status arrives is called with that status at once.
 */
package com.taobao.wireless.security.sdk.securitydetect;

import java.util.ArrayList;

public class SecurityDetect implements ISecurityDetect{

	private static ArrayList callbacks = new ArrayList();
	private static int injectionStatus = 0;
	
	public static synchronized void OnInjectionJNI(int status) {
		injectionStatus = status;
		
		for(int i=0; i< callbacks.size(); i++) {
			((IInjectionCB)callbacks.get(i)).onInjection(injectionStatus);
		}
	}
	
	@Override
	public void registerInjectionCB(IInjectionCB cb) {
		synchronized (SecurityDetect.class) {
			callbacks.add(cb);
			
			if(injectionStatus != 0) {
				cb.onInjection(injectionStatus);
			}
		}
	}
}
