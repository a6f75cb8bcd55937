/*
 * Turns a request object into a signed gateway URL and parses the reply into an ApiResult.
 * getApiUrl converts inputObj through ReflectUtil into a TopApiRequest, adds sid, v and method,
 * and builds the URL against baseUrl. syncPaser decodes the response bytes with fastjson into
 * outDOClass and hands them to resultToApiResult. setInputObj and updateSid must be called before
 * getApiUrl. api is filled only while topPreProcess runs, so getApi returns null until a URL has
 * been built from an input carrying a method field.
 */
package android.taobao.apirequest.top;

import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.IEcodeProvider;
import android.taobao.apirequest.MTOPConnectorHelper;
import android.taobao.apirequest.ReflectUtil;
import android.taobao.common.SDKConfig;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class TopConnectorHelper extends MTOPConnectorHelper{

	private static final String TAG = "TOPConnectorHelper";

	public static final String TOP_BASE_URL = "https://gw.api.taobao.com/router/rest?";

	/**
	 * Non-final and package-visible; used whenever baseUrl is null or blank.
	 */
	static String defaultBaseUrl = "https://gw.api.taobao.com/router/rest?";
	
	protected Class<?> outDOClass;

	protected Object inputObj;
	private String mNewSid;//考虑到次id的变化
	private ApiProxy.DataStrConvertor mConvertor;

	protected IEcodeProvider provider = null;
	
	private String baseUrl;
	private String api;
	
	public static final String ERROR_CODE = "code";
	
	public static final String ERROR_DESCRIPTION = "msg";
	
	public static final String ERROR_RESPONSE = "error_response";
	
	public TopConnectorHelper(Class<?> outputDOClass){
		super(outputDOClass);
		this.provider = SDKConfig.getInstance().getGlobalIEcodeProvider();
		this.outDOClass = outputDOClass;
		this.baseUrl = defaultBaseUrl;
	}
	
	public TopConnectorHelper(Class<?> outputDOClass,String baseUrl){
		super(outputDOClass,baseUrl);	
		this.provider = SDKConfig.getInstance().getGlobalIEcodeProvider();
		this.outDOClass = outputDOClass;
		this.baseUrl = baseUrl;
	}
	
	@Override
	public String getApiUrl(){
		TopApiRequest apiRequest = topPreProcess();
		apiRequest.setConvertor(mConvertor);
		String url = apiRequest.generalRequestUrl(baseUrl);
		// the full url carries the session id and signature, so only the base url is logged
		TaoLog.Logd(TAG, "url:" + baseUrl);
		return url;
	}

	/**
	 * Signing cannot be turned off here; TopApiRequest always signs the URL.
	 */
	@Override
	public void setSign(boolean sign) {
		
	}

	@Override
	public void updateSid(String newSid){
		this.mNewSid = newSid;
	}
	
	/**
	 * The cast requires ReflectUtil.convertToApiRequest to return a TopApiRequest for this input.
	 */
	protected TopApiRequest topPreProcess(){
		
		TopApiRequest apiRequest = (TopApiRequest)ReflectUtil.convertToApiRequest(inputObj);

		// Putting sid after conversion replaces any sid the converted request already holds.
		if(mNewSid != null){
			apiRequest.addParams("sid", mNewSid);
		}
		
		if(inputObj != null){
			Object  versionObject=ReflectUtil.getPublicFieldValueByName("v", inputObj);
			if(versionObject!=null){
				// toString lets non-String field values pass, e.g. an Integer 2 becomes "2".
				String version=(String)versionObject.toString();
				apiRequest.addParams("v", version);
			}
			Object apiObject = ReflectUtil.getPublicFieldValueByName("method", inputObj);
			if(apiObject != null){
				api = apiObject.toString();
				apiRequest.addParams("method", api);
			}
		}
		
		// Blank or null base URLs, including one passed to the second constructor, fall back to
		// the default.
		if(baseUrl == null || baseUrl.trim().length() == 0){
			baseUrl = defaultBaseUrl;
		}
		return apiRequest;
	}
	
	@Override
	public Object syncPaser(byte[] in) {
		ApiResult result = null;
		// Empty or missing input yields code -1000 without any parsing.
		if(in == null || in.length == 0){
			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
			result = new ApiResult(-1000);
			return result;
		}
		
		try {
			
			// The decoded string is used only for logging and the error check; the JSON parse
			// reads the raw bytes.
			String content = new String(in);
			
			TaoLog.Logd(TAG, "result : "+content);
			
			Object out = JSON.parseObject(in, outDOClass);

			result = resultToApiResult(out, content);
			
		} catch (Exception e) {
			e.printStackTrace();	
			TaoLog.Loge(TAG, "PARSE EXCEPTION");
			result = new ApiResult(-1000);
		}
		return result;
	}
	
	
	public ApiResult resultToApiResult(Object obj, String content){
		ApiResult result = null;
		try {
			// This is a substring test on the whole body. If the marker appears but no error
			// object exists, getJSONObject throws and the result becomes -1000 with no error code.
			if(content != null && content.contains(ERROR_RESPONSE)){
				JSONObject jsonObject = new JSONObject(content);
				result = new ApiResult(-1000);
				JSONObject error = jsonObject.getJSONObject(ERROR_RESPONSE);
				result.errCode = error.getString(ERROR_CODE);
				result.errDescription = error.getString(ERROR_DESCRIPTION);
				return result;
			}
			// If the body holds no error and the parsed object is not a TopBaseOutDo, the result
			// stays null and callers receive null.
			if(obj != null && obj instanceof TopBaseOutDo){
				result = new ApiResult(200);
				result.data = obj;
				result.errCode = "SUCCESS";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new ApiResult(-1000);
		}
		return result;
	}
	
	
	@Override
	public void setInputObj(Object o) {		
		this.inputObj = o;
	}


	@Override
	public void setConvertor(ApiProxy.DataStrConvertor convertor) {
		this.mConvertor = convertor;
	}
	
	@Override
    public String getApi() {
	    return api;
    }
}
