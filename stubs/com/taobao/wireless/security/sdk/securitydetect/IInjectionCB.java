// Stand-in for SecurityGuard's code-injection callback.
package com.taobao.wireless.security.sdk.securitydetect;

public interface IInjectionCB {
    void onInjection(int status);
}
