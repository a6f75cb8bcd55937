/*
 * Builds the request URL for an API call from an input object and turns the raw response bytes
 * back into an ApiResult. preProcess reads the public fields VERSION, API_NAME, NEED_ECODE and
 * ORIGINALJSON of the input object by reflection and adds them as request parameters. It then
 * layers caller-supplied Parameter sets and a replacement sid on top. getApiUrl hands the built
 * MTaoApiRequest the resolved baseUrl for signing and URL generation. syncPaser decodes JSON into
 * outDOClass, and object2ApiResult maps the ret array to an error code and description.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConfig;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

public class MTOPConnectorHelper implements DLConnectorHelper {

	/**
	 * Read once when the class loads, so a later change to the global base URL is not seen here;
	 * preProcess copies it into baseUrl when that is null or blank.
	 */
	static String defaultBaseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

	private ApiProxy.DataStrConvertor mConvertor;
	/**
	 * When non-null, preProcess puts this value both into the JSON data params and into the URL
	 * params.
	 */
	private String mNewSid;

	public static final String FAIL = "FAIL";
	public static final String SUCCESS = "SUCCESS";
	public static final String VALUE = "VALUE";
	public static final String KEY = "KEY";
	public static final String ERR_CODE = "ERR_CODE";

	private String baseUrl;
	private String api;
	private boolean mSign = true;
	private static final String TAG = "MTOPConnectorHelper";

	public MTOPConnectorHelper(Class<?> outputDOClass) {
		if (outputDOClass == null) {
			// A null class is only logged, not rejected.
			TaoLog.Loge(TAG, "OutPutDOClass IS NULL");
		}
		outDOClass = outputDOClass;
		baseUrl = null;
	}

	public MTOPConnectorHelper(Class<?> outputDOClass, String baseUrl) {
		this.outDOClass = outputDOClass;
		this.baseUrl = baseUrl;
	}

	@Override
	public String getApiUrl() {
		// preProcess must run first because it also resolves a blank baseUrl to the default, so
		// the baseUrl passed below is already filled in.
		MTaoApiRequest request = preProcess();
		request.setConvertor(mConvertor);
		/* 如果子类没有指定baseUrl则使用缺省baseUrl */
		String url = request.generalRequestUrl(baseUrl, this.mSign);
		TaoLog.Logd(TAG, "url:" + url);
		return url;
	}
	
	public void updateSid(String sid){
		this.mNewSid = sid;
	}

	protected MTaoApiRequest preProcess() {
		MTaoApiRequest request = ReflectUtil.convert(inputObj);
		if(this.mNewSid!=null)
		{
			request.addDataParam("sid", this.mNewSid);
		}

		if (inputObj != null) {

			// Sent as "v"; if the input object has no VERSION, TaoApiRequest later defaults "v" to
			// "*".
			Object object = ReflectUtil.getPublicFieldValueByName("VERSION",
					inputObj);
			if (object != null) {
				String api_version = object.toString();
				request.addParams("v", api_version);
			}
			object = ReflectUtil.getPublicFieldValueByName("API_NAME", inputObj);
			if (object != null) {
				this.api = object.toString();
				request.addParams("api", api);
			}

			// With NEED_ECODE true but no provider, no ecode is added; when present, ecode is in
			// the params while signing runs and is stripped before the URL is built.
			if (needEcode(inputObj) && provider != null) {
				request.addParams("ecode", provider.getEcode());
			}

			if (needJsonType(inputObj)) {
				request.addParams("type", "originaljson");
			}
		}

		// 如果请求地址为null或者空串则使用缺省地址
		if (baseUrl == null || baseUrl.trim().length() == 0) {
			baseUrl = defaultBaseUrl;
		}

		// 优先使用外部指定的参数
		if (mDataParam != null) {
			// Data params live in a HashMap, so a caller key such as "sid" replaces the value set
			// from mNewSid above.
			request.addDataParam(mDataParam.getKeyValueArray());
		}

		if (mParam != null) {
			request.addParams(mParam.getKeyValueArray());
		}

		if(mNewSid!=null){
			request.addParams("sid", mNewSid);
		}
		return request;
	}

	protected Object inputObj;
	protected Parameter mDataParam;
	protected Parameter mParam;

	protected boolean needEcode(Object input) {
		// A missing field gives false; a field that holds a non-Boolean value throws
		// ClassCastException on the cast.
		Object object = ReflectUtil
				.getPublicFieldValueByName("NEED_ECODE", input);
		Boolean needecode = false;
		if (object != null) {
			needecode = (Boolean) object;
		}
		return needecode;
	}

	protected boolean needJsonType(Object input) {
		Object object = ReflectUtil.getPublicFieldValueByName("ORIGINALJSON",
				input);
		Boolean needJsonType = false;
		if (object != null) {
			needJsonType = (Boolean) object;
		}
		return needJsonType;
	}

	protected Class<?> outDOClass;

	protected IEcodeProvider provider = SDKConfig.getInstance()
			.getGlobalIEcodeProvider();

	@Override
	public Object syncPaser(byte[] data) {
		ApiResult apiResult = null;
		Object resObj = null;
		// Null or empty input gets the same -1000 result as a parse failure.
		if (data != null && data.length != 0) {
			try {
				// Only used for logging; the parse below works on the raw bytes.
				String result = new String(data, "utf-8");
				TaoLog.Logd(TAG, "result : " + result);
				resObj = JSON.parseObject(data, outDOClass);
				apiResult = object2ApiResult(resObj);
			} catch (Exception e) {
				TaoLog.Loge(TAG, "PARSE EXCEPTION");
				apiResult = new ApiResult(-1000,
						"\u670d\u52a1\u7aef\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", null);
			}
		} else {
			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
			apiResult = new ApiResult(-1000,
					"\u670d\u52a1\u7aef\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", null);
		}
		return apiResult;
	}

	/**
	 * 将解析得到的对象转换为ApiResult
	 * 
	 * @param object
	 * @return
	 */
	protected ApiResult object2ApiResult(Object object) {
		ApiResult apiResult = null;
		
		// Only BaseOutDo types are accepted; any other parsed type, or null, yields resultCode
		// -1000.
		if (object != null && object instanceof BaseOutDo) {
			BaseOutDo outDo = (BaseOutDo) object;
			// 200 means the body parsed; server-side errors are reported separately through
			// errCode and errDescription.
			apiResult = new ApiResult(200);
			apiResult.data = outDo;

			String[] retValueArrs = outDo.getRet();
			if (retValueArrs != null && retValueArrs.length > 0) {

				ApiResponse response = new ApiResponse();
				response.parserRet(retValueArrs);

				// 处理服务端返回的错误码和错误信息
				apiResult.errCode = response.errCode;
				apiResult.errDescription = response.errInfo;

			} else {
				TaoLog.Loge(TAG, "PARSE RET IS NULL OR LENGTH IS ZERO ");
				// The parsed object stays attached as data even though resultCode is set to -1000.
				apiResult.resultCode = -1000;
			}
		} else {
			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL ");
			apiResult = new ApiResult(-1000);
		}
		return apiResult;
	}

	public void setInputObj(Object inputObj) {
		this.inputObj = inputObj;
	}

	public String getApi() {
		return api;
	}

	@Override
	public void setParam(Parameter parameter) {
		this.mDataParam = parameter;
	}

	public void setExcludeDataParam(Parameter parameter) {
		// Unlike setParam, these go into the URL parameters, not into the JSON data parameter.
		this.mParam = parameter;
	}

	public void setSign(boolean sign) {
		mSign = sign;
	}

	public void setConvertor(ApiProxy.DataStrConvertor convertor) {
		this.mConvertor = convertor;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

}
