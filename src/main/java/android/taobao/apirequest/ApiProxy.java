/*
 * Starts asynchronous API requests through the shared ApiRequestMgr and turns the raw replies into
 * parsed results for a caller's listener. Each call picks a connector helper, a TOP helper when
 * the property's m_bTop flag is set and an MTOP helper otherwise, feeds it the input object and
 * registers a ProxyListener built around that helper. The returned ApiID keeps the helper and
 * property so asyncRetryApiCall can resend the same request. On a successful reply whose data is
 * still unparsed, ProxyListener parses the bytes, then logs and reports API errors or stores the
 * result in ApiCache when the property names a cache key.
 */
package android.taobao.apirequest;

import android.taobao.apirequest.top.TopConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.statistic.TBS;

public class ApiProxy  {

	private static final String TAG = "ApiProxy";

	private MultiTaskAsyncDataListener listener;

	/**
	 * Name used when reporting API errors; if left empty, the first call sets it to the simple
	 * name of the result class and it is kept from then on.
	 */
	String apiName = "";

	public ApiProxy(Object apicontext) {
		super();
		this.apicontext = apicontext;
	}

	public ApiProxy(Object apicontext, String apiName) {
		this.apicontext = apicontext;
		this.apiName = apiName;
	}

	public void setApicontext(Object apicontext) {
		this.apicontext = apicontext;
	}

	Object apicontext;
	
	/**
	 * Helper of the latest MTOP call; setExcludeDataParam acts on it, so it has effect only after
	 * such a call.
	 */
	MTOPConnectorHelper ch;
	/**
	 * Helper set through setMtopConnectHelper; when present, every MTOP call reuses it instead of
	 * building a new one.
	 */
	MTOPConnectorHelper mych;
	
	TopConnectorHelper topConnectorHelp;

	public ApiID asyncApiCall(String url, Object request, Class<?> classname,
			MultiTaskAsyncDataListener listener) {
		return asyncApiCall(url, request, classname, listener, new ApiProperty(), null);
	}

	public ApiID asyncApiCall(String url, Object Inobject, Class<?> classname,
			MultiTaskAsyncDataListener listener, ApiProperty property,
			DataStrConvertor convertor) {
		return asyncApiCall(url, Inobject, classname, listener, property, convertor, null);
	}

	public ApiID asyncApiCall(String url, Object Inobject, Class<?> classname,
			MultiTaskAsyncDataListener listener, ApiProperty property,
			DataStrConvertor convertor, String sid) {
		ApiID id = null;
		if (property == null) {
			property = new ApiProperty();
		}
		// One field for all calls on this proxy; each ProxyListener keeps the value current when
		// it is created.
		this.listener = listener;
		if (apiName.equalsIgnoreCase("")) {
			apiName = classname.getSimpleName();
		}
		
		if(property.m_bTop){
			topConnectorHelp = new TopConnectorHelper(classname, url);
			topConnectorHelp.setInputObj(Inobject);
			// Both paths force priority 1, overwriting whatever the caller set on the property.
			property.m_priority = 1;
			if (convertor != null) {
				topConnectorHelp.setConvertor(convertor);
			}
			id = ApiRequestMgr.getInstance().asyncConnect(topConnectorHelp.getApiUrl(), new ProxyListener(topConnectorHelp, property),
					property);
			// The TOP helper is stored in the MTOP field, so retries and reply parsing treat both
			// kinds alike.
			id.m_mtopConnectorHelper = topConnectorHelp;
		}else{
			if(mych!=null){
				ch = mych;
			}else{
				ch = new MTOPConnectorHelper(classname, url);
			}
			ch.setInputObj(Inobject);
			if(!TextUtils.isEmpty(sid)){
				// A non-empty sid replaces the helper's session id; null or empty leaves updateSid
				// uncalled.
				ch.updateSid(sid);
			}
			property.m_priority = 1;
			if (convertor != null) {
				ch.setConvertor(convertor);
			}
			id = ApiRequestMgr.getInstance().asyncConnect(ch.getApiUrl(), new ProxyListener(ch, property),
					property);
			id.m_mtopConnectorHelper = ch;
		}
		
		
		id.m_apiProperty = property;
		return id;
	}
	
	public void setMtopConnectHelper(MTOPConnectorHelper myHelper){
		mych = myHelper;
	}

