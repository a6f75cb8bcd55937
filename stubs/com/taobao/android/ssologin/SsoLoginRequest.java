// Stands for the SSO SDK's request that exchanges a shared token for a session.
package com.taobao.android.ssologin;

public interface SsoLoginRequest {
    SsoLoginResult doRequest(String ssoToken, String userName) throws java.io.IOException, java.security.cert.CertificateException;
}
