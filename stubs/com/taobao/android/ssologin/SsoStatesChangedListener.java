// Stands for the SSO SDK's listener of shared-login changes.
package com.taobao.android.ssologin;

public interface SsoStatesChangedListener {
    void onSsoLogin(String userName);

    void onSsoLogout();
}
