/*
 * Runnable that fills in the HttpDns IP of one host's DnsResult, then sets its diffIP flag from
 * SpdnDnsMgr.checkDiffIP and logs a warning when the two IPs differ. Failures go to TBS, except a
 * plain Error, which is only printed.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

class SpduDnsResovleTask implements Runnable{
	String mHost;	
	DnsResult mRes;
	SpduDnsResovleTask(String h, DnsResult res){
		this.mHost = h;
		this.mRes = res;
	}
	
	@Override
	public void run() {
		try{
			this.mRes.spduIP = SpdnDnsMgr.dnsResolve(this.mHost);
			this.mRes.diffIP = SpdnDnsMgr.checkDiffIP(this.mHost);
			
			if(this.mRes.diffIP){
				TaoLog.Logw(SpdnDnsMgr.TAG, "different ip for host:"+this.mHost+" android:"+this.mRes.androidIP+", spdu:"+this.mRes.spduIP);
			}			
		}catch(Exception e){
            TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch(UnsatisfiedLinkError e){
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
	}

}
