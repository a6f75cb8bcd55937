/*
 * Request bean for the wander delegate call. It carries version "1.0", both NEED_ECODE and
 * NEED_SESSION set to true, and one boolean parameter, delegate. Its accessors only read and write
 * fields and perform no checks.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixRtcAppDemoWanderDelegateRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.dorsarix.rtc.app.demo.wander.delegate";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * delegate is a primitive boolean. A request whose setDelegate is never called reports false,
     * never null.
     */
    private boolean delegate = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isDelegate() {
        return delegate;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setDelegate(boolean delegate) {
        this.delegate = delegate;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
