// Stands for the RP SDK's connector to the liveness SDK's remote-process service. That service is
// not in this app, so no connection is ever made (callers then report the client info at once).
package com.alibaba.security.rp.utils;

import com.alibaba.security.biometrics.AuthContext;

public class ClientInfoBuilder {

    public interface AuthAidlService {
        String getVersion();
    }

    public boolean connectService(ILivenessServiceConnCallback callback) {
        return false;
    }

    public void disConnectService() {
    }

    public AuthAidlService getAuthAidlService() {
        return new AuthAidlService() {
            @Override
            public String getVersion() {
                return AuthContext.getVersion();
            }
        };
    }
}
