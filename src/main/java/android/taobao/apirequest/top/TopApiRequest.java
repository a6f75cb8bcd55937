/*
 * Builds a signed request URL for a gateway call. generalRequestUrl adds fixed parameters (app
 * key, timestamp, format, sign method, Base64 device ids, ttid) to the sorted params map, signs
 * the whole map, then writes sign first followed by every key=value pair in key order. One static
 * ISign set through setISign serves all instances; when it is absent or returns an empty
 * signature, TaoToolBox.sign with the global app secret is used instead, and an ISign failure is
 * also logged and reported as an event. Caller parameters must be added before generalRequestUrl
 * runs.
 */
package android.taobao.apirequest.top;

import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.SDKConstants;
import android.taobao.common.TaoToolBox;
import android.taobao.common.i.ISign;
import android.taobao.util.Base64;
import android.taobao.util.PhoneInfo;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class TopApiRequest extends ApiRequest {

	/**
	 * TreeMap keeps keys sorted, so the signer and the URL loop see parameters in the same
	 * ascending order; putting an existing key replaces its value.
	 */
	protected TreeMap<String, String> params = new TreeMap<String, String>();
	/**
	 * Static, so one signer is shared by every request object in the process.
	 */
	private static ISign mSign;
	private ApiProxy.DataStrConvertor mConvertor ;
	
	public static void setISign(ISign sign){
		mSign = sign;
	}
	
	public void setConvertor(ApiProxy.DataStrConvertor convertor){
		mConvertor = convertor;
	}
	
	@Override
	public String generalRequestUrl(String baseUrl) {
		StringBuffer url = new StringBuffer();
		// 组织固定参数
		addParams("app_key", SDKConfig.getInstance().getGlobalAppkey());
		addParams("timestamp",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		addParams("format", "json");		
		addParams("sign_method", "md5");
		
		String imei = PhoneInfo.getImei(SDKConfig.getInstance().getGlobalContext());
		String imsi = PhoneInfo.getImsi(SDKConfig.getInstance().getGlobalContext());
		String imei_64 = new String(Base64.encodeBase64(imei.getBytes()));
		String imsi_64 = new String(Base64.encodeBase64(imsi.getBytes()));
		addParams("imei",imei_64);
		addParams("imsi",imsi_64);
		
		String sign = null;
		
		addParams("ttid","200001@taobao_android_3.4.6");
		
		// An empty signature from the custom signer is treated as a failure, and the request is
		// still signed locally so the URL is never sent without one.
		if(mSign != null){
			sign = mSign.getSign(params);
			if(StringUtils.isEmpty(sign)){
				String api = params.get("api");
				String tbsLogStr = api + " : " + "sign failed";
                TaoLog.Loge("tag_sign", tbsLogStr);
                TBS.Ext.commitEvent("tag_sign", SDKConstants.ID_PAGE_SIGN_STAT, tbsLogStr);
                
				sign = TaoToolBox.sign(params, SDKConfig.getInstance().getGlobalAppSecret());
			}
		}
		else
			sign = TaoToolBox.sign(params, SDKConfig.getInstance().getGlobalAppSecret());
		
		// Keys and values come from the same TreeMap, so index i pairs each key with its value.
		int num = params.size();
		Object[] keys = params.keySet().toArray();
		Object[] values = params.values().toArray();
		url.append(baseUrl);
		url.append("sign=");
		url.append(sign);
		for (int i = 0; i < num; i++) {
			url.append("&");
			url.append(keys[i]);
			url.append("=");
			url.append(encodeValue(values[i]));
		}
		// Values are already encoded, so this only affects spaces in baseUrl or the signature.
		return url.toString().replace(" ", "%20");
	}

	/**
	 * URLEncoder uses form encoding, where a space becomes '+'; replacing it gives URL encoding,
	 * e.g. "a b" → "a+b" → "a%20b". A literal '+' is encoded as "%2B" first, so it is not touched.
	 */
	private static String encodeValue(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public void addParams(String key, String value) {
		if(key!= null && value != null)
			this.params.put(key, value);
	}
	
	/**
	 * Each element must be a Map.Entry with String key and value, otherwise the casts throw; a
	 * null element throws on getKey.
	 */
	public void addParams(Object[] urlParams) {
		if(urlParams != null) {
			for (int i = 0; i < urlParams.length; i++) {
				addParams((String) ((Map.Entry) urlParams[i]).getKey(),
						(String) ((Map.Entry) urlParams[i]).getValue());
			}
		}
	}
}
