// Stands for the login SDK's response processor: decides on an answer's code whether the session
// expired (log in again) or the call failed.
package com.taobao.login4android.requestProxy;

public interface IRemoteResponseProcessor {
    void processResponse(Object currentCode, Object[] sessionErrorCodes, IRemoteErrorCallback callback, Object... params);
}
