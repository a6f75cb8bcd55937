// Stands for the liveness SDK's processor chain link: handles a request it can process, else hands
// it to the next link.
package com.alibaba.security.biometrics;

public abstract class AuthProcessor {
    public AuthContext authContext;
    private AuthProcessor next;

    public AuthContext getContext() {
        return authContext;
    }

    public void setAuthContext(AuthContext authContext) {
        this.authContext = authContext;
    }

    public AuthProcessor getNext() {
        return next;
    }

    public AuthProcessor setNext(AuthProcessor next) {
        this.next = next;
        return next;
    }

    public boolean canProcess(AuthContext authContext) {
        return authContext != null;
    }

    public abstract boolean doProcess(AuthContext authContext);

    public boolean process(AuthContext authContext) {
        if (canProcess(authContext)) {
            setAuthContext(authContext);
            authContext.setAuthState(AuthContext.AuthState.PROCESSING);
            if (doProcess(authContext)) {
                return true;
            }
        }
        return next != null && next.process(authContext);
    }

    public void dismiss() {
    }
}
