/*
 * Registers a fixed list of host names with the HttpDns singleton in a static initializer, seeds
 * an empty DnsResult for most of them, and installs a listener that forwards each DnsEvent report
 * to TBS. mInitSuc records whether that setup finished without throwing, and dnsResolve and
 * checkDiffIP refuse to work when it is false. dnsResolve and getHttpDnsResult ask HttpDns for a
 * host's IP, checkDiffIP compares the system and HttpDns IPs stored for a host, and onConnError
 * reports a failing host back to HttpDns.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import com.spdu.httpdns.DnsEvent;
import com.spdu.httpdns.HttpDns;
import com.spdu.httpdns.HttpDnsEventListener;
import com.taobao.statistic.TBS;

import java.util.concurrent.ConcurrentHashMap;

public class SpdnDnsMgr {
	final static String TAG = "spdu-sdk";
	/**
	 * Set true at the start of the static block and reset to false by any of its catch branches,
	 * so a throw midway leaves it false.
	 */
	static boolean mInitSuc = false;
	/**
	 * Holds only the hosts seeded below; checkDiffIP returns false for any other host.
	 */
	private static final ConcurrentHashMap<String, DnsResult> hostMap = new ConcurrentHashMap<String, DnsResult>(4);

	static {
		try{
			mInitSuc = true;
			TaoLog.Logd(TAG, "init libray sucess");
			
			hostMap.put("img01.cdn-a.example", new DnsResult());
			hostMap.put("img02.cdn-a.example", new DnsResult());
			hostMap.put("img03.cdn-a.example", new DnsResult());
			hostMap.put("img04.cdn-a.example", new DnsResult());
			hostMap.put("q.i01.img-b.example", new DnsResult());
			hostMap.put("q.i02.img-b.example", new DnsResult());
			hostMap.put("q.i03.img-b.example", new DnsResult());
			hostMap.put("q.i04.img-b.example", new DnsResult());
			hostMap.put("gw.cdn-c.example", new DnsResult());
			hostMap.put("gw1.cdn-c.example", new DnsResult());
			hostMap.put("gw2.cdn-c.example", new DnsResult());
			hostMap.put("gw3.cdn-c.example", new DnsResult());
			hostMap.put("gw4.cdn-c.example", new DnsResult());
			
			// Four hosts in this list have no hostMap entry, so HttpDns resolves them but
			// checkDiffIP never compares them.
			HttpDns.getInstance().setHosts("gw.cdn-c.example,gw1.cdn-c.example,gw2.cdn-c.example,gw3.cdn-c.example,gw4.cdn-c.example,img01.cdn-a.example,img02.cdn-a.example,img03.cdn-a.example,img04.cdn-a.example,q.i01.img-b.example,q.i02.img-b.example,q.i03.img-b.example,q.i04.img-b.example,i.cdn-d.example,gtms01.cdn-c.example,wwc.cdn-a.example,a.cdn-e.example");			//设置httpdns解析的域名
			HttpDnsEventListener listener = new HttpDnsEventListener() {	//设置保存报告的函数
			      public void getMessageFromHttpDns(
			        DnsEvent paramDnsEvent) {
			    	  if(paramDnsEvent!=null){
			    		  // The exception is caught here so a failing statistics commit does not
			    		  // propagate into HttpDns's callback.
			    		  try {
	                          TBS.Ext.commitEvent(29998,Integer.valueOf(5),
	                                  paramDnsEvent.report());
	                        }
	                        catch (Exception e) {
	                          e.printStackTrace();
	                        }
			    	  }
			      }	    	  
			};			
			HttpDns.getInstance().addListener(listener); 
				
		}catch(Exception e){
			mInitSuc = false;
			TaoLog.Loge("TaoSdk.ImgPool", "init spdu failed:"+e.getMessage());
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch(java.lang.UnsatisfiedLinkError e){
			mInitSuc = false;
			TaoLog.Loge("TaoSdk.ImgPool", "init spdu failed(UnsatisfiedLinkError):"+e.getMessage());
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch(Error e){
			mInitSuc = false;
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}
	}	

	static boolean isSupportSpdn(){
		return mInitSuc;
	}
	
	/**
	 * Returns one of three outcomes: an empty string when setup failed, the HttpDns IP when it is
	 * non-empty, and "FAIL" when HttpDns returns nothing or throws.
	 */
	static String dnsResolve(String host){
		TaoLog.Logv(TAG, "dnsResolve host:"+host);
		if(!isSupportSpdn())
			return "";
		
		{
			HttpDns sp = HttpDns.getInstance();
			String ip = null;
			try {
				ip = sp.getIpByHttpDns(host);
				sp.isSupportSpdy(ip);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TaoLog.Logv("spdu", "begin resolve");

			if(ip != null && ip.length() > 0)
				return ip;
			return "FAIL";
		}
		
	}
	
	@Deprecated
	static private void onGotAndroidDNS(String host, String resAddr, long connTime){
		
	}
	
	static boolean checkDiffIP(String host){
		TaoLog.Logd(TAG, "checkDiffIP hos:"+host);
		if(!mInitSuc){
			return false;
		}
		if(host == null)
			return false;
		
		DnsResult res = hostMap.get(host);
		if(res == null){
			return false;
		}
	
		// A stored true is returned as is, without comparing the IPs again.
		if(res.diffIP)
			return res.diffIP;
		
		// Filters out empty strings and the four-character "FAIL" marker from dnsResolve, so only
		// real addresses are compared.
		if(res.androidIP.length()<5 || res.spduIP.length() < 5)
			return false;
		
		if(res.androidIP.compareToIgnoreCase(res.spduIP)!=0)
			return true;
		else
			return false;
	}

	static String report(DnsResult res){
		TaoLog.Logd(TAG, "spdu diff android time:"+res.androidConnTime+",spdu "+res.spduResult+", spdu time:"+res.spduTime);
		// Eight comma-separated fields in a fixed order; anything reading this line by position
		// depends on that order.
		return res.androidIP+","+res.spduIP+","+res.androidConnTime+","+res.androidDnsTime+","+res.androidTimeout+","+res.spduTime+","+res.spduResult+","+res.androidResult;
	}
	
	static void onConnError(String host){
		TaoLog.Logw("TaoSdk.ApiRequest", "spdy httpdns onConnError for host:"+host);
		HttpDns.getInstance().SetErrorByHost(host);
	}
	/**
	 * Unlike dnsResolve, this returns null rather than a marker string when no IP is found or
	 * HttpDns throws, and it fixes the port at 80.
	 */
	static HttpDnsResult getHttpDnsResult(String host){
		try{			
			String ip = HttpDns.getInstance().getIpByHttpDns(host);
			if(ip == null || ip.length() < 1){
				TaoLog.Logw("TaoSdk.ApiRequest", "spdy httpdns return ip null for host:"+host);
				return null;
			}
			HttpDnsResult hres = new HttpDnsResult();
			hres.ip = ip;
			hres.port = 80;
			hres.supportSpdy = HttpDns.getInstance().isSupportSpdy(hres.ip);
			hres.host = host;
			return hres;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
}
