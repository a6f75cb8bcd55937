/*
 * Unchecked exception that TSDKSsoLoginRequest throws when a failed result has code -4 and no
 * timeout time.
 */
package com.taobao.android.ssologin.net;

public class ApiResultNetworkErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    
    public ApiResultNetworkErrorException(String detailMessage) {
        super(detailMessage);
    }
}
