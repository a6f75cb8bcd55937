// Stand-in for the MTOP SDK's API 4.0 signature: HMAC-SHA1 (hex) with the app secret over the
// '&'-joined request fields (md5 of data). Nobody checks it; the local gateway ignores x-sign.
package mtopsdk.security.util;

import java.io.ByteArrayInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Joins eleven fields with '&', using the data's MD5 hex in place of the data and empty text for
 * nulls, appends extdata when given, and returns the lower-case hex HMAC-SHA1 keyed with secret.
 */
public class HmacSha1Utils {

    public static String getSign(String ecode, String appKey, String data, String t, String api, String imei,
            String imsi, String ttid, String deviceId, String lat, String lng, String secret) throws Exception {
        return getSign(ecode, appKey, data, t, api, imei, imsi, ttid, deviceId, lat, lng, null, secret);
    }

    public static String getSign(String ecode, String appKey, String data, String t, String api, String imei,
            String imsi, String ttid, String deviceId, String lat, String lng, String extdata, String secret)
            throws Exception {
        String md5OfData = data == null ? "" : DigestUtils.md5ToHex(new ByteArrayInputStream(data.getBytes("utf-8")));
        StringBuilder base = new StringBuilder();
        String[] parts = {ecode, appKey, md5OfData, t, api, imei, imsi, ttid, deviceId, lat, lng};
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                base.append('&');
            }
            base.append(parts[i] == null ? "" : parts[i]);
        }
        if (extdata != null) {
            base.append('&').append(extdata);
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes("utf-8"), "HmacSHA1"));
        byte[] raw = mac.doFinal(base.toString().getBytes("utf-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
