/*
 * Receives domain-to-IP broadcasts and, on a background task, turns each domain's raw address
 * bytes into text IPs stored through DnsChecker.setIps, which later requests use in place of the
 * host. Only intents with the expected action are handled.
 */
package android.taobao.apirequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.util.TaoLog;

import com.taobao.android.task.Coordinator;
import com.taobao.securityjni.bcast.AppStateManager;
import com.taobao.statistic.TBS;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class DnsReceiver extends BroadcastReceiver{

	private static final String TAG = "DnsReceiver";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Parsing runs off the receiver's thread through Coordinator, with the intent captured by
		// the task.
		Coordinator.postTask(new Coordinator.TaggedRunnable("DNS Receiver") {
			
			@Override
			public void run() {
				new WorkTask(intent).run();
			}
		});
	}

	
	
	/**
	 * Converts raw address bytes to text via InetAddress; bytes of a length it rejects give null.
	 * The name is only checked for null.
	 */
	private String ipToStr(byte[] ip,String name){
		String   retStr=null;
		if(ip!=null  &&   name!=null){
			try{
				retStr=InetAddress.getByAddress(ip).getHostAddress();
			}catch(UnknownHostException    e){
				e.printStackTrace();
			}
		}
		return  retStr;
	}
	
	class WorkTask implements Runnable{
		
		
		
		private   Intent   intent;
		
		WorkTask(Intent  i){
			intent  = i;
		}
		@Override
		public void run() {
			String  action = intent.getAction();
			if(action!=null  &&  action.equals("setaobao.bbox.DNS")){
				ArrayList<AppStateManager.DoaminIP> ret = AppStateManager.parserDomainIP(intent);
				if(ret!=null) {
					TaoLog.Logi(TAG,"ret :"+ret.toString());
					for(int i=0;i<ret.size();i++) {
						Object o=ret.get(i);
						if(o!=null && o instanceof AppStateManager.DoaminIP){
							AppStateManager.DoaminIP ipObject = (AppStateManager.DoaminIP)o;
							String name = ipObject.name;
							byte[][] ip = (byte[][])ipObject.ip;
							
							ArrayList<String> ipsList = null;
							if(name!=null && ip!=null) {
								int ipCount = ip.length;
								ipsList = new ArrayList<String>();
								for(int j=0;j<ipCount;j++){
									byte[] ipByte = ip[j];
									if(ipByte!=null){
										// A failed conversion still adds null; DnsChecker then
										// falls back to the original URL when it picks that entry.
										String ipStr = ipToStr(ipByte, name);
										ipsList.add(ipStr);
										TaoLog.Logi("TAG","ip str:"+ipStr);
									}
								}
								
							}
							
							// A non-empty list replaces any earlier list for that domain.
							if(name!=null && ipsList!=null && ipsList.size()>0) {
								DnsChecker.setIps(name, ipsList);
								TBS.Ext.commitEvent(29011,"tag2,DNS Receiver:"+name+","+ipsList.toString());
							}
						}
					}
				}
			}
		}
	}
	
}
