/*
 * Holds the deserialized reply of the mobile check: a top-level code and message plus a nested
 * Module carrying verifyResult. getModule returns null until setModule is called, so check it
 * before reading verifyResult.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the ns.mobile.verify reply: code "OK" with module.verifyResult "PASS" when the number
 * is verified.
 */
public class MtopDorsarixNsMobileVerifyResponseData implements IMTOPDataObject {

    private String code;
    private String message;
    private Module module;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    /**
     * Declared static, so an instance can be created without an enclosing response object.
     */
    public static class Module implements IMTOPDataObject {
        private String verifyResult;

        public String getVerifyResult() {
            return verifyResult;
        }

        public void setVerifyResult(String verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
}
