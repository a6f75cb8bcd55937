/*
 * SSO login request that builds an API URL from the token, username, app key and the TSDKParam
 * values, sends it synchronously through ApiRequestMgr, and parses the response bytes into a
 * TaoSsoLoginResult. A failed call is turned into a specific exception by result code, so callers
 * can tell certificate, timeout and network errors apart from other I/O failures.
 */
package com.dorsarix.smartdail.network.login.sso;

import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;

import com.taobao.android.ssologin.SsoLoginRequest;
import com.taobao.android.ssologin.SsoLoginResult;
import com.taobao.android.ssologin.TaoSsoLoginResult;
import com.taobao.android.ssologin.net.ApiResultNetworkErrorException;
import com.taobao.android.ssologin.net.TSDKParam;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;

public class TaoAppSsoLoginRequest implements SsoLoginRequest {

    /**
     * Static and mutable, so changing it alters the retry count for every instance.
     */
    public static int DEFAULT_RETRY_TIMES = 1;

    private String mAppKey;
    private TSDKParam mParam;
    private String mSsoUrl;

    public void setApiUrl(String url) {
        mSsoUrl = url;
    }

    public TaoAppSsoLoginRequest(String tbAppKey, String ssoApiUrl, TSDKParam param) {
        mAppKey = tbAppKey;
        mSsoUrl = ssoApiUrl;
        mParam = param;
    }

    @Override
    public SsoLoginResult doRequest(String ssotoken, String username)
            throws IOException, SocketTimeoutException, CertificateException {
        TaoApiRequest urlMarker = new TaoApiRequest();

        //request parameter prepare
        urlMarker.addParams("api", "com.taobao.wireless.sys.ssoLogin");
        urlMarker.addParams("t", mParam.getServiceTime());
        urlMarker.addParams("v", "3.0");
        String deviceId = mParam.getDeviceId();
        // The deviceId parameter is left out entirely when the param returns null.
        if (deviceId != null) urlMarker.addParams("deviceId", deviceId);
        urlMarker.addDataParam("ssoToken", ssotoken);
        urlMarker.addDataParam("needCookie", "true");
        urlMarker.addDataParam("appkey", mAppKey);
        // Signed from the username and app key together with the current time, as computed in
        // getTopToken.
        urlMarker.addDataParam("topToken", mParam.getTopToken(username, mAppKey));

        //封装http参数:超时重连次数
        ApiProperty property = new ApiProperty();
        property.setRetryTimes(DEFAULT_RETRY_TIMES);

        //发送请求
        ApiResult ret = ApiRequestMgr.getInstance().syncConnect(urlMarker.generalRequestUrl(mSsoUrl), property);

        // Order matters here: certificate codes are checked first, any other code except -4
        // becomes a plain IOException, and only -4 is split by timeoutTime; for example resultCode
        // -4 with timeoutTime 0 throws ApiResultNetworkErrorException.
        if (!ret.isSuccess()) {
            // -2006 / -2007: SSL certificate errors, -4: network error
            if (ret.resultCode == -2006
                    || ret.resultCode == -2007) {
                throw new CertificateException(ret.description + ret.resultCode);
            } else if (ret.resultCode != -4) {
                throw new IOException(ret.description);
            } else if (ret.timeoutTime > 0) {
                throw new SocketTimeoutException(ret.description + ret.timeoutTime);
            } else
                throw new ApiResultNetworkErrorException(ret.description);
        } else {
            return TaoSsoLoginResult.parser(ret.bytedata);
        }
    }
}
