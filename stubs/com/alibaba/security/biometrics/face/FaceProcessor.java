// Stands for the liveness SDK's face processor: a link that accepts face requests and runs them on
// a liveness detector it creates.
package com.alibaba.security.biometrics.face;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.AuthProcessor;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

public abstract class FaceProcessor extends AuthProcessor {

    public abstract boolean accepts(AuthContext ctx);

    public abstract LivenessDetector createDetector(AuthContext ctx);

    @Override
    public boolean canProcess(AuthContext authContext) {
        return accepts(authContext);
    }

    @Override
    public boolean doProcess(AuthContext authContext) {
        authContext.setActualProcessor(this);
        return createDetector(authContext) != null;
    }
}
