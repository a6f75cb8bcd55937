/*
 * Performs the same SSO login call through TaoApiRequest and ApiRequestMgr instead of a raw
 * connection. doRequest builds the request from fixed values, from per-call values taken from
 * TSDKParam, and from the token. It sends the request synchronously to mSsoUrl and maps failures
 * by kind. Busy-type results come back as an unsuccessful TaoSsoLoginResult, and every other
 * failure is thrown as an exception chosen by result code.
 */
package com.taobao.android.ssologin.net;

import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;

import com.taobao.android.ssologin.SsoLoginRequest;
import com.taobao.android.ssologin.SsoLoginResult;
import com.taobao.android.ssologin.TaoSsoLoginResult;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;

public class TSDKSsoLoginRequest implements SsoLoginRequest {
    private String mAppKey;
    private String mSsoUrl;
    private TSDKParam mParam;

    public TSDKSsoLoginRequest(String appKey, String apiUrl, TSDKParam param) {
        this.mAppKey = appKey;
        this.mSsoUrl = apiUrl;
        this.mParam = param;
    }

    /**
     * Affects only later calls, because doRequest reads mSsoUrl when it sends.
     */
    public void setApiUrl(String url) {
        this.mSsoUrl = url;
    }

    @Override
    public SsoLoginResult doRequest(String ssotoken, String username) throws IOException,
            SocketTimeoutException, CertificateException {
        TaoApiRequest urlMarker = new TaoApiRequest();
        urlMarker.addParams("api", "com.taobao.wireless.sys.ssoLogin");
        urlMarker.addParams("t", mParam.getServiceTime());
        urlMarker.addParams("v", "3.0");

        String deviceId = mParam.getDeviceId();
        // The deviceId parameter is sent only when mParam has a device id.
        if (deviceId != null) {
            urlMarker.addParams("deviceId", deviceId);
        }

        urlMarker.addDataParam("ssoToken", ssotoken);
        urlMarker.addDataParam("needCookie", "true");
        urlMarker.addDataParam("appkey", this.mAppKey);

        String topToken = mParam.getTopToken(username, this.mAppKey);

        if (topToken != null) {
            urlMarker.addDataParam("topToken", topToken);
        }
        String oldSid = mParam.getOldSid();
        String oldNick = mParam.getOldNick();
        // The old sid is sent only when both stored values exist and the stored nick equals
        // username exactly. For example, a stored nick of "a" with a username of "A" sends no sid.
        if (oldSid != null && oldNick != null && oldNick.equals(username)) {
            urlMarker.addDataParam("sid", oldSid);
        }
        ApiResult ret = ApiRequestMgr.getInstance().syncConnect(
                urlMarker.generalRequestUrl(this.mSsoUrl));
        TaoSsoLoginResult result;
        if (!ret.isSuccess()) {
            // These results are not thrown. The caller gets a result with mIsSuccess false and
            // "service busy" as both code and info.
            if (ret.is41XResult() || ret.isApiLockedResult() || ret.isSystemError()) {
                result = new TaoSsoLoginResult();
                result.mIsSuccess = false;
                result.mRetCode = "service busy";
                result.mRetInfo = "service busy";
            } else {
                // The message is the description with the code appended, so a description of "x"
                // gives "x-2006".
                if (ret.resultCode == -2006 || ret.resultCode == -2007) {
                    throw new CertificateException(ret.description + ret.resultCode);
                } else if (ret.resultCode == -4) {
                    // Code -4 with a positive timeoutTime becomes SocketTimeoutException.
                    // Otherwise it becomes ApiResultNetworkErrorException, which is unchecked and
                    // so is not listed in the throws clause.
                    if (ret.timeoutTime > 0) {
                        throw (new SocketTimeoutException(ret.description + ret.timeoutTime));
                    } else {
                        throw (new ApiResultNetworkErrorException(ret.description));
                    }
                } else {
                    // Any other failure code surfaces as IOException carrying only the
                    // description.
                    throw (new IOException(ret.description));
                }
            }
        } else {
            // On success the raw response bytes go straight to the same parser that
            // DefaultSsoLoginRequest uses.
            result = TaoSsoLoginResult.parser(ret.bytedata);
        }
        return result;
    }
}
