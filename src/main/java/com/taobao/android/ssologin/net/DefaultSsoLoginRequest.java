/*
 * Performs an SSO login over a plain HttpURLConnection. generateUrl builds a signed query URL from
 * the values fixed in the constructor plus the per-call token and the TOP token from TSDKParam.
 * doRequest then fetches that URL, reads the body whether or not it is gzip-encoded, and hands the
 * bytes to TaoSsoLoginResult.parser. When no API URL is configured the generated URL is empty, so
 * new URL throws MalformedURLException, an IOException, before any connection is made.
 */
package com.taobao.android.ssologin.net;

import android.net.Uri;

import com.taobao.android.ssologin.SsoLoginRequest;
import com.taobao.android.ssologin.SsoLoginResult;
import com.taobao.android.ssologin.TaoSsoLoginResult;
import android.taobao.util.TaoApiSign;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * sso登录请求
 *
 */
public class DefaultSsoLoginRequest implements SsoLoginRequest {
    /**
     * These fields are set once by the constructor and read on every request; only mParam supplies
     * values that can change from call to call.
     */
    private String mAppKey;
    private String mDeviceId;
    private String mApiUrl;
    private TSDKParam mParam;
    private String mImei;
    private String mImsi;
    private String mAppSecret;
    private String mTTID;

    public DefaultSsoLoginRequest(String appKey, String deviceId, String apiUrl, TSDKParam param,
                                  String imei, String imsi, String ttid, String appSecret) {
        this.mAppKey = appKey;
        this.mDeviceId = deviceId;
        this.mApiUrl = apiUrl;
        this.mParam = param;
        this.mImei = imei;
        this.mImsi = imsi;
        this.mTTID = ttid;
        this.mAppSecret = appSecret;
    }

    /**
     * Returns the full request URL, or an empty string when mApiUrl is null or empty. Top-level
     * query values go into params, while appKey, ssoToken and an optional topToken are serialized
     * as one JSON object into the single data parameter.
     */
    private String generateUrl(String ssoToken, String username) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> dataParams = new HashMap<String, String>();

        params.put("api", "com.taobao.wireless.sys.ssoLogin");
        // The service time is read from mParam on each call, so every URL carries a fresh time
        // that the signature also covers.
        params.put("t", mParam.getServiceTime());
        params.put("v", "3.0");
        params.put("ttid", mTTID);
        params.put("imei", mImei);
        params.put("imsi", mImsi);
        params.put("device_id", mDeviceId);
        // The same device id is sent under two keys, device_id and deviceId.
        params.put("deviceId", mDeviceId);

        dataParams.put("appKey", mAppKey);
        dataParams.put("ssoToken", ssoToken);

        String topToken = mParam.getTopToken(username, mAppKey);

        // When mParam has no TOP token for this user and app key, the key is left out of the data
        // JSON rather than sent as null.
        if (topToken != null) {
            dataParams.put("topToken", topToken);
        }

        params.put("appKey", mAppKey);
        params.put("appSecret", mAppSecret);

        // data must be in params before the sign step so that the signature covers the JSON
        // payload.
        JSONObject jso = new JSONObject(dataParams);
        String jsoStr = jso.toString();
        params.put("data", jsoStr);

        // the secret only takes part in signing and is not sent
        params.put("sign", TaoApiSign.getSign(params));
        params.remove("appSecret");

        if (mApiUrl != null && mApiUrl.length() > 0) {
            Uri base = Uri.parse(mApiUrl);
            Uri.Builder urlBuilder = base.buildUpon();
            String path = base.getPath();
            // For a base with an empty path, such as a bare scheme and host, an empty segment is
            // appended so the URL has a path before the query string.
            if (path == null || path.length() == 0) {
                urlBuilder.appendPath("");
            }

            // Each remaining entry, including data and sign, becomes one query parameter, and
            // Uri.Builder encodes each key and value.
            Object[] urlParams = params.entrySet().toArray();
            for (int i = 0; i < urlParams.length; i++) {
                urlBuilder = urlBuilder.appendQueryParameter(((Map.Entry<String, String>) urlParams[i]).getKey(),
                        ((Map.Entry<String, String>) urlParams[i]).getValue());
            }
            return urlBuilder.toString();
        } else {
            return "";
        }
    }

    @Override
    public SsoLoginResult doRequest(String ssotoken, String username) throws IOException {
        String ssoUrl = this.generateUrl(ssotoken, username);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        URL url;
        url = new URL(ssoUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("User-Agent", "ssologin-modular");
        conn.setRequestProperty("TB-UA", "ssologin-modular");
        // The server may then gzip the body, and the branch below undoes that.
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.connect();

        DataInputStream dis = null;
        GZIPInputStream gzipIs = null;
        InputStream inputStream = null;
        try {
            inputStream = conn.getInputStream();
            // Only a Content-Encoding that exactly equals gzip, case-sensitive, selects
            // decompression; a missing header or any other value reads the stream as is.
            if (conn.getContentEncoding() != null && ("gzip".compareTo(conn.getContentEncoding()) == 0)) {
                gzipIs = new GZIPInputStream(inputStream);
                dis = new DataInputStream(gzipIs);
            } else {
                dis = new DataInputStream(inputStream);
            }
            byte[] buffer = new byte[2048];
            int count = 0;
            // Copies the body in chunks of up to 2048 bytes until read returns -1, so a body of
            // 5000 bytes takes three reads of 2048, 2048 and 904.
            while ((count = dis.read(buffer, 0, 2048)) != -1) {
                baos.write(buffer, 0, count);
            }
        } finally {
            // The nested finally runs disconnect even if one of the close calls throws.
            try {
                if (dis != null) {
                    dis.close();
                }
                if (gzipIs != null) {
                    gzipIs.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                conn.disconnect();
            }
        }

        // Parsing starts only after the streams are closed, and it always works on the complete
        // body.
        return TaoSsoLoginResult.parser(baos.toByteArray());
    }

}
