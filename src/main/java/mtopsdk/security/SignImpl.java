/*
 * Produces request signatures for the ISign interface from an app key pair, passing parameter maps
 * to an ISecretUtil. init creates a SecretUtilImpl and stores a DataContext built from the appKey
 * and appSecret fields under index 0, so setAppKeyPair must come first for that entry to hold the
 * pair. The API 3 methods find their DataContext by the SignCtx index, while the API 4 methods
 * build one from the fields on each call.
 */
package mtopsdk.security;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.security.util.DataContext;
import mtopsdk.security.util.ISecretUtil;
import mtopsdk.security.util.SecretUtilImpl;
import mtopsdk.xstate.XState;

public class SignImpl implements ISign {


	private static final String TAG = "";
	/**
	 * Maps a SignCtx index to its key pair; init fills only index 0.
	 */
	private HashMap<Integer, DataContext> appKeyMap = new HashMap<Integer, DataContext>();
	private ISecretUtil                   secretUtil;
	private String                        appKey    = "YOUR_APP_KEY";
	/**
	 * Holds the secret Base64 encoded; SecretUtilImpl decodes it again before signing.
	 */
	private String                        appSecret = "";

	


    @Override
    public String encodeParam(String origindata, SignCtx ctx) {
        return origindata;
    }

    @Override
    public String decodeParam(String cipherdata, SignCtx ctx) {
        return cipherdata;
    }

	public HashMap<Integer, DataContext> getAppKeyMap() {
		return appKeyMap;
	}

	public void setAppKeyMap(HashMap<Integer, DataContext> appKeyMap) {
		this.appKeyMap = appKeyMap;
	}

	@Override
	public String getAppkey(SignCtx ctx) {
		// An appkey set on the context wins over the map entry for its index; a null ctx, or no
		// key in either place, gives null.
		String key = null;
		if (ctx != null) {
			if (ctx.appkey != null) {
				key = ctx.appkey;
			} else if (appKeyMap.get(ctx.index) != null) {
				key = appKeyMap.get(ctx.index).getAppKey();
			}
		}
		return key;
	}

	@Override
	public String getMtopSignApi3(String api, String v, String imei, String imsi, String data, String time,
			String ecode, SignCtx ctx) {
		String mtopSign = null;
		if (null != ctx && api != null && v != null && imei != null && imsi != null && data != null && time != null) {
			HashMap<String, String> pramas = new HashMap<String, String>();
			pramas.put("api", api);
			pramas.put("v", v);
			pramas.put("imei", imei);
			pramas.put("imsi", imsi);
			pramas.put("data", data);
			// ecode is left out of the map when null, and SecretUtilImpl then omits it from the
			// signed string.
			if (ecode != null) {
				pramas.put("ecode", ecode); 
			}
			pramas.put("t", time);
			// With no entry for ctx.index, dc is null and SecretUtilImpl logs and returns null.
			DataContext dc = appKeyMap.get(ctx.index);
			mtopSign = secretUtil.getMtopSign(pramas, dc);
		} else {
			TBSdkLog.e(TAG, "Params involved in sign is invalid");
		}
		return mtopSign;
	}

	@Override
	public String getMtopSignApi3(HashMap<String, String> params, SignCtx ctx) {
		String mtopSign = null;
		if (null != params && null != ctx) {
			DataContext dc = appKeyMap.get(ctx.index);
			mtopSign = secretUtil.getMtopSign(params, dc); 
		} else {
			TBSdkLog.e(TAG, "Params involved in sign is invalid");
		}
		return mtopSign;
	}

	@Override
	public String getMtopSignApi4(HashMap<String, String> params, String appkey) {
		String mtopSign = null;
		// The appkey argument is only null-checked; the key pair comes from the fields.
		if (params != null && appkey != null) {
			DataContext dc = new DataContext(0, this.appKey, this.appSecret);

			mtopSign = secretUtil.getMtopSignApi4(params, dc);
		} else {
			TBSdkLog.e(TAG, "[getMtopSignApi4]Params involved in sign is invalid");
		}
		return mtopSign;
	}

	@Override
	public String getMtopSignApi4Ext(HashMap<String, String> params, String appkey) {
        String mtopSign = null;
        if (params != null && appkey != null) {
            DataContext dc = new DataContext(0, this.appKey, this.appSecret);

            mtopSign = secretUtil.getMtopSignApi4Ext(params, dc);
        } else {
            TBSdkLog.e(TAG, "[getMtopSignApi4Ext]Params involved in sign is invalid");
        }

        return mtopSign;
    }

	@Override
	public void init(Context context, int index) {
		// secretUtil is created only here, so init must run before any signing call.
		secretUtil = new SecretUtilImpl();

		// The index argument is unused; the entry always goes under index 0.
		DataContext dc = new DataContext(0, this.appKey, this.appSecret);
		appKeyMap.put(dc.getIndex(), dc);
		TBSdkLog.i(TAG, "put " + dc.toString() + " in appKeyMap");
		XState.setValue("appKey", appKey);
		TBSdkLog.d(TAG, "[SignImpl] ISign init succeed.");
	}

	public void setAppKeyPair(String appKey, String appSecret) {
		if (StringUtils.isBlank(appKey) || StringUtils.isBlank(appSecret)) {
			TBSdkLog.e(TAG, "appkey or appSecret is blank");
		}

		this.appKey = appKey;
		this.appSecret = new String(Base64.encode(appSecret.getBytes(), Base64.DEFAULT));
	}

	@Override
	public String getSecBodyData(String time, String appKey) {
		return null;
	}
}
