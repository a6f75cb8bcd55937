/*
 * Cache-first data source. getData reads the cache under param.toString() and, on a miss, runs a
 * synchronous remote request through the helper. Remote results are not stored here; callers must
 * call putCacheData. cacheType 0 selects the in-memory temporary cache and any other value the
 * persisted cache. cachedData records keys written through this instance so clearCache can delete
 * them.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.cache.Cache;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;

import java.util.concurrent.CopyOnWriteArrayList;

public class DataSourceImpl implements DataSource{
	/**临时缓存(缓存到内存里)*/
	public static final int TMP_CACHE = 0;
	/**可持久保存缓存(缓存到外存)*/
	public static final int PERSISTED_CACHE = 1;
	protected DLConnectorHelper helper;  
	private CopyOnWriteArrayList<String> cachedData;
	private int cachePolicyFlag;
	private int cacheType     ;
	private Class<?> dataClass;
	
	/*
	 *  cacheType 0 -内存缓存道Cache.tmp数据中
	 *  1 外存中
	 * */
	public DataSourceImpl(DLConnectorHelper helper, int cacheType, Application context, Class<?> dataClass){
		this.helper  =helper;
		this.cacheType = cacheType;
		this.dataClass = dataClass;
		// Cache.init runs on each construction, with the given application context.
		Cache.init(context);
		cachedData = new CopyOnWriteArrayList<String>();
		
	}

	public int getCacheType() {
		return cacheType;
	}
	
	/**
	 * Only temporary entries are deleted; for the persisted type just the key list is emptied and
	 * stored entries remain.
	 */
	public void clearCache(){
		int listSize = cachedData.size();
	    if(cacheType == 0){
		    for(int i=0;i<listSize;i++ ){
		    	Cache.deleteTmpCache(cachedData.get(i));
			}
		}
		cachedData.clear();
		
	}
	
	public Object getData(Parameter param) {
		Object obj = getCacheData(param);
		if(obj == null){
			obj = getRemoteData(param);
		}
		return obj;
	}

	/**
	 * A null param or any read exception returns null, which getData treats as a miss and follows
	 * with a remote request.
	 */
	public Object getCacheData(Parameter param) {
		Object obj = null;
		if(param != null ){
			String key = param.toString();
			try {
				if(cacheType == 0 ){
					obj = Cache.getTmpObj(key, dataClass);
				} else {
					obj = Cache.getPersistedObj(key, dataClass);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
			
		return obj;
	}

	protected Object getRemoteData(Parameter param) {
		Object obj = null;
		// The parameter is set on the helper before the synchronous connect, so that call works
		// with it.
		helper.setParam(param);
		obj = ApiRequestMgr.getInstance().syncConnect(helper, null);
		return obj;
	}
	
	/**
	 * param must be non-null. A repeated key is recorded once, but the cache write still replaces
	 * the stored value.
	 */
	public boolean putCacheData(Parameter param, Object obj){
		String paramStr = param.toString();
		if(cachedData.contains(paramStr) == false)
		  cachedData.add(paramStr);
	    return cacheType == 0? Cache.putTmpCache(paramStr, obj, dataClass): Cache.putPersistedCache(paramStr, obj, dataClass);
		    
	}
	
	public void setConnectHelper(DLConnectorHelper h){
		this.helper = h;
	}

	public int getCachePolicyFlag() {
		return cachePolicyFlag;
	}

	public void setCachePolicyFlag(int cachePolicyFlag) {
		this.cachePolicyFlag = cachePolicyFlag;
	}

}
