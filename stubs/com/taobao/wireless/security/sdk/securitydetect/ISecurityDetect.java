// Stand-in for SecurityGuard's security-detect component.
package com.taobao.wireless.security.sdk.securitydetect;

public interface ISecurityDetect {
    void registerInjectionCB(IInjectionCB cb);
}
