// Stands for the login SDK's SMS send callback: told whether the code went out.
package com.ali.user.mobile.ui.widget;

public interface SendResultCallback {
    void onSuccess();

    void onFail();
}
