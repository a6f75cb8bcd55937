/*
 * On each broadcast, runs a device risk check on a new thread and hands the resulting ScanCodes to
 * listener when one is set.
 */
package com.ali.money.shield.tornedex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.risk.ScanCodes;
import app.risk.check.VirusScanner;
import lib.security.sdk.core.base.util.Logger;

public class InstallReceiver extends BroadcastReceiver {
	
	public ScanCallback listener;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		Logger.info("MS-SDK", "appinstall--->");
    	new Thread(new Runnable(){

			@Override
			public void run() {
				ScanCodes codes = VirusScanner.getInstance(context)
						.checkDeviceRisk(context, 5000L);
				// Reading the field once into a local means the null check and the call see the
				// same listener.
				ScanCallback callback = listener;
				if (callback != null) {
					callback.process(codes);
				}
			}

    	}).start();
	}

	
}
