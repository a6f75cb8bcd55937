// Stands for the login SDK's one-value callback.
package com.ali.user.mobile.callback;

public interface DataCallback<T> {
    void result(T data);
}
