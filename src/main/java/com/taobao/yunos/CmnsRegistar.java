/*
 * Decides whether the device supports the push service and, on a background thread, binds to that
 * service to fetch a device token. checkDevice looks at a version property and the VM name.
 * register starts a thread that does nothing when a token is already stored. Otherwise it binds by
 * action, saves the service's token in the "pref_cmns" preferences, passes it to IntentUtil and
 * unbinds. hasCmnsDeviceToken reads the saved token and unregister deletes it, so the next
 * register binds again.
 */
package com.taobao.yunos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK;

import java.math.BigDecimal;

import org.android.agoo.intent.IntentUtil;

public class CmnsRegistar {
	private static final String TAG = "CmnsRegistar";

	/**
	 * Check if Cmns supported on the device.
	 */
	public static boolean checkDevice(Context context) {
			boolean patchVersion = false;
		try {
			String MAX_PATCH_VERSION = "2.9";
				String   mVersionName = 
						System.getProperty("ro.yunos.version");
				if(TextUtils.isEmpty(mVersionName)==false){
					// Only the first three characters are compared: "3.0.1" becomes "3.0", which
					// is above 2.9. A value shorter than three characters or not numeric throws
					// into the catch, which returns false.
					mVersionName = mVersionName.substring(0, 3);
					String mPatchVersion = mVersionName;
					BigDecimal CurrentVersion = new BigDecimal(mPatchVersion);
					// A VM name containing "lemur" qualifies regardless of version; otherwise
					// versions of 2.9 or higher qualify.
					if ((System.getProperty("java.vm.name") != null)
							&& (System.getProperty("java.vm.name").toLowerCase()
									.contains("lemur"))) {
						patchVersion = true;
					} else if ((mPatchVersion != null)
							&& ((CurrentVersion.compareTo(new BigDecimal(
									MAX_PATCH_VERSION)) == 1) || (CurrentVersion
									.compareTo(new BigDecimal(MAX_PATCH_VERSION)) == 0))) {
						patchVersion = true;
					}
					if (patchVersion) {
						Log.d(TAG, "yunos.version=" + System.getProperty("ro.yunos.version") + "............");
					}
				}else{
					Log.d(TAG, "cmns version=" + mVersionName);						
				}
				
			return patchVersion;
		} catch (Throwable e) {
			Log.d(TAG, "cmns checkDevice error=" + e);
		}
		
		return false;
	}
	/**
	 * Initialize Cmns push service on a background thread.
	 */
	public static void register(final Context context) {
		Runnable thread = new Runnable() {
			public void run() {
				registerCMNS(context);
			}
		};
		// Runs on a new thread so binding and preference reads do not block the caller.
		new Thread(thread).start();	
	}
	
	/**
	 * register Cmns
	 * @param context
	 */
	private static void registerCMNS(final Context context){
		// Once a token is saved, later calls do nothing until unregister clears it.
		if (hasCmnsDeviceToken(context)) {
		    return;
		  }

		try {
			
		   Intent intent = new Intent("com.yunos.CmnsService");   
		   context.bindService(intent, new ServiceConnection() {
		       @Override
		       public void onServiceConnected(ComponentName className, IBinder service) {
		    	   Log.d(TAG, "cmns register pack[" + className.getPackageName()+ "]");					   
			       try {
			    	   CmnsClientSDK mMiPushService = CmnsClientSDK.Stub.asInterface(service);
			    	   if(mMiPushService != null){
					   		String id = mMiPushService.getDeviceToken();  
					   		if (!TextUtils.isEmpty(id)) {
						    	Log.d(TAG, "cmns register id received");	
						    	 SharedPreferences sp =  getSharedPreferences(context);
									Editor editor = sp.edit();
									if (!TextUtils.isEmpty(id)) {
										editor.putString("cmns_device_token", id);
									}
									// commit writes synchronously, so the token is stored before
									// it is forwarded.
									editor.commit();
							
							
									IntentUtil.sendOtherChannel(context, id, "3" );
								}
					   	}
			       } catch (Throwable e) {
					   Log.w(TAG, "onServiceConnected", e);
				   } finally {
					   try {
						   // Unbinding in finally releases the connection whether the token was
						   // read, was empty or the call threw.
						   context.unbindService(this);
					   } catch (Throwable t) {
						   Log.w(TAG, "unbindService", t);
					   }
				   }		    	   
		       }
		       
		       public void onServiceDisconnected(ComponentName className) {
		    	   Log.d(TAG, "cmnsDisconnected pack[" + className.getPackageName()+ "]");					   
			   }
		   }, Context.BIND_AUTO_CREATE);
		} catch (Throwable e) {
			Log.d(TAG, "cmns handleRegistration error=" + e);
		}
	}
	
	public static boolean hasCmnsDeviceToken(Context context) {
	    try {
	      SharedPreferences sp = getSharedPreferences(context);
	      String deviceToken = sp.getString("cmns_device_token", "");

	      // A read failure is treated the same as a missing token, so registration is attempted
	      // again.
	      if (!TextUtils.isEmpty(deviceToken)) {
	        return true;
	      }
	    } catch (Throwable e) {
	      // treated as no token
	    }
	    return false;
	  }	
	
	   private static SharedPreferences getSharedPreferences(Context context) {
		    // MODE_MULTI_PROCESS makes the platform reload the file after another process changes
		    // it, so the token check sees those writes.
		    return context.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
		  }

		  public static void unregister(Context context) {
		    try {
		      SharedPreferences sp = getSharedPreferences(context);
		      Editor editor = sp.edit();
		      editor.remove("cmns_device_token");
		      editor.commit();
		    } catch (Throwable e) {
		    	Log.d(TAG, "MiPush unregister error=" + e);
		    	}
		  }
	
}
