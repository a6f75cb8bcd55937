// Stands for the login SDK's remote invoker: sends the signed request and hands the answer's code
// to the response processor.
package com.taobao.login4android.requestProxy;

public interface IRemoteInvoker {
    void invoke(String requestParams, IRemoteResponseProcessor processor, IRemoteErrorCallback callback);
}
