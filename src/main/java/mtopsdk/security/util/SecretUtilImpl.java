/*
 * Computes request signatures from a parameter map and the key pair in a DataContext. Each method
 * first requires a non-null map and context and a non-blank key and secret, and the secret is
 * Base64 decoded before use, matching how SignImpl stores it. getMtopSign builds and hashes the
 * signing string itself, while the two API 4 methods pick fields out of the map and pass them to
 * HmacSha1Utils.getSign. On any failed check or exception the reason is logged and null is
 * returned.
 */
package mtopsdk.security.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 安全签名实现类
 */
public class SecretUtilImpl implements ISecretUtil {


	private static final String TAG         = "mtopsdk.SecretUtilImpl";
    /**
     * Separator placed between every field of the API 3 signing string.
     */
    private static final String SPLIT_STR = "&";

    @Override
    public String getMtopSign(HashMap<String, String> params, DataContext dataCtx) {
        String mtopSign = null;
        if (null != params && dataCtx != null) {
            String appkey = dataCtx.getAppKey();
            String appSecret = dataCtx.getAppSecret();
            if (!StringUtils.isBlank(appkey) && !StringUtils.isBlank(appSecret)) {
            	String api = params.get("api");
            	String v = params.get("v");
            	String imei = params.get("imei");
            	String imsi = params.get("imsi");
            	String data = params.get("data");
            	String ecode = params.get("ecode");
            	String t = params.get("t");
                // Every field except ecode must be non-blank; a missing one ends the call with
                // null.
                if (!StringUtils.isBlank(api) && !StringUtils.isBlank(v) && !StringUtils.isBlank(imei)
                        && !StringUtils.isBlank(imsi) && !StringUtils.isBlank(data) && !StringUtils.isBlank(t)) {
                    //进行数据签名
                    try {
                    	
                    	// The app key and the data are each reduced to their MD5 hex digests, so
                    	// the length of the data does not change the length of the signing string.
                    	String md5OfAppkey = DigestUtils.md5ToHex(new ByteArrayInputStream(appkey.getBytes("utf-8")));
                    	String md5OfData = DigestUtils.md5ToHex(new ByteArrayInputStream(data.getBytes("utf-8")));
                    	
                        StringBuffer signBuilder = new StringBuffer();
                        // ecode is prefixed only when present, so without it the string starts
                        // with the decoded secret.
                        if (StringUtils.isNotBlank(ecode)) {
                        	signBuilder.append(ecode).append(SPLIT_STR);
                        }
                        // With ecode E, api a, v 1.0, imei i, imsi s and t 100 the string is
                        // E&secret&md5(appkey)&a&1.0&i&s&md5(data)&100, and the returned sign is
                        // the MD5 hex of that whole string.
                        signBuilder.append(new String(Base64.decode(appSecret.getBytes(), Base64.DEFAULT)))
                                .append(SPLIT_STR).append(md5OfAppkey).append(SPLIT_STR)
                                .append(api).append(SPLIT_STR)
                                .append(v).append(SPLIT_STR).append(imei)
                                .append(SPLIT_STR).append(imsi).append(SPLIT_STR)
                                .append(md5OfData).append(SPLIT_STR).append(t);
                        
                        mtopSign = DigestUtils.md5ToHex(new ByteArrayInputStream(signBuilder.toString()
                                .getBytes("utf-8")));
                    } catch (Exception e) {
                        // The try covers the checked exception from getBytes("utf-8") and any
                        // error from decoding or hashing; each of these leaves mtopSign null.
                        TBSdkLog.e(TAG, "execute getMtopSign() error --" + e.toString());
                    }
                } else {
                    TBSdkLog.e(TAG, "protocol param is blank");
                }
            } else {
                TBSdkLog.e(TAG, "appKey or appSecret is blank");
            }
        } else {
            TBSdkLog.e(TAG, "ctx or map is null");
        }
        return mtopSign;
    }



    @Override
    public String getMtopSignApi4(HashMap<String, String> pramasMap, DataContext ctx) {
        String mtopSign = null;
        if (null != pramasMap && ctx != null) {
            String appkey = ctx.getAppKey();
            String appSecret = ctx.getAppSecret();
            if (!StringUtils.isBlank(appkey) && !StringUtils.isBlank(appSecret)) {

                try {
                    // Unlike getMtopSign, no field is checked here; absent keys reach getSign as
                    // null.
                    String ecode = pramasMap.get("ecode");
                    String data = pramasMap.get("data");
                    // The map key t is the timestamp and lands in ts, while ttid lands in the
                    // variable t.
                    String ts = pramasMap.get("t");
                    String api = pramasMap.get("api");
                    String imei = pramasMap.get("imei");
                    String imsi = pramasMap.get("imsi");
                    String t = pramasMap.get("ttid");
                    String deviceId = pramasMap.get("deviceId");
                    String lat = pramasMap.get("lat");
                    String lng = pramasMap.get("lng");


                    // The decoded secret goes last, after the ten request fields, in the order
                    // getSign takes them.
                    mtopSign = HmacSha1Utils.getSign(ecode, appkey, data, ts, api, imei, imsi, t, deviceId, lat, lng, new String(
                            Base64.decode(appSecret.getBytes(), Base64.DEFAULT)));
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "execute getMtopSignApi4 error --" + e.toString());
                }
            } else {
                TBSdkLog.e(TAG, "appKey or appSecret is blank");
            }
        } else {
            TBSdkLog.e(TAG, "ctx or map is null");
        }
        return mtopSign;
    }


    @Override
    public String getMtopSignApi4Ext(HashMap<String, String> pramasMap, DataContext ctx) {
        String mtopSign = null;
        if (null != pramasMap && ctx != null) {
            String appkey = ctx.getAppKey();
            String appSecret = ctx.getAppSecret();
            if (!StringUtils.isBlank(appkey) && !StringUtils.isBlank(appSecret)) {

                try {
                    String ecode = pramasMap.get("ecode");
                    String data = pramasMap.get("data");
                    String ts = pramasMap.get("t");
                    String api = pramasMap.get("api");
                    String imei = pramasMap.get("imei");
                    String imsi = pramasMap.get("imsi");
                    String t = pramasMap.get("ttid");
                    String deviceId = pramasMap.get("deviceId");
                    String lat = pramasMap.get("lat");
                    String lng = pramasMap.get("lng");
                    // extdata is the only field beyond those of getMtopSignApi4, and it is passed
                    // just before the secret.
                    String extdata = pramasMap.get("extdata");


                    mtopSign = HmacSha1Utils.getSign(ecode, appkey, data, ts, api, imei, imsi, t, deviceId, lat, lng,extdata, new String(
                            Base64.decode(appSecret.getBytes(), Base64.DEFAULT)));
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "execute getMtopSignApi4 error --" + e.toString());
                }
            } else {
                TBSdkLog.e(TAG, "appKey or appSecret is blank");
            }
        } else {
            TBSdkLog.e(TAG, "ctx or map is null");
        }
        return mtopSign;
    }
}
