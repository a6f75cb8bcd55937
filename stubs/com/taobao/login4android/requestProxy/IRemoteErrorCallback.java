// Stands for the login SDK's remote error callback.
package com.taobao.login4android.requestProxy;

public interface IRemoteErrorCallback {
    void onError(Object... params);
}