	public ApiID asyncRetryApiCall(ApiID apiID) {
		ApiID id = null;
		if (apiID != null) {
			// Resends with the stored helper and property; a null handle returns null without a
			// request. The new ProxyListener takes the listener of the most recent asyncApiCall on
			// this proxy.
			id = ApiRequestMgr.getInstance().asyncConnect(
					apiID.m_mtopConnectorHelper.getApiUrl(),
					new ProxyListener(apiID.m_mtopConnectorHelper, apiID
							.m_apiProperty), apiID.m_apiProperty);
			id.m_mtopConnectorHelper = apiID.m_mtopConnectorHelper;
			id.m_apiProperty = apiID.m_apiProperty;
		}
		return id;
	}

	public ApiID asyncApiCall(Object request, Class<?> classname,
			MultiTaskAsyncDataListener listener, ApiProperty setting) {
		return asyncApiCall(null, request, classname, listener, setting, null);
	}

	public ApiID asyncApiCall(Object request, Class<?> classname,
			MultiTaskAsyncDataListener listener) {
		// The null first argument selects the overload with a String url, so this runs with no
		// url, a default ApiProperty and no convertor.
		return asyncApiCall(null, request, classname, listener);
	}

	public boolean cancelApiCall(ApiID handle) {
		return ApiRequestMgr.getInstance().cancelConnect(handle);
	}

	class ProxyListener implements AsyncDataListener {
		/**
		 * Copied when the ProxyListener is created, so a later call on the proxy does not change
		 * where this reply goes.
		 */
		MultiTaskAsyncDataListener listener = ApiProxy.this.listener;
		MTOPConnectorHelper m_ch;
		ApiProperty m_property;

		ProxyListener(MTOPConnectorHelper ch, ApiProperty property) {
			this.m_ch = ch;
			this.m_property = property;
		}

		public void onProgress(String stage, int progress, int progressMax) {
			if (listener != null) {
				listener.onProgress(apicontext, stage, progress, progressMax);
			}
		}

		public void onDataArrive(ApiResult res) {
			if (res == null) {
				// A missing result becomes an error result with code -1000 so the listener still
				// gets a reply.
				res = new ApiResult(-1000, "内部错：结果对象为空", null);
			}
			if (listener != null) {
				if (res != null && res instanceof ApiResult
						&& ((ApiResult) res).isSuccess()) {
					ApiResult apiResult = res;
					// Only replies whose data is still unparsed go through the helper's parser;
					// the raw bytes are dropped once parsed.
					if (res.data == null) {
						apiResult = (ApiResult) m_ch.syncPaser(res.bytedata);
						res.bytedata = null;
						// With no property, the parsed result is handled like an API failure:
						// logged and sent to TBS, but never cached.
						if (m_property == null || !apiResult.isApiSuccess()) {
							String errCode = "Error Code," + apiResult.errCode
									+ "," + "DESC," + apiResult.errDescription;
							if (m_ch != null)
								errCode = errCode + "," + "URL,"
										+ m_ch.getApiUrl();
							TaoLog.Loge("TaoSdk.ApiRequest", "api error caught:"
									+ errCode);
							TBS.Ext.commitEvent("Api_PersistStat", 17778,
									apiName, errCode);
						} else {
							if (m_property.getCacheKey() != null) {
								// The shorter lifetime wins: a reply allowing 300 and a property
								// allowing 600 is cached for 300.
								int expireTime = (res.expireTime<m_property.expireTime)?res.expireTime:m_property.expireTime;
								ApiCache.getInstance()
									.setCacheData(
											m_property.getCacheKey(),
											apiResult,
											m_property.getCachePolicy(),
											m_property.getCacheStoragePolicy(),
											expireTime);
							}
						}
						listener.onDataArrive(apicontext, apiResult);
					} else {
						listener.onDataArrive(apicontext, res);
					}
				} else {
					// Failed replies are passed on without parsing and also logged.
					listener.onDataArrive(apicontext, res);
					TaoLog.Logd("ApiProxy",
							"Response obj is null or not instance of ApiResult");
				}

			}

		}

	}

	public interface DataStrConvertor {
		public String convert(String datastr);
	}
	
	/**扩展数据设置接口**/
	void setExcludeDataParam(Parameter mParam){
		if(ch != null){
			ch.setExcludeDataParam(mParam);
		}
	}
}
