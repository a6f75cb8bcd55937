// Stands for the SSO v2 SDK's failure: an error code and message.
package com.taobao.android.sso.v2.launch.exception;

public class SSOException extends Exception {
    private final String code;

    public SSOException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
