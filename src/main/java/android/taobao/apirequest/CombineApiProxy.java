/*
 * Bundles several registered API proxies, keyed by each input object's API_NAME field, into one
 * combined bigPipe request whose URL carries a JSON array of signed parameters, one entry per API.
 * The streamed reply is split per API: BigPipeListenerImp hands each chunk to the listener
 * registered under its api name, while CombineListener reports progress and whole-request failures
 * to every listener. A static downgrade flag, set after a failed combined request, makes later
 * calls from any instance send each proxy as its own request instead; the returned CombineApiID
 * groups those calls so they can be cancelled together. Proxies must be added with addProxy before
 * a call is made.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConstants;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.TBS;
import com.taobao.tao.timestamp.TimeStampManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class CombineApiProxy implements IApiProxy {
	/**
	 * Registered proxies keyed by API name; the same keys index listenerMap, and reply chunks are
	 * routed back by this name.
	 */
	private Map<String, ApiProxy> proxyMap = new ConcurrentHashMap<String, ApiProxy>();
	/**
	 * Only proxies added with a non-null listener appear here; proxies without one are skipped by
	 * the downgrade path and by per-API dispatch.
	 */
	private Map<String, MultiTaskAsyncDataListener> listenerMap = new ConcurrentHashMap<String, MultiTaskAsyncDataListener>();
	private Object context;
	private static String defaultBigPipeUrl = "http://api.m.taobao.com:9999/rest/bigPipe.do";
	/**
	 * Static, so a failure seen by one instance switches every instance to separate calls until
	 * setmDowngrade(false) is called.
	 */
	private static boolean mDowngrade = false;//降级表示
	
	public static void setmDowngrade(boolean mDowngrade) {
		CombineApiProxy.mDowngrade = mDowngrade;
	}

	public static void setDefaultUrl(String url) {
		CombineApiProxy.defaultBigPipeUrl = url;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object context) {
		this.context = context;
	}
	
	/**
	 * Throws for a null or not-ready proxy and for a second proxy with the same API_NAME; returns
	 * false without registering when the name is missing or empty.
	 */
	public boolean addProxy(ApiProxy proxy) throws BadApiProxyException {
		boolean bSuccess = false;
		if (proxy!=null && proxy.isReadyToCall()){
			Object inputObj = proxy.getInputDO();
			String key = (String)ReflectUtil.getPublicFieldValueByName("API_NAME", inputObj);
			
			if (null != key && key.length()!=0){
				if(proxyMap.containsKey(key)){
					throw new BadApiProxyException("duplicated proxy!");
				}
				proxyMap.put(key, proxy);
				bSuccess = true;
				if (null!=proxy.getListener()){
			    	listenerMap.put(key,proxy.getListener());
				}
			}else{
				TaoLog.Loge("TaoSdk.ApiRequest", "addProxy failed.proxy="+proxy.toString());
			}
		}else{
		   	throw new BadApiProxyException("proxy miss param!");
		}
		return bSuccess;
	}

	public ApiID asyncApiCall(){
		return _asyncApiCall(false,null);
	}
	
	public ApiID asyncApiCall(String ttid){
		return _asyncApiCall(false,ttid);
	}
	
	/**
	 * Issues each proxy that has a listener as its own request with its stored metadata. A call
	 * that throws is logged and left out, so the returned group holds only the calls that started.
	 * The retry flag is not used here.
	 */
	public ApiID _asyncDowngradeCall(boolean retry){
		//降级
		TaoLog.Logv("TaoSdk.ApiRequest", "_asyncDowngradeCall ");
		CombineApiID comApiID = new CombineApiID(null,null);
		ApiProxy apiProxy;
		MultiTaskAsyncDataListener lis;
		Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String, ApiProxy> entry = (Map.Entry<String, ApiProxy>)iter.next();
			if(entry.getValue()!=null){
				apiProxy = (ApiProxy)entry.getValue();
				String key = entry.getKey();
				lis = listenerMap.get(key);
				if(null!=lis && null!=apiProxy){
					try {
						ApiID  apiID =apiProxy.asyncApiCall(apiProxy.apiMetaData.baseUrl, apiProxy.apiMetaData.inputDO, apiProxy.apiMetaData.className,
								lis, apiProxy.apiMetaData.property, apiProxy.apiMetaData.convertor);
						comApiID.add(apiID);
					} catch (Exception e){
						e.printStackTrace();
						TBS.Adv.onCaughException(e);
					}
				}
			}
		}
		
		return comApiID;
	}
	

	private ApiID _asyncApiCall(boolean retry,String ttid) {
		ApiID id;
		if (mDowngrade) {
			id = _asyncDowngradeCall(retry);
		} else {
			ApiProperty property = new ApiProperty();
			property.setBigPipeMode(true);
			property.m_bigPipeListener = new BigPipeListenerImp();
			// One timestamp, divided by 1000, is shared by every per-API signature and by the
			// combined URL, so they all carry the same request time.
			long time = TimeStampManager.instance().getCurrentTimeStamp() / 1000;
			List<String> apis_list = _genBigPipeHttpParamsMap(proxyMap, retry, time);
			String apis =  convertApisListToStr(apis_list);
			MTOPBigPipeConnectorHelper ch = new MTOPBigPipeConnectorHelper(null,defaultBigPipeUrl);
			// The combined request itself is not signed, since each entry in apis carries its own
			// sign.
			ch.setSign(false);
			ch.setCustomTtid(ttid);
			Parameter mParam  = new Parameter();
			mParam.putParam("apis", apis);
			ch.setExcludeDataParam(mParam);
			String requestUrl = ch.getApiUrlBigPipe(time);
			TaoLog.Logw("bigpipe", "url=" + requestUrl);
			// CombineListener gets the outcome of the whole request, while the big-pipe listener
			// in property gets each per-API chunk.
			id = ApiRequestMgr.getInstance().asyncConnect(requestUrl,new CombineListener(),property);
		}
		return id;
	}
	/**
	 * Builds one JSON object string per proxy with v, api, data and sign, plus ecode when
	 * NEED_ECODE is true. It returns null for an empty map, which later yields "[]". On a retry,
	 * proxies already marked successful are skipped; on a first call every proxy's success mark is
	 * reset to false.
	 */
	private List<String> _genBigPipeHttpParamsMap(Map<String, ApiProxy> proxyMap, boolean isRetry, long time){
		if(proxyMap == null || proxyMap.size() < 1){
			return null;
		}
		List<String> apis_list = new ArrayList<String>();
		for (Entry<String, ApiProxy> entry : proxyMap.entrySet()) {
			if(entry.getValue()!=null){
				HashMap<String, String> paramMap = new HashMap<String, String>();
				ApiProxy apiProxy = (ApiProxy)entry.getValue();
				if(isRetry) {
					if(apiProxy.isSuccess()) {
						continue;
					}
				} else {
					apiProxy.setSuccess(false);
				}
				Object inputObj = apiProxy.getInputDO();
				Object versionObject = ReflectUtil.getPublicFieldValueByName("VERSION", inputObj);
				if( versionObject != null){
					paramMap.put("v", versionObject.toString());
				}
				Object apiObject = ReflectUtil.getPublicFieldValueByName("API_NAME", inputObj);
				if( apiObject != null){
					paramMap.put("api", apiObject.toString());
				}
				boolean bNeedEcode = false;
				Object needEcodeObject = ReflectUtil.getPublicFieldValueByName("NEED_ECODE", inputObj);
				if(needEcodeObject != null){
					bNeedEcode =  ((Boolean)needEcodeObject).booleanValue();
				}
				// The input object is converted to a request and its data parameter built first,
				// so the signed data is the same string that is sent.
				MTaoApiRequest request = ReflectUtil.convert(inputObj, true);
				request.processDataParam();
             	String dataStr = request.params.get("data");
				paramMap.put("data", dataStr);
				// System parameters go into a copy used only for signing, so apart from sign and
				// ecode they are not written into the per-API entry.
				HashMap<String, String> signMap = (HashMap<String, String>)paramMap.clone();
				request.addSysParamBigPipe(signMap, time, bNeedEcode);
				String sign = request.doSign(defaultBigPipeUrl, signMap);
				paramMap.put("sign", sign);
				String ecode = (String) signMap.get("ecode");
				if (bNeedEcode && ecode != null) {
					paramMap.put("ecode",ecode);
				}
				String apiParamUrl = JSON.toJSONString(paramMap);
			   if(apiParamUrl != null && apiParamUrl.length() > 0){
					apis_list.add(apiParamUrl);
				}
			}
		}
		return apis_list;
	}

	//将apis的元素格式化为json的格式,其中 [{"api":"test.aaa","v":"1.0"}  list.get(i)格式化输出 [{"api":"test.aaa","v":"1.0"},{"api":"test.aaa","v":"1.0"}]
	private String convertApisListToStr(List<String> list){
		// Null or empty entries are dropped; e.g. ["{a}", "", "{b}"] gives "[{a},{b}]", and a null
		// or empty list gives "[]".
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		if(list != null && list.size() > 0){
            for (int index = 0; index < list.size(); index++) {
            	String apiStr = list.get(index);
				if(apiStr != null && apiStr.length() > 0){
					sb.append(apiStr).append(",");
				}
			}
            // A length above 1 means at least one entry was appended, so the trailing comma is
            // removed; a lone "[" is left as is.
            if(sb.toString().length() > 1){
            	sb = new StringBuilder(sb.substring(0, sb.toString().length()-1));
            }
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Handles each chunk of the streamed reply. A chunk without an api field is read as a status
	 * for the whole request: its ret array is parsed into an error code and description on a
	 * result with code 200, which is returned. A chunk naming an api is parsed with that proxy's
	 * result class and given to its listener, and null is returned.
	 */
	class BigPipeListenerImp implements BigPipeListener {

		@Override
		public ApiResult onApiReceived(int apiCode, byte[] data) {
			String str = new String(data);
			TaoLog.Logv("bigpipe", "onApiReceived " + apiCode + ", Data："+str);
			JSONObject o = (JSONObject) JSON.parse(data);
			String key = o.getString("api");
			if (key == null) {
				ApiResult ret = new ApiResult(200);
				try {
					JSONArray retJson = o.getJSONArray("ret");
					String[] retArr = new String[retJson.size()];
					for (int i = 0; i < retJson.size(); i++) {
						retArr[i] = retJson.getString(i);
					}
					if (retArr != null && retArr.length > 0) {
						ApiResponse apiRsp = new ApiResponse();
						apiRsp.parserRet(retArr);
						ret.setErrCode(apiRsp.errCode);
						ret.setErrDescription(apiRsp.errInfo);
					}
				} catch (Exception e) {
					// A missing or malformed ret array lands here and is reported as an internal
					// failure carrying the exception message.
					ret.setErrCode("FAIL_INTERNAL_EXCEPTION");
					ret.setErrDescription(e.getMessage());
				}
				return ret;
			}
			ApiProxy proxy = proxyMap.get(key);
			MultiTaskAsyncDataListener lis = listenerMap.get(key);
			if (proxy != null && lis != null) {
				MTOPConnectorHelper helper = new MTOPConnectorHelper(null);
				ApiResult res = helper.syncParser(data, proxy.apiMetaData.className);
				try {
				  // Listener exceptions are caught and logged so one failing listener does not
				  // break chunk handling.
				  lis.onDataArrive(proxy.apicontext, res);
				} catch(Exception e1){
					e1.printStackTrace();
					TBS.Adv.onCaughException(e1);
				}
				return null;
			}
			TaoLog.Logw("TaoSdk.ApiRequest",
					"null listener or aproxy in onApiReceived api =!" + key);
			return null;
		}
	}

	class CombineListener implements AsyncDataListener {
		/**
		 * Progress of the single combined connection is reported to every registered listener,
		 * each with its own proxy's context.
		 */
		@Override
		public void onProgress(String url, int p, int total) {
			MultiTaskAsyncDataListener lis;
			ApiProxy apiProxy;
			Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, ApiProxy> entry = (Map.Entry<String, ApiProxy>)iter.next();
				if(entry.getValue()!=null){
					apiProxy = entry.getValue();
					String key = entry.getKey();
					lis = listenerMap.get(key);
					if(null!=lis && null!=apiProxy){
						try {
						   lis.onProgress(apiProxy.apicontext, url, p, total);
						} catch (Exception e){
							e.printStackTrace();
							TBS.Adv.onCaughException(e);
						}
					}else{
						TaoLog.Logw("TaoSdk.ApiRequest","null listener or aproxy!");
					}
				}
			}
		}

		/**
		 * Only a failed API result is forwarded, and then to every listener, since per-API
		 * successes already arrived through the big-pipe chunks.
		 */
		@Override
		public void onDataArrive(ApiResult res) {
			TaoLog.Logv("TaoSdk.ApiRequest", "CombineListener "+res);
			ApiProxy apiProxy;
			MultiTaskAsyncDataListener lis;
				Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet().iterator();
				while(iter.hasNext()){
					Map.Entry<String, ApiProxy> entry = (Map.Entry<String, ApiProxy>)iter.next();
					if(entry.getValue()!=null){
						apiProxy = (ApiProxy)entry.getValue();
						String key = entry.getKey();
						lis = listenerMap.get(key);
						if(null!=lis && null!=apiProxy){
							if (!res.isApiSuccess()){
	                           try {
	                        	  lis.onDataArrive(apiProxy.apicontext,res);
	                           } catch(Exception e1){
	                        	  e1.printStackTrace();
	                           	  TBS.Adv.onCaughException(e1);
	                           }
							}else{
								TaoLog.Logw("TaoSdk.ApiRequest","null listener or aproxy!");
							}
						}
					}
				}
			
			// A transport failure switches on downgrade unless it was a timeout (timeoutTime
			// non-zero) or the fixed no-network message; an API-level failure always does. The
			// flag affects only later calls.
			if(!res.isSuccess()) {
				if(res.timeoutTime==0 && (!res.getDescription().equalsIgnoreCase("网络不可用，请检查您的手机是否联网！"))) {
					TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_SDK_BIGPIPE_DOWNGRADE,"res:"+res.resultCode+",des:"+res.description);
					mDowngrade = true;
				}
			}
			if( !res.isApiSuccess()) {
				TBS.Ext.commitEvent("Page_Cert", SDKConstants.ID_PAGE_SDK_BIGPIPE_DOWNGRADE,"res2:"+res.errCode+",des:"+res.getDescription());
				mDowngrade = true;
			}
		}
	}

	/**
	 * Re-sends the combined request with retry set, so only proxies not yet marked successful are
	 * included; the passed ID is not used.
	 */
	@Override
	public ApiID asyncRetryApiCall(ApiID apiID) {
		return _asyncApiCall(true,null);
	}

	@Override
	public boolean cancelApiCall(ApiID apiID) {
		// A CombineApiID from the downgrade path is cancelled call by call; any other ID is a
		// single connection.
		boolean bSuccess = false;
		if(apiID instanceof  CombineApiID){
			CombineApiID ids = (CombineApiID) apiID;
			bSuccess = CombineApiID.cancelConnect(ids);
		}else{
		 	bSuccess = ApiRequestMgr.getInstance().cancelConnect(apiID);
		}
			return bSuccess;
		
	}
	
}
