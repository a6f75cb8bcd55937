/*
 * Supplies list pages for ListDataLogic through a synchronous ApiRequestMgr call on the shared
 * MTOP connector helper. getData and getCacheData go through getRemoteData, which derives a
 * per-page cache key from the parameter. That key goes into the caller's cache group or into a
 * private one. clearCache invalidates only the private group. putCacheData stores nothing, and the
 * policy flag is 0, so the persisted first-page path in ListDataLogic never runs.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.MTOPListConnectorHelper;
import android.taobao.cache.Cache;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

public class MtopDataSourceImpl implements   DataSource{
	protected MTOPListConnectorHelper helper;
	private  ApiCacheGroup apiCacheGroup = null;
	private ApiProperty apiProxy = null;
	private ApiCacheGroup mApiCacheGroup = null;
    private int mTempKeyIndex;
    /**
     * Shared counter; each instance takes the next value, so temporary keys from different
     * instances do not collide.
     */
    static int tempKeyIndex = 0;
	
	public MtopDataSourceImpl(MTOPListConnectorHelper helper, Application context
			, ApiCacheGroup apiCacheGroup, ApiProperty apiProxy)
	{
		this.helper = helper;
		Cache.init(context);
		this.apiCacheGroup = apiCacheGroup;
		this.apiProxy = apiProxy;
		// Holds only the temporary keys made when no caller cache settings exist.
		mApiCacheGroup = new ApiCacheGroup("");
		mTempKeyIndex = tempKeyIndex++;
	}
	
	protected Object getRemoteData(Parameter param)
	{
		// The helper is mutated per call, so one instance is not meant for concurrent requests.
		helper.setParam(param);
		String pageCacheKey = null; //记录这个请求对应缓存的KEY值
		ApiProperty pro = new ApiProperty();
		// With a null parameter, no key is made, the request goes out with a blank property, and
		// nothing is recorded.
		if(param != null)  //param数据为空，就不进行缓存了
		{
			if(apiCacheGroup != null && apiProxy != null) //调用者指定了缓存的属性哦
			{
				// The caller's key plus " page:" and the parameter text, giving each page its own
				// entry.
				pageCacheKey = apiProxy.getCacheKey() + " page:" + param.toString();
				pro.setCacheKey(pageCacheKey);
				pro.setCachePolicy(apiProxy.getCachePolicy());
			}
			else //没有缓存的属性，只临时“缓存”一下
			{
				pageCacheKey = "listTempKey:index=" + mTempKeyIndex+ " page:" + param.toString();
				pro.setCacheKey(pageCacheKey);
				pro.setCachePolicy(8);
			}
		}
		
		Object result = ApiRequestMgr.getInstance().syncConnect(helper, pro);
		// Only results whose class is exactly PageDataObject have their keys recorded.
		if(result != null && result.getClass() == PageDataObject.class
				&& pageCacheKey != null)
		{
			if(apiCacheGroup != null && apiProxy != null)
			{
				apiCacheGroup.addApiCache(pageCacheKey);
			}
			else
				mApiCacheGroup.addApiCache(pageCacheKey);
		}
		return result;
	}

	@Override
	public void clearCache() {
		mApiCacheGroup.invalidAllCache();
	}

	@Override
	public Object getData(Parameter param) {
		return getRemoteData(param);
	}

	@Override
	public Object getCacheData(Parameter param) {
		// Same as getData except a null parameter returns null without a request.
		return param == null ? null : getRemoteData(param);
	}

	@Override
	public boolean putCacheData(Parameter param, Object data) {
		return true;
	}

	@Override
	public int getCacheType() {
		return -1;
	}

	@Override
	public int getCachePolicyFlag() {
		return 0;
	}

	@Override
	public void setCachePolicyFlag(int cachePolicy) {
		
	}

}
