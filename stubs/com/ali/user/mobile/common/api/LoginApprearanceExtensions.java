// Stands for the login SDK's UI customisation: the fragments that replace its login screens.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> loginFragment;
    private Class<?> accountFragment;

    public void setFullyCustomizeLoginFragment(Class<?> fragment) {
        this.loginFragment = fragment;
    }

    public void setFullyCustomizeAccountFragment(Class<?> fragment) {
        this.accountFragment = fragment;
    }
}
