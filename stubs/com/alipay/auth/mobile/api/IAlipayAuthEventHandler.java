// Stands for the Alipay auth SDK's result handler: the Alipay client's answer to an auth request.
package com.alipay.auth.mobile.api;

public interface IAlipayAuthEventHandler {
    void alipayAuthDidCancel();

    void alipayAuthFailure();

    void alipayAuthSuccess(String authCode);
}
