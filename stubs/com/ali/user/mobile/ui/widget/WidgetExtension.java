// Stands for the login SDK's UI extension base: what the app may replace in the login pages. The
// app replaces no SMS page and asks for no registration entry, so these answer null and false.
package com.ali.user.mobile.ui.widget;

public class WidgetExtension {

    public Class<?> getSmallSMSVerificationLoginFragment() {
        return null;
    }

    public boolean needRegister() {
        return false;
    }
}
