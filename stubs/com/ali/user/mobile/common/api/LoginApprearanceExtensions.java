// Stands for the login SDK's UI customisation: the fragments that replace its login screens
// (UserLoginActivity shows them).
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.ui.widget.WidgetExtension;

public class LoginApprearanceExtensions extends WidgetExtension {
    private Class<?> loginFragment;
    private Class<?> accountFragment;
    private Class<?> mobileLoginFragment;
    private Class<?> recommendLoginFragment;

    public void setFullyCustomizeLoginFragment(Class<?> fragment) {
        this.loginFragment = fragment;
    }

    public Class<?> getFullyCustomizeLoginFragment() {
        return loginFragment;
    }

    public void setFullyCustomizeAccountFragment(Class<?> fragment) {
        this.accountFragment = fragment;
    }

    public void setFullyCustomizeMobileLoginFragment(Class<?> fragment) {
        this.mobileLoginFragment = fragment;
    }

    public Class<?> getFullyCustomizeMobileLoginFragment() {
        return mobileLoginFragment;
    }

    public void setFullyCustomizeRecommendLoginFragment(Class<?> fragment) {
        this.recommendLoginFragment = fragment;
    }

    public Class<?> getFullyCustomizeRecommendLoginFragment() {
        return recommendLoginFragment;
    }
}
