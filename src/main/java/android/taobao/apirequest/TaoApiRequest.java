/*
 * Extends ApiRequest with a second map, dataParams, which is serialized as one JSON "data" URL
 * parameter, and adds device identifiers and request signing. generalRequestUrl adds ttid, imei,
 * imsi and deviceId, folds dataParams into "data", then optionally adds a timestamp, appKey and
 * "sign". It then strips appSecret and ecode and defaults "v" before the base class builds the
 * URL. imei, imsi and the ISign signer are static and shared by every instance; init must run
 * before imei and imsi hold values.
 */
package android.taobao.apirequest;

import android.content.Context;
import android.taobao.common.SDKConfig;
import android.taobao.common.SDKConstants;
import android.taobao.common.i.ISign;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.PhoneInfo;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.statistic.TBS;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaoApiRequest extends ApiRequest {
	protected HashMap<String, String> dataParams = new HashMap<String, String>();
	/**
	 * Null until init is called, so requests built before init pass null values for these keys.
	 */
	private static String imei, imsi;
	private static ISign mSign;

	public static void init(Context context) {
		imei = PhoneInfo.getImei(context);
		imsi= PhoneInfo.getImsi(context);
	}

	/**
	 * @param urlParams needed to be mapped into servlet data string in the URL.
	 */
	public void addParams(Object[] urlParams) {
		if (urlParams != null)
			for (int i = 0; i < urlParams.length; i++) {
				// Each element must be a Map.Entry with String key and value, or the casts throw
				// ClassCastException.
				addParams((String)((Map.Entry) urlParams[i]).getKey(), (String)((Map.Entry) urlParams[i]).getValue());
			}
	}

	/**
	 * @param urlParams needed to be mapped into servlet data string in the URL.
	 */
	public void addDataParam(Object[] urlParams) {
		if (urlParams != null)
			for (int i = 0; i < urlParams.length; i++) {
				addDataParam((String)((Map.Entry) urlParams[i]).getKey(), (String)((Map.Entry) urlParams[i]).getValue());
			}
	}

	/**
	 * @param urlParams needed to be mapped into servlet data string in the URL.
	 */
	public void addDataParam(Map<String, String> urlParams) {
		if (urlParams != null)
			addDataParam(urlParams.entrySet().toArray());
	}
	
	/**
	 * @param name needed to be mapped into servlet data string in the URL.
	 * @param value associated with name.
	 */
	public void addDataParam(String name, String value) {
		// Entries with a null name or value are dropped; a repeated name replaces the earlier
		// value.
		if (name != null && value != null)
			dataParams.put(name, value);
	}

	public void resetParams() {
		params.clear();
		dataParams.clear();
	}

	@Override
	public String generalRequestUrl(String host) {
		return generalRequestUrl(host, true);
	}

	public String generalRequestUrl(String host, boolean sign) {
		addParams("ttid", SDKConfig.getInstance().getGlobalTTID());
		
		addParams("imei", imei);
		addParams("imsi", imsi);
		String deviceIDStr = DeviceIDManager.getInstance().getLocalDeviceID(SDKConfig.getInstance().getGlobalContext(),
				SDKConfig.getInstance().getGlobalAppkey());
		if (!TextUtils.isEmpty(deviceIDStr)) {
			addParams("deviceId", deviceIDStr);
		}
		

		// "data" is added only when at least one data param exists.
		if (dataParams.size() > 0)
			processDataParam();

		if (sign) {
			Date date = new Date();
			// Seconds since the epoch; a "t" already in params, such as one supplied by the
			// caller, is kept.
			long second = date.getTime() / 1000;
			if (!params.containsKey("t")) {
				addParams("t", String.valueOf(second));
			}
			
			addParams("appKey", SDKConfig.getInstance().getGlobalAppkey());
			String reSign = null;
			String api = params.get("api");
			// With an ISign but no app secret, the custom sign is used as is. With both, the
			// secret-based sign wins whenever it is non-empty. For example, customSign "a" and
			// oldSign "b" give reSign "b", and the mismatch is logged and reported as a TBS event.
			if (mSign != null) {
				String customSign = mSign.getSign(params);
				
				if(TextUtils.isEmpty(SDKConfig.getInstance().getGlobalAppSecret())){
					reSign = customSign;
				}else{
					addParams("appSecret", SDKConfig.getInstance()
							.getGlobalAppSecret());
					// appSecret is put into params just before computing the secret-based sign and
					// removed again below, so it never appears in the URL.
					String oldSign = getSign(host);
					String s = null;
					if(TextUtils.isEmpty(customSign)&&TextUtils.isEmpty(oldSign)){
						s = "api="+api+"  two signs value are null ";
					}else if(TextUtils.isEmpty(customSign)){
						reSign = oldSign;
						s = "api="+api+" customSign is null --- oldSign=="+oldSign;
					}else if(TextUtils.isEmpty(oldSign)){
						reSign = customSign;
						s ="api="+api+" old sign is null --- customSign=="+customSign;
					}else {
						if(!oldSign.equals(customSign)){
							s = "  customSign != old sign  api="+api+"----customSign=="+customSign+"---old Sign=="+oldSign;
						}
						reSign = oldSign;
					}
					if(!TextUtils.isEmpty(s)){
						TaoLog.Loge("tag_sign", s);
						TBS.Ext.commitEvent("tag_sign", SDKConstants.ID_PAGE_SIGN_STAT, s);
					}
				}
			} else {
				if (TextUtils.isEmpty(SDKConfig.getInstance().getGlobalAppSecret())) {
					TaoLog.Loge("tag_sign", "必须提供继承ISign接口的加签对象或者Appsecret");
				}else{
					TaoLog.Logd("tag_sign", "old sign method with appsecret ");
					addParams("appSecret", SDKConfig.getInstance()
							.getGlobalAppSecret());
					reSign = getSign(host);
				}
			}
			// reSign stays null when neither an ISign nor an app secret produced a value.
			super.addParams("sign", reSign);
		} 
		if (params.containsKey("appSecret"))
			params.remove("appSecret");
		
		if (!params.containsKey("v"))
			params.put("v", "*");

		if (params.containsKey("ecode"))
			params.remove("ecode");
		
		return super.generalRequestUrl(host);
	}

	protected void processDataParam() {
		// Key order in the JSON follows HashMap iteration, not insertion order.
		JSONObject jso = new JSONObject(dataParams);
		String jsoStr = jso.toString();
		super.addParams("data", jsoStr);
	}
	
	public static void setISign(ISign sign){
		mSign = sign;
	}
}
