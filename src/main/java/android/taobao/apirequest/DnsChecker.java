/*
 * Keeps a host-to-IP-list table and rewrites a URL's host to one of that host's IPs, chosen at
 * random, keeping protocol, port and file.
 */
package android.taobao.apirequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class DnsChecker {
	private static final String TAG = "DnsChecker";
	private static Hashtable<String, ArrayList<String>> ipMaps =
			new Hashtable<String, ArrayList<String>>();
	
	
	public static URL checkUrl(URL url) {
		if(url!=null){
			URL retUrl = null;
			String host =  url.getHost();
			ArrayList<String> ips = ipMaps.get(host);
			if(ips!=null && ips.size()>0) {
				int count = ips.size();
				// e.g. with three IPs the index is the absolute random value modulo 3, so 0, 1 or
				// 2.
				int index = Math.abs(new Random().nextInt()) % count;
				String ip = ips.get(index);
				if(ip!=null) {
					try {
						retUrl = new URL(url.getProtocol(),ip, url.getPort(),url.getFile());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}
			
			// With no table entry, a null IP or a malformed result, the original URL is returned.
			if(retUrl==null) {
				retUrl = url;
			}
			
			return retUrl;
		}
		
		
		return url;
	}
	
	
	public static void setIps(String host,ArrayList<String> ips) {
		if(host!=null && ips!=null) {
			ipMaps.put(host, ips);
		}
	}
}
