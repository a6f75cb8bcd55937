/*
 * Throttles APIs by an "api:v" key taken from a request URL: locked records a time for every API
 * the URL names, and checkIsLocked reports true while any of them is within a 10*1000 window of
 * that time. parseUrl reads keys from either a bigPipe URL's apis JSON array or a plain URL's api
 * and v parameters, caching results per URL string.
 */
package android.taobao.apirequest;

import android.net.Uri;
import android.taobao.common.SDKConstants;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.WeakHashMap;

public class LockedSDKHelper {
	/**
	 * Maps each "api:v" key to the time it was locked; entries are dropped once found expired or
	 * when a TaskImpl runs.
	 */
	public static Hashtable<String,LockedEntity> lockedHashtable = new Hashtable<String,LockedEntity>();
	
	private final static String TAG = "LockedSDKHelper";
	
	//apis=[{"api":"com.taobao.search","v":"1.1"}], bigPipeUrl:http://api.m.taobao.com:9999/rest/bigPipe.do?apis=
	static WeakHashMap<String,ArrayList<String>> cacheTable = new WeakHashMap<String, ArrayList<String>>(10);
	static class TaskImpl extends TaskWrapper {
		private long lockedTime = 0;
		public TaskImpl(Object id,long lockedTime) {
			super(id);
			this.lockedTime = lockedTime;
		}

		/**
		 * Lifts the lock for the entity passed as id and returns false.
		 */
		@Override
		public boolean call() {
			if(this.id!=null && this.id instanceof LockedEntity){
				LockedEntity entity = (LockedEntity)this.id;
				lockedHashtable.remove(entity.key);
				TaoLog.Logd(TAG, "api:v="+entity.key+"解除限流");
			}
			return false;
		}
	}
	
	static class LockedEntity {
		long lockedTime;
		String key;
		
		public LockedEntity(String key){
			this.key = key;
		}
	}
	
	
	
	public static boolean checkIsLocked(String fullUrl,long timeStamp) {
		boolean isLocked = false;
		List<String> list = parseUrl(fullUrl);
		if(list != null){
			for(int i=0;i<list.size();i++){
				String key = list.get(i);
				LockedEntity entity = lockedHashtable.get(key);
				if(entity!=null) {
					// e.g. locked at 5000 and checked at 12000: 7000 < 10000, so locked. Checked
					// at 16000 instead: 11000, so the entry is removed and the next key tried. The
					// loop stops at the first locked key.
					long deltTime = Math.abs(timeStamp-entity.lockedTime);
					long times = getLockedTimes();
					if(deltTime<times) {
						isLocked = true;
						break;
					} else {
						lockedHashtable.remove(list.get(i));
					}
				}
			}
		}
		TaoLog.Logi(TAG, "isLocked:" + isLocked);
		return isLocked;
	}
	
	
	public static void locked(String fullUrl,long timeStamp) {
		List<String> list = parseUrl(fullUrl);
		if(list != null){
			for(int i=0;i<list.size();i++){
				String key = list.get(i);
				LockedEntity entity = lockedHashtable.get(key);
				if(entity == null){
					entity = new LockedEntity(key);
				}
				// Each key gets the same lock time, so one throttled bigPipe request locks all the
				// APIs it carried.
				entity.lockedTime = timeStamp;
				lockedHashtable.put(key, entity);
				TaoLog.Logd(TAG, "api:v="+list.get(i)+"被限流10秒");
				TBS.Ext.commitEvent("499_599_420_locked", SDKConstants.ID_PAGE_SDK_LOCKED,"api:v="+key);
			}			
		}
		
	}
	
	
	
	private static void unLocked(String fullUrl) {
		List<String> list = parseUrl(fullUrl);
		for(int i=0;i<list.size();i++){
			lockedHashtable.remove(list.get(i));
		}
	}
	
	
	
	private static long getLockedTimes() {
		return 10*1000;
	}
	
	public static List<String> parseUrl(String url){
		if(url == null){
			return null;
		}
		ArrayList<String> list = cacheTable.get(url);
		if(list!=null){
			TaoLog.Logi(TAG, "cache");
			TaoLog.Logi(TAG, "api:v="+list);
	       return list;
		}
		list = new ArrayList<String>();
		//判断是否是bigpipe的包
		if(url.indexOf("bigPipe")!=-1){
			//格式为 apis=[{"api":"com.taobao.search","v":"1.1"}
			String apiSS = Uri.parse(url).getQueryParameter("apis");
			if(apiSS!=null) {
				JSONArray jArray= null; 
				try{
					jArray= JSON.parseArray(apiSS);
				}catch(Exception e){
					e.printStackTrace();
				}
				if(jArray!=null){
				   for(int i=0; i<jArray.size(); i++) { 
				       JSONObject jo= jArray.getJSONObject(i); 
				       StringBuilder sB = new StringBuilder();
				       // Each array element gives "api:v", just api or just v, or an empty key
				       // when it has neither.
				       if(jo.containsKey("api")){
				          sB.append(""+jo.get("api"));
				       }
				       if(jo.containsKey("v")){
				    	  if(sB.length()>0){
				    		  sB.append(":");
				    	  }
					      sB.append(jo.getString("v"));
				    	  
				       }
				       list.add(sB.toString());
				    }
				}
			}	
		}else{
		//普通的请求包
			String api = Uri.parse(url).getQueryParameter("api");
			String versoin = Uri.parse(url).getQueryParameter("v");
			String key = null;
			// Without an api parameter no key is produced, so the list is empty and the URL is
			// never reported as locked.
			if(api!=null){
				key = api;
			    if(versoin!=null){
				   key = key + ":" + versoin;
			    }
			}
			if(key!=null){
				list.add(key);
			}
		}
		
		if(list!=null){
			cacheTable.put(url, list);
		}
		TaoLog.Logi(TAG, "api:v="+list);
		return list;
	}
}
