/*
 * Looks up a proxy address over HTTP DNS and installs it, with port 8108, into the OkHttp client
 * properties. The constructor stores the context, sets client properties and credentials, and,
 * when property 8 is true, calls proxyRequest once. It then calls it again from spdyCheck and
 * after each connectivity change that leaves a usable network. proxyRequest gets the address from
 * doProxyRequest, installs it when it is new or status is not 3, sets status 3 and then calls
 * initProxyConnnection.
 */
package com.lanrevel.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.spdu.client.SpduClient;
import com.spdu.httpdns.HttpDns;
import com.spdu.util.spduLog;
import com.squareup.okhttp.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class SpdcClient extends SpduClient{
	/**
	 * Static and shared by every instance, so each constructor call replaces it; getContext
	 * returns null until a client has been built.
	 */
	private static Context context = null;
	
	private BroadcastReceiver bcReceiver;
	private Timer spdyCheckTimer = new Timer();
	private spdyCheck spdyCheckFunc = new spdyCheck();
	
	public SpdcClient(Context _context, String user, String key) throws IllegalArgumentException{
		if (_context == null){
    		throw new IllegalArgumentException("Context == null");    	
    	}
		
		OkHttpClient.Property.setPropery(24);
		OkHttpClient.Status.setStatus(3);
	       
		context = _context;
		
		OkHttpClient.Property.authenticationToken(user, key);
		setSpdyRetryConnectionTime(3);
		
		// The timer, the first proxyRequest and the receiver are all skipped when property 8 is
		// false.
		if(OkHttpClient.Property.getProperty(8) == true){
			// Every ten minutes, retry enabling the spdy proxy if it is not active
			spdyCheckTimer.schedule(spdyCheckFunc, 600000, 600000);
			// Runs on the constructor's thread, so the caller waits for the HTTP DNS lookup and
			// any first connection.
			proxyRequest();
			
			bcReceiver = new BroadcastReceiver(){
				@Override
				public void onReceive(Context c, Intent intent){
					if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						spduLog.Logd("SPDU_OkHttpClient","[BroadcastReceiver.onReceive] - Network state changed.");
						ConnectivityManager connectivityManager = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
						if (activeNetInfo != null && activeNetInfo.isAvailable()) {
							String name = activeNetInfo.getTypeName();
							spduLog.Logd("SPDU_OkHttpClient","[BroadcastReceiver.onReceive] - Network name:" + name);
							// onReceive runs on the main thread, so the lookup and connection run
							// on a new thread instead.
							new Thread(networkChanged).start();
						}else{
							spduLog.Logd("SPDU_OkHttpClient","[BroadcastReceiver.onReceive] - No valid network.");
						}
					}
				}
			};
			
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(bcReceiver, mFilter);
		}
	}
	
	public static Context getContext(){
		return context;
	}
	
	public class spdyCheck extends TimerTask {  
		public void run() {
			    spduLog.Logf("SPDU_OkHttpClient","[spdyCheck] - ");
			    // Once status is 3 the task does nothing, unless other code changes the status.
			    if(OkHttpClient.Status.getStatus() != 3){
			    	proxyRequest();
			    }
			} 
		};  
	
	private Runnable networkChanged = new Runnable() {
		public void run() {
			proxyRequest();
		};
	};
	
	private void initProxyConnnection(){
		try{
			if(OkHttpClient.Property.getProperty(8) == true){
				String targetUrl = "http://m.taobao.com/";
	            URL url = new URL(targetUrl);
	            // The response is never read; the call only makes one connection after a proxy
	            // change, and any failure is only logged.
	            HttpURLConnection iniconn = open(url);
	            iniconn.connect();
	            spduLog.Logd("SPDU_OkHttpClient","[initProxyConnnection] - init connection success");
			}
		}catch(Exception ex){
			spduLog.Logw("SPDU_OkHttpClient","[initProxyConnnection] - init connection failed");
			ex.printStackTrace();
		}
	}
	
	public  String doProxyRequest(){
		String spdyProxyAddress = null;
		
		 try {
			 HttpDns httpdns = HttpDns.getInstance();
			 httpdns.setHosts("server.spdu.force");
			// Any exception leaves the address null, which proxyRequest treats as nothing to do.
			spdyProxyAddress = httpdns.getIpByHttpDns("server.spdu.force");
		} catch (Exception e) {
			spduLog.Loge("SPDU_OkHttpClient","[OkHttpClient] - Unknown Host");
		}
		
		return spdyProxyAddress;
	}
	
	public void proxyRequest(){
		try{
			String address = doProxyRequest();
			// With no address, the current proxy setting and status stay as they were.
			if(address == null)
				return;
			
			int port = 8108;
			if(OkHttpClient.Status.getStatus() == 3){
				// The same address as the current proxy causes no reset and no new connection.
				if(!address.equals(OkHttpClient.Property.getSpdyProxyIP())){
					OkHttpClient.Property.setSpdyProxy(address, port);
					spduLog.Logd("SPDU_OkHttpClient","[proxyRequest] - spdy proxy changed.");
					initProxyConnnection();
				}
			}else{
				OkHttpClient.Property.setSpdyProxy(address, port);
				OkHttpClient.Status.setStatus(3);
				spduLog.Logd("SPDU_OkHttpClient","[proxyRequest] - spdy proxy enabled.");
				initProxyConnnection();
			}
		}catch(Exception ex){
			
		}
	}
}
