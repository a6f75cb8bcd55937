package com.ali.user.mobile.app.dataprovider;

import java.util.Locale;

/**
 * Stand-in for the login SDK's data provider: what the app tells the SDK about itself.
 */
public class IDataProvider {

    public Locale getCurrentLanguage() {
        return Locale.getDefault();
    }
}
